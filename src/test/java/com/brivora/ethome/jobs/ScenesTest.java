/*
 * Drives the scene screens under Robolectric and checks each change against the cloud records of
 * the logged-in user. Each test prepares rooms, devices and sometimes scenes through the cloud in
 * the start callback. It then logs in and walks the scene list, editor, device pickers and home
 * page, waiting on texts, finishing screens or cloud state. user() matches the session token held
 * by the app's HTTP helper against the cloud's users, so mine() returns only this account's
 * records. row() and find() locate list rows by their visible text.
 */
package com.brivora.ethome.jobs;

import static com.brivora.ethome.AppRunner.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brivora.ethome.R;
import com.brivora.ethome.diyview.MyItemTouchCallback;
import com.brivora.ethome.fragment.smartcenter.SmartCenterSceneFragment;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.choose.SelectDeviceFromRoomActivity;
import com.brivora.ethome.view.control.CurtainControlActivity;
import com.brivora.ethome.view.personalcenter.SceneModelListActivity;
import com.brivora.ethome.view.scene.SceneDeviceRankActivity;
import com.brivora.ethome.view.scene.SceneModelDeviceActivity;
import com.brivora.ethome.view.scene.SceneModelDeviceListActivity;
import com.brivora.ethome.view.scene.SceneModelTypeActivity;
import com.brivora.ethome.view.scene.SelectOneSwitchToSceneSwitchActivity;
import com.brivora.ethome.view.scene.SelectSwitchChildForSceneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandIns;

