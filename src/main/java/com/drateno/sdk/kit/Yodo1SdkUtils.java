/*
 * Reads named entries of the SDK's settings table. Each getter that takes a Context first makes
 * sure the asset is loaded, then returns the trimmed value, or "" if the key is absent.
 */
package com.drateno.sdk.kit;

import android.content.Context;

/**
 * The values the SDK carries about itself, from its basic settings.
 */
public class Yodo1SdkUtils {

    /**
     * initProperties returns at once after a successful load, so calling it on every read costs
     * only its synchronized check.
     */
    private static String value(Context context, String key) {
        Yodo1PropertiesUtils properties = Yodo1PropertiesUtils.getInstance();
        properties.initProperties(context);
        return properties.getBasicConfigValue(key);
    }

    public static String getPublishCode(Context context) {
        return value(context, "publish_channel");
    }

    public static String getSdkType(Context context) {
        return value(context, "sdk_type");
    }

    public static String getSdkVersion(Context context) {
        return value(context, "sdk_version");
    }

    /**
     * Takes no Context and never loads the file itself, so it returns "" unless an earlier call
     * has already loaded the table.
     */
    public static String getSdkMode() {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue("sdk_mode");
    }
}
