/*
 * Thin wrappers over the support library for notifications, runtime permissions and FileProvider
 * URIs. Both getNotification overloads pass their builder to build, which adds the app's icon and
 * label and, from Android 8, a notification channel.
 */
package com.drateno.sdk.base.android;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The kit's calls into the support library.
 */
public class Yodo1BaseUtils {

    /**
     * A notification that opens pendingIntent, or the given intent when pendingIntent is null.
     */
    public static Notification getNotification(Context context, Intent intent, PendingIntent pendingIntent, String channelId) {
        if (pendingIntent == null && intent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT means a later call with an equal intent gets
            // the same PendingIntent with its extras updated; FLAG_IMMUTABLE is required from
            // Android 12.
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        return build(context, builder, channelId);
    }

    public static Notification getNotification(Context context, String channelId) {
        return build(context, new NotificationCompat.Builder(context), channelId);
    }

    /**
     * Titles the notification with the app's name and icon; from Android 8 it goes to channelId,
     * which is created when the app does not have it yet.
     */
    private static Notification build(Context context, NotificationCompat.Builder builder, String channelId) {
        // icon is 0 when the app declares none, and then the platform's default app icon is used.
        int icon = context.getApplicationInfo().icon;
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Notification notification = builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(label)
                .build();
        // Below Android 8, or with a null channelId, the notification is returned without a
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelId != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(channelId) == null) {
                // The channel is named after the app's label, with default importance; an existing
                // channel is left as it is.
                manager.createNotificationChannel(new NotificationChannel(channelId, label, NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The compat builder was made without a channel, so the notification is rebuilt with
            // recoverBuilder to set channelId.
            notification = Notification.Builder.recoverBuilder(context, notification).setChannelId(channelId).build();
        }
        return notification;
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        // True only when the permission is granted, false for denied.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        // FileProvider throws IllegalArgumentException when the file is outside the paths
        // configured for this authority.
        return FileProvider.getUriForFile(context, authority, file);
    }
}
