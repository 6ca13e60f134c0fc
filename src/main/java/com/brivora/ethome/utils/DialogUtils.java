package com.brivora.ethome.utils;

import android.content.Context;

import com.brivora.ethome.R;
import com.flyco.dialog.widget.NormalDialog;

/**
 * Builds the app's standard NormalDialogs. The dialog is returned unshown: callers set the
 * content and button listeners, then call show().
 */
public class DialogUtils {

    private DialogUtils() {
        throw new AssertionError();
    }

    /**
     * Two buttons, "取消" on the left and "确定" on the right.
     */
    public static NormalDialog createConfirmCancelDialog(Context context) {
        return new NormalDialog(context)
                .title(context.getString(R.string.dialog_tips))
                .btnNum(2)
                .btnText(context.getString(R.string.cancel), context.getString(R.string.text_confirm));
    }

    /**
     * A single "确定" button.
     */
    public static NormalDialog createConfirmDialog(Context context) {
        return new NormalDialog(context)
                .title(context.getString(R.string.dialog_tips))
                .btnNum(1)
                .btnText(context.getString(R.string.text_confirm));
    }

    /**
     * Two buttons with the given texts, left then right.
     */
    public static NormalDialog createTwoButtonDialog(Context context, String leftText, String rightText) {
        return new NormalDialog(context)
                .btnNum(2)
                .btnText(leftText, rightText);
    }
}
