package com.drateno.sdk.kit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the host app and its process, from the package and activity managers.
 */
public class SysUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The name of the running process with this pid, or null when it is not found.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, and then no process is found.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * The bytes of the app's first signing certificate, or an empty array when it has none.
     */
    public static byte[] getSignature(Context context) {
        try {
            // Only the first certificate is used, even when the app has several.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                return info.signatures[0].toByteArray();
            }
        } catch (PackageManager.NameNotFoundException e) {
            YLog.d("[SysUtils] ", e);
        }
        // An empty array rather than null, so callers can still hash it.
        return new byte[0];
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, when the package cannot be found.
            return "";
        }
    }
}
