/*
 * Maps CacheEntity objects to rows of the eight-column anchor_task table for greenDAO. createTable
 * and dropTable issue the DDL. bindValues writes eight entity getters into statement slots 1 to 8,
 * and the readEntity overloads read the same eight cursor columns back, starting at a given
 * offset. The Properties ordinals, the CREATE TABLE column list, the bind slots and the cursor
 * reads are matched by position alone, so they must be changed together.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.cloud.im.database.entity.CacheEntity;

/**
 * DAO for table "anchor_task".
*/
public class AnchorTaskPODao extends AbstractDao<CacheEntity, Long> {

    /**
     * The SQL below repeats anchor_task literally, so changing this constant alone does not rename
     * the table.
     */
    public static final String TABLENAME = "anchor_task";

    /**
     * Properties of the anchor task entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which matches the cursor offset used
         * in readEntity. Uid is the only primary key and maps to _id.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property StartTime = new Property(1, long.class, "startTime", false, "START_TIME");
        public final static Property Week = new Property(2, int.class, "week", false, "WEEK");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property HasReported = new Property(4, boolean.class, "hasReported", false, "HAS_REPORTED");
        public final static Property ImageProgress = new Property(5, int.class, "imageProgress", false, "IMAGE_PROGRESS");
        public final static Property VoiceProgress = new Property(6, int.class, "voiceProgress", false, "VOICE_PROGRESS");
        public final static Property ResponseProgress = new Property(7, int.class, "responseProgress", false, "RESPONSE_PROGRESS");
    }


    public AnchorTaskPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also guards the index creation, so with ifNotExists true, calling
        // createTable on an existing schema creates nothing and raises no SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"anchor_task\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"START_TIME\" INTEGER NOT NULL ," + // 1: startTime
                "\"WEEK\" INTEGER NOT NULL ," + // 2: week
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"HAS_REPORTED\" INTEGER NOT NULL ," + // 4: hasReported
                "\"IMAGE_PROGRESS\" INTEGER NOT NULL ," + // 5: imageProgress
                "\"VOICE_PROGRESS\" INTEGER NOT NULL ," + // 6: voiceProgress
                "\"RESPONSE_PROGRESS\" INTEGER NOT NULL );"); // 7: responseProgress
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_anchor_task__id" +
                " ON \"anchor_task\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"anchor_task\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheEntity entity) {
        // Clearing first drops parameters left over from a previous use of the statement. Slots
        // follow column order: id to _id, time to START_TIME, type to WEEK, direction to STATUS,
        // read to HAS_REPORTED, status to IMAGE_PROGRESS, sendStatus to VOICE_PROGRESS,
        // unreadCount to RESPONSE_PROGRESS.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getDirection());
        // SQLite has no boolean type, so read is stored as 1 or 0, and readEntity treats any
        // nonzero value as true.
        stmt.bindLong(5, entity.isRead() ? 1L: 0L);
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getSendStatus());
        stmt.bindLong(8, entity.getUnreadCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheEntity entity) {
        // Same slot pairing as the DatabaseStatement overload above; edit both together.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getDirection());
        stmt.bindLong(5, entity.isRead() ? 1L: 0L);
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getSendStatus());
        stmt.bindLong(8, entity.getUnreadCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's segment; offset shifts every read when that
        // segment does not begin at cursor index 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CacheEntity readEntity(Cursor cursor, int offset) {
        // Uses the eight-argument constructor in column order, so the cursor must hold all eight
        // columns from offset onward.
        CacheEntity entity = new CacheEntity( //
            cursor.getLong(offset + 0), // uid
            cursor.getLong(offset + 1), // startTime
            cursor.getInt(offset + 2), // week
            cursor.getInt(offset + 3), // status
            cursor.getShort(offset + 4) != 0, // hasReported
            cursor.getInt(offset + 5), // imageProgress
            cursor.getInt(offset + 6), // voiceProgress
            cursor.getInt(offset + 7) // responseProgress
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CacheEntity entity, int offset) {
        // Fills an existing entity in place with the same column-to-field pairing as bindValues,
        // so a row that is written and read back gives the same field values.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setDirection(cursor.getInt(offset + 3));
        entity.setRead(cursor.getShort(offset + 4) != 0);
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setSendStatus(cursor.getInt(offset + 6));
        entity.setUnreadCount(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CacheEntity entity, long rowId) {
        // The SQLite row id becomes the entity's id, so the entity carries its assigned key after
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CacheEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheEntity entity) {
        // Any call fails at run time, so callers cannot use hasKey with this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
