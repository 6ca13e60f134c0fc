/*
 * Lists the codes, cards or fingerprints stored on one lock and lets the user rename or delete
 * entries. onCreateView sends the first list request through SmartLockInfoPresenter, and pulling
 * the list down sends it again. Results come back as EventBus events on the main thread, which
 * rebuild lockPwds and pass it to the adapter. For the "code" type, a second request for the
 * temporary password follows, and its event appends more rows. Delete and rename success events
 * schedule a reload 3 seconds later through the shared runnable. EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.brivora.ethome.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.LockPwdListAdapter;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.diyview.pulltorefresh.IPullToRefresh;
import com.brivora.ethome.diyview.pulltorefresh.LoadingLayout;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshBase;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshFooter;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshHeader;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshListView;
import com.brivora.ethome.domain.ETResultArrayListModel;
import com.brivora.ethome.domain.ETResultLockTempPswModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.LockTempPwd;
import com.brivora.ethome.presenter.SmartLockInfoPresenter;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 锁列表fragment
 *
 */
public class LockFragment extends BaseDeviceControlFragment {

    /**
     * Assigned by ButterKnife.bind in onCreateView through LockFragment_ViewBinding.
     */
    @BindView(R.id.ll_pwd_list)
    PullToRefreshListView mLlPwdList;
    private SmartLockInfoPresenter smartLockInfoPresenter;
    private LockPwdListAdapter lockPwdListAdapter;
    /**
     * Backs the adapter and is replaced by a new list on each result. Click positions from the
     * list view are one higher than indexes here, so the click handlers subtract 1: the first
     * entry, at position 1, is index 0.
     */
    private List<LockTempPwd> lockPwds = new ArrayList<>();
    /**
     * Entry last tapped or long-pressed; the dialog confirm actions read its id and type, so a
     * click must set it before a dialog opens.
     */
    private LockTempPwd lockTempPwd;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String did;
    private String pwdType;
    private String managerpwd;
    /**
     * Set to true before each list request and cleared once the temporary password result is
     * applied, so only the first such event after a request appends rows.
     */
    private boolean isFrist = true;
    private DialogLoad progressDialog;
    private int scrolledY = 0;
    private int scrolledX = 0;
    /**
     * Created with the fragment; runs the delayed reload posted by setRefresh and by the success
     * events.
     */
    private Handler mHandler = new Handler();

    /**
     * The device id and type go into the arguments Bundle, and onCreate reads them back.
     */
    public static LockFragment newInstance(String did,String pwdType) {
        LockFragment fragment = new LockFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, did);
        args.putString(ARG_PARAM2, pwdType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending reload so it cannot run after the view and adapter are gone.
        mHandler.removeCallbacks(runnable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_pwd_list, container, false);
        ButterKnife.bind(this, view);
        smartLockInfoPresenter = new SmartLockInfoPresenter(getContext());
        getDeviceInfo();
        lockPwdListAdapter = new LockPwdListAdapter(getContext(), lockPwds);
        mLlPwdList.setAdapter(lockPwdListAdapter);
        setLockOnClickListener();
        isFrist = true;
        // Runs after the adapter is attached and with isFrist true, so the temporary password rows
        // for the "code" type are accepted.
        smartLockInfoPresenter.getPwdList(did,pwdType);
        progressDialog = new DialogLoad(getContext());
        return view;
    }

