/*
 * Maps ConversationEntity objects to rows of the SQLite table "conversation" and back for
 * greenDAO's AbstractDao, keyed by the long conversation id. One column order runs through the
 * Properties ordinals, createTable, both bindValues overloads and both readEntity overloads:
 * column ordinal n is bound at statement parameter n + 1 and read at cursor position offset + n.
 * AbstractDao calls bindValues when it writes a row and readKey or readEntity when it loads one. A
 * column added, removed or moved must therefore change all five places together. String columns
 * may hold NULL, while the numeric and boolean columns are declared NOT NULL.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cloud.im.database.entity.ConversationEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "conversation", in the style greenDAO generates for ConversationEntity.
 */
public class IMConversationPODao extends AbstractDao<ConversationEntity, Long> {

    /**
     * Same table name that createTable and dropTable write, quoted, into their SQL.
     */
    public static final String TABLENAME = "conversation";

    /**
     * Properties of entity ConversationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * ConvId is the only one flagged as primary key, and its ordinal 0 is the position
         * readEntity adds to offset.
         */
        public final static Property ConvId = new Property(0, long.class, "convId", true, "CONV_ID");
        /**
         * The constant is named Type but its field name is "convType" and its column CONV_TYPE;
         * queries use the constant.
         */
        public final static Property Type = new Property(1, int.class, "convType", false, "CONV_TYPE");
        public final static Property ConvName = new Property(2, String.class, "convName", false, "CONV_NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property LastMessageId = new Property(4, String.class, "lastMessageId", false, "LAST_MESSAGE_ID");
        public final static Property LastUpdateTime = new Property(5, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property LastUpdateMessage = new Property(6, String.class, "lastUpdateMessage", false, "LAST_UPDATE_MESSAGE");
        public final static Property LastUpdateStatus = new Property(7, int.class, "lastUpdateStatus", false, "LAST_UPDATE_STATUS");
        public final static Property UnreadCount = new Property(8, int.class, "unreadCount", false, "UNREAD_COUNT");
        /**
         * The boolean is kept in an INTEGER column as 1 or 0, written by bindValues and turned
         * back into a boolean by readEntity.
         */
        public final static Property IsStickyTop = new Property(9, boolean.class, "isStickyTop", false, "IS_STICKY_TOP");
        public final static Property Ext = new Property(10, String.class, "ext", false, "EXT");
        public final static Property ConvSettings = new Property(11, String.class, "convSettings", false, "CONV_SETTINGS");
    }

    public IMConversationPODao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao along with the table configuration.
     */
    public IMConversationPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table alone; with false, SQLite reports an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CONV_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it the row's rowid as
        // well.
        db.execSQL("CREATE TABLE " + constraint + "\"conversation\" (" + //
                "\"CONV_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: convId
                "\"CONV_TYPE\" INTEGER NOT NULL ," + // 1: convType
                "\"CONV_NAME\" TEXT ," + // 2: convName
                "\"AVATAR\" TEXT ," + // 3: avatar
                "\"LAST_MESSAGE_ID\" TEXT ," + // 4: lastMessageId
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + // 5: lastUpdateTime
                "\"LAST_UPDATE_MESSAGE\" TEXT ," + // 6: lastUpdateMessage
                "\"LAST_UPDATE_STATUS\" INTEGER NOT NULL ," + // 7: lastUpdateStatus
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 8: unreadCount
                "\"IS_STICKY_TOP\" INTEGER NOT NULL ," + // 9: isStickyTop
                "\"EXT\" TEXT ," + // 10: ext
                "\"CONV_SETTINGS\" TEXT );"); // 11: convSettings
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversation\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationEntity entity) {
        // Clearing resets every parameter to NULL, so a null string field, which the checks below
        // leave unbound, is written as SQL NULL rather than a value left over from an earlier row
        // bound to the same statement.
        stmt.clearBindings();
        // Parameter 1 is ordinal 0, and every index below is the Property ordinal plus one; for
        // example ext, ordinal 10, is bound at 11.
        stmt.bindLong(1, entity.getConvId());
        stmt.bindLong(2, entity.getConvType());
        String convName = entity.getConvName();
        if (convName != null) {
            stmt.bindString(3, convName);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        String lastMessageId = entity.getLastMessageId();
        if (lastMessageId != null) {
            stmt.bindString(5, lastMessageId);
        }
        stmt.bindLong(6, entity.getLastUpdateTime());
        String lastUpdateMessage = entity.getLastUpdateMessage();
        if (lastUpdateMessage != null) {
            stmt.bindString(7, lastUpdateMessage);
        }
        stmt.bindLong(8, entity.getLastUpdateStatus());
        stmt.bindLong(9, entity.getUnreadCount());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(10, entity.isStickyTop() ? 1L : 0L);
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(11, ext);
        }
        String convSettings = entity.getConvSettings();
        if (convSettings != null) {
            stmt.bindString(12, convSettings);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationEntity entity) {
        // Binds exactly as the DatabaseStatement overload does, but against Android's
        // SQLiteStatement; the two bodies must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getConvId());
        stmt.bindLong(2, entity.getConvType());
        String convName = entity.getConvName();
        if (convName != null) {
            stmt.bindString(3, convName);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        String lastMessageId = entity.getLastMessageId();
        if (lastMessageId != null) {
            stmt.bindString(5, lastMessageId);
        }
        stmt.bindLong(6, entity.getLastUpdateTime());
        String lastUpdateMessage = entity.getLastUpdateMessage();
        if (lastUpdateMessage != null) {
            stmt.bindString(7, lastUpdateMessage);
        }
        stmt.bindLong(8, entity.getLastUpdateStatus());
        stmt.bindLong(9, entity.getUnreadCount());
        stmt.bindLong(10, entity.isStickyTop() ? 1L : 0L);
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(11, ext);
        }
        String convSettings = entity.getConvSettings();
        if (convSettings != null) {
            stmt.bindString(12, convSettings);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's range, so only offset + 0 is read; offset
        // lets the entity's columns start partway through a wider cursor row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public ConversationEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twelve consecutive columns starting at offset, passed in
        // constructor parameter order; string columns go through isNull so SQL NULL comes back as
        // Java null.
        return new ConversationEntity( //
            cursor.getLong(offset + 0), // convId
            cursor.getInt(offset + 1), // convType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // convName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastMessageId
            cursor.getLong(offset + 5), // lastUpdateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastUpdateMessage
            cursor.getInt(offset + 7), // lastUpdateStatus
            cursor.getInt(offset + 8), // unreadCount
            cursor.getShort(offset + 9) != 0, // isStickyTop
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ext
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // convSettings
        );
    }

    @Override
    public void readEntity(Cursor cursor, ConversationEntity entity, int offset) {
        // Refills an existing instance with the same column-to-field mapping as the constructor
        // form, so the two readEntity overloads must change together.
        entity.setConvId(cursor.getLong(offset + 0));
        entity.setConvType(cursor.getInt(offset + 1));
        entity.setConvName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastMessageId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastUpdateTime(cursor.getLong(offset + 5));
        entity.setLastUpdateMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastUpdateStatus(cursor.getInt(offset + 7));
        entity.setUnreadCount(cursor.getInt(offset + 8));
        // Any nonzero stored value reads as true; the 1 written by bindValues gives true and 0
        // gives false.
        entity.setStickyTop(cursor.getShort(offset + 9) != 0);
        entity.setExt(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setConvSettings(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(ConversationEntity entity, long rowId) {
        // Returns the entity's own convId and ignores rowId; because CONV_ID is the rowid, an
        // insert that bound convId produces a rowId equal to it.
        return entity.getConvId();
    }

    @Override
    public Long getKey(ConversationEntity entity) {
        // A null entity yields a null key; otherwise the primitive convId is boxed, so 0 comes
        // back as an ordinary key.
        return entity != null ? entity.getConvId() : null;
    }

    @Override
    public boolean hasKey(ConversationEntity entity) {
        // The key is a primitive long that always holds a value, so every entity counts as keyed,
        // including one whose convId is still 0.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed at true for every ConversationEntity; nothing here checks the individual entity.
        return true;
    }
}
