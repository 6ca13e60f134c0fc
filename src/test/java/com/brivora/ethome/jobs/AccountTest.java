/*
 * Runs the account journeys J1–J7 through the real screens under Robolectric. Each test starts the
 * cloud with startApp, then asserts both on what the screens show and on the cloud's stored users,
 * which user reads back. The private helpers chain navigation: loginScreen reaches the login
 * screen and waits in settled for the push client id event. loggedIn registers an account, lets a
 * test prepare cloud data with a token, and logs in through the screens. settings and logOut
 * switch to the personal tab first. Replies and events arrive asynchronously, so many steps wait
 * with waitUntil or runFor.
 */
package com.brivora.ethome.jobs;

import static com.brivora.ethome.AppRunner.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.activitys.SplashActivity;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.diyview.dialog.UpdateVersionInfoDialog;
import com.brivora.ethome.diyview.pickerview.WheelView;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.control.ExperienceControlActivity;
import com.brivora.ethome.view.personalcenter.AdvancedSetupActivity;
import com.brivora.ethome.view.personalcenter.PersonalDataActivity;
import com.brivora.ethome.view.user.ChangPasswordActivity;
import com.brivora.ethome.view.user.ExperienceActivity;
import com.brivora.ethome.view.user.ForgetPasswordActivity;
import com.brivora.ethome.view.user.InitialinterfaceActivity;
import com.brivora.ethome.view.user.LoginActivity;
import com.brivora.ethome.view.user.RegisteredActivity;
import com.calbenor.util.GwDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.videogo.util.MD5Util;
import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.function.Consumer;

import standin.StandIns;

