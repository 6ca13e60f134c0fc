/*
 * Wraps the greenDAO GwDao behind a lazily created shared instance, giving the DaoHelperInterface
 * operations plus a lookup by the GwId column. The constructor fetches the DAO from DbUtils'
 * session; if that throws, the field stays null and the guarded methods do nothing or return null,
 * false or 0.
 */
package com.calbenor.util;

import android.content.Context;

import com.calbenor.bean.Gw;
import com.calbenor.dao.GwDao;
import com.calbenor.dao.RoomDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 和数据库的操作有关的辅助类
 */
public class GwDaoHelper implements DaoHelperInterface {
    private GwDao gwDao;
    private static GwDaoHelper instance = null;

    public GwDaoHelper(Context context) {
        try {
            gwDao = DbUtils.getDaoSession(context, "database_name.db").getGwDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first caller's context builds the shared instance; later contexts are ignored.
     */
    public static GwDaoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GwDaoHelper(context);
        }
        return instance;
    }

    @Override
    public <T> void addData(T t) {
        if (gwDao != null && t != null) {
            // insertOrReplace overwrites a row with the same key; a T that is not a Gw throws
            // ClassCastException.
            gwDao.insertOrReplace((Gw) t);
        }
    }

    //更新数据库当前的数据
    @Override
    public <T> void updateData(T t) {
        if (gwDao != null && t != null) {
            gwDao.update((Gw) t);
        }
    }

    //删除当前的记录
    @Override
    public void deleteData(Long id) {
        if (gwDao != null && id != null) {
            gwDao.deleteByKey(id);
        }
    }

    //查找当前id 的数据
    @Override
    public Gw getDataById(Long id) {
        if (gwDao != null && id != null) {
            return gwDao.load(id);
        }
        return null;
    }

    //获取所有的数据
    @Override
    public List<Gw> getAllData() {
        if (gwDao != null) {
            return gwDao.loadAll();
        }
        return null;
    }

    @Override
    public boolean hasKey(Long id) {
        boolean hasKey = false;
        if (gwDao != null && id != null) {
            QueryBuilder qb = gwDao.queryBuilder();
            // Counts rows with this Id instead of loading the entity.
            long count = qb.where(GwDao.Properties.Id.eq(id)).buildCount().count();
            hasKey = (count > 0);
        }
        return hasKey;
    }

    public Gw getDeviceByGWId(String gwId){
        // Matches the GwId column, not the primary key, with no null check on the DAO; with
        // several matches the first row of the unordered result is returned.
        List<Gw> gwList = gwDao.queryBuilder().where(GwDao.Properties.GwId.eq(gwId)).list();
        if (gwList.size() > 0) {
           return gwList.get(0);
        }
        return null;
    }

    @Override
    public long getTotalCount() {
        if (gwDao != null) {
            QueryBuilder qb = gwDao.queryBuilder();
            // Returns 0 both for an empty table and when the DAO is missing.
            return qb.buildCount().count();
        }

        return 0;


    }

    @Override
    public void deleteAll() {
        if (gwDao != null) {
            gwDao.deleteAll();
        }
    }

}
