/*
 * Base custom View that gives subclasses unit conversion and text measurement helpers for drawing.
 */
package com.brivora.ethome.base;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public abstract class BaseView extends View {

    public BaseView(final Context context) {
        super(context);
    }

    public BaseView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * dp2px
     * @param dpValue
     * @return
     */
    protected final int dp2px(final int dpValue) {
        // applyDimension returns a float, and the cast truncates it. At density 1.5, 10dp gives
        // 15; at density 1.33 it gives 13.3, which becomes 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * sp2px
     *
     * @param spValue
     * @return
     */
    protected final int sp2px(final int spValue) {
        // Uses the user's font scale as well as density, then truncates like dp2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

    /**
     * getTextHeight
     *
     * @param paint
     * @param text
     * @return
     */
    protected final int getTextHeight(final Paint paint,final String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text,0,text.length(),rect);
        // Returns the height of the tight glyph bounds, not the font's line height, so "ag"
        // measures taller than "ac".
        return rect.height();
    }

    /**
     * getTextWidth
     *
     * @param paint
     * @param text
     * @return
     */
    protected final float getTextWidth(final Paint paint,final String text) {
        // Returns the advance width as a float, without rounding.
        return paint.measureText(text);
    }
}
