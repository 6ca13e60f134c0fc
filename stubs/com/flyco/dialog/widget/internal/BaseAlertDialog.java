// Stand-in for FlycoDialog's alert dialog base (the registry does not serve that library): a dialog
// with an optional title, a content text and one to three buttons, each calling the OnBtnClickL
// given for it, with optional enter and exit animations. Text set after show() shows at once.
package com.flyco.dialog.widget.internal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {
    protected String title = "";
    protected boolean titleShow = true;
    protected String content = "";
    protected int btnNum = 2;
    protected String[] btnTexts = {"取消", "确定", "继续"};
    protected final OnBtnClickL[] listeners = new OnBtnClickL[3];
    protected int titleGravity = Gravity.CENTER;
    protected int contentGravity = Gravity.CENTER;
    protected int btnGravity = Gravity.CENTER;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private boolean dismissing;

    private LinearLayout root;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout buttonRow;

    public BaseAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T title(String title) {
        this.title = title;
        refresh();
        return self();
    }

    public T isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        refresh();
        return self();
    }

    public T content(String content) {
        this.content = content;
        refresh();
        return self();
    }

    /** 1, 2 or 3 buttons. */
    public T btnNum(int btnNum) {
        // A count outside 1 to 3 is silently ignored here and the old count kept, unlike
        // FlycoDialog, which throws IllegalStateException.
        if (btnNum >= 1 && btnNum <= 3) {
            this.btnNum = btnNum;
        }
        refresh();
        return self();
    }

    /** Button texts from left to right; with one button its text is the first one given. */
    public T btnText(String... texts) {
        for (int i = 0; i < texts.length && i < 3; i++) {
            btnTexts[i] = texts[i];
        }
        refresh();
        return self();
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return self();
    }

    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return self();
    }

    /** One listener per button, from left to right. A button without one closes the dialog. */
    public void setOnBtnClickL(OnBtnClickL... ls) {
        for (int i = 0; i < 3; i++) {
            listeners[i] = i < ls.length ? ls[i] : null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        root.setBackground(bg);

        titleView = new TextView(c);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setPadding(dp(16), dp(16), dp(16), 0);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(c);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(Color.parseColor("#383838"));
        contentView.setPadding(dp(16), dp(20), dp(16), dp(20));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(c);
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        buttonRow = new LinearLayout(c);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (c.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        refresh();
    }

    /** Rebuilds the texts and buttons from the current settings once the views exist. */
    protected void refresh() {
        if (root == null) {
            return;
        }
        titleView.setVisibility(titleShow && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        titleView.setGravity(titleGravity);
        contentView.setText(content);
        contentView.setGravity(contentGravity);
        buttonRow.removeAllViews();
        buttonRow.setGravity(btnGravity | Gravity.CENTER_VERTICAL);
        for (int i = 0; i < btnNum; i++) {
            if (i > 0 && btnGravity == Gravity.CENTER) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
                buttonRow.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(btnTexts[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setTextColor(Color.parseColor("#1E88E5"));
            button.setGravity(Gravity.CENTER);
            button.setClickable(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            LinearLayout.LayoutParams lp = btnGravity == Gravity.CENTER
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            button.setPadding(dp(16), 0, dp(16), 0);
            buttonRow.addView(button, lp);
        }
    }

    @Override
    public void show() {
        super.show();
        dismissing = false;
        if (showAnim != null && root != null) {
            showAnim.playOn(root, null);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim != null && root != null && isShowing()) {
            if (dismissing) {
                return;
            }
            dismissing = true;
            dismissAnim.playOn(root, new Runnable() {
                @Override
                public void run() {
                    dismissing = false;
                    BaseAlertDialog.super.dismiss();
                    root.setTranslationY(0);
                    root.setAlpha(1);
                }
            });
        } else {
            super.dismiss();
        }
    }

    protected int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
