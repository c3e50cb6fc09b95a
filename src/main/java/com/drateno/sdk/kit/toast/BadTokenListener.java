/*
 * Single-method callback that receives the Toast for which a bad token was caught.
 */
package com.drateno.sdk.kit.toast;

import android.widget.Toast;

public interface BadTokenListener {

    public void onBadTokenCaught(Toast toast);
}
