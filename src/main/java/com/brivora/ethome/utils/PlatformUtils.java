package com.brivora.ethome.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Hands work to the main (UI) thread: get().execute(runnable) posts the runnable to the main
 * looper, so views, dialogs and callbacks can be touched from OkHttp or pool threads.
 */
public class PlatformUtils {

    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private PlatformUtils() {
        throw new AssertionError();
    }

    public static Executor get() {
        return MAIN_THREAD;
    }
}
