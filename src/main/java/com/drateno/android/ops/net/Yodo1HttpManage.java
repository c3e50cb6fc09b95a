/*
 * Wraps a request library in a lazily created singleton that must be initialized with a Context
 * before requests run. initHttp sets 30-second connect and read timeouts and creates the request
 * queue. connect posts a typed request to the main thread and enqueues it there, while get and
 * post enqueue string requests directly. When not initialized, each entry point reports failure to
 * its listener instead of queueing. getResponseObject turns a string response into a
 * Yodo1SDKResponse by reading the JSON error_code field, and onDestroy resets the state so
 * initHttp can run again.
 */
package com.drateno.android.ops.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drateno.nohttp.InitializationConfig;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.URLConnectionNetworkExecutor;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.RequestQueue;
import com.drateno.nohttp.rest.Response;
import com.drateno.nohttp.rest.RestResponse;
import com.drateno.nohttp.rest.StringRequest;
import com.drateno.sdk.kit.YLog;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

public class Yodo1HttpManage {
    private final static String TAG = "[Yodo1HttpManage] ";
    private static Yodo1HttpManage instance = null;
    /**
     * Sign object handed to cancelBySign in onDestroy.
     */
    private Object mObject = new Object();
    private static Context mActivity;
    private RequestQueue mQueue;
    private boolean isInitialized = false;

    public static Yodo1HttpManage getInstance() {
        if (null == instance) {
            instance = new Yodo1HttpManage();
        }
        return instance;
    }

    /**
     * A second call before onDestroy returns at once, so the first Context and timeouts stay in
     * effect.
     */
    public void initHttp(Context activity) {
        if (isInitialized) {
            return;
        }
        mActivity = activity;
        YLog.d(TAG + "Yodo1HttpManage init..begin ." + System.currentTimeMillis());
        NoHttp.initialize(InitializationConfig.newBuilder(mActivity)
                // 设置连接超时时间
                .connectionTimeout(30 * 1000)
                // 设置服务器读取超时时间
                .readTimeout(30 * 1000)
                .networkExecutor(new URLConnectionNetworkExecutor())
                .build());
        mQueue = NoHttp.newRequestQueue(1);
        isInitialized = true;
        YLog.d(TAG + "Yodo1HttpManage init...end " + System.currentTimeMillis());
    }

    /**
     * @param what     发送请求时，请求的唯一标识。如果同一个Listener对应多个请求时使用。
     * @param request  请求对象。
     * @param callback 结果回调对象。
     */
    public <T> void connect(int what, Request<T> request, HttpListener<T> callback, boolean isLoading) {
        // The initialization check and enqueue run later on the main thread, so onDestroy called
        // in between makes the request fail there. The callback then gets code 0 and an empty
        // response rather than an exception.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isInitialized && mActivity != null && mQueue != null) {
                    mQueue.add(what, request, new HttpResponseListener<T>(mActivity, request, callback));
                } else {
                    callback.onFailed(0, new RestResponse<T>(null, true, null, null, 0L, null));
                }
            }
        });
    }

    /**
     * 开始Get方式请求
     *
     * @param requestUrl
     * @param requestParams
     * @param listener
     */
    public void get(String requestUrl, Map<String, String> requestParams,
                    HttpStringListener listener) {
        // The id is a random int that is not tracked here, so two requests may share one.
        int requestId = new Random().nextInt();
        StringBuilder sb = new StringBuilder(requestUrl);
        // Every entry appends a trailing "&", and the last character ("&", or "?" for an empty
        // map) is dropped before the URL is taken. Example: {a=1} gives url?a=1.
        sb.append("?");
        Set<Map.Entry<String, String>> entries = requestParams.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            // Only keys and values are encoded, not the base URL, and a null key or value throws
            // NullPointerException before anything is queued.
            sb.append(URLEncoder.encode(entry.getKey()));
            sb.append("=");
            sb.append(URLEncoder.encode(entry.getValue()));
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        String urlpath = sb.toString();
        StringRequest stringRequest = new StringRequest(urlpath, RequestMethod.GET);
        YLog.d(TAG, "start get request,url:" + urlpath);
        if (isInitialized && mQueue != null) {
            mQueue.add(requestId, stringRequest, listener);
        } else {
            // Failure is reported synchronously on the caller's thread with a null response,
            // unlike connect, which reports on the main thread.
            listener.onFailure(0, null);
        }
    }

    /**
     * 开始Post方式请求
     *
     * @param requestUrl
     * @param requestbody
     * @param listener
     */
    public void post(String requestUrl, JSONObject requestbody,
                     HttpStringListener listener) {
        // A null JSONObject throws NullPointerException here before anything is queued.
        post(requestUrl, requestbody.toString(), listener);
    }

    /**
     * 开始Post方式请求
     *
     * @param requestUrl
     * @param requestBodyString
     * @param listener
     */
    public void post(String requestUrl, String requestBodyString, HttpStringListener listener) {
        int requestId = new Random().nextInt();
        Request<String> request = NoHttp.createStringRequest(requestUrl,
                RequestMethod.POST);
        // The body is sent as given with a text/plain UTF-8 content type, even when it holds JSON
        // from the overload above.
        request.setDefineRequestBody(requestBodyString, "text/plain;charset=UTF-8");
        YLog.d(TAG, "start post request,url:" + requestUrl);
        YLog.d(TAG, "start post request,body:" + requestBodyString);
        // 添加到请求队列
        if (isInitialized && mQueue != null) {
            mQueue.add(requestId, request, listener);
        } else {
            listener.onFailure(0, null);
        }
    }

    /**
     * Example: {"error_code":3,"error":"x"} gives failure with code 3 and message x, while a null,
     * empty or unparsable body gives failure with code 10102 and no message. The raw text is kept
     * whenever the body is non-empty.
     */
    public Yodo1SDKResponse getResponseObject(int requestType, Response<String> response) {
        boolean isSuccess = false;
        String data = null;
        JSONObject jsonData = null;
        int errorCode = 0;
        String message = null;
        if (null != response && !TextUtils.isEmpty(response.get())) {
            data = response.get();
            try {
                JSONObject obj = new JSONObject(data);
                // optInt yields 0 when the key is absent or not convertible to a number, so such
                // bodies count as success and the whole object becomes the response.
                if (obj.optInt("error_code") != 0) {
                    isSuccess = false;
                    errorCode = obj.getInt("error_code");
                    message = obj.optString("error");
                } else {
                    isSuccess = true;
                    jsonData = obj;
                }
            } catch (Exception e) {
                errorCode = 10102;
            }
        } else {
            errorCode = 10102;
        }
        Yodo1SDKResponse responseObject = new Yodo1SDKResponse(requestType, isSuccess, errorCode);
        responseObject.setRawData(data);
        responseObject.setMessage(message);
        responseObject.setResponse(jsonData);
        YLog.i(TAG + "getResponseObject data:" + data);
        return responseObject;
    }

    /**
     * Clears the context, queue and flag so a later initHttp reinitializes; the queue is stopped
     * after cancelling requests carrying mObject's sign.
     */
    public void onDestroy() {
        mActivity = null;
        if (mQueue != null) {
            mQueue.cancelBySign(mObject);
            mQueue.stop();
            mQueue = null;
        }
        isInitialized = false;
    }
}
