/*
 * Stand-in for a bundled ads SDK's short-named copy of Dagger's Factory: a generated factory that
 * builds its product from its sources.
 */
package w6;

/** A generated factory: Dagger's Factory, usable wherever the SDK asks for an x6.a_2 source. */
public interface d_2<T> extends x6.a_2<T>, dagger.internal.Factory<T> {
}
