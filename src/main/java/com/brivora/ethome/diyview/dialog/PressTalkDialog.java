/*
 * A call-in-progress dialog that plays a frame animation while it is showing. onCreate inflates
 * the layout and starts the animation on the first show. show restarts it on later shows, and
 * dismiss stops it so it does not run while hidden.
 */
package com.brivora.ethome.diyview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brivora.ethome.R;

/**
 * 呼叫 / 通话中
 */
public class PressTalkDialog extends Dialog {
    private Context context;
    private ImageView device_match_bg;
    private AnimationDrawable animationDrawable;

    public PressTalkDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public PressTalkDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public PressTalkDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_press_talk, null);
        device_match_bg = (ImageView) inflate.findViewById(R.id.device_match_bg);
        // The image's drawable must be an AnimationDrawable, or this cast fails.
        animationDrawable = (AnimationDrawable) device_match_bg.getDrawable();
        animationDrawable.start();
        setContentView(inflate);
    }

    @Override
    public void show() {
        // The field is null before the first show, because onCreate runs inside super.show. The
        // start in onCreate covers that case.
        if (animationDrawable != null)animationDrawable.start();
        super.show();
    }

    @Override
    public void dismiss() {
        // Stops the animation before the window closes, so it does not keep running while the
        // dialog is hidden.
        if (animationDrawable != null)animationDrawable.stop();
        super.dismiss();
    }
}
