/*
 * Draws a radar sweep that turns on its own: a sweep-gradient disc, a centre dot and a radius
 * line, all drawn through a rotation matrix. A ScanThread adds 2 degrees to startAngle about every
 * 10 ms, rebuilds the matrix and posts a redraw while isStart is true and isFailed is false.
 * start, stopOrRestart and scandFailed switch those flags and replace or stop the thread. In the
 * failed state onDraw shows a different background and skips the sweep.
 */
package com.brivora.ethome.diyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brivora.ethome.R;
import com.brivora.ethome.utils.logger.LogUtils;

/**
 * Radar View
 */
public class RadarView extends FrameLayout {
    private Paint mPaintCenterCircle;
    private Paint mPaintSector;
    private Shader mShader;
    private RectF mBounds;
    private ScanThread mThread;
    private final int centerLineWidth = 10;

    /**
     * Side length in pixels used when neither the attribute nor setViewSize supplies one.
     */
    private int viewSize = 500;

    private boolean isStart = false;

    private int startAngle = 0;

    private boolean isFailed = false;

    private Matrix matrix = new Matrix();

    public RadarView(Context context) {
        super(context,null);
        init();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadarView);
        viewSize = a.getDimensionPixelSize(0, 500);
        // The gradient is centred in the square and runs from transparent to white around the
        // circle.
        mShader = new SweepGradient(viewSize >> 1, viewSize >> 1, Color.TRANSPARENT, Color.WHITE);
        a.recycle();
        init();
    }

    private void init() {
        initPaint();
        setBackgroundColor(Color.TRANSPARENT);
        setBackgroundResource(R.mipmap.circle_blue);
    }

    private void initPaint() {
        mPaintCenterCircle = new Paint();
        mPaintCenterCircle.setColor(Color.WHITE);
        mPaintCenterCircle.setStyle(Paint.Style.FILL);
        mPaintSector = new Paint();
        mPaintSector.setColor(0x9d00ff00);
        mPaintSector.setAntiAlias(true);
    }

    public void setViewSize(int size) {
        viewSize = size;
        mShader = new SweepGradient(viewSize >> 1, viewSize >> 1, Color.TRANSPARENT, Color.WHITE);
        setMeasuredDimension(viewSize, viewSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view is always viewSize by viewSize.
        setMeasuredDimension(viewSize, viewSize);
        mBounds = new RectF(getLeft(), getTop(), getRight(), getBottom());
    }

    public boolean isFailed() {
        return isFailed;
    }

    public void setIsFailed(boolean isFailed) {
        this.isFailed = isFailed;
    }

    public void scandFailed() {
        setIsFailed(true);
        setMThreadToNull();
        // If a scan was running, clearing isStart ends the thread's loop; otherwise no thread will
        // post a redraw, so invalidate is called here to show the failure image.
        if (isStart) {
            isStart = false;
        } else {
            invalidate();
        }
    }

    public void start() {
        setIsFailed(false);
        startAngle = 0;
        // isFailed was just cleared, so a new thread starts only when no scan is running; a
        // running scan keeps its thread and restarts from angle 0.
        if (!isStart || isFailed) {
            setMThreadToNull();
            mThread = new ScanThread();
            mThread.start();
        }
        isStart = true;
    }

    public void setMThreadToNull() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    public void stopOrRestart() {
        // After a failure this toggle does nothing until start clears isFailed.
        if (isFailed) {
            return;
        }
        if (isStart) {
            isStart = false;
            mThread.interrupt();
            mThread = null;
        } else {
            isStart = true;
            mThread = new ScanThread();
            mThread.start();
        }
    }

    public Boolean isStart() {
        return isStart;
    }

    public void setStart(Boolean start) {
        isStart = start;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFailed) {
            setBackgroundResource(R.mipmap.circle_mark);
        } else {
            setBackgroundResource(R.mipmap.circle_blue);
            int halfRadaSize = viewSize >> 1;
            mPaintSector.setShader(mShader);
            // Everything drawn after concat is rotated about the centre by the thread's current
            // angle.
            canvas.concat(matrix);
            canvas.drawCircle(halfRadaSize, halfRadaSize, halfRadaSize, mPaintSector);
            // The centre dot has one sixteenth of the radius: viewSize 500 gives radius 250 and a
            // dot of 250 >> 4 = 15.
            canvas.drawCircle(halfRadaSize, halfRadaSize, halfRadaSize >> 4, mPaintCenterCircle);
            mPaintCenterCircle.setStrokeWidth(centerLineWidth);
            // Draws from the centre to the right edge, the zero-degree line that the matrix turns.
            canvas.drawLine(halfRadaSize,halfRadaSize,viewSize,halfRadaSize,mPaintCenterCircle);
        }
    }

    protected class ScanThread extends Thread {
        /**
         * Captured when the thread is created, so a later setViewSize moves the pivot only for the
         * next thread.
         */
        int halfRadaSize = viewSize >> 1;

        @Override
        public void run() {
            LogUtils.logD("Out,isStart"+ isStart);
            // The loop ends through the flags, or when the thread is interrupted (setMThreadToNull,
            // stopOrRestart), so a replaced thread never keeps turning beside the new one.
            while (isStart && !isFailed) {
                startAngle = startAngle + 2;
                matrix.reset();
                matrix.postRotate(startAngle, halfRadaSize, halfRadaSize);
                postInvalidate();
                try {
                    sleep(10);

                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
