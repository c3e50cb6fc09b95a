package com.drateno.android.ops.net;

import android.content.Context;

import com.drateno.nohttp.rest.OnResponseListener;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;

/**
 * The queue's listener for a request made through connect; it passes the finished request on to
 * the HttpListener.
 */
public class HttpResponseListener<T> implements OnResponseListener<T> {
    private final HttpListener<T> callback;

    /**
     * context and request are not kept; only the callback is.
     */
    public HttpResponseListener(Context context, Request<T> request, HttpListener<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        // A null callback is allowed, and the result is then dropped.
        if (callback != null) {
            callback.onSucceed(what, response);
        }
    }

    @Override
    public void onFailed(int what, Response<T> response) {
        if (callback != null) {
            callback.onFailed(what, response);
        }
    }
}
