/*
 * Replacement for the NoHttp library, which no registry serves: only the members the SDK calls,
 * on HttpURLConnection.
 */
package com.drateno.nohttp;

import android.content.Context;

public class InitializationConfig {
    final int connectionTimeout;
    final int readTimeout;
    final URLConnectionNetworkExecutor networkExecutor;

    private InitializationConfig(Builder builder) {
        connectionTimeout = builder.connectionTimeout;
        readTimeout = builder.readTimeout;
        networkExecutor = builder.networkExecutor;
    }

    /**
     * The context is ignored in this stub, unlike NoHttp, whose builder keeps it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private int connectionTimeout = 10 * 1000;
        private int readTimeout = 10 * 1000;
        private URLConnectionNetworkExecutor networkExecutor = new URLConnectionNetworkExecutor();

        public Builder connectionTimeout(int timeout) {
            connectionTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        public Builder networkExecutor(URLConnectionNetworkExecutor executor) {
            networkExecutor = executor;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
