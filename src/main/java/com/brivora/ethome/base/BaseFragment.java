/*
 * Base fragment with helpers for starting activities. userInfo is read from the application's
 * cached user when the fragment object is constructed, so it reflects login state at that moment
 * and may be null. mContext is set in onCreateView and context in onAttach. The showActivity
 * variants use mContext, and the WithAnim variants use context, so each works only after its
 * lifecycle step.
 */
package com.brivora.ethome.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.domain.User;

public class BaseFragment extends Fragment {
    public Activity mContext;

    /**
     * Evaluated once at construction; a later login or setUser does not update this field.
     */
    public User userInfo = ETApplication.getInstance().getUser_2();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity is cached here, so showActivity must not be called before the view is
        // created.
        mContext = this.getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showActivity(final Class<?> cls) {
        final Intent intent = new Intent();
        intent.setClass(mContext, cls);
        this.showActivity(intent);
    }

    public void showActivity(final Class<?> cls, final int requestCode) {
        final Intent intent = new Intent();
        intent.setClass(mContext, cls);
        this.showActivity(intent, requestCode);
    }

    public void showActivity(final Intent intent) {
        mContext.startActivity(intent);
    }

    public void showActivity(final Intent intent, final int requestCode) {
        // Started through the activity, so the result arrives in the activity's onActivityResult,
        // not the fragment's.
        mContext.startActivityForResult(intent, requestCode);
    }

    public void startActivityWithAnim(final Intent intent) {
        ((Activity) (context)).startActivity(intent);
    }

    public void startActivityForResultWithAnim(final Intent intent, final int requestCode) {
        ((Activity) (context)).startActivityForResult(intent, requestCode);
    }

    protected Context context;

    @Override
    public void onAttach(Context context) {
        // Stored before super.onAttach; the WithAnim helpers cast it to Activity.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
