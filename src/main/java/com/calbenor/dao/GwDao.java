/*
 * Converts between Gw objects and rows of the GW table for greenDAO. bindValues writes an entity
 * into an insert or update statement by column position, the two readEntity methods build or
 * refill a Gw from a cursor starting at a given column offset, and updateKeyAfterInsert copies the
 * new row id back into the entity. createTable and dropTable are static so DaoMaster can run them
 * before any DAO instance exists.
 */
package com.calbenor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calbenor.bean.Gw;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Gw to the GW table with a Long key stored in _id. Every column but _id is nullable.
 */
public class GwDao extends AbstractDao<Gw, Long> {
    public static final String TABLENAME = "GW";

    public GwDao(DaoConfig config) {
        super(config);
    }

    public GwDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The column order here is the bind order (index n + 1), the cursor order (offset + n) and the
     * ordinal n in Properties; the four change together.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has a GW table makes
        // execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is AUTOINCREMENT, so an insert with no id bound gets a row id above any used before
        // in this table, never one from a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"GW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"GW_ID\" TEXT," + //
                "\"GW_NAME\" TEXT," + //
                "\"GW_PASSWORD\" TEXT," + //
                "\"STATUS\" TEXT," + //
                "\"GW_TYPE\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GW\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Gw entity) {
        // Clears what the previous entity bound, so a null field here is written as NULL.
        stmt.clearBindings();
        // A null id leaves index 1 as NULL, so the insert gets a new key from SQLite; a set id is
        // written as it is.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String gwId = entity.getGwId();
        if (gwId != null) {
            stmt.bindString(2, gwId);
        }
        String gwName = entity.getGwName();
        if (gwName != null) {
            stmt.bindString(3, gwName);
        }
        String gwPassword = entity.getGwPassword();
        if (gwPassword != null) {
            stmt.bindString(4, gwPassword);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
        String gwType = entity.getGwType();
        if (gwType != null) {
            stmt.bindString(6, gwType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is always the
        // first of them.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Gw readEntity(Cursor cursor, int offset) {
        // Cursor column offset + n goes to constructor argument n; for example, with offset 3,
        // status is read from cursor column 7.
        return new Gw( //
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gwId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gwName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gwPassword
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // gwType
        );
    }

    @Override
    public void readEntity(Cursor cursor, Gw entity, int offset) {
        // Refills a Gw that is already in memory instead of building a new one, with the same
        // column mapping as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setGwId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGwName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGwPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGwType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(Gw entity, long rowId) {
        // Writes rowId into the entity so the caller's object carries its new key, and returns the
        // same value as the key.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(Gw entity) {
        // A null entity, or one not yet inserted, gives a null key.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True tells the base class that an existing Gw may be refilled in place through
        // readEntity(cursor, entity, offset).
        return true;
    }

    // Column metadata for the GW table, in cursor order.
    public static class Properties {
        /**
         * true marks _id as the primary key; ordinal 0 matches bind index 1 and cursor offset + 0.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property GwId = new Property(1, String.class, "gwId", false, "GW_ID");
        public static final Property GwName = new Property(2, String.class, "gwName", false, "GW_NAME");
        public static final Property GwPassword = new Property(3, String.class, "gwPassword", false, "GW_PASSWORD");
        public static final Property Status = new Property(4, String.class, "status", false, "STATUS");
        /**
         * Ordinal 5 matches bind index 6 and cursor offset + 5, the last GW column.
         */
        public static final Property GwType = new Property(5, String.class, "gwType", false, "GW_TYPE");
    }
}
