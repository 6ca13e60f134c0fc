package com.brivora.ethome.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Listens for one fingerprint through the platform's FingerprintManager (API 23 and up; callers
 * first check the "has_fingerprint_api" flag) and reports the outcome to the caller's listener on
 * the main thread.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUtil {

    private static CancellationSignal cancellationSignal;

    private FingerprintUtil() {
        throw new AssertionError();
    }

    public interface OnCallBackListenr {
        /** A finger was read but did not match; the sensor keeps listening. */
        void onAuthenticationFailed();

        void onAuthenticationSucceeded();

        /** Listening ended without a match: an error, too many tries, no sensor or no enrolled finger, or cancel(). */
        void onAuthenticationFailedErr();

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);
    }

    /**
     * Starts listening; a listening started earlier is cancelled first.
     */
    public static void callFingerPrint(Context context, final OnCallBackListenr listener) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            listener.onAuthenticationFailedErr();
            return;
        }
        cancel();
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                sessionEnded(signal);
                listener.onAuthenticationFailedErr();
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                listener.onAuthenticationHelp(helpCode, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                sessionEnded(signal);
                listener.onAuthenticationSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onAuthenticationFailed();
            }
        }, null);
    }

    /**
     * A finished listening needs no cancel, so a later cancel() reports nothing more.
     */
    private static void sessionEnded(CancellationSignal signal) {
        if (cancellationSignal == signal) {
            cancellationSignal = null;
        }
    }

    /**
     * Stops listening, if listening; the listener then gets onAuthenticationFailedErr.
     */
    public static void cancel() {
        if (cancellationSignal != null) {
            if (!cancellationSignal.isCanceled()) {
                cancellationSignal.cancel();
            }
            cancellationSignal = null;
        }
    }
}
