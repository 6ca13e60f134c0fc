/*
 * Decodes barcode preview frames on a looper thread of its own, away from the caller's thread. The
 * owner starts the thread, and getHandler then blocks until run has made the handler. Each DECODE
 * frame is cut to the framing rectangle by CameraManager and decoded by one MultiFormatReader,
 * whose format hints are set in the constructor. The outcome goes to the result handler, and QUIT
 * stops the looper.
 */
package com.brivora.ethome.diyview.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivora.ethome.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Decodes preview frames off the main thread. A DECODE message carries a frame (bytes in obj,
 * width and height in arg1 and arg2); the result handler then gets R.id.decode_succeeded with the
 * zxing Result, or DECODE_FAILED. QUIT ends the thread.
 */
final class DecodeThread extends Thread {

    private final CameraManager cameraManager;
    private final Handler resultHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * getHandler waits on this until run has assigned handler, so calling getHandler before
     * start() would wait indefinitely.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    /**
     * Looks for the given formats (one-dimensional ones when none are given).
     */
    DecodeThread(CameraManager cameraManager, Handler resultHandler,
                 Collection<BarcodeFormat> decodeFormats, String characterSet) {
        this.cameraManager = cameraManager;
        this.resultHandler = resultHandler;
        // A null or empty set falls back to ONE_D_FORMATS, so the POSSIBLE_FORMATS hint is never
        // empty.
        Collection<BarcodeFormat> formats = decodeFormats == null || decodeFormats.isEmpty()
                ? DecodeFormatManager.ONE_D_FORMATS : decodeFormats;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
    }

    /**
     * Waits until the thread runs its looper.
     */
    Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the interrupt flag is restored and the returned handler
            // may still be null.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == CaptureActivityHandler.DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == CaptureActivityHandler.QUIT) {
                    // Ends Looper.loop in run, so the thread finishes; messages still queued are
                    // dropped.
                    Looper.myLooper().quit();
                }
            }
        };
        handlerReady.countDown();
        Looper.loop();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        // This is null while no framing rectangle exists yet. No decode is then tried, and a
        // failure is reported.
        LuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        if (source != null) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // No code in this frame.
            } finally {
                // Clears the reader's state after every attempt, whether or not a code was found.
                reader.reset();
            }
        }
        if (result != null) {
            Message.obtain(resultHandler, R.id.decode_succeeded, result).sendToTarget();
        } else {
            // Every frame gets an answer, so the result handler can always ask for the next one.
            Message.obtain(resultHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
