/*
 * Moves NativeAd2 objects into and out of the AD_DIALOG table for greenDAO's AbstractDao. On
 * writes, bindValues fills statement parameters 1 to 31 in the same order as the columns of
 * createTable. On reads, readEntity takes cursor columns offset to offset + 30 in that order, with
 * the key at offset + 4. Four things share one order: the Properties ordinals, the CREATE TABLE
 * column list, the bind indices (ordinal plus one) and the cursor offsets. A column added or moved
 * in one of them has to move in all four. After an insert, the generated row id is written back
 * into the entity through updateKeyAfterInsert.
 */
package com.dortator.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps NativeAd2, the ad dialogs of the chat list, onto AD_DIALOG. Columns follow the order of
 * NativeAd2's full constructor, so readEntity passes them straight through; the key is the
 * server's ad id. Booleans are stored as 1 or 0.
 */
public class AdDialogDao extends AbstractDao<NativeAd2, Long> {

    /**
     * createTable and dropTable write this table name as a literal instead of using the constant,
     * so a rename has to change all three places.
     */
    public static final String TABLENAME = "AD_DIALOG";

    /**
     * Properties of entity NativeAd2, for QueryBuilder. Ordinals match the column order.
     */
    public static class Properties {
        /**
         * Ordinal n is read from cursor column offset + n and bound at parameter n + 1. For
         * example, Title has ordinal 0, is read at offset + 0 and bound at index 1.
         */
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
        public final static Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property UnreadCount = new Property(3, int.class, "unreadCount", false, "UNREAD_COUNT");
        /**
         * Id is the only property marked as primary key. Its ordinal 4 is why readKey reads offset
         * + 4 and bindValues binds the id at index 5.
         */
        public final static Property Id = new Property(4, Long.class, "id", true, "_id");
        public final static Property IntentUrl = new Property(5, String.class, "intentUrl", false, "INTENT_URL");
        public final static Property VodId = new Property(6, long.class, "vodId", false, "VOD_ID");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property ExpireTime = new Property(8, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property ClickCount = new Property(9, int.class, "clickCount", false, "CLICK_COUNT");
        public final static Property Position = new Property(10, int.class, "position", false, "POSITION");
        public final static Property ShowMode = new Property(11, int.class, "showMode", false, "SHOW_MODE");
        public final static Property NotificationId = new Property(12, int.class, "notificationId", false, "NOTIFICATION_ID");
        /**
         * Boolean properties read back through getShort(...) != 0, so any non-zero value stored in
         * these columns loads as true.
         */
        public final static Property Verify = new Property(13, boolean.class, "verify", false, "VERIFY");
        public final static Property Mute = new Property(14, boolean.class, "mute", false, "MUTE");
        public final static Property ImpressionUrl = new Property(15, String.class, "impressionUrl", false, "IMPRESSION_URL");
        public final static Property TrackingUrls = new Property(16, String.class, "trackingUrls", false, "TRACKING_URLS");
        public final static Property Cta = new Property(17, String.class, "cta", false, "CTA");
        public final static Property Pinned = new Property(18, boolean.class, "pinned", false, "PINNED");
        public final static Property PackageName = new Property(19, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property FolderId = new Property(20, int.class, "folderId", false, "FOLDER_ID");
        public final static Property Flags = new Property(21, int.class, "flags", false, "FLAGS");
        public final static Property ThreeLine = new Property(22, boolean.class, "threeLine", false, "THREE_LINE");
        public final static Property Type = new Property(23, int.class, "type", false, "TYPE");
        public final static Property Subtype = new Property(24, int.class, "subtype", false, "SUBTYPE");
        public final static Property ShowCloseIcon = new Property(25, boolean.class, "showCloseIcon", false, "SHOW_CLOSE_ICON");
        public final static Property Priority = new Property(26, int.class, "priority", false, "PRIORITY");
        public final static Property SmsNumber = new Property(27, String.class, "smsNumber", false, "SMS_NUMBER");
        public final static Property SmsBody = new Property(28, String.class, "smsBody", false, "SMS_BODY");
        public final static Property Force = new Property(29, boolean.class, "force", false, "FORCE");
        public final static Property PopupId = new Property(30, int.class, "popupId", false, "POPUP_ID");
    }

    /**
     * This DAO keeps no reference of its own to the session and does not override attachEntity, so
     * loaded NativeAd2 objects get no session handed to them here.
     */
    public AdDialogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists an existing table is kept. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS "AD_DIALOG"".
        // With false, SQLite rejects the statement if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so in SQLite it is the rowid. An
        // insert that leaves it NULL gets a rowid chosen by SQLite. Columns for primitive fields
        // are NOT NULL, while String columns and _id accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_DIALOG\" (" +
                "\"TITLE\" TEXT," +
                "\"MESSAGE\" TEXT," +
                "\"IMAGE_URL\" TEXT," +
                "\"UNREAD_COUNT\" INTEGER NOT NULL," +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"INTENT_URL\" TEXT," +
                "\"VOD_ID\" INTEGER NOT NULL," +
                "\"TIME\" INTEGER NOT NULL," +
                "\"EXPIRE_TIME\" INTEGER NOT NULL," +
                "\"CLICK_COUNT\" INTEGER NOT NULL," +
                "\"POSITION\" INTEGER NOT NULL," +
                "\"SHOW_MODE\" INTEGER NOT NULL," +
                "\"NOTIFICATION_ID\" INTEGER NOT NULL," +
                "\"VERIFY\" INTEGER NOT NULL," +
                "\"MUTE\" INTEGER NOT NULL," +
                "\"IMPRESSION_URL\" TEXT," +
                "\"TRACKING_URLS\" TEXT," +
                "\"CTA\" TEXT," +
                "\"PINNED\" INTEGER NOT NULL," +
                "\"PACKAGE_NAME\" TEXT," +
                "\"FOLDER_ID\" INTEGER NOT NULL," +
                "\"FLAGS\" INTEGER NOT NULL," +
                "\"THREE_LINE\" INTEGER NOT NULL," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"SUBTYPE\" INTEGER NOT NULL," +
                "\"SHOW_CLOSE_ICON\" INTEGER NOT NULL," +
                "\"PRIORITY\" INTEGER NOT NULL," +
                "\"SMS_NUMBER\" TEXT," +
                "\"SMS_BODY\" TEXT," +
                "\"FORCE\" INTEGER NOT NULL," +
                "\"POPUP_ID\" INTEGER NOT NULL );");
    }

