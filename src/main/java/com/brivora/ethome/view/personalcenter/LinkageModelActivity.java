/*
 * Lists the linkage rules, with the adapter's last row acting as the entry for creating a new one.
 * The list starts from the SceneModelResult list passed in the intent and is replaced by whatever
 * getAllLinkages returns. Tapping a row opens the device list screen, either to build a rule or to
 * edit the chosen one, and a long press asks to delete it. Each return from a started screen
 * triggers a full reload, and so does a successful delete.
 */
package com.brivora.ethome.view.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.LinkageAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.presenter.LinkageModelPresenter;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.view.link.LinkageModelDeviceListActivity;
import com.brivora.ethome.viewinterface.LinkageModelInterface;
import com.brivora.ethome.viewinterface.LinkageSettingInterface;

import java.util.List;

/**
 * 智能管理-->联动模式
 */

public class LinkageModelActivity extends BaseActivity implements AdapterView.OnItemClickListener, LinkageModelInterface, AdapterView.OnItemLongClickListener, LinkageSettingInterface {
    private ListView linkage_lv;
    private LinkageAdapter linkageAdapter;
    private List<SceneModelResult> sceneModelResults;
    private LinkageModelPresenter linkageModelPresenter;
    /**
     * onActivityResult ignores this code and SETTING_LINKAGE alike and reloads for both.
     */
    private static final int ADD_LINKAGE_MODEL = 99;
    /***
     * 打开联动详情页的请求码
     */
    private static final int SETTING_LINKAGE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_model);
        initView();
        linkageModelPresenter = new LinkageModelPresenter(this);
        linkageModelPresenter.getAllLinkages();
    }

    private void initView() {
        linkage_lv = (ListView) findViewById(R.id.linkage_lv);
        setTitleName("联动模式");
        // Unchecked cast of the intent extra; getSerializableExtra gives null when the extra is
        // absent, and that null goes to the adapter as is.
        sceneModelResults = (List<SceneModelResult>) getIntent().getSerializableExtra("sceneModelResults");
        linkageAdapter = new LinkageAdapter(this);
        linkage_lv.setAdapter(linkageAdapter);
        linkageAdapter.setDatas(sceneModelResults);

        linkage_lv.setOnItemClickListener(this);
        linkage_lv.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last row is the new-rule entry and has no item in sceneModelResults; every other
        // position indexes that list directly.
        if (position == linkageAdapter.getCount() - 1) {
            //新建联动模式
            startActivityForResultWithAnim(new Intent(this, LinkageModelDeviceListActivity.class)
                    .putExtra("flag", "buildNewLinkageModel"), ADD_LINKAGE_MODEL);
        } else {
            //点击详情显示
            Intent intent = new Intent(this, LinkageModelDeviceListActivity.class);
            intent.putExtra("sceneModelResult", sceneModelResults.get(position));
            startActivityForResultWithAnim(intent,SETTING_LINKAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Reloads whatever the request or result code, including a cancelled return.
            linkageModelPresenter.getAllLinkages();
    }

    @Override
    public void getAllLinageModelSuccess(List<SceneModelResult> sceneModelResults) {
        // The field and the adapter get the same list, so click positions keep matching the items
        // shown.
        this.sceneModelResults = sceneModelResults;
        linkageAdapter.setDatas(sceneModelResults);
    }

    @Override
    public void getLinkDetailsFail(String message) {
        // This exact message is treated as a finished delete and triggers a reload; any other
        // message is shown as an error toast.
        if ("删除联动成功".equals(message)) {//删除联动后刷新页面，其它情况提示错误信息
            linkageModelPresenter.getAllLinkages();
        } else {
            ETHttpUtils.getInstance().handleErrorMessageByToast(this,message);
        }
    }

    @Override
    public void setLinkageStatusSuccess(String status) {
        // Only status "0000" counts as success; any other value goes to the error toast handler.
        if ("0000".equals(status)) {
            ToastUtils.showShort(this, "设置成功");
        }else {
            ETHttpUtils.getInstance().handleErrorMessageByToast(this, status);
        }
    }

    @Override
    public void getAllLinageModelFail(String message) {
        ETHttpUtils.getInstance().handleErrorMessageByToast(this,message);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        //删除联动模式
        if (position != linkageAdapter.getCount() - 1) {
            showDelLinkageDialog(sceneModelResults.get(position).getId());
        }
        return true;
    }

    /**
     * The first button only dismisses the dialog; the second deletes by id, then dismisses.
     */
    private void showDelLinkageDialog(final long linkageId) {
        final NormalDialog confirmCancelDialog = DialogUtils.createConfirmCancelDialog(this);
        confirmCancelDialog.content("确定删除该联动吗?").show();
        confirmCancelDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                confirmCancelDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                deleteLinkage(linkageId);
                confirmCancelDialog.dismiss();
            }
        });
    }

    private void deleteLinkage(long linkageId) {
        // The id is sent as its decimal string; the list refreshes once the delete message reaches
        // getLinkDetailsFail.
        linkageModelPresenter.linkDelete(linkageId + "");
    }

    @Override
    public void getLinkDetailsSuccess(SceneModelResult sceneModelResult) {

    }

    @Override
    public void setSwitchSuccess(String code, int position, String onoff) {

    }
}
