/*
 * Supplies a list of FloatingDebug.Item rows on request.
 */
package debug;

import java.util.List;

public interface ItemsProvider {
    List<FloatingDebug.Item> getItems();
}
