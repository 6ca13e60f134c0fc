/*
 * Wraps the greenDAO MyMessageDao behind a lazily created shared instance, adding per-phone-number
 * queries: all messages, a page of at most 20, a total and a count of unshown ones. The paging
 * method works from a row count, dataSize, such as the one getAllMyMessagePageNumByPhNum returns,
 * and counts pages back from the end of the query result. If the constructor cannot get the DAO,
 * guarded methods do nothing or return null, false or 0. The others catch the exception and return
 * null or 0.
 */
package com.calbenor.util;

import android.content.Context;

import com.calbenor.bean.MyMessage;
import com.calbenor.dao.MyMessageDao;
import com.brivora.ethome.utils.logger.LogUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collections;
import java.util.List;

/**
 * 和数据库的操作有关的辅助类
 */
public class MyMessageDaoHelper implements DaoHelperInterface {
    private MyMessageDao myMessageDao;
    private static MyMessageDaoHelper instance = null;

    public MyMessageDaoHelper(Context context) {
        try {
            myMessageDao = DbUtils.getDaoSession(context, "database_name.db").getMyMessageDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MyMessageDaoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MyMessageDaoHelper(context);
        }
        return instance;
    }

    @Override
    public <T> void addData(T t) {
        if (myMessageDao != null && t != null) {
            // insertOrReplace overwrites a row with the same key; a T that is not a MyMessage
            // throws ClassCastException.
            myMessageDao.insertOrReplace((MyMessage) t);
        }
    }

    //根据账号 获取用户在本地的所有消息
    public List<MyMessage> getAllMyMessageByPhNum(String phNum) {
        try {
            // Returns null if the query throws, an empty list for an unknown number.
            return myMessageDao.queryBuilder().where(MyMessageDao.Properties.PhoneNumber.eq(phNum)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public List<MyMessage> getAllMyMessageByPhNumAndLimit(String phNum, int dataSize, int page) {
        // Page 1 is the last 20 rows: offset = dataSize - page*20, and when that goes negative the
        // limit shrinks by the overshoot and offset becomes 0. With dataSize 45, page 1 gives
        // offset 25 limit 20, page 2 gives offset 5 limit 20, and page 3 gives offset 0 limit 5.
        int offset;
        int limit = 20;
        if (dataSize >= limit) {
            offset = dataSize - page * limit;
            if (offset < 0) {
                limit = limit + offset;
                offset = 0;
            }
        } else {
            // Under 20 rows, page is ignored: offset 0 and limit 20 return the same first 20 rows
            // for every page.
            offset = 0;
        }

        try {
            List<MyMessage> list = myMessageDao.queryBuilder().where(MyMessageDao.Properties.PhoneNumber.eq(phNum)).offset(offset).limit(limit).list();
            LogUtils.logD(" 拉取数据库总数量：" + dataSize + " currentPage：" + page + " 起始位置：" + offset + " limit:" + limit + " list个数:" + list.size());
            //需要把队列的顺序颠倒下
            Collections.reverse(list);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前账号在本地的消息总数
     */
    public int getAllMyMessagePageNumByPhNum(String phNum) {
        try {
            // Counts by loading every matching message and taking the list size; 0 on a query
            // exception.
            return myMessageDao.queryBuilder().where(MyMessageDao.Properties.PhoneNumber.eq(phNum)).list().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //更新数据库当前的数据
    @Override
    public <T> void updateData(T t) {
        if (myMessageDao != null && t != null) {
            myMessageDao.update((MyMessage) t);
        }
    }

    //删除当前的记录
    @Override
    public void deleteData(Long id) {
        if (myMessageDao != null && id != null) {
            myMessageDao.deleteByKey(id);
        }
    }

    //查找当前id 的数据
    @Override
    public MyMessage getDataById(Long id) {
        if (myMessageDao != null && id != null) {
            return myMessageDao.load(id);
        }
        return null;
    }

    //获取所有的数据
    @Override
    public List<MyMessage> getAllData() {
        if (myMessageDao != null) {
            return myMessageDao.loadAll();
        }
        return null;
    }

    /**
     * 查找当前未被阅读的总数
     */
    public int getUnShowDataSize(String phNum) {
        int size = 0;
        if (myMessageDao != null) {
            // Counts this number's messages whose showed flag is false; 0 when the DAO is missing.
            List<MyMessage> list = getAllMyMessageByPhNum(phNum);
            for (MyMessage myMessage : list) {
                if (!myMessage.getShowed()) {
                    size++;
                }
            }
        }
        return size;
    }

    @Override
    public boolean hasKey(Long id) {
        boolean hasKey = false;
        if (myMessageDao != null && id != null) {
            QueryBuilder qb = myMessageDao.queryBuilder();
            // Tests existence by counting rows with this Id; false for a null id or missing DAO.
            long count = qb.where(MyMessageDao.Properties.Id.eq(id)).buildCount().count();
            hasKey = (count > 0);
        }
        return hasKey;
    }

    @Override
    public long getTotalCount() {
        if (myMessageDao != null) {
            QueryBuilder qb = myMessageDao.queryBuilder();
            // Counts the messages of every phone number, unlike getAllMyMessagePageNumByPhNum.
            return qb.buildCount().count();
        }
        return 0;
    }

    @Override
    public void deleteAll() {
        if (myMessageDao != null) {
            myMessageDao.deleteAll();
        }
    }
}
