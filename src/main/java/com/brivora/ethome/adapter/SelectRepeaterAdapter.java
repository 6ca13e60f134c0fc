/*
 * Lists repeaters with one row layout, and the type given at construction decides how the check
 * icon behaves. With type 1 each row shows a checked or unchecked icon; once selItem stores a
 * model, a row whose name equals that model's name takes its icon from the stored model, and every
 * other row has its select flag cleared as it is drawn. With type 2 the check icon is hidden.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivora.ethome.R;

import java.io.Serializable;
import java.util.List;

public class SelectRepeaterAdapter extends BaseQuickAdapter<SelectRepeaterAdapter.RepeaterModel,BaseViewHolder> {

    private Context context;

    private int type;

    /**
     * Model passed to selItem. While it is null, each row's own select flag decides its icon.
     */
    private RepeaterModel model;

    public SelectRepeaterAdapter(Context context, List<RepeaterModel> data, int type) {
        super(R.layout.item_repeater_list, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RepeaterModel item) {
        if(type == 1){
            RepeaterModel repeaterModel = item;
            if(model != null){
                // Rows are matched by name, so every row sharing the stored model's name shows
                // that model's select state.
                if(model.getName().equals(item.getName())){
                    repeaterModel = model;
                }else{
                    item.setSelect(false);
                }
            }
            helper.setImageDrawable(R.id.iv_sel,
                    repeaterModel.isSelect() ? ContextCompat.getDrawable(context, R.mipmap.checked_icon)
                            : ContextCompat.getDrawable(context, R.mipmap.check_icon));

        }else if(type == 2){
            helper.setGone(R.id.iv_sel,true);
        }
        helper.setImageDrawable(R.id.iv_img, ContextCompat.getDrawable(context, R.mipmap.simulation_device_icon));
        helper.setText(R.id.device_name, item.getName());

    }

    /**
     * Stores the chosen model and redraws every row so convert applies the name comparison again.
     * The model's own select flag is not changed here.
     */
    public void selItem(RepeaterModel model){
        this.model = model;
        notifyDataSetChanged();
    }

    public static class RepeaterModel implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        private boolean select = false;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
