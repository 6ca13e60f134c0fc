/*
 * Shows background music choices as rows with a fixed ring icon, the name and a check mark taken
 * from each model's isSelect flag. Because the selection lives in the models, a change needs
 * setSelect followed by a data-change notification before it redraws.
 */
package com.brivora.ethome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivora.ethome.R;

import java.util.List;

public class ChooseBgmAdapter extends BaseQuickAdapter<ChooseBgmAdapter.BgmModel,BaseViewHolder> {

    public ChooseBgmAdapter(List<BgmModel> data) {
        super(R.layout.drives_type_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BgmModel item) {
        helper.setImageResource(R.id.device_icon,R.mipmap.set_ring);
        helper.setText(R.id.device_name,item.getName());
        if(item.isSelect()){
            helper.setImageResource(R.id.check_image, R.mipmap.checked_icon);
        }else{
            helper.setImageResource(R.id.check_image, R.mipmap.check_icon);
        }
    }

    /**
     * name may stay null until set, and isSelect starts false.
     */
    public static class BgmModel{
        private String name;
        private boolean isSelect;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
