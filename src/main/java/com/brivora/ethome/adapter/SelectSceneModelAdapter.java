/*
 * Lists scene models, each row showing the scene name, a picture chosen from the scene's picture
 * type and a check icon. The check icon reflects the ListView's checked state at that row, so
 * which scenes count as chosen is held by the list view, not by SceneModelResult.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.ListView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.EtJudgeTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectSceneModelAdapter extends BaseListViewAdapter<SceneModelResult> {


    public SelectSceneModelAdapter(Context mContext, ListView mListView, List<SceneModelResult> datas) {
        this.mContext = mContext;
        this.mListView = mListView;
        this.datas = datas;
    }

    /**
     * 覆盖当前List data
     */
    public void setDatas(List<SceneModelResult> datas) {
        // The current list is cleared before it is replaced, unless the caller passes that same
        // list back. A null argument leaves datas null.
        if (this.datas != null && this.datas != datas) {
            // datas is the list object passed in earlier, so clear() also empties that same object
            // for anything else still holding it.
            this.datas.clear();
        } else {
            this.datas = new ArrayList<SceneModelResult>();
        }
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        holder.setText(R.id.device_name, datas.get(position).getSceneName());
        // Checked state is read from the list view at the same position on each redraw.
        holder.setImageResource(R.id.check_image, mListView.isItemChecked(position) ? R.mipmap.checked_icon : R.mipmap.check_icon);
        holder.setImageResource(R.id.device_icon, EtJudgeTypeUtils.getSceneModelPic(datas.get(position).getScenePicType()));
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.drives_type_list_item;
    }


}
