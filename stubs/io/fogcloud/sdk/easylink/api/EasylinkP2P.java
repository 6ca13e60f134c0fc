// Stand-in for the EasyLink SDK's EasylinkP2P (the registry refuses the SDK, and it broadcasts to
// devices): keeps the network handed to it and, unless stopped first, reports on the main thread
// that the device in set-up mode joined it: {"MAC": ...}, a locally administered address of its own.
// The joined device's MAC also goes to the listener set with onJoined (the stand-in cloud, which then
// reports it online). An empty network name fails. Nothing is sent on the network.
package io.fogcloud.sdk.easylink.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.function.Consumer;

public class EasylinkP2P {
    private static final long JOIN_DELAY_MS = 1000;
    private static final SecureRandom RND = new SecureRandom();
    private static volatile Consumer<String> joined;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EasyLinkParams params;
    private Runnable pending;

    public EasylinkP2P(Context context) {
        this.context = context;
    }

    /** Hears the MAC of each device that joins a network through EasyLink. */
    public static void onJoined(Consumer<String> listener) {
        joined = listener;
    }

    public void startEasyLink(EasyLinkParams params, final EasyLinkCallBack callBack) {
        stop();
        this.params = params;
        if (params == null || TextUtils.isEmpty(params.ssid)) {
            callBack.onFailure(-1, "{\"message\":\"no network name\"}");
            return;
        }
        final String mac = newMac();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (joined != null) {
                    joined.accept(mac);
                }
                callBack.onSuccess(0, "{\"MAC\":\"" + mac + "\"}");
            }
        };
        handler.postDelayed(pending, Math.min(JOIN_DELAY_MS, Math.max(0, params.runSecond)));
    }

    public void stopEasyLink(EasyLinkCallBack callBack) {
        stop();
        callBack.onSuccess(0, "{\"message\":\"stopped\"}");
    }

    private void stop() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    /** A locally administered unicast address, 02:xx:xx:xx:xx:xx. */
    private static String newMac() {
        byte[] b = new byte[5];
        RND.nextBytes(b);
        return String.format(Locale.US, "02:%02X:%02X:%02X:%02X:%02X", b[0], b[1], b[2], b[3], b[4]);
    }
}
