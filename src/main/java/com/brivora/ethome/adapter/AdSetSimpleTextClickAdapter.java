/*
 * Backs a settings list of string rows, choosing among three row layouts by position: position 4
 * is a spacer, position 7 uses the layout with a toggle, and every other row is plain text. Row 11
 * shows its text as a count badge beside a fixed label. The row whose text is the
 * fingerprint-login label gets a toggle wired to fingerprint enrolment. Turning the toggle on
 * shows a verification dialog and starts a fingerprint check, and success copies the switch,
 * password and phone number into preferences under fingerprint keys. Turning it off resets the
 * switch and the saved password.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.diyview.ToggleButton;
import com.brivora.ethome.diyview.dialog.FingerLoginHintDialog;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.FingerprintUtil;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ToastUtils;

import java.util.List;

public class AdSetSimpleTextClickAdapter extends BaseListViewAdapter<String> {

    /**
     * View type ids returned by getItemViewType; a ListView needs them in 0..getViewTypeCount()-1,
     * which here is 0, 1 and 2 for a count of 3.
     */
    private final static int MARGIN_ITEM = 0;
    private final static int SIMPLE_ITEM = 1;
    private final static int TOGGLEBUTTON_ITEM = 2;
    private FingerLoginHintDialog fingerLoginHintDialog;
    /**
     * Set when the user presses the dialog's cancel button so that onAuthenticationFailedErr skips
     * its toast. It is reset to false at the start of each attempt.
     */
    private boolean isUserCacel;
    private FragmentManager fragmentManager;

    public AdSetSimpleTextClickAdapter(Context context, FragmentManager fm, List<String> datas) {
        this.mContext = context;
        this.fragmentManager = fm;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder mViewHolder, final int position) {

        // Position 4 uses the spacer layout and has nothing to bind.
        if (position == 4) {
        } else {
            TextView tv = mViewHolder.getView(R.id.name, TextView.class);
            View gray_view_line = mViewHolder.getView(R.id.gray_view_line, View.class);
            TextView needupdate_gw_number = mViewHolder.getView(R.id.needupdate_gw_number, TextView.class);
            ToggleButton toggleButton = mViewHolder.getView(R.id.device_switch, ToggleButton.class);

            // Row 11 holds a count as text: "0" hides the badge, and any other value, such as "3",
            // is shown exactly as given.
            if (position == 11) {

                if (datas.get(position).equals("0")) {
                    needupdate_gw_number.setVisibility(View.GONE);
                } else {
                    needupdate_gw_number.setVisibility(View.VISIBLE);
                    needupdate_gw_number.setText(datas.get(position));
                }
                tv.setText(R.string.update_smart_center);
            } else if ("指纹登录".equals(datas.get(position))) {
                gray_view_line.setVisibility(View.VISIBLE);
                tv.setText(datas.get(position));
                setToggle(toggleButton, isFinger());
            } else {
                gray_view_line.setVisibility(View.VISIBLE);
                tv.setText(datas.get(position));
            }
        }
    }

    /**
     * Fingerprint login counts as on only when the stored switch is true and the phone number
     * saved at enrolment equals the current "phoneNum". If another account enrolled, the toggle
     * shows off.
     */
    private boolean isFinger() {
        boolean finger_print = PreferencesUtils.getBoolean(mContext, "finger_print", false);
        String fingerprint = PreferencesUtils.getString(mContext, "phoneNum_fingerprint", null);
        String phoneNum = PreferencesUtils.getString(mContext, "phoneNum", null);
        if (finger_print && fingerprint != null && phoneNum.equals(fingerprint)) {
            return true;
        }
        return false;
    }


    /**
     * Each bind sets the state and then attaches a new listener tied to this row's toggle.
     */
    private void setToggle(ToggleButton toggleButton, boolean isOpen) {
        if (isOpen) {
            toggleButton.setToggleOn();
        } else {
            toggleButton.setToggleOff();
        }
        toggleButton.setOnToggleChanged(new MyToggleChangeListener(toggleButton));
    }

    /**
     * The dialog's cancel button turns the toggle off, stops the fingerprint check, marks the
     * attempt as user-cancelled and dismisses itself.
     */
    public void dialogHint(final ToggleButton toggleButton) {
        fingerLoginHintDialog = FingerLoginHintDialog.newInstance("指纹验证", "请验证指纹以开通指纹登录", "取消");
        fingerLoginHintDialog.setTipClickListener(new FingerLoginHintDialog.TipOnlickListener() {
            @Override
            public void onClick(View v) {
                isUserCacel = true;
                toggleButton.setToggleOff();
                FingerprintUtil.cancel();
                fingerLoginHintDialog.dismiss();
            }
        });
        fingerLoginHintDialog.show(fragmentManager, "finger_hint");
    }


    /**
     * One object handles both the toggle change and the fingerprint results, so a result can reset
     * the same toggle that started the check.
     */
    class MyToggleChangeListener implements ToggleButton.OnToggleChanged, FingerprintUtil.OnCallBackListenr {
        ToggleButton toggleButton;

        public MyToggleChangeListener(ToggleButton toggleButton) {
            this.toggleButton = toggleButton;
        }

        @Override
        public void onToggle(boolean on) {
            if (on) {
                // When "has_fingerprint_api" is false, the toggle is pushed back off and nothing
                // is stored.
                boolean mSupportFinger = PreferencesUtils.getBoolean(mContext, "has_fingerprint_api", false);
                if (mSupportFinger) {
                    // Clearing the flag keeps an earlier cancel from muting this attempt's error
                    // toast. The dialog is shown before the check starts.
                    isUserCacel = false;
                    dialogHint(toggleButton);
                    FingerprintUtil.callFingerPrint(mContext, this);
                } else {
                    toggleButton.setToggleOff();
                    ToastUtils.showShort(mContext, "系统版本过低不支持指纹识别...");
                }
            } else {
                // Turning the toggle off resets the switch and the password but keeps
                // "phoneNum_fingerprint".
                PreferencesUtils.putBoolean(mContext, "finger_print", false);
                PreferencesUtils.putString(mContext, "password_fingerprint", "");
            }
        }


        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

        }

        @Override
        public void onAuthenticationFailedErr() {
            // On an error the toggle goes back off, the check stops and the dialog closes; the
            // toast is shown only when the user did not cancel.
            if (!isUserCacel)
                ToastUtils.showShort(mContext, "请稍后再试...");

            toggleButton.setToggleOff();
            FingerprintUtil.cancel();

            if (fingerLoginHintDialog != null)
                fingerLoginHintDialog.dismiss();
        }

        @Override
        public void onAuthenticationFailed() {
            // A single failed match only toasts, leaving the toggle, the check and the dialog as
            // they are.
            ToastUtils.showShort(mContext, "指纹验证失败");
        }

        @Override
        public void onAuthenticationSucceeded() {
            // The dialog is dismissed only while it is visible; the stored values are written in
            // either case.
            if (fingerLoginHintDialog.isVisible()) {
                fingerLoginHintDialog.setHintContent("验证指纹成功");
                fingerLoginHintDialog.dismiss();
            }
            ToastUtils.showShort(mContext, "验证指纹成功");
            //本地保存指纹登录开关状态、密码、账号
            PreferencesUtils.putBoolean(mContext, "finger_print", true);
            PreferencesUtils.putString(mContext, "password_fingerprint", PreferencesUtils.getString(mContext, "password"));
            PreferencesUtils.putString(mContext, "phoneNum_fingerprint", PreferencesUtils.getString(mContext, "phoneNum"));

        }

    }


    @Override
    public int getViewTypeCount() {
        return 3;
    }


    /**
     * Row types are fixed by position: 4 is the spacer, 7 is the toggle row, and every other
     * position is plain text.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 4) {
            return MARGIN_ITEM;
        } else if (position == 7) {
            return TOGGLEBUTTON_ITEM;
        } else
            return SIMPLE_ITEM;
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Unknown types fall back to the plain text layout.
        switch (viewType) {
            case MARGIN_ITEM:
                return R.layout.margin_item;
            case SIMPLE_ITEM:
                return R.layout.simple_text_item;
            case TOGGLEBUTTON_ITEM:
                return R.layout.simple_text_togglebutton_item;
        }
        return R.layout.simple_text_item;
    }
}
