/*
 * Keeps the application Context in a static field from onCreate, sets up the shared image loader
 * with memory and disk caching, and stores the logged-in user in preferences as Base64 text that
 * getLoginUser decodes back into a user object. Every static method here reads that field, so each
 * works only after onCreate has run.
 */
package com.lorlarel.qinxue.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.utils.FileUtils;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.PreferenceUtils;

import java.io.File;

/**
 * 应用入口：保存全局Context，初始化图片加载，存取当前登录用户
 */
public class MsApplication extends Application {
    /**
     * Null until onCreate assigns it; getContext, setUser and getLoginUser all read it.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Runs after context is assigned because the disk cache path is resolved through
        // getContext.
        initImageLoader();
    }

    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(new File(FileUtils.getDiskCachePath())))
                .defaultDisplayImageOptions(options)
                .build();
        // 新的Application替换之前的配置
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(config);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 保存用户信息（Base64编码的用户JSON）
     */
    public static void setUser(String base64) {
        PreferenceUtils.getInstance(context).putString("user", base64).commit();
    }

    /**
     * 获取当前登录用户（每次解析出新的对象），未登录返回null
     */
    public static XD_Users getLoginUser() {
        String base64 = PreferenceUtils.getInstance(context).getString("user");
        // The preference wrapper returns empty text when the key was never written, so empty means
        // no user is logged in.
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        // Decodes with the DEFAULT flag and parses with getInstance1, so date fields in the stored
        // JSON must use the yyyy-MM-dd HH:mm:ss form.
        String json = new String(Base64.decode(base64, Base64.DEFAULT));
        return GsonUtils.getInstance1().fromJson(json, XD_Users.class);
    }
}
