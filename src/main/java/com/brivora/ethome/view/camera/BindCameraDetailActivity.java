/*
 * Shows the cameras linked to the NVR whose serial arrives as "nvrSn". HDVCRPresenter fetches them
 * with nvripcList, and the list comes back as an EventBusBindCameraDevice of type "nvripcList". A
 * long press on an entry owned by the current user offers to unlink it with nvripcDel, and a
 * successful delete triggers a fresh fetch. A tap past the last entry opens
 * CanBindCameraDevicesActivity, and any return from it refreshes the list.
 */
package com.brivora.ethome.view.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.BindCameraDeviceAdapter;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.BindCamera;
import com.brivora.ethome.domain.EventBusBindCameraDevice;
import com.brivora.ethome.presenter.HDVCRPresenter;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindCameraDetailActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

	@BindView(R.id.lv_link_detail)
	ListView lvLinkDetail;
	private BindCameraDeviceAdapter bindCameraDeviceAdapter;
	private List<BindCamera> linkDevices;
	private HDVCRPresenter hdvcrPresenter;
	private String nvrSn;
	/**
	 * Request code for the add screen. onActivityResult reloads the list whatever the result code.
	 */
	private static final int ADD_LINK_DEVICES = 0x0B;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_switch_link_detail);
		ButterKnife.bind(this);
		// Must run before initListView, because the fetch there needs nvrSn.
		initData();
		setTitleName("已关联摄像机");
		initListView();
		lvLinkDetail.setOnItemLongClickListener(this);
		lvLinkDetail.setOnItemClickListener(this);
	}

	private void initListView() {
		bindCameraDeviceAdapter = new BindCameraDeviceAdapter(this, linkDevices);
		lvLinkDetail.setAdapter(bindCameraDeviceAdapter);
		bindCameraDeviceAdapter.setDatas(linkDevices);
		hdvcrPresenter = new HDVCRPresenter(this);
		// The list is requested only when none is held yet.
		if (linkDevices == null) {
			hdvcrPresenter.nvripcList(nvrSn, "");
		}

	}

	private void initData() {
		nvrSn = getIntent().getStringExtra("nvrSn");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusBindCameraDevice eventBusBindCameraDevice) {
		// The type string tells a list reply from a delete reply. After a delete, the list is
		// fetched again rather than edited in place.
		if (eventBusBindCameraDevice.getTrue() && "nvripcList".equals(eventBusBindCameraDevice.getType())) {
			linkDevices = eventBusBindCameraDevice.getLinkDevices();
			bindCameraDeviceAdapter.setDatas(linkDevices);
		} else if (eventBusBindCameraDevice.getTrue() && "nvripcDel".equals(eventBusBindCameraDevice.getType())) {
            hdvcrPresenter.nvripcList(nvrSn, "");
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (linkDevices != null) {
			// A position equal to the list size is the row past the last entry, which is not a
			// linked camera.
			if (position != linkDevices.size()) {
				if (linkDevices.get(position).getUserId() == ETApplication.getInstance().getUser_2().getId()) {
					showDeleteDialog(linkDevices.get(position));
				} else {
					ToastUtils.showShort(this, "无法操作该关联设备");
				}
				// Returning true consumes the long press in every case, so onItemClick does not
				// also fire for it.
				return true;
			}
		}
		return true;
	}

	private void showDeleteDialog(final BindCamera linkDevice) {
		final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(this);
		dialog.content("确定取消关联吗").show();
		// The first button only closes the dialog; the second asks the presenter to delete the
		// link by its id.
		dialog.setOnBtnClickL(new OnBtnClickL() {
			@Override
            public void onBtnClick() {
				dialog.dismiss();
			}
		}, new OnBtnClickL() {
			@Override
            public void onBtnClick() {
                hdvcrPresenter.nvripcDel(String.valueOf(linkDevice.getId()));
                dialog.dismiss();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ADD_LINK_DEVICES) {
			hdvcrPresenter.nvripcList(nvrSn, "");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no list loaded, any tap opens the add screen.
		if (linkDevices == null || position == linkDevices.size()) {
			//跳转添加关联的设备
			Intent intent = new Intent(this, CanBindCameraDevicesActivity.class);
			intent.putExtra("nvrSn", nvrSn);
			startActivityForResultWithAnim(intent, ADD_LINK_DEVICES);
		}
	}
}
