/*
 * Binds the six view fields of ReturnVisitUserActivity from a root view and clears them again on
 * unbind, in the same field order.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class ReturnVisitUserActivity_ViewBinding implements Unbinder
{
	/**
	 * Held until unbind; null afterwards marks the bindings as cleared.
	 */
	private ReturnVisitUserActivity target;

	@UiThread
	public ReturnVisitUserActivity_ViewBinding(ReturnVisitUserActivity target, View source)
	{
		this.target = target;

		// Utils.findRequiredViewAsType fails when the id is missing or the view has a different
		// type, and the quoted field name is used in that failure message.
		target.tvReturnVisitCount = Utils.findRequiredViewAsType(source, R.id.tv_return_visit_count, "field 'tvReturnVisitCount'", TextView.class);
		target.rvReturnVisitList = Utils.findRequiredViewAsType(source, R.id.rv_return_visit_list, "field 'rvReturnVisitList'", RecyclerView.class);
		target.containerLinear = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'containerLinear'", LinearLayout.class);
		target.addTaskLinear = Utils.findRequiredViewAsType(source, R.id.linear_add_task, "field 'addTaskLinear'", LinearLayout.class);
		target.tvNotDataTip = Utils.findRequiredViewAsType(source, R.id.tv_not_data_tip, "field 'tvNotDataTip'", TextView.class);
		target.btnAddTask=Utils.findRequiredViewAsType(source, R.id.btn_add_task, "field 'btnAddTask'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		// target is nulled before the fields are cleared, so a second unbind throws instead of
		// clearing twice.
		ReturnVisitUserActivity target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvReturnVisitCount = null;
		target.rvReturnVisitList = null;
		target.containerLinear = null;
		target.addTaskLinear = null;
		target.tvNotDataTip = null;
		target.btnAddTask=null;
	}
}
