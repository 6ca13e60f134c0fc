/*
 * Draws a bar chart of SmartData values, whose content can be wider than the view, with a number
 * label under each bar and bars shaded green, yellow and red by value thresholds. setValueBarList
 * stores the values, turns each entry's date into a month or day number, derives the vertical
 * scale valueY and requests a redraw. onDraw reads the canvas size and has getPaintSet turn the
 * type's value thresholds into pixel thresholds. It then draws grid lines, labels and the bottom
 * line, and calls drawBar last. getMaxWidth and getMaxHight report sizes that onDraw computes, so
 * they are meaningful only after a draw.
 */
package com.brivora.ethome.diyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.brivora.ethome.R;
import com.brivora.ethome.domain.SmartData;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SDTableView extends View {

    private float width;
    private float height;

    /**
     * Values plotted one bar each; the default two zeros give two empty slots until
     * setValueBarList replaces the array.
     */
    public float[] valueBarList = new float[]{0, 0};
    public List<Integer> barHeightList = new ArrayList<Integer>();

    /**
     * Value that maps to the full 20/23-of-height bar range; setValueBarList sets it to 5/4 of the
     * largest value.
     */
    private float valueY = 10f;
    private int valueX = 6;

    private int barX;
    private int barY;
    private float offsetYText = 0;
    private float offsetYTop = 10;
    private float offsetYBottom = 80;

    /**
     * Label numbers indexed in step with valueBarList; onDraw reads time[i] for every bar, so this
     * array must be at least as long as valueBarList.
     */
    private int[] time = {1, 2, 3, 4, 5, 6, 7};

    private int barWidth = 40;
    private int barHeight = 100 + 50;

    private int paddingWidth = barWidth / 3;

    private int barOriginX = 0;

    private String textX = "";

    private boolean isFrist = true;

    private int greenSet=0;
    private  int yellowSet=0;
    private int redSet=0;
    private int yellowHeight=0;
    private int redHeight=0;
    /**
     * Value thresholds where bar colours change; getPaintSet overwrites them according to type
     * before each draw.
     */
    private float color1=6;
    private float color2=10;
    private  float color3=11;
    private float color4=15;
    /**
     * Pixel counterparts of color1 to color4, compared with a bar's pixel height in drawBar to
     * choose how many colour bands it gets.
     */
    private float color1H;
    private  float color2H;
    private  float color3H;
    private  float color4H;
    private String type;

    private float histogramWidth;
    private float histogramHeight;
    private float histogramHeight2;
    private float histogramWidth2;


    public SDTableView(Context context) {
        super(context);
    }

    public SDTableView(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
        // Fetches the CustomView styled attributes and recycles them at once, so no attribute
        // value is kept.
        context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomView,
                0, 0).recycle();

    }

    public SDTableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width = canvas.getWidth();
        height = canvas.getHeight();
        // Must run after width and height are read, since the pixel thresholds scale with height.
        getPaintSet();

        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.dimen_1));

        Paint paintText = new Paint();
        paintText.setStyle(Paint.Style.STROKE);
        paintText.setAntiAlias(true);
        paintText.setColor(Color.GRAY);
        paintText.setColor(Color.GRAY);
        paintText.setTextSize(getResources().getDimension(R.dimen.dimen_11));

        Paint.FontMetrics fontMetrics = paintText.getFontMetrics();
        float tokeuitHeight = fontMetrics.bottom - fontMetrics.top;
        offsetYText = tokeuitHeight / 2;

        // Splits the width into 18 units per bar, with gaps of 1.5 bars; width 720 gives barWidth
        // 40 and paddingWidth 60, so each bar takes 100 px.
        barWidth = (int) ((width - barOriginX) / 18f);
        paddingWidth = (int) (barWidth * 1.5);



       //画分隔线
        histogramWidth = barOriginX + valueBarList.length * (barWidth + paddingWidth);
        histogramHeight =height- offsetYTop - offsetYBottom;
        histogramHeight2 =height;
        // Draws 11 grid lines at odd multiples of height/23; with height 230 they fall at y = 10,
        // 30 and so on up to 210, the last being the bars' baseline. Each spans the wider of the
        // view and histogramWidth.
        for (int i = 0; i <= 10; i++) {
            paint.setColor(Color.GRAY);
            if (histogramWidth <width) {
                canvas.drawLine(barOriginX, histogramHeight2 / 23 * ((2 * i) + 1), width, histogramHeight2 / 23 * ((2 * i) + 1), paint);
            } else {
                canvas.drawLine(barOriginX, histogramHeight2 / 23 * ((2 * i) + 1), histogramWidth, histogramHeight2 / 23 * ((2 * i) + 1), paint);
            }

        }






        Paint valueXPaint = paintText;
        // Both branches leave the suffix empty, so labels are the bare numbers from time.
        if (12 == barHeightList.size()) {
            textX = "";
        } else {
            textX = "";
        }
        barX = barOriginX;
        // Centres each label under its bar, one text height below the 21/23 baseline; barX
        // advances by the same bar-plus-gap step drawBar uses, so labels line up with bars.
        for (int i = 0; i < valueBarList.length; i++) {
            int xTextWidth = (int) valueXPaint.measureText(time[i] + textX);
            canvas.drawText(time[i] + textX, barOriginX + barX + (barWidth / 2) - (xTextWidth / 2), height / 23 * 21 + ( tokeuitHeight), valueXPaint);
            barX += (paddingWidth + barWidth);
        }

        //画底部横线
        if (histogramWidth > width) {
            // Bottom edge line at the canvas's last row, spanning the wider of the view and the
            // bar content.
            canvas.drawLine(0, height, histogramWidth , height, paint);
        } else {
            canvas.drawLine(0, height, width , height, paint);
        }


        drawBar(canvas);
    }

    /**
     * Draws each nonzero value as a rounded bar rising from the baseline at 21/23 of the height;
     * zero values draw nothing but still advance barX, keeping later bars aligned with their
     * labels.
     */
    private void drawBar(Canvas canvas) {
        Paint paintBar = new Paint();
        barX = barOriginX;
        for (float heigh : valueBarList) {
            if (heigh!= 0) {
                // With height 230, valueY 20 and value 16 this gives 16/20 * 200 = 160, so barTop
                // = 210 - 160 = 50.
                float tempHeight = ((heigh / valueY) * ((height*20/23)));
                float barTop=(height / 23) * 21-tempHeight;
                float totalHeight=height;
                int red=redSet;
                int yellow=yellowSet;
                // A threshold c lies (value - c)/value of the way down from barTop, so colours
                // change where the bar passes each threshold; with value 16 and color1 = 6 green
                // starts at 0.625.
                float bgThirdy=(heigh-color1)/heigh;
                float bgFourthy=(heigh-color2)/heigh;
                float bgfifthy=(heigh-color3)/heigh;
                float bgLasty=(heigh-color4)/heigh;


                // In the example color4H = (15/20 * 200 + 20) * 4/5 = 136, and 160 > 136, so the
                // bar gets red, yellow and green bands. Only the last branch runs its gradient
                // upward from the baseline, as plain green.
                if (tempHeight > color4H) {
                    paintBar.setShader(new LinearGradient(0, barTop, 0, (height / 23) * 21, new int[]{Color.RED, Color.RED, Color.YELLOW, Color.YELLOW, Color.GREEN, Color.GREEN}, new float[]{0, bgLasty, bgfifthy, bgFourthy, bgThirdy, 1f}, Shader.TileMode.CLAMP));
                } else if (tempHeight<= color4H && tempHeight> color3H) {
                    paintBar.setShader(new LinearGradient(0, barTop, 0, (height / 23) * 21, new int[]{Color.RED, Color.YELLOW, Color.YELLOW, Color.GREEN, Color.GREEN}, new float[]{0f, bgfifthy, bgFourthy,bgThirdy, 1F}, Shader.TileMode.CLAMP));
                } else if (tempHeight<= color3H && tempHeight > color2H) {
                    paintBar.setShader(new LinearGradient(0, barTop, 0, (height / 23) * 21, new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.GREEN}, new float[]{0f, bgFourthy, bgThirdy, 1F}, Shader.TileMode.CLAMP));
                } else if (tempHeight<= color2H && tempHeight > color1H) {
                    paintBar.setShader(new LinearGradient(0, barTop, 0, (height / 23) * 21, new int[]{Color.YELLOW, Color.GREEN, Color.GREEN}, new float[]{0f, bgThirdy, 1F}, Shader.TileMode.CLAMP));
                } else {
                    paintBar.setShader(new LinearGradient(0, (height / 23) * 21, 0, barTop, new int[]{Color.GREEN, Color.GREEN}, new float[]{0f, 1F}, Shader.TileMode.CLAMP));

                }

                // Taller bars get a circular cap touching barTop plus a rectangle from the
                // circle's centre down to the baseline.
                if (tempHeight > barWidth) {
                    canvas.drawCircle(barX + (barWidth / 2), (barWidth / 2) + barTop, barWidth / 2, paintBar);
                    canvas.drawRect(barX, barTop + (barWidth / 2), barX + barWidth, (height / 23) * 21, paintBar);
                } else if (tempHeight < barWidth && tempHeight > barWidth / 2) {
                    paintBar.setStyle(Paint.Style.FILL);
                    RectF oval = new RectF(barX, barTop, barX + barWidth, barTop + barWidth);
                    canvas.drawArc(oval, -180, 180, false, paintBar);

                    canvas.drawRect(barX, barTop + (barWidth / 2), barX + barWidth, (height / 23) * 21, paintBar);
                } else {
                    paintBar.setStyle(Paint.Style.FILL);
                    // The oval is centred on the baseline with vertical radius tempHeight, so its
                    // upper half is a flattened dome of the bar's exact height.
                    RectF oval = new RectF(barX, barTop, barX + barWidth, (height / 23) * 21 + ((height / 23) * 21 - barTop));
                    canvas.drawArc(oval, -180, 180, true, paintBar);
                }


            }
            barX += (paddingWidth + barWidth);
        }

    }


    private Paint colorGradient(Paint paintBar, int height, int thirdy) {
        // Red-yellow-green gradient from the y of value 13 on valueY's scale down to
        // histogramHeight, with yellow at 8/13 of the way.
        paintBar.setShader(new LinearGradient(0, (int) ((valueY - 13.0) * histogramHeight / valueY), 0, ((int) histogramHeight), new int[]{Color.RED, Color.YELLOW, Color.GREEN}, new float[]{0f, 8 / 13F, 1F}, Shader.TileMode.CLAMP));
        return paintBar;
    }

    private void getBarHeight() {
        // Appends each value's pixel height plus 2/23 of the height; the list is not cleared here,
        // so repeated calls accumulate entries.
        for (int i = 0; i < valueBarList.length; i++) {
            float tempHeight = ((valueBarList[i] / valueY) * ((height*20/23)));
            barHeightList.add((int) (tempHeight) + (int) ((height / 23) * 2));
        }
    }

    //set list value
    public int setValueBarList(List<SmartData> valueList,String param) {
        // Replaces data, labels and scale together, so time matches valueBarList in length;
        // getDate is read as epoch milliseconds.
        valueBarList = new float[valueList.size()];
        type=param;
        for (int i = 0; i < valueList.size(); i++) {
            valueBarList[i] = valueList.get(i).getValue();
        }
        time = new int[valueList.size()];
        SimpleDateFormat formatter;
        // Twelve entries are labelled by month number, any other count by day of month; "08"
        // parses to 8.
        if (12==valueList.size()){
            formatter = new SimpleDateFormat("MM");
        }
        else
         formatter = new SimpleDateFormat("dd");
        for (int i=0;i<valueList.size();i++) {
            Date date = new Date(valueList.get(i).getDate());
            String dateString = formatter.format(date);
            time[i] = Integer.valueOf(dateString);
        }
        // Scaling to 5/4 of the maximum makes the tallest bar reach 80% of the range; max 16 gives
        // 20. An empty, all-zero or negative-only list gives 0, replaced by 10; tiny maxima are
        // raised to 0.1.
        valueY=getValueY(valueBarList);
        valueY=valueY*5/4;
        if (0==valueY){
            valueY=10;
        }
        if (valueY<0.1f){
            valueY=0.1f;
        }
        barHeightList.clear();
        isFrist = true;
        invalidate();

        // Returns the width of the truncated scale text measured with a default Paint, plus 2;
        // valueY 20 measures "20".
        String maxText=(int) valueY+"";
        Paint valueXPaint=new Paint();
        int valueTextWidth = (int) valueXPaint.measureText(maxText);
        return valueTextWidth+2;

    }

    /**
     * Starts from 0, so it never returns less than 0.
     */
    private float getValueY( float[] valueBarList){
        float max = 0;
        for (float val : valueBarList) {
            if (val > max) {
                max = val;
            }
        }
        return max;

    }

    public float getMaxWidth() {
        // Amount by which bar content exceeds the view width as of the last onDraw; negative when
        // everything fits.
        return histogramWidth-width;
    }

    public float getMaxHight() {
        return histogramHeight;
    }

    private void getPaintSet(){
        // Each pixel threshold is (c/valueY of the 20/23 range plus 2/23 of height) times 4/5;
        // with height 230, valueY 20 and color1 = 6 it gives (60 + 20) * 0.8 = 64.
        if (("year").equals(type)){
             color1=180;
             color2=300;
             color3=330;
             color4=450;
             yellowSet=180;
             redSet=450;
             yellowHeight=(int)((240 / valueY) * ((height*20/23)) + ((height / 23) * 2));
             redHeight=(int)((390 / valueY) * ((height*20/23)) + ((height / 23) * 2));

            color1H=((color1 / valueY) * ((height * 20/23)) + ((height / 23) * 2))*4/5;
            color2H=((color2 / valueY) * ((height * 20/23)) + ((height / 23) * 2))*4/5;
            color3H=((color3 / valueY) * ((height * 20/23)) + ((height / 23) * 2))*4/5;
            color4H=((color4 / valueY) * ((height * 20/23)) + ((height / 23) * 2))*4/5;
        }else {
            yellowSet=8;
            redSet=13;
            color1=6;
            color2=10;
            color3=11;
            color4=15;
            color1H=((color1 / valueY) * ((height * 20/23)) + ((height / 23) * 2))*4/5;
            color2H=((color2 / valueY) * ((height * 20/23)) + ((height / 23) * 2))*4/5;
            color3H=((color3 / valueY) * ((height * 20/23)) + ((height / 23) * 2))*4/5;
            color4H=((color4 / valueY) * ((height * 20/23)) + ((height / 23) * 2))*4/5;
            yellowHeight= (int) ((8 / valueY) * ((height*20/23)) + ((height / 23) * 2)) *4 / 5;
            redHeight=(int)((13 / valueY) * ((height*20/23)) + ((height / 23) * 2))*4/5;

        }
    }

}
