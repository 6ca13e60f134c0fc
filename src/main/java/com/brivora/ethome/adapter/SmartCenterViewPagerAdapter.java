/*
 * Supplies a four-page pager with room, camera, device and scene fragments. All four are created
 * once with the adapter and handed back on every `getItem` call.
 */
package com.brivora.ethome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivora.ethome.fragment.smartcenter.SmartCenterCameraFragment;
import com.brivora.ethome.fragment.smartcenter.SmartCenterDeviceFragment;
import com.brivora.ethome.fragment.smartcenter.SmartCenterRoomFragment;
import com.brivora.ethome.fragment.smartcenter.SmartCenterSceneFragment;

public class SmartCenterViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * These instances live as long as the adapter. `getItem` never builds a new fragment.
     */
    SmartCenterRoomFragment smartCenterRoomFragment = new SmartCenterRoomFragment();
    SmartCenterCameraFragment smartCenterCameraFragment = new SmartCenterCameraFragment();
    SmartCenterDeviceFragment smartCenterDeviceFragment = new SmartCenterDeviceFragment();
    SmartCenterSceneFragment smartCenterSceneFragment = new SmartCenterSceneFragment();

    public SmartCenterViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return smartCenterRoomFragment;
            case 1:
                return smartCenterCameraFragment;
            case 2:
                return smartCenterDeviceFragment;
            // Any index other than 0, 1 or 2 maps to the scene fragment. With `getCount` at 4,
            // that is page 3.
            default:
                return smartCenterSceneFragment;
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the `switch` cases in `getItem`.
        return 4;
    }
}
