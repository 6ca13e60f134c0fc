package com.brivora.ethome.utils.logger;

import android.util.Log;

/**
 * What a LoggerPrinter shows and where it writes: how many calling methods head each entry,
 * whether anything is printed at all (LogLevel), and the LogAdapter that takes the lines
 * (android.util.Log unless another is set). The setters return this, so they can follow
 * LogUtils.init() in one chain.
 */
public final class Settings {
    private static final int DEFAULT_METHOD_COUNT = 2;

    private int methodCount = DEFAULT_METHOD_COUNT;
    private LogLevel logLevel = LogLevel.FULL;
    private LogAdapter logAdapter = new AndroidLogAdapter();

    public Settings methodCount(int methodCount) {
        this.methodCount = Math.max(0, methodCount);
        return this;
    }

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public Settings logAdapter(LogAdapter logAdapter) {
        this.logAdapter = logAdapter;
        return this;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public LogAdapter getLogAdapter() {
        return logAdapter;
    }

    public void reset() {
        methodCount = DEFAULT_METHOD_COUNT;
        logLevel = LogLevel.FULL;
        logAdapter = new AndroidLogAdapter();
    }

    private static final class AndroidLogAdapter implements LogAdapter {
        @Override
        public void v(String tag, String message) {
            Log.v(tag, message);
        }

        @Override
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void i(String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void w(String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void e(String tag, String message) {
            Log.e(tag, message);
        }

        @Override
        public void wtf(String tag, String message) {
            Log.wtf(tag, message);
        }
    }
}
