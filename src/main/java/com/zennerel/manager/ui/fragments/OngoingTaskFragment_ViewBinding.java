/*
 * Binds the views of an ongoing-task layout into an OngoingTaskFragment and later releases them.
 * The constructor finds each view by resource id under the given root, casts it to the field's
 * type and stores it on the fragment. Three of those views also get click listeners that forward
 * to the fragment's onClick. unbind reverses this: it clears every field it set and detaches those
 * listeners. It must run at most once per binding, since a second call throws.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.RoundedRectProgressBar;

public class OngoingTaskFragment_ViewBinding implements Unbinder {
	/**
	 * The fragment being bound; unbind sets it to null, which is how a repeated unbind is
	 * detected.
	 */
	private OngoingTaskFragment target;
	/**
	 * Views that received a click listener, kept only so unbind can detach the listeners after the
	 * fragment's fields have been cleared.
	 */
	private View taskMoreView;
	private View delTaskView;
	private View editTaskView;

	/**
	 * Must run on the UI thread with source already inflated. If an id is not found, or its view
	 * has the wrong type, the ButterKnife helpers throw with the quoted field description, so a
	 * layout change fails here instead of leaving a null field.
	 */
	@UiThread
	public OngoingTaskFragment_ViewBinding(final OngoingTaskFragment target, View source) {
		this.target = target;

		View view;
		// The more-tasks text view is both a bound field and a click target, so it is looked up as
		// a plain View first and then cast, and the same reference receives the listener.
		view = Utils.findRequiredView(source, R.id.task_TvTaskMore, "field 'tvTaskMore' and method 'onClick'");
		target.tvTaskMore = Utils.castView(view, R.id.task_TvTaskMore, "field 'tvTaskMore'", TextView.class);
		taskMoreView = view;
		// The debouncing listener collapses rapid repeated clicks; all three click targets funnel
		// into the same target.onClick, which has to tell them apart by the clicked view.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.tvTechnicianCount = Utils.findRequiredViewAsType(source, R.id.task_TvBpCount, "field 'tvTechnicianCount'", TextView.class);
		target.tvTaskDate = Utils.findRequiredViewAsType(source, R.id.task_TvTaskTime, "field 'tvTaskDate'", TextView.class);
		target.tvFinishOrderCount = Utils.findRequiredViewAsType(source, R.id.task_finish_TvFinishCount, "field 'tvFinishOrderCount'", TextView.class);
		target.tvOrderFinishCount = Utils.findRequiredViewAsType(source, R.id.tv_order_finish_count, "field 'tvOrderFinishCount'", TextView.class);
		target.tvOrderPersonTask = Utils.findRequiredViewAsType(source, R.id.tv_order_person_task, "field 'tvOrderPersonTask'", TextView.class);
		// The four progress bars are the project's RoundedRectProgressBar type, so the layout must
		// declare that class at these ids or the type check fails.
		target.orderProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar_order_value, "field 'orderProgressbar'", RoundedRectProgressBar.class);
		target.tvPraiseOrderCount = Utils.findRequiredViewAsType(source, R.id.task_comment_TvCommentCount, "field 'tvPraiseOrderCount'", TextView.class);
		target.tvPraiseFinishOrders = Utils.findRequiredViewAsType(source, R.id.tv_praise_finish_orders, "field 'tvPraiseFinishOrders'", TextView.class);
		target.tvPraisePersonTask = Utils.findRequiredViewAsType(source, R.id.tv_praise_person_task, "field 'tvPraisePersonTask'", TextView.class);
		target.praiseProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar_praise_value, "field 'praiseProgressbar'", RoundedRectProgressBar.class);
		target.tvServiceUserCount = Utils.findRequiredViewAsType(source, R.id.task_service_TvServiceCount, "field 'tvServiceUserCount'", TextView.class);
		target.tvFinishUserCount = Utils.findRequiredViewAsType(source, R.id.tv_finish_user_count, "field 'tvFinishUserCount'", TextView.class);
		target.tvServicePersonTask = Utils.findRequiredViewAsType(source, R.id.tv_service_person_task, "field 'tvServicePersonTask'", TextView.class);
		target.serviceProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar_service_user, "field 'serviceProgressbar'", RoundedRectProgressBar.class);
		target.tvVisitorUserCount = Utils.findRequiredViewAsType(source, R.id.task_visit_TvVisitCount, "field 'tvVisitorUserCount'", TextView.class);
		target.tvFinishVisitorCount = Utils.findRequiredViewAsType(source, R.id.tv_finish_visitor_count, "field 'tvFinishVisitorCount'", TextView.class);
		target.tvVisitorPersonTask = Utils.findRequiredViewAsType(source, R.id.tv_visitor_person_task, "field 'tvVisitorPersonTask'", TextView.class);
		target.visitorProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar_visitor, "field 'visitorProgressbar'", RoundedRectProgressBar.class);
		// The delete and edit buttons follow the same find, cast, remember and listen sequence as
		// the more-tasks view.
		view = Utils.findRequiredView(source, R.id.btn_del_task, "field 'btnDelTask' and method 'onClick'");
		target.btnDelTask = Utils.castView(view, R.id.btn_del_task, "field 'btnDelTask'", Button.class);
		delTaskView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_edit_task, "field 'btnEditTask' and method 'onClick'");
		target.btnEditTask = Utils.castView(view, R.id.btn_edit_task, "field 'btnEditTask'", Button.class);
		editTaskView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		// The remaining views, including the add-task button, are bound as fields only and get no
		// listener here.
		target.containerRel = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'containerRel'", RelativeLayout.class);
		target.addTaskLinear = Utils.findRequiredViewAsType(source, R.id.linear_add_task, "field 'addTaskLinear'", LinearLayout.class);
		target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data_tip, "field 'tvNotData'", TextView.class);
		target.btnAddTask = Utils.findRequiredViewAsType(source, R.id.btn_add_task, "field 'btnAddTask'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OngoingTaskFragment target = this.target;
		// Throws on a second call because the first call nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.")
				;
		// Cleared before the fields so the binding itself no longer refers to the fragment.
		this.target = null;

		target.tvTaskMore = null;
		target.tvTechnicianCount = null;
		target.tvTaskDate = null;
		target.tvFinishOrderCount = null;
		target.tvOrderFinishCount = null;
		target.tvOrderPersonTask = null;
		target.orderProgressbar = null;
		target.tvPraiseOrderCount = null;
		target.tvPraiseFinishOrders = null;
		target.tvPraisePersonTask = null;
		target.praiseProgressbar = null;
		target.tvServiceUserCount = null;
		target.tvFinishUserCount = null;
		target.tvServicePersonTask = null;
		target.serviceProgressbar = null;
		target.tvVisitorUserCount = null;
		target.tvFinishVisitorCount = null;
		target.tvVisitorPersonTask = null;
		target.visitorProgressbar = null;
		target.btnDelTask = null;
		target.btnEditTask = null;
		target.containerRel = null;
		target.addTaskLinear = null;
		target.tvNotData = null;
		target.btnAddTask = null;

		// The saved views still hold listeners that call back into the fragment, so they are
		// detached here through the kept references, since the fragment's own fields were already
		// nulled above.
		taskMoreView.setOnClickListener(null);
		taskMoreView = null;
		delTaskView.setOnClickListener(null);
		delTaskView = null;
		editTaskView.setOnClickListener(null);
		editTaskView = null;
	}
}
