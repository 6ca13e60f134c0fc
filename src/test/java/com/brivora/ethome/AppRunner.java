package com.brivora.ethome;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivora.ethome.activitys.SplashActivity;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.user.InitialinterfaceActivity;
import com.brivora.ethome.view.user.LoginActivity;
import com.videogo.util.MD5Util;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * Drives the app under Robolectric as a user would: the stand-ins on loopback, screens opened from the
 * intents the app itself starts, the services it starts run as the system would, and the main looper
 * run until the answers have come back.
 */
public final class AppRunner {

    private static StandIns standIns;
    private static long nextPhone = 13800000000L + (System.nanoTime() % 1000000) * 100;
    private static final List<ServiceController<?>> services = new ArrayList<>();

    private AppRunner() {
    }

    /**
     * The stand-ins (started once per JVM, before the app's settings are read) with a fresh app
     * process state: its singletons, local database session and event bus are dropped, as after a
     * restart, and the permissions the start screen asks for are granted.
     */
    public static StandIns startApp() {
        if (standIns == null) {
            try {
                standIns = StandIns.start();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        resetStatics("com.calbenor.util.DbUtils", "sessions");
        for (String helper : new String[]{"DeviceDaoHelper", "GwDaoHelper", "RoomDaoHelper", "MyMessageDaoHelper",
                "HostControlDeviceHelper", "MyETDeviceContainerDaoHelper"}) {
            resetStatics("com.calbenor.util." + helper, "instance");
        }
        resetStatics(EventBus.class.getName(), "defaultInstance");
        services.clear();
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        return standIns;
    }

    private static void resetStatics(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            Object value = f.get(null);
            if (value instanceof java.util.Map) {
                ((java.util.Map<?, ?>) value).clear();
            } else if (!Modifier.isFinal(f.getModifiers())) {
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A phone number no test has used yet. */
    public static String newPhone() {
        return String.valueOf(nextPhone++);
    }

    /** An account made on the cloud beforehand, as the registration screen makes one. */
    public static void register(String phone, String password) {
        post("/sendAuthCode", "phoneNum=" + phone + "&type=1");
        post("/user/regist", "phoneNum=" + phone + "&code=" + standIns.cloud.authCode(phone)
                + "&pwd=" + MD5Util.getMD5String(MD5Util.getMD5String(password)));
    }

    private static void post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(standIns.cloud.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            if (c.getResponseCode() != 200) {
                throw new AssertionError(path + " answered " + c.getResponseCode());
            }
            c.getInputStream().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * From the app's start with a new account: the start screen leads to the first screen, the login
     * screen takes the phone number and password, and the home screen opens.
     */
    public static MainActivity startLoggedIn() {
        startApp();
        String phone = newPhone();
        register(phone, "abc12345");
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        Activity first = next(splash, InitialinterfaceActivity.class);
        first.findViewById(R.id.init_login).performClick();
        return logIn(next(first, LoginActivity.class), phone, "abc12345");
    }

    /** Types the phone number and password into the login screen and waits for the home screen. */
    public static MainActivity logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.login_user, phone);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_btn).performClick();
        runServices();
        return next(login, MainActivity.class);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the services the app has started, as the system would. */
    @SuppressWarnings("unchecked")
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                services.add(Robolectric.buildService(cls, intent).create().startCommand(0, services.size() + 1));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper, its clock moving with the real one, and the services started meanwhile,
     * until the condition holds, or fails after ten seconds.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            runFor(20);
            runServices();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper, delayed tasks included, for the given time. */
    public static void runFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the screen that {@code from} starts next, and opens it with the app's intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitUntil(expected.getSimpleName() + " to be started", () ->
                (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " but " + started[0].getComponent().getClassName() + " was started");
        }
        return (T) Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The texts a screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
