/*
 * Wraps the greenDAO DeviceDao behind a lazily created shared instance, adding lookups and bulk
 * deletes by parent switch, room, gateway, device id, property and type. The constructor fetches
 * the DAO once from DbUtils' session; if that throws, the field stays null. Methods that check the
 * field then do nothing or return null, false or 0. Of those that don't check it, some catch the
 * exception and return null and others let it reach the caller. Bulk deletes run as single SQL
 * DELETE statements rather than deleting loaded entities one at a time.
 */
package com.calbenor.util;

import android.content.Context;

import com.calbenor.bean.Device;
import com.calbenor.dao.DeviceDao;
import com.calbenor.dao.RoomDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 和数据库的操作有关的辅助类
 */
public class DeviceDaoHelper implements DaoHelperInterface {
    private DeviceDao deviceDao;
    /**
     * Shared instance, built on the first getInstance call.
     */
    private static DeviceDaoHelper instance = null;

    public DeviceDaoHelper(Context context) {
        try {
            deviceDao = DbUtils.getDaoSession(context, "database_name.db").getDeviceDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the context passed on the first call is used; later contexts are ignored.
     */
    public static DeviceDaoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceDaoHelper(context);
        }
        return instance;
    }

    /**
     * 根据parentSwitchId 删除设备
     */
    public void deleteDevicesByParentSwitchId(Long deviceSwitchId) {
        try {
            // Matching Device objects are detached from the greenDAO identity scope, then the rows
            // are deleted in SQL.
            List<Device> loaded = deviceDao.queryBuilder().where(DeviceDao.Properties.ParentSwitchId.eq(deviceSwitchId)).list();
            for (Device d : loaded) {
                deviceDao.detach(d);
            }
            DeleteQuery<Device> bd = deviceDao.queryBuilder().where(DeviceDao.Properties.ParentSwitchId.eq(deviceSwitchId)).buildDelete();
            // executeDeleteWithoutDetachingEntities leaves cached entities in the identity scope,
            // so the detach loop above is what stops a later load() of these ids from returning
            // the deleted objects.
            bd.executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void addData(T t) {
        if (deviceDao != null && t != null) {
            // insertOrReplace overwrites a row with the same key, so adding an existing Device
            // updates it; a T that is not a Device throws ClassCastException.
            deviceDao.insertOrReplace((Device) t);
        }
    }

    /**
     * Each Device goes through insertOrReplace one call at a time; a null list or missing DAO does
     * nothing.
     */
    public void addAllData(List<Device> returnList) {
        if (deviceDao != null && returnList != null) {
            for (Device what : returnList)
                deviceDao.insertOrReplace(what);
        }
    }

    //更新数据库当前的数据
    @Override
    public <T> void updateData(T t) {
        if (deviceDao != null && t != null) {
            deviceDao.update((Device) t);
        }
    }

    //删除当前的记录
    @Override
    public void deleteData(Long id) {
        if (deviceDao != null && id != null) {
            deviceDao.deleteByKey(id);
        }
    }

    //查找当前id 的数据
    @Override
    public Device getDataById(Long id) {
        if (deviceDao != null && id != null) {
            return deviceDao.load(id);
        }
        return null;
    }

    //获取所有的数据
    @Override
    public List<Device> getAllData() {
        if (deviceDao != null) {
            return deviceDao.loadAll();
        }
        return null;
    }

    @Override
    public boolean hasKey(Long id) {
        boolean hasKey = false;
        if (deviceDao != null && id != null) {
            QueryBuilder qb = deviceDao.queryBuilder();
            // Tests existence by counting rows with this primary key instead of loading the
            // entity; false also when the DAO or id is null.
            long count = qb.where(DeviceDao.Properties.Id.eq(id)).buildCount().count();
            hasKey = (count > 0);
        }
        return hasKey;
    }

    @Override
    public long getTotalCount() {
        if (deviceDao != null) {
            QueryBuilder qb = deviceDao.queryBuilder();
            // Returns 0 both for an empty table and for a missing DAO.
            return qb.buildCount().count();
        }

        return 0;


    }

    @Override
    public void deleteAll() {
        if (deviceDao != null) {
            deviceDao.deleteAll();
        }
    }

    /**
     * 根据房间id检索房内所有设备
     */
    public List<Device> getDeviceByRoomId(Long roomId) {
        try {
            // Any exception, including one from a missing DAO, is caught and yields null rather
            // than an empty list.
            return deviceDao.queryBuilder().where(DeviceDao.Properties.RoomId.eq(roomId)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据房间id删除房内所有设备
     */
    public void deleteDevicesByRoomId(Long roomId) {
        // No null check or catch here, so exceptions from the query reach the caller; matching
        // entities are not detached before the delete.
        DeleteQuery<Device> bd = deviceDao.queryBuilder().where(DeviceDao.Properties.RoomId.eq(roomId)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据设备ID号获取指定的device对象
     */
    public Device getDeviceByDeviceId(String deviceId) {
        // Runs the same query twice, once to test for a match and once to fetch it; with several
        // matches the first row of the unordered result is returned, and null with none.
        if (deviceDao.queryBuilder().where(DeviceDao.Properties.DeviceId.eq(deviceId)).list().size() > 0) {
            return deviceDao.queryBuilder().where(DeviceDao.Properties.DeviceId.eq(deviceId)).list().get(0);
        }
        return null;
    }

    /**
     * 根据设备name获取设备
     */
    public Device getDeviceByDeviceProperty(String deviceName) {
        // Same pattern as getDeviceByDeviceId, on the DeviceProperty column.
        if (deviceDao.queryBuilder().where(DeviceDao.Properties.DeviceProperty.eq(deviceName)).list().size() > 0) {
            return deviceDao.queryBuilder().where(DeviceDao.Properties.DeviceProperty.eq(deviceName)).list().get(0);
        }
        return null;
    }

    //根据传感器所属的开关ID获取所有属于他的子设备
    public List<Device> getDataByParentSwitchId(Long id) {
        try {
            // Returns null, not an empty list, when no device has this parent switch or the query
            // throws.
            if (deviceDao.queryBuilder().where(DeviceDao.Properties.ParentSwitchId.eq(id)).list().size() > 0) {
                return deviceDao.queryBuilder().where(DeviceDao.Properties.ParentSwitchId.eq(id)).list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 根据设备type获取设备
     */
    public List<Device> getDeviceByTypeId(String id) {
        try {
            // Only rows whose Paired column equals 1 are returned; getSwitchDeviceByTypeId builds
            // the identical query.
            return deviceDao.queryBuilder().where(DeviceDao.Properties.DefaultDeviceTypeId.eq(id), DeviceDao.Properties.Paired.eq(1)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * 根据设备Order 和所属ParentSwitchId 获取设备
     */
    public Device getSwitchByOrderAndId(Long parentSwitchId,int order) {
        try {
          // unique() returns null for no match and throws when several rows match; the catch turns
          // that case into null as well, so null does not tell the two apart.
          return deviceDao.queryBuilder().where(DeviceDao.Properties.ParentSwitchId.eq(parentSwitchId), DeviceDao.Properties.SwitchOrder.eq(order)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<Device> getSwitchDeviceByTypeId(String id) {
        try {
          return deviceDao.queryBuilder().where(DeviceDao.Properties.DefaultDeviceTypeId.eq(id), DeviceDao.Properties.Paired.eq(1)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据设备网关删除指定的device对象
     */
    public void deleteDeviceByGwId(String GwId) {
        // A null DAO or GwId skips the delete; query exceptions are printed and swallowed.
        if (deviceDao != null && GwId != null) {
            try {
                DeleteQuery<Device> bd = deviceDao.queryBuilder().where(DeviceDao.Properties.GwId.eq(GwId)).buildDelete();
                bd.executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 根据name(DeviceProperty)删除对应的设备
     */
    public void deleteDeviceByGwName(String name) {
        if (deviceDao != null && name != null) {
            try {
                // Removes every row whose DeviceProperty equals name, the column
                // getDeviceByDeviceProperty searches.
                DeleteQuery<Device> bd = deviceDao.queryBuilder().where(DeviceDao.Properties.DeviceProperty.eq(name)).buildDelete();
                bd.executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 根据网关id 拉取其下属的所有设备
     */

    public List<Device> getDevicesByGwId(String id) {
        try {
            QueryBuilder qb = deviceDao.queryBuilder();
            // Returns an empty list when the gateway has no devices, and null only if the query
            // throws.
            return qb.where(DeviceDao.Properties.GwId.eq(id)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
