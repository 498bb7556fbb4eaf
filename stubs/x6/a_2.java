/*
 * Stand-in for a bundled ads SDK's short-named copy of javax.inject.Provider, the source of one
 * dependency that the SDK's generated factories ask on each get().
 */
package x6;

/** A source of T: javax.inject.Provider under the SDK's short name. */
public interface a_2<T> extends javax.inject.Provider<T> {
}
