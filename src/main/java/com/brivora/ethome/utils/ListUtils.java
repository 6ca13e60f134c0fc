package com.brivora.ethome.utils;

import java.util.Collection;

public class ListUtils {

    private ListUtils() {
        throw new AssertionError();
    }

    /**
     * True for null and for a list without elements.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.size() == 0;
    }
}
