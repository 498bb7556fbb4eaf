/*
 * Stand-in for the host client's ContactsController: contact names and the invite text.
 */
package org.telegram.messenger;

import android.text.TextUtils;

public class ContactsController extends BaseController {

    private static final ContactsController[] instances = new ContactsController[UserConfig.MAX_ACCOUNT_COUNT];

    private ContactsController(int num) {
        super(num);
    }

    public static ContactsController getInstance(int num) {
        synchronized (instances) {
            if (instances[num] == null) {
                instances[num] = new ContactsController(num);
            }
            return instances[num];
        }
    }

    /** "First Last", skipping empty parts. */
    public static String formatName(String firstName, String lastName) {
        String first = firstName == null ? "" : firstName.trim();
        String last = lastName == null ? "" : lastName.trim();
        if (TextUtils.isEmpty(first)) {
            return last;
        }
        return TextUtils.isEmpty(last) ? first : first + " " + last;
    }

    /** The text sent to invite friends; contacts is how many are already here. */
    public String getInviteText(int contacts) {
        return LocaleController.formatString("InviteText2", R.string.InviteText2, "https://play.google.com/store/apps/details?id=" + ApplicationLoader.applicationContext.getPackageName());
    }
}
