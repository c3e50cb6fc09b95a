/*
 * Replacement for the NoHttp library, which no registry serves: only the members the SDK calls,
 * on HttpURLConnection.
 */
package com.drateno.nohttp;

import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.nohttp.rest.RestResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs one request over HttpURLConnection. A reply with any status is a response; only a failed
 * connection or read gives a response with an exception.
 */
public class URLConnectionNetworkExecutor {

    <T> Response<T> execute(Request<T> request, int connectTimeout, int readTimeout) {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url()).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(request.getRequestMethod().name());
            String body = request.getDefineRequestBody();
            if (body != null && request.getRequestMethod() == RequestMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            T result = request.parseResponse(in == null ? new byte[0] : readAll(in));
            // The response is never marked as coming from cache in this stub, unlike NoHttp, which
            // can answer from its cache depending on the request's cache mode.
            return new RestResponse<T>(request, false, connection.getHeaderFields(), result,
                    System.currentTimeMillis() - start, null);
        } catch (Exception e) {
            return new RestResponse<T>(request, false, null, null, System.currentTimeMillis() - start, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        in.close();
        return out.toByteArray();
    }
}
