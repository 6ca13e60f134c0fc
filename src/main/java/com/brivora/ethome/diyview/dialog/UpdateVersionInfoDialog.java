/*
 * Shows a centered version-info dialog that the user cannot cancel. It has a title, a details text
 * and cancel and next buttons, and it reports each user action to one TipOnlickListener.
 * newInstance stores the two strings as arguments, onCreate reads them, and onCreateView binds
 * them and routes both buttons to onClick. Nothing in this class calls dismiss, so closing the
 * dialog is left to the listener. With no listener, the buttons and back do nothing.
 */
package com.brivora.ethome.diyview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brivora.ethome.R;

public class UpdateVersionInfoDialog extends DialogFragment implements View.OnClickListener {

    static String TITLE = "更新版本信息";
    static String DETAILS = "更新内容详情";
    private String title;
    private String details;
    private TipOnlickListener listener;
    TextView mTvVersionDetails;
    TextView mTvCancel;
    TextView mTvNext;
    TextView mTitile;

    /**
     * One callback per user action: the cancel button, the next button and the back key.
     */
    public interface TipOnlickListener {

        void onCancel();
        void onNext();
        void onKeyBack();

    }

    /**
     * versionName becomes the title text and versionInfo the details text.
     */
    public static UpdateVersionInfoDialog newInstance(String versionName, String versionInfo) {
        UpdateVersionInfoDialog timerDialog = new UpdateVersionInfoDialog();
        Bundle args = new Bundle();
        args.putSerializable(UpdateVersionInfoDialog.TITLE, versionName);
        args.putSerializable(UpdateVersionInfoDialog.DETAILS, versionInfo);
        timerDialog.setArguments(args);
        return timerDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = (String) getArguments().getSerializable(TITLE);
            details = (String) getArguments().getSerializable(DETAILS);
        }

    }

    public void setTipClickListener(TipOnlickListener listener) {
        this.listener = listener;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //指定布局
        View v = inflater.inflate(R.layout.android_version_info_dialog, container);
        mTitile = (TextView) v.findViewById(R.id.tv_titile);
        mTvVersionDetails = (TextView) v.findViewById(R.id.tv_version_details);
        mTvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        mTvNext = (TextView) v.findViewById(R.id.tv_next);
        // Keeps touches outside and the default back handling from closing the dialog.
        setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed even when no listener is set, so the dialog then stays open.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (listener != null) {
                        listener.onKeyBack();
                    }
                    return true;
                }
                return false;
            }
        });

        mTitile.setText(title);
        mTvVersionDetails.setText(details);
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        mTvCancel.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        final FragmentActivity activity = getActivity();

        // Forwards the close to the activity when it implements OnDismissListener.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void onResume() {
        super.onResume();
        //拿到当前的窗体对象
        Window window = getDialog().getWindow();

        //设置居中显示
        window.setGravity(Gravity.CENTER);
        // Only gravity and background are applied on resume; no explicit window size is set.
        window.setBackgroundDrawableResource(R.drawable.bg_et_lock_button);
    }

    Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;

    }

    @Override
    public void onClick(View view) {
        // A view whose id matches neither button falls through without any callback.
        switch (view.getId()) {
            case R.id.tv_cancel://取消
                if (listener != null) {
                    listener.onCancel();
                }
                break;

            case R.id.tv_next:
                if (listener != null) {
                    listener.onNext();
                }
                break;
        }
    }
}
