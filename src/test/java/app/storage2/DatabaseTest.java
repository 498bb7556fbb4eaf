/*
 * Checks the per-account greenDAO databases and their migration. Each account index gets its own
 * session, and a fresh database is stamped with the generated schema version and holds all eight
 * tables. DatabaseUpgradeHelper is expected to run only the migration steps above a file's stored
 * version. Old files are made by a plain SQLiteOpenHelper whose onCreate writes the four version-1
 * tables and whose version sets user_version; they are then reopened through the upgrade helper.
 */
package app.storage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortator.model.AdDialogDao;
import com.dortator.model.DaoMaster;
import com.dortator.model.DaoSession;
import com.dortator.model.Folder;

import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.ApplicationLoader;

import settings.AppDaoProvider;
import settings.StorageRestart;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
        context = ApplicationLoader.applicationContext;
    }

    @Test
    public void eachAccountOpensItsOwnDatabaseAtTheSchemaVersion() {
        DaoSession first = AppDaoProvider.getDaoSession(0);
        DaoSession last = AppDaoProvider.getDaoSession(4);
        assertNotSame(first, last);

        Database db = first.getDatabase();
        int version = ((SQLiteDatabase) db.getRawDatabase()).getVersion();
        // Compares the SQLite user_version of the newly created file with the version greenDAO
        // generated for the schema.
        assertEquals(new DaoMaster(db).getSchemaVersion(), version);
        for (String table : new String[]{"AD_DIALOG", "AD_FEATURE", "CONTACT_CHANGE", "FOLDER", "FULL_SCREEN_AD",
                "HIDDEN_CHAT", "SAVED_MESSAGES", "USER_STORY"}) {
            assertTrue(table, hasTable((SQLiteDatabase) db.getRawDatabase(), table));
        }

        // A folder inserted through account 0 is not counted in account 4, so rows are not shared
        // between accounts.
        first.getFolderDao().insert(new Folder(null, 7, 2));
        assertEquals(1, first.getFolderDao().count());
        assertEquals(0, last.getFolderDao().count());
    }

    @Test
    public void upgradeRunsEveryStepFromTheOldVersionOnward() {
        // A version 1 database: only the first tables, and an ad row in an older layout.
        SQLiteDatabase v1 = openOld("v1.db", 1);
        v1.execSQL("INSERT INTO AD_DIALOG (_id) VALUES (1)");
        v1.close();
        // Reopening a version 1 file through the helper upgrades it, and the result is expected at
        // version 5 with the four later tables added.
        SQLiteDatabase upgraded = (SQLiteDatabase) new DatabaseUpgradeHelper(context, "v1.db").getWritableDb().getRawDatabase();
        assertEquals(5, upgraded.getVersion());
        for (String table : new String[]{"SAVED_MESSAGES", "USER_STORY", "FULL_SCREEN_AD", "AD_FEATURE"}) {
            assertTrue(table, hasTable(upgraded, table));
        }
        // The ad row is gone and the PopupId column exists, so the step from version 1 is expected
        // to rebuild AD_DIALOG rather than keep its rows.
        assertEquals(0, rows(upgraded, "AD_DIALOG"));
        assertTrue(hasColumn(upgraded, "AD_DIALOG", AdDialogDao.Properties.PopupId.columnName));
        upgraded.close();

        // From version 4 only the last step runs, so the ad dialog table keeps its rows.
        SQLiteDatabase v4 = openOld("v4.db", 4);
        v4.execSQL("INSERT INTO AD_DIALOG (_id) VALUES (1)");
        v4.close();
        SQLiteDatabase kept = (SQLiteDatabase) new DatabaseUpgradeHelper(context, "v4.db").getWritableDb().getRawDatabase();
        // Starting at version 4, the ad row survives and AD_FEATURE is added, but SAVED_MESSAGES
        // is not created. This shows that steps at or below the stored version are skipped.
        assertEquals(1, rows(kept, "AD_DIALOG"));
        assertTrue(hasTable(kept, "AD_FEATURE"));
        assertFalse(hasTable(kept, "SAVED_MESSAGES"));
        kept.close();
    }

    /** A database left by an older app version, with the tables present since version 1. */
    private SQLiteDatabase openOld(String name, int version) {
        // onCreate runs because the named file is new and then sets user_version to the given
        // version; onUpgrade is left empty because each name is opened this way only once.
        return new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE CONTACT_CHANGE (_id INTEGER PRIMARY KEY)");
                db.execSQL("CREATE TABLE FOLDER (_id INTEGER PRIMARY KEY)");
                db.execSQL("CREATE TABLE HIDDEN_CHAT (_id INTEGER PRIMARY KEY)");
                db.execSQL("CREATE TABLE AD_DIALOG (_id INTEGER PRIMARY KEY)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    private static boolean hasTable(SQLiteDatabase db, String table) {
        // sqlite_master lists the schema objects, so moveToFirst is true only when a table with
        // that exact name exists.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        // LIMIT 0 returns no rows, but the cursor still carries the column names that
        // getColumnIndex searches.
        try (Cursor c = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
            return c.getColumnIndex(column) >= 0;
        }
    }

    private static int rows(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            // COUNT(*) always yields exactly one row, so moveToFirst puts the cursor on the count.
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
