/*
 * Checks and requests Android runtime permissions, mostly by handing off to Yodo1BaseUtils.
 * requestPermisson tests a fixed pair of permissions, phone state and external storage write,
 * through hasPermission(Context, String[]). On API 23 and above it requests the whole pair under
 * one fixed request code if any of them is missing. There are two ways to check: a per-permission
 * self check through Yodo1BaseUtils, and PackageManager.checkPermission against the app's package
 * name.
 */
package com.drateno.sdk.kit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.drateno.sdk.base.android.Yodo1BaseUtils;

public class Yodo1PermissonUtils {

    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    /**
     * Request code sent with the bundled request made by requestPermisson, so results for that
     * request come back under this value.
     */
    private static int requestCode = 10086;
    private static String[] permissions = {
            READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 检测权限
     */
    public static boolean hasPermission(Context ctx,String permission) {
        PackageManager pkgmag = ctx.getPackageManager();
        // The package name comes from SysUtils rather than ctx.getPackageName(), unlike
        // hasPermissionForManifest below.
        return pkgmag.checkPermission(permission, SysUtils.getPackageName(ctx)) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请必要权限
     */
    public static void requestPermisson(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // One missing permission is enough to request the whole array again, including
            // permissions that are already granted.
            boolean result = hasPermission(activity, permissions);
            if (!result) {
                Yodo1BaseUtils.requestPermission(activity,permissions,requestCode);
            }
        }
    }

    /**
     * Stops and returns false at the first permission not granted; an empty array returns true.
     */
    public static boolean hasPermission(Context cxt, String [] permissions) {
        for(String permission : permissions) {
            if(!Yodo1BaseUtils.checkSelfPermission(cxt, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissionForManifest(Context cxt, String [] permissions) {
        for(String permission : permissions) {
            // Asks PackageManager about this app's own package for each permission and fails on
            // the first one not reported as PERMISSION_GRANTED; an empty array returns true.
            if(cxt.getPackageManager().checkPermission(permission,
                    cxt.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请动态权限总入口
     */
    public static void requestPermission(Activity activity,String[] permission, int requestCode){
        Yodo1BaseUtils.requestPermission(activity,permission, requestCode);
    }

    /**
     * 判断权限是否被用户允许
     */
    public static boolean checkSelfPermission(Context context,String permission) {
        return Yodo1BaseUtils.checkSelfPermission(context, permission);
    }

    /**
     * 判断是否需要向用户说明申请权限的理由
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return Yodo1BaseUtils.shouldShowRequestPermissionRationale(activity, permission);
    }
}
