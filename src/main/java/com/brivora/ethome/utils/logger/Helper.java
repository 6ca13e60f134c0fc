/*
 * Static helpers for the logger package: null-safe emptiness and equality checks on character
 * sequences, and rendering a throwable's stack trace as a string.
 */
package com.brivora.ethome.utils.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * 帮助类
 */
final class Helper {

    private Helper() {
    }

    static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 检查两个字符串是否相等
     *
     * @param a the first string
     * @param b the second string
     * @return {@code true} if both strings are equal or null, {@code false} otherwise
     */
    static boolean equals(CharSequence a, CharSequence b) {
        // The same reference, including both null, counts as equal; otherwise both must be
        // non-null and the same length, two Strings use String.equals, and other types are
        // compared char by char.
        if (a == b) {
            return true;
        }
        int length;
        if (a != null && b != null && (length = a.length()) == b.length()) {
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 返回堆栈信息
     */
    static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        Throwable t = tr;
        // Walks the whole cause chain, so an UnknownHostException at any depth yields an empty
        // string, just as a null throwable does.
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
