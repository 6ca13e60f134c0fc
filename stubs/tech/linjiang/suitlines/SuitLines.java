// Stand-in for SuitLines' line chart view (the registry does not serve that library): draws the
// values it is fed as a line with a dot and the value at each point, scaled between their lowest
// and highest value, with each point's label under the x axis; feedWithAnim draws the line in
// from left to right.
package tech.linjiang.suitlines;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SuitLines extends View {
    private final List<Unit> units = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float progress = 1f;
    private ValueAnimator animator;

    public SuitLines(Context context) {
        this(context, null);
    }

    public SuitLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#1E88E5"));
        dotPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        axisPaint.setColor(Color.parseColor("#CCCCCC"));
        axisPaint.setStrokeWidth(density);
    }

    /** Shows the given values at once. */
    public void feed(List<Unit> data) {
        setUnits(data);
        progress = 1f;
        invalidate();
    }

    /** Shows the given values, drawing the line in from left to right. */
    public void feedWithAnim(List<Unit> data) {
        setUnits(data);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void setUnits(List<Unit> data) {
        if (animator != null) {
            animator.cancel();
        }
        units.clear();
        if (data != null) {
            units.addAll(data);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float pad = 16 * density;
        float left = getPaddingLeft() + pad;
        float right = getWidth() - getPaddingRight() - pad;
        float top = getPaddingTop() + pad;
        float bottom = getHeight() - getPaddingBottom() - pad - textPaint.getTextSize();
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        int n = units.size();
        if (n == 0 || right <= left || bottom <= top) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Unit unit : units) {
            min = Math.min(min, unit.getValue());
            max = Math.max(max, unit.getValue());
        }
        float span = max - min;
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        float clipX = left + (right - left) * progress;
        path.reset();
        for (int i = 0; i < n; i++) {
            Unit unit = units.get(i);
            float x = n > 1 ? left + step * i : (left + right) / 2;
            float y = span == 0 ? (top + bottom) / 2 : bottom - (unit.getValue() - min) / span * (bottom - top);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            if (unit.getExtX() != null && unit.getExtX().length() > 0) {
                canvas.drawText(unit.getExtX(), x, bottom + textPaint.getTextSize() + 2 * density, textPaint);
            }
            if (x <= clipX) {
                canvas.drawCircle(x, y, 3 * density, dotPaint);
                canvas.drawText(formatValue(unit.getValue()), x, y - 6 * density, textPaint);
            }
        }
        canvas.save();
        canvas.clipRect(left - pad, 0, clipX + 1, getHeight());
        canvas.drawPath(path, linePaint);
        canvas.restore();
    }

    private static String formatValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
