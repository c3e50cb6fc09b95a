/*
 * Replacement for the NoHttp library, which no registry serves: only the members the SDK calls,
 * on HttpURLConnection.
 */
package com.drateno.nohttp.rest;

/**
 * Receives each finished request of a queue on the main thread.
 */
public interface OnResponseListener<T> {
    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
