/*
 * Converts between text and dates with SimpleDateFormat and turns a date's age into a short
 * Chinese relative phrase, counting months as 30 days and years as 365 days.
 */
package com.lorlarel.qinxue.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * 按格式把文本转成日期，解析失败返回null
     */
    public static Date formatString(String pattern, String s) {
        if (s == null) {
            return null;
        }
        try {
            // A new SimpleDateFormat on each call keeps formatter state from being shared across
            // calls; parse reads from the start and may stop before trailing text.
            return new SimpleDateFormat(pattern).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按格式把日期转成文本
     */
    public static String parseDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 日期转成 yyyy-MM-dd
     */
    public static String parseDate(Date date) {
        return parseDate("yyyy-MM-dd", date);
    }

    /**
     * 距今的描述，如"刚刚"、"5分钟前"、"3小时前"、"2天前"
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        // A future date gives a negative diff, which is below MINUTE and reads as "刚刚". The
        // divisions floor, so 40 days gives 40/30 = 1 month and 400 days gives 400/365 = 1 year.
        long diff = new Date().getTime() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < MONTH) {
            return diff / DAY + "天前";
        } else if (diff < YEAR) {
            return diff / MONTH + "个月前";
        }
        return diff / YEAR + "年前";
    }
}
