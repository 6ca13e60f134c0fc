/*
 * Binds a list of lock log entries to one row layout, showing each entry's description and time.
 * The base adapter asks getLayoutResId for the row layout and then calls setView to fill it.
 * setDatas replaces the whole backing list and requests a redraw.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.LockLogModel;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.logger.LogUtils;

import java.util.List;

/**
 * Description :日志列表适配器
 */
public class LockLogListAdapter extends BaseListViewAdapter<LockLogModel> {

    public LockLogListAdapter(Context mContext, List<LockLogModel> datas) {

        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * Description:更新列表
     *
     * @param datas void
     */
    public void setDatas(List<LockLogModel> datas) {
        this.datas = datas;
        // The size is read before the redraw, so passing a null list throws here and no redraw is
        // requested.
        LogUtils.logD("-----------locklog.size----" + datas.size());
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId(int position) {

        return R.layout.lock_log_item;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        holder.getView(R.id.tv_lock_log_dec, TextView.class).setText(datas.get(position).getLogDesc());
        holder.getView(R.id.tv_lock_log_time, TextView.class).setText(datas.get(position).getLogTime());
    }

    @Override
    public int getViewTypeCount() {
        return 1;   //这里的1并不是代表数组的长度，它表示的是getItemViewType中i的分值范围再大也得大不过它吧。  
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is type 0, which keeps it inside the range 0 to getViewTypeCount() - 1 that
        // the list requires.
        return 0;
    }

}
