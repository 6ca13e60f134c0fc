/*
 * Lists the locally stored hubs whose ids arrive in the "needUpdateList" intent extra and lets the
 * user pick several of them for upgrade. Row 0 of the list acts as select-all. Selection is
 * tracked by the ListView's checked items, and the adapter is given the list view. When the
 * toolbar's confirm button is pressed, each hub in the adapter's current list whose status is "1"
 * is sent to PersonalCentrePresenter for upgrade. If at least one hub is sent, a notice dialog is
 * shown.
 */
package com.brivora.ethome.view.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbenor.bean.Gw;
import com.calbenor.util.GwDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.UpdateGwListAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.presenter.PersonalCentrePresenter;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关列表界面，可多选，主要用于网关升级
 */
public class SmartCenterUpdateActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView lv_need_update_gwlist;
	private UpdateGwListAdapter updateGwListAdapter;
	private PersonalCentrePresenter personalCentrePresenter;
	private static final String TAG = "SmartCenterUpdateActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updata);
		personalCentrePresenter = new PersonalCentrePresenter(this);
		List<String> needUpdateList = getIntent().getStringArrayListExtra(
				"needUpdateList");
		lv_need_update_gwlist = (ListView) findViewById(R.id.lv_need_update_gwlist);
		setTitleName("选择智慧中心");
		setRightButtonText("确定");
		setRightButtonClickListener(this);
		// 获取本地网关表中的数据
		List<Gw> allData = GwDaoHelper.getInstance(this).getAllData();
		List<Gw> needUpdateGwList = new ArrayList<Gw>();

		// The result follows the order of the local table. A hub is added once for each matching
		// id, so a duplicated id adds the hub twice.
		for (Gw gw : allData) {
			for (String id : needUpdateList) {
				if (id.equals(gw.getGwId())) {
					needUpdateGwList.add(gw);
				}
			}
		}

		updateGwListAdapter = new UpdateGwListAdapter(this, needUpdateGwList,
				lv_need_update_gwlist);
		lv_need_update_gwlist.setAdapter(updateGwListAdapter);
		lv_need_update_gwlist.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		lv_need_update_gwlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 第0项为全选
				if (position == 0) {
					boolean isChecked = lv_need_update_gwlist
							.isItemChecked(position);
					// Copies row 0's new checked state to every hub row.
					for (int i = 1; i <= needUpdateGwList.size(); i++) {
						lv_need_update_gwlist.setItemChecked(i, isChecked);
					}
				} else {
					// If select-all was on, a click on any hub row turns select-all off.
					if (lv_need_update_gwlist.isItemChecked(0)) {
						lv_need_update_gwlist.setItemChecked(0, false);
					} else {
						// Otherwise it counts the checked hub rows. When all are checked, for
						// example 3 of 3, select-all is turned on.
						int count = 0;
						for (int i = 1; i <= needUpdateGwList.size(); i++) {
							if (lv_need_update_gwlist.isItemChecked(i)) {
								count++;
							}
						}
						if (count == needUpdateGwList.size()) {
							lv_need_update_gwlist.setItemChecked(0, true);
						}
					}
				}
				// Redraws the rows so they match the new checked states.
				updateGwListAdapter.notifyDataSetChanged();
			}
		});
	}

	private void updateGw() {
		List<Gw> currentList = updateGwListAdapter.getCurrentList();
		int count = 0;
		for (Gw gw : currentList) {
			if ("1".equals(gw.getStatus())) {
				count++;
				// One upgrade request is sent for each hub with status "1".
				personalCentrePresenter.updateGw(gw);
			}
		}
		// If no hub qualifies, a toast is shown and no dialog appears.
		if (count == 0) {

			ToastUtils.showShortToast(this, "请选择需要升级的智慧中心");
		} else {
			showWaitDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_toolbar_right:
			updateGw();
			break;
		}
	}

	/**
	 * 弹出确认框
	 */
	private void showWaitDialog() {
		// The dialog has a single button that only closes it; it does not follow the upgrade's
		// progress.
		final NormalDialog dialog = DialogUtils.createConfirmDialog(this);
		dialog.btnText("确定").content("升级中，请耐心等待五分钟，为避免出现错误，升级过程中不要进行其他操作").show();
		dialog.setOnBtnClickL(new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
			}

		});
	}

}
