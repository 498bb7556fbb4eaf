/*
 * Stand-in for a short-named type of an unknown bundled SDK: the "user" that the k4 factories pass
 * into their products. Nothing is called on it.
 */
package f5;

/** The user a k4 product is built for. */
public class f_2 {
}
