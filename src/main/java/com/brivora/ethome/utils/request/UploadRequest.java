/*
 * Sends keyValues, the common values and an optional file as a multipart form POST, signing the
 * parameters first.
 */
package com.brivora.ethome.utils.request;

import com.brivora.ethome.utils.ETHttpUtils;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadRequest extends BaseRequest {

    public UploadRequest(String url) {
        super(url);
        isGet = false;
    }

    @Override
    protected RequestBody getRequestBody() {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        // The common values are merged in before the sign is computed, so getRequestString
        // receives them too.
        setParams(ETHttpUtils.getCommonKeyValues());
        keyValues.put("sign", ETHttpUtils.getInstance().getRequestString(keyValues));
        for (String key : keyValues.keySet()) {
            multipartBodyBuilder.addFormDataPart(key, keyValues.get(key));
        }

        if (file != null) {
            // The file part uses the file's own name and no media type; without a file, only text
            // fields are sent.
            multipartBodyBuilder.addFormDataPart(fileKey, file.getName(),
                    RequestBody.create(null, file));
        }
        return multipartBodyBuilder.build();
    }

    @Override
    protected Request getRequest(RequestBody requestBody) {
        // Unlike the other subclasses, this one sets no OkHttp tag on the request.
        return new Request.Builder().url(url).post(requestBody).build();
    }
}
