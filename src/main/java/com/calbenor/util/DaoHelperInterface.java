/*
 * Common contract for the per-table helpers: insert, update, delete by key, load, list all, key
 * check, count and clear.
 */
package com.calbenor.util;

import java.util.List;

public interface DaoHelperInterface {
    public <T> void addData(T t);

    public  <T> void updateData(T t);

    public void deleteData(Long id);

    public <T> T getDataById(Long id);

    public List getAllData();

    //判断下id 是否存在
    public boolean hasKey(Long id);

    //返回总条目
    public long getTotalCount() ;

    public void deleteAll();
}
