package com.drateno.sdk.kit;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

/**
 * Identifiers of this device.
 */
public class Yodo1DeviceUtils {

    /**
     * The Google advertising id. It blocks, so it must not run on the main thread; it throws when
     * Google Play services are missing.
     */
    public static String getGoogleAdId(Context context) throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }

    /**
     * The Android id; where the device has none, the id stored earlier or a new random one.
     */
    public static String getDeviceId(Context context) {
        // ANDROID_ID can be null or empty on some devices.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // Only read here; nothing in this class stores YDEVICEID.
            id = Yodo1SharedPreferences.getString(context, "YDEVICEID");
        }
        // The random UUID is not stored, so on such a device each call gives a different id.
        return TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }
}
