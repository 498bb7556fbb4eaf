/*
 * Marker contract that adds no members of its own to Lifecycle.
 */
package app.contract;

import app.core.Lifecycle;

public interface HeaderProvider extends Lifecycle {
}
