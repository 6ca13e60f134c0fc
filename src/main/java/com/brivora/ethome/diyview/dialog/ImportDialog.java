/*
 * A name-entry dialog that checks the typed text before handing it to the caller. The constructors
 * set the button labels and an optional title, and onCreate builds the non-cancelable centered
 * window. onClick either dismisses (left button) or validates the trimmed input and passes it to
 * the listener before dismissing (right button).
 */
package com.brivora.ethome.diyview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.utils.StringUtils;
import com.brivora.ethome.utils.ToastUtils;

public class ImportDialog extends Dialog implements View.OnClickListener {

    private String mTitle;
    private TextView tvTitle;
    private String mLeft;
    private TextView tvLeft;
    private String mRight;
    private TextView tvRight;
    private Context context;

    private EditText etName;
    private ImportOnClickListener listener;

    public ImportDialog(@NonNull Context context, ImportOnClickListener listener) {
        // Arguments go left label, right label, title. This constructor passes an empty title,
        // which hides the title view in onCreate.
        this(context, "取消", "确定", "", listener);
    }

    public ImportDialog(@NonNull Context context, String mTitle, ImportOnClickListener listener) {
        this(context, "取消", "确定", mTitle, listener);
    }

    public ImportDialog(@NonNull Context context, String mLeft, String mRight, String mTitle, ImportOnClickListener listener) {
        super(context, R.style.confirmDialog);
        this.context = context;
        this.mLeft = mLeft;
        this.mRight = mRight;
        this.mTitle = mTitle;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_dialog);
        // Non-cancelable, so only the two buttons close the dialog.
        setCancelable(false);// 不可取消
        etName = (EditText) findViewById(R.id.et_name);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if(TextUtils.isEmpty(mTitle)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        }
        tvLeft.setText(mLeft);
        tvRight.setText(mRight);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER); // 显示在中间
        window.setWindowAnimations(R.style.dialog_bottom_enter_exit);// 添加动画
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景变暗
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // The left button only closes the dialog; the listener has no callback for it.
                dismiss();
                break;
            case R.id.tv_right:
                // The input is trimmed first, so "   " counts as empty. The dialog stays open with
                // focus back on the field.
                if(TextUtils.isEmpty(etName.getText().toString().trim())){
                    ToastUtils.showShort(context,"输入的内容为空");
                    etName.requestFocus();
                    return;
                }
                // Checks the same trimmed text for emoji with StringUtils.hasEmoji. A rejection
                // also keeps the dialog open.
                if(StringUtils.hasEmoji(etName.getText().toString().trim())){
                    ToastUtils.showShort(context,("输入内容不能包含表情符号"));
                    etName.requestFocus();
                    return;
                }
                // The listener gets the trimmed text, so "  Room 1 " becomes "Room 1", and it runs
                // before the dialog is dismissed.
                listener.rightOnClickListener(etName.getText().toString().trim());
                dismiss();
                break;
        }
    }

    /**
     * Only the confirm button reports back, with the validated name.
     */
    public interface ImportOnClickListener {
        void rightOnClickListener(String name);
    }
}
