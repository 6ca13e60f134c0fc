/*
 * Shows the current user's stored messages, looked up by the phone number of ETApplication's user,
 * in a pull-to-refresh list loaded in pages of 20. It supports marking a message read, deleting
 * one with a long press, and an edit mode with checkboxes, select-all and batch delete. Creation
 * runs initObject, initData, initUi and setListener in that order, and onStart then applies the
 * edit-mode layout through setUi. After each change the shared myMessages list and the isEdit flag
 * are handed to the adapter together, while currenPageNum and isNoMore control paging. Mode
 * changes and deletions post a PostMsg on EventBus and show or hide the activity's bottom bar.
 */
package com.brivora.ethome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calbenor.bean.MyMessage;
import com.calbenor.util.MyMessageDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.MyMessageListAdapter;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseFragment;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.diyview.pulltorefresh.IPullToRefresh;
import com.brivora.ethome.diyview.pulltorefresh.LoadingLayout;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshBase;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshFooter;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshHeader;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshListView;
import com.brivora.ethome.domain.PostMsg;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.MainActivity;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    private PullToRefreshListView listView;
    private TextView my_message_edit, my_message_select_all, delete_device_all;
    private MyMessageDaoHelper myMessageDaoHelper;
    private MyMessageListAdapter myMessageListAdapter;
    // 判断当前是否显示复选框
    private boolean isEdit;
    private List<MyMessage> myMessages;
    private boolean isSelectedAll;
    private MainActivity mainActivity;
    private DialogLoad progressDialog;
    /**
     * Total message count for the user, taken by initData; loadMoreMessage passes it as the size
     * argument of the paged query.
     */
    private int messageSize;
    /**
     * Next page number to request; each query passes the current value and then increments it, so
     * after the first load it holds 2.
     */
    private int currenPageNum = 1;
    private boolean isNoMore = true;   // 是否还有更多信息，默认为没有


    /**
     * The DAO must exist before initData reads from it, and initData must fill myMessages before
     * initUi builds the adapter from it; the context is cast to MainActivity, so the fragment only
     * works inside that activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mainActivity = (MainActivity) inflater.getContext();
        initObject();
        initData();
        View view = inflater.inflate(R.layout.fragment_my_message, container, false);
        initUi(view);
        setListener();
        return view;
    }

    private void initObject() {
        progressDialog = new DialogLoad(context);
        myMessageDaoHelper = MyMessageDaoHelper.getInstance(context);
    }

    private void initUi(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        my_message_edit = (Button) view.findViewById(R.id.my_message_edit);
        my_message_select_all = (Button) view.findViewById(R.id.my_message_select_all);
        delete_device_all = (TextView) view.findViewById(R.id.delete_device_all);
        myMessageListAdapter = new MyMessageListAdapter(context, isEdit, myMessages);
        listView.setAdapter(myMessageListAdapter);

        // The header layout shows the last refresh time; the footer uses the style meant for the
        // no-more-items state.
        listView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                return (headerOrFooter) ? new PullToRefreshHeader(context) : new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
            }
        });
        // BOTH enables a pull at the top, which reloads, and a pull at the bottom, which loads the
        // next page; the isHeader flag tells the two apart.
        listView.setMode(IPullToRefresh.Mode.BOTH);
        listView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean isHeader) {
                if (isHeader) {  // 头部刷新
                    refreshMyMessage();
                } else {    // 底部刷新
                    if (!isNoMore) {
                        loadMoreMessage();
                    } else {
                        ToastUtils.showShort(context, "没有更多消息");
                        // With nothing to load, the footer spinner is still stopped after one
                        // second so the list does not stay in the refreshing state.
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listView.isRefreshing())
                                    listView.onRefreshComplete();
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    /**
     * Reloads the first page from the database; the count here is a local value, so messageSize
     * keeps the total from the last initData. The flag is only cleared when more than 20 messages
     * exist and is never set back to true here.
     */
    private void refreshMyMessage() {
        int size = myMessageDaoHelper.getAllMyMessageByPhNum(ETApplication.getInstance().getUser_2().getPhoneNum()).size();  // 总消息数
        if (size > 20) {
            isNoMore = false;
        }
        LogUtils.logD("总消息数目：" + size);
        currenPageNum = 1;
        // Passes page 1 and leaves currenPageNum at 2, so the next bottom pull asks for page 2.
        myMessages = myMessageDaoHelper.getAllMyMessageByPhNumAndLimit(ETApplication.getInstance().getUser_2().getPhoneNum(), size, currenPageNum++);
        myMessageListAdapter.updateMessage(isEdit, myMessages);

        // 加载完成后触发
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check skips the work if the refresh already ended; kk gives the hour as 1–24
                // in the time shown on every header layout.
                if (listView.isRefreshing()) {
                    CharSequence time = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
                    for (LoadingLayout header : listView.getLoadingLayoutProxy(true, false).getLayouts()) {
                        ((PullToRefreshHeader) header).setLastRefreshTime(":" + time);
                    }
                    listView.onRefreshComplete();
                }
            }
        }, 1000);
    }

    /**
     * Appends the next page to myMessages. For example, with 45 messages, page 2 returns 20 rows
     * and more stay available, while page 3 returns 5 rows and sets isNoMore.
     */
    private void loadMoreMessage() {
        List<MyMessage> myMessageLarge = myMessageDaoHelper.getAllMyMessageByPhNumAndLimit(ETApplication.getInstance().getUser_2().getPhoneNum(), messageSize, currenPageNum++);
        // A null or empty result also ends paging and shows the no-more toast.
        if (myMessageLarge != null && myMessageLarge.size() > 0) {
            if (myMessageLarge.size() < 20) {
                isNoMore = true;
            } else {
                isNoMore = false;
            }
            myMessages.addAll(myMessageLarge);
            myMessageListAdapter.updateMessage(isEdit, myMessages);
        } else {
            isNoMore = true;
            ToastUtils.showShort(context, "没有更多消息");
        }
        // 加载完成后触发
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        }, 1000);
    }

    /**
     * Resets paging and loads page 1. More than 20 messages turn on bottom loading, but 20 or
     * fewer leave isNoMore as it was, which is true unless it was cleared before.
     */
    private void initData() {
        messageSize= myMessageDaoHelper.getAllMyMessageByPhNum(ETApplication.getInstance().getUser_2().getPhoneNum()).size();
        if(messageSize > 20) {
            isNoMore = false;
        }
        currenPageNum = 1;
        myMessages = myMessageDaoHelper.getAllMyMessageByPhNumAndLimit(ETApplication.getInstance().getUser_2().getPhoneNum(), messageSize, currenPageNum++);
    }

    private void setListener() {
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        my_message_edit.setOnClickListener(this);
        my_message_select_all.setOnClickListener(this);
        delete_device_all.setOnClickListener(this);

    }

    /**
     * Reapplies the views for the current isEdit each time the fragment starts, so coming back in
     * edit mode keeps the delete and select-all buttons and hides the bottom bar.
     */
    @Override
    public void onStart() {
        super.onStart();
        setUi();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions here are one higher than adapter indexes, so list position 1 is adapter item
        // 0; the same offset is used for myMessages.
        MyMessage tempMessage = myMessageListAdapter.getItem(position - 1);
        if (!isEdit) {  // 不显示复选框，标记为已读
            // Outside edit mode a tap marks the message shown, also flips its selection flag,
            // saves it through the DAO and posts PostMsg(false).
            tempMessage.setShowed(true);
            tempMessage.setIsSelected(!tempMessage.getIsSelected());
            myMessages.get(position - 1).setShowed(true);
            myMessageDaoHelper.updateData(tempMessage);
            EventBus.getDefault().post(new PostMsg(false));
        } else { // 显示复选框，isSelected取反
            // 获取之前的状态
            Boolean beforeSelected = tempMessage.getIsSelected();
            tempMessage.setIsSelected(!beforeSelected);
            myMessages.get(position - 1).setIsSelected(!beforeSelected);
        }
        myMessageListAdapter.updateMessage(isEdit, myMessages);

    }


    /**
     * Callable from outside the fragment. It reloads only when not editing, so checkbox selections
     * are kept during edit mode. The null checks cover calls made before the views exist.
     */
    public void updateMyMessage() {
        LogUtils.logD("FragmentMyMessage");
        if (!isEdit) {
            initData();
            if (myMessageListAdapter != null) {
                myMessageListAdapter.updateMessage(isEdit, myMessages);
            }
            if (listView != null)
                if (listView.isRefreshing())
                    listView.onRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        //  消息界面销毁时解除EventBus注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returning true consumes the long press, so no item click follows it. In edit mode the press
     * is consumed without a dialog.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        if (!isEdit) {
            final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(context);
            dialog.content(context.getString(R.string.is_delete_message)).show();
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, new OnBtnClickL() {
                // The confirm button deletes the row by id, then removes the same index from
                // myMessages so the list matches without a reload.
                @Override
                public void onBtnClick() {
                    myMessageDaoHelper.deleteData(myMessageListAdapter.getItem(position - 1).getId());
                    myMessages.remove(position - 1);
                    myMessageListAdapter.updateMessage(isEdit, myMessages);
                    EventBus.getDefault().post(new PostMsg(false));
                    dialog.dismiss();
                }
            });
        }
        return true;
    }

    /**
     * Leaves edit mode the same way the edit button does but keeps the selection flags; those are
     * cleared the next time the edit button is pressed.
     */
    public void backEdit() {
        isEdit = false;
        EventBus.getDefault().post(new PostMsg(false));
        mainActivity.showOrHideBottom(true);
        delete_device_all.setVisibility(View.GONE);
        my_message_select_all.setVisibility(View.GONE);
        my_message_edit.setText(R.string.edit);
        myMessageListAdapter.updateMessage(isEdit, myMessages);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_message_edit:// 编辑并管理消息
                // 取消此前选择的消息
                for (int i = 0; i < myMessages.size(); i++) {
                    myMessages.get(i).setIsSelected(false);
                }
                if (!isEdit) {  //编辑，显示复选框以及完成
                    isEdit = true;
                    EventBus.getDefault().post(new PostMsg(true));
                    mainActivity.showOrHideBottom(false);

                    delete_device_all.setVisibility(View.VISIBLE);
                    my_message_select_all.setVisibility(View.VISIBLE);
                    my_message_edit.setText(R.string.cancel);
                } else {  // 退出编辑模式
                    isEdit = false;
                    EventBus.getDefault().post(new PostMsg(false));
                    mainActivity.showOrHideBottom(true);
                    delete_device_all.setVisibility(View.GONE);
                    my_message_select_all.setVisibility(View.GONE);
                    my_message_edit.setText(R.string.edit);
                }
                myMessageListAdapter.updateMessage(isEdit, myMessages);
                break;
            case R.id.my_message_select_all:// 全选
                // Each tap alternates between checking and clearing every message; the delete
                // button reads this flag before deleting the checked messages.
                isSelectedAll = !isSelectedAll;
                // The flag has already been flipped at this point, so a tap on an empty list still
                // changes what the delete button will do next.
                if (myMessages == null || myMessages.size() <= 0) {
                    return;
                }
                for (int i = 0; i < myMessages.size(); i++) {
                    myMessages.get(i).setIsSelected(isSelectedAll);
                }
                myMessageListAdapter.updateMessage(isEdit, myMessages);
                break;
            // 删除仅在复选框显示时会触发
            case R.id.delete_device_all:// 删除已选择的消息
                // An empty list only shows a toast; the progress dialog is never shown.
                if (myMessages.size() < 1) {
                    ToastUtils.showShortToast(context, "无可删除消息");
                } else {
                    ProgressUtils.showProgressDialog(progressDialog);
                    // In this branch no count is kept, so if every message was unchecked by hand
                    // the code still reloads and leaves edit mode without the please-choose
                    // prompt.
                    if (isSelectedAll) { // 是否全部选择
                        // With everything selected, each loaded message still checked is
                        // deleted by id.
                        for (MyMessage message : myMessages) {
                            if (message.getIsSelected()) {
                                myMessageDaoHelper.deleteData(message.getId());
                            }
                        }
                    } else {// 选择了某些
                        int number = 0;
                        for (int i = 0; i < myMessages.size(); i++) {
                            if (myMessages.get(i).getIsSelected()) {  // 选择则需要删除
                                number += 1;
                                myMessageDaoHelper.deleteData(myMessages.get(i).getId());

                            }
                        }
                        // With nothing checked, the dialog is closed and edit mode stays on so the
                        // user can pick messages.
                        if (number == 0) {
                            ProgressUtils.dismissProgressDialog(progressDialog);
                            ToastUtils.showShortToast(context, context.getString(R.string.please_choose_your_delete_message));
                            return;
                        }
                    }
                    // initData reloads the count and page 1 from the database, which resets paging
                    // after the delete.
                    initData();
                    isEdit = false;
                    delete_device_all.setVisibility(View.GONE);
                    my_message_select_all.setVisibility(View.GONE);
                    my_message_edit.setText(R.string.edit);
                    myMessageListAdapter.updateMessage(isEdit, myMessages);
                    EventBus.getDefault().post(new PostMsg(false));
                    mainActivity.showOrHideBottom(true);
                    ProgressUtils.dismissProgressDialog(progressDialog);
                }
                break;
        }
    }

    /**
     * Sets the buttons and bottom bar only from isEdit; the views come from initUi, so this needs
     * onCreateView to have run first.
     */
    private void setUi() {
        delete_device_all.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        my_message_select_all.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        my_message_edit.setText(isEdit ? R.string.cancel : R.string.edit);
        mainActivity.showOrHideBottom(isEdit ? false : true);
    }
}
