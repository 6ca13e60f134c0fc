package com.brivora.ethome.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * destoryActivity工具类
 */
public class ActivityFinishUtils {
	
	private static Map<String,Activity> destoryMap = new HashMap<String,Activity>();
    
	private ActivityFinishUtils(){
		
	}
    /** 
     * 添加到销毁队列
     * @param activity 要销毁的activity 
     * @param activityName 该activity的key
     */ 
    public static void addDestoryActivity(Activity activity,String activityName){ 
        // Reusing a key replaces the earlier activity, which then can no longer be finished
        // through this class.
        destoryMap.put(activityName,activity); 
    } 
    /** 
     * 销毁map中所有的activity
     */ 
    public static void destoryActivity(String activityName){ 
        // activityName is not consulted; every stored activity is finished and removed
        // from the map.
        Iterator<String> it = destoryMap.keySet().iterator(); 
        while(it.hasNext()){ 
            Activity activity = destoryMap.get(it.next()); 
            activity.finish(); 
            it.remove(); 
        } 
    } 
}
