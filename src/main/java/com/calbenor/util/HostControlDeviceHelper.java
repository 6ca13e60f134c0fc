/*
 * Wraps the greenDAO HostControlDeviceDao behind a lazily created shared instance, implementing
 * DaoHelperInterface and adding a listing by HostId. The constructor fetches the DAO from DbUtils'
 * session; on an exception the field stays null. Each interface method then does nothing or
 * returns null, false or 0.
 */
package com.calbenor.util;

import android.content.Context;

import com.calbenor.bean.HostControlDevice;
import com.calbenor.dao.HostControlDeviceDao;
import com.calbenor.dao.RoomDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 和数据库的操作有关的辅助类
 */
public class HostControlDeviceHelper implements DaoHelperInterface {

    private HostControlDeviceDao hostControlDeviceDao;
    private static HostControlDeviceHelper instance = null;

    public HostControlDeviceHelper(Context context) {
        try {
            hostControlDeviceDao = DbUtils.getDaoSession(context, "database_name.db").getHostControlDeviceDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call fixes the context; later contexts are ignored.
     */
    public static HostControlDeviceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HostControlDeviceHelper(context);
        }
        return instance;
    }

    @Override
    public <T> void addData(T t) {
        if (hostControlDeviceDao != null && t != null) {
            // insertOrReplace overwrites a row with the same key; any T that is not a
            // HostControlDevice throws ClassCastException.
            hostControlDeviceDao.insertOrReplace((HostControlDevice) t);
        }
    }

    //更新数据库当前的数据
    @Override
    public <T> void updateData(T t) {
        if (hostControlDeviceDao != null && t != null) {
            // update locates the row by the entity's key.
            hostControlDeviceDao.update((HostControlDevice) t);
        }
    }

    //删除当前的记录
    @Override
    public void deleteData(Long id) {
        if (hostControlDeviceDao != null && id != null) {
            hostControlDeviceDao.deleteByKey(id);
        }
    }

    //查找当前id 的数据
    @Override
    public HostControlDevice getDataById(Long id) {
        if (hostControlDeviceDao != null && id != null) {
            return hostControlDeviceDao.load(id);
        }
        return null;
    }

    //获取所有的数据
    @Override
    public List<HostControlDevice> getAllData() {
        if (hostControlDeviceDao != null) {
            return hostControlDeviceDao.loadAll();
        }
        return null;
    }

    @Override
    public boolean hasKey(Long id) {
        if (hostControlDeviceDao != null && id != null) {
            QueryBuilder qb = hostControlDeviceDao.queryBuilder();
            // Tests existence by counting rows with this Id rather than loading one; false for a
            // null id or missing DAO.
            long count = qb.where(HostControlDeviceDao.Properties.Id.eq(id)).buildCount().count();
            return count > 0;
        }
        return false;
    }


    @Override
    public long getTotalCount() {
        if (hostControlDeviceDao != null) {
            QueryBuilder qb = hostControlDeviceDao.queryBuilder();
            // Returns 0 both for an empty table and for a missing DAO.
            return qb.buildCount().count();
        }

        return 0;
    }

    @Override
    public void deleteAll() {
        if (hostControlDeviceDao != null) {
            hostControlDeviceDao.deleteAll();
        }
    }


    /**
     * 根据 HostId 拉取当前主机下所有可控设备
     * */

    public List<HostControlDevice> getHostControlDeviceByHostId(String HostId){
        // There is no null check here, so a missing DAO throws; an unknown HostId yields an empty
        // list.
        return hostControlDeviceDao.queryBuilder().where(HostControlDeviceDao.Properties.HostId.eq(HostId)).list();
    }

}
