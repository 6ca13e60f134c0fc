package com.brivora.ethome.diyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 仪表盘: a dial over 240 degrees with ten scale divisions from the minimum (0 here) to the maximum
 * set with the value. The arc is coloured up to the value and the needle points at it; a value
 * outside the scale rests at its end.
 */
public class SpeedBoardView extends View {

    private static final float START_ANGLE = 150;
    private static final float SWEEP_ANGLE = 240;
    private static final int DIVISIONS = 10;
    private static final int COLOR_TRACK = 0xFFDDDDDD;
    private static final int COLOR_VALUE = 0xFF2196F3;
    private static final int COLOR_TEXT = 0xFF666666;
    private static final int COLOR_NEEDLE = 0xFFFF5722;

    /**
     * The value at the start of the scale, and the unit written after each scale number.
     */
    protected float minNum = 0;
    protected String unit = "";
    private float maxNum = 10;
    private float realSpeed;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public SpeedBoardView(Context context) {
        this(context, null);
    }

    public SpeedBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        needlePaint.setColor(COLOR_NEEDLE);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param speed  the value the needle shows
     * @param maxNum the value at the end of the scale
     */
    public void setRealSpeed(float speed, int maxNum) {
        this.realSpeed = speed;
        this.maxNum = maxNum;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float stroke = radius / 12f;
        float arcRadius = radius - stroke / 2f;
        arcBounds.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);

        float range = maxNum - minNum;
        float fraction = range <= 0 ? 0 : Math.max(0, Math.min(1, (realSpeed - minNum) / range));

        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(COLOR_TRACK);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(COLOR_VALUE);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * fraction, false, arcPaint);

        // Scale: a tick and its number at each division.
        textPaint.setTextSize(radius / 8f);
        textPaint.setStrokeWidth(Math.max(1, stroke / 4f));
        float tickOuter = radius - stroke * 1.5f;
        float tickInner = tickOuter - stroke;
        float textRadius = tickInner - radius / 7f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i <= DIVISIONS; i++) {
            double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / DIVISIONS);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + tickOuter * cos, cy + tickOuter * sin,
                    cx + tickInner * cos, cy + tickInner * sin, textPaint);
            canvas.drawText(formatScale(minNum + range * i / DIVISIONS),
                    cx + textRadius * cos, cy + textRadius * sin + baselineOffset, textPaint);
        }

        // Needle.
        double needleAngle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * fraction);
        float needleLength = textRadius - radius / 8f;
        needlePaint.setStrokeWidth(stroke / 2f);
        canvas.drawLine(cx, cy, cx + needleLength * (float) Math.cos(needleAngle),
                cy + needleLength * (float) Math.sin(needleAngle), needlePaint);
        canvas.drawCircle(cx, cy, stroke, needlePaint);
    }

    private String formatScale(float value) {
        String number = value == Math.round(value)
                ? String.valueOf(Math.round(value))
                : String.format("%.1f", value);
        return number + unit;
    }
}
