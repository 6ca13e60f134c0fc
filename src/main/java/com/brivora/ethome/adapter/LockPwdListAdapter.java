/*
 * Shows lock passwords as one mixed list in which section-header rows and password rows share a
 * single backing list. getItemViewType sorts each entry by its pwdType string. getLayoutResId
 * treats its argument as that view type and picks a header or item layout. setView then fills the
 * row using the same type. Header entries ("codeTempPsw", "codePsw") show fixed titles, "tempcode"
 * entries also show their start and end times, and any other entry shows only its note.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.domain.LockTempPwd;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.logger.LogUtils;

import java.util.List;

/**
 * Description :门锁密码列表适配器
 */
public class LockPwdListAdapter extends BaseListViewAdapter<LockTempPwd> {
    /**
     * These four view-type codes must stay within 0..3, because getViewTypeCount returns 4.
     */
    private static final int TEMP_PSW_NAME = 0;
    private static final int LONG_PSW_NAME = 1;
    private static final int OTHER = 2;
    private static final int TEMP_PSW = 3;

    public LockPwdListAdapter(Context mContext, List<LockTempPwd> datas) {

        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * Description:更新列表
     *
     * @param datas void
     */
    public void setDatas(List<LockTempPwd> datas) {
        this.datas = datas;
        LogUtils.logD("-----------lock.size----" + datas.size());
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId(int viewType) {

        // The two password types (OTHER, TEMP_PSW) share lock_pwd_item, and the two header types
        // share lock_psw_margin_item.
        return (viewType == OTHER||viewType==TEMP_PSW) ? R.layout.lock_pwd_item : R.layout.lock_psw_margin_item;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TEMP_PSW_NAME) {
            holder.getView(R.id.tv_psw_name, TextView.class).setText("临时密码");
        } else if (itemViewType == LONG_PSW_NAME) {
            holder.getView(R.id.tv_psw_name, TextView.class).setText("长期密码");
        } else if (itemViewType == TEMP_PSW) {
            // Both password branches set the time block's visibility explicitly. TEMP_PSW and
            // OTHER inflate the same layout, so a reused row must not keep a visibility left over
            // from an earlier binding.
            holder.getView(R.id.ll_temp_pwd_time, LinearLayout.class).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_pwd_name, TextView.class).setText(datas.get(position).getPwdNote());
            holder.getView(R.id.tv_start_time, TextView.class).setText("生效时间： " + datas.get(position).getPwdStartTime());
            holder.getView(R.id.tv_end_time, TextView.class).setText("失效时间： " + datas.get(position).getPwdEndTime());

        } else {
            holder.getView(R.id.ll_temp_pwd_time, LinearLayout.class).setVisibility(View.GONE);
            holder.getView(R.id.tv_pwd_name, TextView.class).setText(datas.get(position).getPwdNote());
        }
    }


    @Override
    public int getViewTypeCount() {
        return 4;   //这里的4并不是代表数组的长度，它表示的是getItemViewType中i的分值范围再大也得大不过它吧。
    }

    @Override
    public int getItemViewType(int position) {
        // Example: pwdType "tempcode" gives TEMP_PSW (3), so the row uses lock_pwd_item with the
        // times shown. A null or unknown type gives OTHER (2). Because equals is called on the
        // literal, a null type does not throw.
        if ("codeTempPsw".equals(datas.get(position).getPwdType())) {
            return TEMP_PSW_NAME;
        } else if ("codePsw".equals(datas.get(position).getPwdType())) {
            return LONG_PSW_NAME;
        } else if ("tempcode".equals(datas.get(position).getPwdType())) {
            return TEMP_PSW;
        } else {
            return OTHER;
        }

    }

}
