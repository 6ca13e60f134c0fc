/*
 * Shows a two-row list of camera modes (arm "布防" and disarm "撤防") and applies the tapped mode to
 * the ETDevice that the launching Intent passes in. onCreate reads the "flag" and "ETDevice"
 * extras, and the click handler relies on both. With flag "1", the chosen arm state is sent
 * through SceneModelPresenter to update the scene device, and the presenter answers through
 * ACControlSuccess or ACControlFail. With flag "2", the changed device goes straight back to the
 * caller under result code 10063.
 */
package com.brivora.ethome.view.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.MyListAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.CameraModeBean;
import com.brivora.ethome.domain.CameraModeContent;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.SceneDevice;
import com.brivora.ethome.presenter.SceneModelPresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.viewinterface.SceneDeviceControlInterface;

import java.util.ArrayList;
import java.util.List;

public class ChooseCameraModeActivity extends BaseActivity implements SceneDeviceControlInterface, AdapterView.OnItemClickListener {

    private ListView lv;
    /**
     * Row labels for the ListView. onItemClick reads the clicked position back out of this list,
     * so the adapter must show the labels in the same order.
     */
    private List<String> list;
    private MyListAdapter myListAdapter;
    private SceneModelPresenter sceneModelPresenter;
    //flag判断是控制该场景设备还是选择某个摄像机的模式
    private String flag;
    /**
     * Device handed over by the caller. onItemClick changes it in place and then either sends its
     * mode to the server or returns it.
     */
    private ETDevice etDevice;
    /**
     * Grouped mode data built by initList. The rest of this screen shows the flat label list
     * instead.
     */
    private List<CameraModeBean> cameraModeBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_camera_mode);
        initData();
        initView();
    }

    private void initData() {
        // The extras are read before the list and its click listener are set up, so flag and
        // etDevice are already set when any click arrives.
        flag = getIntent().getStringExtra("flag");
        etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
    }

    private void initView() {
        sceneModelPresenter = new SceneModelPresenter(this);
        setTitleName("选择摄像机模式");
        lv = (ListView) findViewById(R.id.lv_camera_mode);
        list = new ArrayList<>();
        list.add("布防");
        list.add("撤防");
        myListAdapter = new MyListAdapter(this, list);
        lv.setAdapter(myListAdapter);
        lv.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The mode is chosen by label, not by position. Arm sets deviceMode "true" and disarm sets
        // "false"; the lens labels set mode "0" (open) or "1" (blocked) instead.
        String content = list.get(position);
        if ("布防".equals(content)) {
            etDevice.setDeviceMode("true");
        } else if ("撤防".equals(content)) {
            etDevice.setDeviceMode("false");
        } else if ("镜头打开".equals(content)) {
            etDevice.setMode("0");
        } else if ("镜头遮挡".equals(content)) {
            etDevice.setMode("1");
        }
        //1表示控制该场景设备
        if ("1".equals(flag)) {
            // Only deviceMode is copied into the SceneDevice, so the JSON sent to
            // updateSceneDevice carries the arm/disarm state and nothing set through setMode.
            SceneDevice sceneDevice = new SceneDevice();
            sceneDevice.setDeviceMode(etDevice.getDeviceMode());
            String deviceData = new Gson().toJson(sceneDevice);
            // Concatenating with "" turns the device id into the String that updateSceneDevice
            // takes.
            sceneModelPresenter.updateSceneDevice("" + etDevice.getId(), deviceData);
            //2表示从选择摄像机页面选择相应摄像机的模式，点击时数据回传
        } else if ("2".equals(flag)) {
            // Returns the changed device under the same "ETDevice" key it came in with. For any
            // flag other than "1" or "2", the change stays on the local object and the screen
            // stays open.
            setResult(10063, new Intent().putExtra("ETDevice", etDevice));
            finishWithAnimation();
        }
    }

    /**
     * Builds one "布防撤防模式" group holding arm and disarm. When the device's property1 is "C6", it
     * adds a second "镜头模式" group with lens-blocked and lens-open. Every entry starts unselected.
     */
    private void initList() {
        //初始化布防撤防模式数据
        CameraModeBean cameraModeBean = new CameraModeBean();
        CameraModeContent cameraModeContent = new CameraModeContent();
        cameraModeContent.setCameraModeName("布防撤防模式");
        cameraModeContent.setContent("布防");
        cameraModeContent.setSelected(false);
        CameraModeContent cameraModeContent1 = new CameraModeContent();
        cameraModeContent1.setCameraModeName("布防撤防模式");
        cameraModeContent1.setContent("撤防");
        cameraModeContent1.setSelected(false);
        List<CameraModeContent> modeList = new ArrayList<>();
        modeList.add(cameraModeContent);
        modeList.add(cameraModeContent1);
        cameraModeBean.setCameraModeName("布防撤防模式");
        cameraModeBean.setModeList(modeList);
        cameraModeBeanList = new ArrayList<>();
        cameraModeBeanList.add(cameraModeBean);
        //初始化C6摄像机数据
        if ("C6".equals(etDevice.getProperty1())) {
            CameraModeBean cameraModeBean1 = new CameraModeBean();
            CameraModeContent cameraModeContent2 = new CameraModeContent();
            cameraModeContent2.setCameraModeName("镜头模式");
            cameraModeContent2.setContent("镜头遮挡");
            cameraModeContent2.setSelected(false);
            CameraModeContent cameraModeContent3 = new CameraModeContent();
            cameraModeContent3.setCameraModeName("镜头模式");
            cameraModeContent3.setContent("镜头打开");
            cameraModeContent3.setSelected(false);
            List<CameraModeContent> modeList1 = new ArrayList<>();
            modeList1.add(cameraModeContent2);
            modeList1.add(cameraModeContent3);
            cameraModeBean1.setCameraModeName("镜头模式");
            cameraModeBean1.setModeList(modeList1);
            cameraModeBeanList.add(cameraModeBean1);
        }

    }

    //场景设备控制成功之后
    @Override
    public void ACControlSuccess() {
        // Result code 100, with no data attached, tells the caller the scene device update
        // succeeded.
        setResult(100);
        finishWithAnimation();
    }

    //场景设备控制失败
    @Override
    public void ACControlFail(String msg) {
        // On failure the message is only shown as a toast and the screen stays open, so the user
        // can tap a mode again.
        ETHttpUtils.getInstance().handleErrorMessageByToast(ChooseCameraModeActivity.this, msg);
    }


}
