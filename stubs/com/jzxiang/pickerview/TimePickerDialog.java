// Stand-in for the jzxiang pickerview's TimePickerDialog (the registry does not serve that library):
// a dialog fragment with year, month, day, hour and minute wheels (NumberPickers), built by its
// Builder; the sure button hands the chosen time (never before the minimum) to the OnDateSetListener.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Builder fields set the bar texts, colour, wrap-around, text size and minimum time before the
 * dialog is shown, and onCreateDialog turns them into a coloured bar over five wheels. The wheels
 * start at now or at the minimum time, whichever is later. A change of year or month resets the
 * day wheel's upper bound to that month's length. Sure clamps the wheels' time to the minimum
 * before the listener gets it.
 */
public class TimePickerDialog extends DialogFragment {
    private static final int YEARS_SHOWN = 10;

    private OnDateSetListener callBack;
    private String cancelText = "取消";
    private String sureText = "确定";
    private String titleText = "";
    private boolean cyclic = true;
    private long minMillseconds;
    private int themeColor = Color.parseColor("#1E88E5");
    private Type type = Type.ALL;
    private int wheelItemTextSize;

    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            dialog.cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            dialog.sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            dialog.titleText = text;
            return this;
        }

        /** Whether the wheels wrap around from their last value to their first. */
        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        /** The earliest time that can be chosen. */
        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        /** Colour of the title bar. */
        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        /**
         * The type is stored but never read here, so all five wheels always show, unlike the
         * pickerview library, where the type picks which wheels appear.
         */
        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        /** Text size of the wheels in sp (applied where the platform allows it, API 29 and up). */
        public Builder setWheelItemTextSize(int size) {
            dialog.wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context c = getActivity();
        Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(themeColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(c, cancelText);
        TextView title = barText(c, titleText);
        title.setGravity(Gravity.CENTER);
        TextView sure = barText(c, sureText);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(c, 48)));

        Calendar now = Calendar.getInstance();
        long start = Math.max(now.getTimeInMillis(), minMillseconds);
        now.setTimeInMillis(start);
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minMillseconds > 0 ? minMillseconds : start);
        int firstYear = minMillseconds > 0 ? min.get(Calendar.YEAR) : now.get(Calendar.YEAR) - YEARS_SHOWN;

        LinearLayout wheels = new LinearLayout(c);
        wheels.setGravity(Gravity.CENTER);
        year = wheel(c, wheels, firstYear, now.get(Calendar.YEAR) + YEARS_SHOWN, now.get(Calendar.YEAR));
        month = wheel(c, wheels, 1, 12, now.get(Calendar.MONTH) + 1);
        day = wheel(c, wheels, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        hour = wheel(c, wheels, 0, 23, now.get(Calendar.HOUR_OF_DAY));
        minute = wheel(c, wheels, 0, 59, now.get(Calendar.MINUTE));
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar cal = Calendar.getInstance();
                cal.clear();
                cal.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long chosen = Math.max(getCurrentMillSeconds(), minMillseconds);
                if (callBack != null) {
                    callBack.onDateSet(TimePickerDialog.this, chosen);
                }
                dismiss();
            }
        });
        dialog.setContentView(root);
        return dialog;
    }

    /** The time the wheels show, in epoch milliseconds (seconds 0). */
    private long getCurrentMillSeconds() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue(), 0);
        return cal.getTimeInMillis();
    }

    private NumberPicker wheel(Context c, LinearLayout parent, int from, int to, int value) {
        NumberPicker picker = new NumberPicker(c);
        picker.setMinValue(from);
        picker.setMaxValue(to);
        picker.setValue(value);
        picker.setWrapSelectorWheel(cyclic);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (wheelItemTextSize > 0 && Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, wheelItemTextSize,
                    c.getResources().getDisplayMetrics()));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        parent.addView(picker, lp);
        return picker;
    }

    private TextView barText(Context c, String text) {
        TextView view = new TextView(c);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(dp(c, 16), 0, dp(c, 16), 0);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static int dp(Context c, float value) {
        return (int) (value * c.getResources().getDisplayMetrics().density + 0.5f);
    }
}
