/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.lorlarel.qinxue.utils;

import android.widget.Toast;

import com.lorlarel.qinxue.app.MsApplication;

/**
 * 提示
 */
public class ToastUtils {
    public static void showMsg(String msg) {
        Toast.makeText(MsApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
