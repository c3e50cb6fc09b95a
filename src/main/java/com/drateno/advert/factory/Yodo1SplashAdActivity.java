/*
 * Hosts a splash ad in its own full-screen activity. onCreate removes the title bar and system
 * bars, then hands this activity to Yodo1Advert.showSplash. The activity finishes itself when the
 * ad closes or fails to show, and it consumes the back key so the user cannot leave before then.
 */
package com.drateno.advert.factory;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drateno.advert.callback.SplashCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.sdk.kit.YLog;

public class Yodo1SplashAdActivity extends Activity{
    private static final String TAG ="[Yodo1SplashAdActivity] ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content view is attached, which is why it
        // comes straight after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        // IMMERSIVE together with HIDE_NAVIGATION keeps the bars hidden while the user touches the
        // screen, instead of bringing them back on the first tap.
        getWindow().getDecorView().setSystemUiVisibility (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE);
        goShowSplashAd();
    }

    private void goShowSplashAd() {

        Yodo1Advert.showSplash(this, new SplashCallback() {
            @Override
            public void onSplashClosed() { // 主动关闭或被动关闭
                YLog.i(TAG+"splash广告关闭");
                // Whether the user or the ad closes the splash, this activity ends.
                finish();
            }

            @Override
            public void onSplashShow() {
                YLog.i(TAG+"splash广告展示成功");
            }

            @Override
            public void onSplashShowFailed(AdErrorCode errorCode) {
                YLog.i(TAG+"splash广告展示失败 ： " +errorCode);
                finish();
            }

            @Override
            public void onSplashClicked() {
                YLog.i(TAG+"splash广告点击");
            }
        });
        }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes BACK and HOME, so the default handler never sees them; every
        // other key falls through to it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
