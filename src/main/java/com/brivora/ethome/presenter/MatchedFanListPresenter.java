/*
 * Fetches the fan list matched to a host. getDataNew and getDataOld call two different endpoints
 * and handle the replies the same way. The list reaches the context only when it implements
 * GetAllMatchedFanListInterface; otherwise a successful reply is dropped. A rejected request shows
 * the server's message as a toast, transport failures do nothing, and both methods share one
 * loading dialog created in the constructor.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.FanList;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.viewinterface.GetAllMatchedFanListInterface;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListFanListCallback;

import java.util.HashMap;
import java.util.List;

public class MatchedFanListPresenter {

    private GetAllMatchedFanListInterface getAllMatchedFanListInterface;
    private DialogLoad progressDialog;
    private Context context;

    public MatchedFanListPresenter(Context context) {
        this.context = context;
        if (context instanceof GetAllMatchedFanListInterface) {
            getAllMatchedFanListInterface = (GetAllMatchedFanListInterface) context;
        }
        progressDialog = new DialogLoad(context);
    }

    public void getDataNew(Long hostID) {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf gives the Long's decimal text, so 42L becomes "42", and a null hostID
        // becomes the text "null".
        params.put("hostId", String.valueOf(hostID));
        ETHttpUtils
                .commonPost(ETConstant.api_url_getAllMatchedFanListNew)
                .setProgressDialog(progressDialog)
                .setParams(params)
                .execute(new ModelListFanListCallback() {
                    @Override
                    public void sendSuccess(ETResultMapModel<List<FanList>> response) {
                        if (response.isProcessResult()) {
                            // Checked because the field is only set when the context implements
                            // the interface; without it a successful reply is simply discarded.
                            if (getAllMatchedFanListInterface != null) {
                                getAllMatchedFanListInterface.getFanListSuccess(response.getResultMap().getContent());
                            }
                        } else {
                            // The raw error message is passed to ETHttpUtils' shared toast
                            // handler, and no special error codes are checked first.
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, response.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

    /**
     * Matches getDataNew except for the endpoint and the order in which setParams and
     * setProgressDialog are applied to the builder.
     */
    public void getDataOld(Long hostID) {
        HashMap<String, String> params = new HashMap<>();
        params.put("hostId", String.valueOf(hostID));
        ETHttpUtils
                .commonPost(ETConstant.api_url_getAllMatchedFanList)
                .setParams(params)
                .setProgressDialog(progressDialog)
                .execute(new ModelListFanListCallback() {
                    @Override
                    public void sendSuccess(ETResultMapModel<List<FanList>> response) {
                        if (response.isProcessResult()) {
                            if (getAllMatchedFanListInterface != null) {
                                getAllMatchedFanListInterface.getFanListSuccess(response.getResultMap().getContent());
                            }
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, response.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

}
