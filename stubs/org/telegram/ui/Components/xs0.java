/*
 * Stand-in for the host client's share sheet (short name xs0: no plain twin in the
 * repo): a dialog that shows the text to share and hands it to the system share chooser.
 */
package org.telegram.ui.Components;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class xs0 extends Dialog {

    private final String shareText;

    /** Only the context and the text to share are used; the other arguments select host targets. */
    public xs0(Context context, Object messages, Object sendingMessageObjects, String text, Object fragment,
               boolean channel, String copyLink, String fullLink, boolean fullScreen, boolean forCall, boolean includeStory, Object resourcesProvider) {
        super(context);
        shareText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = AndroidUtilities.dp(16);
        layout.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(getContext());
        text.setText(shareText);
        text.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        layout.addView(text);
        TextView share = new TextView(getContext());
        share.setText(android.R.string.ok);
        share.setGravity(Gravity.END);
        share.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueText4));
        share.setPadding(0, padding, 0, 0);
        share.setOnClickListener(v -> share());
        layout.addView(share);
        setContentView(layout);
    }

    /** Hands the text to the system share chooser and closes the sheet. */
    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(getContext() instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(chooser);
        dismiss();
    }
}
