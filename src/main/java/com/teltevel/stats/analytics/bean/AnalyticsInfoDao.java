/*
 * Maps AnalyticsInfo to the ANALYTICS_INFO SQLite table for greenDAO. createTable and dropTable
 * manage the schema, the two bindValues methods copy an entity into a statement's seven
 * parameters, and readKey and readEntity rebuild values from a cursor row starting at a column
 * offset. Everything is positional, so the Property ordinals 0 to 6, the column order in
 * createTable, the bind indexes 1 to 7 and the cursor offsets +0 to +6 must stay in the same
 * order. Because id is the INTEGER PRIMARY KEY, SQLite assigns it when it is bound as NULL, and
 * updateKeyAfterInsert copies that row id back into the entity.
 */
package com.teltevel.stats.analytics.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AnalyticsInfoDao extends AbstractDao<AnalyticsInfo, Long> {

    public static final String TABLENAME = "ANALYTICS_INFO";

    /**
     * Each Property gives ordinal, Java type, property name, primary-key flag and column name;
     * only Id is flagged as key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Event_id = new Property(1, String.class, "event_id", false, "event_id");
        public final static Property Event_name = new Property(2, String.class, "event_name", false, "event_name");
        public final static Property Event_type = new Property(3, Integer.class, "event_type", false, "event_type");
        /**
         * long.class and a NOT NULL column make event_time the one field with no null case.
         */
        public final static Property Event_time = new Property(4, long.class, "event_time", false, "event_time");
        public final static Property Event_info = new Property(5, String.class, "event_info", false, "event_info");
        public final static Property Session_id = new Property(6, String.class, "session_id", false, "session_id");
    }

    public AnalyticsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, creating an existing table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANALYTICS_INFO\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"event_id\" TEXT," + // 1: event_id
                "\"event_name\" TEXT," + // 2: event_name
                "\"event_type\" INTEGER," + // 3: event_type
                "\"event_time\" INTEGER NOT NULL ," + // 4: event_time
                "\"event_info\" TEXT," + // 5: event_info
                "\"session_id\" TEXT);"); // 6: session_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANALYTICS_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AnalyticsInfo entity) {
        // Clears the old bindings first because null fields skip their bind call; a reused
        // statement would otherwise keep the previous entity's value in that slot, and cleared
        // slots bind as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String event_id = entity.getEventId();
        if (event_id != null) {
            stmt.bindString(2, event_id);
        }
 
        String event_name = entity.getEventName();
        if (event_name != null) {
            stmt.bindString(3, event_name);
        }
 
        Integer event_type = entity.getEventType();
        if (event_type != null) {
            stmt.bindLong(4, event_type);
        }
        // Bound unconditionally, since eventTime is a primitive and cannot be null.
        stmt.bindLong(5, entity.getEventTime());
 
        String event_info = entity.getEventInfo();
        if (event_info != null) {
            stmt.bindString(6, event_info);
        }
 
        String session_id = entity.getSessionId();
        if (session_id != null) {
            stmt.bindString(7, session_id);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AnalyticsInfo entity) {
        // Same mapping as the DatabaseStatement variant above, on the raw Android statement; the
        // two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String event_id = entity.getEventId();
        if (event_id != null) {
            stmt.bindString(2, event_id);
        }
 
        String event_name = entity.getEventName();
        if (event_name != null) {
            stmt.bindString(3, event_name);
        }
 
        Integer event_type = entity.getEventType();
        if (event_type != null) {
            stmt.bindLong(4, event_type);
        }
        stmt.bindLong(5, entity.getEventTime());
 
        String event_info = entity.getEventInfo();
        if (event_info != null) {
            stmt.bindString(6, event_info);
        }
 
        String session_id = entity.getSessionId();
        if (session_id != null) {
            stmt.bindString(7, session_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so offset + 0 is id; a NULL id
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AnalyticsInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order; event_type is read with getInt and event_time
        // with no null check.
        AnalyticsInfo entity = new AnalyticsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // event_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // event_name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // event_type
            cursor.getLong(offset + 4), // event_time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // event_info
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // session_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AnalyticsInfo entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEventName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEventType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setEventTime(cursor.getLong(offset + 4));
        entity.setEventInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSessionId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AnalyticsInfo entity, long rowId) {
        // After this, hasKey returns true for the entity, and later updates and deletes address
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AnalyticsInfo entity) {
        // A null entity yields null here, whereas hasKey dereferences its argument directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AnalyticsInfo entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls for this entity type, keyed by id.
        return true;
    }
    
}
