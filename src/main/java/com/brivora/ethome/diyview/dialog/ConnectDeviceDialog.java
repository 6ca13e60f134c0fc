/*
 * Shows a fixed-size, non-cancelable matching dialog that either plays a frame animation or shows
 * a caller-supplied text in its place. The factories choose the mode through the static title.
 * onCreateView reads the title once to build the view, onResume sizes and centers the window, and
 * onDismiss stops any running animation and passes the dismiss on to a host activity that listens
 * for it. Because title is static, the mode follows the most recent factory call, not the instance
 * being shown.
 */
package com.brivora.ethome.diyview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivora.ethome.R;

/**
 * 设备匹配中dialog
 */
public class ConnectDeviceDialog extends DialogFragment {

    static String ARG_DATAS = "ARG_DATAS";
    Context context;
    private ImageView device_match_bg;
    private AnimationDrawable animationDrawable;
    private TextView count_down;

    /**
     * 传入数据
     *
     * @param data
     */
    public static ConnectDeviceDialog newInstance(int data) {
        // Clearing the shared title makes the next created view take the animation branch, even if
        // an earlier dialog was built with a title.
        ConnectDeviceDialog.title = null;
        ConnectDeviceDialog connectDeviceDialog = new ConnectDeviceDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATAS, data);
        connectDeviceDialog.setArguments(bundle);
        return connectDeviceDialog;
    }

    /**
     * The title is static, so every instance shares it, and it stays set until the next
     * factory call replaces it. The one-argument factory clears it.
     */
    private static String title;

    public static ConnectDeviceDialog newInstance(int data, String title) {
        // Sets the shared title for this view creation and every later one, until another factory
        // call overwrites it.
        ConnectDeviceDialog.title = title;
        ConnectDeviceDialog connectDeviceDialog = new ConnectDeviceDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATAS, data);
        connectDeviceDialog.setArguments(bundle);
        return connectDeviceDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.device_animation_dialog, container);
        device_match_bg = (ImageView) inflate.findViewById(R.id.device_match_bg);
        count_down = (TextView) inflate.findViewById(R.id.count_down);
        // With an empty or null title, the image is shown and its drawable is started. That
        // drawable must be an AnimationDrawable in the layout. Otherwise the image is hidden, the
        // title goes into count_down, and animationDrawable stays null.
        if (TextUtils.isEmpty(title)) {
            device_match_bg.setVisibility(View.VISIBLE);
            animationDrawable = (AnimationDrawable) device_match_bg.getDrawable();
            animationDrawable.start();
        } else {
            device_match_bg.setVisibility(View.GONE);
            count_down.setText(title);
        }

        // Non-cancelable blocks the default back and outside-touch cancel, but the key listener
        // below still closes the dialog on the back key.
        setCancelable(false);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Dismissing here rather than cancelling means onDismiss runs. Returning false
                    // leaves the key event unconsumed.
                    if(keyCode == KeyEvent.KEYCODE_BACK) dismiss();
                return false;
            }
        });
        return inflate;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity parentActivity = getActivity();
        // The field is null when the title branch was taken, so this skips stopping an animation
        // that never started.
        if (animationDrawable != null) animationDrawable.stop();
        if (parentActivity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) parentActivity).onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();

        // Resolved in onResume so the window gets a fixed size once the dialog is showing.
        // getDimensionPixelOffset truncates fractional pixels.
        int width = getResources().getDimensionPixelOffset(R.dimen.dimen_310);
        int hight = getResources().getDimensionPixelOffset(R.dimen.dimen_397);
        window.setLayout(width, hight);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Keeps the host activity as the context.
        this.context = context;
    }

}
