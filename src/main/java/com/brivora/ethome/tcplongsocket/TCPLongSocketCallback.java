package com.brivora.ethome.tcplongsocket;

/**
 * Tcp长连接回调类
 * 
 */
public interface TCPLongSocketCallback {

	/**
	 * 连接断开
	 * @param error 错误信息
	 */
	void disconnect(String error);
	
	/**
	 * 连接建立
	 */
	void connected();
	
	/**
	 * 收到新消息
	 * @param bytes 消息内容
	 */
	void receive(byte[] bytes);


}
