/*
 * Maps ChatMessageEntity objects to rows of the SQLite table "message" and back for greenDAO's
 * AbstractDao, keyed by the String message id. Thirty-six columns share one order across
 * Properties, createTable, both bindValues overloads and both readEntity overloads: ordinal n is
 * bound at parameter n + 1 and read at cursor position offset + n. AbstractDao writes through
 * bindValues and loads through readKey and readEntity, while getKey, hasKey and
 * updateKeyAfterInsert tell it how to find the key. Unlike a primitive long key, this String key
 * can be null on an entity, and hasKey reports that case.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cloud.im.database.entity.ChatMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "message", in the style greenDAO generates for ChatMessageEntity.
 */
public class IMMessagePODao extends AbstractDao<ChatMessageEntity, String> {

    /**
     * Same table name that createTable and dropTable write, quoted, into their SQL.
     */
    public static final String TABLENAME = "message";

    /**
     * Properties of entity ChatMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * MsgId is the only property flagged as primary key, and its String type is why the DAO's
         * key type parameter is String.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        /**
         * Kept as INTEGER NOT NULL with no foreign-key clause in createTable; the conversation
         * table's key column has the same name, CONV_ID.
         */
        public final static Property ConvId = new Property(1, long.class, "convId", false, "CONV_ID");
        public final static Property FromId = new Property(2, long.class, "fromId", false, "FROM_ID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property RelationType = new Property(5, int.class, "relationType", false, "RELATION_TYPE");
        public final static Property TalkType = new Property(6, int.class, "talkType", false, "TALK_TYPE");
        public final static Property FromNick = new Property(7, String.class, "fromNick", false, "FROM_NICK");
        public final static Property Avatar = new Property(8, String.class, "avatar", false, "AVATAR");
        /**
         * Seq and Timestamp are long fields, bound with bindLong and read with getLong, so their
         * full 64-bit range is kept.
         */
        public final static Property Seq = new Property(9, long.class, "seq", false, "SEQ");
        public final static Property Timestamp = new Property(10, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Ttl = new Property(11, int.class, "ttl", false, "TTL");
        public final static Property MsgType = new Property(12, int.class, "msgType", false, "MSG_TYPE");
        public final static Property SubType = new Property(13, int.class, "subType", false, "SUB_TYPE");
        public final static Property Direction = new Property(14, int.class, "direction", false, "DIRECTION");
        /**
         * Latitude and Longitude are Java floats in REAL columns, bound with bindDouble and read
         * back with getFloat.
         */
        public final static Property Latitude = new Property(15, float.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(16, float.class, "longitude", false, "LONGITUDE");
        public final static Property Level = new Property(17, int.class, "level", false, "LEVEL");
        public final static Property Gender = new Property(18, int.class, "gender", false, "GENDER");
        public final static Property Age = new Property(19, String.class, "age", false, "AGE");
        public final static Property Country = new Property(20, String.class, "country", false, "COUNTRY");
        public final static Property CountryIcon = new Property(21, String.class, "countryIcon", false, "COUNTRY_ICON");
        public final static Property Extension = new Property(22, String.class, "extension", false, "EXTENSION");
        public final static Property FromUserType = new Property(23, int.class, "fromUserType", false, "FROM_USER_TYPE");
        public final static Property ToUserType = new Property(24, int.class, "toUserType", false, "TO_USER_TYPE");
        /**
         * The boolean is kept in an INTEGER column as 1 or 0; Flag at ordinal 32 is stored the
         * same way.
         */
        public final static Property Typing = new Property(25, boolean.class, "typing", false, "TYPING");
        public final static Property TypingTime = new Property(26, int.class, "typingTime", false, "TYPING_TIME");
        public final static Property Lang = new Property(27, String.class, "lang", false, "LANG");
        /**
         * The constants, field names and columns for TranlateState and TranlatedContent all use
         * this spelling, so queries and accessors must too.
         */
        public final static Property TranlateState = new Property(28, int.class, "tranlateState", false, "TRANLATE_STATE");
        public final static Property TranlatedContent = new Property(29, String.class, "tranlatedContent", false, "TRANLATED_CONTENT");
        public final static Property LocalId = new Property(30, int.class, "localId", false, "LOCAL_ID");
        public final static Property Cookie = new Property(31, long.class, "cookie", false, "COOKIE");
        public final static Property Flag = new Property(32, boolean.class, "flag", false, "FLAG");
        public final static Property FlagValue = new Property(33, int.class, "flagValue", false, "FLAG_VALUE");
        public final static Property SendState = new Property(34, int.class, "sendState", false, "SEND_STATE");
        /**
         * SendExtra has the last ordinal, 35, and is therefore bound at parameter 36 and read at
         * offset + 35.
         */
        public final static Property SendExtra = new Property(35, String.class, "sendExtra", false, "SEND_EXTRA");
    }

    public IMMessagePODao(DaoConfig config) {
        super(config);
    }

    public IMMessagePODao(DaoConfig config, DaoSession daoSession) {
        // Passes the session on to AbstractDao along with the table configuration.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table alone; with false, SQLite reports an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MSG_ID is a TEXT primary key, so unlike an INTEGER PRIMARY KEY it is not the rowid, and
        // SQLite keeps a separate rowid for each row.
        db.execSQL("CREATE TABLE " + constraint + "\"message\" (" + //
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"CONV_ID\" INTEGER NOT NULL ," + // 1: convId
                "\"FROM_ID\" INTEGER NOT NULL ," + // 2: fromId
                "\"CONTENT\" TEXT ," + // 3: content
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"RELATION_TYPE\" INTEGER NOT NULL ," + // 5: relationType
                "\"TALK_TYPE\" INTEGER NOT NULL ," + // 6: talkType
                "\"FROM_NICK\" TEXT ," + // 7: fromNick
                "\"AVATAR\" TEXT ," + // 8: avatar
                "\"SEQ\" INTEGER NOT NULL ," + // 9: seq
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 10: timestamp
                "\"TTL\" INTEGER NOT NULL ," + // 11: ttl
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 12: msgType
                "\"SUB_TYPE\" INTEGER NOT NULL ," + // 13: subType
                "\"DIRECTION\" INTEGER NOT NULL ," + // 14: direction
                "\"LATITUDE\" REAL NOT NULL ," + // 15: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 16: longitude
                "\"LEVEL\" INTEGER NOT NULL ," + // 17: level
                "\"GENDER\" INTEGER NOT NULL ," + // 18: gender
                "\"AGE\" TEXT ," + // 19: age
                "\"COUNTRY\" TEXT ," + // 20: country
                "\"COUNTRY_ICON\" TEXT ," + // 21: countryIcon
                "\"EXTENSION\" TEXT ," + // 22: extension
                "\"FROM_USER_TYPE\" INTEGER NOT NULL ," + // 23: fromUserType
                "\"TO_USER_TYPE\" INTEGER NOT NULL ," + // 24: toUserType
                "\"TYPING\" INTEGER NOT NULL ," + // 25: typing
                "\"TYPING_TIME\" INTEGER NOT NULL ," + // 26: typingTime
                "\"LANG\" TEXT ," + // 27: lang
                "\"TRANLATE_STATE\" INTEGER NOT NULL ," + // 28: tranlateState
                "\"TRANLATED_CONTENT\" TEXT ," + // 29: tranlatedContent
                "\"LOCAL_ID\" INTEGER NOT NULL ," + // 30: localId
                "\"COOKIE\" INTEGER NOT NULL ," + // 31: cookie
                "\"FLAG\" INTEGER NOT NULL ," + // 32: flag
                "\"FLAG_VALUE\" INTEGER NOT NULL ," + // 33: flagValue
                "\"SEND_STATE\" INTEGER NOT NULL ," + // 34: sendState
                "\"SEND_EXTRA\" TEXT );"); // 35: sendExtra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessageEntity entity) {
        // Clearing resets every parameter to NULL, so string fields that the null checks leave
        // unbound are written as SQL NULL instead of values left over from an earlier row bound to
        // the same statement.
        stmt.clearBindings();
        // A null msgId leaves parameter 1 as NULL, and an insert with it fails the NOT NULL
        // constraint on MSG_ID.
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
        // Parameter 2 is ordinal 1; every index in this method is the Property ordinal plus one,
        // and int fields widen to long in bindLong without loss.
        stmt.bindLong(2, entity.getConvId());
        stmt.bindLong(3, entity.getFromId());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getRelationType());
        stmt.bindLong(7, entity.getTalkType());
        String fromNick = entity.getFromNick();
        if (fromNick != null) {
            stmt.bindString(8, fromNick);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
        stmt.bindLong(10, entity.getSeq());
        stmt.bindLong(11, entity.getTimestamp());
        stmt.bindLong(12, entity.getTtl());
        stmt.bindLong(13, entity.getMsgType());
        stmt.bindLong(14, entity.getSubType());
        stmt.bindLong(15, entity.getDirection());
        // The float widens exactly to double, and getFloat in readEntity narrows it back to the
        // same float, so a stored coordinate survives the round trip unchanged.
        stmt.bindDouble(16, entity.getLatitude());
        stmt.bindDouble(17, entity.getLongitude());
        stmt.bindLong(18, entity.getLevel());
        stmt.bindLong(19, entity.getGender());
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(20, age);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(21, country);
        }
        String countryIcon = entity.getCountryIcon();
        if (countryIcon != null) {
            stmt.bindString(22, countryIcon);
        }
        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(23, extension);
        }
        stmt.bindLong(24, entity.getFromUserType());
        stmt.bindLong(25, entity.getToUserType());
        // true is stored as 1 and false as 0, since SQLite has no boolean type.
        stmt.bindLong(26, entity.isTyping() ? 1L : 0L);
        stmt.bindLong(27, entity.getTypingTime());
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(28, lang);
        }
        stmt.bindLong(29, entity.getTranlateState());
        String tranlatedContent = entity.getTranlatedContent();
        if (tranlatedContent != null) {
            stmt.bindString(30, tranlatedContent);
        }
        stmt.bindLong(31, entity.getLocalId());
        stmt.bindLong(32, entity.getCookie());
        // Same 1/0 encoding for flag, decoded in readEntity by testing for nonzero.
        stmt.bindLong(33, entity.isFlag() ? 1L : 0L);
        stmt.bindLong(34, entity.getFlagValue());
        stmt.bindLong(35, entity.getSendState());
        String sendExtra = entity.getSendExtra();
        if (sendExtra != null) {
            // Parameter 36 is the last one, matching the 36 columns declared in createTable.
            stmt.bindString(36, sendExtra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessageEntity entity) {
        // Binds exactly as the DatabaseStatement overload does, but against Android's
        // SQLiteStatement; the two bodies must stay identical.
        stmt.clearBindings();
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
        stmt.bindLong(2, entity.getConvId());
        stmt.bindLong(3, entity.getFromId());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getRelationType());
        stmt.bindLong(7, entity.getTalkType());
        String fromNick = entity.getFromNick();
        if (fromNick != null) {
            stmt.bindString(8, fromNick);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
        stmt.bindLong(10, entity.getSeq());
        stmt.bindLong(11, entity.getTimestamp());
        stmt.bindLong(12, entity.getTtl());
        stmt.bindLong(13, entity.getMsgType());
        stmt.bindLong(14, entity.getSubType());
        stmt.bindLong(15, entity.getDirection());
        // The same exact float-to-double widening as in the other overload.
        stmt.bindDouble(16, entity.getLatitude());
        stmt.bindDouble(17, entity.getLongitude());
        stmt.bindLong(18, entity.getLevel());
        stmt.bindLong(19, entity.getGender());
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(20, age);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(21, country);
        }
        String countryIcon = entity.getCountryIcon();
        if (countryIcon != null) {
            stmt.bindString(22, countryIcon);
        }
        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(23, extension);
        }
        stmt.bindLong(24, entity.getFromUserType());
        stmt.bindLong(25, entity.getToUserType());
        stmt.bindLong(26, entity.isTyping() ? 1L : 0L);
        stmt.bindLong(27, entity.getTypingTime());
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(28, lang);
        }
        stmt.bindLong(29, entity.getTranlateState());
        String tranlatedContent = entity.getTranlatedContent();
        if (tranlatedContent != null) {
            stmt.bindString(30, tranlatedContent);
        }
        stmt.bindLong(31, entity.getLocalId());
        stmt.bindLong(32, entity.getCookie());
        // Same 1/0 encoding for flag as in the other overload.
        stmt.bindLong(33, entity.isFlag() ? 1L : 0L);
        stmt.bindLong(34, entity.getFlagValue());
        stmt.bindLong(35, entity.getSendState());
        String sendExtra = entity.getSendExtra();
        if (sendExtra != null) {
            stmt.bindString(36, sendExtra);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // An SQL NULL in the key position comes back as a null String, the same value getKey gives
        // for an entity without a msgId.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ChatMessageEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 36 consecutive columns starting at offset; arguments are
        // positional, so their order must match both the column order and the ChatMessageEntity
        // constructor's parameter order, and string columns go through isNull so NULL becomes
        // null.
        return new ChatMessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // msgId
            cursor.getLong(offset + 1), // convId
            cursor.getLong(offset + 2), // fromId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getInt(offset + 4), // status
            cursor.getInt(offset + 5), // relationType
            cursor.getInt(offset + 6), // talkType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fromNick
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatar
            cursor.getLong(offset + 9), // seq
            cursor.getLong(offset + 10), // timestamp
            cursor.getInt(offset + 11), // ttl
            cursor.getInt(offset + 12), // msgType
            cursor.getInt(offset + 13), // subType
            cursor.getInt(offset + 14), // direction
            cursor.getFloat(offset + 15), // latitude
            cursor.getFloat(offset + 16), // longitude
            cursor.getInt(offset + 17), // level
            cursor.getInt(offset + 18), // gender
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // age
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // country
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // countryIcon
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // extension
            cursor.getInt(offset + 23), // fromUserType
            cursor.getInt(offset + 24), // toUserType
            cursor.getShort(offset + 25) != 0, // typing
            cursor.getInt(offset + 26), // typingTime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // lang
            cursor.getInt(offset + 28), // tranlateState
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // tranlatedContent
            cursor.getInt(offset + 30), // localId
            cursor.getLong(offset + 31), // cookie
            cursor.getShort(offset + 32) != 0, // flag
            cursor.getInt(offset + 33), // flagValue
            cursor.getInt(offset + 34), // sendState
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // sendExtra
        );
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessageEntity entity, int offset) {
        // Refills an existing instance with the same column-to-field mapping as the constructor
        // form, so the two readEntity overloads must change together.
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConvId(cursor.getLong(offset + 1));
        entity.setFromId(cursor.getLong(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setRelationType(cursor.getInt(offset + 5));
        entity.setTalkType(cursor.getInt(offset + 6));
        entity.setFromNick(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSeq(cursor.getLong(offset + 9));
        entity.setTimestamp(cursor.getLong(offset + 10));
        entity.setTtl(cursor.getInt(offset + 11));
        entity.setMsgType(cursor.getInt(offset + 12));
        entity.setSubType(cursor.getInt(offset + 13));
        entity.setDirection(cursor.getInt(offset + 14));
        // REAL values are read with getFloat to match the float fields they came from.
        entity.setLatitude(cursor.getFloat(offset + 15));
        entity.setLongitude(cursor.getFloat(offset + 16));
        entity.setLevel(cursor.getInt(offset + 17));
        entity.setGender(cursor.getInt(offset + 18));
        entity.setAge(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCountry(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCountryIcon(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setExtension(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFromUserType(cursor.getInt(offset + 23));
        entity.setToUserType(cursor.getInt(offset + 24));
        // Any nonzero stored value reads as true; the 1 written by bindValues gives true, as with
        // flag below.
        entity.setTyping(cursor.getShort(offset + 25) != 0);
        entity.setTypingTime(cursor.getInt(offset + 26));
        entity.setLang(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTranlateState(cursor.getInt(offset + 28));
        entity.setTranlatedContent(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLocalId(cursor.getInt(offset + 30));
        entity.setCookie(cursor.getLong(offset + 31));
        entity.setFlag(cursor.getShort(offset + 32) != 0);
        entity.setFlagValue(cursor.getInt(offset + 33));
        entity.setSendState(cursor.getInt(offset + 34));
        // Last column, offset + 35, completing the 36 read by the constructor form.
        entity.setSendExtra(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
    }

    @Override
    protected final String updateKeyAfterInsert(ChatMessageEntity entity, long rowId) {
        // Returns the msgId already on the entity and ignores rowId, because the TEXT key is not
        // the rowid and the rowid SQLite assigns is a different number.
        return entity.getMsgId();
    }

    @Override
    public String getKey(ChatMessageEntity entity) {
        // A null entity yields a null key; otherwise the msgId is returned as is, which can itself
        // be null.
        return entity != null ? entity.getMsgId() : null;
    }

    @Override
    public boolean hasKey(ChatMessageEntity entity) {
        // Unlike the long-keyed DAOs, this checks the value: an entity whose msgId is null counts
        // as having no key.
        return entity.getMsgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed at true for every ChatMessageEntity; nothing here checks the individual entity.
        return true;
    }
}
