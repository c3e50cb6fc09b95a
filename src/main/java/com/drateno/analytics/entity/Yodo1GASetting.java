/*
 * Holds five lists of GameAnalytics settings for the Unity side to fill. Each setter keeps the
 * list it is handed, not a copy, and each field stays null until its setter runs; only setters are
 * declared.
 */
package com.drateno.analytics.entity;

import java.util.ArrayList;

/**
 * GameAnalytics custom dimensions and resource types, as the Unity side sends them.
 */
public class Yodo1GASetting {
    /**
     * Three lists of custom dimension values, one for each dimension slot; the two below list
     * resource currencies and item types.
     */
    private ArrayList<String> gaCustomDimensions01;
    private ArrayList<String> gaCustomDimensions02;
    private ArrayList<String> gaCustomDimensions03;
    private ArrayList<String> gaResourceCurrencies;
    private ArrayList<String> gaResourceItemTypes;

    public void setGaCustomDimensions01(ArrayList<String> gaCustomDimensions01) {
        this.gaCustomDimensions01 = gaCustomDimensions01;
    }

    public void setGaCustomDimensions02(ArrayList<String> gaCustomDimensions02) {
        this.gaCustomDimensions02 = gaCustomDimensions02;
    }

    public void setGaCustomDimensions03(ArrayList<String> gaCustomDimensions03) {
        this.gaCustomDimensions03 = gaCustomDimensions03;
    }

    public void setGaResourceCurrencies(ArrayList<String> gaResourceCurrencies) {
        this.gaResourceCurrencies = gaResourceCurrencies;
    }

    public void setGaResourceItemTypes(ArrayList<String> gaResourceItemTypes) {
        this.gaResourceItemTypes = gaResourceItemTypes;
    }
}
