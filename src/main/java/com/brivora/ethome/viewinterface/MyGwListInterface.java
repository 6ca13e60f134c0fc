/*
 * Declares callbacks for the Gw list, delivered as Gw objects, and for deleting a Gw, reported by
 * an int position.
 */
package com.brivora.ethome.viewinterface;

import com.calbenor.bean.Gw;

import java.util.List;

public interface MyGwListInterface {


    // 成功 gwList为网关列表
    void getMyGwListSuccess(List<Gw> gwList);

    // 删除网关成功
    void deleteGwSuccess(int position);

}
