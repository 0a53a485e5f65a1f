/*
 * LoadSir loading state whose view is inflated from layout_loading_view.
 */
package com.zennerel.manager.ui.loading;

import com.kingja.loadsir.callback.Callback;
import com.zennerel.manager.R;

/**
 * LoadSir的加载中页面
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loading_view;
    }
}
