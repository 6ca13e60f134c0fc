package com.brivora.ethome.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.brivora.ethome.receiver.GTPushRecevier;
import com.brivora.ethome.utils.logger.LogUtils;

/**
 * Receives the push client's id and pass-through messages (registered with
 * PushManager.registerPushIntentService) and hands each to GTPushRecevier in the bundle it reads:
 * "action" 10002 with "clientid" (stored under "clientid" and posted as the "baiDu" event that
 * LoginActivity waits for), or "action" 10001 with "taskid", "messageid" and the "payload" bytes.
 */
public class RecevieIntentService extends GTIntentService {
    private static final int ACTION_MESSAGE_DATA = 10001;
    private static final int ACTION_CLIENT_ID = 10002;

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.logD("个推clientid:" + clientid);
        toPushReceiver(context, new Intent()
                .putExtra("action", ACTION_CLIENT_ID)
                .putExtra("clientid", clientid));
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        toPushReceiver(context, new Intent()
                .putExtra("action", ACTION_MESSAGE_DATA)
                .putExtra("taskid", msg.getTaskId())
                .putExtra("messageid", msg.getMessageId())
                .putExtra("payload", msg.getPayload()));
    }

    /**
     * The receiver shows notifications, toasts and starts screens, so it runs on the main thread
     * as a broadcast would, not on this service's worker thread.
     */
    private void toPushReceiver(Context context, final Intent intent) {
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new GTPushRecevier().onReceive(appContext, intent);
            }
        });
    }
}
