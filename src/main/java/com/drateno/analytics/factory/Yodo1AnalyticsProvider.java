/*
 * Uses a ContentProvider's onCreate as a startup hook rather than to serve data. It registers an
 * activity lifecycle observer in every process. Then, only in the process whose name equals the
 * package name, it loads the properties, has the adapter factory build its adapters, and hands
 * each non-null adapter the Application while logging its SDK version. The data methods do
 * nothing: delete and update report 0 rows, and getType, insert and query return null.
 */
package com.drateno.analytics.factory;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.Map;

public class Yodo1AnalyticsProvider extends ContentProvider {
    private Yodo1AnalyticsActivityObserver lifecycle;

    @Override
    public boolean onCreate() {
        // The cast requires getContext() to be the Application; any other Context type throws
        // ClassCastException before anything else runs. Registration comes before the process
        // check, so secondary processes get an observer too.
        registerLifecycle((Application) getContext());

        String processName = SysUtils.getProcessName(getContext(), android.os.Process.myPid());
        // For a process named as the package plus a ":suffix", equals fails and adapter setup is
        // skipped, yet onCreate still returns true.
        if (getContext().getPackageName().equals(processName)) {
            Log.d("drateno-games-sdk", "Yodo1AnalyticsProvider onCreate");

            // 初始化配置
            Yodo1PropertiesUtils.getInstance().initProperties(getContext());

            Yodo1AnalyticsAdapterFactory.getInstance().initAnalyticsAdapter();
            for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                    .entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onCreateApplication((Application) getContext());

                    String analyzeCode = entry.getValue().getAnalyzeCode();
                    String sdkVesion = entry.getValue().getSDKVesion();
                    if (TextUtils.isEmpty(sdkVesion)) {
                        YLog.v(String.format("统计SDK[%1$s]暂未设置版本号", analyzeCode));
                    } else {
                        YLog.v(String.format("统计SDK[%1$s]版本号为: %2$s", analyzeCode, sdkVesion));
                    }
                }

            }
        }
        return true;
    }

    private void registerLifecycle(Application application) {
        // Unregistering the earlier observer first keeps at most one observer from this provider
        // registered.
        if (lifecycle != null) application.unregisterActivityLifecycleCallbacks(lifecycle);
        lifecycle = new Yodo1AnalyticsActivityObserver();
        application.registerActivityLifecycleCallbacks(lifecycle);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
