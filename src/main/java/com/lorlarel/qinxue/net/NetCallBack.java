package com.lorlarel.qinxue.net;

import com.lidroid.xutils.exception.HttpException;

/**
 * 网络请求回调类
 *
 * @param <T>
 */
public abstract class NetCallBack<T> {
    /**
     * 开始
     */
    public void onStart() {
    }

    /**
     * 异步请求<br>
     * 回调方法
     *
     * @param total     文件总大小
     * @param current   当前加载量
     * @param isUploading 是否正在传送
     */
    public void onLoading(long total,long current,boolean isUploading) {
    }

    /**
     * 回调方法
     *
     * @param error error原因
     * @param msg 详细信息
     */
    public abstract void onFailure(HttpException error, String msg);

    /**
     * 回调方法
     *
     * @param result 数据
     */
    public abstract void onSuccess(String result);

}
