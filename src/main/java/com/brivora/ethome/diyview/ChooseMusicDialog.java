/*
 * Shows a bottom-anchored dialog listing a device's background-music tracks and lets the user pick
 * one or change the play mode. Tracks are fetched ten at a time through MusicControlPresenter, by
 * gateway or by web depending on ETUtils.requestByGW. addList, setNextSeq and setNoMore take page
 * results in: they append rows, move the page cursor and stop further loading. A tapped row closes
 * the dialog and is announced on EventBus. A mode change is only requested here; the label, icon
 * and currentMode change when a DeviceWebControlEvent or DeviceGWControlEvent arrives on the main
 * thread.
 */
package com.brivora.ethome.diyview;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calbenor.bean.Device;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SpaceItemDecoration;
import com.brivora.ethome.base.BaseRecyclerViewAdapter;
import com.brivora.ethome.diyview.recyclerview.MultiItemTypeAdapter;
import com.brivora.ethome.diyview.recyclerview.RecyclerViewViewHolder;
import com.brivora.ethome.domain.DeviceGWControlEvent;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceWebControlEvent;
import com.brivora.ethome.domain.MusicControlEvent;
import com.brivora.ethome.domain.MusicInfo;
import com.brivora.ethome.presenter.MusicControlPresenter;
import com.brivora.ethome.utils.DensityUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  选择播放列表Dialog
 */

public class ChooseMusicDialog extends DialogFragment {


    /**
     * Read from the arguments and compared with each row's name to decide where the playing marker
     * shows.
     */
    private String currentMusicName;
    private Device etDevice;

    /**
     * Start position sent with the next page request; reset to 0 in onCreateView and changed only
     * by setNextSeq, so without that call load-more asks for the same page again.
     */
    private int seqnum;
    /**
     * Page size; set to 10 in onCreateView and sent with every list request.
     */
    private int count;
    /**
     * Play mode as "0" to "3"; null, "-1" and any other value display like "0". It changes only
     * when a control event succeeds, so two taps before a reply both request the same next mode.
     */
    private String currentMode;


