package com.brivora.ethome.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.utils.request.GetCerRequest;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.utils.request.UploadRequest;
import com.brivora.ethome.viewinterface.callback.FileCallBack;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP client. The static factories start a request (see utils/request), which signs its
 * parameters with getRequestString and hands the server's answer to an HttpCallBack on the main
 * thread. One OkHttpClient (and so one dispatcher) serves every call.
 */
public class ETHttpUtils {

    private static final String APP_KEY = "YOUR_APP_KEY";

    private static ETHttpUtils instance;

    private final OkHttpClient mOkHttpClient;
    private OkHttpClient mGwOkHttpClient;

    private ETHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized ETHttpUtils getInstance() {
        if (instance == null) {
            instance = new ETHttpUtils();
        }
        return instance;
    }

    /**
     * A signed form POST that carries the logged-in user's passport and token.
     */
    public static <T> PostRequest<T> commonPost(String url) {
        PostRequest<T> request = new PostRequest<>(url);
        request.setParams(getCommonKeyValues());
        return request;
    }

    /**
     * A signed form POST without the user's passport and token (login, register, version check).
     */
    public static <T> PostRequest<T> basePost(String url) {
        return new PostRequest<>(url);
    }

    /**
     * A GET whose parameters are already in the URL; mostly calls to the home gateway.
     */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /**
     * A GET to the cloud, whose URL the caller has already signed.
     */
    public static GetCerRequest commonGet(String url) {
        return new GetCerRequest(url);
    }

    /**
     * A signed multipart POST with the user's passport and token, and the file given by setFile.
     */
    public static UploadRequest uploadPost(String url) {
        return new UploadRequest(url);
    }

    /**
     * The values every signed request starts with: the app key and the current time. A new map on
     * each call, since each request fills its own.
     */
    public HashMap<String, String> getBaseKeyValues() {
        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put(ETConstant.APPKEY, APP_KEY);
        keyValues.put(ETConstant.TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        return keyValues;
    }

    /**
     * The stored passport and token of the logged-in user; a value not stored is left out.
     */
    public static HashMap<String, String> getCommonKeyValues() {
        Context context = ETApplication.getInstance();
        HashMap<String, String> keyValues = new HashMap<>();
        for (String key : new String[]{ETConstant.PASSPORT, ETConstant.TOKEN}) {
            String value = PreferencesUtils.getString(context, key);
            if (value != null) {
                keyValues.put(key, value);
            }
        }
        return keyValues;
    }

    /**
     * The sign of a request: the lowercase hex MD5 of its parameters as "key=value" pairs sorted
     * by key and joined with "&" (UTF-8). A null key is left out.
     */
    public String getRequestString(Map<String, String> keyValues) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> entry : keyValues.entrySet()) {
            if (entry.getKey() != null) {
                sorted.put(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public OkHttpClient getNormalOkhttpClient() {
        return mOkHttpClient;
    }

    /**
     * The client for POSTs and cloud GETs: certificates are verified as usual.
     */
    public OkHttpClient getOkHttpClientBaseUrl(String url) {
        return mOkHttpClient;
    }

    /**
     * The client for GETs. Calls under ETConstant.GwUrl go to the home gateway, which answers
     * HTTPS on a LAN address with its own self-signed certificate; for those, that certificate is
     * accepted, and only for the gateway's host. Any other URL gets the normal client.
     */
    public OkHttpClient getGetOkHttpClientBaseUrl(String url) {
        if (url == null || !url.startsWith(ETConstant.GwUrl) || !ETConstant.GwUrl.startsWith("https")) {
            return mOkHttpClient;
        }
        synchronized (this) {
            if (mGwOkHttpClient == null) {
                mGwOkHttpClient = createGwOkHttpClient();
            }
            return mGwOkHttpClient;
        }
    }

    private OkHttpClient createGwOkHttpClient() {
        X509TrustManager gatewayTrustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        HttpUrl gwUrl = HttpUrl.parse(ETConstant.GwUrl);
        final String gwHost = gwUrl == null ? "" : gwUrl.host();
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{gatewayTrustManager}, null);
            return mOkHttpClient.newBuilder()
                    .sslSocketFactory(sslContext.getSocketFactory(), gatewayTrustManager)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return gwHost.equals(hostname);
                        }
                    })
                    .build();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Cancels every queued or running call whose request carries this tag (the URL, for the
     * requests made here).
     */
    public void cancelCallWithTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Downloads url into file, tagged with url (see cancelCallWithTag). The callback runs on the
     * main thread: onProgress each time the percentage grows (only when the size is known), then
     * onDownSuccess, or onDownFail on a network error, a non-2xx answer or a cancel.
     */
    public void download(String url, final File file, final FileCallBack callBack) {
        Request request = new Request.Builder().url(url).tag(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                downFail(call, e, callBack);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    downFail(call, new IOException("HTTP " + response.code()), callBack);
                    return;
                }
                final long total = response.body().contentLength();
                long current = 0;
                long percent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                        current += length;
                        if (total > 0 && current * 100 / total != percent) {
                            percent = current * 100 / total;
                            final long done = current;
                            PlatformUtils.get().execute(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onProgress(call, response, done, total);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    downFail(call, e, callBack);
                    return;
                }
                PlatformUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onDownSuccess(file, response);
                    }
                });
            }
        });
    }

    private void downFail(final Call call, final IOException e, final FileCallBack callBack) {
        PlatformUtils.get().execute(new Runnable() {
            @Override
            public void run() {
                callBack.onDownFail(call, e);
            }
        });
    }

    /**
     * Toasts the text for a cloud or gateway error code (ETStrUtils); text that is no known code
     * is shown as it is.
     */
    public void handleErrorMessageByToast(Context context, String errorCode) {
        if (!TextUtils.isEmpty(errorCode)) {
            ToastUtils.showShort(context, ETStrUtils.changeErrorCodeToString(errorCode));
        }
    }

    /**
     * Toasts the message as it is.
     */
    public void handleErrorMessageByOnlyToast(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(context, message);
        }
    }

    /**
     * Hands the failure to the screen that subscribes to the event; the subscriber shows it.
     */
    public void handleErrorMessageByEventBus(Context context, EventBusString event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Hands the failure to the screen that subscribes to the event; the subscriber shows it.
     */
    public void handleErrorMessageByEventBusSwitch(Context context, EventBusSwitch event) {
        EventBus.getDefault().post(event);
    }
}
