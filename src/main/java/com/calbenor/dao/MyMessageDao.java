/*
 * Converts between MyMessage objects and rows of the twelve-column MY_MESSAGE table for greenDAO.
 * bindValues writes an entity into an insert or update statement by position, the two readEntity
 * methods build or refill a MyMessage from a cursor at a column offset, and updateKeyAfterInsert
 * copies the new row id into the entity. Nullable text fields go through a null check on both
 * sides, while the timestamp and the two flags are always bound and always read as values, with
 * the flags turned into 1 or 0 and back.
 */
package com.calbenor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calbenor.bean.MyMessage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps MyMessage to the MY_MESSAGE table with a Long key stored in _id. TIMESTAMP, SHOWED and
 * IS_SELECTED are NOT NULL; the two flags are stored as 1 or 0.
 */
public class MyMessageDao extends AbstractDao<MyMessage, Long> {
    public static final String TABLENAME = "MY_MESSAGE";

    public MyMessageDao(DaoConfig config) {
        super(config);
    }

    public MyMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The column order here is the bind order (index n + 1), the cursor order (offset + n) and the
     * ordinal n in Properties; the four change together.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws if MY_MESSAGE already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns 6, 7 and 11 (TIMESTAMP, SHOWED, IS_SELECTED) are NOT NULL, so the bind code
        // below must always bind them; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"PHONE_NUMBER\" TEXT," + //
                "\"TITLE\" TEXT," + //
                "\"MESSAGE\" TEXT," + //
                "\"MESSAGE_TYPE_ID\" TEXT," + //
                "\"TIMESTAMP\" INTEGER NOT NULL," + //
                "\"SHOWED\" INTEGER NOT NULL," + //
                "\"DETAIL\" TEXT," + //
                "\"MESSAGE_ID\" TEXT," + //
                "\"MESSAGE_DATE\" TEXT," + //
                "\"IS_SELECTED\" INTEGER NOT NULL," + //
                "\"OTHER_INFO\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MyMessage entity) {
        // Clears what the previous entity bound, so a null field here is written as NULL.
        stmt.clearBindings();
        // A null id leaves index 1 NULL, so the insert gets a new AUTOINCREMENT key; a set id is
        // written as it is.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String phoneNumber = entity.getPhoneNumber();
        // Each nullable text field is bound only when set; after clearBindings an unbound index is
        // written as NULL.
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        String messageTypeId = entity.getMessageTypeId();
        if (messageTypeId != null) {
            stmt.bindString(5, messageTypeId);
        }
        // Bound with no null check because the field is a primitive long; a message never given a
        // time stores 0.
        stmt.bindLong(6, entity.getTimestamp());
        // The flag becomes 1L or 0L, so a read message stores 1 in SHOWED.
        stmt.bindLong(7, entity.getShowed() ? 1L : 0L);
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(8, detail);
        }
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(9, messageId);
        }
        String messageDate = entity.getMessageDate();
        if (messageDate != null) {
            stmt.bindString(10, messageDate);
        }
        // Same 1 or 0 encoding as index 7; for example, a message selected in edit mode and not
        // yet read binds 0 at index 7 and 1 at index 11.
        stmt.bindLong(11, entity.getIsSelected() ? 1L : 0L);
        String otherInfo = entity.getOtherInfo();
        if (otherInfo != null) {
            stmt.bindString(12, otherInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public MyMessage readEntity(Cursor cursor, int offset) {
        // Text columns are null-checked, but the three NOT NULL columns are read straight; for
        // example, with offset 0, SHOWED comes from cursor column 6 and IS_SELECTED from column
        // 10.
        return new MyMessage( //
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phoneNumber
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // messageTypeId
                cursor.getLong(offset + 5), // timestamp
                cursor.getShort(offset + 6) != 0, // showed
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // detail
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // messageId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // messageDate
                cursor.getShort(offset + 10) != 0, // isSelected
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // otherInfo
        );
    }

    @Override
    public void readEntity(Cursor cursor, MyMessage entity, int offset) {
        // Refills an existing MyMessage in place with the same column mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setPhoneNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageTypeId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No null check: the column is NOT NULL, so a value is always there.
        entity.setTimestamp(cursor.getLong(offset + 5));
        // Any non-zero value reads as true, so a stored 1 restores showed as true and 0 as false.
        entity.setShowed(cursor.getShort(offset + 6) != 0);
        entity.setDetail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessageId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMessageDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Decoded the same way as SHOWED, from cursor column offset + 10.
        entity.setIsSelected(cursor.getShort(offset + 10) != 0);
        entity.setOtherInfo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(MyMessage entity, long rowId) {
        // Sets the entity's id to the inserted row id and returns that id as the key.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(MyMessage entity) {
        if (entity != null) {
            // Returns null for a null entity or one that has not been inserted yet.
            return entity.getId();
        }
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class refill an existing message through readEntity(cursor, entity,
        // offset).
        return true;
    }

    // Column metadata for the MY_MESSAGE table, in cursor order.
    public static class Properties {
        /**
         * true marks _id as the primary key; ordinal 0 matches bind index 1 and cursor offset + 0.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property PhoneNumber = new Property(1, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public static final Property Title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public static final Property MessageTypeId = new Property(4, String.class, "messageTypeId", false, "MESSAGE_TYPE_ID");
        /**
         * Typed as primitive long, matching the NOT NULL INTEGER column and the unconditional bind
         * at index 6.
         */
        public static final Property Timestamp = new Property(5, long.class, "timestamp", false, "TIMESTAMP");
        /**
         * boolean.class maps to an INTEGER column holding 1 or 0.
         */
        public static final Property Showed = new Property(6, boolean.class, "showed", false, "SHOWED");
        public static final Property Detail = new Property(7, String.class, "detail", false, "DETAIL");
        public static final Property MessageId = new Property(8, String.class, "messageId", false, "MESSAGE_ID");
        public static final Property MessageDate = new Property(9, String.class, "messageDate", false, "MESSAGE_DATE");
        /**
         * Ordinal 10 matches bind index 11 and cursor offset + 10; like SHOWED it holds 1 or 0.
         */
        public static final Property IsSelected = new Property(10, boolean.class, "isSelected", false, "IS_SELECTED");
        /**
         * Ordinal 11 is the last column, bound at index 12.
         */
        public static final Property OtherInfo = new Property(11, String.class, "otherInfo", false, "OTHER_INFO");
    }
}
