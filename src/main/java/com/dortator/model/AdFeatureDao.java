package com.dortator.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * Maps FeatureItem, the bullet rows of a full-screen ad, onto AD_FEATURE. The item's timestamp
 * field holds the owning ad's id (FULL_SCREEN_AD_ID), which FullscreenAd.getFeatures queries.
 */
public class AdFeatureDao extends AbstractDao<FeatureItem, Long> {

    public static final String TABLENAME = "AD_FEATURE";

    /**
     * Properties of entity FeatureItem, for QueryBuilder. Ordinals match the column order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImageUrl = new Property(1, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property ColoredImage = new Property(4, boolean.class, "coloredImage", false, "COLORED_IMAGE");
        public final static Property FullScreenAdId = new Property(5, long.class, "timestamp", false, "FULL_SCREEN_AD_ID");
    }

    private final DaoSession daoSession;

    public AdFeatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the table; with ifNotExists an existing table is kept. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_FEATURE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"IMAGE_URL\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"COLORED_IMAGE\" INTEGER NOT NULL ," +
                "\"FULL_SCREEN_AD_ID\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeatureItem entity) {
        // Cleared first so a null value binds NULL rather than the previous row's value.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getImageUrl() != null) {
            stmt.bindString(2, entity.getImageUrl());
        }
        if (entity.getTitle() != null) {
            stmt.bindString(3, entity.getTitle());
        }
        if (entity.getDescription() != null) {
            stmt.bindString(4, entity.getDescription());
        }
        stmt.bindLong(5, entity.isColoredImage() ? 1L : 0L);
        stmt.bindLong(6, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FeatureItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /** Hands the session to every item this DAO loads or inserts. */
    @Override
    protected final void attachEntity(FeatureItem entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public FeatureItem readEntity(Cursor cursor, int offset) {
        return new FeatureItem(
                cursor.isNull(offset) ? null : cursor.getLong(offset), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.getShort(offset + 4) != 0, // coloredImage
                cursor.getLong(offset + 5)); // full-screen ad id
    }

    /** Refreshes entity in place from the row at offset. */
    @Override
    protected void readEntity(Cursor cursor, FeatureItem entity, int offset) {
        EntityFields.copy(readEntity(cursor, offset), entity);
    }

    @Override
    protected final Long updateKeyAfterInsert(FeatureItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FeatureItem entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(FeatureItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** The features of one full-screen ad, in the order they were stored. */
    public List<FeatureItem> _queryFullscreenAd_Features(Long fullScreenAdId) {
        return queryBuilder().where(Properties.FullScreenAdId.eq(fullScreenAdId)).orderAsc(Properties.Id).list();
    }
}