    /** Drops the table; with ifExists a missing table is no error. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS "AD_DIALOG". With false, dropping a
        // missing table raises an SQLite error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_DIALOG\"");
    }

    /**
     * A null value is simply not bound. The parameter still ends up NULL, because bindValues
     * clears all bindings before calling this.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Parameter k holds the value of Properties ordinal k - 1. For example, the id is ordinal 4
     * and binds at 5, and popupId is ordinal 30 and binds at 31.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NativeAd2 entity) {
        // Cleared first so a null value binds NULL rather than the previous row's value.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getTitle());
        bindString(stmt, 2, entity.getMessage());
        bindString(stmt, 3, entity.getImageUrl());
        stmt.bindLong(4, entity.getUnreadCount());
        // A null id leaves parameter 5 NULL, so SQLite assigns the rowid on insert.
        if (entity.getId() != null) {
            stmt.bindLong(5, entity.getId());
        }
        bindString(stmt, 6, entity.getIntentUrl());
        stmt.bindLong(7, entity.getVodId());
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getExpireTime());
        stmt.bindLong(10, entity.getClickCount());
        stmt.bindLong(11, entity.getPosition());
        stmt.bindLong(12, entity.getShowMode());
        stmt.bindLong(13, entity.getNotificationId());
        // Each boolean is written as 1L or 0L into an INTEGER NOT NULL column, so it is never
        // NULL.
        stmt.bindLong(14, entity.isVerify() ? 1L : 0L);
        stmt.bindLong(15, entity.isMute() ? 1L : 0L);
        bindString(stmt, 16, entity.getImpressionUrl());
        bindString(stmt, 17, entity.getTrackingUrls());
        bindString(stmt, 18, entity.getCta());
        stmt.bindLong(19, entity.isPinned() ? 1L : 0L);
        bindString(stmt, 20, entity.getPackageName());
        stmt.bindLong(21, entity.getFolderId());
        stmt.bindLong(22, entity.getFlags());
        stmt.bindLong(23, entity.isThreeLine() ? 1L : 0L);
        stmt.bindLong(24, entity.getType());
        stmt.bindLong(25, entity.getSubtype());
        stmt.bindLong(26, entity.isShowCloseIcon() ? 1L : 0L);
        stmt.bindLong(27, entity.getPriority());
        bindString(stmt, 28, entity.getSmsNumber());
        bindString(stmt, 29, entity.getSmsBody());
        stmt.bindLong(30, entity.isForce() ? 1L : 0L);
        stmt.bindLong(31, entity.getPopupId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NativeAd2 entity) {
        // The SQLiteStatement overload wraps the statement and delegates, so both statement types
        // share one set of binding steps.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key rather than 0, which matches the nullable Long id of the
        // entity.
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }

    @Override
    public NativeAd2 readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Nullable TEXT and _id columns are checked with isNull
        // first. NOT NULL integer columns are read directly, so a NULL there would load as 0 or
        // false.
        return new NativeAd2(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // message
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imageUrl
                cursor.getInt(offset + 3), // unreadCount
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // intentUrl
                cursor.getLong(offset + 6), // vodId
                cursor.getLong(offset + 7), // time
                cursor.getLong(offset + 8), // expireTime
                cursor.getInt(offset + 9), // clickCount
                cursor.getInt(offset + 10), // position
                cursor.getInt(offset + 11), // showMode
                cursor.getInt(offset + 12), // notificationId
                cursor.getShort(offset + 13) != 0, // verify
                cursor.getShort(offset + 14) != 0, // mute
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // impressionUrl
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // trackingUrls
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // cta
                cursor.getShort(offset + 18) != 0, // pinned
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // packageName
                cursor.getInt(offset + 20), // folderId
                cursor.getInt(offset + 21), // flags
                cursor.getShort(offset + 22) != 0, // threeLine
                cursor.getInt(offset + 23), // type
                cursor.getInt(offset + 24), // subtype
                cursor.getShort(offset + 25) != 0, // showCloseIcon
                cursor.getInt(offset + 26), // priority
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // smsNumber
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // smsBody
                cursor.getShort(offset + 29) != 0, // force
                cursor.getInt(offset + 30) // popupId
        );
    }

    /** Refreshes entity in place from the row at offset. */
    @Override
    protected void readEntity(Cursor cursor, NativeAd2 entity, int offset) {
        // Refreshing reads a complete new NativeAd2 first, so the column-by-column reading exists
        // only in readEntity(Cursor, int) and cannot drift from it.
        EntityFields.copy(readEntity(cursor, offset), entity);
    }

    @Override
    protected final Long updateKeyAfterInsert(NativeAd2 entity, long rowId) {
        // rowId is the id SQLite reports for the inserted row. Because _id is the rowid, writing
        // it into the entity makes the entity match its stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NativeAd2 entity) {
        // A null entity gives a null key instead of throwing. A stored entity returns the id that
        // bindValues wrote to _id.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(NativeAd2 entity) {
        // An entity counts as keyed only when its id is non-null, which is the same test
        // bindValues uses to decide whether to bind parameter 5.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao's update operations on NativeAd2 rows, which find the
        // row by its _id key.
        return true;
    }
}
