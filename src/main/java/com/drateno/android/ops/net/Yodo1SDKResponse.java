/*
 * Holds the outcome of one request: the caller's request type, a success flag, an error code, the
 * parsed JSON object, the raw body text and an error message. getResponseObject in Yodo1HttpManage
 * builds it and then fills the rest through the setters. Every field except the request type stays
 * mutable afterwards.
 */
package com.drateno.android.ops.net;

import android.text.TextUtils;

import org.json.JSONObject;

public class Yodo1SDKResponse {
    private int requestType;
    private boolean isSuccess;
    private JSONObject response;
    private int errorCode;
    private String rawData;
    private String message;

    /**
     * The error code starts at 0, and the response, raw data and message stay null until set.
     */
    public Yodo1SDKResponse(int requestType, boolean isSuccess) {
        this.requestType = requestType;
        this.isSuccess = isSuccess;
        this.errorCode = 0;
    }

    public Yodo1SDKResponse(int requestType, boolean isSuccess, int errorCode) {
        this.requestType = requestType;
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
    }

    public int getRequestType() {
        return requestType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public JSONObject getResponse() {
        return response;
    }

    public void setResponse(JSONObject jsonData) {
        this.response = jsonData;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    /**
     * Returns null for both a missing and an empty body; otherwise it returns the same text as
     * getRawData.
     */
    public String getResponseString() {
        if (TextUtils.isEmpty(rawData)) {
            return null;
        }
        return rawData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