    @BindView(R.id.iv_current_music_mode)
    ImageView ivCurrentMusicMode;
    @BindView(R.id.tv_current_mode_name)
    TextView tvCurrentModeName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_refreshlayout)
    TwinklingRefreshLayout recyclerRefreshlayout;
    @BindView(R.id.tv_close_dialog)
    TextView tvCloseDialog;
    private View view;
    private MusicControlPresenter musicControlPresenter;
    private Context context;

    /**
     * Once true, load-more gestures show a toast and stop the indicator without sending a request.
     */
    boolean isNoMore = false;

    /**
     * Appends to the same list instance the adapter renders and closes the load-more indicator. It
     * must run after onCreateView, because it uses bound views and the adapter created there.
     */
    public void addList(List<MusicInfo> musicInfos) {
        this.musicInfos.addAll(musicInfos);
        recyclerRefreshlayout.finishLoadmore();
        musicInfoCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the presenter, toasts, dimension conversion and window sizing.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title area before the content view is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        seqnum = 0;
        count = 10;
        musicControlPresenter = new MusicControlPresenter(context);
        // getArguments() must hold a Device under "etDevice"; it is dereferenced for every
        // request.
        etDevice = (Device) getArguments().getSerializable("etDevice");
        currentMusicName = getArguments().getString("currentMusicName");
        currentMode = getArguments().getString("currentMode");
        view = inflater.inflate(R.layout.dialog_choose_music_list, container);
        // Binding must come before the next lines, which use the bound views.
        ButterKnife.bind(this, view);
        tvCurrentModeName.setText(getNameByMode(currentMode));
        ivCurrentMusicMode.setImageResource(getImgIdByMode(currentMode));
        initListView();
        // Turns off back-key and outside-touch cancelling; the key listener below restores
        // back-key dismissal, so outside taps do nothing.
        setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so the default handling does not also run;
                // every other key is left to normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else {// 如果不是back键正常响应
                    return false;
                }
            }
        });


        // First page request with seqnum 0 and count 10. The gateway path identifies the device by
        // type, device and gateway ids, the web path by its id.
        if (ETUtils.requestByGW(etDevice)) {
            musicControlPresenter.getBgMusicInfoListByGw(
                    etDevice.getTypeId(), etDevice.getDeviceId(), etDevice.getGwId(),
                    seqnum, count, 0);

        } else {
            musicControlPresenter.getBgMusicInfoListByWeb(etDevice.getId(), seqnum, count, 0);
        }

        return view;

    }

    /**
     * Maps a mode to its icon; null, "-1" and unknown values use the same icon as "0".
     */
    private int getImgIdByMode(String mode) {
        if (mode == null) {
            return R.mipmap.music_control_shunxubofang_grayx3;
        }
        switch (mode) {
            case "0":
                return R.mipmap.music_control_shunxubofang_grayx3;
            case "1":
                return R.mipmap.music_control_liebiaoxunhuan_grayx3;
            case "2":
                return R.mipmap.music_control_danquxunhuan_grayx3;
            case "3":
                return R.mipmap.music_control_suijibofang_grayx3;
            case "-1":
                return R.mipmap.music_control_shunxubofang_grayx3;
            default:
                return R.mipmap.music_control_shunxubofang_grayx3;

        }
    }

    /**
     * Same mapping as getImgIdByMode but for the label, for example "2" gives "单曲循环" and null
     * gives "顺序播放".
     */
    private String getNameByMode(String mode) {
        if (mode == null) {
            return "顺序播放";
        }
        switch (mode) {
            case "0":
                return "顺序播放";
            case "1":
                return "循环所有歌曲";
            case "2":
                return "单曲循环";
            case "3":
                return "随机播放";
            case "-1":
                return "顺序播放";
            default:
                return "顺序播放";
        }
    }


    private void initListView() {

        // The adapter created below and addList both work on this one list instance.
        musicInfos = new ArrayList<>();
        // Only pull-up loading is enabled; onRefresh is left empty.
        recyclerRefreshlayout.setEnableRefresh(false);
        recyclerRefreshlayout.setEnableLoadmore(true);
        recyclerRefreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (isNoMore) {
                    ToastUtils.showShort(context, "没有更多歌曲");
                    // The indicator must be closed here because no response will arrive to close
                    // it.
                    recyclerRefreshlayout.finishLoadmore();
                    return;
                }

                // Sends the same request as onCreateView, using whatever seqnum setNextSeq last
                // stored.
                if (ETUtils.requestByGW(etDevice)) {
                    musicControlPresenter.getBgMusicInfoListByGw(
                            etDevice.getTypeId(), etDevice.getDeviceId(), etDevice.getGwId(),
                            seqnum, count, 0);

                } else {
                    musicControlPresenter.getBgMusicInfoListByWeb(etDevice.getId(), seqnum, count, 0);
                }

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Puts a 5 dp gap, converted to pixels, between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(context, 5)));
        recyclerView.setLayoutManager(linearLayoutManager);
        musicInfoCommonAdapter = new BaseRecyclerViewAdapter<MusicInfo>(context, R.layout.item_choose_music_list_dialog, musicInfos) {
            @Override
            protected void convert(RecyclerViewViewHolder holder, final int position) {
                String name = musicInfos.get(position).getName();
                holder.setText(R.id.tv_music_name, name);
                // Exact, case-sensitive match; a null currentMusicName leaves every marker hidden.
                boolean playing = name.equals(currentMusicName);
                holder.setVisible(R.id.iv_playing, playing);
            }
        };

        musicInfoCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The selection is posted as the row's track number (its seqnum) in text.
                dismiss();
                // The dialog closes before the event is posted; the event carries true, the type
                // "chooseMusic" and the row taken from musicInfos at the tapped position.
                EventBus.getDefault().post(new MusicControlEvent(true, "chooseMusic", musicInfos.get(position).getSeqnum()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });


        recyclerView.setAdapter(musicInfoCommonAdapter);

    }

    BaseRecyclerViewAdapter<MusicInfo> musicInfoCommonAdapter;
    private List<MusicInfo> musicInfos;

    /**
     * Closes the load-more indicator and redraws; the flag only affects later load-more gestures.
     */
    public void setNoMore(boolean noMore) {
        recyclerRefreshlayout.finishLoadmore();
        musicInfoCommonAdapter.notifyDataSetChanged();
        isNoMore = noMore;
    }

    /**
     * Stores the cursor for the next load-more. For example, setNextSeq(10) makes the next request
     * send seqnum 10 with count 10.
     */
    public void setNextSeq(int nextSeqnum) {
        seqnum = nextSeqnum;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        final FragmentActivity activity = getActivity();
        // Lets the hosting activity react to the dialog closing if it implements
        // OnDismissListener.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        // Full screen width and two thirds of screen height, for example 1920 px tall gives 1280
        // px, anchored to the bottom; reapplied on every resume.
        dialogWindow.setLayout(DensityUtils.getmWidth(context), 2 * DensityUtils.getmHeight(context) / 3);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers below receive events
        // between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_close_dialog, R.id.iv_current_music_mode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close_dialog:
                dismiss();
                break;
            case R.id.iv_current_music_mode:
                // Requests the next mode in the cycle; the UI is left unchanged until a control
                // event reports the result.
                if (ETUtils.requestByGW(etDevice)) {
                    musicControlPresenter.setBgMusicModeByGW(
                            etDevice.getTypeId(), etDevice.getDeviceId(), etDevice.getGwId(),
                            getNextModeByMode(currentMode), 0);
                } else {
                    musicControlPresenter.setBgMusicModeByWeb(etDevice.getId(),
                            getNextModeByMode(currentMode), 0);
                }

                break;
        }
    }

    /**
     * Cycles "0" to "1" to "2" to "3" and back to "0"; null, "-1" and unknown values restart at
     * "0".
     */
    private String getNextModeByMode(String mode) {
        if (mode == null) {
            return "0";
        }
        switch (mode) {
            case "0":
                return "1";
            case "1":
                return "2";
            case "2":
                return "3";
            case "3":
                return "0";
            default:
                return "0";
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceWebControlEvent event) {
        // Only "doWEBSet" events are handled. The local etDevice is the returned result, which
        // hides the Device field of the same name.
        if ("doWEBSet".equals(event.getType())) {
            if (event.getSuccess()) {
                DeviceInformResultByGw etDevice = event.getEtDevice();

                if (etDevice != null) {
                    tvCurrentModeName.setText(getNameByMode(etDevice.getMode()));
                    ivCurrentMusicMode.setImageResource(getImgIdByMode(etDevice.getMode()));
                    currentMode = etDevice.getMode();
                }
            } else {
                ETHttpUtils.getInstance().handleErrorMessageByToast(context, event.getMsg());
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceGWControlEvent event) {
        // Unlike the web handler, no event type is checked, so any successful DeviceGWControlEvent
        // with a result updates the displayed mode.
        if (event.getSuccess()) {
            DeviceInformResultByGw gwResult = event.getGwResult();

            if (gwResult != null) {
                tvCurrentModeName.setText(getNameByMode(gwResult.getMode()));
                ivCurrentMusicMode.setImageResource(getImgIdByMode(gwResult.getMode()));
                currentMode = gwResult.getMode();
            }
        } else {
            // On failure the event's message is passed to ETHttpUtils to be shown as a toast.
            ETHttpUtils.getInstance().handleErrorMessageByToast(context, event.getMsg());
        }
    }

}
