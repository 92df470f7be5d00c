/*
 * Holds patterns for email, mobile and QQ numbers, encodes to Base64 without line breaks, and
 * checks whether a whole string matches while tolerating null.
 */
package com.lorlarel.qinxue.utils;

import android.util.Base64;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
    /** 邮箱 */
    public static final String EMAIL_REGEX = "[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}";
    /** 手机号（11位） */
    public static final String MOBILE_REGEX = "1[3-9]\\d{9}";
    /** QQ号（5-11位，不以0开头） */
    public static final String QQ_REGEX = "[1-9]\\d{4,10}";

    /**
     * Base64编码（不换行）
     */
    public static String encodeByBase64(String s) {
        // getBytes uses the platform default charset.
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 整串匹配正则
     */
    public static boolean regex(String pattern, String s) {
        // A null string gives false instead of throwing.
        return s != null && Pattern.matches(pattern, s);
    }
}
