/*
 * Wraps one private preferences file ("sp_yodo1games") through a lazily created SharedPreferences
 * and a single Editor, both kept in static fields. Every method calls init first, so callers never
 * have to initialize it beforehand. String puts made on the main thread are queued on a
 * single-thread executor, which writes and applies them off the main thread in the order they were
 * called; from any other thread they run inline. The callback variants call ready() right after
 * apply(), on whichever thread did the write. Boolean and numeric puts always write inline on the
 * caller's thread, and the getters fall back to null, 0 or false.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 存储值需要用同一个Editor
 */
public class Yodo1SharedPreferences {

    private static final String TAG = "Yodo1SharedPreferences";
    private static final String FILE_NAME = "sp_yodo1games";
    private static SharedPreferences sharedPreferences;
    /**
     * The one Editor that every put reuses, created once by init, so values from different calls
     * collect in the same editor until the next apply.
     */
    private static SharedPreferences.Editor edt;

    /**
     * One worker, so main-thread puts are written in the order they were called.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static void init(Context context) {
        // Once both fields are set, later calls return here without touching the context, so only
        // the first context passed ever opens the file.
        if (sharedPreferences != null && edt != null) {
            return;
        }
        Log.i(TAG, "初始化 " + System.currentTimeMillis());
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        edt = sharedPreferences.edit();
        // Applies an editor with no pending changes, which stores nothing.
        edt.apply();
    }

    public static void put(Context context, final HashMap<String, String> data) {
        // A null or empty map returns before init, so nothing is opened or logged.
        if (data == null || data.size() == 0) {
            return;
        }

        init(context);
        Log.i(TAG, System.currentTimeMillis() + " put操作开始");
        // Matches only on the main thread; a worker thread without a looper gets null, which
        // differs from the main looper, so it takes the inline branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The map is read later, when the worker runs, so changes the caller makes to data
            // after put returns can end up in what is stored.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    for (String key : data.keySet()) {
                        // A null value here acts like remove for that key, as
                        // SharedPreferences.Editor defines putString with null.
                        edt.putString(key, data.get(key));
                    }

                    edt.apply();
                    Log.d(TAG, System.currentTimeMillis() + " 主线程进来的 子线程内执行apply结束 ");
                }
            });
        } else {
            for (String key : data.keySet()) {
                edt.putString(key, data.get(key));
            }

            edt.apply();
            Log.d(TAG, System.currentTimeMillis() + " 子线程进来的 apply执行结束");
        }
        // On the main-thread path this is logged before the queued write has run.
        Log.i(TAG, System.currentTimeMillis() + " put操作结束");
    }

    // 带有回调方法
    public static void put(Context context, final HashMap<String, String> data,
                           final Yodo1SharedPreferencesCallback callback) {
        if (data == null || data.size() == 0) {
            return;
        }

        init(context);
        Log.i(TAG, System.currentTimeMillis() + " put操作开始");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    for (String key : data.keySet()) {
                        edt.putString(key, data.get(key));
                    }

                    edt.apply();

                    // When put was called from the main thread, ready() runs on the executor's
                    // worker thread, so any UI work inside it has to be posted back to the main
                    // thread.
                    if(callback!=null) {
                        callback.ready();
                    }

                    Log.d(TAG, System.currentTimeMillis() + " 主线程进来的 子线程内执行apply结束 ");
                }
            });
        } else {
            for (String key : data.keySet()) {
                edt.putString(key, data.get(key));
            }

            edt.apply();

            if(callback!=null) {
                callback.ready();
            }

            Log.d(TAG, System.currentTimeMillis() + " 子线程进来的 apply执行结束");
        }

        Log.i(TAG, System.currentTimeMillis() + " put操作结束");
    }

    public static void put(final Context context, final String key, final String value) {
        Log.i(TAG, System.currentTimeMillis() + " put操作开始,key = " + key + ",values = "
                + value);
        init(context);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    edt.putString(key, value);
                    edt.apply();

                    Log.d(TAG, System.currentTimeMillis() + " 主线程进来的 子线程内执行apply结束 ");
                }
            });
        } else {
            edt.putString(key, value);
            edt.apply();

            Log.d(TAG, System.currentTimeMillis() + " 子线程进来的 apply执行结束");
        }

        // On the main-thread path the write may still be queued, so the value logged here can be
        // the previous one or null.
        Log.i(TAG, System.currentTimeMillis() + " put操作结束，获取刚刚储存的值"
                + getString(context, key));
    }

    public static void put(final Context context, final String key, final String value, final Yodo1SharedPreferencesCallback callback) {
        Log.i(TAG, System.currentTimeMillis() + " put操作开始,key = " + key + ",values = "
                + value);
        init(context);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    edt.putString(key, value);
                    edt.apply();

                    if(callback!=null) {
                        callback.ready();
                    }

                    Log.d(TAG, System.currentTimeMillis() + " 主线程进来的 子线程内执行apply结束 ");
                }
            });
        } else {
            edt.putString(key, value);
            edt.apply();

            if(callback!=null) {
                callback.ready();
            }

            Log.d(TAG, System.currentTimeMillis() + " 子线程进来的 apply执行结束");
        }

        Log.i(TAG, System.currentTimeMillis() + " put操作结束，获取刚刚储存的值"
                + getString(context, key));
    }

    /**
     * This put is not queued, so it can apply before string puts that were queued earlier from the
     * main thread.
     */
    public static void put(Context context, String key, boolean value) {
        init(context);
        edt.putBoolean(key, value);
        edt.apply();
    }

    public static void put(Context context, String key, int value) {
        init(context);
        edt.putInt(key, value);
        edt.apply();
    }

    public static void put(Context context, String key, float value) {
        init(context);
        edt.putFloat(key, value);
        edt.apply();
    }

    public static void put(Context context, String key, long value) {
        init(context);
        edt.putLong(key, value);
        edt.apply();
    }

    public static String getString(Context context, String key) {
        init(context);
        // Returns null for a missing key, so callers can tell it apart from a stored empty string.
        return sharedPreferences.getString(key, null);
    }

    public static int getInt(Context context, String key) {
        init(context);
        // A missing key reads as 0, the same as a stored 0; getFloat and getLong behave the same
        // way.
        return sharedPreferences.getInt(key, 0);
    }

    public static boolean getBoolean(Context context, String key) {
        init(context);
        return sharedPreferences.getBoolean(key, false);
    }

    public static float getFloat(Context context, String key) {
        init(context);
        return sharedPreferences.getFloat(key, 0);
    }

    public static long getLong(Context context, String key) {
        init(context);
        return sharedPreferences.getLong(key, 0);
    }

    /**
     * Signals that a put has applied its values; it is invoked once per put call.
     */
    public interface Yodo1SharedPreferencesCallback {
        void ready();
    }

}
