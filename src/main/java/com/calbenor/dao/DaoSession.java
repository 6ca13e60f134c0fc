/*
 * Builds the six table DAOs for one session from the configs DaoMaster registered and hands them
 * out through getters. For each table the constructor takes the registered config, clones it,
 * gives the clone a cache of the requested identity scope type, builds the DAO around it with this
 * session, then registers the DAO under its entity class. Since the scope is set on the clone,
 * every new session starts with empty caches of its own, and objects loaded through one session
 * are not shared with another.
 */
package com.calbenor.dao;

import android.database.sqlite.SQLiteDatabase;

import com.calbenor.bean.Device;
import com.calbenor.bean.Room;
import com.calbenor.bean.Gw;
import com.calbenor.bean.MyMessage;
import com.calbenor.bean.HostControlDevice;
import com.calbenor.bean.MyETDeviceContainer;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table of the app's database. Each DAO works on its own copy of the config that
 * DaoMaster registered, with the identity scope asked for, so within a session a row loaded twice
 * comes back as the same object.
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * Final and set once in the constructor, so each getter returns the same DAO for the whole
     * life of the session.
     */
    private final DeviceDao deviceDao;
    private final RoomDao roomDao;
    private final GwDao gwDao;
    private final MyMessageDao myMessageDao;
    private final HostControlDeviceDao hostControlDeviceDao;
    private final MyETDeviceContainerDao myETDeviceContainerDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base session keeps db and the entity-class-to-DAO map that registerDao fills below.
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone would then
        // throw NullPointerException.
        DaoConfig deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        // Only the clone gets the scope, so the config left in daoConfigMap holds no cache and
        // later sessions build their own.
        deviceDaoConfig.initIdentityScope(type);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        // Registering under Device.class lets the base session's generic insert, load and delete
        // calls find this DAO from an entity's class.
        registerDao(Device.class, deviceDao);

        DaoConfig roomDaoConfig = daoConfigMap.get(RoomDao.class).clone();
        roomDaoConfig.initIdentityScope(type);
        roomDao = new RoomDao(roomDaoConfig, this);
        registerDao(Room.class, roomDao);

        DaoConfig gwDaoConfig = daoConfigMap.get(GwDao.class).clone();
        gwDaoConfig.initIdentityScope(type);
        gwDao = new GwDao(gwDaoConfig, this);
        registerDao(Gw.class, gwDao);

        DaoConfig myMessageDaoConfig = daoConfigMap.get(MyMessageDao.class).clone();
        myMessageDaoConfig.initIdentityScope(type);
        myMessageDao = new MyMessageDao(myMessageDaoConfig, this);
        registerDao(MyMessage.class, myMessageDao);

        DaoConfig hostControlDeviceDaoConfig = daoConfigMap.get(HostControlDeviceDao.class).clone();
        hostControlDeviceDaoConfig.initIdentityScope(type);
        hostControlDeviceDao = new HostControlDeviceDao(hostControlDeviceDaoConfig, this);
        registerDao(HostControlDevice.class, hostControlDeviceDao);

        // Same four steps as each block above; a new table needs a block like this here and a
        // matching registerDaoClass call in DaoMaster, or daoConfigMap.get returns null.
        DaoConfig myETDeviceContainerDaoConfig = daoConfigMap.get(MyETDeviceContainerDao.class).clone();
        myETDeviceContainerDaoConfig.initIdentityScope(type);
        myETDeviceContainerDao = new MyETDeviceContainerDao(myETDeviceContainerDaoConfig, this);
        registerDao(MyETDeviceContainer.class, myETDeviceContainerDao);
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public RoomDao getRoomDao() {
        return roomDao;
    }

    public GwDao getGwDao() {
        return gwDao;
    }

    public MyMessageDao getMyMessageDao() {
        return myMessageDao;
    }

    public HostControlDeviceDao getHostControlDeviceDao() {
        return hostControlDeviceDao;
    }

    public MyETDeviceContainerDao getMyETDeviceContainerDao() {
        return myETDeviceContainerDao;
    }
}
