/*
 * Builds one adapter for each DMPType by deriving a class name from the enum constant and loading
 * it reflectively. The adapters that load are kept in a static map keyed by the constant's name.
 * initAnalyticsAdapter drives the walk over the enum, and getAdapters exposes the live map, so
 * callers see adapters only after initialization has run. Constants whose class cannot be loaded
 * are logged and skipped, leaving no map entry.
 */
package com.drateno.android.dmp;

import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

public class Yodo1AnalyticsAdapterFactory {
    private static Yodo1AnalyticsAdapterFactory instance = null;
    private Yodo1AnalyticsAdapterFactory() {
    }

    public static Yodo1AnalyticsAdapterFactory getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsAdapterFactory();
        }
        return instance;
    }

    /**
     * Static, so one map is shared by all callers; a repeated initAnalyticsAdapter call replaces
     * each loadable entry with a fresh instance under the same key.
     */
    private static Map<String, AdapterAnalyzeBase> _AnalyzeAdapters = new HashMap<>();

    private static String Tag = "[Yodo1AnalyticsAdapterFactory] ";

    /**
     * Returns the map itself, so changes made through it affect later lookups.
     */
    public Map<String, AdapterAnalyzeBase> getAdapters() {
        return _AnalyzeAdapters;
    }

    /**
     * 初始化统计适配器
     */
    public void initAnalyticsAdapter() {
        Yodo1AnalyticsBuilder.DMPType[] dmpTypes = Yodo1AnalyticsBuilder.DMPType.values();
        int count = dmpTypes.length;
        for (int index = 0; index < count; index++) {
            Yodo1AnalyticsBuilder.DMPType dmpType = dmpTypes[index];
            getChannelClass(dmpType);
        }
    }

    private void getChannelClass(Yodo1AnalyticsBuilder.DMPType type) {

        String packageName_common = Yodo1AnalyticsBuilder.PACKAGENAME_COMMON;
        String packageName_channel = type.name().toLowerCase();
        // Example: for Swrve the name is com.drateno.plugin.dmp.swrve.Yodo1AnalyticsForSwrve.
        String className = Yodo1AnalyticsBuilder.CLASSNAME + type.name();
        String interfaceName = packageName_common + Yodo1AnalyticsBuilder.separator + packageName_channel + Yodo1AnalyticsBuilder.separator + className;

        YLog.i(Tag + "统计 初始化 ： " + interfaceName);

        if (!TextUtils.isEmpty(interfaceName)) {
            try {
                Class<?> clz = Class.forName(interfaceName);
                // Throws ClassCastException when the class does not extend AdapterAnalyzeBase,
                // sending control to the catch block before any instance is made.
                clz.asSubclass(AdapterAnalyzeBase.class);
                AdapterAnalyzeBase adapterBase = (AdapterAnalyzeBase) clz.newInstance();
                _AnalyzeAdapters.put(type.name(), adapterBase);
                YLog.d(Tag + "--- 实例化统计SDK: " + className + ", 地址 = " + adapterBase + ", 版本 = " + adapterBase.getSDKVesion());

            } catch (Exception e) {
                YLog.d(Tag + " --- 实例化统计SDK: " + packageName_channel + " 找不到,初始化失败");
            }
        }
    }
}
