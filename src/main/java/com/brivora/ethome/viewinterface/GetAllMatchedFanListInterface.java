/*
 * Declares one callback that delivers the matched brand and model index as a list of FanList
 * entries.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.FanList;

import java.util.List;

public interface GetAllMatchedFanListInterface {

     /**
     * 获取品牌与型号索引成功
     * @param fanLists : 所有新风系统信息
     */
    void getFanListSuccess(List<FanList> fanLists);
}
