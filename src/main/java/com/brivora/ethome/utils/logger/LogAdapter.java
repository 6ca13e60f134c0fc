/*
 * Contract for sinks that receive one tagged message per log level, from verbose up to wtf.
 */
package com.brivora.ethome.utils.logger;

public interface LogAdapter {

    void v(String tag, String message);

    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);

    void wtf(String tag, String message);
}
