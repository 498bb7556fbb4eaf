/*
 * Stand-in for the host client's chat screen (short name gv): opens the chat named in its
 * arguments ("user_id" or "chat_id").
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.telegram.ui.ActionBar.BaseFragment;

public class gv extends BaseFragment {

    public gv(Bundle args) {
        super(args);
    }

    /** The peer id of the chat. */
    public long getDialogId() {
        if (arguments == null) {
            return 0;
        }
        return arguments.containsKey("user_id") ? arguments.getLong("user_id") : -arguments.getLong("chat_id");
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(String.valueOf(getDialogId()));
        TextView empty = new TextView(context);
        empty.setGravity(Gravity.CENTER);
        fragmentView = empty;
        return fragmentView;
    }
}
