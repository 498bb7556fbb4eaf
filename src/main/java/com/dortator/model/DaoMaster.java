/*
 * Sets up the greenDAO schema at version 5 for eight entity tables. createAllTables runs the table
 * creation of each DAO. The constructor registers each DAO class, so the base class builds the
 * config map that newSession passes to a DaoSession. DevOpenHelper creates the tables on a fresh
 * database, and because it is abstract, a concrete subclass is needed to open a database with it.
 */
package com.dortator.model;

import android.content.Context;
import android.util.Log;

/**
 * Master of DAO (schema version 5): knows all DAOs.
 */
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {

    public static abstract class DevOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            // This 5 must match the version the DaoMaster constructor passes to its super call,
            // because the helper compares it with the stored version to choose between create and
            // upgrade.
            super(context, name, 5);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version 5");
            // False leaves out IF NOT EXISTS, which only suits onCreate, where the database has no
            // tables yet.
            createAllTables(db, false);
        }
    }

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The order follows the registration list below, and the two lists must name the same
        // DAOs.
        AdDialogDao.createTable(db, ifNotExists);
        AdFeatureDao.createTable(db, ifNotExists);
        ContactChangeDao.createTable(db, ifNotExists);
        FolderDao.createTable(db, ifNotExists);
        FullScreenAdDao.createTable(db, ifNotExists);
        HiddenChatDao.createTable(db, ifNotExists);
        SavedMessagesDao.createTable(db, ifNotExists);
        UserStoryDao.createTable(db, ifNotExists);
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, 5);
        registerDaoClass(AdDialogDao.class);
        registerDaoClass(AdFeatureDao.class);
        registerDaoClass(ContactChangeDao.class);
        registerDaoClass(FolderDao.class);
        registerDaoClass(FullScreenAdDao.class);
        registerDaoClass(HiddenChatDao.class);
        registerDaoClass(SavedMessagesDao.class);
        registerDaoClass(UserStoryDao.class);
    }

    public DaoSession newSession() {
        // With Session scope, entities loaded through the session are cached by key, so loading
        // the same row again returns the same object.
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    /** A session whose entity caching follows the given scope. */
    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
