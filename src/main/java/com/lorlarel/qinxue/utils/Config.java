/*
 * Request cache lifetimes in milliseconds; the default is five minutes, 5 * 60 * 1000 = 300000 ms,
 * and the longest is one day.
 */
package com.lorlarel.qinxue.utils;

/**
 * 请求缓存时间（毫秒）
 */
public class Config {
    public static final long REQUEST_CACHE_TIME_DEFAULT = 5 * 60 * 1000L;
    public static final long REQUEST_CACHE_TIME_10_MIN = 10 * 60 * 1000L;
    public static final long REQUEST_CACHE_TIME_20_MIN = 20 * 60 * 1000L;
    public static final long REQUEST_CACHE_TIME_30_MIN = 30 * 60 * 1000L;
    public static final long REQUEST_CACHE_TIME_120_MIN = 120 * 60 * 1000L;
    public static final long REQUEST_CACHE_TIME_24_HOUR = 24 * 60 * 60 * 1000L;
}
