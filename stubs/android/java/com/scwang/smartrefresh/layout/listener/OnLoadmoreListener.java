package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for the SmartRefreshLayout library (not served by Maven Central): only the members this app calls. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
