/*
 * Robolectric tests for the kit helpers: asynchronous shared-preference writes and their ordering,
 * SD card file append and read, folder sizing and file-provider URIs, operator and network type
 * from the shadowed telephony and connectivity services, runtime and manifest permission checks,
 * notifications on channels, and the kit image view. Before each test, Host.reset runs and a fresh
 * activity is built through setup(), which takes it to the resumed state. Most checks set shadow
 * state first, then call a static helper and compare its result.
 */
package com.drateno.sdk.kit;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.drateno.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KitTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void sharedPreferencesPutAndGetWithAndWithoutCallback() throws Exception {
        Yodo1SharedPreferences.put(activity, "plain", "1");
        CountDownLatch ready = new CountDownLatch(1);
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("mapped", "2");
        // Only the puts that take a callback give a completion signal. That is why "mapped" is
        // read straight after the latch, while "plain" has to be awaited.
        Yodo1SharedPreferences.put(activity, values, ready::countDown);
        Yodo1SharedPreferences.put(activity, "count", 5);

        assertTrue(ready.await(5, TimeUnit.SECONDS));
        assertEquals("2", Yodo1SharedPreferences.getString(activity, "mapped"));
        assertTrue(Host.await(() -> "1".equals(Yodo1SharedPreferences.getString(activity, "plain"))));
        assertEquals(5, Yodo1SharedPreferences.getInt(activity, "count"));
        // A key that was never written gives null from getString and false from getBoolean.
        assertNull(Yodo1SharedPreferences.getString(activity, "absent"));
        assertFalse(Yodo1SharedPreferences.getBoolean(activity, "absent"));

        // Puts from the main thread are written in the order they were made: a long put and then a
        // short one for the same key leave the short one's value.
        HashMap<String, String> many = new java.util.LinkedHashMap<String, String>();
        // The 50,000 fillers make the first put slow, so writes finishing out of order would show.
        // A LinkedHashMap keeps "order"="old" as the last entry of that put.
        for (int i = 0; i < 50000; i++) {
            many.put("filler" + i, "" + i);
        }
        many.put("order", "old");
        // The latch counts both callbacks, so the final read happens only after both writes have
        // reported.
        CountDownLatch written = new CountDownLatch(2);
        Yodo1SharedPreferences.put(activity, many, written::countDown);
        Yodo1SharedPreferences.put(activity, "order", "new", written::countDown);
        assertTrue(written.await(10, TimeUnit.SECONDS));
        assertEquals("new", Yodo1SharedPreferences.getString(activity, "order"));
    }

    @Test
    public void filesAreAppendedReadMeasuredAndShared() throws Exception {
        // The shadowed external storage is marked mounted before the SD card helpers run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        YFileUtils.writeFilesToSDCard("ab", "kit.txt");
        // The second write appends to the same file rather than replacing it, so "ab" then "cd"
        // reads back as "abcd".
        YFileUtils.writeFilesToSDCard("cd", "kit.txt");
        assertEquals("abcd", YFileUtils.readFilesFromSDCard("kit.txt"));
        assertNull(YFileUtils.readFilesFromSDCard("missing.txt"));

        // Subfolders count in bytes, and only the total is cut to whole megabytes: 2.5 MB + 1.5 MB gives 4.
        File folder = new File(activity.getFilesDir(), "sized");
        new File(folder, "sub").mkdirs();
        // The two files are 2,621,440 and 1,572,864 bytes, 4,194,304 in total, which is exactly 4
        // MB. Cutting each file to whole MB first would give 2 + 1 = 3.
        write(new File(folder, "a.bin"), 2560 * 1024);
        write(new File(folder, "sub/b.bin"), 1536 * 1024);
        assertEquals(4, YFileUtils.getFolderSize(folder));
        // A plain file, not a folder, measures 0.
        assertEquals(0, YFileUtils.getFolderSize(new File(folder, "a.bin")));

        // The expected URI joins the authority, a "files" segment and the file's path under
        // getFilesDir().
        assertEquals("content://com.drateno.sdk.fileprovider/files/sized/a.bin",
                YFileUtils.getUriForFile(activity, "com.drateno.sdk.fileprovider", new File(folder, "a.bin")).toString());
    }

    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is filled with size zero bytes; only its length matters to getFolderSize.
            out.write(new byte[size]);
        }
    }

    @Test
    public void operatorAndNetworkTypeComeFromTheSimAndTheActiveNetwork() {
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        // The SIM is set ready before any subscriber id, and changing only the subscriber id
        // switches the operator type from unicom to telecom.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSubscriberId("460011234567890");
        assertEquals(Yodo1OperatorUtils.CHANNEL_ID_unicom, Yodo1OperatorUtils.getOperatorType(activity));
        shadowOf(telephony).setSubscriberId("460031234567890");
        assertEquals(Yodo1OperatorUtils.CHANNEL_ID_telecom, Yodo1OperatorUtils.getOperatorType(activity));
        shadowOf(telephony).setDeviceId("860000000000001");
        // A device id is set as well, but getIMSI still returns the subscriber id.
        assertEquals("460031234567890", Yodo1OperatorUtils.getIMSI(activity));

        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo.newInstance takes no type name, so it is set through reflection for
        // the helpers that read it.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        assertEquals("wifi", Yodo1OperatorUtils.getNetWorkType(activity));
        // getNetWorkType (capital W) gives a string and getNetworkType gives a number: 100 for
        // Wi-Fi, 4 for LTE mobile and 0 with no active network.
        assertEquals(100, Yodo1OperatorUtils.getNetworkType(activity));
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        // The telephony network type is set to LTE as well as the NetworkInfo subtype.
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(4, Yodo1OperatorUtils.getNetworkType(activity));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("NETWORKTYPE_INVALID", Yodo1OperatorUtils.getNetWorkType(activity));
        assertEquals(0, Yodo1OperatorUtils.getNetworkType(activity));
    }

    @Test
    public void permissionsAreCheckedAndRequestedOnlyWhenMissing() {
        // assertArrayEquals compares in order, so the request must list these permissions in
        // exactly this order.
        String[] needed = {Yodo1PermissonUtils.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ShadowActivity shadow = shadowOf(activity);
        assertFalse(Yodo1PermissonUtils.hasPermission(activity, needed));
        Yodo1PermissonUtils.requestPermisson(activity);
        assertEquals(10086, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(needed, shadow.getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(needed);
        assertTrue(Yodo1PermissonUtils.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // A new activity is used because the first one still records the earlier request. A null
        // here shows that nothing was requested once all permissions were granted.
        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        Yodo1PermissonUtils.requestPermisson(granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());

        // hasPermissionForManifest gives true for INTERNET and false for fine location in this
        // test app.
        assertTrue(Yodo1PermissonUtils.hasPermissionForManifest(activity, new String[]{Manifest.permission.INTERNET}));
        assertFalse(Yodo1PermissonUtils.hasPermissionForManifest(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}));
    }

    @Test
    public void notificationsGoToTheirChannelAndOpenTheIntent() {
        // The four-argument form attaches the intent as contentIntent. The two-argument form has
        // no intent but still registers its channel with NotificationManager.
        Notification opening = Yodo1KitUtils.getNotification(activity, new Intent(activity, Activity.class), null, "news");
        Notification plain = Yodo1KitUtils.getNotification(activity, "quiet");

        assertEquals("news", opening.getChannelId());
        assertNotNull(opening.contentIntent);
        assertEquals("quiet", plain.getChannelId());
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("quiet"));
        // The two-argument notification carries the fixed title asserted here.
        assertEquals("Drateno SDK", plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void kitImageViewShowsItsImageInAnActivity() {
        Yodo1KitImageView image = new Yodo1KitImageView(activity);
        image.setImageResource(android.R.drawable.ic_menu_add);
        activity.setContentView(image);
        // The image view becomes the first child of the content root, and it keeps the drawable
        // set before it was attached.
        assertSame(image, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertNotNull(image.getDrawable());
    }
}
