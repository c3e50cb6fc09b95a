package com.drateno.onlineconfig;

/**
 * Receives the online config when a fetch ends: the error code and the config's JSON text.
 */
public interface Yodo1OnlineConfigListener {
    /**
     * Called when a fetch ends, whether or not it succeeded; error_code tells which.
     */
    void getDataFinish(int error_code, String data);
}
