/*
 * Shows an ArrayWheelAdapter's items in a column of five rows and keeps a fractional row position.
 * A drag changes that position directly. After the finger lifts, a Scroller carries it on.
 * onTouchEvent moves the position while dragging, then settle starts a fling or a short scroll
 * whose end is rounded to a whole row. computeScroll turns each scroller step back into a position
 * until it snaps to an item. Every move goes through setPosition, which clamps non-cyclic wheels,
 * redraws and reports each new current item to the listener once.
 */
package com.brivora.ethome.diyview.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 滚轮: a vertical column of items, the one in the middle row is the current item. Dragging and
 * flinging scroll it, and it always comes to rest on a whole item; a tap on another row brings
 * that row to the middle.
 */
public class WheelView extends View {

    /**
     * Rows shown at once; the middle one holds the current item.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Each row is twice the text size tall; getRowHeight turns this into pixels.
     */
    private static final float ROW_HEIGHT_PER_TEXT = 2f;
    /**
     * Milliseconds for the scroll that brings a slow release or a tap to its item.
     */
    private static final int SETTLE_DURATION = 250;
    private static final int COLOR_CURRENT = 0xFF333333;
    private static final int COLOR_OTHER = 0xFFAAAAAA;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;

    /**
     * Text size in pixels. Its users set it before the wheel is shown.
     */
    public int TEXT_SIZE;

    private ArrayWheelAdapter<?> adapter;
    private String label;
    private boolean cyclic;
    /**
     * Scroll position in rows: 2.0 puts item 2 in the middle row, 2.5 is half way to item 3.
     */
    private float position;
    /**
     * Last index passed to the listener, so reportChange fires only when the rounded item really
     * differs; it starts at 0.
     */
    private int reportedItem;
    private OnItemChangedListener onItemChangedListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    /**
     * Works in pixels, position times row height; computeScroll converts back to rows.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * downY is where the gesture began, for the touch slop test; lastY is the previous move, for
     * per-move deltas.
     */
    private float downY;
    private float lastY;
    /**
     * Set once the finger has moved beyond the touch slop; until then the gesture may still be a
     * tap.
     */
    private boolean dragged;
    /**
     * Row height the running scroll was started with; the scroller works in pixels.
     */
    private int scrollRowHeight = 1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18sp in pixels, e.g. 54 at a density scale of 3, which gives 108 pixel rows.
        TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(COLOR_DIVIDER);
        dividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Hears the current item change, whether by the user or by the setters.
     */
    public interface OnItemChangedListener {
        void onItemChanged(WheelView wheel, int index);
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.onItemChangedListener = listener;
    }

