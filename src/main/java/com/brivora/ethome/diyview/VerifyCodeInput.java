package com.brivora.ethome.diyview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 设备验证码: the dialog that asks for a camera's verification code (when an encrypted picture
 * cannot be shown without it) and the listeners around it.
 */
public final class VerifyCodeInput {

    private VerifyCodeInput() {
    }

    /**
     * Told when a picture could not be decrypted with the code held.
     */
    public interface VerifyCodeErrorListener {
        void verifyCodeError();
    }

    /**
     * Hears the code typed in the dialog.
     */
    public interface VerifyCodeInputListener {
        void onInputVerifyCode(String verifyCode);
    }

    /**
     * Builds (does not show) the dialog; 确定 hands a non-empty code to the listener.
     */
    public static AlertDialog VerifyCodeInputDialog(Context context, final VerifyCodeInputListener listener) {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        input.setHint("设备标签上的验证码");
        return new AlertDialog.Builder(context)
                .setTitle("请输入设备验证码")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(code) && listener != null) {
                            listener.onInputVerifyCode(code);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
