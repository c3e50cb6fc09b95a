/*
 * Replacement for the NoHttp library, which no registry serves: only the members the SDK calls,
 * on HttpURLConnection.
 */
package com.drateno.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on its worker threads and hands each result, or the failed connection, to its
 * listener on the main thread.
 */
public class RequestQueue {

    /**
     * What runs one request.
     */
    public interface Executor {
        <T> Response<T> execute(Request<T> request);
    }

    private final ExecutorService workers;
    private final Executor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(int threadPoolSize, Executor executor) {
        this.workers = Executors.newFixedThreadPool(threadPoolSize);
        this.executor = executor;
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        workers.execute(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = executor.execute(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (((RestResponse<T>) response).getException() == null) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels the waiting requests that carry this sign; this replacement tags no request with a
     * sign, so there are none, and stop() ends the rest.
     */
    public void cancelBySign(Object sign) {
    }

    public void stop() {
        workers.shutdownNow();
    }
}
