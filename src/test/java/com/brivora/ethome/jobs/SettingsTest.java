/*
 * Robolectric tests that drive the app's settings screens end to end and check the outcome both on
 * screen and in the cloud state and request log that the StandIns object records. Each test starts
 * the app through AppRunner, logs in with a setup callback that prepares cloud data, then moves
 * from activity to activity with next(), which hands back the activity each click opened. The
 * helper settings() opens the advanced settings page from the person tab, and row() clicks one of
 * its rows by position. The update test also publishes a release on the cloud and withdraws it in
 * a finally block, so later tests start without an update on offer.
 */
package com.brivora.ethome.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.brivora.ethome.AppRunner;
import com.brivora.ethome.R;
import com.brivora.ethome.activitys.SplashActivity;
import com.brivora.ethome.activitys.person.ChangeWifiPwdActivity;
import com.brivora.ethome.activitys.person.ManageRepeaterActivity;
import com.brivora.ethome.activitys.person.RepeaterDeviceListActivity;
import com.brivora.ethome.activitys.person.SelectRepeaterActivity;
import com.brivora.ethome.activitys.person.WifiHistoryActivity;
import com.brivora.ethome.diyview.dialog.UpdateVersionInfoDialog;
import com.brivora.ethome.domain.TypeModel;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.FileUtils;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.RoomDetailActivity;
import com.brivora.ethome.view.choose.ChoosePairDevicesActivity;
import com.brivora.ethome.view.pair.CheckETWiFiDeviceActivity;
import com.brivora.ethome.view.gw.AddGateWayActivity;
import com.brivora.ethome.view.personalcenter.AboutEthomeActivity;
import com.brivora.ethome.view.personalcenter.AdvancedSetupActivity;
import com.brivora.ethome.view.user.ChangPasswordActivity;
import com.brivora.ethome.view.user.ConfigureAndShareActivity;
import com.brivora.ethome.view.user.InitialinterfaceActivity;
import com.brivora.ethome.view.user.MyGwListActivity;
import com.brivora.ethome.view.user.RouterSetActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import standin.StandIns;

