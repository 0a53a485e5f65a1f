/*
 * Base activity that re-requests its data when a RefreshDataFetchEvent is posted, showing the
 * loading state first.
 */
package com.zennerel.manager.ui.base;

import com.kingja.loadsir.core.LoadService;
import com.zennerel.manager.ui.loading.LoadingCallback;

import core.base.networkhandle.RefreshDataFetchEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 有网络操作的activity实现此类 自带EventBus订阅 能实现网络操作重新刷新的功能
 */
public abstract  class NetworkHandleActivity extends TitleBarActivity {

    protected LoadService loadService;

    /**
     * Sticky, so an earlier posted event is delivered on registration; loadService must already be
     * set by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(RefreshDataFetchEvent event) {
        loadService.showCallback(LoadingCallback.class);
        requestData();//重新发请求拿数据
    }

    public abstract void requestData();

}
