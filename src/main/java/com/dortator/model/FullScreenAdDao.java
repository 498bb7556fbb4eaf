/*
 * Maps FullscreenAd objects to the thirty-column FULL_SCREEN_AD table for greenDAO's AbstractDao.
 * createTable defines the schema, the two bindValues overloads write an entity into a statement by
 * 1-based parameter index, and readEntity rebuilds one from a cursor by 0-based column plus
 * offset. Text columns are nullable and are skipped when null, while numeric and boolean columns
 * are NOT NULL and always bound, with booleans stored as 1 or 0. The DAO also keeps its DaoSession
 * and passes it to each entity it attaches. Column order must match across createTable,
 * Properties, both bind overloads and readEntity.
 */
package com.dortator.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class FullScreenAdDao extends AbstractDao<FullscreenAd, Long> {

    public static final String TABLENAME = "FULL_SCREEN_AD";

    /**
     * Properties of entity FullscreenAd.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary key. Every ordinal equals the cursor column index and is
         * one less than the bind index, so Title at ordinal 6 is bound at 7 and read from offset
         * plus 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        public final static Property VideoUrl = new Property(2, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoHash = new Property(3, String.class, "videoHash", false, "VIDEO_HASH");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ImageHash = new Property(5, String.class, "imageHash", false, "IMAGE_HASH");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        /**
         * Description is filled from getMessage when saving, and on load it is passed back as the
         * eighth constructor argument.
         */
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property ActionButton = new Property(8, String.class, "actionButton", false, "ACTION_BUTTON");
        public final static Property CancelButton = new Property(9, String.class, "cancelButton", false, "CANCEL_BUTTON");
        public final static Property Note = new Property(10, String.class, "note", false, "NOTE");
        public final static Property Type = new Property(11, int.class, "type", false, "TYPE");
        public final static Property Subtype = new Property(12, int.class, "subtype", false, "SUBTYPE");
        public final static Property Variation = new Property(13, int.class, "variation", false, "VARIATION");
        public final static Property ShowCount = new Property(14, int.class, "showCount", false, "SHOW_COUNT");
        /**
         * ShowPeriod, ExpireTime and LastShow are long-typed; the remaining non-key numeric
         * properties are int and are read with getInt.
         */
        public final static Property ShowPeriod = new Property(15, long.class, "showPeriod", false, "SHOW_PERIOD");
        public final static Property ShowType = new Property(16, int.class, "showType", false, "SHOW_TYPE");
        /**
         * Link is filled from getIntentUrl when saving.
         */
        public final static Property Link = new Property(17, String.class, "link", false, "LINK");
        public final static Property PackageName = new Property(18, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property SmsNumber = new Property(19, String.class, "smsNumber", false, "SMS_NUMBER");
        public final static Property SmsBody = new Property(20, String.class, "smsBody", false, "SMS_BODY");
        /**
         * Force, HighPriority and ColoredIcon are booleans kept in INTEGER columns as 1 or 0.
         */
        public final static Property Force = new Property(21, boolean.class, "force", false, "FORCE");
        public final static Property PopupId = new Property(22, int.class, "popupId", false, "POPUP_ID");
        public final static Property ExpireTime = new Property(23, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property HighPriority = new Property(24, boolean.class, "highPriority", false, "HIGH_PRIORITY");
        public final static Property ImpressionUrl = new Property(25, String.class, "impressionUrl", false, "IMPRESSION_URL");
        public final static Property TrackingUrls = new Property(26, String.class, "trackingUrls", false, "TRACKING_URLS");
        public final static Property CountdownTime = new Property(27, int.class, "countdownTime", false, "COUNTDOWN_TIME");
        public final static Property ColoredIcon = new Property(28, boolean.class, "coloredIcon", false, "COLORED_ICON");
        /**
         * LastShow is written from getExtraTime and read back as the last constructor argument.
         */
        public final static Property LastShow = new Property(29, long.class, "lastShow", false, "LAST_SHOW");
    }

    /**
     * Kept so attachEntity can give the session to each entity; the same session is also passed to
     * the base class through super.
     */
    private DaoSession daoSession;

    public FullScreenAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does not fail. Boolean columns are INTEGER because SQLite has no
        // separate boolean type.
        db.execSQL("CREATE TABLE " + constraint + "\"FULL_SCREEN_AD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ICON_URL\" TEXT," + // 1: iconUrl
                "\"VIDEO_URL\" TEXT," + // 2: videoUrl
                "\"VIDEO_HASH\" TEXT," + // 3: videoHash
                "\"IMAGE_URL\" TEXT," + // 4: imageUrl
                "\"IMAGE_HASH\" TEXT," + // 5: imageHash
                "\"TITLE\" TEXT," + // 6: title
                "\"DESCRIPTION\" TEXT," + // 7: description
                "\"ACTION_BUTTON\" TEXT," + // 8: actionButton
                "\"CANCEL_BUTTON\" TEXT," + // 9: cancelButton
                "\"NOTE\" TEXT," + // 10: note
                "\"TYPE\" INTEGER NOT NULL ," + // 11: type
                "\"SUBTYPE\" INTEGER NOT NULL ," + // 12: subtype
                "\"VARIATION\" INTEGER NOT NULL ," + // 13: variation
                "\"SHOW_COUNT\" INTEGER NOT NULL ," + // 14: showCount
                "\"SHOW_PERIOD\" INTEGER NOT NULL ," + // 15: showPeriod
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 16: showType
                "\"LINK\" TEXT," + // 17: link
                "\"PACKAGE_NAME\" TEXT," + // 18: packageName
                "\"SMS_NUMBER\" TEXT," + // 19: smsNumber
                "\"SMS_BODY\" TEXT," + // 20: smsBody
                "\"FORCE\" INTEGER NOT NULL ," + // 21: force
                "\"POPUP_ID\" INTEGER NOT NULL ," + // 22: popupId
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 23: expireTime
                "\"HIGH_PRIORITY\" INTEGER NOT NULL ," + // 24: highPriority
                "\"IMPRESSION_URL\" TEXT," + // 25: impressionUrl
                "\"TRACKING_URLS\" TEXT," + // 26: trackingUrls
                "\"COUNTDOWN_TIME\" INTEGER NOT NULL ," + // 27: countdownTime
                "\"COLORED_ICON\" INTEGER NOT NULL ," + // 28: coloredIcon
                "\"LAST_SHOW\" INTEGER NOT NULL );"); // 29: lastShow
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FullscreenAd entity) {
        // Prepared statements may be reused, so clearing first makes a null text field leave its
        // parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id stays NULL, which makes SQLite pick the next AUTOINCREMENT key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(3, videoUrl);
        }

        String videoHash = entity.getVideoHash();
        if (videoHash != null) {
            stmt.bindString(4, videoHash);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }

        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.bindString(6, imageHash);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        // The message getter fills parameter 8, the DESCRIPTION column.
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }

        String actionButton = entity.getActionButton();
        if (actionButton != null) {
            stmt.bindString(9, actionButton);
        }

        String cancelButton = entity.getCancelButton();
        if (cancelButton != null) {
            stmt.bindString(10, cancelButton);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
        // Parameters 12 to 17 are NOT NULL numeric columns and are bound unconditionally with
        // bindLong.
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getSubtype());
        stmt.bindLong(14, entity.getVariation());
        stmt.bindLong(15, entity.getShowCount());
        stmt.bindLong(16, entity.getShowPeriod());
        stmt.bindLong(17, entity.getShowType());

        // The intent URL fills parameter 18, the LINK column.
        String intentUrl = entity.getIntentUrl();
        if (intentUrl != null) {
            stmt.bindString(18, intentUrl);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(19, packageName);
        }

        String smsNumber = entity.getSmsNumber();
        if (smsNumber != null) {
            stmt.bindString(20, smsNumber);
        }

        String smsBody = entity.getSmsBody();
        if (smsBody != null) {
            stmt.bindString(21, smsBody);
        }
        // Booleans are written as 1L or 0L; readEntity turns any non-zero value back into true.
        stmt.bindLong(22, entity.isForce() ? 1L : 0L);
        stmt.bindLong(23, entity.getPopupId());
        stmt.bindLong(24, entity.getExpireTime());
        stmt.bindLong(25, entity.isHighPriority() ? 1L : 0L);

        String impressionUrl = entity.getImpressionUrl();
        if (impressionUrl != null) {
            stmt.bindString(26, impressionUrl);
        }

        String trackingUrls = entity.getTrackingUrls();
        if (trackingUrls != null) {
            stmt.bindString(27, trackingUrls);
        }
        stmt.bindLong(28, entity.getCountdownTime());
        stmt.bindLong(29, entity.isColoredIcon() ? 1L : 0L);
        // The extra time fills parameter 30, the LAST_SHOW column, which completes thirty
        // parameters for the thirty columns.
        stmt.bindLong(30, entity.getExtraTime());
    }

    /**
     * Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement wrapper. Any
     * change to indices or getters in one must be copied to the other, or the stored rows would
     * depend on which statement type the base class uses.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FullscreenAd entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(3, videoUrl);
        }

        String videoHash = entity.getVideoHash();
        if (videoHash != null) {
            stmt.bindString(4, videoHash);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }

        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.bindString(6, imageHash);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }

        String actionButton = entity.getActionButton();
        if (actionButton != null) {
            stmt.bindString(9, actionButton);
        }

        String cancelButton = entity.getCancelButton();
        if (cancelButton != null) {
            stmt.bindString(10, cancelButton);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getSubtype());
        stmt.bindLong(14, entity.getVariation());
        stmt.bindLong(15, entity.getShowCount());
        stmt.bindLong(16, entity.getShowPeriod());
        stmt.bindLong(17, entity.getShowType());

        String intentUrl = entity.getIntentUrl();
        if (intentUrl != null) {
            stmt.bindString(18, intentUrl);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(19, packageName);
        }

        String smsNumber = entity.getSmsNumber();
        if (smsNumber != null) {
            stmt.bindString(20, smsNumber);
        }

        String smsBody = entity.getSmsBody();
        if (smsBody != null) {
            stmt.bindString(21, smsBody);
        }
        stmt.bindLong(22, entity.isForce() ? 1L : 0L);
        stmt.bindLong(23, entity.getPopupId());
        stmt.bindLong(24, entity.getExpireTime());
        stmt.bindLong(25, entity.isHighPriority() ? 1L : 0L);

        String impressionUrl = entity.getImpressionUrl();
        if (impressionUrl != null) {
            stmt.bindString(26, impressionUrl);
        }

        String trackingUrls = entity.getTrackingUrls();
        if (trackingUrls != null) {
            stmt.bindString(27, trackingUrls);
        }
        stmt.bindLong(28, entity.getCountdownTime());
        stmt.bindLong(29, entity.isColoredIcon() ? 1L : 0L);
        stmt.bindLong(30, entity.getExtraTime());
    }

    /**
     * Runs the base implementation first and then passes the stored session to the entity through
     * attach.
     */
    @Override
    protected final void attachEntity(FullscreenAd entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and returns null when _id is NULL.
        return !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null;
    }

    @Override
    public FullscreenAd readEntity(Cursor cursor, int offset) {
        // Each argument reads offset plus its ordinal. Nullable text columns go through isNull so
        // NULL becomes null, and NOT NULL columns are read directly with getInt or getLong to
        // match the property type. For example, a FORCE value of 1 read with getShort gives 1, and
        // 1 != 0 yields true.
        FullscreenAd entity = new FullscreenAd( //
                !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null, // id
                !cursor.isNull(offset + 1) ? cursor.getString(offset + 1) : null, // iconUrl
                !cursor.isNull(offset + 2) ? cursor.getString(offset + 2) : null, // videoUrl
                !cursor.isNull(offset + 3) ? cursor.getString(offset + 3) : null, // videoHash
                !cursor.isNull(offset + 4) ? cursor.getString(offset + 4) : null, // imageUrl
                !cursor.isNull(offset + 5) ? cursor.getString(offset + 5) : null, // imageHash
                !cursor.isNull(offset + 6) ? cursor.getString(offset + 6) : null, // title
                !cursor.isNull(offset + 7) ? cursor.getString(offset + 7) : null, // description
                !cursor.isNull(offset + 8) ? cursor.getString(offset + 8) : null, // actionButton
                !cursor.isNull(offset + 9) ? cursor.getString(offset + 9) : null, // cancelButton
                !cursor.isNull(offset + 10) ? cursor.getString(offset + 10) : null, // note
                cursor.getInt(offset + 11), // type
                cursor.getInt(offset + 12), // subtype
                cursor.getInt(offset + 13), // variation
                cursor.getInt(offset + 14), // showCount
                cursor.getLong(offset + 15), // showPeriod
                cursor.getInt(offset + 16), // showType
                !cursor.isNull(offset + 17) ? cursor.getString(offset + 17) : null, // link
                !cursor.isNull(offset + 18) ? cursor.getString(offset + 18) : null, // packageName
                !cursor.isNull(offset + 19) ? cursor.getString(offset + 19) : null, // smsNumber
                !cursor.isNull(offset + 20) ? cursor.getString(offset + 20) : null, // smsBody
                cursor.getShort(offset + 21) != 0, // force
                cursor.getInt(offset + 22), // popupId
                cursor.getLong(offset + 23), // expireTime
                cursor.getShort(offset + 24) != 0, // highPriority
                !cursor.isNull(offset + 25) ? cursor.getString(offset + 25) : null, // impressionUrl
                !cursor.isNull(offset + 26) ? cursor.getString(offset + 26) : null, // trackingUrls
                cursor.getInt(offset + 27), // countdownTime
                cursor.getShort(offset + 28) != 0, // coloredIcon
                cursor.getLong(offset + 29) // lastShow
        );
        return entity;
    }

    @Override
    protected final Long updateKeyAfterInsert(FullscreenAd entity, long rowId) {
        // Stores the row id SQLite generated on insert in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FullscreenAd entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Refreshes entity in place from the row at offset. */
    @Override
    protected void readEntity(Cursor cursor, FullscreenAd entity, int offset) {
        // Builds a complete FullscreenAd with the two-argument readEntity and passes it with the
        // target to EntityFields.copy, so the column mapping is kept only in that reader.
        EntityFields.copy(readEntity(cursor, offset), entity);
    }

    @Override
    protected boolean hasKey(FullscreenAd entity) {
        // An entity counts as keyed only once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class write generated keys back into entities after insert.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
