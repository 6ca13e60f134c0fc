/*
 * Wraps the greenDAO MyETDeviceContainerDao behind a lazily created shared instance. Only insert,
 * bulk insert, clearing the table and listing by DefaultDeviceType touch the database. The other
 * DaoHelperInterface methods don't query it and return null, false or 0 whatever is stored.
 */
package com.calbenor.util;

import android.content.Context;

import com.calbenor.bean.MyETDeviceContainer;
import com.calbenor.dao.MyETDeviceContainerDao;

import java.util.List;

public class MyETDeviceContainerDaoHelper implements DaoHelperInterface {
    private MyETDeviceContainerDao myETDeviceContainerDao;
    private static MyETDeviceContainerDaoHelper instance = null;

    public MyETDeviceContainerDaoHelper(Context context) {
        try {
            myETDeviceContainerDao = DbUtils.getDaoSession(context, "database_name.db").getMyETDeviceContainerDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once from the first caller's context.
     */
    public static MyETDeviceContainerDaoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MyETDeviceContainerDaoHelper(context);
        }
        return instance;
    }

    @Override
    public <T> void addData(T t) {
        if (myETDeviceContainerDao != null && t != null) {
            // A T that is not a MyETDeviceContainer throws ClassCastException.
            myETDeviceContainerDao.insertOrReplace((MyETDeviceContainer) t);
        }
    }

    /**
     * Each item goes through insertOrReplace, so an item whose key already exists replaces that
     * row.
     */
    public void addAllData(List<MyETDeviceContainer> returnList) {
        if (myETDeviceContainerDao != null && returnList != null) {
            for (MyETDeviceContainer what : returnList)
                myETDeviceContainerDao.insertOrReplace(what);
        }
    }

    @Override
    public <T> void updateData(T t) {

    }

    @Override
    public void deleteData(Long id) {

    }

    @Override
    public <T> T getDataById(Long id) {
        return null;
    }

    @Override
    public List getAllData() {
        return null;
    }

    @Override
    public boolean hasKey(Long id) {
        return false;
    }

    @Override
    public long getTotalCount() {
        return 0;
    }

    @Override
    public void deleteAll() {
        if (myETDeviceContainerDao != null) {
            myETDeviceContainerDao.deleteAll();
        }
    }

    //根据设备类型 获取一整捆设备
    public List<MyETDeviceContainer> getDataByTypeId(String typeId) {
        try {
            // Returns null on a query exception and an empty list when no container has this type.
            return myETDeviceContainerDao.queryBuilder().where(MyETDeviceContainerDao.Properties.DefaultDeviceType.eq(typeId)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
