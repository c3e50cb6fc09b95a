/*
 * Replacement for the NoHttp library, which no registry serves: only the members the SDK calls,
 * on HttpURLConnection.
 */
package com.drateno.nohttp;

/**
 * Only GET and POST here; NoHttp also has PUT, DELETE, HEAD and others.
 */
public enum RequestMethod {
    GET, POST
}
