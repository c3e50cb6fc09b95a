/*
 * Replacement for UMeng's UMADplus, which the served UMeng analytics 6.1.4 does not hold: only the
 * members the SDK calls. Super properties are kept in the app's preferences; a tracked event, with
 * the super properties merged in, goes to the UMeng agent's event call.
 */
package com.umeng.analytics.dplus;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UMADplus {
    private static final String PREFS = "umeng_dplus";
    private static final String KEY_SUPER = "super_properties";

    public static void track(Context context, String eventName) {
        track(context, eventName, null);
    }

    public static void track(Context context, String eventName, Map<String, Object> properties) {
        Map<String, String> values = new HashMap<String, String>();
        JSONObject superProperties = read(context);
        for (Iterator<String> keys = superProperties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, String.valueOf(superProperties.opt(key)));
        }
        if (properties != null) {
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (values.isEmpty()) {
            MobclickAgent.onEvent(context, eventName);
        } else {
            MobclickAgent.onEvent(context, eventName, values);
        }
    }

    public static void registerSuperProperty(Context context, String name, Object value) {
        JSONObject superProperties = read(context);
        try {
            superProperties.put(name, value);
        } catch (JSONException e) {
            return;
        }
        write(context, superProperties);
    }

    public static void unregisterSuperProperty(Context context, String name) {
        JSONObject superProperties = read(context);
        superProperties.remove(name);
        write(context, superProperties);
    }

    public static Object getSuperProperty(Context context, String name) {
        return read(context).opt(name);
    }

    public static String getSuperProperties(Context context) {
        return read(context).toString();
    }

    public static void clearSuperProperties(Context context) {
        write(context, new JSONObject());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONObject read(Context context) {
        try {
            return new JSONObject(prefs(context).getString(KEY_SUPER, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void write(Context context, JSONObject superProperties) {
        prefs(context).edit().putString(KEY_SUPER, superProperties.toString()).commit();
    }
}
