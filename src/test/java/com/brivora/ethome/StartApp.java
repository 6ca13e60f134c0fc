/*
 * Drives the app from its launcher and prints, for each screen reached, its class name and visible
 * texts; it asserts nothing. Cloud data is set up by posting forms directly through call. That
 * needs standIns, which AppRunner.startApp returns, and a token from logIn. The app's own login
 * then runs through the screens. A second launch from SplashActivity shows that the stored login
 * leads to MainActivity, once its rooms have loaded.
 */
package com.brivora.ethome;

import android.app.Activity;
import android.content.Intent;

import com.brivora.ethome.activitys.SplashActivity;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.user.InitialinterfaceActivity;
import com.brivora.ethome.view.user.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.videogo.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import standin.StandIns;

/**
 * The start: the stand-ins on loopback and the app under Robolectric from its launcher, SplashActivity,
 * printing each screen it reaches with the texts it shows. First a fresh install; then a user whose
 * account has the stand-in's gateway, a room and a device logs in, and the app is started again with
 * that login stored. Run it with {@code mvn -B -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Set at the start of the test; call reads the cloud's base URL from it, so no request can be
     * made before startApp.
     */
    private StandIns standIns;

    @Test
    public void start() throws IOException {
        standIns = AppRunner.startApp();
        System.out.println("--- a fresh install");
        SplashActivity splash = show(AppRunner.launch(SplashActivity.class, new Intent()));
        InitialinterfaceActivity first = show(AppRunner.next(splash, InitialinterfaceActivity.class));

        System.out.println("--- a user with a gateway, a room and a device logs in");
        String phone = AppRunner.newPhone();
        AppRunner.register(phone, "abc12345");
        String token = logIn(phone, "abc12345");
        String gwId = standIns.cloud.gatewayId();
        // Registers the cloud's own gateway id and password on the new account, then marks that
        // gateway as in use.
        call("/SmartCenter/creat", token, "gwId", gwId, "name", "我的网关", "password", standIns.cloud.gatewayPassword(), "gwType", "C80");
        call("/SmartCenter/setInUse", token, "gwId", gwId);
        // The created room's id is read from the first element of the content array, because the
        // device match below needs it.
        String roomId = call("/room/create", token, "roomDetails", "[{\"roomName\":\"客厅\",\"roomType\":\"01\"}]")
                .getAsJsonArray("content").get(0).getAsJsonObject().get("id").getAsString();
        call("/device/match", token, "deviceId", "0001A1", "actualDeviceTypeId", "001", "roomId", roomId,
                "deviceName", "客厅灯", "gwId", gwId);
        // The first screen from the fresh install is reused to reach the login screen for the
        // account just prepared.
        first.findViewById(R.id.init_login).performClick();
        LoginActivity login = show(AppRunner.next(first, LoginActivity.class));
        show(AppRunner.logIn(login, phone, "abc12345"));

        System.out.println("--- the app started again with the login stored");
        splash = show(AppRunner.launch(SplashActivity.class, new Intent()));
        // With the login stored, the splash screen is expected to open MainActivity rather than
        // the first screen.
        MainActivity main = AppRunner.next(splash, MainActivity.class);
        // Rooms arrive asynchronously, so the texts are polled until the room name appears, before
        // the screen is printed.
        AppRunner.waitUntil("the rooms to show", () -> AppRunner.texts(main).contains("客厅"));
        show(main);
    }

    /**
     * Prints the screen and returns the same activity, so it can wrap each navigation step inline.
     */
    private <T extends Activity> T show(T activity) {
        System.out.println(activity.getClass().getSimpleName() + ": " + AppRunner.texts(activity));
        return activity;
    }

    private String logIn(String phone, String password) throws IOException {
        // Login takes two steps: a random value is fetched first, then sent with the password
        // hashed twice with MD5. The answer's content object holds the token.
        String random = call("/user/lgrdm", null).get("content").getAsString();
        return call("/user/login", null, "phoneNum", phone, "pwd", MD5Util.getMD5String(MD5Util.getMD5String(password)), "r", random)
                .getAsJsonObject("content").get("token").getAsString();
    }

    /** A form POST to the cloud stand-in; answers its resultMap. */
    private JsonObject call(String path, String token, String... keyValues) throws IOException {
        // Example: token t with pairs gwId,g1 builds token=t&gwId=g1.
        StringBuilder form = new StringBuilder(token == null ? "" : "token=" + token);
        // keyValues alternate key and value; only the values are URL-encoded.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(standIns.cloud.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Copies the reply body in 4 KB chunks until the stream ends.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        JsonObject answer = new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
        // Any answer whose processResult is false fails the test, with the path and the whole
        // answer in the message.
        if (!answer.get("processResult").getAsBoolean()) {
            throw new AssertionError(path + " refused: " + answer);
        }
        // Returns an empty object when resultMap is missing or is not a JSON object.
        return answer.has("resultMap") && answer.get("resultMap").isJsonObject() ? answer.getAsJsonObject("resultMap") : new JsonObject();
    }
}
