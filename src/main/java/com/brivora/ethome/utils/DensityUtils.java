/*
 * Converts between dp and pixels, reads screen size in pixels, and detects tablets. The
 * conversions share one cached display density that is filled on first use. Tablet checks combine
 * the configuration's screen-size class with exact screen sizes held by ETApplication. getDpi
 * reads the full display width through reflection.
 */
package com.brivora.ethome.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.brivora.ethome.app.ETApplication;

import java.lang.reflect.Method;

public class DensityUtils {

	/**
	 * Cached display density. Zero means it has not been read yet; after the first read, later
	 * contexts are ignored.
	 */
	private static float scale = 0;
 
	/**
	 * Here scale is the dp value. At density 2.0, 10 dp gives (int)(20 + 0.5) = 20. Adding 0.5
	 * rounds non-negative results to the nearest pixel.
	 */
	public static int dip2px(Context context,float scale){
		if(DensityUtils.scale ==0){
			DensityUtils.scale = context.getResources().getDisplayMetrics().density;

		}
		return (int)(scale*DensityUtils.scale+0.5f);
	}

	public static int px2dip(Context context,float scale){
		if(DensityUtils.scale ==0){
			DensityUtils.scale = context.getResources().getDisplayMetrics().density;
		}	
		// At density 2.0, 45 px gives (int)(22.5 + 0.5) = 23.
		return (int)(scale/DensityUtils.scale + 0.5f);
	}
	 //获取屏幕宽度
	   public static int getmWidth(Context context){
	        
	        return context.getResources().getDisplayMetrics().widthPixels;
	    }
	    
	    public static int getmHeight(Context context){
	    
	        return context.getResources().getDisplayMetrics().heightPixels;
	    }
	    //判断是否为平板设备
		public static boolean isTabletDevice(Context context) {
			// Masking keeps only the screen-size bits. Values of 3 and up are
			// SCREENLAYOUT_SIZE_LARGE and SCREENLAYOUT_SIZE_XLARGE.
			return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
		}
		//判断是否为平板设备
		public static boolean isHopeTabletDevice(Context context) {
			// Besides the large-screen test, the stored width and height must match 1024x552 or
			// 1366x720 exactly.
			return isTabletDevice(context) && ((ETApplication.getInstance().getmWidth() == 1024 && ETApplication.getInstance().getmHeight() == 552) || (ETApplication.getInstance().getmWidth() == 1366 && ETApplication.getInstance().getmHeight() == 720));
		}
		//通过反射获取屏幕真实宽度像素，失败时返回0
		public static int getDpi(Context context){
			  int dpi = 0;   
				  WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);   
				  Display display = windowManager.getDefaultDisplay();   
				  DisplayMetrics displayMetrics = new DisplayMetrics();   
				  @SuppressWarnings("rawtypes")   
				  Class c;      
				  try   
				  {   
				      // getRealMetrics is called through reflection, so its absence only triggers
				      // the catch below. The width it reports can include areas that
				      // getDisplayMetrics leaves out.
				      c = Class.forName("android.view.Display");   
				      Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);   
				      method.invoke(display, displayMetrics);    
				      dpi=displayMetrics.widthPixels;   
				  }catch(Exception e)   
				  {   
				      e.printStackTrace();   
				  }   
				  return dpi;   
		  }  
}
