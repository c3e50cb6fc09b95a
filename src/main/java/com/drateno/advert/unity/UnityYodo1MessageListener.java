package com.drateno.advert.unity;

/**
 * Sends a result to a Unity GameObject's method.
 */
public interface UnityYodo1MessageListener {
    /**
     * jsonStrMsg carries the result as JSON text for the named object's method.
     */
    void unitySendMessage(String objectName, String methodName, String jsonStrMsg);
}
