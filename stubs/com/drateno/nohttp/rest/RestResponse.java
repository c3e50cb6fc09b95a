/*
 * Replacement for the NoHttp library, which no registry serves: only the members the SDK calls,
 * on HttpURLConnection.
 */
package com.drateno.nohttp.rest;

import java.util.List;
import java.util.Map;

public class RestResponse<T> implements Response<T> {
    private final T result;
    private final Exception exception;

    /**
     * Keeps only the result and exception, whereas NoHttp also keeps the headers, cache flag and
     * timing.
     */
    public RestResponse(Request<T> request, boolean isFromCache, Map<String, List<String>> headers, T result,
                        long networkMillis, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    @Override
    public T get() {
        return result;
    }

    /**
     * Why the request failed, or null when it got a reply.
     */
    public Exception getException() {
        return exception;
    }
}
