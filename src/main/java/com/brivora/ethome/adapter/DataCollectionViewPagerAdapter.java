/*
 * Supplies four DataCollectionFragment pages for one device. All four are created in the
 * constructor, with arguments 1 to 4 for pages 0 to 3, and the pager reuses these same instances.
 */
package com.brivora.ethome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calbenor.bean.Device;
import com.brivora.ethome.fragment.DataCollectionFragment;

/**
 * @Description: 数据收集		ViewPager 适配器
 */


public class DataCollectionViewPagerAdapter extends FragmentPagerAdapter {

    DataCollectionFragment dataCollectionFragment0;

    DataCollectionFragment dataCollectionFragment1;

    DataCollectionFragment dataCollectionFragment2;

    DataCollectionFragment dataCollectionFragment3;

    public DataCollectionViewPagerAdapter(FragmentManager fm,Device device) {
        super(fm);
        dataCollectionFragment0 = DataCollectionFragment.newInstance(1, device);
        dataCollectionFragment1 = DataCollectionFragment.newInstance(2, device);
        dataCollectionFragment2 = DataCollectionFragment.newInstance(3, device);
        dataCollectionFragment3 = DataCollectionFragment.newInstance(4, device);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 to 2 falls to the fourth fragment; for example, position 3
        // returns the fragment made with argument 4. getCount stays at 4 to match.
        switch (position) {
            case 0:
                return dataCollectionFragment0;
            case 1:
                return dataCollectionFragment1;
            case 2:
                return dataCollectionFragment2;
            default:
                return dataCollectionFragment3;
        }
    }


    @Override
    public int getCount() {
        return 4;
    }
}
