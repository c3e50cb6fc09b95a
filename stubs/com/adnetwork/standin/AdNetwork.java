/*
 * Stand-in for the ad network, an ad service that is not rebuilt. Its ads are plain placeholders:
 * one solid panel each, in a colour of its kind, with the word "Ad" and a "Close" button. A click
 * on the panel reports a click, Close reports a close; a video grants its reward only when it is
 * closed after it has played VIDEO_LENGTH_MS. It serves the placement "default" alone.
 */
package com.adnetwork.standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdNetwork {
    public static final int BANNER = 0;
    public static final int INTERSTITIAL = 1;
    public static final int VIDEO = 2;
    public static final int NATIVE = 3;
    public static final int SPLASH = 4;
    public static final long VIDEO_LENGTH_MS = 3000;

    /** Blue banner, green interstitial, red video, purple native, orange splash: white text reads on each. */
    private static final int[] COLORS = {0xFF1565C0, 0xFF2E7D32, 0xFFC62828, 0xFF6A1B9A, 0xFFE65100};
    private static final boolean[] loaded = new boolean[5];
    private static boolean personalised = true;

    public interface Listener {
        void onClick();

        void onClose(boolean rewarded);
    }

    /**
     * Without consent, or for a child or a user who opted out of sale, ads are not personalised.
     */
    public static void setPrivacy(boolean hasUserConsent, boolean ageRestrictedUser, boolean doNotSell) {
        personalised = hasUserConsent && !ageRestrictedUser && !doNotSell;
        Log.i("AdNetwork", "personalised ads: " + personalised);
    }

    public static void load(int kind) {
        loaded[kind] = true;
    }

    public static boolean isLoaded(int kind) {
        return loaded[kind];
    }

    public static boolean hasPlacement(String placementId) {
        return "default".equals(placementId);
    }

    /**
     * The placeholder of an ad of this kind, for the caller to place.
     */
    public static View createAdView(Context context, int kind, final Listener listener) {
        final long shownAt = SystemClock.uptimeMillis();
        final boolean video = kind == VIDEO;
        FrameLayout panel = new FrameLayout(context);
        panel.setBackgroundColor(COLORS[kind]);
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        TextView label = new TextView(context);
        label.setText(personalised ? "Ad" : "Ad (not personalised)");
        label.setTextColor(Color.WHITE);
        panel.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose(video && SystemClock.uptimeMillis() - shownAt >= VIDEO_LENGTH_MS);
            }
        });
        panel.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return panel;
    }

    /**
     * Shows a loaded full-screen ad over the activity; the ad is used up, and Close dismisses it.
     */
    public static void showFullScreen(Activity activity, int kind, final Listener listener) {
        loaded[kind] = false;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(createAdView(activity, kind, new Listener() {
            @Override
            public void onClick() {
                listener.onClick();
            }

            @Override
            public void onClose(boolean rewarded) {
                dialog.dismiss();
                listener.onClose(rewarded);
            }
        }));
        dialog.show();
    }
}