import static com.brivora.ethome.AppRunner.next;
import static com.brivora.ethome.AppRunner.texts;
import static com.brivora.ethome.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * J36: the advanced settings' rows open what they name; fingerprint login is switched on and off;
     * a saved configuration is restored over a later change and the home screen reloads; About shows
     * the version.
     */
    @Test
    public void advancedSettingsAndAbout() {
        // The StandIns handle is kept so the test can later read the cloud's room state and
        // request log.
        StandIns s = AppRunner.startApp();
        MainActivity main = AppRunner.startLoggedIn(t -> AppRunner.home(t, "客厅"));
        // The advanced settings page stays open underneath the pages its rows open, so the same
        // instance is reused for every row click below.
        AdvancedSetupActivity settings = settings(main);
        @SuppressWarnings("unchecked")
        Class<? extends Activity>[] opens = new Class[]{ConfigureAndShareActivity.class, null, null, null, null, ChangPasswordActivity.class,
                ChangeWifiPwdActivity.class, null, RouterSetActivity.class, AddGateWayActivity.class, MyGwListActivity.class};
        // Array index i is the row position, so each non-null entry is the activity that row i
        // must open; null rows are skipped because they do not open a page (rows 2 and 3, for
        // example, save and restore the configuration further down).
        for (int i = 0; i < opens.length; i++) {
            if (opens[i] != null) {
                row(settings, i);
                // Each opened page is finished straight away so that the next row click starts
                // again from the settings page.
                next(settings, opens[i]).finish();
            }
        }

        // The fingerprint shadow is set up with hardware and one enrolled fingerprint before the
        // switch is tapped, so that the app asks for a fingerprint instead of refusing.
        ShadowFingerprintManager finger = Shadow.extract(main.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        // The app's own preference flag is also set, so the switch takes the fingerprint path.
        PreferencesUtils.putBoolean(main, "has_fingerprint_api", true);
        ListView list = settings.findViewById(R.id.top_list_view);
        // getChildAt(7) is a child view index, so it only matches row position 7 while the list is
        // unscrolled and its first child is position 0.
        list.getChildAt(7).findViewById(R.id.device_switch).performClick();
        // The shadow completes the pending authentication; runFor then lets the callback store the
        // flag before it is read.
        finger.authenticationSucceeds();
        AppRunner.runFor(100);
        assertTrue(PreferencesUtils.getBoolean(settings, "finger_print", false));
        // A second tap turns fingerprint login off, and no authentication is needed for that; the
        // default of true in the read proves the value was written as false.
        list.getChildAt(7).findViewById(R.id.device_switch).performClick();
        assertFalse(PreferencesUtils.getBoolean(settings, "finger_print", true));

        row(settings, 2);
        // The toast is the only sign the test has that the save has finished, so the room below is
        // only created after it appears.
        waitUntil("the configuration saved", () -> "保存配置成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh number's tail makes the room name unique, so a room left over from another run
        // cannot satisfy the check that follows.
        String study = "书房" + AppRunner.newPhone().substring(7);
        AppRunner.cloud("/room/create", PreferencesUtils.getString(main, "token"), "roomDetails", "[{\"roomName\":\"" + study + "\",\"roomType\":\"01\"}]");
        // Row 3 restores the saved configuration; it asks for the account password in a dialog
        // before it does anything.
        row(settings, 3);
        android.app.Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edittext)).setText("abc12345");
        password.findViewById(R.id.confirm).performClick();
        waitUntil("back home", settings::isFinishing);
        // The room was created after the save, so a restore that replaced the rooms with the saved
        // set leaves no room with this name.
        assertTrue(s.cloud.state("rooms").stream().noneMatch(r -> study.equals(r.get("roomName").getAsString())));
        List<String> requests = s.cloud.requests();
        // The last request must be the gateway query, which shows that the home screen reloaded
        // after the restore.
        assertEquals("/SmartCenter/query", requests.get(requests.size() - 1));

        ((RadioGroup) main.findViewById(R.id.rg_main_bottom)).check(R.id.rb_main_person);
        AppRunner.runFor(100);
        main.findViewById(R.id.about).performClick();
        AboutEthomeActivity about = next(main, AboutEthomeActivity.class);
        // The About page shows the app name, a line break, then "v" and the version name, for
        // example "...\nv9.1.0" as one text view.
        assertTrue(texts(about).contains(about.getString(R.string.ethome_smarthome) + "\nv" + ETStrUtils.getVersionName(about)));
    }

    /** J36: the update offered at the start is downloaded and handed to the installer through the app's file provider. */
    @Test
    public void offeredUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The published release is served by the cloud as the newest version, so the splash screen
        // offers it.
        StandIns s = AppRunner.startApp();
        byte[] apk = "PK-new-release".getBytes("UTF-8");
        s.cloud.publishApp("9.2.0", "更快", apk);
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
            pm.setCanRequestPackageInstalls(true);
            // The installed package is given a signature, and the archive info below copies it, so
            // the downloaded file appears signed by the same key as the running app.
            PackageInfo own = pm.getInternalMutablePackageInfo(app.getPackageName());
            own.signatures = new Signature[]{new Signature("30820122")};
            PackageInfo release = new PackageInfo();
            release.packageName = app.getPackageName();
            release.signatures = own.signatures;
            // The expected download path: the external cache dir plus the release's file name,
            // which is built from the version string.
            File file = new File(FileUtils.getExternalCacheDir(app), "ethome-9.2.0.apk");
            // Registering archive info under that path makes the package manager report the
            // downloaded file as this app's own package.
            pm.setPackageArchiveInfo(file.getAbsolutePath(), release);

            SplashActivity splash = AppRunner.launch(SplashActivity.class, new Intent());
            // The update dialog is a fragment added after the version check answers, so the test
            // polls for it instead of looking once.
            waitUntil("the update offered", () -> splash.getSupportFragmentManager().findFragmentByTag("") != null);
            ((UpdateVersionInfoDialog) splash.getSupportFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.tv_next).performClick();
            // A one-element array lets the lambda store the intent it found, because a lambda can
            // only capture effectively final locals.
            Intent[] install = new Intent[1];
            // getNextStartedActivity removes each intent it returns, so the loop skips earlier
            // started activities until the VIEW intent appears.
            waitUntil("the installer", () -> (install[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null
                    && Intent.ACTION_VIEW.equals(install[0].getAction()));
            // The installer must get a content URI from the app's file provider and not a raw file
            // path.
            assertEquals("com.brivora.ethome.fileprovider", install[0].getData().getAuthority());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertTrue(install[0].getData().getPath().endsWith("/" + file.getName()));
            // The file on disk must hold exactly the bytes the cloud published, which shows the
            // download was complete.
            assertEquals(new String(apk, "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } finally {
            // Publishing nulls withdraws the release even when an assertion failed, so other tests
            // are not offered the update.
            s.cloud.publishApp(null, null, null);
        }
    }

    /**
     * J37: a repeater set up by EasyLink from the pairing list, chosen for the gateway and its devices
     * listed; the Wi-Fi devices told a new network password, which the history then lists.
     */
    @Test
    public void repeatersAndWifiPassword() {
        StandIns s = AppRunner.startApp();
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(wifi).setSSID("HomeNet");
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Fresh number tails give the lamp and the repeater ids that no other run has used.
        String lamp = "LT" + AppRunner.newPhone().substring(5), relay = "RP" + AppRunner.newPhone().substring(5);
        // The setup callback runs with the new account's token and builds a gateway in use, a
        // living room and a lamp paired in it.
        MainActivity main = AppRunner.startLoggedIn(token -> {
            String gwId = s.cloud.gatewayId();
            AppRunner.cloud("/SmartCenter/creat", token, "gwId", gwId, "name", "中心", "password", s.cloud.gatewayPassword(), "gwType", "C100");
            AppRunner.cloud("/SmartCenter/setInUse", token, "gwId", gwId);
            String room = AppRunner.cloud("/room/create", token, "roomDetails", "[{\"roomName\":\"客厅\",\"roomType\":\"01\"}]")
                    .getAsJsonArray("content").get(0).getAsJsonObject().get("id").getAsString();
            AppRunner.pair(token, room, lamp, "0131", "吊灯");
        });

        waitUntil("the room shown", () -> texts(main).contains("客厅"));
        AppRunner.tap(main.findViewById(R.id.my_recycler_view), "客厅");
        RoomDetailActivity room = next(main, RoomDetailActivity.class);
        ListView devices = (ListView) ((ViewGroup) room.findViewById(R.id.list_view)).getChildAt(0);
        // The second-to-last item of the room's device list is the add-device entry that opens the
        // pairing type list.
        devices.performItemClick(null, devices.getCount() - 2, 0);
        ChoosePairDevicesActivity choose = next(room, ChoosePairDevicesActivity.class);
        ListView types = choose.findViewById(R.id.list_view);
        for (int i = 0; i < types.getCount(); i++) {
            // Every type row is checked, and the one whose type id is "0000" is selected.
            if ("0000".equals(((TypeModel) types.getItemAtPosition(i)).getTypeId())) {
                types.performItemClick(null, i, i);
            }
        }
        choose.findViewById(R.id.bt_toolbar_right).performClick();
        CheckETWiFiDeviceActivity setup = next(choose, CheckETWiFiDeviceActivity.class);
        AppRunner.type(setup, R.id.et_pwd, "home2024");
        setup.findViewById(R.id.bt_toolbar_right).performClick();
        // The cloud is told the repeater joined the network, standing for the device's answer to
        // the EasyLink setup.
        s.cloud.repeaterJoined(relay);
        waitUntil("the repeater on the Wi-Fi", () -> setup.isFinishing() && "WiFi配置成功".equals(ShadowToast.getTextOfLatestToast()));

        AdvancedSetupActivity settings = settings(main);
        // Row 12 of the advanced settings opens repeater management.
        row(settings, 12);
        ManageRepeaterActivity manage = next(settings, ManageRepeaterActivity.class);
        manage.findViewById(R.id.layout_select_repeater).performClick();
        SelectRepeaterActivity select = next(manage, SelectRepeaterActivity.class);
        waitUntil("the repeater listed", () -> texts(select).contains(relay));
        AppRunner.tap(select.getWindow().getDecorView(), relay);
        select.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the repeater chosen", select::isFinishing);
        // Choosing the repeater must store its id as the gateway's relayId in the cloud.
        assertEquals(relay, s.cloud.gatewayState().get("relayId").getAsString());
        manage.findViewById(R.id.layout_check_device_list).performClick();
        // The device list button opens the same selection activity again, but tapping a repeater
        // there opens its device list instead of choosing it.
        SelectRepeaterActivity repeaters = next(manage, SelectRepeaterActivity.class);
        waitUntil("the repeater listed", () -> texts(repeaters).contains(relay));
        AppRunner.tap(repeaters.getWindow().getDecorView(), relay);
        RepeaterDeviceListActivity behind = next(repeaters, RepeaterDeviceListActivity.class);
        // The lamp paired in setup has to be listed behind the chosen repeater.
        waitUntil("the lamp behind it", () -> texts(behind).contains(lamp));

        row(settings, 6);
        ChangeWifiPwdActivity change = next(settings, ChangeWifiPwdActivity.class);
        assertEquals("HomeNet", ((EditText) change.findViewById(R.id.et_ssid)).getText().toString());
        AppRunner.type(change, R.id.et_pwd, "new2024pw");
        change.findViewById(R.id.bt_toolbar_right).performClick();
        // The page finishes only after the password was sent, so waiting for it orders the history
        // check after the send.
        waitUntil("the password sent", change::isFinishing);
        row(settings, 6);
        ChangeWifiPwdActivity again = next(settings, ChangeWifiPwdActivity.class);
        again.findViewById(R.id.layout_history).performClick();
        WifiHistoryActivity history = next(again, WifiHistoryActivity.class);
        // The history must list both the network name and the new password.
        waitUntil("the history", () -> texts(history).containsAll(Arrays.asList("HomeNet", "new2024pw")));
        // a password with & and # reaches the cloud whole
        row(settings, 6);
        ChangeWifiPwdActivity odd = next(settings, ChangeWifiPwdActivity.class);
        AppRunner.type(odd, R.id.et_pwd, "new&2024#pw");
        odd.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the odd password sent", odd::isFinishing);
        assertEquals("new&2024#pw", s.cloud.state("wifiRecords").get(1).get("wfPwd").getAsString());
    }

    /**
     * Opens the advanced settings from the person tab and returns the new activity; runFor lets
     * the tab switch take effect before the button is clicked.
     */
    private static AdvancedSetupActivity settings(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom)).check(R.id.rb_main_person);
        AppRunner.runFor(100);
        main.findViewById(R.id.advanced_setup).performClick();
        return next(main, AdvancedSetupActivity.class);
    }

    /**
     * Clicks a settings row the way the list would, passing the row's view, position and id;
     * getChildAt(position) is only the right view while the list is unscrolled.
     */
    private static void row(AdvancedSetupActivity settings, int position) {
        ListView list = settings.findViewById(R.id.top_list_view);
        list.performItemClick(list.getChildAt(position), position, position);
    }
}
