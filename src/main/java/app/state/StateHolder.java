/*
 * Minimal contract for an object that can report and enter an active state.
 */
package app.state;

public interface StateHolder {

    boolean isActive();

    void activate();
}
