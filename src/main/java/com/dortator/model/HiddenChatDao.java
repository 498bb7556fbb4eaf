/*
 * Stores LongIdHolder entities in the HIDDEN_CHAT table, which holds an AUTOINCREMENT _id plus one
 * NOT NULL DIALOG_ID value taken from getValue. It works through the hooks greenDAO's AbstractDao
 * calls on insert, load and refresh. The column order in createTable, the Properties ordinals,
 * both bindValues overloads and readEntity must stay aligned.
 */
package com.dortator.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class HiddenChatDao extends AbstractDao<LongIdHolder, Long> {

    public static final String TABLENAME = "HIDDEN_CHAT";

    /**
     * Property descriptors for queries. Ordinal 0 is the key, and each ordinal is the cursor
     * column index relative to offset.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DialogId = new Property(1, long.class, "dialogId", false, "DIALOG_ID");
    }


    public HiddenChatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS is prepended when ifNotExists is true, so repeated creation does not fail.
        db.execSQL("CREATE TABLE " + constraint + "\"HIDDEN_CHAT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DIALOG_ID\" INTEGER NOT NULL );"); // 1: dialog_id
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LongIdHolder entity) {
        // Clearing removes the previous entity's bindings, so a null id leaves parameter 1 NULL
        // and SQLite generates the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The held value is the only data column and is always bound, at index 2.
        stmt.bindLong(2, entity.getValue());
    }

    /**
     * Same bindings as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper, so
     * the two must be edited together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LongIdHolder entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null;
    }

    @Override
    public LongIdHolder readEntity(Cursor cursor, int offset) {
        // With offset 0, the key comes from column 0 (null if NULL) and the dialog id from column
        // 1.
        LongIdHolder entity = new LongIdHolder( //
                !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null, // id
                cursor.getLong(offset + 1) // dialog_id
        );
        return entity;
    }

    @Override
    protected final Long updateKeyAfterInsert(LongIdHolder entity, long rowId) {
        // Gives the entity the row id assigned on insert, so hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LongIdHolder entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Refreshes entity in place from the row at offset. */
    @Override
    protected void readEntity(Cursor cursor, LongIdHolder entity, int offset) {
        // Reuses the two-argument reader and copies its result into the existing entity through
        // EntityFields.copy.
        EntityFields.copy(readEntity(cursor, offset), entity);
    }

    @Override
    protected boolean hasKey(LongIdHolder entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
