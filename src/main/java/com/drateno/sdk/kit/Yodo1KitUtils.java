/*
 * Builds notifications by delegating both getNotification overloads to Yodo1BaseUtils, one with an
 * intent and pending intent and one without. The singleton holds no state, and the static methods
 * do not go through it.
 */
package com.drateno.sdk.kit;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.drateno.sdk.base.android.Yodo1BaseUtils;

public class Yodo1KitUtils {

    /**
     * Created when the class loads, so getInstance returns this same object on every call.
     */
    private static Yodo1KitUtils instance = new Yodo1KitUtils();

    private Yodo1KitUtils() {

    }

    /**
     * get instance
     *
     * @return Yodo1KitUtils instance
     */
    public static Yodo1KitUtils getInstance() {
        return instance;
    }

    public static Notification getNotification(Context context, Intent intent, PendingIntent pendingIntent, String channelId){
        return Yodo1BaseUtils.getNotification(context, intent, pendingIntent, channelId);
    }

    public static Notification getNotification(Context context, String channelId){
        return Yodo1BaseUtils.getNotification(context, channelId);
    }

}
