/*
 * Hooks each analytics adapter implements: one for the application, the activity's own lifecycle,
 * and forwarding of activity results and new intents.
 */
package com.drateno.android.dmp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * The application and activity lifecycle as each analytics adapter receives it.
 */
public interface AnalyticsLifecycle {
    void onCreateApplication(Application application);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    /**
     * Application.ActivityLifecycleCallbacks has no restart event, so the activity observer never
     * calls this.
     */
    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);
}
