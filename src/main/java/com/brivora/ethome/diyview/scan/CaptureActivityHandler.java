package com.brivora.ethome.diyview.scan;

import android.os.Handler;
import android.os.Message;

import com.brivora.ethome.R;
import com.brivora.ethome.view.pair.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Collection;

/**
 * Runs the scan of CaptureActivity on its main thread: starts the preview, sends frames to the
 * decode thread one at a time until one decodes, then hands the text to the activity
 * (handleDecode) and stops asking for frames. The activity may also send R.id.decode_succeeded
 * with a Result of its own.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * What-codes of the messages between this handler and the decode thread.
     */
    static final int DECODE = 1;
    static final int DECODE_FAILED = 2;
    static final int QUIT = 3;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  String characterSet, CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(cameraManager, this, decodeFormats, characterSet);
        decodeThread.start();
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (state == State.DONE) {
            return;
        }
        if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            activity.handleDecode(((Result) message.obj).getText(), null);
        } else if (message.what == DECODE_FAILED && state == State.PREVIEW) {
            // Nothing in that frame: decode the next one.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
        }
    }

    /**
     * Stops the preview and the decode thread; no message is handled after this.
     */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
            activity.drawViewfinder();
        }
    }
}
