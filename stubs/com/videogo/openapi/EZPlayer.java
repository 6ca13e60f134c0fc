// Stand-in for the camera SDK's EZPlayer (the registry refuses the SDK): the player of one camera
// channel. It keeps its state (playing, sound, talk, recording) and reports to the app's handler
// with the message ids the app's player screen reads: 125 play start, 126 connection start,
// 127 connection success, 102 play success, 103 play failure (arg1 the error code), 113 talk
// success, 114 talk failure, 115 talk stopped; for playback 205 started, 206 failure (arg1 the
// error code), 201 reached the end. The stream is the camera's plain frame: a capture is that frame,
// a local recording is a file the player creates and writes nothing into, and a playback runs
// for the length of the camera's recording.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class EZPlayer {
    static final int MSG_PLAY_SUCCESS = 102;
    static final int MSG_PLAY_FAIL = 103;
    static final int MSG_TALK_SUCCESS = 113;
    static final int MSG_TALK_FAIL = 114;
    static final int MSG_TALK_STOP = 115;
    static final int MSG_PLAYBACK_FAIL = 206;
    static final int MSG_PLAYBACK_SUCCESS = 205;
    static final int MSG_PLAYBACK_FINISH = 201;
    static final int ERROR_NO_RECORDING = 400050;
    static final int MSG_PLAY_START = 125;
    static final int MSG_CONNECTION_START = 126;
    static final int MSG_CONNECTION_SUCCESS = 127;

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private boolean playing;
    private boolean soundOn;
    private boolean talking;
    private String recordFile;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    public synchronized void setSurfaceHold(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public synchronized boolean startRealPlay() {
        send(MSG_PLAY_START, 0);
        try {
            sdk.onlineCamera(deviceSerial, cameraNo);
        } catch (BaseException e) {
            playing = false;
            send(MSG_PLAY_FAIL, e.getErrorCode());
            return false;
        }
        send(MSG_CONNECTION_START, 0);
        send(MSG_CONNECTION_SUCCESS, 0);
        playing = true;
        send(MSG_PLAY_SUCCESS, 0);
        return true;
    }

    public synchronized boolean stopRealPlay() {
        stopLocalRecord();
        playing = false;
        talking = false;
        return true;
    }

    public synchronized boolean openSound() {
        soundOn = true;
        return true;
    }

    public synchronized boolean closeSound() {
        soundOn = false;
        return true;
    }

    public synchronized boolean startVoiceTalk() {
        if (!playing) {
            send(MSG_TALK_FAIL, 0);
            return false;
        }
        talking = true;
        send(MSG_TALK_SUCCESS, 0);
        return true;
    }

    public synchronized boolean stopVoiceTalk() {
        if (talking) {
            talking = false;
            send(MSG_TALK_STOP, 0);
        }
        return true;
    }

    /**
     * Plays what the camera recorded in that period (205), ending (201) after as long as it lasts;
     * with no recording there it fails (206, ERROR_NO_RECORDING).
     */
    public synchronized boolean startPlayback(Calendar startTime, Calendar stopTime) {
        try {
            long length = 0;
            for (EZDeviceRecordFile file : sdk.searchRecordFileFromDevice(deviceSerial, cameraNo, startTime, stopTime)) {
                length += file.getStopTime().getTimeInMillis() - file.getStartTime().getTimeInMillis();
            }
            if (length == 0) {
                send(MSG_PLAYBACK_FAIL, ERROR_NO_RECORDING);
                return false;
            }
            send(MSG_PLAYBACK_SUCCESS, 0);
            if (handler != null) {
                handler.sendMessageDelayed(Message.obtain(handler, MSG_PLAYBACK_FINISH), length);
            }
            return true;
        } catch (BaseException e) {
            send(MSG_PLAYBACK_FAIL, e.getErrorCode());
            return false;
        }
    }

    public synchronized boolean stopPlayback() {
        if (handler != null) {
            handler.removeMessages(MSG_PLAYBACK_FINISH);
        }
        return true;
    }

    /** Recording needs a playing stream; the file is created (with its folder) and kept until stopLocalRecord. */
    public synchronized boolean startLocalRecordWithFile(String fileName) {
        if (!playing || fileName == null) {
            return false;
        }
        File file = new File(fileName);
        try {
            if (!(file.getParentFile().isDirectory() || file.getParentFile().mkdirs()) || !(file.exists() || file.createNewFile())) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        recordFile = fileName;
        return true;
    }

    public synchronized void stopLocalRecord() {
        recordFile = null;
    }

    /** The time shown on the stream: now while playing, null otherwise. */
    public synchronized Calendar getOSDTime() {
        return playing ? Calendar.getInstance() : null;
    }

    /** The frame on screen while playing, else null. */
    public synchronized Bitmap capturePicture() {
        return playing ? EZOpenSDK.frame() : null;
    }

    synchronized void release() {
        stopRealPlay();
        handler = null;
        surfaceHolder = null;
    }

    private void send(int what, int arg1) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, arg1, 0));
        }
    }
}
