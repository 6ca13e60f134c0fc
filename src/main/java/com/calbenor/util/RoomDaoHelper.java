/*
 * Wraps the greenDAO RoomDao behind a lazily created shared instance, implementing
 * DaoHelperInterface plus a listing sorted by RoomIndex. If the constructor cannot get the DAO
 * from DbUtils' session, every method does nothing or returns null, false or 0.
 */
package com.calbenor.util;

import android.content.Context;

import com.calbenor.bean.Room;
import com.calbenor.dao.RoomDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 和数据库的操作有关的辅助类
 */
public class RoomDaoHelper implements DaoHelperInterface {
    private RoomDao roomDao;
    private static RoomDaoHelper instance = null;

    public RoomDaoHelper(Context context) {
        try {
            roomDao = DbUtils.getDaoSession(context, "database_name.db").getRoomDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static RoomDaoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RoomDaoHelper(context);
        }
        return instance;
    }

    @Override
    public <T> void addData(T t) {
        if (roomDao != null && t != null) {
            // insertOrReplace overwrites a row with the same key; a T that is not a Room throws
            // ClassCastException.
            roomDao.insertOrReplace((Room) t);
        }
    }

    //更新数据库当前的数据
    @Override
    public <T> void updateData(T t) {
        if (roomDao != null && t != null) {
            roomDao.update((Room) t);
        }
    }

    //删除当前的记录
    @Override
    public void deleteData(Long id) {
        if (roomDao != null && id != null) {
            roomDao.deleteByKey(id);
        }
    }

    //查找当前id 的数据
    @Override
    public Room getDataById(Long id) {
        if (roomDao != null && id != null) {
            return roomDao.load(id);
        }
        return null;
    }

    //获取所有的数据
    @Override
    public List<Room> getAllData() {
        if (roomDao != null) {
            return roomDao.loadAll();
        }
        return null;
    }

    //获取数据库Index 排序后的数据
    public List<Room> getAllDataByIndex() {
        if (roomDao != null) {
            QueryBuilder qb = roomDao.queryBuilder();
            // Sorts by ascending RoomIndex; rows sharing an index come back in no fixed order.
            qb.orderAsc(RoomDao.Properties.RoomIndex);
            return qb.list();
        }
        return null;
    }

    @Override
    public boolean hasKey(Long id) {
        boolean hasKey = false;
        if (roomDao != null && id != null) {
            QueryBuilder qb = roomDao.queryBuilder();
            // Tests existence by counting rows with this Id rather than loading one; false for a
            // null id.
            long count = qb.where(RoomDao.Properties.Id.eq(id)).buildCount().count();
            hasKey = (count > 0);
        }
        return hasKey;
    }

    @Override
    public long getTotalCount() {
        if (roomDao != null) {
            QueryBuilder qb = roomDao.queryBuilder();
            // Returns 0 for an empty table and for a missing DAO alike.
            return qb.buildCount().count();
        }

        return 0;


    }

    @Override
    public void deleteAll() {
        if (roomDao != null) {
            roomDao.deleteAll();
        }
    }
}
