/*
 * Lets the user pick a camera to link to the disk video recorder whose serial arrives in the nvrSn
 * extra. onCreate reads that serial and asks the presenter for usable cameras. The list is built
 * only when an EventBusCanBindDevice of type getUnBindCameraDevices arrives on the main thread.
 * The toolbar's confirm button sends the chosen camera's device id together with nvrSn through the
 * presenter. A later bindCamera string event returns RESULT_OK and closes the page.
 */
package com.brivora.ethome.view.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SelectUnBindCameraDeviceAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.EventBusCanBindDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.UnBindCamera;
import com.brivora.ethome.presenter.HDVCRPresenter;
import com.brivora.ethome.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 硬盘录像机可关联摄像机的选择页面
 */

public class CanBindCameraDevicesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lv_link_detail)
    ListView lvLinkDetail;

    //列表数据
    private List<UnBindCamera> linkDevices;

    //列表的适配器
    private SelectUnBindCameraDeviceAdapter selectUnBindCameraDeviceAdapter;
    private HDVCRPresenter hdvcrPresenter;
    /**
     * Serial of the recorder, needed by the bind request in onClick; when the extra is missing the
     * page is finished during creation.
     */
    private String nvrSn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_switch_link_detail);
        ButterKnife.bind(this);
        // Created before initListView, which calls into it at once to request the camera list.
        hdvcrPresenter = new HDVCRPresenter(this);
        //获取数据，
        initData();
        //请求数据
        initListView();
    }

    private void initData() {
        nvrSn = getIntent().getStringExtra("nvrSn");
        if (nvrSn == null) {
            this.finishWithAnimation();
        }
    }

    //初始化列表
    private void initListView() {
        setTitleName("可关联摄像机");
        setRightButtonText("确定");
        setRightButtonClickListener(this);

        hdvcrPresenter.nvripcUsable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusCanBindDevice event) {
        // Other event types and unsuccessful results are ignored, so the list stays empty and the
        // adapter stays null until a successful load.
        if (event.getTrue() && "getUnBindCameraDevices".equals(event.getType())) {
            linkDevices = event.getLinkDevices();
            //绑定Adapter
            selectUnBindCameraDeviceAdapter = new SelectUnBindCameraDeviceAdapter(this, linkDevices, lvLinkDetail);
            lvLinkDetail.setAdapter(selectUnBindCameraDeviceAdapter);
            //设置listView的点击事件模式(多选模式)
            lvLinkDetail.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // 列表点击事件
            lvLinkDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // In multiple-choice mode the ListView updates its checked items on a click;
                // refreshing the adapter, which was given the ListView, redraws the rows after
                // that change.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 刷新适配器
                    selectUnBindCameraDeviceAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDuoLianConfig(EventBusString event) {
        // Any other string type is ignored; setResult comes before finish so the starting activity
        // receives RESULT_OK.
        if ("bindCamera".equals(event.getType())) {
            setResult(RESULT_OK);
            this.finish();
        }
    }


    // ToolBar的右侧按钮的点击事件
    @Override
    public void onClick(View v) {
        //获得 选中的绑定摄像机，列表未加载时为空
        UnBindCamera cameraToBind = selectUnBindCameraDeviceAdapter != null
                ? selectUnBindCameraDeviceAdapter.getSelectBindCamera() : null;
        // A null selection, including the case where no list has been loaded yet, only shows a
        // prompt and sends no request.
        if (cameraToBind != null) {
            //进行绑定
            hdvcrPresenter.nvripcAdd(nvrSn, cameraToBind.getDeviceId());
        } else {
            ToastUtils.showShort(this, "请选择关联设备");
        }
    }
}
