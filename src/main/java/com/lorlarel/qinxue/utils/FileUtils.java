/*
 * Builds named subdirectories under the app's external cache, or under the internal cache when the
 * external one is unavailable, and creates them if missing before returning the absolute path.
 */
package com.lorlarel.qinxue.utils;

import android.content.Context;

import com.lorlarel.qinxue.app.MsApplication;

import java.io.File;

/**
 * 缓存目录（外部缓存目录不可用时用内部缓存目录）
 */
public class FileUtils {

    /**
     * 图片磁盘缓存目录
     */
    public static String getDiskCachePath() {
        return getCacheDir("images");
    }

    /**
     * 临时文件目录（拍照、头像）
     */
    public static String getTempDiskPath() {
        return getCacheDir("temp");
    }

    private static String getCacheDir(String name) {
        // Reads the application context, so this works only after MsApplication.onCreate.
        Context context = MsApplication.getContext();
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
