/*
 * Static helpers for Object arrays and for int and long arrays, mainly to find the neighbour
 * before or after a given value. A value is located with a linear scan that compares through
 * ObjectUtils.isEquals, then the previous or next element is returned, optionally wrapping around
 * the ends. The primitive overloads box the array through ObjectUtils and reuse the generic
 * versions.
 */
package com.brivora.ethome.utils;

public class ArrayUtils {
	
	/**
	 * Throwing here blocks creation even through reflection, not only through normal calls.
	 */
	private ArrayUtils() {
		throw new AssertionError();
	}

	public static <V> boolean isEmpty(V[] values) {
		return values == null || values.length == 0;
	}
	
	/**
	 * Only the first match counts when the value appears more than once. For {A, B, C}: value B
	 * gives A, and value A gives C when canCircle is true, otherwise defValue. A missing value, or
	 * a null or empty array, also gives defValue.
	 */
	public static <V> V getLast(V[] values, V value, V defValue, boolean canCircle) {
		if (isEmpty(values)) {
			return defValue;
		}
		int index = -1;
		for (int i = 0; i < values.length; i++) {
			if (ObjectUtils.isEquals(value, values[i])) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			return defValue;
		}
		if (index == 0) {
			return canCircle ? values[values.length - 1] : defValue;
		} else {
			return values[index - 1];
		}
	}

	/**
	 * Mirror of getLast. For {A, B, C}: value B gives C, and value C gives A only when canCircle
	 * is true.
	 */
	public static <V> V getNext(V[] values, V value, V defValue, boolean canCircle) {
		if (isEmpty(values)) {
			return defValue;
		}
		int index = -1;
		for (int i = 0; i < values.length; i++) {
			if (ObjectUtils.isEquals(value, values[i])) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			return defValue;
		}
		if (index == values.length - 1) {
			return canCircle ? values[0] : defValue;
		} else {
			return values[index + 1];
		}
	}

	/**
	 * Uses null as the default, so a miss, a null or empty array, or a non-wrapping edge all
	 * return null.
	 */
	public static <V> V getLast(V[] values, V value, boolean canCircle) {
		return getLast(values, value, null, canCircle);
	}

	public static <V> V getNext(V[] values, V value, boolean canCircle) {
		return getNext(values, value, null, canCircle);
	}

	/**
	 * Unlike the generic versions, an empty array throws here instead of returning defValue.
	 */
	public static long getLast(long[] values, long value, long defValue, boolean canCircle) {
		if (values.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}
		return getLast(ObjectUtils.transformLongArray(values), Long.valueOf(value), Long.valueOf(defValue), canCircle).longValue();
	}

	public static long getNext(long[] values, long value, long defValue, boolean canCircle) {
		if (values.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}
		return getNext(ObjectUtils.transformLongArray(values), Long.valueOf(value), Long.valueOf(defValue), canCircle).longValue();
	}

	public static int getLast(int[] values, int value, int defValue, boolean canCircle) {
		if (values.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}
		return getLast(ObjectUtils.transformIntArray(values), Integer.valueOf(value), Integer.valueOf(defValue), canCircle).intValue();
	}

	public static int getNext(int[] values, int value, int defValue, boolean canCircle) {
		if (values.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}
		return getNext(ObjectUtils.transformIntArray(values), Integer.valueOf(value), Integer.valueOf(defValue), canCircle).intValue();
	}
}
