/*
 * Lists the air-conditioner code candidates from a match result, one row per ClibAirconCode. Each
 * row shows the candidate's id, power state, mode, temperature and fan setting. The check mark for
 * each row is read from the hosting ListView's checked state, so the adapter keeps no selection of
 * its own. updateMatch swaps in a new result's items and redraws.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galaxywind.wukit.clibinterface.ClibAirconCode;
import com.galaxywind.wukit.clibinterface.ClibAirconCodeMatchInfo;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.ETStrUtils;

import java.util.Arrays;

/**
 * Description :匹配空调列表适配器
 */
public class MatchRemoterListAdapter extends BaseListViewAdapter<ClibAirconCode> {
    public MatchRemoterListAdapter(Context mContext, ClibAirconCodeMatchInfo mMatchInfo, ListView mListView) {
        this.mListView = mListView;
        // Arrays.asList returns a fixed-size list backed by the items array, so later writes to
        // that array show through this list.
        this.datas = Arrays.asList(mMatchInfo.items);
        this.mContext = mContext;
    }

    public void updateMatch(ClibAirconCodeMatchInfo mMatchInfo) {
        this.datas = Arrays.asList(mMatchInfo.items);
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId(int position) {

        return R.layout.lv_match_remoter_list_item;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        String id = "ID " + (int) datas.get(position).c_id;
        holder.getView(R.id.id_number, TextView.class).setText(id);
        String tempStatus = (datas.get(position).is_on == 1) ? "开机 " : "关机 ";
        String mode = ETStrUtils.convertModeDescToStr(datas.get(position).mode);
        String temp = (int) datas.get(position).temp+"°C";
        String fan = ETStrUtils.convertWindPowerDescToStr(datas.get(position).fan);
        // Example: with is_on 1 and temp 26, the text is "开机 " + mode + " 26°C" + fan. No space is
        // inserted between the temperature and the fan text.
        String device_match_info = tempStatus + mode + " " + temp + fan;
        holder.getView(R.id.match_device_info, TextView.class).setText(device_match_info);
        updateImageView(position, holder.getView(R.id.check_image, ImageView.class));
    }

    public void updateImageView(int position, ImageView view) {
        // The icon follows ListView.isItemChecked for this position rather than any field of the
        // data, so the list's choice state decides which rows appear checked.
        view.setImageResource(mListView.isItemChecked(position) ? R.mipmap.checked_icon : R.mipmap.check_icon);
    }
}
