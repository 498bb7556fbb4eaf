/*
 * Stand-in for the host client's profile screen: shows the user or chat named in its arguments.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.telegram.messenger.ContactsController;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.AvatarInfo;
import org.telegram.ui.ActionBar.BaseFragment;

public class ProfileActivity extends BaseFragment {

    public ProfileActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        long userId = arguments != null ? arguments.getLong("user_id") : 0;
        AvatarInfo user = MessagesController.getInstance(currentAccount).getUser(userId);
        actionBar.setTitle(user != null ? ContactsController.formatName(user.firstName, user.lastName) : String.valueOf(userId));
        TextView info = new TextView(context);
        info.setGravity(Gravity.CENTER);
        info.setText(user != null && user.username != null ? "@" + user.username : null);
        fragmentView = info;
        return fragmentView;
    }
}
