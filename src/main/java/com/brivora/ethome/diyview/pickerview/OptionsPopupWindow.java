package com.brivora.ethome.diyview.pickerview;

import android.content.Context;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.OptionsPopupWindowNew;

import java.util.ArrayList;

/**
 * The options popup of up to three columns. It is OptionsPopupWindowNew (same layout, wheels and
 * buttons) with a listener that hears three indices, and with linked columns when setPicker is
 * asked for linkage: then the second column lists options2Items.get(first) and the third
 * options3Items.get(first).get(second), each following the column before it.
 */
public class OptionsPopupWindow extends OptionsPopupWindowNew {

    public OptionsPopupWindow(Context context, String title) {
        super(context, title);
    }

    @Override
    public void setPicker(ArrayList<String> options1Items, String label1,
                          ArrayList<ArrayList<String>> options2Items, String label2,
                          boolean linkage) {
        super.setPicker(options1Items, label1, options2Items, label2, linkage);
        if (linkage) {
            link(options2Items, null);
        }
    }

    @Override
    public void setPicker(ArrayList<String> options1Items, String label1,
                          ArrayList<ArrayList<String>> options2Items, String label2,
                          ArrayList<ArrayList<ArrayList<String>>> options3Items, String label3,
                          boolean linkage) {
        super.setPicker(options1Items, label1, options2Items, label2, options3Items, label3, linkage);
        if (linkage) {
            link(options2Items, options3Items);
        }
    }

    private void link(final ArrayList<ArrayList<String>> options2Items,
                      final ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        final WheelView wheel1 = (WheelView) getContentView().findViewById(R.id.options1);
        final WheelView wheel2 = (WheelView) getContentView().findViewById(R.id.options2);
        final WheelView wheel3 = (WheelView) getContentView().findViewById(R.id.options3);
        wheel1.setOnItemChangedListener(new WheelView.OnItemChangedListener() {
            @Override
            public void onItemChanged(WheelView wheel, int index) {
                if (options2Items != null && index < options2Items.size()) {
                    wheel2.setAdapter(new ArrayWheelAdapter<String>(options2Items.get(index)));
                    wheel2.setCurrentItem(0);
                }
                if (options3Items != null && index < options3Items.size()) {
                    wheel3.setAdapter(new ArrayWheelAdapter<String>(options3Items.get(index).get(wheel2.getCurrentItem())));
                    wheel3.setCurrentItem(0);
                }
            }
        });
        if (options3Items != null) {
            wheel2.setOnItemChangedListener(new WheelView.OnItemChangedListener() {
                @Override
                public void onItemChanged(WheelView wheel, int index) {
                    ArrayList<ArrayList<String>> column3 = options3Items.get(wheel1.getCurrentItem());
                    if (index < column3.size()) {
                        wheel3.setAdapter(new ArrayWheelAdapter<String>(column3.get(index)));
                        wheel3.setCurrentItem(0);
                    }
                }
            });
        }
    }

    /**
     * The submit button reports the index picked in each column; unused columns report 0.
     */
    public void setOnoptionsSelectListener(final OnOptionsSelectListener listener) {
        super.setOnoptionsSelectListener(listener == null ? null : new OptionsPopupWindowNew.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int options4) {
                listener.onOptionsSelect(options1, option2, options3);
            }
        });
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