/** J29 scenes: made, listed, deleted, edited and run from the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    /**
     * Pairs a device of a new id (ids are unique over all the stand-in's users) into the room,
     * with the state it reports (lenient JSON, or null); answers its record.
     */
    static JsonObject paired(String token, String room, String typeId, String name, String state) {
        // The id is the nanosecond clock in hex; for example 1234567890123 gives 11f71fb04cb.
        String id = Long.toHexString(System.nanoTime());
        JsonObject d = pair(token, room, id, typeId, name);
        // With a null state no update is sent; otherwise the lenient JSON string goes to the cloud
        // as deviceDetails.
        if (state != null) {
            cloud("/device/updateByDeviceId", token, "deviceId", id, "deviceDetails", state);
        }
        // The returned record is the one pairing answered, read before any state update.
        return d;
    }

    /** A two-gang switch (gangs 吊灯, 筒灯), a one-gang switch and a curtain in 客厅, paired beforehand. */
    private static MainActivity withDevices() {
        return start(token -> {
            String room = home(token, "客厅");
            // The switch is paired with its second gang off, which the editor's toggle later turns
            // on.
            paired(token, room, "0142", "双键开关", "{device1Name:'吊灯',device2Name:'筒灯',switch2Status:'off'}");
            paired(token, room, "0121", "窗帘", null);
            paired(token, room, "0131", "场景面板", "{device1Name:'面板'}");
        });
    }

    /**
     * As startLoggedIn, with finished screens destroyed, and once the app holds the session the
     * cloud last gave: on a first login the push binding may log in a second time, and requests
     * sent with the first token meanwhile are refused.
     */
    static MainActivity start(java.util.function.Consumer<String> prepare) {
        destroyFinishedScreens();
        MainActivity main = startLoggedIn(prepare);
        // user() returns null until the token held by ETHttpUtils matches some user's stored
        // token, so the wait ends once the app holds the current session.
        waitUntil("the session", () -> user(standIns()) != null);
        return main;
    }

    /** The cloud's id of the user whose session the app holds, or null. */
    private static String user(StandIns s) {
        // The token comes from the common key-values of the HTTP helper; if it is absent, no user
        // matches and null is returned.
        String token = ETHttpUtils.getCommonKeyValues().get("token");
        for (JsonObject u : s.cloud.state("users")) {
            if (u.has("token") && u.get("token").getAsString().equals(token)) {
                return u.get("id").getAsString();
            }
        }
        return null;
    }

    /** What the cloud holds of this kind ("scenes", "links", "timings", "devices") for the user logged in. */
    static List<JsonObject> mine(StandIns s, String what) {
        // With no session user is null, equals(null) is false for every record, and the list comes
        // back empty.
        String user = user(s);
        List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonObject o : s.cloud.state(what)) {
            if (o.get("userId").getAsString().equals(user)) {
                mine.add(o);
            }
        }
        return mine;
    }

    /** The paths the cloud received after the first n. */
    static List<String> sentSince(StandIns s, int n) {
        List<String> sent = s.cloud.requests();
        // Returns the paths from index n to the end; for example, 10 paths with n = 7 give the
        // last 3, and an n above the size throws.
        return sent.subList(n, sent.size());
    }

    private static SceneModelListActivity sceneList(MainActivity main) {
        // rb_main_person opens the personal page, and the short run lets it show before the scene
        // entry is clicked.
        main.findViewById(R.id.rb_main_person).performClick();
        runFor(100);
        main.findViewById(R.id.sceneModel).performClick();
        SceneModelListActivity list = next(main, SceneModelListActivity.class);
        // The list counts as ready once its create entry 创建情景模式 is shown.
        waitUntil("the scene list", () -> texts(list).contains("创建情景模式"));
        return list;
    }

    /** Picks devices by name in the room picker and confirms. */
    static void pick(SelectDeviceFromRoomActivity pick, String... names) {
        // The picker must show 客厅 before the first group is expanded, so that room is expected to
        // be group 0.
        waitUntil("the rooms", () -> texts(pick).contains("客厅"));
        ((ExpandableListView) pick.findViewById(R.id.expand_list_View)).expandGroup(0);
        runFor(100);
        for (String name : names) {
            tap(root(pick), name);
        }
        pick.findViewById(R.id.bt_toolbar_right).performClick();
    }

    /**
     * Builds a scene from scratch: template screen, scene type, name, two devices with their
     * actions, and a panel key as the scene switch. It then checks the saved scene in the cloud
     * and deletes it with a long press.
     */
    @Test
    public void createsListsAndDeletesScene() {
        MainActivity main = withDevices();
        StandIns s = standIns();
        // The request count taken before the flow lets sentSince look only at requests sent during
        // it.
        int start = s.cloud.requests().size();
        SceneModelListActivity list = sceneList(main);
        tap(root(list), "创建情景模式");
        SceneModelDeviceActivity templates = next(list, SceneModelDeviceActivity.class);
        runFor(100);
        // The same text on the template screen opens an empty scene editor.
        tap(root(templates), "创建情景模式");
        SceneModelDeviceListActivity edit = next(templates, SceneModelDeviceListActivity.class);
        edit.findViewById(R.id.sceneModel_icon).performClick();
        SceneModelTypeActivity types = next(edit, SceneModelTypeActivity.class);
        tap(root(types), "离家模式");
        types.findViewById(R.id.bt_toolbar_right).performClick();
        back(types, edit);
        type(edit, R.id.sceneModel_name, "出门");

        // devices: the switch's second gang and the curtain
        tap(root(edit), "添加其他设备");
        SelectDeviceFromRoomActivity devices = next(edit, SelectDeviceFromRoomActivity.class);
        pick(devices, "双键开关", "窗帘");
        SelectSwitchChildForSceneActivity gangs = next(devices, SelectSwitchChildForSceneActivity.class);
        runFor(100);
        tap(root(gangs), "筒灯");
        gangs.findViewById(R.id.bt_toolbar_right).performClick();
        back(gangs, devices);
        back(devices, edit);
        // their actions: the curtain opened in its own screen, the gang switched on in its row
        tap(root(edit), "客厅-窗帘");
        CurtainControlActivity curtain = next(edit, CurtainControlActivity.class);
        curtain.findViewById(R.id.bt_curtain_open).performClick();
        curtain.findViewById(R.id.bt_toolbar_right).performClick();
        back(curtain, edit);
        // The gang's row title joins room, device and gang name. Its toggle sets switch2Status,
        // which is asserted as on after the save.
        row(edit, "客厅-双键开关(筒灯)").findViewById(R.id.device_switch).performClick();

        // the scene switch: the panel's key turns the scene on
        android.widget.ListView rows = edit.findViewById(R.id.sceneModel_lv);
        // The scene switch entry sits at the end of the list, so the list is scrolled there before
        // the tap.
        rows.setSelection(rows.getCount() - 1);
        runFor(100);
        tap(root(edit), "添加情景设备开关");
        SelectDeviceFromRoomActivity panels = next(edit, SelectDeviceFromRoomActivity.class);
        pick(panels, "场景面板");
        SelectOneSwitchToSceneSwitchActivity key = next(panels, SelectOneSwitchToSceneSwitchActivity.class);
        runFor(100);
        tap(root(key), "开");
        key.findViewById(R.id.bt_toolbar_right).performClick();
        back(key, panels);
        back(panels, edit);

        edit.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the scene saved", edit::isFinishing);
        // The scene switch has to reach the cloud as its own addscswt request.
        assertTrue(sentSince(s, start).contains("/sceneswitch/addscswt"));
        JsonObject scene = mine(s, "scenes").get(0);
        assertEquals("出门", scene.get("sceneName").getAsString());
        // 02 is the scenePicType the cloud holds for the type picked as 离家模式.
        assertEquals("02", scene.get("scenePicType").getAsString());
        // The curtain's open button is expected to store setValue 10.
        assertEquals("10", entry(scene, "窗帘").get("setValue").getAsString());
        assertEquals("on", entry(scene, "双键开关").get("switch2Status").getAsString());
        JsonObject sceneSwitch = scene.getAsJsonObject("sceneSwitchVO");
        // The panel key tapped as 开 is stored as switchorder 1 with switchStatus on.
        assertEquals("1", sceneSwitch.get("switchorder").getAsString());
        assertEquals("on", sceneSwitch.get("switchStatus").getAsString());
        assertEquals("场景面板", sceneSwitch.getAsJsonObject("device").get("deviceName").getAsString());

        back(edit, templates);
        back(templates, list);
        waitUntil("the new scene listed", () -> texts(list).contains("出门"));

        // a long press deletes it
        AdapterView<?> scenes = list.findViewById(R.id.sceneModel_list);
        // The long press goes straight to the list's listener with position and id 0, together
        // with the row that shows 出门.
        scenes.getOnItemLongClickListener().onItemLongClick(scenes, row(list, "出门"), 0, 0);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the scene deleted", () -> !texts(list).contains("出门"));
        assertTrue(mine(s, "scenes").isEmpty());
    }

    /**
     * Edits a scene created through the cloud. A camera is added and armed, the curtain's action
     * is changed, and the switch's gang is toggled before the switch is removed. The devices are
     * then reordered and the stored list is checked.
     */
    @Test
    public void editsSavedScene() {
        MainActivity main = start(token -> {
            String room = home(token, "客厅");
            String lamp = paired(token, room, "0142", "双键开关", null).get("id").getAsString();
            String curtain = paired(token, room, "0121", "窗帘", null).get("id").getAsString();
            paired(token, room, "00c0", "摄像机", "{cameraFirm:'HaiKang'}");
            // Scene entries refer to devices by did, their cloud ids, which are read from the
            // records paired above.
            cloud("/scene/create", token, "sceneName", "回家", "scenePicType", "01", "sceneDeviceDetails",
                    "[{did:'" + curtain + "',setValue:'0'},{did:'" + lamp + "',status:'on',switch2Status:'off'}]");
        });
        StandIns s = standIns();
        int start = s.cloud.requests().size();
        SceneModelListActivity list = sceneList(main);
        waitUntil("the saved scene listed", () -> texts(list).contains("回家"));
        tap(root(list), "回家");
        SceneModelDeviceListActivity edit = next(list, SceneModelDeviceListActivity.class);
        waitUntil("its devices", () -> texts(edit).contains("客厅-窗帘"));

        // a camera added, then armed in its row
        tap(root(edit), "添加其他设备");
        SelectDeviceFromRoomActivity devices = next(edit, SelectDeviceFromRoomActivity.class);
        pick(devices, "摄像机");
        waitUntil("the camera added", devices::isFinishing);
        back(devices, edit);
        waitUntil("the camera listed", () -> texts(edit).contains("客厅-摄像机"));
        // Adding takes effect at once: the cloud already holds the camera entry, with deviceMode
        // false, before the editor is saved.
        assertEquals("false", entry(mine(s, "scenes").get(0), "摄像机").get("deviceMode").getAsString());
        row(edit, "客厅-摄像机").findViewById(R.id.device_switch).performClick();
        waitUntil("the camera armed", () -> "true".equals(entry(mine(s, "scenes").get(0), "摄像机").get("deviceMode").getAsString()));

        // the curtain's action changed in its own screen
        tap(root(edit), "客厅-窗帘");
        CurtainControlActivity curtain = next(edit, CurtainControlActivity.class);
        curtain.findViewById(R.id.bt_curtain_open).performClick();
        curtain.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the curtain's action saved", curtain::isFinishing);
        back(curtain, edit);
        assertEquals("10", entry(mine(s, "scenes").get(0), "窗帘").get("setValue").getAsString());

        // the switch removed with a long press
        AdapterView<?> rows = edit.findViewById(R.id.sceneModel_lv);
        // The switch was paired without gang names, and its row's title ends in (null).
        waitUntil("the switch listed", () -> texts(edit).contains("客厅-双键开关(null)"));
        // its row shows the second gang, and its toggle switches that gang
        row(edit, "客厅-双键开关(null)").findViewById(R.id.device_switch).performClick();
        waitUntil("the second gang on", () -> "on".equals(entry(mine(s, "scenes").get(0), "双键开关").get("switch2Status").getAsString()));
        // The long press is passed position and id 1 together with the switch's row.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row(edit, "客厅-双键开关(null)"), 1, 1);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the switch removed", () -> !texts(edit).contains("客厅-双键开关(null)"));

        // the camera moved first, then the scene saved
        tap(root(edit), "设备排序");
        SceneDeviceRankActivity rank = next(edit, SceneDeviceRankActivity.class);
        runFor(100);
        android.support.v7.widget.RecyclerView ranked = rank.findViewById(R.id.rl);
        com.chad.library.adapter.base.BaseItemDraggableAdapter<?, ?> drag = (com.chad.library.adapter.base.BaseItemDraggableAdapter<?, ?>) ranked.getAdapter();
        // The drag is driven through the adapter's callbacks: it starts at position 1, moves onto
        // 0 and ends at 0, which puts the camera before the curtain.
        drag.onItemDragStart(ranked.findViewHolderForAdapterPosition(1));
        drag.onItemDragMoving(ranked.findViewHolderForAdapterPosition(1), ranked.findViewHolderForAdapterPosition(0));
        drag.onItemDragEnd(ranked.findViewHolderForAdapterPosition(0));
        rank.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the order saved", rank::isFinishing);
        back(rank, edit);
        edit.findViewById(R.id.bt_toolbar_right).performClick();
        waitUntil("the scene saved", edit::isFinishing);
        // Each edit has to arrive as its own request: adding, updating and deleting scene devices,
        // and the final scene edit.
        assertTrue(sentSince(s, start).containsAll(java.util.Arrays.asList("/scene/setDeviceToScene", "/scene/updateSceneDevice",
                "/scene/deleteSceneDeviceInScene", "/scene/edit")));
        com.google.gson.JsonArray saved = mine(s, "scenes").get(0).getAsJsonArray("sceneDeviceList");
        // Two entries remain after the removal: the camera first, then the curtain with setValue
        // 10.
        assertEquals(2, saved.size());
        assertEquals("摄像机", saved.get(0).getAsJsonObject().get("deviceName").getAsString());
        assertEquals("true", saved.get(0).getAsJsonObject().get("deviceMode").getAsString());
        assertEquals("10", saved.get(1).getAsJsonObject().get("setValue").getAsString());
    }

    /**
     * Runs a scene from the home page, swaps the two scenes by dragging, and deletes one with its
     * delete mark.
     */
    @Test
    public void homePageRunsReordersAndDeletesScenes() {
        MainActivity main = start(token -> {
            String room = home(token, "客厅");
            String lamp = paired(token, room, "0131", "吊灯", null).get("id").getAsString();
            String curtain = paired(token, room, "0121", "窗帘", null).get("id").getAsString();
            cloud("/scene/create", token, "sceneName", "回家", "scenePicType", "01", "sceneDeviceDetails",
                    "[{did:'" + curtain + "',setValue:'10'},{did:'" + lamp + "',status:'on'}]");
            cloud("/scene/create", token, "sceneName", "离家", "scenePicType", "02", "sceneDeviceDetails",
                    "[{did:'" + curtain + "',setValue:'0'},{did:'" + lamp + "',status:'off'}]");
        });
        StandIns s = standIns();
        main.findViewById(R.id.tv_scene).performClick();
        waitUntil("the scenes", () -> texts(main).containsAll(java.util.Arrays.asList("回家", "离家")));

        // a tap runs the scene: its devices take the states it holds
        tap(root(main), "回家");
        // Running the scene writes its stored states into the device records, so 吊灯 turns on and
        // 窗帘 takes 10 from 回家.
        waitUntil("the scene run", () -> "on".equals(state(s, "吊灯", "status")));
        assertEquals("10", state(s, "窗帘", "setValue"));
        // The scene record itself is also marked on after it runs.
        assertEquals("on", mine(s, "scenes").get(0).get("status").getAsString());

        // a long press picks 回家 up; dropped after 离家 it moves second
        android.support.v7.widget.RecyclerView grid = sceneFragment(main).getView().findViewById(R.id.my_recycler_view);
        android.support.v7.widget.RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        // The long press enters drag mode. onMove(0, 1) and onFinishDrag then replace the touch
        // helper's own gesture, moving 回家 from position 0 to 1.
        first.itemView.performLongClick();
        ((MyItemTouchCallback.ItemTouchAdapter) grid.getAdapter()).onMove(0, 1);
        sceneFragment(main).onFinishDrag(first);
        // After the drop, the first scene record, 回家, must hold sceneOrder 1.
        waitUntil("the new order", () -> mine(s, "scenes").get(0).get("sceneOrder").getAsInt() == 1);

        // the delete mark of a long-pressed scene deletes it
        runFor(100);
        // Position 0 now holds 离家; its delete mark removes it, and 回家 must be the only scene left.
        View leave = grid.findViewHolderForAdapterPosition(0).itemView;
        leave.performLongClick();
        leave.findViewById(R.id.red_delete_icon).performClick();
        waitUntil("the scene deleted", () -> mine(s, "scenes").size() == 1);
        assertEquals("回家", mine(s, "scenes").get(0).get("sceneName").getAsString());
    }

    private static String state(StandIns s, String name, String key) {
        // Returns the value under key for this user's device with the given name, or null when the
        // key is absent. An unknown name fails the test.
        for (JsonObject d : mine(s, "devices")) {
            if (name.equals(d.get("deviceName").getAsString())) {
                return d.has(key) ? d.get(key).getAsString() : null;
            }
        }
        throw new AssertionError(name);
    }

    private static SmartCenterSceneFragment sceneFragment(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Children are asked for only on added fragments, since getChildFragmentManager throws
            // on a fragment that is not attached.
            for (android.support.v4.app.Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : java.util.Collections.<android.support.v4.app.Fragment>emptyList()) {
                if (c instanceof SmartCenterSceneFragment) {
                    return (SmartCenterSceneFragment) c;
                }
            }
        }
        throw new AssertionError("no scene page");
    }

    /** The entry of a scene or linkage for the device of this name. */
    static JsonObject entry(JsonObject scene, String name) {
        // When no entry carries the name, the test fails with the whole scene in the message
        // instead of getting null.
        for (com.google.gson.JsonElement e : scene.getAsJsonArray("sceneDeviceList")) {
            if (name.equals(e.getAsJsonObject().get("deviceName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(name + " not in " + scene);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The row of a list on this screen that shows this text. */
    static View row(Activity a, String text) {
        // Climbs from the matching text view until its parent is an AdapterView, so the result is
        // the row that list listeners receive.
        View v = find(root(a), text);
        while (v != null && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        // v is null here only when no view on the screen shows the text.
        if (v == null) {
            throw new AssertionError("no row shows " + text + " in " + texts(a));
        }
        return v;
    }

    private static View find(View v, String text) {
        // Depth-first search in child order; the first TextView, including buttons and edit
        // fields, whose whole text equals the given one is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
