/*
 * Binds the four views of the order list layout into an OrderFragment's fields by resource id and
 * clears them again in unbind. No click listeners are set, so unbind only nulls the fields. A
 * second unbind throws because the first one nulls target.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

public class OrderFragment_ViewBinding implements Unbinder {
	private OrderFragment target;

	@UiThread
	public OrderFragment_ViewBinding(OrderFragment target, View source) {
		this.target = target;

		target.rvOrderItem = Utils.findRequiredViewAsType(source, R.id.rv_order_item, "field 'rvOrderItem'", RecyclerView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
		target.netErrorView = Utils.findRequiredViewAsType(source, R.id.linear_empty_layout, "field 'netErrorView'", LinearLayout.class);
		target.llContainer = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llContainer'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.")
				;
		this.target = null;

		target.rvOrderItem = null;
		target.swipeRefreshLayout = null;
		target.netErrorView = null;
		target.llContainer = null;
	}
}
