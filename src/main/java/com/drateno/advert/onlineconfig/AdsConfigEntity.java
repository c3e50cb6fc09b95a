/*
 * Plain holder for one ad configuration entry: an advert code, a ratio and a maximum show count,
 * all kept as unparsed strings with no validation.
 */
package com.drateno.advert.onlineconfig;

public class AdsConfigEntity {
    private String advertCode;
    private String ratio;
    private String maxShowTimes;

    public String getAdvertCode() {
        return advertCode;
    }

    public void setAdvertCode(String advertCode) {
        this.advertCode = advertCode;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getMaxShowTimes() {
        return maxShowTimes;
    }

    public void setMaxShowTimes(String maxShowTimes) {
        this.maxShowTimes = maxShowTimes;
    }

    @Override
    public String toString() {
        // The text is labelled AdControl rather than with the class name, so log searches must use
        // that label.
        return "AdControl{" +
                "advertCode='" + advertCode + '\'' +
                ", ratio='" + ratio + '\'' +
                ", maxShowTimes='" + maxShowTimes + '\'' +
                '}';
    }
}
