/*
 * Schema migration for the greenDAO database: on upgrade, it creates the tables added in later
 * versions and rebuilds the ad dialog table. The checks are cumulative, so an upgrade from version
 * 1 runs every block in order.
 */
package app.storage2;

import android.content.Context;

import com.dortator.model.AdDialogDao;
import com.dortator.model.AdFeatureDao;
import com.dortator.model.DaoMaster;
import com.dortator.model.FullScreenAdDao;
import com.dortator.model.SavedMessagesDao;
import com.dortator.model.UserStoryDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgradeHelper extends DaoMaster.DevOpenHelper {
    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (oldVersion <= 1) {
            // The true flag creates the table only if it is absent, so running a block again does
            // not fail.
            SavedMessagesDao.createTable(db, true);
        }

        if (oldVersion <= 2) {
            UserStoryDao.createTable(db, true);
        }

        if (oldVersion <= 3) {
            // The ad dialog table is rebuilt from scratch
            AdDialogDao.dropTable(db, true);
            AdDialogDao.createTable(db, true);
        }

        if (oldVersion <= 4) {
            FullScreenAdDao.createTable(db, true);
            AdFeatureDao.createTable(db, true);
        }
    }
}
