package com.brivora.ethome.utils.logger;

/**
 * LOG打印机接口
 */
public interface Printer {

    /**
     * 初始化打印机
     * @param tag tag
     * @return Settings
     */

    Settings init(String tag);

    /**
     * 获取settings
     * @return Settings
     */

    Settings getSettings();

    /**
     * Log debug
     *
     * @param message message
     * @param args    formatting string format
     */

    void d(String message, Object... args);


    /**
     * Log debug
     *
     * @param object object
     */

    void d(Object object);

    /**
     * Log error
     *
     * @param message message
     * @param args    formatting string format
     */

    void e(String message, Object... args);

    /**
     * Log error
     *
     * @param throwable throwable
     * @param message   message
     * @param args      formatting string format
     */

    void e(Throwable throwable, String message, Object... args);

    /**
     * Log warning
     *
     * @param message message
     * @param args    formatting string format
     */

    void w(String message, Object... args);

    /**
     * Log info
     *
     * @param message message
     * @param args    formatting string format
     */

    void i(String message, Object... args);

    /**
     *
     * @param message message
     * @param args    formatting string format
     */

    void v(String message, Object... args);

    /**
     * Log what a terrible failure
     *
     * @param message message
     * @param args    formatting string format
     */

    void wtf(String message, Object... args);

    /**
     * Formats the json content and print it
     *
     * @param json json content
     */

    void json(String json);

    /**
     * Formats the xml content and print it
     *
     * @param xml xml content
     */

    void xml(String xml);

    /**
     * Use this object when you want to print log fromm a different TAG or from a different method count
     *
     * @param tag         tag name
     * @param methodCount method count
     * @return Printer
     */

    Printer t(String tag, int methodCount);

    /**
     * 带Throwable打印日志
     *
     * @param priority  level
     * @param tag       tag name
     * @param message   message
     * @param throwable throwable
     */

    void log(int priority, String tag, String message, Throwable throwable);

    /**
     * 重置设置
     */
    void resetSettings();
}
