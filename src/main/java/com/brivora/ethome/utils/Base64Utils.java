package com.brivora.ethome.utils;

import android.util.Base64;

/**
 * 
 * <p>描述：Base64工具类</p>
 */
public class Base64Utils {
	
	/**
	 * 
	 * <p>描述：base64编码</p>
	 * @param data 待编码数据
	 * @return 编码后数据
	 */
	public static String enCodePassword(String data){
		// NO_WRAP keeps the output on one line; the bytes use the platform default charset, as in
		// deCodePassword.
		return new String(Base64.encode(data.getBytes(),Base64.NO_WRAP));
	}
	
	/**
	 * 
	 * <p>描述：base64解码</p>
	 * @param data 待解码数据
	 * @return 解码后数据 
	 */
	public static String deCodePassword(String data){
		return new String(Base64.decode(data,Base64.NO_WRAP));
	}
}
