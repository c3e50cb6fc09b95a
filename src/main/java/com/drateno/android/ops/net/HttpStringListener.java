package com.drateno.android.ops.net;

import android.content.Context;

import com.drateno.nohttp.rest.OnResponseListener;
import com.drateno.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * The queue's listener for get and post: a reply whose JSON has no error_code, or 0, reaches
 * onSuccess; any other reply or a failed connection reaches onFailure.
 */
public abstract class HttpStringListener implements OnResponseListener<String> {

    /**
     * The context is not used.
     */
    public HttpStringListener(Context context) {
    }

    public abstract void onSuccess(int error_code, String error_message, JSONObject jsonObj);

    public abstract void onFailure(int error_code, String error_message);

    @Override
    public void onSucceed(int what, Response<String> response) {
        deliver(Yodo1HttpManage.getInstance().getResponseObject(what, response));
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // A failed connection is parsed like a reply. deliver decides success from the parsed
        // response, not from which queue callback fired.
        deliver(Yodo1HttpManage.getInstance().getResponseObject(what, response));
    }

    private void deliver(Yodo1SDKResponse response) {
        if (response.isSuccess()) {
            onSuccess(response.getErrorCode(), response.getMessage(), response.getResponse());
        } else {
            onFailure(response.getErrorCode(), response.getMessage());
        }
    }
}
