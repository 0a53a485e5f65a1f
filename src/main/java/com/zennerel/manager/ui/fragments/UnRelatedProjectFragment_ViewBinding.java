/*
 * Fills the fragment's three bound view fields from the inflated root and clears them again on
 * unbind. The kept target reference marks whether the bindings are still live.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

/**
 * 未关联项目
 */

public class UnRelatedProjectFragment_ViewBinding implements Unbinder {
    private UnRelatedProjectFragment target;

    /**
     * Each lookup throws if the id is absent from the layout or the view has another type, naming
     * the field in the message.
     */
    @UiThread
    public UnRelatedProjectFragment_ViewBinding(UnRelatedProjectFragment target, View source) {
        this.target = target;

        target.rvUnrelatedProjectList = Utils.findRequiredViewAsType(source, R.id.rv_unrelated_project_list, "field 'rvUnrelatedProjectList'", RecyclerView.class);
        target.EmptyDataLayout = Utils.findRequiredViewAsType(source, R.id.linear_empty_layout, "field 'EmptyDataLayout'", LinearLayout.class);
        target.tvTipContent=Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvTipContent'", TextView.class);
    }

    /**
     * Nulling the target first makes a second unbind throw, and nulling the fields stops the
     * fragment from holding the destroyed views.
     */
    @Override
    @CallSuper
    public void unbind() {
        UnRelatedProjectFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvUnrelatedProjectList = null;
        target.EmptyDataLayout = null;
        target.tvTipContent=null;
    }
}
