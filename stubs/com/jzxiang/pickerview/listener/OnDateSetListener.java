// Stand-in for the jzxiang pickerview's OnDateSetListener (the registry does not serve that
// library): receives the time chosen in a TimePickerDialog, in epoch milliseconds.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
