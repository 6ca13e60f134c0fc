/*
 * Declares login outcomes: success passes the User, and failure passes a message.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.User;

public interface LoginInterface {


    //登录结果
    void LoginSuccess(User user);
    void LoginFail(String msg);
}
