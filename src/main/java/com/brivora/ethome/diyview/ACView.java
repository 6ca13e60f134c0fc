/*
 * Draws a circular air-conditioner temperature dial and turns touches on it into a target
 * temperature. A cursor bitmap is rotated about the view centre by timeRotate. timeRotate is an
 * angle in whole degrees, measured clockwise from the top and kept within 0..MaxAngle (225). The
 * cursor's label shows targetTemp. onSizeChanged has to run before onDraw, because it sizes the
 * background, the radius and the rectangles that drawing uses; onDraw then draws the min and max
 * labels and the cursor, and stores the cursor's on-screen centre for touch hit tests.
 * onTouchEvent toggles the on/off switch, turns drags into an angle and a temperature reported
 * through OnCircleSeekBarChangeListener, and schedules a long-press callback on the cursor, while
 * setTargetTemp maps an outside temperature back onto the angle.
 */
package com.brivora.ethome.diyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brivora.ethome.R;
import com.brivora.ethome.utils.DensityUtils;
import com.brivora.ethome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 空调圆表盘自定义View
 */

public class ACView extends View {
    /**
     * Ring paint; onDraw uses it only for its colour and its font metrics, which offset the range
     * labels vertically.
     */
    private Paint mPaint;
    private float width, height;
    private RectF mBounds;
    /**
     * Cursor offset (x, y) from the centre at radius for mRadians, refreshed on size change and
     * during accepted drags.
     */
    private float[] pointerPosition;
    float radius; //表盘半径，由绘制图片宽度计算
    float smallLength;//小表针的长度
    float largeLength;//大表针的长度
    float mRadians = 0;//指针所处位置弧度
    private float pWidth,pHeight;//绘制图片的宽高
    private int MODEL = 0;
    private List<String> models;
    private int mBorderColor;//圆环颜色
    private float mBorderWidth;//圆环宽度
    /**
     * Range ends; the attribute constructor and the range setters may replace these defaults.
     */
    private int MaxValue = 35;
    private int MinValue = 16;
    private int Value = 26;
    private int value_textSize;
    private Bitmap bitmapCursor;
    private Bitmap bitmapOpen;
    private Bitmap bitmapColse;
    private Bitmap bitmapBackground;
    private Bitmap leftArrorw;
    private Bitmap rightArrorw;
    private Paint cursorPaint;
    private Paint scalePaint;//游标上温度文字画笔
    private Paint centerMathPaint;
    private Paint centerStringPaint;
    /**
     * Whole-degree steps across the range (19 for 16..35), and DoubleGrayLineNumber counts
     * half-degree steps (38) for float mode; both must be recomputed whenever MinValue or MaxValue
     * change.
     */
    private int GrayLineNumber = MaxValue - MinValue;
    private int DoubleGrayLineNumber = GrayLineNumber * 2;
    /**
     * With mRadians 0 (pointing right), calculateAngleFromRadians gives 90, so the cursor starts a
     * quarter turn clockwise from the top.
     */
    private float timeRotate = calculateAngleFromRadians(mRadians);
    private RectF bitmapBackgroundRectF;
    private RectF isOpenRectF;
    private float circleRotate = 40; //圆环旋转角度
    /**
     * Half-size of the cursor box, set in setCursor while drawing; it stays zero until the first
     * draw, and while zero no long press is scheduled.
     */
    private float cursorHalfTemp;
    /**
     * Sweep of the dial in degrees; the max label is drawn at this angle and drags past MaxAngle +
     * 1 are ignored.
     */
    private int MaxAngle = 225;
    private Boolean isDouble = true;
    /**
     * True steps the temperature in halves (e.g. 23.5), false in whole degrees.
     */
    private boolean isFloat = true;
    private boolean isTempNum = true;
    private Paint rulerPaint;
    private Boolean isRight;
    private Boolean isLeft;
    /**
     * On-screen centre of the cursor from the last draw, used for the long-press hit test.
     */
    private Float[] centerPoint;
    /**
     * Set on each down and cleared once a move lands inside the sweep; while it is true, ACTION_UP
     * reports no temperature.
     */
    private Boolean isOutControl = false;
    private OnCircleSeekBarChangeListener mOnCircleSeekBarChangeListener;
    private float offsetYText;
    /**
     * True while the gesture began on the switch, so moves do not turn the dial; reset on up and
     * cancel.
     */
    private Boolean isControlSwitch = false;
    float moveX;
    float moveY;
    long downTime;
    float downX;
    float downY;
    /**
     * Default start: 90 / 225 * 38 = 15.2, truncated to 15 half-steps, so 16 + 7.5 = 23.5. Field
     * initializers run before the attribute constructor reads the range, so this always uses
     * 16..35.
     */
    private double targetTemp = MinValue + (int) (timeRotate / MaxAngle * DoubleGrayLineNumber) * 0.5;


