/*
 * Shows a frame animation beside a seconds countdown whose length comes from the factory argument.
 * newInstance stores the length in the arguments and onCreate reads it into second. onCreateView
 * starts both the animation and a CountDownTimer that rewrites the label each second.
 * onDestroyView cancels the timer so no tick writes to a torn-down view. onResume fixes the window
 * size, and onDismiss passes the dismiss on to a listening host activity.
 */
package com.brivora.ethome.diyview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivora.ethome.R;

/**
 * 倒计时动画dialog
 */
public class CountDownDialog extends DialogFragment {

    static String ARG_DATAS = "ARG_DATAS";
    Context context;
    private ImageView device_match_bg;
    private AnimationDrawable animationDrawable;
    private TextView countDown;
    private CountDownTimer countDownTimer;
    private int second;      // 倒计时长度

    /**
     * 传入数据
     * @param countDown 倒计时长度   s
     */
    public static CountDownDialog newInstance(int countDown) {
        CountDownDialog dialog = new CountDownDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATAS, countDown);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, second stays 0, so the timer below finishes at once and shows "0s".
        if (getArguments() != null) second = (Integer) getArguments().getSerializable(ARG_DATAS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.count_down_dialog, container);

        countDown = (TextView) inflate.findViewById(R.id.count_down);
        device_match_bg = (ImageView) inflate.findViewById(R.id.device_match_bg);
        animationDrawable = (AnimationDrawable) device_match_bg.getDrawable();
        animationDrawable.start();

        // Both values are in milliseconds. second * 1000 is computed in int before widening to
        // long, so 30 gives 30000 ms with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time. With 30000 ms left the label
                // shows "30s", and with 29999 ms it shows "29s".
                countDown.setText(String.valueOf(millisUntilFinished / 1000)+"s");
            }

            @Override
            public void onFinish() {
                // Sets the final label here, because the last onTick can leave a value above zero.
                countDown.setText("0s");
            }
        };
        countDownTimer.start();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            // Cancelling before the view is destroyed stops later ticks and onFinish from touching
            // countDown.
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity parentActivity = getActivity();
        if (parentActivity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) parentActivity).onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // 得到dialog的宽高
        int width = getResources().getDimensionPixelOffset(R.dimen.dimen_310);
        int hight = getResources().getDimensionPixelOffset(R.dimen.dimen_397);
        // 设置window的宽高，居中显示
        window.setLayout(width, hight);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

}
