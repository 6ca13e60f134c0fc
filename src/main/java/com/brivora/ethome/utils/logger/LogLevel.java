/*
 * Two display options for log output: FULL or NONE.
 */
package com.brivora.ethome.utils.logger;

/**
 * log显示选项
 */
public enum LogLevel {
    FULL, NONE;
}
