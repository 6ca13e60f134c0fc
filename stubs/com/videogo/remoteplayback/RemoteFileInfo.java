// Stand-in for the camera SDK's RemoteFileInfo (the registry refuses the SDK): the start and stop
// time of a recording to play back.
package com.videogo.remoteplayback;

import java.util.Calendar;

public class RemoteFileInfo {
    private Calendar startTime;
    private Calendar stopTime;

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
}
