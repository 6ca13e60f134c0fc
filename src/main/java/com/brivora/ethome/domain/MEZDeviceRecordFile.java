/*
 * Holds a start and a stop Calendar, and copy() turns them into a videogo RemoteFileInfo. Being
 * Serializable, it can be written out together with its two times.
 */
package com.brivora.ethome.domain;

import com.videogo.remoteplayback.RemoteFileInfo;

import java.io.Serializable;
import java.util.Calendar;

public class MEZDeviceRecordFile implements Serializable {
    private Calendar startTime = null;
    private Calendar stopTime = null;

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }
    
    /**
     * Builds a new RemoteFileInfo and gives it this object's start and stop times. These are the
     * only two values it sets, and null times are passed on as null.
     */
    public RemoteFileInfo copy() {
        RemoteFileInfo remoteFileInfo = new RemoteFileInfo();
        remoteFileInfo.setStartTime(getStartTime());
        remoteFileInfo.setStopTime(getStopTime());

        return remoteFileInfo;
    }
}
