/*
 * Lets the user pick rooms and scenes to share from a list passed in as "roomList", then asks for
 * the recipient's phone number in a dialog and posts the share request. On confirm, getRoomIdList
 * splits the checked ShareDevice rows into two comma-separated id strings, roomIds and sceneIds,
 * and the dialog opens only if at least one of them is non-empty. The dialog's confirm button
 * checks the number with ETStrUtils.isMobileNO and sends toMobilephone, plus whichever id strings
 * are non-empty, to api_url_share_add. A successful result closes both the dialog and the page.
 */
package com.brivora.ethome.view.choose;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SelectShareDeviceAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.ShareDevice;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SelectRoomToShareActivity extends BaseActivity {
    private SelectShareDeviceAdapter selectRoomToShareAdapter;
    //分享的房间列表
    private List<ShareDevice> shareDevices;
    @BindView(R.id.roomToShare)
    ListView listView;
    //房间id
    private String roomIds;
    //场景id
    private String sceneIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_room_to_share);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleName("选择房间分享");
        setRightButtonText("确定");
        // The extra is cast without a check. The same list backs the adapter, so ListView
        // positions line up with shareDevices indices in getRoomIdList.
        shareDevices = (List<ShareDevice>) getIntent().getSerializableExtra("roomList");
        selectRoomToShareAdapter = new SelectShareDeviceAdapter(this, listView, shareDevices);
        listView.setAdapter(selectRoomToShareAdapter);
        //设置是多选
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the rows so each shows its toggled checked state.
                selectRoomToShareAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.bt_toolbar_right)
    public void onClick(View v) {
        if (v.getId() == R.id.bt_toolbar_right) {
            // Rebuilds both id strings from the current checks on every press, so selections from
            // an earlier press do not carry over.
            getRoomIdList();
            if (roomIds.length() > 0 || sceneIds.length() > 0) {
                showDlg();
            } else {
                ToastUtils.showShort(this, "请选择房间");
            }
        }
    }

    private void showDlg() {
        final AlertDialog dlg;
        dlg = new AlertDialog.Builder(this).create();
        // Clearing this flag and giving the dialog a placeholder EditText keep its window able to
        // show the soft keyboard. The EditText in the custom layout, swapped in after show, needs
        // that keyboard.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dlg.setView(new EditText(this));
        dlg.show();
        //关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        Window window = dlg.getWindow();
        //自定义布局应该在这里添加，要在dialog.show()的后面
        window.setContentView(R.layout.jph_order_edit_money_dialog);
        window.setGravity(Gravity.CENTER);
        TextView title = window.findViewById(R.id.title);
        final EditText edittext = window.findViewById(R.id.edittext);
        TextView confirm = window.findViewById(R.id.confirm);
        TextView cancel = window.findViewById(R.id.cancel);
        title.setText("请输入分享对象手机号:");
        edittext.requestFocus();
        edittext.setSingleLine();
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Runs once after 500 ms to bring up the keyboard for the number field. The task then
        // cancels the timer, so no further runs follow.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edittext.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edittext, 0);
                timer.cancel();
            }

        }, 500);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = edittext.getText().toString();
                // An invalid number only shows a toast; the dialog stays open for another try.
                if (ETStrUtils.isMobileNO(mobile)) {
                    HashMap paramsMap = new HashMap();
                    paramsMap.put("toMobilephone", mobile);
                    // Empty id strings are left out of the params rather than sent as blank
                    // values.
                    if (roomIds.length() > 0) {
                        paramsMap.put("roomIds", roomIds);
                    }
                    if (sceneIds.length() > 0) {
                        paramsMap.put("sceneIds", sceneIds);
                    }

                    // The request reads roomIds and sceneIds as they were when the dialog was
                    // opened, since nothing changes them while it is showing.
                    PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_share_add).setParams(paramsMap);
                    postRequest.setProgressDialog(progressDialog);
                    postRequest.execute(new ModelBaseCallBack() {
                        @Override
                        public void sendSuccess(ETResultMapModel etResultMapModel) {
                            // On success the dialog is cancelled before the page finishes. A
                            // failed process result is shown as a toast and leaves the dialog
                            // open.
                            if (etResultMapModel.isProcessResult()) {
                                ToastUtils.showShort(SelectRoomToShareActivity.this, "分享成功");
                                dlg.cancel();
                                finishWithAnimation();
                            } else {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(SelectRoomToShareActivity.this, etResultMapModel.getErrorMsg());
                            }
                        }

                        @Override
                        public void sendFail() {

                        }
                    });
                } else {
                    ToastUtils.showShort(SelectRoomToShareActivity.this, "请输入正确的手机号码");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * For example, checked rows with ids 5 (room), 7 (scene) and 9 (room), plus an unchecked row
     * 4, give roomIds "5,9" and sceneIds "7". The first id in each string stands alone, and later
     * ids are prefixed with a comma.
     */
    private void getRoomIdList() {
        roomIds = "";
        sceneIds = "";
        for (int i = 0; i < shareDevices.size(); i++) {
            if (listView.isItemChecked(i)) {
                // A checked row whose id is 0 adds nothing to either string, so a selection made
                // only of such rows still counts as empty.
                if (shareDevices.get(i).getId() != 0) {
                    if (!shareDevices.get(i).isScene()) {
                        if (roomIds.length() == 0) {
                            roomIds = String.valueOf(shareDevices.get(i).getId());
                        } else {
                            roomIds = roomIds + ',' + shareDevices.get(i).getId();
                        }
                    } else {
                        if (sceneIds.length() == 0) {
                            sceneIds = String.valueOf(shareDevices.get(i).getId());
                        } else {
                            sceneIds = sceneIds + ',' + shareDevices.get(i).getId();
                        }
                    }
                }
            }
        }
        LogUtils.logD("---------roomIds:" + roomIds + "------------sceneIds:" + sceneIds);
    }
}
