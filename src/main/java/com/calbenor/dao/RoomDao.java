package com.calbenor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calbenor.bean.Room;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Room to the ROOM table with a Long key stored in _id. ROOM_INDEX is NOT NULL and
 * reads back as 0 when a row was written without one.
 */
public class RoomDao extends AbstractDao<Room, Long> {
    public static final String TABLENAME = "ROOM";

    public RoomDao(DaoConfig config) {
        super(config);
    }

    public RoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The column order here is the bind order (index n + 1), the cursor order (offset + n) and the
     * ordinal n in Properties; the four change together.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"ROOM_NAME\" TEXT," + //
                "\"ROOM_TYPE\" TEXT," + //
                "\"ROOM_INDEX\" INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Room entity) {
        // Clears what the previous entity bound, so a null field here is written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(2, roomName);
        }
        String roomType = entity.getRoomType();
        if (roomType != null) {
            stmt.bindString(3, roomType);
        }
        stmt.bindLong(4, entity.getRoomIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Room readEntity(Cursor cursor, int offset) {
        return new Room( //
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomType
                cursor.getInt(offset + 3) // roomIndex
        );
    }

    @Override
    public void readEntity(Cursor cursor, Room entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setRoomName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoomIndex(cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(Room entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(Room entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    // Column metadata for the ROOM table, in cursor order.
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property RoomName = new Property(1, String.class, "roomName", false, "ROOM_NAME");
        public static final Property RoomType = new Property(2, String.class, "roomType", false, "ROOM_TYPE");
        public static final Property RoomIndex = new Property(3, int.class, "roomIndex", false, "ROOM_INDEX");
    }
}
