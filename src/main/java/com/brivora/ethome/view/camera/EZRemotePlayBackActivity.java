/*
 * Drives one SDK player from a single isPlaying flag, which the button, the player's handler
 * messages and onStop all share. onCreate builds the player, attaches the handler and surface, and
 * starts playing at once. The handler turns started, failed and finished messages into the flag, a
 * state text and the button label. The surface callbacks keep the player's surface in step with
 * the SurfaceView, and onDestroy drops pending messages before releasing the player.
 */
package com.brivora.ethome.view.camera;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.Utils;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.MEZDeviceRecordFile;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;

/**
 * Plays back one recording stored on a camera: a day's recording from CameraRecordListActivity
 * (flag "allday") or an alarm's clip from EZMessageImageActivity (flag "alarm"). It gets the
 * camera ("CameraInfo") and the recording's start and stop time ("MEZDeviceRecordFile"), plays
 * that period on the camera's first channel through the SDK's player, and stops it on the button,
 * at the end of the recording and when the screen leaves.
 */
public class EZRemotePlayBackActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * The player's handler messages for playback: started, failed (arg1 the error code) and
     * reached the end of the recording.
     */
    private static final int MSG_REMOTEPLAYBACK_PLAY_SUCCESS = 205;
    private static final int MSG_REMOTEPLAYBACK_PLAY_FAIL = 206;
    private static final int MSG_REMOTEPLAYBACK_PLAY_FINISH = 201;

    private EZDeviceInfo cameraInfo;
    private MEZDeviceRecordFile recordFile;
    private EZPlayer mEZPlayer;
    private boolean isPlaying;
    private TextView tvPlayState;
    private Button btPlay;

    /**
     * Created during construction on the UI thread and bound to its looper, so player messages are
     * handled there and may touch the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REMOTEPLAYBACK_PLAY_SUCCESS:
                    LogUtils.logD("MSG_REMOTEPLAYBACK_PLAY_SUCCESS");
                    setPlayState(true, "正在播放");
                    break;
                case MSG_REMOTEPLAYBACK_PLAY_FAIL:
                    LogUtils.logD("MSG_REMOTEPLAYBACK_PLAY_FAIL" + msg.arg1);
                    // stopPlayBack must come before setPlayState(false, ...), because it only
                    // calls the player's stop while isPlaying is still true.
                    stopPlayBack();
                    setPlayState(false, "播放失败");
                    ToastUtils.showShort(EZRemotePlayBackActivity.this, "录像回放失败" + msg.arg1);
                    break;
                case MSG_REMOTEPLAYBACK_PLAY_FINISH:
                    LogUtils.logD("MSG_REMOTEPLAYBACK_PLAY_FINISH");
                    // Same order as for a failure, so the player is stopped before the flag is
                    // cleared.
                    stopPlayBack();
                    setPlayState(false, "播放结束");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ez_remote_playback);
        cameraInfo = getIntent().getParcelableExtra("CameraInfo");
        recordFile = (MEZDeviceRecordFile) getIntent().getSerializableExtra("MEZDeviceRecordFile");
        // Both are needed to play anything.
        if (cameraInfo == null || recordFile == null) {
            finish();
            return;
        }
        setTitleName("alarm".equals(getIntent().getStringExtra("flag")) ? "消息录像" : "录像回放");
        TextView tvPlayTime = (TextView) findViewById(R.id.tv_playback_time);
        tvPlayTime.setText(Utils.OSD2Time(recordFile.getStartTime()) + " - " + Utils.OSD2Time(recordFile.getStopTime()));
        tvPlayState = (TextView) findViewById(R.id.tv_playback_state);
        btPlay = (Button) findViewById(R.id.bt_playback);
        btPlay.setOnClickListener(this);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.sv_playback);
        surfaceView.getHolder().addCallback(this);

        mEZPlayer = EZOpenSDK.getInstance().createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraInfoList().get(0).getCameraNo());
        // The handler and surface are set before startPlayBack, so the first messages and frames
        // have somewhere to go.
        mEZPlayer.setHandler(mHandler);
        mEZPlayer.setSurfaceHold(surfaceView.getHolder());
        startPlayBack();
    }

    private void startPlayBack() {
        // isPlaying is already true while connecting, so the button shows 停止 and a tap can stop a
        // playback that has not started yet.
        setPlayState(true, "正在连接");
        mEZPlayer.startPlayback(recordFile.getStartTime(), recordFile.getStopTime());
    }

    private void stopPlayBack() {
        // Skips the player call when nothing plays, so repeated stops from the handler, the button
        // and onStop do not reach the player again.
        if (mEZPlayer != null && isPlaying) {
            mEZPlayer.stopPlayback();
        }
        isPlaying = false;
    }

    private void setPlayState(boolean playing, String state) {
        isPlaying = playing;
        tvPlayState.setText(state);
        btPlay.setText(playing ? "停止" : "播放");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_playback) {
            // The button toggles on isPlaying: either stop and mark the playback stopped, or start
            // again over the same start and stop time.
            if (isPlaying) {
                stopPlayBack();
                setPlayState(false, "已停止");
            } else {
                startPlayBack();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mEZPlayer != null) {
            // A recreated surface, for example after returning to the screen, is handed to the
            // player again.
            mEZPlayer.setSurfaceHold(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mEZPlayer != null) {
            // Detaches the surface that is going away, so the player does not draw into it.
            mEZPlayer.setSurfaceHold(null);
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen ends the playback; the button starts it again.
        if (isPlaying) {
            stopPlayBack();
            setPlayState(false, "已停止");
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops queued player messages so that none reaches the handler after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mEZPlayer != null) {
            // Releasing the player through the SDK and nulling the field also makes any later
            // surface callbacks skip the player.
            EZOpenSDK.getInstance().releasePlayer(mEZPlayer);
            mEZPlayer = null;
        }
        super.onDestroy();
    }
}