    /**
     * Last angle and temperature set by a drag or by setTargetTemp; setTargetTemp compares against
     * them to keep the drag angle when the same temperature comes back.
     */
    private float oldTimeRotate = calculateAngleFromRadians(mRadians);
    private double oldTargetTemp = MinValue + (int) (oldTimeRotate / MaxAngle * DoubleGrayLineNumber) * 0.5;
    private int rulerColor = 0x7DC0C0C0;
    /**
     * When false, drags that did not start on the switch area show a toast and leave the cursor
     * where it is.
     */
    private boolean yaokongIsOpen = true;
    public void setYaokongIsOpen(boolean yaokongIsOpen){
        this.yaokongIsOpen = yaokongIsOpen;
    }
    private Context context;
    /**
     * Keeps the default range and styling; only the two-argument constructor reads XML attributes.
     */
    public ACView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ACView(Context context , AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into R.styleable.CustomView, so the indices must follow
        // that styleable's declared order.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomView, 0, 0);
        try {
            mBorderColor = a.getColor(0 , Color.BLACK);
            mBorderWidth = a.getDimension(1, 2.0f);
            MaxValue = a.getInt(4 , 35);
            Value = a.getInt(6 , 26);
            MinValue = a.getInt(5 , 16);
            value_textSize = a.getDimensionPixelSize(7 , 16);
            isFloat = a.getBoolean(2, true);
            isTempNum = a.getBoolean(3, true);

        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            a.recycle();
        }
        // Recomputed because the field initializers built these from the default range before the
        // attributes replaced it.
        GrayLineNumber = MaxValue - MinValue;
        DoubleGrayLineNumber = GrayLineNumber * 2;
        // init must come after the reads, since initPaint uses mBorderWidth, mBorderColor and
        // value_textSize.
        this.context = context;
        init();
    }

    /**
     * Like the one-argument constructor, this does not read attrs for the dial's own settings.
     */
    public ACView(Context context , AttributeSet attrs , int style) {
        super(context, attrs, style);
        this.context = context;
        init();
    }

    /**
     * Builds the list of four mode labels, then the paints, then the bitmaps; the background
     * bitmap must exist before onSizeChanged reads its size.
     */
    private void init() {
        models = new ArrayList<String>();
        models.add("送风");
        models.add("制冷");
        models.add("制热");
        models.add("除湿");
        initPaint();
        initBitmap();
    }


    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setColor(mBorderColor);

        rulerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rulerPaint.setStyle(Paint.Style.STROKE);
        rulerPaint.setStrokeWidth(mBorderWidth);
        rulerPaint.setColor(rulerColor);

        cursorPaint = new Paint();
        cursorPaint.setColor(Color.GRAY);//刻度文字颜色
        cursorPaint.setTextSize(value_textSize);
        cursorPaint.setAntiAlias(true);//抗锯齿
        cursorPaint.setTextAlign(Paint.Align.CENTER);

        scalePaint = new Paint();
        scalePaint.setColor(Color.WHITE);//游标文字颜色
        // radius is still zero at this point, so onSizeChanged replaces this text size.
        scalePaint.setTextSize((int) (radius / 2));//游标文字的大小
        scalePaint.setAntiAlias(true);//抗锯齿
        scalePaint.setTextAlign(Paint.Align.CENTER);

        centerMathPaint = new Paint();
        centerMathPaint.setColor(0xff2c83ef);
        centerMathPaint.setTextSize(90);
        centerMathPaint.setAntiAlias(true);
        centerMathPaint.setTextAlign(Paint.Align.CENTER);

