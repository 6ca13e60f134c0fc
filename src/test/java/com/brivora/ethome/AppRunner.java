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
import com.brivora.ethome.constants.ETConstant;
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
        ETConstant.isOldGw = false;
        ETConstant.currentGw = ETConstant.pitchOnGwId = ETConstant.pitchOnGwIdOnWeb = ETConstant.wifiMac = "-1";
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
        return startLoggedIn(token -> { });
    }

    /**
     * Types the phone number and password into the login screen once the push client ids that the
     * screens' starts ask for have come, and waits for the home screen; the login screen is gone
     * before it opens, as on a device.
     */
    public static MainActivity logIn(LoginActivity login, String phone, String password) {
        long typed = System.currentTimeMillis() + 500;
        waitUntil("the user to type", () -> System.currentTimeMillis() > typed);
        type(login, R.id.login_user, phone);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_btn).performClick();
        runServices();
        waitUntil("the login to succeed", login::isFinishing);
        destroyFinished();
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

    /**
     * As startLoggedIn, but the new account is first prepared through the cloud, as the user's other
     * phone would have done it: {@code prepare} gets a token of that account (see cloud, home, pair).
     */
    public static MainActivity startLoggedIn(java.util.function.Consumer<String> prepare) {
        return startLoggedIn(prepare, login -> { });
    }

    /** As startLoggedIn(prepare), with what the user does on the login screen before logging in. */
    public static MainActivity startLoggedIn(java.util.function.Consumer<String> prepare, java.util.function.Consumer<LoginActivity> beforeLogin) {
        startApp();
        String phone = newPhone();
        register(phone, "abc12345");
        String random = cloud("/user/lgrdm", null).get("content").getAsString();
        prepare.accept(cloud("/user/login", null, "phoneNum", phone, "pwd", MD5Util.getMD5String(MD5Util.getMD5String("abc12345")),
                "r", random).getAsJsonObject("content").get("token").getAsString());
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        Activity first = next(splash, InitialinterfaceActivity.class);
        first.findViewById(R.id.init_login).performClick();
        LoginActivity login = next(first, LoginActivity.class);
        beforeLogin.accept(login);
        return logIn(login, phone, "abc12345");
    }

    /**
     * Does what the user does, then waits until the app has shown its answer (a toast, as the
     * control screens confirm a command) and the condition holds.
     */
    public static void answered(String what, Runnable action, BooleanSupplier condition) {
        int toasts = ShadowToast.shownToastCount();
        action.run();
        waitUntil(what, () -> ShadowToast.shownToastCount() > toasts && condition.getAsBoolean());
    }

    /** The system back key on a screen: it closes and is gone, as on a device, so it hears no more events. */
    public static void leave(Activity screen) {
        screen.onBackPressed();
        destroyFinished();
    }

    /** The stand-ins the app runs against now (started by startApp; this call resets nothing). */
    public static StandIns standIns() {
        return standIns;
    }

    /** A form POST to the cloud stand-in with this token (or none); answers its resultMap, failing if refused. */
    public static com.google.gson.JsonObject cloud(String path, String token, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder(token == null ? "" : "token=" + token);
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append('&').append(keyValues[i]).append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(standIns.cloud.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            com.google.gson.JsonObject answer;
            try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), "UTF-8")) {
                answer = new com.google.gson.JsonParser().parse(in).getAsJsonObject();
            }
            if (!answer.get("processResult").getAsBoolean()) {
                throw new AssertionError(path + " refused: " + answer);
            }
            return answer.has("resultMap") && answer.get("resultMap").isJsonObject() ? answer.getAsJsonObject("resultMap") : new com.google.gson.JsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Through the cloud: the stand-in's gateway bound and in use, and a room of this name; answers the room's id. */
    public static String home(String token, String roomName) {
        String gwId = standIns.cloud.gatewayId();
        cloud("/SmartCenter/creat", token, "gwId", gwId, "name", "网关" + gwId.substring(gwId.length() - 4),
                "password", standIns.cloud.gatewayPassword(), "gwType", "C80");
        cloud("/SmartCenter/setInUse", token, "gwId", gwId);
        return cloud("/room/create", token, "roomDetails", "[{\"roomName\":\"" + roomName + "\",\"defaultRoomTypeId\":\"01\"}]")
                .getAsJsonArray("content").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** Through the cloud: a device paired to the gateway into this room; answers its record (its "id" is the app's dId). */
    public static com.google.gson.JsonObject pair(String token, String roomId, String deviceId, String typeId, String name) {
        return cloud("/device/match", token, "deviceId", deviceId, "actualDeviceTypeId", typeId, "roomId", roomId,
                "deviceName", name, "gwId", standIns.cloud.gatewayId()).getAsJsonObject("content");
    }

    /**
     * Back from a screen that has finished to the one that started it for a result: that one is
     * paused meanwhile, gets the result and comes to the front again, as when the user returns.
     */
    public static void back(Activity from, Activity to) {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(to);
        Shadows.shadowOf(to).receiveResult(from.getIntent(), Shadows.shadowOf(from).getResultCode(), Shadows.shadowOf(from).getResultIntent());
        in.callActivityOnResume(to);
        runFor(20);
    }

    /**
     * Taps what shows this text under root as a finger would: the nearest view holding it that
     * takes clicks, or else its row of a list (the list's item click). Fails if nothing shows it.
     */
    public static void tap(View root, String text) {
        View v = shown(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text + " in " + texts(root));
        }
        for (; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError(text + " takes no tap");
    }

    private static View shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts shown under a view (a dialog's, a list row's), in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * A pass-through message (its JSON payload) as the push service hands it to the app: to the intent
     * service the app registered with the push client, while the app's task is running as the system
     * reports it.
     */
    public static void push(String payload) {
        Application app = RuntimeEnvironment.getApplication();
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(app, MainActivity.class);
        Shadows.shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        app.startService(new Intent(app, com.brivora.ethome.service.RecevieIntentService.class)
                .putExtra(com.igexin.sdk.GTIntentService.EXTRA_ACTION, com.igexin.sdk.GTIntentService.ACTION_MESSAGE_DATA)
                .putExtra(com.igexin.sdk.GTIntentService.EXTRA_TASK_ID, "task-" + System.nanoTime())
                .putExtra(com.igexin.sdk.GTIntentService.EXTRA_MESSAGE_ID, "msg-" + System.nanoTime())
                .putExtra(com.igexin.sdk.GTIntentService.EXTRA_PAYLOAD, payload.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        runServices();
    }

    /**
     * From now on (in this test) destroys the screens that have finished whenever a screen opens, as
     * the system does; Robolectric leaves them alive, so they would still hear events (a finished
     * LoginActivity logs in again on every push client id). Call before startLoggedIn.
     */
    public static void destroyFinishedScreens() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, android.os.Bundle state) {
                destroyFinished();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Destroys the screens that have finished, as the system does. */
    public static void destroyFinished() {
        java.util.Set<Activity> all = new java.util.HashSet<>();
        androidx.test.runner.lifecycle.ActivityLifecycleMonitor monitor =
                androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance();
        for (androidx.test.runner.lifecycle.Stage stage : androidx.test.runner.lifecycle.Stage.values()) {
            all.addAll(monitor.getActivitiesInStage(stage));
        }
        for (Activity a : all) {
            if (a.isFinishing() && !a.isDestroyed()) {
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            }
        }
    }
}
