/*
 * Holds process-wide analytics configuration in a lazily created singleton. This covers three
 * custom dimension lists, lists of resource currencies and item types, and a custom user id. Each
 * is stored and returned by reference with no default, so every getter returns null until its
 * setter runs. The class also defines the DMPType enum and the name parts the factory joins into
 * adapter class names.
 */
package com.drateno.android.dmp;

import java.util.ArrayList;

public class Yodo1AnalyticsBuilder {
    private static Yodo1AnalyticsBuilder instance = null;

    private Yodo1AnalyticsBuilder() {
    }

    public static Yodo1AnalyticsBuilder getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsBuilder();
        }
        return instance;
    }


    /**
     * Lists are kept exactly as passed, so later changes the caller makes through its own
     * reference show up in what the getters return.
     */
    private ArrayList<String> gaCustomDimensions01;
    private ArrayList<String> gaCustomDimensions02;
    private ArrayList<String> gaCustomDimensions03;
    private ArrayList<String> gaResourceCurrencies;
    private ArrayList<String> gaResourceItemTypes;

    public ArrayList<String> getGaCustomDimensions01() {
        return gaCustomDimensions01;
    }

    public void setGaCustomDimensions01(ArrayList<String> gaCustomDimensions01) {
        this.gaCustomDimensions01 = gaCustomDimensions01;
    }

    public ArrayList<String> getGaCustomDimensions02() {
        return gaCustomDimensions02;
    }

    public void setGaCustomDimensions02(ArrayList<String> gaCustomDimensions02) {
        this.gaCustomDimensions02 = gaCustomDimensions02;
    }

    public ArrayList<String> getGaCustomDimensions03() {
        return gaCustomDimensions03;
    }

    public void setGaCustomDimensions03(ArrayList<String> gaCustomDimensions03) {
        this.gaCustomDimensions03 = gaCustomDimensions03;
    }

    public ArrayList<String> getGaResourceCurrencies() {
        return gaResourceCurrencies;
    }

    public void setGaResourceCurrencies(ArrayList<String> gaResourceCurrencies) {
        this.gaResourceCurrencies = gaResourceCurrencies;
    }

    public ArrayList<String> getGaResourceItemTypes() {
        return gaResourceItemTypes;
    }

    public void setGaResourceItemTypes(ArrayList<String> gaResourceItemTypes) {
        this.gaResourceItemTypes = gaResourceItemTypes;
    }

    private String appsflyerCustomUserID;

    public String getAppsflyerCustomUserID() {
        return appsflyerCustomUserID;
    }

    public void setAppsflyerCustomUserID(String userID) {
        this.appsflyerCustomUserID = userID;
    }

    /**
     * The factory tries one adapter class per constant in declaration order. A constant's name is
     * used verbatim as the map key and class suffix, and lowercased as the package segment, so
     * renaming a constant changes all three.
     */
    public enum DMPType {
        Swrve, UMeng, TalkingData, Google, TalkingDataAdTrack, FaceBook, GameAnalytics, Drateno, Appsflyer, Toutiao, Soomla
    }

    /**
     * The class name is formed as this package, separator, lowercased type, separator, then
     * CLASSNAME followed by the type name.
     */
    public static final String PACKAGENAME_COMMON = "com.drateno.plugin.dmp";
    public static final String CLASSNAME = "Yodo1AnalyticsFor";
    public static final String separator = ".";
}
