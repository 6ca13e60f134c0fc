package com.brivora.ethome.viewinterface.callback;

/**
 * T is produced by parseNetworkResponse and then handed to sendSuccess.
 */
public abstract class HttpCallBack<T> {
    /**
     * 发送成功时
     *
     * @param t
     */
    public abstract void sendSuccess(T t);

    /**
     * 发送失败时
     */
    public abstract void sendFail();

    /**
     * 将返回的字符串转换成对象
     *
     * @param value
     * @throws Exception
     */
    public abstract T parseNetworkResponse(String value) throws Exception;
}
