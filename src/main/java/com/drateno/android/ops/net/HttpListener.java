package com.drateno.android.ops.net;

import com.drateno.nohttp.rest.Response;

/**
 * Result of one request made through Yodo1HttpManage.connect.
 */
public interface HttpListener<T> {
    /**
     * what tells which request finished, so one listener can serve several.
     */
    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
