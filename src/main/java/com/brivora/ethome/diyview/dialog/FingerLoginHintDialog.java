/*
 * A fingerprint-login hint dialog showing a title, a message and one button, with labels from the
 * factory arguments. newInstance stores the three strings under fixed keys and onCreate reads them
 * back. onCreateView inflates the layout, applies any non-null text and wires the button to the
 * listener set earlier. onResume fixes the window size and centers it, and onDismiss forwards the
 * dismiss to a host activity that listens for it.
 */
package com.brivora.ethome.diyview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
 * 指纹登录提示dialog
 */
public class FingerLoginHintDialog extends DialogFragment {

    /**
     * Bundle keys for the title, the message and the button label. Their text only has to differ
     * from each other.
     */
    static String TOP = "顶部文字";
    static String BOTTOM = "底部文字";
    static String BUTTON = "按钮文字";
    Context context;
    private ImageView ivFingerImg;
    private TextView tvHintConten, tvTitle, next_or_cancel;
    private String title, content, cacel_or_next_hint;
    private TipOnlickListener listener;

    public static FingerLoginHintDialog newInstance(String title, String content, String cacel_or_next_hint) {
        FingerLoginHintDialog dialog = new FingerLoginHintDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TOP, title);
        bundle.putSerializable(BOTTOM, content);
        bundle.putSerializable(BUTTON, cacel_or_next_hint);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives null, and the checks in onCreateView then leave the layout's own
            // text in place.
            title = (String) getArguments().getSerializable(TOP);
            content = (String) getArguments().getSerializable(BOTTOM);
            cacel_or_next_hint = (String) getArguments().getSerializable(BUTTON);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.dialog_finger_hint, container);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        ivFingerImg = (ImageView) inflate.findViewById(R.id.iv_finger_img);
        tvHintConten = (TextView) inflate.findViewById(R.id.tv_hint_content);
        next_or_cancel = (TextView) inflate.findViewById(R.id.next_or_cancel);
        if (title != null) tvTitle.setText(title);
        if (content != null) tvHintConten.setText(content);
        if (cacel_or_next_hint != null) next_or_cancel.setText(cacel_or_next_hint);
        setCancelable(false);
        // cancel 取消
        next_or_cancel.setOnClickListener(listener);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed and dismisses even though the dialog is non-cancelable, so the
                // host still gets onDismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        return inflate;
    }

    /**
     * 底部按钮点击事件监听
     * @param listener
     */
    public void setTipClickListener(TipOnlickListener listener) {
        // This must run before onCreateView, because that is the only place the listener is copied
        // onto the button.
        this.listener = listener;
    }
    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        // tvTitle is assigned in onCreateView, so calling this before the view exists throws. The
        // text is not saved in the arguments and is lost if the view is recreated.
        tvTitle.setText(title);
    }
    /**
     * 设置提示内容
     * @param content
     */
    public void setHintContent(String content) {
        // Same rule as setTitle: the view must already be created.
        tvHintConten.setText(content);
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

        int width = getResources().getDimensionPixelOffset(R.dimen.dimen_310);
        // Uses a shorter height than the other dialogs here: 310 by 200 dimension units, converted
        // to pixels.
        int hight = getResources().getDimensionPixelOffset(R.dimen.dimen_200);
        window.setLayout(width, hight);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 底部取消按钮监听
     */
    public interface TipOnlickListener extends View.OnClickListener {
        void onClick(View v);
    }
}
