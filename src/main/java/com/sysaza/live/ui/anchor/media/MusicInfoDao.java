/*
 * Maps MusicInfo objects to the MUSIC_INFO table for greenDAO. Properties gives each column an
 * ordinal and createTable lays the columns out in that order. bindValues writes fields into
 * statement slots at ordinal plus one, and readEntity reads them back from cursor positions at
 * offset plus ordinal. The nullable id is the row key, and after an insert the new rowid is copied
 * back into the entity; booleans are stored as 0 or 1 integers.
 */
package com.sysaza.live.ui.anchor.media;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MUSIC_INFO". */
public class MusicInfoDao extends AbstractDao<MusicInfo, Long> {

    /**
     * The quoted table name in createTable and dropTable must match this constant.
     */
    public static final String TABLENAME = "MUSIC_INFO";

    /** Properties of entity MusicInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position. Adding a column means updating createTable,
         * both bindValues overloads and both readEntity methods in the same order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Singer = new Property(1, String.class, "singer", false, "singer");
        public final static Property Song = new Property(2, String.class, "song", false, "song");
        public final static Property Path = new Property(3, String.class, "path", false, "path");
        /**
         * Primitive fields map to NOT NULL columns; the object fields may be null.
         */
        public final static Property Duration = new Property(4, int.class, "duration", false, "duration");
        public final static Property Name = new Property(5, String.class, "name", false, "name");
        public final static Property IsRunning = new Property(6, boolean.class, "isRunning", false, "isRunning");
        public final static Property InMusicList = new Property(7, boolean.class, "inMusicList", false, "inMusicList");
        public final static Property IsSelected = new Property(8, boolean.class, "isSelected", false, "isSelected");
        public final static Property UpdateTime = new Property(9, long.class, "updateTime", false, "updateTime");
    }


    public MusicInfoDao(DaoConfig config, MusicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "id" INTEGER PRIMARY KEY makes the column SQLite's rowid, so an insert with no id gets a
        // new value.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_INFO\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"singer\" TEXT," + // 1: singer
                "\"song\" TEXT," + // 2: song
                "\"path\" TEXT," + // 3: path
                "\"duration\" INTEGER NOT NULL ," + // 4: duration
                "\"name\" TEXT," + // 5: name
                "\"isRunning\" INTEGER NOT NULL ," + // 6: isRunning
                "\"inMusicList\" INTEGER NOT NULL ," + // 7: inMusicList
                "\"isSelected\" INTEGER NOT NULL ," + // 8: isSelected
                "\"updateTime\" INTEGER NOT NULL );"); // 9: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicInfo entity) {
        // Clearing first leaves every slot not bound below as NULL, instead of a value from an
        // earlier use of the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slot numbers are 1-based, so ordinal 0 goes to slot 1.
            stmt.bindLong(1, id);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(2, singer);
        }
 
        String song = entity.getSong();
        if (song != null) {
            stmt.bindString(3, song);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
        stmt.bindLong(5, entity.getDuration());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        // true is written as 1 and false as 0, and readEntity turns any nonzero value back into
        // true.
        stmt.bindLong(7, entity.isRunning() ? 1L: 0L);
        stmt.bindLong(8, entity.isInMusicList() ? 1L: 0L);
        stmt.bindLong(9, entity.isSelected() ? 1L: 0L);
        stmt.bindLong(10, entity.getUpdateTime());
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for greenDAO paths that use a raw
     * SQLiteStatement, so the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(2, singer);
        }
 
        String song = entity.getSong();
        if (song != null) {
            stmt.bindString(3, song);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
        stmt.bindLong(5, entity.getDuration());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.isRunning() ? 1L: 0L);
        stmt.bindLong(8, entity.isInMusicList() ? 1L: 0L);
        stmt.bindLong(9, entity.isSelected() ? 1L: 0L);
        stmt.bindLong(10, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's span in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MusicInfo readEntity(Cursor cursor, int offset) {
        // offset lets the entity start mid-row, with each column read at offset plus its ordinal.
        // For example, with offset 3, updateTime is read from column 12.
        MusicInfo entity = new MusicInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // singer
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // song
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.getInt(offset + 4), // duration
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.getShort(offset + 6) != 0, // isRunning
            cursor.getShort(offset + 7) != 0, // inMusicList
            cursor.getShort(offset + 8) != 0, // isSelected
            cursor.getLong(offset + 9) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MusicInfo entity, int offset) {
        // Refills an existing object from the same positions the constructing readEntity uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSinger(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSong(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRunning(cursor.getShort(offset + 6) != 0);
        entity.setInMusicList(cursor.getShort(offset + 7) != 0);
        entity.setSelected(cursor.getShort(offset + 8) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MusicInfo entity, long rowId) {
        // The new rowid becomes the entity's id, so a later update or delete can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MusicInfo entity) {
        // Returns null for a null entity; hasKey below has no such check and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MusicInfo entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows update() on MusicInfo entities, which MusicDatabase.updateMusic calls.
        return true;
    }
    
}
