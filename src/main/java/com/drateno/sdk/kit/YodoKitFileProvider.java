/*
 * Empty subclass of Yodo1BaseFileProvider that adds no behavior of its own.
 */
package com.drateno.sdk.kit;

import com.drateno.sdk.base.android.Yodo1BaseFileProvider;

public class YodoKitFileProvider  extends Yodo1BaseFileProvider {
}