    /**
     * The current item is kept, or the nearest one the new items have.
     */
    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        // Rounds the old position, then clamps or wraps it into the new range, e.g. item 7 becomes
        // 4 with five non-cyclic items. reportChange below compares the result with the last
        // reported item.
        position = toItem(Math.round(position));
        requestLayout();
        invalidate();
        reportChange();
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        position = toItem(index);
        invalidate();
        reportChange();
    }

    /**
     * A wheel without items keeps the index it was given.
     */
    public int getCurrentItem() {
        // Rounds the fractional position, so 2.4 reads as item 2 and 2.6 as 3, then wraps or
        // clamps it.
        return toItem(Math.round(position));
    }

    /**
     * Text drawn after the current item, e.g. a unit.
     */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /**
     * A cyclic wheel goes from its last item on to the first.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int toItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return index;
        }
        if (cyclic) {
            // Wraps negatives too: index -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private int getRowHeight() {
        // Kept at least 1 so the divisions by row height in the touch and scroll code never divide
        // by zero.
        return Math.max(1, (int) (TEXT_SIZE * ROW_HEIGHT_PER_TEXT));
    }

    private void setPosition(float newPosition) {
        int count = getItemsCount();
        if (!cyclic && count > 0) {
            // Non-cyclic wheels stop at the first and last item even mid-drag. A cyclic position
            // may run past count; computeScroll wraps it when the scroll ends.
            newPosition = Math.max(0, Math.min(count - 1, newPosition));
        }
        position = newPosition;
        invalidate();
        reportChange();
    }

    private void reportChange() {
        int item = getCurrentItem();
        if (item != reportedItem) {
            reportedItem = item;
            if (onItemChangedListener != null) {
                onItemChangedListener.onItemChanged(this, item);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(TEXT_SIZE);
        float textWidth = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            textWidth = Math.max(textWidth, textPaint.measureText(adapter.getItem(i)));
        }
        if (adapter != null) {
            // Leaves room for getMaximumLength digit-wide characters even when the current items
            // are shorter.
            textWidth = Math.max(textWidth, textPaint.measureText("0") * adapter.getMaximumLength());
        }
        if (label != null) {
            // The label is drawn right of the centered item, so its width plus a gap is counted on
            // both sides; this keeps the item centered with room for the label.
            textWidth += 2 * (textPaint.measureText(label) + TEXT_SIZE / 2f);
        }
        int width = (int) textWidth + TEXT_SIZE + getPaddingLeft() + getPaddingRight();
        // Five rows, e.g. 5 × 108 = 540 pixels, plus padding.
        int height = getRowHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int rowHeight = getRowHeight();
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.drawLine(left, centerY - rowHeight / 2f, right, centerY - rowHeight / 2f, dividerPaint);
        canvas.drawLine(left, centerY + rowHeight / 2f, right, centerY + rowHeight / 2f, dividerPaint);

        textPaint.setTextSize(TEXT_SIZE);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so this lowers the baseline by half the glyph height and centers the
        // text on the row center.
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2f;
        int count = getItemsCount();
        // center is the nearest item and offset the fraction left over, between -0.5 and 0.5.
        int center = Math.round(position);
        float offset = position - center;
        int half = VISIBLE_ITEMS / 2;
        // Seven rows from -3 to 3: one beyond each visible edge, so a row scrolled half in is
        // drawn and the clip cuts it.
        for (int row = -half - 1; row <= half + 1; row++) {
            int index = center + row;
            if (cyclic && count > 0) {
                index = toItem(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            // E.g. position 2.3 gives center 2 and offset 0.3, so item 3 sits 0.7 rows below the
            // middle.
            float rowCenter = centerY + (row - offset) * rowHeight;
            float rowsAway = Math.abs(rowCenter - centerY) / rowHeight;
            boolean current = rowsAway < 0.5f;
            textPaint.setColor(current ? COLOR_CURRENT : COLOR_OTHER);
            // Fades with distance: 255 in the middle, 170 one row away, 85 two rows away, and
            // never below 51 (0.2) at three.
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - rowsAway / (half + 1))));
            String text = adapter.getItem(index);
            canvas.drawText(text, centerX, rowCenter + baselineOffset, textPaint);
            if (current && label != null) {
                // The label starts a quarter text size right of the item text. Alignment goes back
                // to CENTER because the same paint draws every row.
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, centerX + textPaint.measureText(text) / 2f + TEXT_SIZE / 4f,
                        rowCenter + baselineOffset, textPaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled, or no items: there is nothing to scroll, so the default handling applies.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling so the finger takes over at the current position.
                scroller.forceFinished(true);
                downY = y;
                lastY = y;
                dragged = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.abs(y - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    // Moving the finger up (y falls) raises the position and brings later items
                    // in; one row height of travel is one item.
                    setPosition(position + (lastY - y) / getRowHeight());
                }
                // Updated on every move, so the slop travel before the drag starts never reaches
                // the position.
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, capped at the platform's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int rowsTapped = 0;
                // Only an UP without a drag is a tap; an undragged cancel settles on the nearest
                // item.
                if (!dragged && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    // E.g. centerY 250, rows 100 tall, tap at y 430: (430 - 250) / 100 = 1.8
                    // rounds to 2, two items below the current one.
                    rowsTapped = Math.round((y - centerY) / getRowHeight());
                }
                settle(dragged ? velocity : 0, rowsTapped);
                return true;
            default:
                return true;
        }
    }

    /**
     * Scrolls on with the given fling velocity, or by the tapped rows, and stops on a whole item.
     */
    private void settle(float velocityY, int rowsTapped) {
        int rowHeight = getRowHeight();
        scrollRowHeight = rowHeight;
        int startY = Math.round(position * rowHeight);
        int count = getItemsCount();
        // Cyclic bounds lie half the int range away, effectively unbounded, while start plus
        // travel stays within int.
        int minY = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int maxY = cyclic ? Integer.MAX_VALUE / 2 : (count - 1) * rowHeight;
        if (Math.abs(velocityY) >= minFlingVelocity) {
            // Velocity is negated: a downward fling (positive y velocity) must lower the position.
            scroller.fling(0, startY, 0, (int) -velocityY, 0, 0, minY, maxY);
            // Rounds the fling's stopping point to a whole row, e.g. 437 with 100 pixel rows
            // becomes 400, item 4, then clamps it.
            int target = Math.round(scroller.getFinalY() / (float) rowHeight) * rowHeight;
            scroller.setFinalY(Math.max(minY, Math.min(maxY, target)));
        } else {
            // Slow release or tap: scrolls from the current pixel offset to the nearest item plus
            // the tapped rows.
            int target = (Math.round(position) + rowsTapped) * rowHeight;
            target = Math.max(minY, Math.min(maxY, target));
            scroller.startScroll(0, startY, 0, target - startY, SETTLE_DURATION);
        }
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Uses the row height saved in settle, so a TEXT_SIZE change mid-scroll keeps the same
            // pixel-to-row mapping.
            setPosition(scroller.getCurrY() / (float) scrollRowHeight);
            if (scroller.isFinished()) {
                // Snaps to a whole item; on a cyclic wheel this also wraps a position that ran
                // past the item range.
                position = getCurrentItem();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
