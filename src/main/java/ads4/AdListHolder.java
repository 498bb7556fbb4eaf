package ads4;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.dortator.League.LeagueResultLoader;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

/**
 * The invite sheet that ads of subtype 1 open: a bottom sheet over the current screen whose
 * first row shares the account's invite text through any app, and whose other rows are the
 * phone-book contacts (when the app may read them), each inviting that person by SMS.
 */
public class AdListHolder {
    private final Activity activity;
    private final String inviteText;
    /**
     * Contacts as {name, phone number}; row 0 of the list is the share row.
     */
    private final ArrayList<String[]> contacts = new ArrayList<>();
    private final Dialog dialog;

    private AdListHolder(Activity activity) {
        this.activity = activity;
        this.inviteText = LeagueResultLoader.getInstance(UserConfig.selectedAccount).getInviteText();
        loadContacts();
        dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createRow(LocaleController.getString("InviteFriends", R.string.InviteFriends)));
        RecyclerListView listView = new RecyclerListView(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(createRow("")) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(position == 0
                        ? LocaleController.getString("InviteShareLink", R.string.InviteShareLink)
                        : contacts.get(position - 1)[0]);
            }

            @Override
            public int getItemCount() {
                return contacts.size() + 1;
            }
        });
        listView.setOnItemClickListener(new AdClickListener(this));
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Opens the sheet over the screen on top, if there is one.
     */
    public static void showInviteSheet() {
        BaseFragment fragment = LaunchActivity.getLastFragment();
        if (fragment == null || fragment.getParentActivity() == null) {
            return;
        }
        fragment.showDialog(new AdListHolder(fragment.getParentActivity()).dialog);
    }

    /**
     * The full-screen ads' name for showInviteSheet.
     */
    public static void showAdList() {
        showInviteSheet();
    }

    /**
     * A tap on a row: row 0 shares the invite text through the app the user picks, any other
     * row opens an SMS to that contact with the text. The sheet then closes.
     */
    public static void handleItemClick(AdListHolder holder, android.view.View view, int position, float x, float y) {
        Intent intent;
        if (position == 0) {
            intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, holder.inviteText), null);
        } else if (position <= holder.contacts.size()) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + holder.contacts.get(position - 1)[1]));
            intent.putExtra("sms_body", holder.inviteText);
        } else {
            return;
        }
        try {
            holder.activity.startActivity(intent);
        } catch (Exception e) {
            FileLog.e(e);
        }
        holder.dialog.dismiss();
    }

    /**
     * Reads name and number of each phone-book entry, by name; none without the permission.
     */
    private void loadContacts() {
        if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, columns[0] + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                contacts.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    private TextView createRow(String text) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        row.setPadding(AndroidUtilities.dp(20), AndroidUtilities.dp(14), AndroidUtilities.dp(20), AndroidUtilities.dp(14));
        return row;
    }
}
