package com.brivora.ethome.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.TimeCreate;
import com.brivora.ethome.domain.TimingDevice;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.TimeInterface;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListTimingDeviceCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * A device's timings on the cloud: list, delete, create or change. Results go to the TimeInterface
 * the Context implements. A saved timing is reported as getTimInformationFail("成功"), which the
 * timing screens take as success; any other text there is the cloud's error.
 */
public class TimingPresenter {
    private DialogLoad progressDialog;
    private TimeInterface timeInterface;

    public TimingPresenter(Context context) {
        if (context instanceof TimeInterface) {
            timeInterface = (TimeInterface) context;
        }
        progressDialog = new DialogLoad(context);
    }

    /**
     * The timings of device did; with a switchOrder only those of that gang. A null switchOrder is
     * left out.
     */
    public void getTimList(String did, String switchOrder) {
        HashMap<String, String> params = new HashMap<>();
        params.put("did", did);
        if (switchOrder != null) {
            params.put("switchOrder", switchOrder);
        }
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_get_all_timing_by_did)
                .setParams(params)
                .setProgressDialog(progressDialog);
        postRequest.execute(new ModelListTimingDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<List<TimingDevice>> resultMapModel) {
                if (timeInterface == null) {
                    return;
                }
                if (resultMapModel.isProcessResult()) {
                    timeInterface.getTimListSuccess(resultMapModel.getResultMap() == null ? null : resultMapModel.getResultMap().getContent());
                } else {
                    timeInterface.getTimInformationFail(resultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
            }
        });
    }

    /**
     * Deletes timing id; position (the row the screen deletes) comes back in deleteTimSuccess.
     */
    public void DeleteTime(String id, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_delete_timing)
                .setParams(params)
                .setProgressDialog(progressDialog);
        postRequest.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel resultMapModel) {
                if (timeInterface == null) {
                    return;
                }
                if (resultMapModel.isProcessResult()) {
                    timeInterface.deleteTimSuccess(position);
                } else {
                    timeInterface.getTimInformationFail(resultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
            }
        });
    }

    /**
     * Saves the timing of device did; a TimeCreate with an id changes that timing. The timing goes
     * as JSON in "timingDetails".
     */
    public void TimeCreate(TimeCreate timeCreate, String did) {
        HashMap<String, String> params = new HashMap<>();
        params.put("did", did);
        params.put("timingDetails", new Gson().toJson(timeCreate));
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_create_timing)
                .setParams(params)
                .setProgressDialog(progressDialog);
        postRequest.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel resultMapModel) {
                if (timeInterface != null) {
                    timeInterface.getTimInformationFail(resultMapModel.isProcessResult() ? "成功" : resultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
            }
        });
    }
}
