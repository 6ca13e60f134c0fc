package com.calbenor.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The app's database schema: registers every DAO and creates or drops all their tables together.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates every table, each only when it is not there yet.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DeviceDao.createTable(db, ifNotExists);
        RoomDao.createTable(db, ifNotExists);
        GwDao.createTable(db, ifNotExists);
        MyMessageDao.createTable(db, ifNotExists);
        HostControlDeviceDao.createTable(db, ifNotExists);
        MyETDeviceContainerDao.createTable(db, ifNotExists);
    }

    /**
     * Drops every table with all its rows.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DeviceDao.dropTable(db, ifExists);
        RoomDao.dropTable(db, ifExists);
        GwDao.dropTable(db, ifExists);
        MyMessageDao.dropTable(db, ifExists);
        HostControlDeviceDao.dropTable(db, ifExists);
        MyETDeviceContainerDao.dropTable(db, ifExists);
    }

    /**
     * Creates the tables when the database file is new.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }

    /**
     * On a schema upgrade, drops all tables and creates them anew: the stored rows are a copy of
     * what the cloud holds and are fetched again.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(RoomDao.class);
        registerDaoClass(GwDao.class);
        registerDaoClass(MyMessageDao.class);
        registerDaoClass(HostControlDeviceDao.class);
        registerDaoClass(MyETDeviceContainerDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
