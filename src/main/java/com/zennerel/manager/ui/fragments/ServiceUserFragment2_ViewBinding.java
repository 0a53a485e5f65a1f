/*
 * Finds the three views ServiceUserFragment2 marks with @BindView in a root view by id and assigns
 * them to its fields, and unbind sets those fields back to null.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

public class ServiceUserFragment2_ViewBinding implements Unbinder {
    private ServiceUserFragment2 target;

    @UiThread
    public ServiceUserFragment2_ViewBinding(ServiceUserFragment2 target, View source) {
        this.target = target;

        target.lvItem = Utils.findRequiredViewAsType(source, R.id.lv_item, "field 'lvItem'", ListView.class);
        target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'superSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceUserFragment2 target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvItem = null;
        target.superSwipeRefreshLayout = null;
        target.llContainer = null;
    }
}
