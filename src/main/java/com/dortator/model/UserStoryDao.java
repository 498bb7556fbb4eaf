/*
 * greenDAO mapping between UserStory entities and the USER_STORY table, which holds an
 * autoincrement key plus two required integers, USER_ID and MAX_SEND_READ_ID. Writes fill those
 * columns from the entity's getTimestamp and getType. Reads pass them back in the same order as
 * the second and third constructor arguments.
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
 * DAO for table "USER_STORY".
*/
public class UserStoryDao extends AbstractDao<UserStory, Long> {

    public static final String TABLENAME = "USER_STORY";

    /**
     * Properties of entity UserStory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        /**
         * An int property: readEntity reads it with getInt, while bindValues writes it with
         * bindLong from getType.
         */
        public final static Property MaxSendReadId = new Property(2, int.class, "maxSendReadId", false, "MAX_SEND_READ_ID");
    }


    public UserStoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_STORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"MAX_SEND_READ_ID\" INTEGER NOT NULL );"); // 2: maxSendReadId
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserStory entity) {
        // Clearing first leaves parameter 1 as NULL when id is null, so the autoincrement key
        // picks the row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Column 2 (USER_ID) is filled from getTimestamp and column 3 (MAX_SEND_READ_ID) from
        // getType; these positions must stay equal to the Properties ordinals plus one.
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindLong(3, entity.getType());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserStory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindLong(3, entity.getType());
    }

    @Override
    public Long getKey(UserStory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public UserStory readEntity(Cursor cursor, int offset) {
        // Reads the key as null when its column is NULL, then the two numbers at offset+1 and
        // offset+2, in the order the UserStory constructor takes them.
        UserStory entity = new UserStory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2) // maxSendReadId
        );
        return entity;
    }
     
    @Override
    protected final Long updateKeyAfterInsert(UserStory entity, long rowId) {
        // Stores the generated row id in the entity, so hasKey becomes true after the first
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** Refreshes entity in place from the row at offset. */
    @Override
    protected void readEntity(Cursor cursor, UserStory entity, int offset) {
        EntityFields.copy(readEntity(cursor, offset), entity);
    }

    @Override
    protected boolean hasKey(UserStory entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO update and refresh existing UserStory instances in place.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
