/*
 * Registers each fragment with the default EventBus in onCreate and unregisters it in onDestroy,
 * so events reach it only between those two calls.
 */
package com.lorlarel.qinxue.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

/**
 * Fragment基类：创建时注册到EventBus，销毁时注销，子类用onEvent方法接收事件
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
