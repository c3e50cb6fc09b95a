package com.drateno.android.ops.net;

/**
 * Receives the outcome of a request as a Yodo1SDKResponse.
 */
public interface Yodo1RequestListener {
    /**
     * With a single method, implementations tell success from failure by the response itself.
     */
    void onYodo1RequestComplete(Yodo1SDKResponse responseObject);
}
