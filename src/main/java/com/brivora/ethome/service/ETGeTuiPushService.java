package com.brivora.ethome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push client's own service, handed to PushManager.initialize, which starts it. The client
 * keeps its connection in it; the app's part of push runs in RecevieIntentService.
 */
public class ETGeTuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Restarted by the system if killed, so the push connection comes back.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
