/*
 * Draws a 24-hour circular timer dial on which an open marker and a close marker pick a start and
 * an end time, and lets the user change them by touch. Times given as "HH:mm" strings become
 * angles, and the angles become icon center coordinates on the two rings; those shared fields
 * drive drawing and hit-testing. A tap on a marker toggles it on or off. Dragging an enabled
 * marker projects the finger onto its ring, turns the point back into an angle, a time rounded
 * down to five minutes and, for the close marker, a day count. Every change is reported through
 * the optional listener, including the open-to-close duration.
 */
package com.brivora.ethome.diyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brivora.ethome.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Angles throughout are degrees measured clockwise from the 12 o'clock position at 15 degrees per
 * hour, so a full 360-degree turn is 24 hours.
 */
public class CircleTimingView extends View {

    //-----------------------------------------------------------
    //参数
    private CircleTimInterface circleTimInterface;//时间环接口

    //通过radius与openRadius来计算开的icon图标中心点的坐标(原点为屏幕左上角,向右为正方向,向下为正方向)
    private double centerX,centerY,centerOpenX,centerOpenY,centerCloseX,centerCloseY;

    //开启时间\关闭时间
    private String openTime = "20:00";
    /**
     * Default times give the 02:00 duration that onDraw falls back to; getAngleByTime reads them
     * by fixed character positions, so every time string must be exactly "HH:mm".
     */
    private String closeTime = "22:00";

    //24:60为一个环
    private double openAngle,closeAngle;
    /**
     * lastCloseAngle keeps the close angle from the previous drag step so getTimeByCenterPoint can
     * detect the marker crossing 12 o'clock in either direction.
     */
    private double lastOpenAngle,lastCloseAngle;

    //文字\圆环颜色
    private Paint textPaint,trackPaint,trackPaint1,mBitPaint,textPaint1;

    /**
     * The open icon travels on a circle of openRadius - radius around the view center and the
     * close icon on a circle of closeRadius; radius is the icon half-size, the touch hit size and
     * the label text size.
     */
    private int openRadius,closeRadius,radius,textSize;//环半径\以及图标半径

    //图片(开\关\外环背景)
    private Bitmap openBitmap,bootomBitmap,closeBitmap,openBitmapNarmal,closeBitmapNarmal;

    //开始时间\结束时间
    private String currentSpace;
    private float startTime,endTime;
    /**
     * Two-digit hour and minute strings, either parsed from a set time or formatted from a dragged
     * position.
     */
    private String openMinute,openHour,closeHour,closeMinute,closePeriod;

    /**
     * These enable flags gate dragging, choose between the rotated and the normal icon bitmaps,
     * and decide which status lines are drawn.
     */
    private boolean isOpen = false;//是否开启
    private boolean isClose = false;//是否设置关闭

    //改变时间区域标识
    private static final int OPEN_STATE = 1;
    private static final int CLOSE_STATE = 2;

    /**
     * Holds which icon the current gesture grabbed (OPEN_STATE, CLOSE_STATE or 0 for none); it is
     * set on ACTION_DOWN and cleared on ACTION_UP.
     */
    private int moveState = 0;

    private int currentOpenHour;//当前open时间
    private int currentOpenMin;

    /**
     * getTimeSpace uses this as the day of month of the close time, so 2 means the close time
     * falls on the next day after the open time.
     */
    private int day = 1;//关闭时间所在的天数(1即今天\2即明天...)

    private int startX,startY;

    private float moveX,moveY,upX,upY,downX,downY;//事件

    /**
     * Set once a MOVE has moved an enabled icon, so that ACTION_UP commits the final position
     * instead of treating the gesture as a tap.
     */
    private boolean isMove = false;
    private boolean isMoveRight;

    private int currentCloseHour;//当前close时间
    private int currentCloseMin;

    /**
     * Without attributes, openRadius, closeRadius, radius and textSize keep their field default of
     * 0.
     */
    public CircleTimingView(Context context) {
        super(context);
        initTextPaint();//参数初始化--START
        initTrackPaint();
        initMBitPaint();
        initDate();//数据初始化--DATE
    }

