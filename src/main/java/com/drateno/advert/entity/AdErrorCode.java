/*
 * Enumerates the reasons an ad load or show can fail; each constant carries a fixed integer code,
 * zero to seven in declaration order, which getErrorCode returns for callers that need a number.
 */
package com.drateno.advert.entity;

/**
 * 广告加载错误码
 *
 */
public enum AdErrorCode {
    ADVERT_ERROR_LOADED_FAILED (0),          //广告加载失败
    ADVERT_ERROR_NO_SUPPORT    (1),          //平台不支持广告展示
    ADVERT_ERROR_SWITCHCLOSE   (2),          //广告开关为关闭
    ADVERT_ERROR_NO_ADLIST     (3),      //不存在的广告ID
    ADVERT_ERROR_MISS_INTERVAL (4), //误触时间间隔
    ADVERT_ERROR_NETWORK 		 (5),              //网络未连接
    ADVERT_ERROR_UNKNOW 		(6),      //未知错误
    ADVERT_ERROR_INVALID_PLACEMENT 		(7);      //非法位置

    private int code;

    AdErrorCode(int aCode)
    {
        this.code = aCode;
    }

    public int getErrorCode()
    {
        return code;
    }

}
