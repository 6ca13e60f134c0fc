/*
 * Static helpers for null-safe equality, null-safe comparison and string conversion, plus
 * conversion between primitive and boxed long and int arrays.
 */
package com.brivora.ethome.utils;

/**
 * 对象工具类
 *
 */
public class ObjectUtils
{
    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private ObjectUtils()
    {
        throw new AssertionError();
    }

    public static boolean isEquals(Object actual, Object expected)
    {
        // Two nulls are equal and one null is unequal; otherwise the first argument's equals
        // decides.
        return actual == expected || (null == actual ? null == expected : actual.equals(expected));
    }

    public static String nullStrToEmpty(Object str)
    {
        return (str == null ? "" : (str instanceof String ? (String) str : str.toString()));
    }

    public static Long[] transformLongArray(long[] source)
    {
        Long[] destin = new Long[source.length];
        for (int i = 0; i < source.length; i++)
        {
            destin[i] = source[i];
        }
        return destin;
    }

    public static long[] transformLongArray(Long[] source)
    {
        long[] destin = new long[source.length];
        for (int i = 0; i < source.length; i++)
        {
            // Unboxing throws NullPointerException if source holds a null element; the Integer
            // version behaves the same way.
            destin[i] = source[i];
        }
        return destin;
    }

    public static Integer[] transformIntArray(int[] source)
    {
        Integer[] destin = new Integer[source.length];
        for (int i = 0; i < source.length; i++)
        {
            destin[i] = source[i];
        }
        return destin;
    }

    public static int[] transformIntArray(Integer[] source)
    {
        int[] destin = new int[source.length];
        for (int i = 0; i < source.length; i++)
        {
            destin[i] = source[i];
        }
        return destin;
    }

    public static <V> int compare(V oa, V ob) {
        if (oa == null) {
            return ob == null ? 0 : -1;
        } else {
            // Null sorts before any non-null value. A non-null oa that is not Comparable throws
            // ClassCastException.
            return ob == null ? 1 : ((Comparable<V>) oa).compareTo(ob);
        }
    }

}
