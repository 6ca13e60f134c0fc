// Stand-in for the EasyLink SDK's EasylinkP2P (the registry refuses the SDK, and it broadcasts to
// devices): keeps the network handed to it and, unless stopped first, reports on the main thread
// that the stand-in device joined it: {"MAC": ...}, a locally administered address made from the
// network's name. An empty network name fails. Nothing is sent on the network.
package io.fogcloud.sdk.easylink.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.util.Locale;

public class EasylinkP2P {
    private static final long JOIN_DELAY_MS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EasyLinkParams params;
    private Runnable pending;

    public EasylinkP2P(Context context) {
        this.context = context;
    }

    public void startEasyLink(EasyLinkParams params, final EasyLinkCallBack callBack) {
        stop();
        this.params = params;
        if (params == null || TextUtils.isEmpty(params.ssid)) {
            callBack.onFailure(-1, "{\"message\":\"no network name\"}");
            return;
        }
        final String mac = macFor(params.ssid);
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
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

    /** 02:xx:xx:xx:xx:xx from the network name, the same each time. */
    private static String macFor(String ssid) {
        int h = ssid.hashCode();
        return String.format(Locale.US, "02:%02X:%02X:%02X:%02X:%02X", ssid.length() & 0xff,
                (h >> 24) & 0xff, (h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff);
    }
}
