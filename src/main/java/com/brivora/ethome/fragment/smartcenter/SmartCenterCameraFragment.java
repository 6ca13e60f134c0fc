/*
 * Shows the user's cameras in a two-column grid, fetched through CameraControlPresenter on resume,
 * when the fragment becomes visible or when addCameraToFragment is called. Results come back in
 * getAllUserCameraSuccess, which sorts and filters the list before handing it to the adapter. A
 * tap hides a shown delete icon, opens pairing for the slot past the last camera, or checks the
 * camera's online state on a worker thread before opening its control screen. A long press shows
 * the item's delete icon and sets isLongClick, and hideDel clears such icons. onAttach must run
 * first, since it creates the presenter, dialog and SDK handle.
 */
package com.brivora.ethome.fragment.smartcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galaxywind.utils.VibratorUtil;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.MyCameraRoomAdapter;
import com.brivora.ethome.base.BaseFragment;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.presenter.CameraControlPresenter;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.camera.HaiKangCameraControlActivity;
import com.brivora.ethome.view.pair.TipBeforePairActivity;
import com.brivora.ethome.viewinterface.CameraInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SmartCenterCameraFragment extends BaseFragment implements MyCameraRoomAdapter.OnRecyclerViewLongItemClickListener,
		MyCameraRoomAdapter.OnRecyclerViewItemClickListener, CameraInterface {

	/**
	 * Request code for the pairing flow started from the trailing add slot.
	 */
	private static final int Add_CAMERA = 111;
	/**
	 * Request code for the camera control activity.
	 */
	private static final int CAMERA_DETAIL = 122;
	private List<ETDevice> cameraList;
	private DialogLoad dialogLoad;
	private RecyclerView my_recycler_view;
	private MyCameraRoomAdapter myCameraRoomAdapter;
	private HashMap<Integer, Boolean> isHaveDelButton;
	EZOpenSDK mEZOpenSDK;
	public boolean isLongClick;
	private CameraControlPresenter cameraControlPresenter;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		dialogLoad = new DialogLoad(context);
		mEZOpenSDK = EZOpenSDK.getInstance();
		cameraControlPresenter = new CameraControlPresenter(context, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		isHaveDelButton = new HashMap<>();
		View view = inflater.inflate(R.layout.fragment_camera_room, container, false);
		my_recycler_view = (RecyclerView) view.findViewById(R.id.my_recycler_view);
		my_recycler_view.setLayoutManager(new GridLayoutManager(context, 2));
		// cameraList may still be null here; the fetched list reaches the adapter later through
		// getAllUserCameraSuccess.
		myCameraRoomAdapter = new MyCameraRoomAdapter(context, cameraList);
		my_recycler_view.setAdapter(myCameraRoomAdapter);
		myCameraRoomAdapter.setOnItemClickListener(this);
		myCameraRoomAdapter.setOnLongItemClickListener(this);
		myCameraRoomAdapter.updateUi(cameraList);
		return view;
	}

	public void addCameraToFragment() {

		cameraControlPresenter.getAllUserCamera();

	}

	@Override
	public void onResume() {
		// Refetches on every resume so the grid reflects changes made while another screen was on
		// top.
		cameraControlPresenter.getAllUserCamera();
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			// setUserVisibleHint can run before onAttach, when the presenter does not exist yet.
			if (cameraControlPresenter != null) {
				cameraControlPresenter.getAllUserCamera();
			}
		}

	}

	/**
	 * 按顺序排列最新的摄像头列表
	 */
	private void sortCameraList() {
		if (cameraList != null && cameraList.size() > 0) {
			// 升序

			Collections.sort(cameraList, new Comparator<ETDevice>() {
				@Override
				public int compare(ETDevice lhs, ETDevice rhs) {

					// Orders are numeric strings compared ascending, so orders "3", "1", "2" sort
					// to 1, 2, 3; a non-numeric order throws NumberFormatException.
					if (Integer.parseInt(lhs.getCameraOrder()) > Integer.parseInt(rhs.getCameraOrder())) {
						return 1;
					}
					else if (Integer.parseInt(lhs.getCameraOrder()) == Integer.parseInt(rhs.getCameraOrder())) {
						return 0;
					}
					else {
						return -1;
					}

				}

			});

			// Matches are collected and removed afterwards, because removing inside the for-each
			// would throw ConcurrentModificationException.
			List<ETDevice> needRemoveList = new ArrayList<>();
			for (ETDevice eTDevice : cameraList) {
				if (eTDevice.getCameraFirm().equals("Easycam")) {
					needRemoveList.add(eTDevice);
				}
			}
			cameraList.removeAll(needRemoveList);


		}
	}

	@Override
	public void onLongItemClick(View v, int position) {
		// A position equal to the list size is the trailing add slot, so a long press there does
		// nothing.
		if (cameraList != null && position!=cameraList.size()){
			VibratorUtil.Vibrate(getActivity(), 70);
			ImageView delIcon=(ImageView)v.findViewById(R.id.red_delete_icon);
			isLongClick=true;
			delIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(View v, int position) {

			final ImageView delIcon = (ImageView) v.findViewById(R.id.red_delete_icon);
			// A tap on an item whose delete icon is showing only hides that icon.
			if (delIcon != null && delIcon.getVisibility() == View.VISIBLE) {
				isHaveDelButton.put(position, false);
				delIcon.setVisibility(View.INVISIBLE);
			}
			else{
				if (cameraList != null && position != cameraList.size()) {
					// If another item's delete icon was showing, this tap just dismisses it and
					// opens nothing.
					if (hideDel(true) == false) {
						return;
					}
					final ETDevice eTDevice = cameraList.get(position);
					ProgressUtils.showProgressDialog(dialogLoad);
					gotoCameraDetailPage(eTDevice, position);
				}
				else {
					startActivityForResultWithAnim(new Intent(context, TipBeforePairActivity.class).putExtra("flag", "AddCameraToFragment")
							.putExtra("requestedTypeId", "00c0"), Add_CAMERA);
				}
			}
	}

	private void gotoCameraDetailPage(ETDevice eTDevice, int position) {

		checkHaiKangCameraStatus(eTDevice, position);
	}

	private void checkHaiKangCameraStatus(final ETDevice device, final int position) {


		// getDeviceInfo is a blocking network call, so it runs on the thread pool rather than the
		// UI thread.
		ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
			@Override
			public void run() {
				try {
					// A status of 1 opens the control screen; any other status shows the offline
					// toast.
					if (EZOpenSDK.getInstance().getDeviceInfo(device.getDeviceProperty()).getStatus() == 1) {
						runOnUiThreadDismissDialog(null);
						// The stored password is decoded before it is passed along with the device
						// identifiers.
						startActivityForResultWithAnim( new Intent(context, HaiKangCameraControlActivity.class).
												putExtra("devicePassword", Base64Utils.deCodePassword(device.getDevicePassword())).
												putExtra("dId", device.getId()).putExtra("deviceId", device.getDeviceId()).putExtra("roomId", device.getRoomId()).
												putExtra("position", position).putExtra("typeId", device.getActualDeviceTypeId()).putExtra("deviceProperty", device.getDeviceProperty()),
										CAMERA_DETAIL);
					}
					else {
						runOnUiThreadDismissDialog("设备不在线");
					}

				}
				catch (BaseException e) {
					// Any SDK BaseException is reported to the user as a network failure.
					runOnUiThreadDismissDialog(context.getString(R.string.network_not_work));
					e.printStackTrace();
				}
			}
		});
	}

	private void runOnUiThreadDismissDialog(final String tips) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (tips != null) {
					ToastUtils.showShortToast(context, tips);
				}
				ProgressUtils.dismissProgressDialog(dialogLoad);
			}
		});
	}

	@Override
	public void getAllUserCameraSuccess(List<ETDevice> cameraList) {
		// Keeps the presenter's list itself, so sorting and filtering change that list in place.
		this.cameraList = cameraList;
		sortCameraList();
		myCameraRoomAdapter.updateUi(this.cameraList);
	}

	@Override
	public void getAllUserCameraFail(String errMsg) {

	}

	/**
	 * Walks indices up to the list size but reads attached children, so indices past the visible
	 * items return null and are skipped. With first true it stops at the first icon it hides,
	 * returns false and leaves isLongClick set; otherwise it hides every visible icon, clears
	 * isLongClick and returns true.
	 */
	public boolean hideDel(boolean first) {
		for (int i = 0; i < cameraList.size(); i++) {
			View child = my_recycler_view.getChildAt(i);
			if (child != null) {
				ImageView rdi = (ImageView)child.findViewById(R.id.red_delete_icon);
				if (rdi!=null&&rdi.getVisibility()==View.VISIBLE) {
					rdi.setVisibility(View.GONE);
					LogUtils.logD("ACTION_UP-onItemClick");
					if (first)
						return false;
				}
			}
		}
		isLongClick=false;
		return true;
	}
}
