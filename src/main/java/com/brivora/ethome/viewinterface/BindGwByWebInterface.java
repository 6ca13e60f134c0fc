/*
 * Declares the success callback and the message-carrying failure callback for binding a Gw by web.
 */
package com.brivora.ethome.viewinterface;

public interface BindGwByWebInterface {


    void bindGwByWebSuccess();

    void bindGwByWebFail(String msg);
}
