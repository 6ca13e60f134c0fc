package com.brivora.ethome.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for blocking work (camera SDK calls, file I/O) that must stay off the UI thread.
 * Results are posted back by the callers themselves (runOnUiThread or PlatformUtils).
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    /**
     * Despite the name, every call returns the same manager.
     */
    public static synchronized ThreadPoolManager newInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addExecuteTask(Runnable task) {
        if (task != null) {
            executorService.execute(task);
        }
    }
}
