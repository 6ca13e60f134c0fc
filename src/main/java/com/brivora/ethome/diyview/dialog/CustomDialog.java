/*
 * A two-button confirm dialog with a title and a message. It is built from plain strings given to
 * the constructor and pushed into the views in onCreate. Each button calls its matching listener
 * method and then dismisses. Back or outside cancel closes the dialog without calling the
 * listener.
 */
package com.brivora.ethome.diyview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivora.ethome.R;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private String mTitle;
    private TextView tvTitle;
    private String mMsg;
    private TextView tvMsg;
    private String mLeft;
    private TextView tvLeft;
    private String mRight;
    private TextView tvRight;
    private CustomOnClickListener listener;

    public CustomDialog(@NonNull Context context, String mTitle, String mMsg, CustomOnClickListener listener) {
        // Default labels come from string resources: the cancel text on the left and the submit
        // text on the right.
        this(context, mTitle, mMsg, context.getResources().getString(R.string.pickerview_cancel), context.getResources().getString(R.string.pickerview_submit), listener);
    }

    public CustomDialog(@NonNull Context context, String mTitle, String mMsg,String mLeft, String mRight, CustomOnClickListener listener) {
        super(context, R.style.confirmDialog);
        this.mTitle = mTitle;
        this.mMsg = mMsg;
        this.mLeft = mLeft;
        this.mRight = mRight;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_dialog);
        // Cancelling through the back key closes the dialog without calling either listener
        // method.
        setCancelable(true);// 可以取消
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tvTitle.setText(mTitle);
        tvMsg.setText(mMsg);
        tvLeft.setText(mLeft);
        tvRight.setText(mRight);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER); // 显示在中间
        window.setWindowAnimations(R.style.dialog_bottom_enter_exit);// 添加动画
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景变暗
        // A transparent window background means only the layout's own background draws.
        // FLAG_DIM_BEHIND darkens the screen behind the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // The listener runs before dismiss, so it sees the dialog still showing. A null
                // listener throws here when a button is tapped.
                listener.leftOnClickListener();
                dismiss();
                break;
            case R.id.tv_right:
                listener.rightOnClickListener();
                dismiss();
                break;
        }
    }

    /**
     * Callbacks for the two buttons; neither one receives the view or the dialog.
     */
    public interface CustomOnClickListener {
        void leftOnClickListener();
        void rightOnClickListener();
    }
}
