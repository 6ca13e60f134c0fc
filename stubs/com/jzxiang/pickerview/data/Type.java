// Stand-in for the jzxiang pickerview's Type (the registry does not serve that library): which
// wheels the TimePickerDialog shows; ALL is year, month, day, hour and minute.
package com.jzxiang.pickerview.data;

public enum Type {
    ALL
}
