/*
 * Maps ChatEntry objects to rows of the CONTACT_CHANGE table through the hooks that greenDAO's
 * AbstractDao calls on insert, load and refresh. bindValues writes an entity into a statement by
 * 1-based parameter index, and readEntity rebuilds one from a cursor by 0-based column plus
 * offset. The column order in createTable, the Properties ordinals, both bind overloads and
 * readEntity must change together.
 */
package com.dortator.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class ContactChangeDao extends AbstractDao<ChatEntry, Long> {

    public static final String TABLENAME = "CONTACT_CHANGE";

    /**
     * Properties of entity ChatEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and maps to _id. Each ordinal equals the cursor column
         * index and is one less than the bind index, so TimeStamp at ordinal 3 is bound at 4.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property ChangeType = new Property(2, String.class, "changeType", false, "CHANGE_TYPE");
        public final static Property TimeStamp = new Property(3, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Changes = new Property(4, String.class, "changes", false, "CHANGES");
    }

    public ContactChangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Nullable TEXT columns match the nullable String fields. The NOT NULL INTEGER columns
        // match the primitive long fields, which bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_CHANGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1:userId
                "\"CHANGE_TYPE\" TEXT," + // 2: changeType
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 3: timeStamp
                "\"CHANGES\" TEXT);");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatEntry entity) {
        // Prepared statements may be reused across entities, so clearing first makes every
        // parameter skipped below NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns the next AUTOINCREMENT row id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The sender id fills USER_ID, the text fills CHANGE_TYPE at index 3 and the label fills
        // CHANGES at index 5.
        stmt.bindLong(2, entity.getSenderId());

        String changeType = entity.getText();
        if (changeType != null) {
            stmt.bindString(3, changeType);
        }
        stmt.bindLong(4, entity.getTimestamp());

        String changes = entity.getLabel();
        if (changes != null) {
            stmt.bindString(5, changes);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload, written for greenDAO's DatabaseStatement
     * wrapper, so the two must be edited together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatEntry entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSenderId());

        String changeType = entity.getText();
        if (changeType != null) {
            stmt.bindString(3, changeType);
        }
        stmt.bindLong(4, entity.getTimestamp());

        String changes = entity.getLabel();
        if (changes != null) {
            stmt.bindString(5, changes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null;
    }

    @Override
    public ChatEntry readEntity(Cursor cursor, int offset) {
        // With offset 0, TIME_STAMP is read from column 3, the value bindValues wrote at parameter
        // 4. NULL text columns come back as null.
        return new ChatEntry(
                !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null, // id
                cursor.getLong(offset + 1),
                !cursor.isNull(offset + 2) ? cursor.getString(offset + 2) : null,
                cursor.getLong(offset + 3),
                !cursor.isNull(offset + 4) ? cursor.getString(offset + 4) : null);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatEntry entity, long rowId) {
        // Writes the row id assigned on insert into the entity, so hasKey and getKey then report
        // it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatEntry entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Refreshes entity in place from the row at offset. */
    @Override
    protected void readEntity(Cursor cursor, ChatEntry entity, int offset) {
        // Reuses the two-argument reader and hands its result with the target to
        // EntityFields.copy, so the column mapping lives in one place.
        EntityFields.copy(readEntity(cursor, offset), entity);
    }

    @Override
    protected boolean hasKey(ChatEntry entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
