/*
 * Declares query result callbacks; the failure also carries a tag string beside the message.
 */
package com.brivora.ethome.viewinterface;

public interface IsQuerySuccessInterFace {

    //查询请求成功
    void querySuccess(String msg);

    //查询请求失败
    void queryFail(String msg, String tag);
}
