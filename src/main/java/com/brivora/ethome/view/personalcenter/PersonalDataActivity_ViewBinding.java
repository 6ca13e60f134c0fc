/*
 * Connects PersonalDataActivity's fields to views found under a given root view, and routes clicks
 * on its eight RelativeLayout rows to target.onClick. The constructor looks up each required view
 * by id and casts it to the declared type. It stores each view on the target and, for the
 * clickable rows, also keeps a reference of its own so unbind can detach the listener later.
 * unbind is meant to run once after construction: it clears every target field and every listener
 * the constructor set, and a second call throws IllegalStateException.
 */
package com.brivora.ethome.view.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.CircleImageView;

/**
 * Implements Unbinder, so the owner keeps the returned instance and calls unbind when its views
 * should be released.
 */
public class PersonalDataActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled in; unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private PersonalDataActivity target;

    /**
     * The eight clickable rows, kept only so unbind can remove their click listeners; each is
     * assigned in the constructor right after its row is bound to the target.
     */
    private View view2131297068;
    private View view2131297067;
    private View view2131297075;
    private View view2131297060;
    private View view2131297074;
    private View view2131297065;
    private View view2131297076;
    private View view2131297077;

    @UiThread
    public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
        // Uses the window's decor view as the search root, so every id looked up below must
        // already be in the activity's view hierarchy when this runs, that is, after its content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source, and the description string
        // is used in that error message; the same view is then cast and stored.
        view = Utils.findRequiredView(source, R.id.rl_headLogo, "field 'rl_headLogo' and method 'onClick'");
        // castView throws if the found view is not a RelativeLayout, so a layout that changes the
        // view type fails here rather than later.
        target.rl_headLogo = Utils.castView(view, R.id.rl_headLogo, "field 'rl_headLogo'", RelativeLayout.class);
        view2131297068 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession. Every
        // row shares target.onClick, which must tell the rows apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gender, "field 'rl_gender' and method 'onClick'");
        target.rl_gender = Utils.castView(view, R.id.rl_gender, "field 'rl_gender'", RelativeLayout.class);
        view2131297067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_userName, "field 'rl_userName' and method 'onClick'");
        target.rl_userName = Utils.castView(view, R.id.rl_userName, "field 'rl_userName'", RelativeLayout.class);
        view2131297075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rl_birthday' and method 'onClick'");
        target.rl_birthday = Utils.castView(view, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
        view2131297060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_phoneNum, "field 'rl_phoneNum' and method 'onClick'");
        target.rl_phoneNum = Utils.castView(view, R.id.rl_phoneNum, "field 'rl_phoneNum'", RelativeLayout.class);
        view2131297074 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_email, "field 'rl_email' and method 'onClick'");
        target.rl_email = Utils.castView(view, R.id.rl_email, "field 'rl_email'", RelativeLayout.class);
        view2131297065 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_weiChat, "field 'rl_weiChat' and method 'onClick'");
        target.rl_weiChat = Utils.castView(view, R.id.rl_weiChat, "field 'rl_weiChat'", RelativeLayout.class);
        view2131297076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_weiChat2, "field 'rl_weiChat2' and method 'onClick'");
        target.rl_weiChat2 = Utils.castView(view, R.id.rl_weiChat2, "field 'rl_weiChat2'", RelativeLayout.class);
        view2131297077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views get no listener and no stored reference, so unbind only nulls their
        // fields on the target.
        target.iv_headLogo = Utils.findRequiredViewAsType(source, R.id.iv_headLogo, "field 'iv_headLogo'", CircleImageView.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
        target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        target.tv_phoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tv_phoneNum'", TextView.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        target.tv_weiChat = Utils.findRequiredViewAsType(source, R.id.tv_weiChat, "field 'tv_weiChat'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalDataActivity target = this.target;
        // Guards against a double unbind; the target is read into a local first so the field can
        // be cleared before the views are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field the constructor set, so the activity stops holding views after
        // unbind.
        target.rl_headLogo = null;
        target.rl_gender = null;
        target.rl_userName = null;
        target.rl_birthday = null;
        target.rl_phoneNum = null;
        target.rl_email = null;
        target.rl_weiChat = null;
        target.rl_weiChat2 = null;
        target.iv_headLogo = null;
        target.tv_gender = null;
        target.tv_userName = null;
        target.tv_birthday = null;
        target.tv_phoneNum = null;
        target.tv_email = null;
        target.tv_weiChat = null;

        // Removing each listener drops the anonymous listener, which holds the target; each stored
        // row reference is then cleared.
        view2131297068.setOnClickListener(null);
        view2131297068 = null;
        view2131297067.setOnClickListener(null);
        view2131297067 = null;
        view2131297075.setOnClickListener(null);
        view2131297075 = null;
        view2131297060.setOnClickListener(null);
        view2131297060 = null;
        view2131297074.setOnClickListener(null);
        view2131297074 = null;
        view2131297065.setOnClickListener(null);
        view2131297065 = null;
        view2131297076.setOnClickListener(null);
        view2131297076 = null;
        view2131297077.setOnClickListener(null);
        view2131297077 = null;
    }
}
