package com.brivora.ethome.diyview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The dial of SpeedBoardView whose scale can start below zero and carry a unit, e.g. -10 to 50
 * for a temperature or 0% to 100% for humidity.
 */
public class SpeedBoardView2 extends SpeedBoardView {

    public SpeedBoardView2(Context context) {
        super(context);
    }

    public SpeedBoardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param minNum the value at the start of the scale
     * @param unit   written after each scale number
     */
    public void setMinNum(int minNum, String unit) {
        this.minNum = minNum;
        this.unit = unit == null ? "" : unit;
        invalidate();
    }
}
