/*
 * Page base for lazy loading: setUserVisibleHint and onViewCreated together call
 * onFragmentVisibleChange, with isFragmentVisible tracking the last reported state and
 * hasCreateView marking that a report path has run.
 */
package com.zennerel.manager.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.zennerel.manager.ui.base.BasicFragment;

/**
 * ViewPager中的页面基类：页面可见性变化时回调{@link #onFragmentVisibleChange(boolean)}，用于懒加载
 */
public abstract class ViewPagerFragment extends BasicFragment {

    protected View rootView;
    protected boolean hasCreateView;
    protected boolean isFragmentVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints arriving before rootView is set report nothing; the first visible page then
        // reports from onViewCreated instead.
        if (rootView == null) {
            return;
        }
        hasCreateView = true;
        // A true hint reports visible every time, even when already visible; a false hint reports
        // only after a visible one.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        } else if (isFragmentVisible) {
            onFragmentVisibleChange(false);
            isFragmentVisible = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page that is visible when its view is first created reports it here.
        if (!hasCreateView && getUserVisibleHint()) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        }
        hasCreateView = true;
    }

    /**
     * 页面可见性变化
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