        centerStringPaint = new Paint();
        centerStringPaint.setColor(0xff2c83ef);
        centerStringPaint.setTextSize(30);
        centerStringPaint.setAntiAlias(true);
        centerStringPaint.setTextAlign(Paint.Align.CENTER);

    }

    /**
     * Each bitmap is decoded once per view and kept for its lifetime.
     */
    private void initBitmap() {
        bitmapBackground = BitmapFactory.decodeResource(getResources(), R.mipmap.ac_view_background);
        bitmapCursor = BitmapFactory.decodeResource(getResources(), R.mipmap.cursor_icon);
        bitmapOpen = BitmapFactory.decodeResource(getResources(), R.mipmap.open_control_icon);
        bitmapColse = BitmapFactory.decodeResource(getResources(), R.mipmap.close_control_icon_red);
        leftArrorw = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_host_go_to_back);
        rightArrorw = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_go_to_water);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBounds = new RectF(0, 0, w, h);
        width = mBounds.right - mBounds.left;
        height = mBounds.bottom - mBounds.top;
        // On tablets the dial takes half the shorter side instead of 0.6.
        if (DensityUtils.isHopeTabletDevice(context)){
            ratio = 0.5f;
        }
        // Fits the background to ratio of the shorter side and keeps the bitmap's aspect; e.g.
        // 1080x1920 gives pWidth 648, and for a square bitmap pHeight 648.
        if (width < height){
            pWidth = width * ratio;
            pHeight = pWidth * bitmapBackground.getHeight() / bitmapBackground.getWidth();
        } else {
            pHeight = height * ratio;
            pWidth = pHeight * bitmapBackground.getWidth() / bitmapBackground.getHeight();
        }

        // In that example radius = 648 * 15 / 32 = 303.75; labels sit 1.3 radius and the cursor
        // 1.4 radius from the centre.
        radius = pWidth * 15 / 32;
        scalePaint.setTextSize((int) (radius / 8));//游标文字的大小

        smallLength = 10;
        largeLength = 20;
        pointerPosition = calculatePointerPosition(mRadians);
        float center_x = mBounds.centerX();
        float center_y = mBounds.centerY();
        //背景绘制区域
        bitmapBackgroundRectF = new RectF(mBounds.centerX() - pWidth / 2, center_y - pHeight / 2, mBounds.centerX() + pWidth / 2, center_y + pHeight / 2);
        // Switch icon box above the centre: from radius * 2 / 15 left of it to radius / 8 right of
        // it, and from 4/5 to 8/15 of the radius above it, both edges shifted 15 px down.
        isOpenRectF = new RectF(center_x - radius / 15 * 2, center_y - radius / 5 * 4 + 15, center_x + radius / 8, center_y - radius / 15 * 8 + 15);
    }
    /**
     * Declared here but set with the other field initializers before any constructor body runs, so
     * onSizeChanged sees 0.6 unless a tablet is detected.
     */
    private float ratio = 0.6f;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);

        //绘制背景
        canvas.drawBitmap(bitmapBackground, null, bitmapBackgroundRectF, null);
        //是否开启控制
        canvas.drawBitmap(isOpen ? bitmapOpen : bitmapColse, null, isOpenRectF, null);
        // 文字
        canvas.save();

        // The save above is undone by canvas.restore at the end of setCursor, so the cursor must
        // stay the last thing drawn or its rotations would carry into later drawing.
        mPaint.setColor(mBorderColor);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // The full line height of mPaint's font is added to each label's y, so labels sit below
        // their anchor point.
        offsetYText = fontMetrics.bottom - fontMetrics.top;
        // Min label at 0 degrees (top), max label at MaxAngle.
        setCursorValue(canvas, MinValue, 0);
        setCursorValue(canvas, MaxValue, MaxAngle);
        // Cursor half-size is a quarter of the radius, about 76 px in the 1080x1920 example.
        setCursor(canvas , radius / 4);

    }
    public Boolean getIsDouble() {
        return isDouble;
    }
    public void setIsDouble(Boolean isDouble) {
        this.isDouble = isDouble;
    }

    /**
     * Does not redraw, so callers must invalidate themselves. In float mode, 23.5 on 16..35 gives
     * 7.5 * 2 / 38 * 225 ≈ 88.8 degrees.
     */
    public void setTargetTemp(double targetTemp) {
        this.targetTemp = targetTemp;
        if (isFloat){
            timeRotate = (float) ((targetTemp - MinValue ) * 2 / DoubleGrayLineNumber * MaxAngle);
        }else {
            if (targetTemp == MinValue){
                timeRotate = 0;
            }else if (targetTemp == MaxValue){
                timeRotate = MaxAngle;
            }else {
                // MaxAngle / (MaxValue - MinValue) / 2 is integer division: 225 / 19 = 11, then 5.
                // So 23 lands at 7 / 19 * 225 + 5 ≈ 87.9 degrees, which is inside the 82.9..94.7
                // band that the drag code maps back to 23.
                timeRotate = (float) ((targetTemp - MinValue) / GrayLineNumber * MaxAngle) + MaxAngle / (MaxValue - MinValue) / 2;
            }
        }
        // When the same temperature comes back, the last angle is kept, so a value echoed after a
        // drag leaves the cursor where the finger left it instead of snapping to the computed
        // angle.
        if (oldTargetTemp == targetTemp){
            timeRotate = oldTimeRotate;
        }
        oldTargetTemp = targetTemp;
        oldTimeRotate = timeRotate;

    }

    /**
     * Draws a range label 1.3 radius from the centre at rotate degrees clockwise from the top: sin
     * gives x and minus cos gives y because 0 points straight up. For 26 and 21 the angle gains 8
     * degrees and x moves 10 px right; for 35 it gains 5 degrees and x moves 20 px left.
     */
    public void setCursorValue(Canvas view , int text, int rotate) {
        int paddingx = 0;
        int paddingy = 0;
        if (26 == text){
            paddingx = -10;
            paddingy = 8;
        }else if (21 == text){
            paddingx = -10;
            paddingy = 8;
        }else if (35 == text){
            paddingx = 20;
            paddingy = 5;
        }

        String string = text + (isTempNum ? "°" : "");
        float x = mBounds.centerX() + radius * 13f / 10 * (float) Math.sin(Math.toRadians(rotate + paddingy)) - paddingx;
        float y = mBounds.centerY() - radius * 13f / 10 * (float) Math.cos(Math.toRadians(rotate + paddingy)) + offsetYText;
        view.drawText(string, x, y, cursorPaint);
    }
    /**
     * Rotates the canvas by timeRotate about the view centre and draws the cursor in a box centred
     * 1.4 radius above the centre. It then rotates back by -timeRotate about a point just above
     * the box centre, so the temperature text stays upright.
     */
    public void setCursor(Canvas canvas , float cupHalfTemp) {
        this.cursorHalfTemp = cupHalfTemp;
        // The box is 1.12 times as tall as it is wide.
        float dy = 1.12f * cupHalfTemp;
        RectF src = new RectF(mBounds.centerX() - cupHalfTemp, mBounds.centerY() - radius * 7f / 5 - dy, mBounds.centerX() + cupHalfTemp, mBounds.centerY() - radius * 7f / 5  + dy);
        Matrix mMatrix = new Matrix();
        mMatrix.postRotate(timeRotate, mBounds.centerX(), mBounds.centerY());

        Matrix oMatrix = new Matrix();
        oMatrix.postRotate(-timeRotate, src.centerX(), src.centerY() - cupHalfTemp  * 3 / 20);

        canvas.concat(mMatrix);
        canvas.drawBitmap(bitmapCursor, null, src, null);
        canvas.concat(oMatrix);
        canvas.drawText(getStringTargetTemp() + (isTempNum ? "°" : ""), src.centerX(), src.centerY(), scalePaint);

        // getCenter maps src in place into screen coordinates, so it has to run after src has been
        // used for drawing.
        centerPoint = getCenter(mMatrix, src);
        canvas.restore();
    }

    /**
     * Maps rf in place with matrix and returns the centre of the mapped bounding box; for a pure
     * rotation this is the rotated centre of rf.
     */
    public Float[] getCenter(Matrix matrix, RectF rf) {
        matrix.mapRect(rf);
        Float centerX = rf.centerX();
        Float centerY = rf.centerY();
        return new Float[]{centerX, centerY};
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Created on the constructing thread's Looper; it runs the long-press runnable.
     */
    Handler handler = new Handler();
    private Runnable longClickRunnable = new Runnable() {

        @Override
        public void run() {
         if (mOnCircleSeekBarChangeListener != null)    mOnCircleSeekBarChangeListener.onLongClick();
        }
    };
    /**
     * Returns true for every event, so the view receives the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float disX;
        float disY;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                isOutControl = true;
                disX = event.getX();
                disY = event.getY();
                downX = disX;
                downY = disY;
                downTime = System.currentTimeMillis();
                // Switch hit box: within radius / 4 either side of the centre and between 3/4 and
                // 3/8 of the radius above it; the toggle happens on down, not on release.
                if (downX > mBounds.centerX() - radius / 4 && downY > mBounds.centerY() - radius /8 * 6 && downX < mBounds.centerX() + radius / 4 && downY < mBounds.centerY() - radius /8  * 3){
                    isControlSwitch = true;
                    isOpen = !isOpen;
                    if (mOnCircleSeekBarChangeListener != null) mOnCircleSeekBarChangeListener.onSwitchChanged(isOpen );
                    invalidate();
                }if (cursorHalfTemp != 0 && centerPoint != null){
                    boolean left = downX > centerPoint[0] - cursorHalfTemp;
                    boolean top = downY > centerPoint[1] - cursorHalfTemp;
                    boolean right = downX < centerPoint[0] + cursorHalfTemp;
                    boolean bottom = downY < centerPoint[1] + cursorHalfTemp;
                    if(left && top && right && bottom){
                        handler.postDelayed(longClickRunnable, 1000);  //按住游标1秒后触发长按回调
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handler != null) {
                    // Any move cancels a pending long press, however small.
                    handler.removeCallbacks(longClickRunnable);       //长按取消
                }
                // With the AC reported off, only gestures that began on the switch area get past
                // this check.
                if (!yaokongIsOpen){
                    if (downX > mBounds.centerX() - radius / 4 && downY > mBounds.centerY() - radius /8 * 6 && downX < mBounds.centerX() + radius / 4 && downY < mBounds.centerY() - radius /8  * 3){

                    }else {
                        ToastUtils.showShortToast(context, "请先打开空调");
                        return true;
                    }
                }
                moveX = event.getX();
                moveY = event.getY();

                if (!isControlSwitch){
                    // atan2 with screen y pointing down measures clockwise from the right;
                    // calculateAngleFromRadians turns this into degrees clockwise from the top.
                    mRadians = (float) Math.atan2(moveY - mBounds.centerY(), moveX - mBounds.centerX());
                    // Angles in the gap 227..359 are dropped, and the cursor stays at its last
                    // position.
                    if (calculateAngleFromRadians(mRadians) > MaxAngle + 1){
                        break;
                    }else {
                        timeRotate = calculateAngleFromRadians(mRadians);
                        isOutControl = false;
                        pointerPosition = calculatePointerPosition(mRadians);
                        invalidate();
                        if (mOnCircleSeekBarChangeListener != null){
                            if (isFloat){
                                // e.g. timeRotate 90: float mode gives 90 / 225 * 38 = 15.2, so 15
                                // half-steps and 23.5; whole mode gives 7.6, so 23. Because of the
                                // truncation, MaxValue needs the cursor at MaxAngle or beyond.
                                targetTemp = MinValue + (int) (timeRotate / MaxAngle * DoubleGrayLineNumber) * 0.5;
                            }else {
                                targetTemp = MinValue + (int) (timeRotate / MaxAngle * GrayLineNumber);
                            }
                            oldTargetTemp = targetTemp;
                            oldTimeRotate = timeRotate;
                            // fromUser is false while dragging; the release below reports the same
                            // value with true.
                            mOnCircleSeekBarChangeListener.onProgressChanged(this, targetTemp, false);
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                if (handler != null) {
                    handler.removeCallbacks(longClickRunnable);       //长按取消
                }
                if (mOnCircleSeekBarChangeListener != null){
                    // Sent on every release, whether or not the long press fired.
                    mOnCircleSeekBarChangeListener.onLongClickUp();
                }
                // A final value is reported only if a move was accepted and the gesture did not
                // start on the switch.
                if (!isOutControl && !isControlSwitch && mOnCircleSeekBarChangeListener != null){
                    if (isFloat){
                        targetTemp = MinValue + (int) (timeRotate / MaxAngle * DoubleGrayLineNumber) * 0.5;
                    }else {
                        targetTemp = MinValue + (int) (timeRotate / MaxAngle * GrayLineNumber);
                    }
                    oldTargetTemp = targetTemp;
                    oldTimeRotate = timeRotate;
                    mOnCircleSeekBarChangeListener.onProgressChanged(this, targetTemp, true);
                }
                isControlSwitch = false;
                break;

            // Cancel clears the long press and the switch state but reports no temperature.
            case MotionEvent.ACTION_CANCEL:
                if (handler != null) {
                    handler.removeCallbacks(longClickRunnable);       //长按取消
                }
                if (mOnCircleSeekBarChangeListener != null){
                    mOnCircleSeekBarChangeListener.onLongClickUp();
                }
                isControlSwitch = false;
                break;

        }
        return true;
    }

    /**
     * Offset from the centre in screen coordinates for an atan2 angle; 0 gives (radius, 0).
     */
    private float[] calculatePointerPosition(float angle) {
        float x = (float) (radius * Math.cos(angle));
        float y = (float) (radius * Math.sin(angle));
        return new float[]{x, y};
    }

    /**
     * Uses Java's double formatting, e.g. "23.5", or "23.0" in whole mode.
     */
    public String getStringTargetTemp() {
        return String.valueOf(targetTemp);
    }
    private Boolean isOpen = false;
    public Boolean getIsOpen() {
        return isOpen;
    }

    /**
     * Redraws the switch icon without calling onSwitchChanged, unlike a tap.
     */
    public void setIsOpen(Boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }
    public int getMaxValue() {
        return MaxValue;
    }
    /**
     * Only stores the bound; the step counts and targetTemp are recomputed by
     * setTemperatureInterval or setValue.
     */
    public void setMaxValue(int maxValue) {
        MaxValue = maxValue;
    }

    public int getMinValue() {
        return MinValue;
    }

    public void setMinValue(int minValue) {
        MinValue = minValue;
    }

    /**
     * 设置当前温度上限 和 温度下限
     * @param minValue
     * @param maxValue
     */
    public void setTemperatureInterval(int minValue , int maxValue){
        MinValue = minValue;
        MaxValue = maxValue;
        // e.g. moving from 16..35 to 17..30 with the cursor at 90 degrees gives 13 steps; float
        // mode then yields 90 / 225 * 26 = 10.4, so 10 half-steps and 22.0. The listener is not
        // notified.
        GrayLineNumber = MaxValue - MinValue;
        DoubleGrayLineNumber = GrayLineNumber * 2;
        // This follows isFloat, as setValue does. The cursor angle is kept
        // and the temperature follows the new range.
        if (isFloat){
            targetTemp = MinValue + (int) (timeRotate / MaxAngle * DoubleGrayLineNumber) * 0.5;
        }else {
            targetTemp = MinValue + (int) (timeRotate / MaxAngle * GrayLineNumber);
        }
        invalidate();
    }
    /**
     * The touch code checks for null before each callback, so passing null stops all callbacks.
     */
    public void setOnACTemperatureChangeListener(OnCircleSeekBarChangeListener onACTemperatureChangeListener) {
        this.mOnCircleSeekBarChangeListener = onACTemperatureChangeListener;
    }
    /**
     * Takes the max first, then the min; apart from that it matches setTemperatureInterval.
     */
    public void setValue(int MaxValue, int MinValue) {
        this.MaxValue = MaxValue;
        this.MinValue = MinValue;
        GrayLineNumber = MaxValue - MinValue;
        DoubleGrayLineNumber = GrayLineNumber * 2;
        if (isFloat){
            targetTemp = MinValue + (int) (timeRotate / MaxAngle * DoubleGrayLineNumber) * 0.5;
        }else {
            targetTemp = MinValue + (int) (timeRotate / MaxAngle * GrayLineNumber);
        }
        invalidate();
    }

    public double getTtargetTemp () {
        return targetTemp;
    }


    /**
     * onLongClick fires after the cursor is held for one second; onLongClickUp fires on every up
     * or cancel; onSwitchChanged fires on each tap of the switch area with the new state.
     */
    public interface OnCircleSeekBarChangeListener {
        void onProgressChanged(ACView ACView, double progress, boolean fromUser);

        void onLongClick();

        void onLongClickUp();

        void onSwitchChanged(Boolean open);

    }

    /**
     * Converts an atan2 angle to whole degrees clockwise from the top, in 0..359: up (-π/2)
     * becomes 0.75 turn, then 0; right (0) gives 90; down (π/2) gives 180; left (π) gives 270. The
     * fraction is truncated.
     */
    private int calculateAngleFromRadians(float angle) {
        angle /= 2 * Math.PI;
        if (angle < 0) {
            angle += 1;
        }
        int degrees = (int) (angle * 360 - 270);
        return degrees < 0 ? degrees + 360 : degrees;
    }

    /**
     * Reverse of the mapping above, without truncation: 0 becomes 270 degrees, i.e. 3π/2, which is
     * the same direction as -π/2.
     */
    private float calculateRadiansFromAngle(float angle) {
        return (float) ((angle + 270) * 2 * Math.PI / 360);
    }
}
