/*
 * Saves and loads a JSON object as text under the app's files directory, one file per name.
 * writeJson replaces the file whole; readJson returns the raw text without parsing it. I/O errors
 * are only logged through YLog.d, which prints only when logging is on, and are otherwise
 * swallowed.
 */
package com.drateno.onlineconfig;

import android.content.Context;

import com.drateno.sdk.kit.YLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Keeps a JSON object as NAME.json in the app's own files.
 */
public class JsonCacheUtils {
    private static final String TAG = "[JsonCacheUtils] ";

    /**
     * The file's text, or null when it does not exist or cannot be read.
     */
    public static String readJson(Context context, String name) {
        File file = new File(context.getFilesDir(), name + ".json");
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // Reads in 4096-byte chunks until read returns -1, so files of any size are read
            // whole.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            YLog.d(TAG, e);
            return null;
        }
    }

    public static void writeJson(Context context, JSONObject json, String name) {
        // FileOutputStream truncates an existing file, so a write always replaces the old content.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name + ".json"))) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is swallowed; the caller cannot tell that the file was not updated.
            YLog.d(TAG, e);
        }
    }
}
