/*
 * Persists Folder entities in the FOLDER table, which holds a key plus two integer columns,
 * through the hooks greenDAO's AbstractDao calls on insert, load and refresh. The column order in
 * createTable, the Properties ordinals, both bindValues overloads and readEntity must stay
 * aligned.
 */
package com.dortator.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class FolderDao extends AbstractDao<Folder, Long> {

    public static final String TABLENAME = "FOLDER";

    /**
     * Properties of entity Folder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilterId = new Property(1, int.class, "filterId", false, "FILTER_ID");
        public final static Property IconId = new Property(2, int.class, "iconId", false, "ICON_ID");
    }


    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILTER_ID\" INTEGER NOT NULL ," + // 1:filter_id
                "\"ICON_ID\" INTEGER NOT NULL );"); // 2: icon_id
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        // Clearing removes bindings left from a previous entity, so an unset id stays NULL and
        // SQLite generates a new AUTOINCREMENT key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both fields fill NOT NULL columns and are always bound, at indices 2 and 3.
        stmt.bindLong(2, entity.getFilterId());
        stmt.bindLong(3, entity.getIconId());
    }

    /**
     * Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement wrapper, so any index
     * change must be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFilterId());
        stmt.bindLong(3, entity.getIconId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null;
    }

    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the property ordinal; for example, with offset 3,
        // ICON_ID comes from cursor column 5.
        Folder entity = new Folder( //
                !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null, // id
                cursor.getInt(offset + 1), // filter_id
                cursor.getInt(offset + 2) // icon_id
        );
        return entity;
    }

    @Override
    protected final Long updateKeyAfterInsert(Folder entity, long rowId) {
        // Stores the row id SQLite assigned on insert in the entity, which is the value hasKey and
        // getKey then see.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Folder entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Refreshes entity in place from the row at offset. */
    @Override
    protected void readEntity(Cursor cursor, Folder entity, int offset) {
        EntityFields.copy(readEntity(cursor, offset), entity);
    }

    @Override
    protected boolean hasKey(Folder entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that the entity's key may be set after insert, which
     * lets updateKeyAfterInsert run.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
