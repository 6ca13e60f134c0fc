/*
 * Sets up process-wide state when the app starts and exposes it through static accessors. onCreate
 * stores the singleton, creates a main-thread Handler and caches the application context. It then
 * resets the "isShowLanYa" preference and runs, in order, the gateway lookup, screen-metric
 * capture, AirplugKit init and a fingerprint API probe. The current gateway id and the logged-in
 * user are cached in memory and saved to preferences, so the getters can reload stored values
 * after a restart. Activities start and stop a background socket service through one shared Intent
 * field.
 */
package com.brivora.ethome.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import com.galaxywind.wukit.kits.BaseKit;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.videogo.openapi.EZOpenSDK;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.User;
import com.brivora.ethome.utils.GetGateWayIdUtil;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.logger.LogUtils;

public class ETApplication extends MultiDexApplication {
    /**
     * Logged-in user cache, filled lazily by getUser_2 or directly by setUser.
     */
    User user;
    private static ETApplication mApplication;
    private static BaseKit sdk;
    /**
     * "-1" marks the value as not yet loaded; getCurrentGw swaps it for the stored id.
     */
    public static String currentGw = "-1";
    public Gson gson = new Gson();

    public static BaseKit getKit() {
        return sdk;
    }

    public static ETApplication getInstance() {
        return mApplication;
    }

    private Handler mHandler;

    public static String APP_KEY = "YOUR_EZOPEN_APP_KEY";

    private int mWidth;
    private int mHeight;
    private float mDensity;

    @Override
    public final void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT > 21) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // getInstance returns null until this line runs.
        mApplication = this;
        mHandler = new Handler();
        // The static context must be set before initGateId and getUser_2, which read it.
        context = getApplicationContext();
        PreferencesUtils.putBoolean(context, "isShowLanYa", false);
        initGateId();
        initApp();
        initAirplugKit();
        initAPI();
    }

    private void initAPI() {
        // The probe runs only once: a stored key, whether true or false, skips it on later
        // launches.
        if (PreferencesUtils.contains(getApplicationContext(), "has_fingerprint_api")) {
            return;
        }
        try {
            // If the class loads, the platform has the fingerprint API; ClassNotFoundException
            // records false instead.
            Class.forName("android.hardware.fingerprint.FingerprintManager");
            PreferencesUtils.putBoolean(getApplicationContext(), "has_fingerprint_api", true);
        } catch (ClassNotFoundException e) {
            PreferencesUtils.putBoolean(getApplicationContext(), "has_fingerprint_api", false);
            e.printStackTrace();
        }
    }

    public Handler getHandler() {
        // onCreate already creates the handler, so this only covers calls made before onCreate.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    public void startTCPLongSocket() {
        // The Intent is kept in a field so stopTCPLongSocket can stop the same service; setPackage
        // limits the match to this app.
        intent = new Intent();
        /* 指定intent要启动的类 */
        intent.setAction("com.brivora.ethome.tcplongsocket.MyService");
        intent.setPackage(getPackageName());
        startService(intent);
    }

    public void stopTCPLongSocket() {
        // If the socket service was never started, the intent is null and nothing is stopped.
        if (intent != null) {
            stopService(intent);
            System.gc();
        }
    }

    private Intent intent;

    private void initEZOpenSDK() {
        LogUtils.showEzLog();
        EZOpenSDK.enableP2P(true);
        EZOpenSDK.initLib(this, APP_KEY, "");
    }

    private void initAirplugKit() {
        try {
            sdk = AirplugKit.getInstance();
            LogUtils.showWuKongLog();
            sdk.init(getApplicationContext());
        }catch (Exception e){
            LogUtils.logD("悟空遥控器开发包初始化");
        }
    }

    private static Context context;

    private void initGateId() {
        GetGateWayIdUtil.getGateWayId(context);
    }

    public String getCurrentGw() {
        // Preferences are read only while the sentinel is present; a null stored value leaves "-1"
        // in place.
        if ("-1".equals(currentGw)) {
            String stored = PreferencesUtils.getString(getInstance(), "currentGw");
            if (stored != null) {
                currentGw = stored;
            }
        }
        return currentGw;
    }

    public void setCurrentGw(String currentGw) {
        // Writes preferences and both static copies, so readers of ETConstant.currentGw and
        // ETApplication.currentGw see the same id.
        PreferencesUtils.putString(getInstance(), "currentGw", currentGw);
        ETConstant.currentGw = currentGw;
        ETApplication.currentGw = currentGw;
    }

    public User getUser_2() {
        // Decodes the JSON stored under "ETUser" on first use; if nothing is stored, user stays
        // null and later calls try again.
        if (user == null) {
            if (PreferencesUtils.getString(context, "ETUser") != null) {
                user = gson.fromJson(PreferencesUtils.getString(context, "ETUser"), User.class);
            } else {
                user = null;
            }
        }
        return user;
    }

    public void setUser(User user) {
        // Saved as JSON before caching, so getUser_2 can restore the user in a new process.
        PreferencesUtils.putString(context, "ETUser", gson.toJson(user));
        this.user = user;
    }

    private void initApp() {
        initResolution();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        sdk.release();
    }

    /**
     * Stores pixel width, height and density; getmWidth and getmHeight return 0 until onCreate has
     * run this.
     */
    private void initResolution() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        mDensity = dm.density;
        LogUtils.logI("mWidth:" + mWidth + "mHeight:" + mHeight + "mDensity:" + mDensity);
    }

    public int getmWidth() {
        return mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }
}
