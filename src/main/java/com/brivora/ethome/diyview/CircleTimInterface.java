/*
 * Callbacks through which a circle-style timer reports toggles, open and close times, day count
 * and interval.
 */
package com.brivora.ethome.diyview;

/*
自定义圆圈时间的结口
 */
public interface CircleTimInterface {
    void onOpenOrCloseChange(boolean open, boolean circle_close);//点击打开还是关闭

    void onTimTimeOpenChange(int hour, int min);

    void onTimTimeCloseChange(int hour, int min);

    void onCloseTimDayNumChange(int day);

    void onCloseTimSpaceChange(int hour, int min);//点击间隔的时间
}
