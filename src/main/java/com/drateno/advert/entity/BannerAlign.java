package com.drateno.advert.entity;

/**
 * 广告条对齐
 *
 */
public class BannerAlign {
    //左对齐
    public static final int Left =  0x01;
    //水平居中对齐
    public static final int HorizontalCenter =  0x02;
    //右对齐
    public static final int Right =  0x04;
    //顶部对齐
    public static final int Top  = 0x08;
    //垂直居中对齐
    public static final int VerticalCenter =  0x10;
    //底部对齐
    public static final int Bottom =  0x20;
}
