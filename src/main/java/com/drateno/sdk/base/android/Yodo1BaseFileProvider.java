package com.drateno.sdk.base.android;

import android.support.v4.content.FileProvider;

/**
 * The SDK's FileProvider; the manifest declares it with res/xml/file_paths.
 */
public class Yodo1BaseFileProvider extends FileProvider {
}
