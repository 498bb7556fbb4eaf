/*
 * Stand-in for the host client's forum topics screen (short name f13): the topic picker a
 * dialog pick may come from.
 */
package org.telegram.ui;

import android.os.Bundle;

import org.telegram.ui.ActionBar.BaseFragment;

public class f13 extends BaseFragment {

    public f13(Bundle args) {
        super(args);
    }

    /** The forum chat whose topics are listed. */
    public long getChatId() {
        return arguments != null ? arguments.getLong("chat_id") : 0;
    }
}