    private void setLockOnClickListener() {
        mLlPwdList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                lockTempPwd = lockPwds.get(position - 1);
                LogUtils.logD("--------onItemLongClick" + lockTempPwd.getPwdNote());
                // "codePsw" and "codeTempPsw" are the section rows added by the event handlers and
                // cannot be deleted; the long click is consumed (returns true) either way.
                boolean b = "codePsw".equals(lockTempPwd.getPwdType());
                boolean b1 = "codeTempPsw".equals(lockTempPwd.getPwdType());
                if (!b && !b1) {
                    showDeleteDialog(position);
                    return true;
                }
                return true;
            }
        });
        mLlPwdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lockTempPwd = lockPwds.get(position - 1);
                LogUtils.logD("--------onItemLongClick" + lockTempPwd.getPwdNote());
                boolean b = "codePsw".equals(lockTempPwd.getPwdType());
                boolean b1 = "codeTempPsw".equals(lockTempPwd.getPwdType());
                if (!b && !b1) {
                    // Any title other than "管理员密码" makes the dialog's confirm send a rename
                    // (updataPwdInfo) for lockTempPwd.
                    showEditMoneyDialog("别名");
                    return;
                }

            }
        });
        mLlPwdList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrolledX = view.getScrollX();
                    scrolledY = view.getScrollY();

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //下拉刷新
        mLlPwdList.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                // stopRefresh casts the start layouts to PullToRefreshHeader, so headers must stay
                // that class.
                if (headerOrFooter)
                    return new PullToRefreshHeader(context);
                else
                    return new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
            }
        });
        // Only pulling from the top triggers a refresh; the footer just shows the no-more style.
        mLlPwdList.setMode(IPullToRefresh.Mode.PULL_FROM_START);
        mLlPwdList.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean listScrolledY) {
                LogUtils.logD("---------刷新锁数据");
                // Resetting isFrist lets the temporary password rows be rebuilt for the new list.
                isFrist = true;
                smartLockInfoPresenter.getPwdList(did,pwdType);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventBus
        EventBus.getDefault().register(this);
        // Without arguments (not created through newInstance), did and pwdType stay null and are
        // sent as null in requests.
        if (getArguments() != null) {
            did = getArguments().getString(ARG_PARAM1);
            pwdType = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showDeleteDialog(final int position) {
        //所有提示框基本初始化
        final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(getContext());
        String content = "是否删除?";
        // The prompt follows the fragment's type: "card" gives the card wording, while an empty or
        // unknown type keeps the generic question.
        if(!TextUtils.isEmpty(pwdType)){
            if (pwdType.equals("code"))
                content = "是否删除该密码?";
            else if (pwdType.equals("card"))
                content = "是否删除该卡片?";
            else if (pwdType.equals("fingerprint"))
                content = "是否删除该指纹?";
        }
        dialog.content(content)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Confirming does not delete yet; it opens the input dialog for the admin
                // password, whose confirm sends delLockPwd.
                showEditMoneyDialog("管理员密码");
                dialog.dismiss();
            }
        });
    }

    //字符串编辑Dialog
    private void showEditMoneyDialog(final String value) {
        final AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
        // An AlertDialog without a text input blocks the soft keyboard through this flag. The
        // throwaway EditText set as its view and the cleared flag let the custom layout's edit
        // text get keyboard input.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        EditText mEditText = new EditText(getContext());
        dlg.setView(mEditText);
        dlg.show();
        Window window = dlg.getWindow();
        // The content is replaced only after show(), when the window exists; the layout must
        // provide title, edittext, confirm and cancel ids, or the casts below get null.
        window.setContentView(R.layout.jph_order_edit_money_dialog);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) window.findViewById(R.id.title);
        final EditText editText = (EditText) window.findViewById(R.id.edittext);
        final TextView confirm = (TextView) window.findViewById(R.id.confirm);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        title.setText("请输入" + value + ":");
        //默认弹出软键盘
        editText.requestFocus();
        editText.setSingleLine();
        editText.setSelection(editText.getText().length());

        //添加确定监听的方法
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editText.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.showShort(getContext(), "输入内容不能为空");
                    return;
                }
                // The title text also picks the action: "管理员密码" deletes, and any other value
                // renames.
                if ("管理员密码".equals(value)) {
                    // For example, "1234" passes and "12a4" is rejected, leaving the dialog open
                    // for another try.
                    if (!ETStrUtils.isOnlyNum(str)) {
                        ToastUtils.showShort(getContext(), "密码只能是纯数字");
                        return;
                    }
                    managerpwd = str;
                    smartLockInfoPresenter.delLockPwd(did, lockTempPwd.getPwdId(), lockTempPwd.getPwdType(), managerpwd);
                    dlg.cancel();
                } else {
                    smartLockInfoPresenter.updataPwdInfo(getTempPwdHashMap(str));
                    dlg.cancel();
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
     * Builds the rename request from the device id, the selected entry's id and type, and the new
     * note; lockTempPwd must already be set by a click.
     */
    public HashMap<String, String> getTempPwdHashMap(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("did", did);
        hashMap.put("pwdId", lockTempPwd.getPwdId());
        hashMap.put("pwdNote", str);
        hashMap.put("pwdType", lockTempPwd.getPwdType());
        return hashMap;
    }

    //结束刷新并记录刷新时间
    private void stopRefresh() {
        // Results from non-pull loads (first load, delayed reload) skip this, so the timestamp
        // changes only after a pull.
        if (mLlPwdList.isRefreshing()) {
            CharSequence time = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
            for (LoadingLayout layout : mLlPwdList.getLoadingLayoutProxy(true, false).getLayouts()) {
                ((PullToRefreshHeader) layout).setLastRefreshTime(":" + time);
            }
            mLlPwdList.onRefreshComplete();
        }
    }

    /**
     * The result's errorMsg says which list type it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ETResultArrayListModel<LockTempPwd> arrayListModel) {
        // The code list starts with a "codePsw" section row. The adapter is not updated here: the
        // temporary password handler appends its rows and then calls setDatas, so the list changes
        // only after that event.
        if ("code".equals(arrayListModel.getErrorMsg())) {//获取密码
            LogUtils.logD("------------code---获取锁密码成功,去获取临时密码");
            smartLockInfoPresenter.getPwdTemp(did);
            lockPwds = new ArrayList<>();
            LockTempPwd lockTempPwd = new LockTempPwd();
            lockTempPwd.setPwdType("codePsw");
            lockPwds.add(lockTempPwd);
            setLockType(arrayListModel.getResultMap(), "code");
            stopRefresh();
        } else if ("fingerprint".equals(arrayListModel.getErrorMsg())) {//指纹
            LogUtils.logD("------------fingerprint---获取锁密码成功");
            // Fingerprint and card lists have no section row and go to the adapter at once.
            lockPwds = new ArrayList<>();
            setLockType(arrayListModel.getResultMap(), "fingerprint");
            stopRefresh();
            lockPwdListAdapter.setDatas(lockPwds);
            ProgressUtils.dismissProgressDialog(progressDialog);
        } else if ("card".equals(arrayListModel.getErrorMsg())) {//卡列表
            LogUtils.logD("-----------card----获取锁密码成功");
            lockPwds = new ArrayList<>();
            setLockType(arrayListModel.getResultMap(), "card");
            stopRefresh();
            lockPwdListAdapter.setDatas(lockPwds);
            ProgressUtils.dismissProgressDialog(progressDialog);
        }
    }

    /**
     * Overwrites each entry's type with the requested one, so the click checks and delete request
     * see "code", "card" or "fingerprint". A null list leaves lockPwds unchanged.
     */
    private void setLockType(ArrayList<LockTempPwd> list, String str) {
        if (list != null) {
            for (LockTempPwd lockPwd : list) {
                lockPwd.setPwdType(str);
            }
            lockPwds.addAll(list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ETResultLockTempPswModel arrayListModel) {
        if ("getPwdTemp".equals(arrayListModel.getErrorMsg())) {
            // A repeated temporary password event for the same request is ignored, but the
            // progress dialog is still dismissed.
            if (isFrist) {
                isFrist = false;
                LogUtils.logD("---------------获取临时密码成功");
                LockTempPwd lockTempPwd1 = new LockTempPwd();
                // Adds the "codeTempPsw" section row, then the temporary password typed
                // "tempcode". The click checks block only the section rows, so this entry can be
                // renamed or deleted.
                lockTempPwd1.setPwdType("codeTempPsw");
                lockPwds.add(lockTempPwd1);
                if (arrayListModel.getResultMap() != null) {
                    LockTempPwd lockTempPwd = (LockTempPwd) arrayListModel.getResultMap();
                    if (lockTempPwd != null) {
                        lockTempPwd.setPwdType("tempcode");
                        lockTempPwd.setTempCode(true);
                        lockPwds.add(lockTempPwd);
                    }
                }
                lockPwdListAdapter.setDatas(lockPwds);
            }
            ProgressUtils.dismissProgressDialog(progressDialog);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        if ("delLockPwd".equals(eventBusString.getType())) {
            LogUtils.logD("---------------删除锁密码成功");
            // The list is not reloaded at once; the runnable fetches it again after 3000 ms.
            mHandler.postDelayed(runnable, 3000);
        } else if ("updataPwdInfo".equals(eventBusString.getType())) {
            LogUtils.logD("---------------更新锁密码信息成功");
            mHandler.postDelayed(runnable, 3000);
        }
    }
    /**
     * One shared instance, so the single removeCallbacks in onDestroyView cancels reloads posted
     * from every path.
     */
    private Runnable runnable = new Runnable(){
        @Override
        public void run() {
            isFrist = true;
            smartLockInfoPresenter.getPwdList(did,pwdType);
        }
    };

    /**
     * Shows the progress dialog and reloads after 3 seconds; a later fingerprint, card or
     * temporary password result dismisses the dialog.
     */
    public void setRefresh()
    {
        ProgressUtils.showProgressDialog(progressDialog);
        mHandler.postDelayed(runnable, 3000);
    }

}
