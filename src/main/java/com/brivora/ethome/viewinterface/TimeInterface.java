/*
 * Declares timing callbacks: the list arrives as TimingDevice entries, a deletion reports the int
 * tid, and failures pass a message.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.TimingDevice;

import java.util.List;

public interface TimeInterface {


    //获取定时列表
    void getTimListSuccess(List<TimingDevice> timingDeviceList);
    void deleteTimSuccess(int tid);



    void getTimInformationFail(String msg);
}
