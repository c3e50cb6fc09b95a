/*
 * Forwards activity lifecycle events to the analytics adapters. Each handled event reads the
 * adapter map from the factory again, so adapters added later receive later events, and null
 * entries in the map are skipped. Start, resume, pause, stop and destroy are forwarded, while
 * create and save state do nothing.
 */
package com.drateno.analytics.factory;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;

/**
 * Hands each activity's lifecycle to every adapter. An activity's create reaches the adapters
 * through Yodo1Analytics.initSDK, so it is not sent from here.
 */
public class Yodo1AnalyticsActivityObserver implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            // The map may hold null values, and those are passed over.
            if (adapter != null) adapter.onStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter != null) adapter.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter != null) adapter.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter != null) adapter.onStop(activity);
        }
    }

    /**
     * AnalyticsLifecycle has no save-state method, so this event has nothing to forward.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter != null) adapter.onDestroy(activity);
        }
    }
}
