/*
 * Stand-in for the host client's UserConfig: the signed-in user of each account slot, kept in
 * SharedPreferences ("userconfig" + account) so the start and tests can seed a session.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.tgnet.AvatarInfo;
import org.telegram.tgnet.AvatarInfoImpl;

public class UserConfig extends BaseController {

    public static final int MAX_ACCOUNT_COUNT = 5;

    /** The account slot on screen. */
    public static int selectedAccount;

    private static final UserConfig[] instances = new UserConfig[MAX_ACCOUNT_COUNT];

    private UserConfig(int account) {
        super(account);
    }

    public static UserConfig getInstance(int num) {
        synchronized (instances) {
            if (instances[num] == null) {
                instances[num] = new UserConfig(num);
            }
            return instances[num];
        }
    }

    /** True when any account slot has a signed-in user. */
    public static boolean hasActive() {
        for (int a = 0; a < MAX_ACCOUNT_COUNT; a++) {
            if (getInstance(a).isClientActivated()) {
                return true;
            }
        }
        return false;
    }

    private SharedPreferences preferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("userconfig" + currentAccount, Context.MODE_PRIVATE);
    }

    /** Signs the user in on this slot (null signs out) and saves it. */
    public void setCurrentUser(AvatarInfo user, String phone) {
        SharedPreferences.Editor editor = preferences().edit().clear();
        if (user != null) {
            editor.putLong("userId", user.id).putString("firstName", user.firstName)
                    .putString("lastName", user.lastName).putString("username", user.username)
                    .putString("phone", phone);
        }
        editor.apply();
    }

    /** The signed-in user as saved, or null. */
    public AvatarInfo getCurrentUser() {
        SharedPreferences preferences = preferences();
        long id = preferences.getLong("userId", 0);
        if (id == 0) {
            return null;
        }
        AvatarInfo user = new AvatarInfoImpl();
        user.id = id;
        user.firstName = preferences.getString("firstName", "");
        user.lastName = preferences.getString("lastName", "");
        user.username = preferences.getString("username", null);
        return user;
    }

    public boolean isClientActivated() {
        return getCurrentUser() != null;
    }

    public long getClientUserId() {
        AvatarInfo user = getCurrentUser();
        return user != null ? user.id : 0;
    }

    public String getClientPhone() {
        return preferences().getString("phone", null);
    }
}
