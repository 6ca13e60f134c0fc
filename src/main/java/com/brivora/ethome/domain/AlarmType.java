package com.brivora.ethome.domain;

import com.brivora.ethome.R;

/**
 * Kinds of camera alarm message, each with the string resource that names it on screen.
 */
public enum AlarmType {
    BODY_ALARM(R.string.move_alarm);//移动侦测

    private final int textResId;

    AlarmType(int textResId) {
        this.textResId = textResId;
    }

    public int getTextResId() {
        return textResId;
    }
}