    public CircleTimingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTimingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Dimension defaults are 0 px for all three radii and 10 px for textSize.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleTimingView, defStyle, 0);
        openRadius = a.getDimensionPixelSize(R.styleable.CircleTimingView_openRadius,0);
        closeRadius = a.getDimensionPixelSize(R.styleable.CircleTimingView_closeRadius, 0);
        radius = a.getDimensionPixelSize(R.styleable.CircleTimingView_radius, 0);
        textSize = a.getDimensionPixelSize(R.styleable.CircleTimingView_textSize, 10);
        a.recycle();//数据回收
        // The paints are built only after the attributes are read, because initTextPaint uses
        // radius and textSize for the text sizes.
        initTextPaint();//参数初始化--START
        initTrackPaint();
        initMBitPaint();
        initDate();//数据初始化--DATE
    }

    //----------------------------------------------------------
    public void setCircleTimInterfaceListener(CircleTimInterface circleTimInterface){
        this.circleTimInterface = circleTimInterface;
    }

    //根据实际UI调整大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At this point the icon centers from initDate were computed around (0,0); they must be
        // recomputed here because getCenterPoint offsets every position from centerX and centerY.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        centerX = width/2;
        centerY = height/2;
        //计算中心坐标
        getCenterPoint(openAngle,OPEN_STATE);
        getCenterPoint(closeAngle,CLOSE_STATE);
        //设置测量结果
        setMeasuredDimension(width,height);
    }

    /**
     * 初始化文字画笔
     */
    private void initTextPaint(){
        textPaint = new Paint();
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setStyle(Paint.Style.FILL);// 设置填充样式
        textPaint.setARGB(0xFF,0xFE,0xFF,0xFF);// 设置画笔颜色
        // This paint draws the single-character labels inside enabled icons, so its size follows
        // the icon radius.
        textPaint.setTextSize(radius);// 设置字体大小
        textPaint.setTextAlign(Paint.Align.CENTER);// 对齐

        textPaint1 = new Paint();
        textPaint1.setAntiAlias(true);//抗锯齿
        textPaint1.setStyle(Paint.Style.FILL);// 设置填充样式
        textPaint1.setARGB(0xFF,0xFE,0xFF,0xFF);// 设置画笔颜色
        // This paint draws the four status lines at the dial center.
        textPaint1.setTextSize(textSize);// 设置字体大小
        textPaint1.setTextAlign(Paint.Align.CENTER);// 对齐
    }

    /**
     * 初始化画笔1
     */
    private void initTrackPaint(){
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);//抗锯齿
        trackPaint.setStyle(Paint.Style.STROKE);// 设置填充样式
        trackPaint.setARGB(0xFF,0xE0,0xE6,0xF2);// 设置画笔颜色
        trackPaint.setStrokeWidth(4f);

        trackPaint1 = new Paint();
        trackPaint1.setAntiAlias(true);//抗锯齿
        trackPaint1.setStyle(Paint.Style.STROKE);// 设置填充样式
        trackPaint1.setARGB(0xFF,0xCE,0xDA,0xF2);// 设置画笔颜色
        trackPaint1.setStrokeWidth(4f);
    }

    private void initMBitPaint() {
        mBitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Filtering and dithering smooth the bitmaps, which drawBitmap scales into destination
        // rectangles.
        mBitPaint.setFilterBitmap(true);
        mBitPaint.setDither(true);
    }

    /**
     * 初始化数据
     */
    private void initDate(){
        // Each bitmap is decoded once per view instance and reused in every onDraw.
        bootomBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.circletimingview_bootom_bitmap);
        openBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.circletimingview_open_icon_circle);
        closeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.circletimingview_close_icon_circle);
        openBitmapNarmal = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_timer_open_normal);
        closeBitmapNarmal = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_timer_close_noraml);

        // The angles come from the default times; the centers computed from them stay relative to
        // the origin until onMeasure supplies the real view center.
        openAngle = getAngleByTime(openTime,OPEN_STATE);
        closeAngle = getAngleByTime(closeTime,CLOSE_STATE);

        getCenterPoint(openAngle,OPEN_STATE);
        getCenterPoint(closeAngle,CLOSE_STATE);
    }

    /**
     * 获取某一时间在圆环上的角度
     * @param timer
     * 时间 08:00
     * @return
     * 角度
     */
    private double getAngleByTime(String timer,int state){

        // As a side effect, the parsed hour and minute strings are stored in the matching fields.
        // Example: "20:00" gives 20*15 + 0 = 300 degrees; "08:30" gives 8*15 + 30/60*15 = 127.5
        // degrees.
        if(state == OPEN_STATE){
            //开启时间
            openHour = timer.substring(0,2);//拆分小时分钟
            openMinute = timer.substring(3,5);

            return Double.valueOf(openHour) * 15 + Double.valueOf(openMinute) /60d * 15d;//计算

        }else if(state == CLOSE_STATE){
            //关闭时间
            closeHour = timer.substring(0,2);//拆分小时分钟
            closeMinute = timer.substring(3,5);

            return Double.valueOf(closeHour) * 15 + Double.valueOf(closeMinute) /60d * 15d;//计算
        }
        // Any state other than the two markers maps to angle 0.
        return 0d;
    }

    /**
     * 获取角度与圆心坐标点的关系
     * @param angle
     * 角度(24:60为一个环)
     */
    private void getCenterPoint(double angle,int state){
        /**
         * 中心圆半径为屏幕中心点到icon中心点的距离
         * open为openRadius-radius,close为closeRadius
         */
        if(state == OPEN_STATE){
            // Every quadrant branch works out to x = cx + r·sin(angle), y = cy - r·cos(angle),
            // with r = openRadius - radius, because screen y grows downward. Example: 300 degrees
            // (20:00) falls in the last quadrant, where cos 30° ≈ 0.866 and sin 30° = 0.5, which
            // puts the icon at (cx - 0.866r, cy - 0.5r), upper left. Angles outside 0..360 leave
            // the coordinates unchanged.
            if(angle == 0d || angle == 360d){
                centerOpenX = centerX;
                centerOpenY = centerY-openRadius+radius;
            }else if(angle<90d && angle>0){
                centerOpenX = (float) (centerX+(openRadius-radius)*Math.cos(getHuDuByDegree(90 - angle)));
                centerOpenY = (float) (centerY-(openRadius-radius)*Math.sin(getHuDuByDegree(90 - angle)));
            }else if(angle == 90d){
                centerOpenX = centerX+openRadius-radius;
                centerOpenY = centerY;
            }else if(angle>90d && angle <180){
                centerOpenX = (float) (centerX + (openRadius-radius) * Math.cos(getHuDuByDegree(angle - 90)));
                centerOpenY = (float) (centerY + (openRadius-radius) * Math.sin(getHuDuByDegree(angle - 90)));
            }else if(angle == 180d){
                centerOpenX = centerX;
                centerOpenY = centerY+openRadius-radius;
            }else if(angle>180 && angle<270){
                centerOpenX = (float) (centerX-(openRadius-radius)*Math.cos(getHuDuByDegree(270 - angle)));
                centerOpenY = (float) (centerY+(openRadius-radius)*Math.sin(getHuDuByDegree(270 - angle)));
            }else if(angle == 270d){
                centerOpenX = centerX-openRadius+radius;
                centerOpenY = centerY;
            }else if(angle>270 && angle<360){
                centerOpenX = (float) (centerX-(openRadius-radius)*Math.cos(getHuDuByDegree(angle - 270)));
                centerOpenY = (float) (centerY-(openRadius-radius)*Math.sin(getHuDuByDegree(angle - 270)));
            }
        }else if(state ==CLOSE_STATE){
            // Same mapping as the open branch, but with r = closeRadius; for example, 90 degrees
            // (06:00) puts the icon at (cx + closeRadius, cy).
            if(angle == 0d || angle == 360d){
                centerCloseX = centerX;
                centerCloseY = centerY-closeRadius;
            }
            else if(angle<90d && angle>0){
                centerCloseX = (float) (centerX+closeRadius*Math.cos(getHuDuByDegree(90 - angle)));
                centerCloseY = (float) (centerY-closeRadius*Math.sin(getHuDuByDegree(90 - angle)));
            }else if(angle == 90d){
                centerCloseX = centerX+closeRadius;
                centerCloseY = centerY;
            }else if(angle>90d && angle <180){
                centerCloseX = (float) (centerX+closeRadius*Math.cos(getHuDuByDegree(angle - 90)));
                centerCloseY = (float) (centerY+closeRadius*Math.sin(getHuDuByDegree(angle - 90)));
            }else if(angle == 180d){
                centerCloseX = centerX;
                centerCloseY = centerY+closeRadius;
            }else if(angle>180 && angle<270){
                centerCloseX = (float) (centerX-closeRadius*Math.cos(getHuDuByDegree(270 - angle)));
                centerCloseY = (float) (centerY+closeRadius*Math.sin(getHuDuByDegree(270 - angle)));
            }else if(angle == 270d){
                centerCloseX = centerX-closeRadius;
                centerCloseY = centerY;
            }else if(angle>270 && angle<360){
                centerCloseX = (float) (centerX-closeRadius*Math.cos(getHuDuByDegree(angle - 270)));
                centerCloseY = (float) (centerY-closeRadius*Math.sin(getHuDuByDegree(angle - 270)));
            }


        }
    }


    /**
     * 依触控位置时间进行中心点更改
     * 时间改变
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN://获取初始按压位置
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                downX = event.getX();
                downY = event.getY();

                // Hit-testing happens only on DOWN, so a gesture stays bound to the icon it
                // started on.
                getMoveState(downX,downY);//获取按压状态

                break;
            case MotionEvent.ACTION_MOVE:
                // && binds tighter than ||, so a drag applies only when the grabbed icon is also
                // enabled; grabbing a disabled icon does nothing until it is tapped on.
                if (moveState == OPEN_STATE && isOpen || moveState == CLOSE_STATE && isClose){

                    isMove = true;

                    moveX = event.getX();
                    moveY = event.getY();

                    // The finger is snapped onto the icon's ring before the time is derived, so
                    // each MOVE fires the time callbacks and redraws.
                    setCenter(moveX,moveY,moveState);//更改中心点
                    getTimeByCenterPoint(moveState);//根据中心点更改时间
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();

                // A gesture counts as a tap when the finger moved less than 10 px on each axis; it
                // toggles the grabbed marker's flag and reports both flags.
                if(moveState == OPEN_STATE && Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10){
                    isOpen = !isOpen;
                    if(this.circleTimInterface != null){
                        circleTimInterface.onOpenOrCloseChange(isOpen,isClose);
                    }
                }else if(moveState == CLOSE_STATE && Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10){
                    isClose = !isClose;
                    if(this.circleTimInterface != null){
                        circleTimInterface.onOpenOrCloseChange(isOpen,isClose);
                    }
                }

                //时间改变
                if(moveState == OPEN_STATE && isMove && isOpen|| moveState == CLOSE_STATE && isMove && isClose) {

                    setCenter(upX,upY,moveState);//更改中心点
                    getTimeByCenterPoint(moveState);//根据中心点更改时间
                }

                invalidate();
                // Resetting here means the next gesture must start on an icon again.
                moveState = 0;
                isMove = false;

                break;


            default:
                break;

        }
        // Returning true for every action keeps MOVE and UP events coming to this view.
        return true;
    }

    /**
     * 触摸点归属以及状态改变
     * @param x
     * @param y
     */
    private void getMoveState(double x,double y){

        // Distances from the touch point to both icon centers.
        double distanceOpen = Math.sqrt((x-centerOpenX)*(x-centerOpenX)+(y-centerOpenY)*(y-centerOpenY));
        double distanceClose = Math.sqrt((x-centerCloseX)*(x-centerCloseX)+(y-centerCloseY)*(y-centerCloseY));

        // The hit radius is radius*5/4 in integer arithmetic, e.g. radius 40 gives 50 px. A touch
        // inside both hit circles or inside neither, or exactly on a boundary, selects nothing, so
        // overlapping icons cannot be grabbed.
        if(distanceOpen < radius*5/4 && distanceClose > radius*5/4){
            moveState = OPEN_STATE;
        }else if(distanceOpen > radius*5/4 && distanceClose < radius*5/4){
            moveState = CLOSE_STATE;
        }else{
            moveState = 0;
        }
    }
    /**
     * 是否属于事件归属
     * @param x
     * @param y
     * @return
     */
    private boolean panDuanMove(double x,double y){

        // Tests whether the point lies in a square of half-side radius/√2 around the grabbed icon,
        // which is the square inscribed in a circle of radius `radius`.
        double diagonalDistance = radius/Math.sqrt(2d);//求解radius正方向的对角线长度(操作范围)
        if(moveState == OPEN_STATE){
            return x > centerOpenX-diagonalDistance && x < centerOpenX+diagonalDistance
                    && y<centerOpenY + diagonalDistance && y>centerOpenY-diagonalDistance ? true:false;
        }else if(moveState == CLOSE_STATE){
            return x > centerCloseX-diagonalDistance && x < centerCloseX+diagonalDistance
                    && y>centerCloseY-diagonalDistance && y<centerCloseY+diagonalDistance ? true:false;
        }
        return false;
    }

    /**
     * 依照屏幕中心点调整icon中心点
     * @param x
     * @param y
     * @param state 区域
     */
    private void setCenter(double x,double y,int state){

        // Projects the touch point onto the grabbed icon's ring along the ray from the view center
        // and stores the result as that icon's center.
        double newX = 0,newY = 0;//参数
        int radi = 0;
        if(state == OPEN_STATE){
            radi = openRadius-radius;//指的是中心环的那个半径
        }else if(state == CLOSE_STATE){
            radi = closeRadius;
        }
        // Touches straight above, below or beside the center are handled separately because the
        // slope below would divide by zero there.
        if(x == centerX && y != centerY){
            newX = centerX;
            if(y>centerY) {
                newY = centerY+radi;
            }
            else {
                newY = centerY-radi;
            }
        }else if (y == centerY && x != centerX){
            newY = centerY;
            if(x<centerX) {
                newX = centerX-radi;
            }
            else {
                newX = centerX+radi;
            }
        }
        else {
            // With slope k, the x offset d = radi/√(k²+1) places the point at distance radi.
            // Example: radi 100 and touch at (cx+30, cy+40) give k = 4/3 and d = 100/(5/3) = 60,
            // so the result is (cx+60, cy+80), on the same ray at distance 100.
            double coefficient = (y-centerY)/(x-centerX);//求解斜率
            double movedistance = Math.sqrt(radi*radi/(coefficient*coefficient+1));

            if(x>centerX){//象限
                newX = (float) (centerX+movedistance);
                if(y>centerY) {
                    newY = (float) (centerY+coefficient*movedistance);
                }
                else {
                    newY = (float) (centerY+coefficient*movedistance);
                }
            }else {
                // On the left half, the x offset is negated, so the y offset becomes -k·d to stay
                // on the same ray.
                newX = (float) (centerX-movedistance);
                if(y>centerY) {
                    newY = (float) (centerY+coefficient*movedistance*-1);
                }
                else {
                    newY = (float) (centerY+coefficient*movedistance*-1);
                }
            }
        }

        if(state == OPEN_STATE){
            centerOpenX = newX;
            centerOpenY = newY;
        }else if(state == CLOSE_STATE){
            centerCloseX = newX;
            centerCloseY = newY;
        }
    }

    /**
     * 外部自行设定 关闭时间所在的天数
     * @param day
     */
    public void setCloseDayNum(int day){
        this.day = day;
        // Recomputing the duration also fires onCloseTimSpaceChange.
        currentSpace = getTimeSpace();
        invalidate();
    }

    /**
     * 通过icon坐标得出时间并重画
     * @param state
     */
    private void getTimeByCenterPoint(int state){

        if(state == OPEN_STATE){

            //求解点到中心的距离
            double closeSpance = Math.sqrt((centerOpenX-centerX)*(centerOpenX-centerX)+(centerOpenY-centerY+openRadius-radius)*(centerOpenY-centerY+openRadius-radius));

            //求解圆心角的一半
            double sinValue = Math.asin(closeSpance/((openRadius-radius)*2));

            //距离最远\最近时,可计算角度为180\0
            if(closeSpance == (openRadius-radius)*2){
                openAngle = 180d;
            }else if(closeSpance == 0){
                openAngle = 0d;
            }else{
                openAngle = sinValue*180d/Math.PI*2d;
                if(centerOpenX < centerX){
                    openAngle = 360d-openAngle;
                }
            }

            // The cast binds before the division, so the hour is the whole angle divided by 15 and
            // the minute is the leftover degrees times 4. Example: 127.5 degrees gives hour 127/15
            // = 8 and minute 7.5/15*60 = 30.
            int closeHourCompute = (int)openAngle/15;
            int closeMinuteCompute = (int)((openAngle-closeHourCompute*15d)/15d*60d);

            if(closeHourCompute>9){
                openHour = String.valueOf(closeHourCompute);
            }else{
                openHour = "0"+String.valueOf(closeHourCompute);
            }

            startTime = closeHourCompute;//设置以小时为单位

            // The minute is rounded down to a multiple of five by its units digit, e.g. 32 becomes
            // 30 and 37 becomes 35.
            int ge = closeMinuteCompute%10;//个位
            if(ge<5){
                openMinute = ""+(closeMinuteCompute-ge);
            }else{
                openMinute = ""+(closeMinuteCompute-ge+5);
                startTime+=0.5;//时间加0.5
            }

            // currentOpenHour and currentOpenMin are refreshed only when a listener is set.
            if(this.circleTimInterface != null){
                currentOpenHour = Integer.parseInt(openHour);
                currentOpenMin = Integer.parseInt(openMinute);
                circleTimInterface.onTimTimeOpenChange(currentOpenHour,Integer.parseInt(openMinute));
            }

            //更改时间文字
            if(Integer.parseInt(openMinute)<10){
                openTime = openHour+":0"+openMinute;
            }else{
                openTime = openHour+":"+openMinute;
            }

        }else if(state == CLOSE_STATE){

            //求解点到中心的距离
            double closeSpance = Math.sqrt((centerCloseX-centerX)*(centerCloseX-centerX)+(centerCloseY-centerY+closeRadius)*(centerCloseY-centerY+closeRadius));

            //求解圆心角的一半
            double sinValue = Math.asin(closeSpance/(closeRadius*2));

            //距离最远\最近时,可计算角度为180\0
            if(closeSpance == closeRadius*2){
                closeAngle = 180d;
            }else if(closeSpance == 0){
                closeAngle = 0d;
            }else{
                closeAngle = sinValue*180d/Math.PI*2d;
                if(centerCloseX < centerX){
                    closeAngle = 360d-closeAngle;
                }
            }

            // While the open marker is enabled, dragging the close marker clockwise past 12
            // o'clock, from 270..360 into 0..90, moves the close time to the next day. Example:
            // 23:30 (352.5°) followed by 00:15 (3.75°) turns day 1 into 2.
            if(lastCloseAngle<=360 && lastCloseAngle >=270 && closeAngle <= 90 && closeAngle>=0 && isOpen){
                day++;
            }

            // The reverse crossing steps back a day but never below day 1.
            if(closeAngle<=360 && closeAngle >=270 && lastCloseAngle <= 90 && lastCloseAngle >=0&& isOpen && day!=1){
                day--;
            }

            lastCloseAngle = closeAngle;

            if(this.circleTimInterface != null){
                circleTimInterface.onCloseTimDayNumChange(day);
            }


            // Same hour, minute and five-minute rounding as the open branch, with the result
            // written to the close fields.
            int closeHourCompute = (int)closeAngle/15;
            int closeMinuteCompute = (int)((closeAngle-closeHourCompute*15d)/15d*60d);

            if(closeHourCompute>9){
                closePeriod = "pm ";
                closeHour = String.valueOf(closeHourCompute);
            }else{
                closeHour = "0"+String.valueOf(closeHourCompute);
            }

            endTime = closeHourCompute;//设置以小时为单位

            int ge = closeMinuteCompute%10;//个位
            if(ge<5){
                closeMinute = ""+(closeMinuteCompute-ge);
            }else{
                closeMinute = ""+(closeMinuteCompute-ge+5);
                endTime+=0.5;//时间加0.5
            }

            if(this.circleTimInterface != null){
                currentCloseHour = Integer.parseInt(closeHour);
                currentCloseMin = Integer.parseInt(closeMinute);
                circleTimInterface.onTimTimeCloseChange(Integer.parseInt(closeHour),Integer.parseInt(closeMinute));
            }


            //更改时间文字
            if(Integer.parseInt(closeMinute)<10){
                closeTime = closeHour+":0"+closeMinute;
            }else{
                closeTime = closeHour+":"+closeMinute;
            }


        }
        // Recomputed after either marker moves, which also reports the new duration.
        currentSpace = getTimeSpace();
    }

    /**
     * 绘制开始画布
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background bitmap is scaled into a square of half-side openRadius around the view
        // center.
        Rect rect = new Rect();//整个外圈的大矩形
        rect.set((int)(centerX-openRadius),(int)centerY-openRadius,(int)centerX+openRadius,
                (int)centerY+openRadius);

        Rect rectOpen = new Rect();//open的icon矩形
        // These rectangles are read only through centerX(), which equals the icon's x coordinate,
        // to position the labels.
        rectOpen.set((int)(centerOpenX-radius),(int)(centerOpenY+radius*2),(int)(centerOpenX+radius),
                (int)centerOpenY);

        Rect rectClose = new Rect();//close的icon矩形
        rectClose.set((int)(centerCloseX-radius),(int)(centerCloseY-radius*2),(int)(centerCloseX+radius),
                (int)centerCloseY);

        // Two track circles at closeRadius - radius and at openRadius + radius.
        canvas.drawCircle((float)centerX,(float)centerY,closeRadius-radius,trackPaint1);
        canvas.drawCircle((float)centerX,(float)centerY,openRadius+radius,trackPaint1);

        canvas.drawBitmap(bootomBitmap, null, rect, mBitPaint);//底部背景

        // The four status lines sit at -1.8, -0.6, +0.6 and +1.8 textSize from the center, so they
        // stay evenly spaced whatever the text size.
        canvas.drawText("使用时间",rect.centerX() ,(float)(centerY -textSize*1.8),textPaint1);

        if(isOpen)//开启,绘制状态+时间
            canvas.drawText("开启："+openTime ,rect.centerX() , (float)(centerY -textSize*0.6),textPaint1);

        if(isClose)//开启,绘制状态+时间
            canvas.drawText("关闭："+(day!=1 ? "第"+day+"天":"")+closeTime ,rect.centerX() , (float)(centerY +textSize*0.6),textPaint1);

        if(isOpen && isClose)//开启,绘制状态+时间
            canvas.drawText("时长："+(currentSpace!=null? currentSpace:"02:00") ,rect.centerX() , (float)(centerY +textSize*1.8),textPaint1);


        // The enabled icon is drawn at the 12 o'clock spot, at distance openRadius - radius, and
        // the canvas is then rotated clockwise by the angle about the center. This lands it where
        // getCenterPoint places it and turns it to face the center; save and restore keep the
        // rotation from affecting later draws.
        if(isOpen){//是否要绘制open的图标(已开启)
            canvas.save();//保存画布
            Matrix matrix = new Matrix();//矩阵
            matrix.postRotate((float) openAngle, (float) centerX, (float) centerY);//旋转矩阵
            canvas.concat(matrix);
            canvas.drawBitmap(openBitmap, null, new Rect((int)(centerX - radius), (int)(centerY - openRadius),
                    (int)(centerX + radius), (int)(centerY - openRadius + 2 * radius)), null);
            canvas.restore();//旋转后再对画布回滚,使之不干扰后期画布的合并
        }else { //未开启---未开启图片 icon
            // A disabled icon is drawn unrotated, centered on its computed point.
            canvas.drawBitmap(openBitmapNarmal, null, new Rect((int)(centerOpenX - radius), (int)(centerOpenY - radius),
                    (int)(centerOpenX + radius), (int)(centerOpenY + radius)), null);
        }

        if(isClose){//已开启
            canvas.save();//保存画布
            Matrix matrix = new Matrix();//矩阵
            matrix.postRotate((float) closeAngle, (float) centerX, (float) centerY);//旋转矩阵
            canvas.concat(matrix);
            // The close rectangle is centered at distance closeRadius above the center, matching
            // the close ring radius.
            canvas.drawBitmap(closeBitmap, null, new Rect((int)(centerX - radius), (int)(centerY - closeRadius - radius),
                    (int)(centerX + radius), (int)(centerY - closeRadius + radius)), null);
            canvas.restore();
        }else{//未开启---未开启图片 icon
            canvas.drawBitmap(closeBitmapNarmal, null, new Rect((int)(centerCloseX - radius), (int)(centerCloseY - radius),
                    (int)(centerCloseX + radius), (int)(centerCloseY + radius)), null);
        }

        // Labels are drawn after restore, in unrotated coordinates; radius/3 (integer division)
        // lowers the baseline so the character sits near the icon center.
        if(isOpen) canvas.drawText("开",rectOpen.centerX(),(float) (centerOpenY + radius/3),textPaint);
        if(isClose) canvas.drawText("关",rectClose.centerX(),(float) (centerCloseY  + radius/3),textPaint);
    }

    //---------------------------------------------------------------------------
    public String getOpenTime() {
        // A disabled marker reports an empty string.
        if(isOpen)return openTime;//返回开启时间
        return "";
    }

    /**
     * Enables the open marker and re-parses both stored times; unlike setTime, it leaves day,
     * lastCloseAngle and currentSpace as they were.
     */
    public void setOpenTime(String openTime) {
        this.openTime = openTime;
        isOpen = true;
        openAngle = getAngleByTime(openTime,OPEN_STATE);
        closeAngle = getAngleByTime(closeTime,CLOSE_STATE);
        getCenterPoint(openAngle,OPEN_STATE);
        getCenterPoint(closeAngle,CLOSE_STATE);
        invalidate();
    }

    public String getCloseTime() {
        if(isClose)return closeTime;//返回关闭时间
        return "";
    }

    /**
     * Mirror of setOpenTime for the close marker.
     */
    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
        isClose = true;
        openAngle = getAngleByTime(openTime,OPEN_STATE);
        closeAngle = getAngleByTime(closeTime,CLOSE_STATE);
        getCenterPoint(openAngle,OPEN_STATE);
        getCenterPoint(closeAngle,CLOSE_STATE);
        invalidate();
    }

    /**
     * 外部设置(openTime与closeTime可为空,isOpen与isClose将自适应状态)
     * @param openTime
     * @param closeTime
     */
    public void setTime(@Nullable String openTime,@Nullable String closeTime,int day){

        this.day = day;

        if(openTime != null){
            this.openTime = openTime;
            isOpen = true;
            openAngle = getAngleByTime(openTime,OPEN_STATE);
            // Seeding the last angles keeps the first drag after this call from registering a day
            // crossing relative to a stale position.
            lastOpenAngle = openAngle;
            getCenterPoint(openAngle,OPEN_STATE);
        }

        if(closeTime != null){
            this.closeTime = closeTime;
            isClose = true;
            closeAngle = getAngleByTime(closeTime,CLOSE_STATE);
            lastCloseAngle = closeAngle;
            getCenterPoint(closeAngle,CLOSE_STATE);
        }

        currentSpace = getTimeSpace();
        invalidate();
    }

    /**
     * 返回时间差
     * @return
     */
    public String getTimeSpace(){
        // Both times are placed on the same fixed month, with the close time on day-of-month
        // `day`. Example: open 22:00 and close 01:30 with day 2 give 3.5 hours, so the result is
        // "03:30". With day 1 and the close time earlier, the difference is negative and "00:00"
        // is returned without a callback.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date  startDate = df.parse("2017-01-01 "+openTime+":00");//开始时间
            Date   endDate = df.parse("2017-01-"+String.format(Locale.getDefault(),"%02d ",day)+closeTime+":00");//关闭时间
            long timeMillis = (endDate.getTime() - startDate.getTime());//时间差(毫秒)

            long timeDays = timeMillis/(1000 * 60 * 60 * 24);//计算出时间差多少天

            long timeHours = timeMillis/(1000 * 60 * 60) - timeDays*24;//计算出时间差多少小时

            long timeMinutes = timeMillis/(1000 * 60) - timeDays*24*60 - timeHours*60;//计算出剩余的分钟

            long timeSeconds = timeMillis/(1000);//计算出总共的秒钟

            // Whole days are folded back into the hours, so durations over a day show as, e.g.,
            // "26:00".
            long hours = timeDays*24 + Math.abs(timeHours);

            if(timeMillis < 0)return "00:00";
            if(circleTimInterface != null){
                //回调时间长度
                circleTimInterface.onCloseTimSpaceChange((int)hours,(int)timeMinutes);
            }

           return  String.format(Locale.getDefault(),"%02d:",Math.abs(hours))+String.format(Locale.getDefault(),"%02d",timeMinutes);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure, such as a malformed time string, yields "00:00".
        return "00:00";
    }

    //------------------------------------------

    private double getHuDuByDegree(double degree){
        // Degrees to radians for Math.cos and Math.sin.
        return degree *Math.PI / 180;
    }


}
