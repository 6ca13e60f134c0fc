/*
 * Converts between MyETDeviceContainer objects and rows of the two-column MY_ETDEVICE_CONTAINER
 * table for greenDAO. bindValues writes an entity into an insert or update statement, the two
 * readEntity methods build or refill one from a cursor at a column offset, and
 * updateKeyAfterInsert stores the new row id back in the entity.
 */
package com.calbenor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calbenor.bean.MyETDeviceContainer;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps MyETDeviceContainer to the MY_ETDEVICE_CONTAINER table with a Long key stored in _id.
 */
public class MyETDeviceContainerDao extends AbstractDao<MyETDeviceContainer, Long> {
    public static final String TABLENAME = "MY_ETDEVICE_CONTAINER";

    public MyETDeviceContainerDao(DaoConfig config) {
        super(config);
    }

    public MyETDeviceContainerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The column order here is the bind order (index n + 1), the cursor order (offset + n) and the
     * ordinal n in Properties; the four change together.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps each new _id above every id used before in this table, so a deleted
        // row's key is not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_ETDEVICE_CONTAINER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"DEFAULT_DEVICE_TYPE\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_ETDEVICE_CONTAINER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MyETDeviceContainer entity) {
        // Clears what the previous entity bound, so a null field here is written as NULL.
        stmt.clearBindings();
        // When id is null, index 1 stays NULL and SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String defaultDeviceType = entity.getDefaultDeviceType();
        if (defaultDeviceType != null) {
            // A null defaultDeviceType leaves index 2 NULL, which the nullable TEXT column
            // accepts.
            stmt.bindString(2, defaultDeviceType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public MyETDeviceContainer readEntity(Cursor cursor, int offset) {
        // Argument order follows cursor order: offset + 0 is the id, offset + 1 is
        // defaultDeviceType.
        return new MyETDeviceContainer( //
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // defaultDeviceType
        );
    }

    @Override
    public void readEntity(Cursor cursor, MyETDeviceContainer entity, int offset) {
        // Refills an existing object in place, field by field, with the same mapping as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setDefaultDeviceType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(MyETDeviceContainer entity, long rowId) {
        // Sets the entity's id to the inserted row id and returns that id as the key.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(MyETDeviceContainer entity) {
        // Returns null for a null entity or one that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class refill an existing object through readEntity(cursor, entity,
        // offset).
        return true;
    }

    // Column metadata for the MY_ETDEVICE_CONTAINER table, in cursor order.
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 matches bind index 2 and cursor offset + 1.
         */
        public static final Property DefaultDeviceType = new Property(1, String.class, "defaultDeviceType", false, "DEFAULT_DEVICE_TYPE");
    }
}
