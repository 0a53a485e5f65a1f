/*
 * Binds OrderActivity's views and click handlers by id from a root view. The mask view and the
 * toggle row each get a DebouncingOnClickListener that forwards to clickEvent. References to both
 * are kept so unbind can detach those listeners. unbind can succeed once only: the cleared
 * activity reference makes a second call throw.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity activity;
    /**
     * Held only so unbind can remove the click listeners; the toggle row below is not otherwise
     * stored on the activity.
     */
    private View maskPopupListView;
    private View changeServicersListView;

    @UiThread
    public OrderActivity_ViewBinding(final OrderActivity activity, View source) {
        this.activity = activity;
        activity.tabLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tab_layout_title, "field 'tabLayoutTitle'", TabLayout.class);
        activity.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
        activity.rvServicersList = Utils.findRequiredViewAsType(source, R.id.rv_servicers_list, "field 'rvServicersList'", RecyclerView.class);
        View view;
        // The mask is both a field and a click target, so the description names both in any
        // missing-view error.
        view = Utils.findRequiredView(source, R.id.mask_popup_list, "field 'maskPopupList' and method 'clickEvent'");
        activity.maskPopupList = view;
        maskPopupListView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // handled, so a fast double tap does not toggle the popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickEvent(v);
            }
        });
        activity.ivBeautyCreaters = Utils.findRequiredViewAsType(source, R.id.iv_beauty_creaters, "field 'ivBeautyCreaters'", ImageView.class);
        // The toggle row is looked up only to attach the click handler; the activity has no field
        // for it.
        view = Utils.findRequiredView(source, R.id.ll_change_servicers_list, "method 'clickEvent'");
        changeServicersListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickEvent(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderActivity activity = this.activity;
        // A second call fails here because this.activity is cleared on the first one.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.tabLayoutTitle = null;
        activity.vpOrder = null;
        activity.rvServicersList = null;
        activity.maskPopupList = null;
        activity.ivBeautyCreaters = null;

        // Removing the listeners drops the anonymous classes' references to the activity along
        // with the stored views.
        maskPopupListView.setOnClickListener(null);
        maskPopupListView = null;
        changeServicersListView.setOnClickListener(null);
        changeServicersListView = null;
    }
}
