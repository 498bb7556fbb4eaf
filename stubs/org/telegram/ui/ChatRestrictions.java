/*
 * Stand-in for the host client's dialog-list restrictions: whether the list is in its limited
 * (select-only) mode.
 */
package org.telegram.ui;

public class ChatRestrictions {

    private final boolean active;

    public ChatRestrictions(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public boolean k() {
        return isActive();
    }
}
