// Stand-in for the camera SDK's EZPlayer (the registry refuses the SDK): the player of one camera
// channel. It keeps its state (playing, sound, talk, recording) and reports to the app's handler
// with the message ids the app's player screen reads: 125 play start, 126 connection start,
// 127 connection success, 102 play success, 103 play failure (arg1 the error code), 113 talk
// success, 114 talk failure, 115 talk stopped; for playback 206 failure (arg1 the error code). There
// is no video stream: no frame to capture, nothing written when recording, and no recording to play
// back.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.videogo.exception.BaseException;

import java.util.Calendar;

public class EZPlayer {
    static final int MSG_PLAY_SUCCESS = 102;
    static final int MSG_PLAY_FAIL = 103;
    static final int MSG_TALK_SUCCESS = 113;
    static final int MSG_TALK_FAIL = 114;
    static final int MSG_TALK_STOP = 115;
    static final int MSG_PLAYBACK_FAIL = 206;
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

    /** The camera stores no recordings, so playing one back fails (206, ERROR_NO_RECORDING). */
    public synchronized boolean startPlayback(Calendar startTime, Calendar stopTime) {
        try {
            sdk.onlineCamera(deviceSerial, cameraNo);
            send(MSG_PLAYBACK_FAIL, ERROR_NO_RECORDING);
        } catch (BaseException e) {
            send(MSG_PLAYBACK_FAIL, e.getErrorCode());
        }
        return false;
    }

    public synchronized boolean stopPlayback() {
        return true;
    }

    /** Recording needs a playing stream; the file name is kept until stopLocalRecord. */
    public synchronized boolean startLocalRecordWithFile(String fileName) {
        if (!playing || fileName == null) {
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

    /** There is no frame to capture. */
    public synchronized Bitmap capturePicture() {
        return null;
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
