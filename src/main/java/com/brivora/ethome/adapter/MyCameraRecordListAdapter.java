/*
 * Shows a camera's recorded clips, each row giving the clip's duration and its start date-time.
 * setView reads each record's start and stop Calendar values and turns their difference into a
 * duration through getTime. It also formats the start time into a fixed zero-padded pattern.
 * updateList replaces the whole list and redraws.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.TextView;

import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.RemoteListUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Description : 摄像机录像列表适配器
 */
public class MyCameraRecordListAdapter extends BaseListViewAdapter<EZDeviceRecordFile> {

    public MyCameraRecordListAdapter(Context mContext, List<EZDeviceRecordFile> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void updateList(List<EZDeviceRecordFile> mRecordLists) {
        datas = mRecordLists;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.camera_record_list_item;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        long mCameraRecordStopTime = (datas.get(position).getStopTime().getTimeInMillis());
        long mCameraRecordStartTime = (datas.get(position).getStartTime().getTimeInMillis());
        holder.getView(R.id.camera_record_time, TextView.class).setText("时长:" + getTime(mCameraRecordStopTime, mCameraRecordStartTime));
        int year = datas.get(position).getStartTime().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added; January reads as 01.
        int month = datas.get(position).getStartTime().get(Calendar.MONTH) + 1;
        int day = datas.get(position).getStartTime().get(Calendar.DAY_OF_MONTH);
        int hour = datas.get(position).getStartTime().get(Calendar.HOUR_OF_DAY);
        int minute = datas.get(position).getStartTime().get(Calendar.MINUTE);
        int second = datas.get(position).getStartTime().get(Calendar.SECOND);
        // Each field is padded with zeros to at least two digits, and the year is printed in full
        // using the device's default locale.
        holder.getView(R.id.camera_record_date, TextView.class).setText(String.format(Locale.getDefault(),"%02d-%02d-%02d  %02d:%02d:%02d",
                year, month, day, hour, minute, second));


    }


    private String getTime(long mCameraRecordStopTime, long mCameraRecordStartTime) {

        // The cast applies to the millisecond difference before the division, so 90500 ms becomes
        // 90500 / 1000 = 90 seconds; integer division drops the remainder.
        return RemoteListUtil.convToUIDuration((int) (mCameraRecordStopTime - mCameraRecordStartTime) / 1000);

    }
}
