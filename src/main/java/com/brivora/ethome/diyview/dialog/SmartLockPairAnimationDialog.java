/*
 * Shows a fixed-size pairing dialog that the user cannot cancel by touch. It has a top tip and a
 * bottom button, and in animated mode it counts down once per second and closes when the count
 * runs out. newInstance packs the settings into the fragment arguments, and onCreate unpacks them
 * into fields. onCreateView then binds them to the views and starts the countdown by posting
 * myRunnable to the shared handler. myRunnable re-posts itself every second, and dismiss and
 * onDismiss both remove it from the handler.
 */
package com.brivora.ethome.diyview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivora.ethome.R;

public class SmartLockPairAnimationDialog extends DialogFragment {

    /**
     * Argument key for the countdown length in seconds. The other three keys hold the top text,
     * the bottom text and the mode flag, all stored through putSerializable.
     */
    static String ARG_DATAS = "ARG_DATAS";
    static String TOP = "顶部文字";
    static String BOTTOM = "底部文字";
    static String ISSHOWANIMATION = "是否显示动画";
    private ImageView wifi_animation_bg;
    private TextView count_down;
    private TextView count_down_num;
    private TextView top_tips;
    private TextView next_or_cancel;
    private String top;
    private String bottom;
    private boolean isshowanimation;
    /**
     * Remaining seconds, decremented in place by myRunnable and held at zero once it would go
     * negative.
     */
    private int second;
    private AnimationDrawable animationDrawable;
    /**
     * The countdown runnable is posted to and removed from this one handler.
     */
    private Handler handler = new Handler();
    private TipOnlickListener listener;


    /**
     * Extends View.OnClickListener so the caller's listener can be handed straight to the bottom
     * button.
     */
    public interface TipOnlickListener extends View.OnClickListener {

        void onClick(View view);

    }

    /**
     * seconds is where the countdown starts, and tip and bottomTip become the top text and the
     * bottom button label. isshowanimation chooses between countdown mode and static-image mode.
     */
    public static SmartLockPairAnimationDialog newInstance( int seconds,String tip ,String bottomTip,boolean isshowanimation) {
        SmartLockPairAnimationDialog timerDialog = new SmartLockPairAnimationDialog();
        Bundle args = new Bundle();
        args.putSerializable(SmartLockPairAnimationDialog.TOP, tip);
        args.putSerializable(SmartLockPairAnimationDialog.BOTTOM, bottomTip);
        args.putSerializable(SmartLockPairAnimationDialog.ARG_DATAS, seconds);
        args.putSerializable(SmartLockPairAnimationDialog.ARG_DATAS, seconds);
        args.putSerializable(SmartLockPairAnimationDialog.ISSHOWANIMATION,isshowanimation );
        timerDialog.setArguments(args);
        return timerDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // These casts unbox to int and Boolean, so arguments that lack these keys throw here.
            // Instances therefore need to come from newInstance.
            second = (int) getArguments().getSerializable(ARG_DATAS);
            top =  (String) getArguments().getSerializable(TOP);
            bottom =  (String) getArguments().getSerializable(BOTTOM);
            isshowanimation =  (Boolean) getArguments().getSerializable(ISSHOWANIMATION);
        }

    }
    public void setTipClickListener(TipOnlickListener listener){
        this.listener=listener;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //指定布局
        View v = inflater.inflate(R.layout.lock_config_dialog, container);
        wifi_animation_bg = (ImageView) v.findViewById(R.id.wifi_animation_bg);
        count_down = (TextView) v.findViewById(R.id.connect_tips);
        count_down_num = (TextView) v.findViewById(R.id.count_down);
        top_tips = (TextView) v.findViewById(R.id.top_tips);
        next_or_cancel = (TextView) v.findViewById(R.id.next_or_cancel);
        top_tips.setText(top);
        next_or_cancel.setText(bottom);
        // listener is read only here, so setTipClickListener must be called before the view is
        // created for the button to respond.
        next_or_cancel.setOnClickListener(listener);
        if (isshowanimation){
            count_down.setText("设备连接中，请耐心等候");
            count_down_num.setText( second + "s");
            // First tick comes one second after the initial label. With 3 seconds the label reads
            // 3s, 2s, 1s, 0s. The next tick takes second to -1, clamps it to 0 and dismisses,
            // about four seconds after this post.
            handler.postDelayed(myRunnable, 1000);

        }else{
            count_down.setText("请将设备连上电源，手机连接上WiFi");
            wifi_animation_bg.setImageResource(R.mipmap.wifi_icon5);
        }

        // Turns off touch-outside and default back cancellation, leaving back to the key listener
        // below.
        setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog, and returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        return v;
    }


    private Runnable myRunnable = new Runnable() {

        @Override
        public void run() {
            // count_down stays null until onCreateView has run, so a tick before that skips the
            // decrement and label update.
            if (count_down != null) {
                --second;
                if (second < 0) {
                    second = 0;
                    dismiss();
                }
                count_down_num.setText( second + "s");
            }
            handler.postDelayed(myRunnable, 1000);
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        final FragmentActivity activity = getActivity();
        if (handler != null) {
            // Removing the runnable here as well as in dismiss stops the countdown however the
            // dialog closes.
            handler.removeCallbacks(myRunnable);

        }


        // Lets the hosting activity react to the close, provided it implements OnDismissListener.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacks(myRunnable);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //拿到当前的窗体对象
        Window window = getDialog().getWindow();

        // Width and height come from dimension resources and are reapplied on every resume.
        int w = getResources().getDimensionPixelOffset(R.dimen.dimen_310);
        int h = getResources().getDimensionPixelOffset(R.dimen.dimen_397);
        window.setLayout(w, h);

        //设置居中显示
        window.setGravity(Gravity.CENTER);

    }

    Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;

    }
}