/** Jobs J1–J7: the start, the account, personal data, trying without an account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** J1: a newer release on the cloud is offered once; putting it off leads a fresh install to the first screen. */
    @Test
    public void startOffersUpdateThenRoutesFreshInstall() {
        StandIns s = startApp();
        // Publishing a newer version makes the splash screen offer an update. The notes hold two
        // parts joined by '#', and the dialog must show each part.
        s.cloud.publishApp("9.1.0", "快一些#修正登录", new byte[]{1});
        try {
            SplashActivity splash = launch(SplashActivity.class, new Intent());
            // The update dialog is a fragment added with an empty tag, so it is found by that tag
            // once it appears.
            waitUntil("the update dialog", () -> dialog(splash, "") != null);
            UpdateVersionInfoDialog dialog = (UpdateVersionInfoDialog) dialog(splash, "");
            String shown = ((TextView) dialog.getView().findViewById(R.id.tv_version_details)).getText().toString();
            assertTrue(shown, shown.contains("快一些") && shown.contains("修正登录"));
            assertTrue(((TextView) dialog.getView().findViewById(R.id.tv_titile)).getText().toString().contains("9.1.0"));
            // Cancelling stores cancleUpdateTime1 as a time in the future, which the last
            // assertion checks, and lets the splash screen go on to the first screen.
            dialog.getView().findViewById(R.id.tv_cancel).performClick();
            next(splash, InitialinterfaceActivity.class);
            assertTrue(Long.parseLong(PreferencesUtils.getString(splash, "cancleUpdateTime1")) > System.currentTimeMillis());
        } finally {
            // Unpublishes the release even when an assertion above fails.
            s.cloud.publishApp(null, null, null);
        }
    }

    /** J2: a code sent to the phone, a password the screen takes, and the login screen opens filled in. */
    @Test
    public void registerWithCodeThenLoginOpensFilledIn() {
        StandIns s = startApp();
        InitialinterfaceActivity first = next(launch(SplashActivity.class, new Intent()), InitialinterfaceActivity.class);
        first.findViewById(R.id.toregistered).performClick();
        RegisteredActivity reg = next(first, RegisteredActivity.class);
        String phone = newPhone();
        type(reg, R.id.rg_phone, phone);
        reg.findViewById(R.id.sendYZ).performClick();
        // The code field is waited on because it turns visible only after the send request has
        // been answered.
        waitUntil("the code field", () -> reg.findViewById(R.id.YZ).getVisibility() == View.VISIBLE);
        // A password of letters only must leave the register button disabled; the next one mixes
        // letters and digits.
        type(reg, R.id.rg_pw, "abcdefgh");
        assertFalse(reg.findViewById(R.id.registered_btn).isEnabled());
        type(reg, R.id.rg_pw, "reg12345");
        // A wrong code goes first, to check the refusal toast, and then the code the cloud holds
        // for this phone.
        type(reg, R.id.YZ, "000000");
        reg.findViewById(R.id.registered_btn).performClick();
        waitUntil("the wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.YZ, s.cloud.authCode(phone));
        reg.findViewById(R.id.registered_btn).performClick();
        LoginActivity login = next(reg, LoginActivity.class);
        assertEquals(phone, text(login, R.id.login_user));
        assertEquals("reg12345", text(login, R.id.login_password));
        // The cloud stores the password as MD5 applied twice to the plain text.
        assertEquals(MD5Util.getMD5String(MD5Util.getMD5String("reg12345")), user(s, phone).get("pwd").getAsString());
    }

    /**
     * J3: a wrong password shows the cloud's refusal, the right one stores the token and opens the home
     * screen, which the next start opens at once; fingerprint login switched on in the advanced settings
     * logs in after logging out.
     */
    @Test
    public void logInThenFingerprintLogIn() {
        StandIns s = startApp();
        String phone = newPhone();
        register(phone, "abc12345");
        LoginActivity login = loginScreen();
        type(login, R.id.login_user, phone);
        type(login, R.id.login_password, "abc99999");
        login.findViewById(R.id.login_btn).performClick();
        // The refusal arrives asynchronously, so the test waits on the latest toast's text.
        waitUntil("the refusal", () -> "用户名密码错误".equals(ShadowToast.getTextOfLatestToast()));
        MainActivity main = logIn(login, phone, "abc12345");
        // destroyFinished destroys the finished login screen before the stored preferences are
        // read.
        destroyFinished();
        assertEquals(user(s, phone).get("token").getAsString(), PreferencesUtils.getString(main, "token"));
        // The push client id goes up with the login and is kept on the cloud's user record.
        assertEquals(PushManager.getInstance().getClientid(main), user(s, phone).get("clientId").getAsString());
        // Finishing and destroying MainActivity before relaunching checks that the stored token
        // takes the next start straight to the home screen.
        main.finish();
        destroyFinished();
        main = next(launch(SplashActivity.class, new Intent()), MainActivity.class);

        // The shadowed fingerprint manager reports hardware and one enrolled finger, and lets the
        // test make a scan succeed.
        ShadowFingerprintManager finger = Shadow.extract(main.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        AdvancedSetupActivity settings = settings(main);
        ListView list = settings.findViewById(R.id.top_list_view);
        // Row 7 of the advanced settings list holds the fingerprint switch; its view is built from
        // the adapter and the switch is tapped.
        list.getAdapter().getView(7, null, list).findViewById(R.id.device_switch).performClick();
        // Switching fingerprint login on asks for a scan; a successful scan stores finger_print as
        // true.
        finger.authenticationSucceeds();
        runFor(100);
        assertTrue(PreferencesUtils.getBoolean(settings, "finger_print", false));

        login = logOut(main);
        destroyFinished();
        // After logout the login screen asks for a finger, and a successful scan opens
        // MainActivity with the cloud's current token stored.
        finger.authenticationSucceeds();
        next(login, MainActivity.class);
        assertEquals(user(s, phone).get("token").getAsString(), PreferencesUtils.getString(login, "token"));
    }

    /** J4: an unregistered phone gets no code; a code sent to a registered one resets the password, which then logs in. */
    @Test
    public void forgottenPasswordThenLogInWithTheNewOne() {
        StandIns s = startApp();
        String phone = newPhone();
        register(phone, "old12345");
        LoginActivity login = loginScreen();
        // An unregistered number is typed first, so sending a code is refused.
        type(login, R.id.login_user, newPhone());
        login.findViewById(R.id.login_wjmm).performClick();
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        forget.findViewById(R.id.sendYZ).performClick();
        waitUntil("the unknown phone refused", () -> "未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The registered number replaces it, and the code is sent again.
        type(forget, R.id.forgetpassword_phone, phone);
        forget.findViewById(R.id.sendYZ).performClick();
        waitUntil("the code field", () -> forget.findViewById(R.id.YZ).getVisibility() == View.VISIBLE);
        type(forget, R.id.YZ, s.cloud.authCode(phone));
        type(forget, R.id.forgetpassword_pw, "new12345");
        forget.findViewById(R.id.forgetpassword_btn).performClick();
        // The reset screen finishes itself on success; back then returns to the login screen with
        // the phone filled in.
        waitUntil("the screen to close", forget::isFinishing);
        back(forget, login);
        assertEquals(phone, text(login, R.id.login_user));
        assertEquals(MD5Util.getMD5String(MD5Util.getMD5String("new12345")), user(s, phone).get("pwd").getAsString());
        // The login screen came to the front again, so its push client id is awaited before
        // logging in.
        logIn(settled(login), phone, "new12345");
    }

    /** J5: a wrong old password is refused; the right one changes it and the login screen takes the new one. */
    @Test
    public void changePasswordThenLogInWithTheNewOne() {
        StandIns s = startApp();
        // An empty prepare step, because this account needs no cloud data.
        MainActivity main = loggedIn(token -> { });
        String phone = PreferencesUtils.getString(main, "phoneNum");
        AdvancedSetupActivity settings = settings(main);
        ((ListView) settings.findViewById(R.id.top_list_view)).performItemClick(null, 5, 5);
        ChangPasswordActivity change = next(settings, ChangPasswordActivity.class);
        type(change, R.id.old_password, "abc99999");
        type(change, R.id.new_password, "chg12345");
        change.findViewById(R.id.changpw_complete).performClick();
        waitUntil("the wrong old password refused", () -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.old_password, "abc12345");
        change.findViewById(R.id.changpw_complete).performClick();
        // A successful change logs the user out: the cloud drops the token and the login screen
        // opens.
        LoginActivity login = next(change, LoginActivity.class);
        assertFalse(user(s, phone).has("token"));
        logIn(settled(login), phone, "chg12345");
    }

    /**
     * J6: the personal data screen shows what it fetches (an e-mail set on another phone); gender, name,
     * e-mail, WeChat, birthday and photo changed on it are kept by the cloud and the new name shows on the
     * personal tab; logging out returns to the login screen and clears the local session and tables.
     */
    @Test
    public void personalDataThenLogOut() throws Exception {
        StandIns s = startApp();
        // home from AppRunner sets up a room on the account; the wait below checks that a gateway
        // and a room reach the local tables.
        MainActivity main = loggedIn(token -> home(token, "书房"));
        String phone = PreferencesUtils.getString(main, "phoneNum");
        waitUntil("the gateway and room stored", () -> !GwDaoHelper.getInstance(main).getAllData().isEmpty()
                && !RoomDaoHelper.getInstance(main).getAllData().isEmpty());
        cloud("/user/update", PreferencesUtils.getString(main, "token"), "email", "lin@home.cn"); // on the user's other phone
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom)).check(R.id.rb_main_person);
        // runFor lets the tab switch show the personal page before its views are clicked.
        runFor(100);
        main.findViewById(R.id.personal_data).performClick();
        PersonalDataActivity data = next(main, PersonalDataActivity.class);
        assertEquals(phone, text(data, R.id.tv_phoneNum));
        // The e-mail changed on the cloud after login, so the screen shows it only once its own
        // fetch has returned.
        waitUntil("the e-mail set elsewhere, once fetched", () -> "lin@home.cn".equals(text(data, R.id.tv_email)));

        data.findViewById(R.id.rl_gender).performClick();
        // The gender choice is a dialog; tap clicks the view in it that shows that text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        waitUntil("the gender", () -> "女".equals(text(data, R.id.tv_gender)));
        // Each entry pairs a row's id name with the text typed into that row's edit dialog; the id
        // is resolved by name inside the loop.
        String[][] edits = {{"rl_userName", "小林"}, {"rl_email", "lin@mail.cn"}, {"rl_weiChat", "lin_88"}};
        for (String[] e : edits) {
            data.findViewById(data.getResources().getIdentifier(e[0], "id", data.getPackageName())).performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) dialog.findViewById(R.id.edittext)).setText(e[1]);
            dialog.findViewById(R.id.confirm).performClick();
            // The new text appearing on the screen shows that the change was accepted.
            waitUntil(e[0], () -> texts(data).contains(e[1]));
        }
        data.findViewById(R.id.rl_birthday).performClick();
        // The birthday picker is a popup window. Its second child holds the wheels, and the first
        // wheel is the year, with items counted from 1900, so index 90 selects 1990.
        PopupWindow picker = Shadows.shadowOf(data.getApplication()).getLatestPopupWindow();
        ((WheelView) ((ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(1)).getChildAt(0)).setCurrentItem(1990 - 1900);
        tap(picker.getContentView(), "确定");
        // Only the year is changed, so the expected date is today's date with its first four
        // digits replaced by 1990.
        String birthday = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).replaceFirst("^\\d{4}", "1990");
        waitUntil("the birthday", () -> birthday.equals(text(data, R.id.tv_birthday)));

        // A 64×64 PNG written to the cache is the photo handed back as the picker's result.
        File photo = new File(data.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        data.findViewById(R.id.rl_headLogo).performClick();
        // The activity the picker started is answered directly with RESULT_OK and the file path
        // under PhotoPicker's key.
        Shadows.shadowOf(data).receiveResult(Shadows.shadowOf(data).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // headLogo appears on the cloud's user record once the upload is done.
        waitUntil("the photo kept", () -> user(s, phone).has("headLogo"));

        JsonObject u = user(s, phone);
        assertEquals("女", u.get("gender").getAsString());
        assertEquals("lin@mail.cn", u.get("email").getAsString());
        assertEquals("lin_88", u.get("weiChat").getAsString());
        // an e-mail address longer than twelve characters is taken too
        data.findViewById(R.id.rl_email).performClick();
        View mail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) mail.findViewById(R.id.edittext)).setText("lin.zhang@mail.cn");
        mail.findViewById(R.id.confirm).performClick();
        waitUntil("the long e-mail", () -> "lin.zhang@mail.cn".equals(user(s, phone).get("email").getAsString()));
        // The new name also reaches the user held by the application object.
        assertEquals("小林", ETApplication.getInstance().getUser_2().getUserName());
        data.onBackPressed();
        back(data, main);
        assertEquals("小林", text(main, R.id.user_name));
        // the home screen's reload of the rooms has its answer before the user logs out
        waitUntil("the rooms reloaded", () -> ETHttpUtils.getInstance().getNormalOkhttpClient().dispatcher().runningCallsCount() == 0);
        // A short run after the calls end lets their answers reach the screen before logging out.
        runFor(100);

        LoginActivity login = logOut(main);
        destroyFinished();
        // Logging out must remove the token on the cloud and locally, clear isLogin, and empty the
        // gateway and room tables.
        assertFalse(user(s, phone).has("token"));
        assertNull(PreferencesUtils.getString(login, "token"));
        assertFalse(PreferencesUtils.getBoolean(login, "isLogin"));
        assertTrue(GwDaoHelper.getInstance(login).getAllData().isEmpty());
        assertTrue(RoomDaoHelper.getInstance(login).getAllData().isEmpty());
    }

    /**
     * J7: without an account the light is switched off in the list, the air conditioner is set to heat
     * on its control screen, and the list and the control screen opened again show the new states.
     */
    @Test
    public void tryWithoutAnAccount() {
        startApp();
        InitialinterfaceActivity first = next(launch(SplashActivity.class, new Intent()), InitialinterfaceActivity.class);
        // Trying without an account opens a device list that needs no login.
        first.findViewById(R.id.init_taste).performClick();
        ExperienceActivity list = next(first, ExperienceActivity.class);
        RecyclerView rows = list.findViewById(R.id.my_recycler_view);
        // The list is given time to lay out before its view holders are read.
        runFor(100);
        // The checkbox in row 0 switches the first device; its status text then shows the off
        // state checked below.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb).performClick();
        runFor(100);
        assertEquals("未使用", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.device_text));

        // Row 2 opens the air conditioner's control screen. It starts in the mode asserted first,
        // and radio_button_2 selects the other mode.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        ExperienceControlActivity ac = next(list, ExperienceControlActivity.class);
        assertEquals("制冷", text(ac, R.id.ac_model).trim());
        ac.findViewById(R.id.radio_button_2).performClick();
        ac.onBackPressed();
        // Back on the list, row 2 must show the new mode while row 0 keeps its state.
        back(ac, list);
        runFor(100);
        assertEquals("制热", text(rows.findViewHolderForAdapterPosition(2).itemView, R.id.airModel));
        assertEquals("未使用", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.device_text));

        // Reopening checks that the control screen also restores the chosen mode and its radio
        // button.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        ac = next(list, ExperienceControlActivity.class);
        assertEquals("制热", text(ac, R.id.ac_model).trim());
        assertTrue(((RadioButton) ac.findViewById(R.id.radio_button_2)).isChecked());
    }

    /** From the app's start to the login screen, once the screen has settled. */
    private static LoginActivity loginScreen() {
        InitialinterfaceActivity first = next(launch(SplashActivity.class, new Intent()), InitialinterfaceActivity.class);
        first.findViewById(R.id.init_login).performClick();
        return settled(next(first, LoginActivity.class));
    }

    /**
     * As AppRunner.startLoggedIn(prepare), but typing into the login screen once it has settled; the
     * finished login screen is then destroyed, as the system does.
     */
    private static MainActivity loggedIn(Consumer<String> prepare) {
        String phone = newPhone();
        register(phone, "abc12345");
        // A direct login gives prepare its token; the random value is fetched first because the
        // login call needs it.
        String random = cloud("/user/lgrdm", null).get("content").getAsString();
        prepare.accept(cloud("/user/login", null, "phoneNum", phone, "pwd", MD5Util.getMD5String(MD5Util.getMD5String("abc12345")),
                "r", random).getAsJsonObject("content").get("token").getAsString());
        // The login then runs again through the screens, so MainActivity is reached as a user
        // reaches it.
        MainActivity main = logIn(loginScreen(), phone, "abc12345");
        destroyFinished();
        return main;
    }

    /**
     * Waits until the push client id that a login screen asks for when it comes to the front has come
     * ("baiDu"), as a user sees the screen before typing: one coming after the tap logs in a second time.
     */
    private static LoginActivity settled(LoginActivity login) {
        // The subscriber is registered only for the wait and unregistered in finally, so later
        // events no longer reach it.
        ClientIds ids = new ClientIds();
        EventBus.getDefault().register(ids);
        try {
            waitUntil("the push client id", () -> ids.count > 0);
        } finally {
            EventBus.getDefault().unregister(ids);
        }
        return login;
    }

    /**
     * Counts EventBus events whose message is baiDu. count is volatile so the polling wait sees
     * increments made on the posting thread.
     */
    public static class ClientIds {
        volatile int count;

        @Subscribe
        public void on(EventBusString event) {
            if ("baiDu".equals(event.getmMsg())) count++;
        }
    }

    /**
     * Opens the advanced settings from the personal tab of the bottom bar, after letting the tab
     * show.
     */
    private static AdvancedSetupActivity settings(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom)).check(R.id.rb_main_person);
        runFor(100);
        main.findViewById(R.id.advanced_setup).performClick();
        return next(main, AdvancedSetupActivity.class);
    }

    /** Logs out from the personal tab and waits for the login screen. */
    private static LoginActivity logOut(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom)).check(R.id.rb_main_person);
        runFor(100);
        main.findViewById(R.id.tv_logout).performClick();
        // The logout confirmation dialog is answered by tapping the view that shows the confirm
        // string.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.text_confirm));
        return next(main, LoginActivity.class);
    }

    /**
     * Finds the cloud's stored user by phone number; a missing user fails the test.
     */
    private static JsonObject user(StandIns s, String phone) {
        for (JsonObject u : s.cloud.state("users")) if (phone.equals(u.get("phoneNum").getAsString())) return u;
        throw new AssertionError("no user " + phone);
    }

    /**
     * Searches the whole window for the id.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Finds a fragment by its tag; the update dialog in J1 uses the empty tag.
     */
    private static Fragment dialog(FragmentActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
