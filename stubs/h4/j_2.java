/*
 * Stand-in for a short-named type of an unknown bundled SDK: the "config" that the k4 factories
 * pass into their products. Nothing is called on it.
 */
package h4;

/** The config a k4 product is built with. */
public class j_2 {
}
