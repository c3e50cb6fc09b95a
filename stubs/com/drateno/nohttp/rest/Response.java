/*
 * Replacement for the NoHttp library, which no registry serves: only the members the SDK calls,
 * on HttpURLConnection.
 */
package com.drateno.nohttp.rest;

public interface Response<T> {
    /**
     * The result, or null when the request failed.
     */
    T get();
}
