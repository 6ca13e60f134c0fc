package com.brivora.ethome.diyview.pickerview;

import java.util.ArrayList;

/**
 * The items of one WheelView column, shown by their toString().
 */
public class ArrayWheelAdapter<T> {

    /**
     * Width, in characters, that a column asks for when no length is given.
     */
    private static final int DEFAULT_LENGTH = 4;

    private final ArrayList<T> items;
    private final int length;

    /**
     * @param length the width of the column in characters; longer items still show whole
     */
    public ArrayWheelAdapter(ArrayList<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    public ArrayWheelAdapter(ArrayList<T> items) {
        this(items, DEFAULT_LENGTH);
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * @return the text of the item, or null outside the list
     */
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return String.valueOf(items.get(index));
        }
        return null;
    }

    public int getMaximumLength() {
        return length;
    }
}
