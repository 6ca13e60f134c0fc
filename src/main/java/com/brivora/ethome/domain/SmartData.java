package com.brivora.ethome.domain;

/**
 * Energy use of one period: value and the period's date in epoch milliseconds.
 */
public class SmartData {
    private float value;
    private long date;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public long getDate() {
        return date;
    }
}
