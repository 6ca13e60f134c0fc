/*
 * Lets the user reorder a scene's devices by dragging rows, then returns the new order and, when
 * the scene already has an id, saves it on the server. The device list, scene id, name and picture
 * type all come from the launching Intent. saveDevice builds the request from mData, while the
 * list returned to the caller comes from mAdapter.getData(). The save finishes asynchronously:
 * onEventMainThread receives an EventBusString of type "createOrUpdateScene" and either closes the
 * screen with the list or shows a toast.
 */
package com.brivora.ethome.view.scene;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SceneDeviceRankAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.SceneModelPresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.ListUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.widget.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 场景模式设备里面的排序页面
 */

public class SceneDeviceRankActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar_name)
    TextView tvToolbarName;
    @BindView(R.id.bt_toolbar_right)
    Button btToolbarRight;
    /**
     * Scene id from the "string" extra. If it is empty or missing, confirming only returns the new
     * order and saves nothing.
     */
    private String sceneId;
    private SceneModelPresenter sceneModelPresenter;
    private String sceneName;
    private String scenePicType;
    @BindView(R.id.rl)
    RecyclerView mRecyclerView;
    private SceneDeviceRankAdapter mAdapter;
    private List<ETDevice> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_device_rank);
        tvToolbarName.setText("设备排序");
        btToolbarRight.setText("确定");
        initView();
    }

    private void initView() {
        sceneModelPresenter = new SceneModelPresenter(this);
        // Unchecked cast of the serialized device list. saveDevice later walks this same reference
        // to build the save request.
        mData = (List<ETDevice>) getIntent().getSerializableExtra("list");
        sceneId = getIntent().getStringExtra("string");
        sceneName = getIntent().getStringExtra("sceneName");
        scenePicType = getIntent().getStringExtra("scenePicType");
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new SceneDeviceRankAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        // ItemTouchHelper runs the drag gestures through the library callback. enableDragItem lets
        // a drag start from each row's R.id.layout view.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.enableDragItem(itemTouchHelper, R.id.layout, true);
        // The drag callbacks do nothing extra. The reorder itself is left to the adapter, and its
        // data is read on confirm.
        mAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

            }
        });

    }

    @OnClick({R.id.bt_toolbar_left, R.id.bt_toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_left:
                finish();
                break;
            case R.id.bt_toolbar_right:
                Intent intent = new Intent();
                // The reordered list is set as the result before any save. This result stays in
                // effect even if the screen is later closed by the left toolbar button.
                intent.putExtra("list", (Serializable) mAdapter.getData());
                setResult(102, intent);
                // With a scene id the screen waits for the server reply in onEventMainThread.
                // Without one it closes right away with the result set above.
                if (!TextUtils.isEmpty(sceneId)) {
                    saveDevice();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void saveDevice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sceneName", sceneName);
        map.put("scenePicType", scenePicType);
        map.put("sceneId", sceneId);
        // With no devices, only the name, picture type and id go to createOrUpdateScene. Otherwise
        // the device details are added and createOrUpdateScene1 is used.
        if (ListUtils.isEmpty(mData)) {
            sceneModelPresenter.createOrUpdateScene(map);
        } else {
            JSONArray array = new JSONArray();
            for (int i = 0; i < mData.size(); i++) {
                // The checks run in order and the first match wins. Air-conditioner and floor-heat
                // devices lose targetWaterTemp; infrared and smart-door devices lose both
                // targetWaterTemp and targetTemp. Each is serialized and re-parsed with fastjson
                // to get an editable JSONObject.
                if (ETUtils.isACControl(mData.get(i))) {
                    JSONObject devices = JSON.parseObject(JSON.toJSONString(mData.get(i)));
                    devices.remove("targetWaterTemp");
                    array.add(devices);
                } else if (ETUtils.isFloorHeat(mData.get(i))) {
                    JSONObject devices = JSON.parseObject(JSON.toJSONString(mData.get(i)));
                    devices.remove("targetWaterTemp");
                    array.add(devices);
                } else if (ETUtils.isInfrared(mData.get(i))) {
                    JSONObject devices = JSON.parseObject(JSON.toJSONString(mData.get(i)));
                    devices.remove("targetWaterTemp");
                    devices.remove("targetTemp");
                    array.add(devices);
                } else if (ETUtils.isSmartDoor(mData.get(i))) {
                    JSONObject devices = JSON.parseObject(JSON.toJSONString(mData.get(i)));
                    devices.remove("targetWaterTemp");
                    devices.remove("targetTemp");
                    array.add(devices);
                } else {
                    // Any other device type is added as the ETDevice object itself, so all of its
                    // fields are serialized.
                    array.add(mData.get(i));
                }
            }
            // The whole array goes to the presenter as one JSON string under "sceneDeviceDetails".
            map.put("sceneDeviceDetails", JSON.toJSONString(array));
            sceneModelPresenter.createOrUpdateScene1(map);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString data) {
        String type = data.getType();
        // Only "createOrUpdateScene" events are handled; events of any other type are ignored
        // here.
        if ("createOrUpdateScene".equals(type)) {
            boolean isTrue = data.getIsTrue();
            if (isTrue) {
                Intent intent = new Intent();
                // On success the adapter's current list is sent back again with code 102 before
                // the screen closes.
                intent.putExtra("list", (Serializable) mAdapter.getData());
                setResult(102, intent);
                finish();
            } else {
                String mMsg = data.getmMsg();
                // A failure message that contains "-" gets a device-offline suffix ("设备离线"). Any
                // other message goes to the shared HTTP error handler.
                if (mMsg.contains("-")) {
                    ToastUtils.showShort(mContext, mMsg + "设备离线");
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(SceneDeviceRankActivity.this, data.getmMsg());
                }
            }
        }
    }
}
