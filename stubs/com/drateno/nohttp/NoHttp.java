/*
 * Replacement for the NoHttp library, which no registry serves: only the members the SDK calls,
 * on HttpURLConnection.
 */
package com.drateno.nohttp;

import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.RequestQueue;
import com.drateno.nohttp.rest.StringRequest;

public class NoHttp {
    private static InitializationConfig config;

    public static void initialize(InitializationConfig initializationConfig) {
        config = initializationConfig;
    }

    /**
     * A queue that runs its requests on threadPoolSize worker threads.
     */
    public static RequestQueue newRequestQueue(int threadPoolSize) {
        final InitializationConfig queueConfig = config;
        return new RequestQueue(threadPoolSize, new RequestQueue.Executor() {
            @Override
            public <T> com.drateno.nohttp.rest.Response<T> execute(Request<T> request) {
                return queueConfig.networkExecutor.execute(request, queueConfig.connectionTimeout, queueConfig.readTimeout);
            }
        });
    }

    public static Request<String> createStringRequest(String url) {
        return new StringRequest(url, RequestMethod.GET);
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }
}
