package settings;

import android.content.Context;

import com.dortator.model.DaoMaster;
import com.dortator.model.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;

import app.storage2.DatabaseUpgradeHelper;

/**
 * Hands out the app context and one greenDAO session per account slot (0 to 4). Each account
 * has its own database file, opened on first use and upgraded by DatabaseUpgradeHelper.
 */
public final class AppDaoProvider {

    private static final DaoSession[] sessions = new DaoSession[UserConfig.MAX_ACCOUNT_COUNT];

    private AppDaoProvider() {
    }

    /** The application context of the host. */
    public static Context getApplicationLoader() {
        return ApplicationLoader.applicationContext;
    }

    /** The database file of an account slot. */
    static String databaseName(int account) {
        return "app_storage_" + account + ".db";
    }

    /** The session of an account slot; another index throws. */
    public static DaoSession getDaoSession(int account) {
        synchronized (sessions) {
            if (sessions[account] == null) {
                Database db = new DatabaseUpgradeHelper(getApplicationLoader(), databaseName(account)).getWritableDb();
                sessions[account] = new DaoMaster(db).newSession();
            }
            return sessions[account];
        }
    }
}
