/*
 * Draws a custom chart in one of two modes chosen by isDevice. The axis mode writes eleven value
 * labels down the left edge, from the scaled maximum to 0. The device mode lists one row per
 * device with its rank, its room-device name and a horizontal rounded bar shaded green, yellow and
 * red by usage thresholds. setValueBarList feeds the axis mode, setDeviceValueBarList sorts device
 * data and picks thresholds by period type, and setDataWithoutDevice leaves the device mode empty;
 * each of these ends by invalidating so onDraw redraws. The valueY field means something different
 * in each mode, and device row geometry depends on nameHeight, which only onDraw measures.
 */
package com.brivora.ethome.diyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.brivora.ethome.R;
import com.brivora.ethome.domain.SmartData;
import com.brivora.ethome.domain.SmartDeviceData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SDTableView2 extends View {


    public List<Integer> barHeightList = new ArrayList<>();
    public float[] valueBarList = {3, 6, 5, 5, 4, 8, 9, 4, 8, 1, 1,6, 5, 5, 4, 8, 9, 4, 8, 1, 1};
     public float [] deviceValueBarList={1,1};
    private float width=0;
    private float height=0;
    private float histogramWidth;
    private float histogramHeight;
    private int barAndNamePadding;
    private int barX;
    private int barY;
    float fontTotalHeight;// 字体  开  田字格全高度
    float fontTotalHeight2;// 智能设备名字的字体 田字格全高度
    float fontTotalHeight3;// 智能设备号数的字体 田字格全高度
    private float offsetYText = 0;// 间距
    private float offsetYText2 = 0;// 间距
    private float offsetYTop = 10;
    private float offsetYBottom = 80;
    /**
     * In axis mode valueY is the top axis value; in device mode it holds the number of device
     * rows, which onDraw's row loop and getMaxHight read as a count.
     */
    private double valueY = 10;
    private float valueX = 6;
    private int barWidth = 40;
    private int barHeight=150;
    private int paddingWidth=barWidth/2;
    private int barOriginX=80;
    private Paint tPaint;
    private boolean isFrist = true;
    private boolean isDevice=false;
    private boolean isHasDevice=false;
    private String[] deviceNmae;
    private String[] actualRoomName;
    private int nameHeight;
    private int nameMargit=(int)getResources().getDimension(R.dimen.dimen_15);

    /**
     * Usage thresholds where the bar gradient turns from green to yellow to red; getPaintSet
     * overwrites all four for each period type.
     */
    private int color1=6 ;//适中下限
    private int color2=10;//适中上限
    private int color3=11 ;//过量下限
    private int color4=15;//过量上限
    private int color1H;
    private int color2H;
    private int color3H;
    private int color4H;
    /**
     * beginX is the x of each rank number and beginX2 the x where device names and bars start;
     * these initializers can call getResources because field initializers run after the View
     * superclass constructor.
     */
    private int beginX=(int) getResources().getDimension(R.dimen.dimen_10);
    private int beginX2=(int) getResources().getDimension(R.dimen.dimen_30);
    private String type="week";
    private int yellowSet=0;
    private int redSet=0;
    private  int yellowHeight=0;
    private  int redHeight=0;
    private  int namePadding;//这是名字间的间隔


    /**
     * tPaint is the gray stroke paint shared by the axis labels and by the label-width measurement
     * in getmarginLelft.
     */
    public SDTableView2(Context context) {
        super(context);
        tPaint = new Paint();
        tPaint.setStyle(Paint.Style.STROKE);
        tPaint.setAntiAlias(true);
        tPaint.setColor(Color.GRAY);
    }

    public SDTableView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomView, 0, 0);
        a.recycle();

        tPaint = new Paint();
        tPaint.setStyle(Paint.Style.STROKE);
        tPaint.setAntiAlias(true);
        tPaint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        super.onDraw(canvas);

        // Size is read from the canvas on every draw, so all layout below follows the current view
        // size.
        width=canvas.getWidth();
        height=canvas.getHeight();
        canvas.drawColor(0);
        Paint paintlines = new Paint();
        paintlines.setStyle(Paint.Style.STROKE);
        paintlines.setAntiAlias(true);
        paintlines.setColor(Color.GRAY);
        paintlines.setStrokeWidth(getResources().getDimension(R.dimen.dimen_1));

        Paint paintName = new Paint();
        paintName.setStyle(Paint.Style.STROKE);
        paintName.setAntiAlias(true);
        paintName.setColor(Color.WHITE);
        paintName.setTextSize(getResources().getDimension(R.dimen.dimen_13));
        FontMetrics fontmetricName = paintName.getFontMetrics();
        // nameHeight is taken from this ascent-to-descent height of the name font, and it sets the
        // size and spacing of every device row.
        fontTotalHeight2 = fontmetricName.bottom - fontmetricName.top;

        Paint paintYear = new Paint();
        paintYear.setStyle(Paint.Style.STROKE);
        paintYear.setAntiAlias(true);
        paintYear.setColor(Color.GRAY);
        paintYear.setTextSize(getResources().getDimension(R.dimen.dimen_14));
        FontMetrics fontmetricYear = paintYear.getFontMetrics();
        fontTotalHeight3 = fontmetricYear.bottom - fontmetricYear.top;



        barWidth=(int)((width-barOriginX)/18f);
        histogramWidth=width-barOriginX;
      nameHeight=(int)fontTotalHeight2;
        namePadding=nameHeight/2;
        barAndNamePadding=nameHeight/4;
 histogramHeight = height- offsetYTop - offsetYBottom;
        if (!isDevice) {
            String valueYStr;
            tPaint.setColor(Color.GRAY);
            tPaint.setTextSize(getResources().getDimension(R.dimen.dimen_11));
            FontMetrics fontmetric = tPaint.getFontMetrics();
            fontTotalHeight = fontmetric.bottom - fontmetric.top;
            offsetYText = fontTotalHeight / 4;

            // For i from 0 to 9 the label is valueY minus i tenths of it, and i = 10 writes a
            // literal 0; each label sits at an odd twenty-third of the height, so with height 460
            // the first label is at y 20 and the 0 at y 420, each plus a quarter of the font
            // height.
            for (int i = 0; i <= 10; i++) {
                paintlines.setColor(Color.GRAY);

                if (i == 10) {
                    valueYStr ="0";
                    canvas.drawText(valueYStr, 0, height / 23 * (i * 2 + 1) + offsetYText, tPaint);
                    continue;
                }
                valueYStr = String.format(Locale.getDefault(), "%.2f", (valueY - valueY * i / 10));
                canvas.drawText(valueYStr, 0, height / 23 * (i * 2 + 1) + offsetYText, tPaint);
            }
        }else {
            if (isHasDevice){
                  // Row i's name baseline is nameHeight plus 11/4 nameHeight per row; the rank's
                  // baseline sits at the bar centre (7/4 nameHeight into the row), nudged down by
                  // a quarter of its own font height.
                  for (int i=0;i<valueY;i++){
                      paintlines.setColor(Color.GRAY);
                      tPaint.setColor(Color.GRAY);
                      tPaint.setTextSize(getResources().getDimension(R.dimen.dimen_11));
                      canvas.drawText(deviceNmae[i],beginX2,nameHeight+nameHeight*11/4*i,paintName);
                      canvas.drawText(""+(i+1),beginX,(fontTotalHeight3/4)+nameHeight*7/4+nameHeight*11/4*i,paintYear);
                      }
                  drawBar(canvas);
                }
        }

    }

    /**
     * Bar lengths are scaled against the first value, which sort leaves as the largest, so the top
     * row fills barHistogramWidth and the others are proportional: with width 600 and values 200
     * and 100, barX is 600 and 300. Row k's bar is nameHeight tall and starts at 5/4 nameHeight
     * plus 11/4 nameHeight per row.
     */
    private void drawBar(Canvas canvas) {
        Paint paint = new Paint();
        valueX = getValueY(deviceValueBarList);
        // 创建Paint对象
        Paint p = new Paint();

        Rect bounds = new Rect();
        String content="智";
        // 文字的绘制范围全部在bounds里
        p.getTextBounds(content, 0, 1, bounds);
        // 字体的宽高
         int txWidth = bounds.width();
        int txHeight = bounds.height();
        float left=beginX2;

        int barHistogramWidth= (int) (width -left-beginX);

        if (deviceValueBarList.length == 0 || deviceValueBarList == null) {
            return;
        }
        int k=0;
        for (float barHeight : deviceValueBarList) {
            // A zero value draws nothing but still advances k, so each later bar stays level with
            // its name.
            if (barHeight != 0) {
                barX = (int) (barHeight / deviceValueBarList[0] * barHistogramWidth);
                //颜色渐变
                 paint=colorGradient(paint,barHeight,barHistogramWidth,barX,(int)left);
               // Long bars: a full circle at the right end caps a rectangle that stops half a row
               // height short of barX.
               if (barX>=nameHeight){
                   canvas.drawCircle(barX+beginX2-nameHeight/2, nameHeight*7/4+nameHeight*11/4*k, nameHeight/2, paint);
                   canvas.drawRect(beginX2, nameHeight*5/4+nameHeight*11/4*k, barX+beginX2-nameHeight/2, nameHeight*5/4+nameHeight*11/4*k+nameHeight, paint);
               }else if (barX>=nameHeight/2&&barX<nameHeight){
                   paint.setStyle(Paint.Style.FILL);
                   RectF rectF = new RectF(beginX2+barX-nameHeight, nameHeight*5/4+nameHeight*11/4*k, beginX2+barX, nameHeight*5/4+nameHeight*11/4*k+nameHeight);
                   canvas.drawArc(rectF, -90, 180, true, paint);
                   canvas.drawRect(beginX2, nameHeight*5/4+nameHeight*11/4*k, beginX2+barX-nameHeight/2, nameHeight*5/4+nameHeight*11/4*k+nameHeight, paint);
               }else {
                   paint.setStyle(Paint.Style.FILL);
                   RectF rectF = new RectF(beginX2-barX/2, nameHeight*5/4+nameHeight*11/4*k, barX+beginX2, nameHeight*5/4+nameHeight*11/4*k+nameHeight);
                   canvas.drawArc(rectF, -90, 180, false, paint);
               }
            }
            k++;

        }
    }

    /**
     * Each gradient stop is a threshold divided by the bar's own value, so every colour change
     * falls where the value crosses that threshold along the bar. With week thresholds 42, 70, 77,
     * 105 and a value of 120, the stops are 0, 0.35, 0.58, 0.64, 0.875 and 1: green holds to 35%,
     * blends to yellow by 58%, stays yellow to 64% and is fully red from 87.5%. barHeight is never
     * 0 here because drawBar skips zeros.
     */
    private Paint colorGradient(Paint paint, final float barHeight,final int barHistogramWidth,final int barX,int left) {
        float scale=redSet/deviceValueBarList[0];
        redHeight=(int) (barHistogramWidth*scale);
        yellowHeight=(int) (barHistogramWidth*(yellowSet/deviceValueBarList[0]));

        LinearGradient shader ;
        float color1d = color1 / barHeight;
        float color2d = color2 / barHeight;
        float color3d = color3 / barHeight;
        float color4d = color4 / barHeight;

        // The branch is picked by comparing the bar's value with color4 down to color1; each lower
        // band drops the trailing colors and their stops.
        if (barHeight >= color4) {//过量上线
            // The gradient spans left to left + barX, the exact length of the drawn bar, and CLAMP
            // repeats the end colours beyond it.
            shader = new LinearGradient(left, 0, barX + left, 0,
                    new int[]{Color.GREEN, Color.GREEN, Color.YELLOW, Color.YELLOW, Color.RED, Color.RED},
                    new float[]{0, color1d, color2d, color3d, color4d, 1}, Shader.TileMode.CLAMP);

        } else if (barHeight < color4 && barHeight >= color3) {//过量
            shader = new LinearGradient(left, 0, barX + left, 0,
                    new int[]{Color.GREEN, Color.GREEN, Color.YELLOW, Color.YELLOW, Color.RED},
                    new float[]{0, color1d, color2d, color3d, 1}, Shader.TileMode.CLAMP);
        } else if (barHeight < color3 && barHeight >= color2) {//过量下线
            shader = new LinearGradient(left, 0, barX + left, 0,
                    new int[]{Color.GREEN, Color.GREEN, Color.YELLOW, Color.YELLOW},
                    new float[]{0, color1d, color2d, 1}, Shader.TileMode.CLAMP);

        } else if (barHeight < color2 && barHeight >= color1) {//适中
            shader = new LinearGradient(left, 0, barX + left, 0,
                    new int[]{Color.GREEN, Color.GREEN, Color.YELLOW},
                    new float[]{0, color1d, 1}, Shader.TileMode.CLAMP);
        } else {//低于适中
            shader = new LinearGradient(left, 0, barX + left, 0,
                    new int[]{Color.GREEN, Color.GREEN,},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);
        }
        paint.setShader(shader);

        return paint;
    }

    /**
     * Zero entries stay 0 because the array is new. The axis top becomes the largest value plus
     * 25%, then 10 if that is 0, then a floor of 0.1: a maximum of 8 gives 10, and 0.05 gives
     * 0.0625, which is raised to 0.1.
     */
    public void setValueBarList(List<SmartData> energyValuesList) {

        valueBarList = new float[energyValuesList.size()];

        for (int i = 0; i < energyValuesList.size(); i++) {
            if (energyValuesList.get(i).getValue() != 0) {
                valueBarList[i] = energyValuesList.get(i).getValue();
            }
        }
        valueY = getValueY(valueBarList);
        valueY = 5*valueY / 4;//留25%的富余
        if (valueY == 0) {
            valueY = 10;
        }
        if (valueY < 0.1f) {
            valueY = 0.1f;
        }
        barHeightList.clear();
        this.isDevice=false;
        isFrist = true;
        invalidate();

    }


    /**
     * Switches to device mode: sorts values and names together, picks thresholds for the given
     * type and stores the row count in valueY. It returns the name of the device with the largest
     * value, or an empty string for an empty list.
     */
    public String setDeviceValueBarList(List<SmartDeviceData> smartDataList,String type){
        deviceValueBarList=sort(smartDataList);
       this.type=type;
       getPaintSet();
       this.valueY=smartDataList.size();
        isFrist = true;
        this.isDevice=true;
        isHasDevice=true;
        invalidate();
        return ((smartDataList.size() == 0 || smartDataList == null)?"":deviceNmae[0]);
    }

    /**
     * Writes the value and name fields directly as well as returning the value array; names are
     * room name, a hyphen, then device name. The descending bubble sort swaps each name with its
     * value, and strict < keeps ties in input order: values 3, 5, 5 become 5, 5, 3, with the two 5
     * rows in their original order.
     */
    private float [] sort(List<SmartDeviceData> smartDataList){
        deviceValueBarList = new float[smartDataList.size()];
        for (int i=0;i<smartDataList.size();i++){
            deviceValueBarList[i]=smartDataList.get(i).getValue();
        }
        deviceNmae=new String[smartDataList.size()];
        for (int i=0;i<smartDataList.size();i++){
            deviceNmae[i]=smartDataList.get(i).getActualRoomName()+'-'+smartDataList.get(i).getDeviceName();
        }
        for (int i = 0; i < deviceValueBarList.length; i++) {
            for (int j = 0; j < deviceValueBarList.length - i - 1; j++) {
                if (deviceValueBarList[j] < deviceValueBarList[j + 1]) {
                    float temp = deviceValueBarList[j];
                    deviceValueBarList[j] = deviceValueBarList[j+1];
                    deviceValueBarList[j+1] = temp;

                    String tempName = deviceNmae[j];
                    deviceNmae[j] = deviceNmae[j+1];
                    deviceNmae[j+1] = tempName;
                }
            }
        }
        return deviceValueBarList;
    }


    /**
     * Starts from 0, so an empty array or one holding only negative values returns 0.
     */
    private float getValueY(float[] valueBarList) {
        float max = 0;
        for (float barValue : valueBarList) {
            if (barValue > max) {
                max = barValue;
            }
        }
        return max;
    }


    /**
     * Height the device rows need: valueY rows of 11/4 nameHeight each, plus half a name height.
     * With nameHeight 20 and 3 rows this is 55 * 3 + 10 = 175. nameHeight is only set in onDraw,
     * so before the first draw this returns 0.
     */
    public float getMaxHight() {
        return (float) valueY * (nameHeight*11/4)+nameHeight/2;
    }

    public void setIsDevice(boolean device) {
      this.isDevice=device;
    }


    /**
     * Device mode with no rows: onDraw sees isHasDevice false and draws nothing after clearing the
     * canvas.
     */
    public void setDataWithoutDevice() {
        this.valueY=0;
        this.isDevice=true;
        isHasDevice=false;
        invalidate();
    }

    /**
     * For types other than year and month, only the four colour thresholds change; yellowSet and
     * redSet keep whatever values they had before.
     */
    private void getPaintSet() {
         if ("year".equals(type)){
             yellowSet=240;
             redSet=390;
             color1=2160 ;//适中下限
             color2=3600;//适中上限
             color3=3960 ;//过量下限
             color4=5400;//过量上限
         }else if ("month".equals(type)){
             yellowSet=8;
             redSet=13;
             color1=180 ;//适中下限
             color2=300;//适中上限
             color3=330 ;//过量下限
             color4=450;//过量上限
         }else {
             color1=42 ;//适中下限
             color2=70;//适中上限
             color3=77 ;//过量下限
             color4=105;
         }

    }


    /**
     * Repeats setValueBarList's scaling without changing any state, and returns the width of the
     * resulting top label at tPaint's current text size plus 2, so a caller can reserve room for
     * the axis labels.
     */
    public float getmarginLelft(List<SmartData> energyValuesList) {
        float[] valueBarList;
        valueBarList = new float[energyValuesList.size()];
        for (int i = 0; i < energyValuesList.size(); i++) {
            if (energyValuesList.get(i).getValue() != 0) {
                valueBarList[i] = energyValuesList.get(i).getValue();
            }
        }
        float maxValues;
        maxValues = getValueY(valueBarList);
        maxValues = 5*maxValues / 4;//留25%的富余
        if (maxValues == 0) {
            maxValues = 10;
        }
        if (maxValues < 0.1f) {
            maxValues = 0.1f;
        }
        String valueYStr;
        valueYStr = String.format(Locale.getDefault(), "%.2f", maxValues);
        return tPaint.measureText(valueYStr) + 2;
    }

    // 保留3位小数（多余部分直接舍去）
    public double getRealValues(double values){
        // The value is truncated toward zero: 1.23456 becomes 1.234.
        BigDecimal b = new BigDecimal(Double.toString(values));
        // Building the BigDecimal from Double.toString makes the truncation work on the double's
        // shortest decimal form rather than its exact binary expansion.
        return  b.setScale(3, BigDecimal.ROUND_DOWN).doubleValue();
    }


    /**
     * Width of the label for the default axis maximum of 10, formatted and measured like the axis
     * labels with the 11-unit font, plus 2.
     */
    public float getDefaultPadding() {
        String valueYStr;
        Paint paintlines = new Paint();
        paintlines.setStyle(Paint.Style.STROKE);
        paintlines.setAntiAlias(true);
        paintlines.setColor(Color.GRAY);
        paintlines.setTextSize(getResources().getDimension(R.dimen.dimen_11));
        valueYStr = String.format(Locale.getDefault(), "%.2f", 10f);
        return paintlines.measureText(valueYStr) + 2;
    }



}
