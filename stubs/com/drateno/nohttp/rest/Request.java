/*
 * Replacement for the NoHttp library, which no registry serves: only the members the SDK calls,
 * on HttpURLConnection.
 */
package com.drateno.nohttp.rest;

import com.drateno.nohttp.RequestMethod;

public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    private String body;
    private String contentType;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public void setDefineRequestBody(String body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public String getDefineRequestBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Turns the bytes of a reply into this request's result.
     */
    public abstract T parseResponse(byte[] body);
}
