/*
 * Static logging facade that forwards every call to one shared Printer, a LoggerPrinter created at
 * class load and replaced on each init. The message methods (log, logD, logE, logI, LogV, logW,
 * wtf, json, xml) do nothing unless DEBUG is true, checked on every call, while t and
 * resetSettings reach the printer regardless. Because init swaps in a fresh printer, Settings
 * returned by an earlier init stop applying.
 */
package com.brivora.ethome.utils.logger;

import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.videogo.openapi.EZOpenSDK;

@SuppressWarnings("unused")
public final class LogUtils {

    //是否调试模式，如果是false，不会输出任何日志
    public static boolean DEBUG = true;
    //默认tag
    private static final String DEFAULT_TAG = "com.brivora.ethome";
    /**
     * Every static method below uses this printer; init reassigns it, so later calls go to the new
     * instance.
     */
    private static Printer printer = new LoggerPrinter();

    /**
     * ez sdk sdkLog开关
     */
    public static void showEzLog() {
        // Passes DEBUG's value at the time of the call, so the SDK does not see a later change to
        // DEBUG until this is called again.
        EZOpenSDK.showSDKLog(DEBUG);
    }

    /**
     * 悟空机 sdk log开关
     */
    public static void showWuKongLog() {
        // Like showEzLog, this reads DEBUG once; call it again after toggling DEBUG.
        AirplugKit.getInstance().setDebugEnable(DEBUG);
    }

    /**
     * 使用默认tag初始化logger
     * @return printer settings
     */
    public static Settings init() {
        return init(DEFAULT_TAG);
    }

    /**
     * 自定义tag初始化logger
     * 不必在Application初始化,可在需要打印log的activity中单独初始化
     *
     * @param tag tag name
     * @return return printer settings
     */
    public static Settings init(String tag) {
        // A new printer is created before init, so the old tag and settings are dropped rather
        // than edited.
        printer = new LoggerPrinter();
        return printer.init(tag);
    }

    public static void resetSettings() {
        printer.resetSettings();
    }

    public static Printer t(String tag) {
        // Keeps the current settings' method count and changes only the tag.
        return printer.t(tag, printer.getSettings().getMethodCount());
    }

    public static Printer t(int methodCount) {
        // Passes a null tag; the Printer implementation decides what null means.
        return printer.t(null, methodCount);
    }

    /**
     * 带tag输出log
     *
     * @param tag         tag
     * @param methodCount 显示方法的数量
     * @return print
     */
    public static Printer t(String tag, int methodCount) {
        return printer.t(tag, methodCount);
    }

    /**
     * 带Throwable输出log
     * @param priority log 优先级
     * @param tag tag
     * @param message 消息
     * @param throwable throwable
     */
    public static void log(int priority, String tag, String message, Throwable throwable) {
        if (DEBUG) {
            printer.log(priority, tag, message, throwable);
        }
    }

    /**
     * Log debug
     *
     * @param message message
     * @param args    formatting string format
     */
    public static void logD(String message, Object... args) {
        if (DEBUG) {
            printer.d(message, args);
        }
    }

    public static void logD(Object object) {
        if (DEBUG) {
            printer.d(object);
        }
    }

    public static void logE(String message, Object... args) {
        if (DEBUG) {
            // Delegates to the three-argument e with a null throwable rather than to e(String,
            // Object...).
            printer.e(null, message, args);
        }
    }

    public static void logE(Throwable throwable, String message, Object... args) {
        if (DEBUG) {
            printer.e(throwable, message, args);
        }
    }

    public static void logI(String message, Object... args) {
        if (DEBUG) {
            printer.i(message, args);
        }
    }

    public static void LogV(String message, Object... args) {
        if (DEBUG) {
            printer.v(message, args);
        }
    }

    public static void logW(String message, Object... args) {
        if (DEBUG) {
            printer.w(message, args);
        }
    }

    public static void wtf(String message, Object... args) {
        if (DEBUG) {
            printer.wtf(message, args);
        }
    }

    /**
     * 按照缩进规格进行输出
     */
    public static void json(String json) {
        if (DEBUG) {
            printer.json(json);
        }
    }

    public static void xml(String xml) {
        if (DEBUG) {
            printer.xml(xml);
        }
    }

}
