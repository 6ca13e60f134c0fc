/*
 * Shows and drives a background-music device: it asks for the device's state, draws track name,
 * times, mode, volume and play status, and sends user commands back through MusicControlPresenter.
 * Every request goes by gateway or by web, chosen by ETUtils.requestByGW(etDevice). Results come
 * back as EventBus events on the main thread; each successful state event copies the values into
 * etDevice, saves it with DeviceDaoHelper, updates the local time, mode and volume fields and
 * calls initView. initView rebuilds the UI and, while playing, starts a one-second ticker that
 * advances progress locally and a one-shot timer that queries again when the track should end.
 * Both timers post to a Handler so that view updates run on the main thread.
 */
package com.brivora.ethome.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.diyview.ChooseMusicDialog;
import com.brivora.ethome.domain.DeviceGWControlEvent;
import com.brivora.ethome.domain.DeviceGWQueryEvent;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceWebControlEvent;
import com.brivora.ethome.domain.DeviceWebQueryEvent;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.MusicControlEvent;
import com.brivora.ethome.domain.MusicInfo;
import com.brivora.ethome.domain.MusicInfoListEvent;
import com.brivora.ethome.presenter.DeviceControlNewPresenter;
import com.brivora.ethome.presenter.MusicControlPresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.logger.LogUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BgMusicControlFragment extends BaseDeviceControlFragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.iv_music_control_bg)
    ImageView ivMusicControlBg;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.tv_song_name)
    TextView tvSongName;
    @BindView(R.id.tv_song_artist)
    TextView tvSongArtist;
    @BindView(R.id.tv_current_music_time)
    TextView tvCurrentMusicTime;
    @BindView(R.id.seekbar_music_play)
    AppCompatSeekBar seekbarMusicPlay;
    @BindView(R.id.tv_total_music_time)
    TextView tvTotalMusicTime;
    @BindView(R.id.iv_danqu_xunhuan)
    ImageView ivDanquXunhuan;
    @BindView(R.id.iv_music_play_last)
    ImageView ivMusicPlayLast;
    @BindView(R.id.iv_music_play_or_pause)
    ImageView ivMusicPlayOrPause;
    @BindView(R.id.iv_music_play_next)
    ImageView ivMusicPlayNext;
    @BindView(R.id.iv_music_list)
    ImageView ivMusicList;
    @BindView(R.id.ll_music_bottom)
    LinearLayout llMusicBottom;
    @BindView(R.id.iv_music_sound_close)
    ImageView ivMusicSoundClose;
    @BindView(R.id.seekbar_music_sound)
    AppCompatSeekBar seekbarMusicSound;
    @BindView(R.id.iv_music_sound_open)
    ImageView ivMusicSoundOpen;
    @BindView(R.id.ll_sound)
    LinearLayout llSound;

    /**
     * One-shot timer that re-queries the device once the current track should have ended; replaced
     * by initView on each call.
     */
    private Timer timer;
    /**
     * Repeating timer that adds one second to currentTime while playing, so the progress bar moves
     * without polling the device.
     */
    private Timer seekTimer;
    /**
     * Set in onDestroyView; the handler checks it so timer messages that arrive late never touch
     * released views.
     */
    private boolean isDestory;

    /**
     * Play state as last drawn by initView; the play/pause button asks the device for its
     * opposite.
     */
    boolean isPlay = false;
    /**
     * Both times are in milliseconds, parsed from the device's schedule (position) and value
     * (length) fields.
     */
    long totalTime = 0;
    long currentTime = 0;
    private static final int REFRESH_CURRENT_PROGRESS = 112;
    private static final int QUERY_CURRENT_PROGRESS = 122;

    /**
     * Timer tasks run on background threads, so they only post these codes here and the view work
     * happens on this handler's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isDestory) return;
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_CURRENT_PROGRESS:
                    // Progress is cast to int to match the seekbar maximum, which initView also
                    // sets from totalTime cast to int.
                    seekbarMusicPlay.setProgress((int) currentTime);
                    tvCurrentMusicTime.setText(formateTime(currentTime));
                    break;
                case QUERY_CURRENT_PROGRESS:
                    queryProcess();
                    break;
            }
        }
    };
    private DeviceControlNewPresenter deviceControlNewPresenter;
    private MusicControlPresenter musicControlPresenter;
    private ChooseMusicDialog chooseMusicDialog;
    private List<MusicInfo> musicInfos;
    private ObjectAnimator animator;
    /**
     * The starting value "-1" draws the same icon as mode "0", and the mode button then asks for
     * "0".
     */
    private String currentMode = "-1";
    /**
     * Volume as a decimal string in the range 0 to 15, kept by setMax(15) and by the bounds checks
     * on the plus and minus buttons.
     */
    private String currentVolume = "1";

    /**
     * Order matters: ButterKnife.bind must run before initRotateAnim, which targets
     * ivMusicControlBg. Both presenters must exist before queryProcess, which calls
     * deviceControlNewPresenter at once.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_music_control, container, false);
        ButterKnife.bind(this, view);
        isDestory = false;
        getDeviceInfo();
        initRotateAnim();
        musicControlPresenter = new MusicControlPresenter(context);
        deviceControlNewPresenter = new DeviceControlNewPresenter(context);
        queryProcess();
        return view;
    }

    /**
     * The EventBus registration lasts from onCreate to onDestroy, so it spans the whole fragment
     * life and not just the view's.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Formats milliseconds as mm:ss, or as HH:mm:ss from one hour up.
     *
     * @param timeMillis time in milliseconds
     * @return the formatted time
     */
    public static String formateTime(long timeMillis) {
        String formatTime = "";
        int second = (int) (timeMillis / 1000);
        int leftSecond = second % 60;
        int minute = second / 60;
        // Example: 3725000 ms gives second 3725, leftSecond 5 and minute 62, which reaches the
        // hour branch and yields "01:02:05"; 125000 ms gives "02:05".
        if (minute >= 60) {
            int hour = minute / 60;
            int leftMintue = minute % 60;
            formatTime = String.format("%02d:%02d:%02d", hour, leftMintue, leftSecond);
        } else {
            formatTime = String.format("%02d:%02d", minute, leftSecond);
        }
        return formatTime;
    }

    /**
     * Asks for the device's full state by the path chosen for this device. The reply is taken by
     * the query event subscribers below, which reset the timers and redraw.
     */
    private void queryProcess() {
        if (ETUtils.requestByGW(etDevice)) {
            deviceControlNewPresenter.queryByGw(etDevice.getDeviceId(), etDevice.getTypeId(), null, 0);
        } else {
            deviceControlNewPresenter.queryByWeb(etDevice.getId(), 0);
        }
    }

    /**
     * Timers are cancelled here as well as in onDestroyView, so none keep running after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancleTimer();
    }

    /**
     * Feeds pages of songs into the choose-music dialog, and only while it is visible. An empty or
     * null page marks the list as finished; otherwise the next page starts after the last item's
     * seqnum, so a last seqnum of "20" gives setNextSeq(21).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicInfoListEvent musicInfoListEvent) {
        if (musicInfoListEvent.getSuccess()) {
            musicInfos = musicInfoListEvent.getMusicInfos();
            if (musicInfos == null || musicInfos.size() <= 0) {
                if (chooseMusicDialog != null && chooseMusicDialog.isVisible()) {
                    chooseMusicDialog.setNoMore(true);
                }
            } else {
                if (chooseMusicDialog != null && chooseMusicDialog.isVisible()) {
                    int size = musicInfos.size();
                    chooseMusicDialog.setNextSeq(Integer.parseInt(musicInfos.get(size - 1).getSeqnum()) + 1);
                    chooseMusicDialog.addList(musicInfos);
                }
            }
        } else {
            ETHttpUtils.getInstance().handleErrorMessageByToast(context, musicInfoListEvent.getMsg());
        }
    }

    /**
     * Handles the device's reply to a web control command. Timers are cancelled first because
     * initView makes new Timer objects without cancelling the old ones, which would otherwise keep
     * ticking. schedule maps to property1 and currentTime, value to setValue and totalTime, and
     * volume to property2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceWebControlEvent deviceWebControlEvent) {
        if (deviceWebControlEvent.getSuccess()) {
            DeviceInformResultByGw etDevice = deviceWebControlEvent.getEtDevice();
            if (etDevice != null) {
                cancleTimer();
                this.etDevice.setDevice1Name(etDevice.getName());
                this.etDevice.setDeviceStatus(etDevice.getStatus());
                this.etDevice.setSetValue(etDevice.getValue());
                this.etDevice.setProperty1(etDevice.getSchedule());
                this.etDevice.setProperty2(etDevice.getVolume());
                this.etDevice.setMode(etDevice.getMode());
                DeviceDaoHelper.getInstance(context).addData(this.etDevice);

                // schedule and value must be decimal strings in milliseconds, or Long.parseLong
                // throws.
                currentTime = Long.parseLong(etDevice.getSchedule());
                totalTime = Long.parseLong(etDevice.getValue());
                currentMode = etDevice.getMode();
                currentVolume = etDevice.getVolume();

                initView();
            }
        } else {
            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceWebControlEvent.getMsg());
        }
    }

    /**
     * Gateway version of the control reply, with the same field mapping and the same
     * cancel-then-redraw order as the web handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceGWControlEvent deviceGWControlEvent) {
        if (deviceGWControlEvent.getSuccess()) {
            DeviceInformResultByGw deviceInformResultByGw = deviceGWControlEvent.getGwResult();
            if (deviceInformResultByGw != null) {
                cancleTimer();
                this.etDevice.setDevice1Name(deviceInformResultByGw.getName());
                this.etDevice.setDeviceStatus(deviceInformResultByGw.getStatus());
                this.etDevice.setSetValue(deviceInformResultByGw.getValue());
                this.etDevice.setProperty1(deviceInformResultByGw.getSchedule());
                this.etDevice.setProperty2(deviceInformResultByGw.getVolume());
                this.etDevice.setMode(deviceInformResultByGw.getMode());
                DeviceDaoHelper.getInstance(context).addData(this.etDevice);
                currentTime = Long.parseLong(deviceInformResultByGw.getSchedule());
                totalTime = Long.parseLong(deviceInformResultByGw.getValue());
                currentMode = deviceInformResultByGw.getMode();
                currentVolume = deviceInformResultByGw.getVolume();
                initView();
            }
        } else {
            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceGWControlEvent.getMsg());
        }
    }

    /**
     * Timers are cancelled before the success check, so a failed query also stops local ticking.
     * On failure the status is set to "2", which is not "1", so initView draws the paused state
     * and schedules nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceGWQueryEvent deviceGWQueryEvent) {
        cancleTimer();
        if (deviceGWQueryEvent.getSuccess()) {
            DeviceInformResultByGw deviceInformResultByGw = deviceGWQueryEvent.getGwResult();
            if (deviceInformResultByGw != null) {
                this.etDevice.setDevice1Name(deviceInformResultByGw.getName());
                this.etDevice.setDeviceStatus(deviceInformResultByGw.getStatus());
                this.etDevice.setSetValue(deviceInformResultByGw.getValue());
                this.etDevice.setProperty1(deviceInformResultByGw.getSchedule());
                this.etDevice.setProperty2(deviceInformResultByGw.getVolume());
                this.etDevice.setMode(deviceInformResultByGw.getMode());
                DeviceDaoHelper.getInstance(context).addData(this.etDevice);
                currentTime = Long.parseLong(deviceInformResultByGw.getSchedule());
                totalTime = Long.parseLong(deviceInformResultByGw.getValue());
                currentMode = deviceInformResultByGw.getMode();
                currentVolume = deviceInformResultByGw.getVolume();

                initView();
            }
        } else {
            etDevice.setDeviceStatus("2");
            initView();
            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceGWQueryEvent.getMsg());

        }
    }

    /**
     * Web query reply, where the values come from ETDevice getters: property1 is the position,
     * setValue is the length and property2 is the volume. A failure is handled as in the gateway
     * query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceWebQueryEvent deviceWebQueryEvent) {
        cancleTimer();
        if (deviceWebQueryEvent.getSuccess()) {
            ETDevice etDevice = deviceWebQueryEvent.getEtDevice();
            if (etDevice != null) {
                this.etDevice.setDevice1Name(etDevice.getDevice1Name());
                this.etDevice.setDeviceStatus(etDevice.getStatus());
                this.etDevice.setSetValue(etDevice.getSetValue());
                this.etDevice.setProperty1(etDevice.getProperty1());
                this.etDevice.setProperty2(etDevice.getProperty2());
                this.etDevice.setMode(etDevice.getMode());
                DeviceDaoHelper.getInstance(context).addData(this.etDevice);

                currentTime = Long.parseLong(etDevice.getProperty1());
                totalTime = Long.parseLong(etDevice.getSetValue());
                currentMode = etDevice.getMode();
                currentVolume = etDevice.getProperty2();
                initView();
            }
        } else {
            this.etDevice.setDeviceStatus("2");
            initView();
            ETHttpUtils.getInstance().handleErrorMessageByToast(context, deviceWebQueryEvent.getMsg());
        }
    }

    /**
     * On success the message text is the chosen song id as a decimal string. It is forwarded as a
     * play-this-song command by gateway or web; a null message sends nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicControlEvent musicControlEvent) {
        if (musicControlEvent.isSuccess()) {
            String msg = musicControlEvent.getMsg();
            if (msg != null) {
                int id = Integer.parseInt(msg);
                if (ETUtils.requestByGW(etDevice)) {
                    musicControlPresenter.setOneMusicPlayByGW(etDevice.getTypeId(), etDevice.getDeviceId(), etDevice.getGwId(), id, 0);
                } else {
                    musicControlPresenter.setOneMusicPlayByWeb(etDevice.getId(), id, 0);
                }
            }
        }
    }

    /**
     * Cancels both timers but keeps the references; a cancelled java.util.Timer cannot schedule
     * again, which is why initView always creates new ones.
     */
    public void cancleTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (seekTimer != null) {
            seekTimer.cancel();
        }
    }

    private void initView() {
        cancelAnim();
        // Fresh timers are needed on each redraw because the old ones may already have been
        // cancelled.
        timer = new Timer();
        seekTimer = new Timer();
        // time left until the current track ends; the state is queried again after it
        long duration = totalTime - currentTime;
        // The device name is read as "title-artist": "Song-Singer" shows "Song" and "Singer", a
        // name without a dash leaves the artist blank, and any text after a second dash is not
        // shown.
        String[] split = etDevice.getDevice1Name().split("-");
        tvSongName.setText(split[0]);

        if (split.length < 2) {
            tvSongArtist.setText("");
        } else {
            tvSongArtist.setText(split[1]);
        }
        tvTotalMusicTime.setText(formateTime(totalTime));
        tvCurrentMusicTime.setText(formateTime(currentTime));
        ivDanquXunhuan.setImageResource(getImgIdByMode(currentMode));
        if (currentVolume != null) {
            // Progress is set before the maximum is lowered to 15; volume values from the device
            // are expected to be in 0 to 15.
            seekbarMusicSound.setProgress(Integer.parseInt(currentVolume));
        }
        seekbarMusicSound.setMax(15);
        // A new listener replaces the old one on each redraw. Only finishing a drag sends a
        // command, so one volume request goes out per release and none while dragging.
        seekbarMusicSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // In scene-control mode the slider still moves but no command is sent.
                if (isSceneControl) return;
                if (ETUtils.requestByGW(etDevice)) {
                    musicControlPresenter.setBgMusicVolumByGW(etDevice.getTypeId(), etDevice.getDeviceId(), seekBar.getProgress(), etDevice.getGwId(), 0);
                } else {
                    musicControlPresenter.setBgMusicVolumByWeb(etDevice.getId(), seekBar.getProgress(), 0);
                }

            }
        });


        // The play bar is scaled in milliseconds, so one tick of 1000 moves it by one second of
        // track time.
        seekbarMusicPlay.setMax((int) totalTime);
        seekbarMusicPlay.setProgress((int) currentTime);

        // Status "1" means playing. Only then is the seek listener attached and are both timers
        // started.
        if ("1".equals(etDevice.getDeviceStatus())) {
            ivMusicPlayOrPause.setImageResource(R.mipmap.music_control_is_playingx3);
            startAnim();
            isPlay = true;
            seekbarMusicPlay.setOnSeekBarChangeListener(this);
            seekTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Example: with totalTime 180000 and currentTime 175000, five ticks reach
                    // 180000, and from then on the value stays clamped at the end.
                    currentTime += 1000;
                    if (currentTime >= totalTime) {
                        currentTime = totalTime;
                    }
                    handler.sendEmptyMessage(REFRESH_CURRENT_PROGRESS);
                }
            }, 1000, 1000);
            // Fires once, one second after the remaining time. With totalTime 180000 and
            // currentTime 60000 it queries after 121000 ms, giving the device time to move to the
            // next track.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(QUERY_CURRENT_PROGRESS);
                }
            }, duration + 1000);
        } else {
            ivMusicPlayOrPause.setImageResource(R.mipmap.music_control_is_not_playx3);
            isPlay = false;
        }

    }

    /**
     * Modes "0" to "3" each have their own icon; null, "-1" and any unknown value fall back to the
     * mode "0" icon.
     */
    private int getImgIdByMode(String mode) {
        if (mode == null) return R.mipmap.music_control_shunxubofangx3;
        else {
            switch (mode) {
                case "0":
                    return R.mipmap.music_control_shunxubofangx3;
                case "1":
                    return R.mipmap.music_control_liebiaoxunhuanx3;
                case "2":
                    return R.mipmap.music_control_danquxunhuanx3;
                case "3":
                    return R.mipmap.music_control_suijibofangx3;
                case "-1":
                    return R.mipmap.music_control_shunxubofangx3;
                default:
                    return R.mipmap.music_control_shunxubofangx3;
            }
        }
    }

    /**
     * Cycles "0" to "1" to "2" to "3" and back to "0", and starts at "0" from null, "-1" or
     * anything else. The icon changes only when the device's reply event redraws the view.
     */
    private String getNextModeByMode(String mode) {
        if (mode == null) return "0";
        else {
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
    }

    /**
     * One full turn every 3000 ms at constant speed, restarting forever. It is built once per
     * view, after ivMusicControlBg is bound.
     */
    public void initRotateAnim() {
        animator = ObjectAnimator.ofFloat(ivMusicControlBg, "rotation", 0f, 360f);
        animator.setDuration(3000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);//循环次数
        animator.setRepeatMode(ValueAnimator.RESTART);//循环模式
    }

    public void startAnim() {
        if (animator != null) {
            LogUtils.logD("开始动画");
            // clearAnimation drops any view Animation; the rotation itself comes from the property
            // animator started next.
            ivMusicControlBg.clearAnimation();
            animator.start();
        }
    }

    public void cancelAnim() {
        if (animator != null) {
            LogUtils.logD("清除动画");
            ivMusicControlBg.clearAnimation();
            // Animator.cancel stops the rotation at its current angle rather than resetting it to
            // zero.
            animator.cancel();
        }
    }

    /**
     * Sets the flag first, then stops and drops both timers and clears every queued handler
     * message, so a pending refresh or re-query never runs against the released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestory = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (seekTimer != null) {
            seekTimer.cancel();
            seekTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only the end of a drag on the play bar matters; see onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Hands the current song name, mode and device to the dialog. Song pages reach it through the
     * MusicInfoListEvent subscriber while it is visible.
     */
    private void showChooseMusicDialog() {
        chooseMusicDialog = new ChooseMusicDialog();
        Bundle bundle = new Bundle();
        bundle.putString("currentMusicName", etDevice.getDevice1Name());
        bundle.putString("currentMode", currentMode);
        bundle.putSerializable("etDevice", etDevice);
        chooseMusicDialog.setArguments(bundle);
        chooseMusicDialog.show(getFragmentManager(), "");
    }

    /**
     * Attached to the play bar only while playing. It sends the dragged position in milliseconds
     * as a string, for example "95000".
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (isSceneControl) return;
        // Local ticking stops so the bar stays where it was dropped until the device's reply
        // redraws it; the one-shot re-query timer is left running.
        seekTimer.cancel();
        if (ETUtils.requestByGW(etDevice)) {
            musicControlPresenter.setBgMusicProgressByGW(etDevice.getTypeId(), etDevice.getDeviceId(), etDevice.getGwId(), seekBar.getProgress() + "", 0);
        } else {
            musicControlPresenter.setBgMusicProgressByWeb(etDevice.getId(), seekBar.getProgress() + "", 0);
        }
    }

    /**
     * In scene-control mode every button except play/pause returns without sending a command.
     */
    @OnClick({R.id.iv_music_sound_close, R.id.iv_music_sound_open, R.id.iv_music_list,
            R.id.iv_music_play_last, R.id.iv_music_play_or_pause, R.id.iv_music_play_next, R.id.iv_danqu_xunhuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_music_sound_close:
                // Volume down, skipped at "0". For example "7" sends 6; the field itself changes
                // only when the device reply arrives.
                if (isSceneControl || currentVolume == null) return;
                int v = Integer.parseInt(currentVolume);
                if (!"0".equals(currentVolume)) {
                    if (ETUtils.requestByGW(etDevice)) {
                        musicControlPresenter.setBgMusicVolumByGW(etDevice.getTypeId(), etDevice.getDeviceId(), v - 1, etDevice.getGwId(), 0);
                    } else {
                        musicControlPresenter.setBgMusicVolumByWeb(etDevice.getId(), v - 1, 0);
                    }
                }
                break;
            case R.id.iv_music_sound_open:
                if (isSceneControl || currentVolume == null) return;
                int volume = Integer.parseInt(currentVolume);
                // Volume up, skipped at the maximum of "15".
                if (!"15".equals(currentVolume)) {
                    if (ETUtils.requestByGW(etDevice)) {
                        musicControlPresenter.setBgMusicVolumByGW(etDevice.getTypeId(), etDevice.getDeviceId(), volume + 1, etDevice.getGwId(), 0);
                    } else {
                        musicControlPresenter.setBgMusicVolumByWeb(etDevice.getId(), volume + 1, 0);
                    }
                }
                break;
            case R.id.iv_music_list:
                if (isSceneControl) return;
                showChooseMusicDialog();
                break;
            case R.id.iv_music_play_last:
                if (isSceneControl) return;
                if (ETUtils.requestByGW(etDevice)) {
                    musicControlPresenter.setBgMusicPreByGW(etDevice.getTypeId(), etDevice.getDeviceId(), etDevice.getGwId(), 0);
                } else {
                    musicControlPresenter.setBgMusicPreByWeb(etDevice.getId(), 0);
                }
                break;
            case R.id.iv_music_play_or_pause:
                // In scene-control mode play/pause only toggles property6 locally, with no command
                // sent. The old value "2" shows the playing icon and becomes "1"; any other value,
                // including null, shows the paused icon and becomes "2".
                if (isSceneControl) {
                    ivMusicPlayOrPause.setImageResource("2".equals(etDevice.getProperty6()) ? R.mipmap.music_control_is_playingx3 : R.mipmap.music_control_is_not_playx3);
                    etDevice.setProperty6("2".equals(etDevice.getProperty6()) ? "1" : "2");
                    return;
                }
                if (ETUtils.requestByGW(etDevice)) {
                    // Asks for the opposite of the drawn state; the button icon changes only when
                    // the reply event redraws the view.
                    musicControlPresenter.setBgMusicPlayByGW(etDevice.getTypeId(), etDevice.getDeviceId(), !isPlay, etDevice.getGwId(), 0);
                } else {
                    musicControlPresenter.setBgMusicPlayByWeb(etDevice.getId(), !isPlay, 0);
                }
                break;
            case R.id.iv_music_play_next:
                if (isSceneControl) return;
                if (ETUtils.requestByGW(etDevice)) {
                    musicControlPresenter.setBgMusicNextByGW(etDevice.getTypeId(), etDevice.getDeviceId(), etDevice.getGwId(), 0);
                } else {
                    musicControlPresenter.setBgMusicNextByWeb(etDevice.getId(), 0);
                }
                break;
            case R.id.iv_danqu_xunhuan:
                if (isSceneControl) return;
                if (ETUtils.requestByGW(etDevice)) {
                    // Sends the next mode in the cycle from getNextModeByMode, based on the last
                    // mode the device reported.
                    musicControlPresenter.setBgMusicModeByGW(etDevice.getTypeId(), etDevice.getDeviceId(), etDevice.getGwId(), getNextModeByMode(currentMode), 0);
                } else {
                    musicControlPresenter.setBgMusicModeByWeb(etDevice.getId(), getNextModeByMode(currentMode), 0);
                }
                break;
        }
    }
}
