package com.brivora.ethome.diyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * A SeekBar that writes its progress above the thumb. It keeps room above the bar for the number.
 */
public class NumberSeekBar extends SeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public NumberSeekBar(Context context) {
        this(context, null);
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public NumberSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        setPadding(getPaddingLeft(), getPaddingTop() + textHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = String.valueOf(getProgress());
        float x;
        Drawable thumb = getThumb();
        if (thumb != null) {
            x = getPaddingLeft() - getThumbOffset() + thumb.getBounds().centerX();
        } else {
            int available = getWidth() - getPaddingLeft() - getPaddingRight();
            x = getPaddingLeft() + (getMax() == 0 ? 0 : available * getProgress() / (float) getMax());
        }
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        x = Math.max(textBounds.width() / 2f, Math.min(getWidth() - textBounds.width() / 2f, x));
        canvas.drawText(text, x, -textPaint.getFontMetrics().ascent, textPaint);
    }
}
