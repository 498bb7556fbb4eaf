/*
 * greenDAO mapping between MessageIdentity entities and the SAVED_MESSAGES table, which holds an
 * autoincrement key and three required numbers: self user id, saved message id and message id. The
 * key column goes through the entity's getUserId and setUserId, so insert, key lookup, hasKey and
 * post-insert update all rely on that pair. bindValues sends values out in column order, and
 * readEntity reads them back at the same positions.
 */
package com.dortator.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAVED_MESSAGES".
*/
public class SavedMessagesDao extends AbstractDao<MessageIdentity, Long> {

    public static final String TABLENAME = "SAVED_MESSAGES";

    /**
     * Properties of entity MessageIdentity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal matches the column's position in the CREATE TABLE below and in readEntity's
         * offsets; bind positions are one higher because statement parameters start at 1.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property SelfUserId = new Property(1, long.class, "selfUserId", false, "SELF_USER_ID");
        public final static Property SavedMessageId = new Property(2, long.class, "savedMessageId", false, "SAVED_MESSAGE_ID");
        public final static Property MessageId = new Property(3, long.class, "messageId", false, "MESSAGE_ID");
    }


    public SavedMessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SAVED_MESSAGES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"SELF_USER_ID\" INTEGER NOT NULL ," + // 1: selfUserId
                "\"SAVED_MESSAGE_ID\" INTEGER NOT NULL ," + // 2: savedMessageId
                "\"MESSAGE_ID\" INTEGER NOT NULL );"); // 3: messageId
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageIdentity entity) {
        // Clearing first matters when the key is null: parameter 1 is then left unbound, SQLite
        // treats it as NULL, and the autoincrement column assigns a new row id.
        stmt.clearBindings();
 
        Long ID = entity.getUserId();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        stmt.bindLong(2, entity.getSelfUserId());
        stmt.bindLong(3, entity.getSavedMessageId());
        stmt.bindLong(4, entity.getMessageId());
    }

    /**
     * Same bindings as the SQLiteStatement overload, for greenDAO's database wrapper; a new column
     * has to be added to both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageIdentity entity) {
        stmt.clearBindings();
 
        Long ID = entity.getUserId();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        stmt.bindLong(2, entity.getSelfUserId());
        stmt.bindLong(3, entity.getSavedMessageId());
        stmt.bindLong(4, entity.getMessageId());
    }

    @Override
    public Long getKey(MessageIdentity entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public MessageIdentity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so a query with other columns
        // ahead of them still reads positions 0 to 3 relative to it.
        MessageIdentity entity = new MessageIdentity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.getLong(offset + 1), // selfUserId
            cursor.getLong(offset + 2), // savedMessageId
            cursor.getLong(offset + 3) // messageId
        );
        return entity;
    }
     
    @Override
    protected final Long updateKeyAfterInsert(MessageIdentity entity, long rowId) {
        // Writes the new row id back into the entity through setUserId, after which hasKey returns
        // true for it.
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** Refreshes entity in place from the row at offset. */
    @Override
    protected void readEntity(Cursor cursor, MessageIdentity entity, int offset) {
        EntityFields.copy(readEntity(cursor, offset), entity);
    }

    @Override
    protected boolean hasKey(MessageIdentity entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
