// Stand-in for the push client's PushManager (the registry refuses the SDK, and its service is
// outside): initialize gives this install a client id (made here once and kept in the stand-in's
// preferences) and hands it to the intent service the app registered, as GTIntentService's
// onReceiveClientId. It connects to nothing; messages reach the app only when something hands
// them to that service (see GTIntentService).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "push_standin";
    private static final String KEY_CLIENT_ID = "clientid";
    private static final PushManager INSTANCE = new PushManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Class<?> serviceClass;
    private Class<?> intentServiceClass;
    private boolean running;
    private boolean deliveryPosted;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push client; the app's push service class (if any) is started with it. */
    public synchronized void initialize(Context context, Class<?> userServiceClass) {
        Context app = context.getApplicationContext();
        serviceClass = userServiceClass;
        running = true;
        clientId(app, true);
        if (serviceClass != null) {
            app.startService(new Intent(app, serviceClass));
        }
        postClientId(app);
    }

    /** Names the service that receives the client id and the messages. */
    public synchronized void registerPushIntentService(Context context, Class<?> userIntentServiceClass) {
        intentServiceClass = userIntentServiceClass;
        postClientId(context.getApplicationContext());
    }

    /** This install's client id once the client was initialized, else null. */
    public synchronized String getClientid(Context context) {
        return clientId(context.getApplicationContext(), false);
    }

    public synchronized void stopService(Context context) {
        running = false;
        if (serviceClass != null) {
            Context app = context.getApplicationContext();
            app.stopService(new Intent(app, serviceClass));
        }
    }

    private String clientId(Context app, boolean create) {
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null && create) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }

    /** One delivery for the initialize/register pair the app calls one after the other. */
    private void postClientId(final Context app) {
        if (!running || intentServiceClass == null || deliveryPosted) {
            return;
        }
        deliveryPosted = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                synchronized (PushManager.this) {
                    deliveryPosted = false;
                    if (!running || intentServiceClass == null) {
                        return;
                    }
                    intent = new Intent(app, intentServiceClass)
                            .putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_CLIENT_ID)
                            .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(app, true));
                }
                app.startService(intent);
            }
        });
    }
}
