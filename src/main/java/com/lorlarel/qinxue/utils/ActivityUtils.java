/*
 * Provides a lazily created singleton that records opened activities through weak references. It
 * also offers static helpers that switch a window to fullscreen and gather the model, Android
 * release, SDK level and network type into a JSON object.
 */
package com.lorlarel.qinxue.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.lorlarel.qinxue.net.NetManagerUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Activity管理及设备信息
 */
public class ActivityUtils {
    private static ActivityUtils instance;
    /**
     * Holds weak references, so an entry can return null once its activity has been collected.
     */
    private List<WeakReference<Activity>> activities = new LinkedList<WeakReference<Activity>>();

    private ActivityUtils() {
    }

    public static synchronized ActivityUtils getInstance() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    /**
     * 记录打开的Activity（弱引用，不阻止回收）
     */
    public void addActivity(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    /**
     * 全屏（在setContentView之前调用）
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设备信息：机型、系统版本、网络类型（JSON）
     */
    public static String getDeviceInfo(Context context) {
        // LinkedHashMap keeps insertion order, so the JSON keys come out as model, android, sdk,
        // network.
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("model", Build.MODEL);
        info.put("android", Build.VERSION.RELEASE);
        info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        info.put("network", NetManagerUtils.getNetworkTypeName(context));
        return GsonUtils.getInstance().toJson(info);
    }
}
