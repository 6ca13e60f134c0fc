/*
 * A loading dialog that adds a progress layout to a title-less window and refuses both back-key
 * and outside-touch dismissal, so it closes only when code calls dismiss.
 */
package com.brivora.ethome.diyview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.brivora.ethome.R;

public class DialogLoad extends Dialog {

    Context context;
    private View progress_bar_text;

    public DialogLoad(Context context) {
        super(context, R.style.HKDialogLoading);
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why this comes
        // before addContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(-1);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        progress_bar_text = inflater.inflate(R.layout.progress_bar_text, null);
        // Full width and wrapped height, centered in the content frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // 处理自定义ProgressDialog布局
        addContentView(progress_bar_text, params);
        // 外部不能取消
        setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back so it never cancels. Other keys return false without reaching the default
        // Dialog handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return false;
    }


}
