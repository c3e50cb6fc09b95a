/*
 * Keeps one process-wide Properties table, filled from an asset file, and serves trimmed string
 * values from it. The file is loaded at most once if the load succeeds. Callers must pass a
 * Context to initProperties first; until then every read returns an empty string.
 */
package com.drateno.sdk.kit;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's basic settings, read once from assets/drateno_config.properties.
 */
public class Yodo1PropertiesUtils {
    private static final String FILE_NAME = "drateno_config.properties";
    private static Yodo1PropertiesUtils instance;
    private final Properties properties = new Properties();
    /**
     * Set only after a successful load. If the asset is absent this stays false, so each later
     * initProperties call tries the file again and logs the error again.
     */
    private boolean loaded = false;

    public static synchronized Yodo1PropertiesUtils getInstance() {
        if (instance == null) {
            instance = new Yodo1PropertiesUtils();
        }
        return instance;
    }

    /**
     * Synchronized, like getInstance, so two threads cannot load into the table at the same time.
     * After one success, further calls return at once.
     */
    public synchronized void initProperties(Context context) {
        if (loaded) {
            return;
        }
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            properties.load(in);
            loaded = true;
        } catch (IOException e) {
            YLog.e("[Yodo1PropertiesUtils] " + FILE_NAME + " not found in assets");
        }
    }

    /**
     * The value for the key, or "" when it is not set.
     */
    public String getBasicConfigValue(String key) {
        // Trims the stored text, so the line "sdk_mode=debug  " yields "debug". Before any load,
        // or after a failed one, every key gives "".
        return properties.getProperty(key, "").trim();
    }
}
