/*
 * Static add and remove hooks for SavedMessagesStore listeners; neither one keeps or calls the
 * listener.
 */
package app.storage2;

public final class SavedMessagesListeners {

    public static void addListener(SavedMessagesStore.Listener listener) {
    }

    public static void removeListener(SavedMessagesStore.Listener listener) {
    }
}
