/*
 * View binding for TaskAddActivity: the constructor looks up each required view by id in source,
 * casts it and assigns it to the activity's field. It also gives the time row and the submit
 * button debouncing click listeners that forward to onViewClicked. unbind clears every field and
 * both listeners, and it throws if the bindings were already cleared.
 */
package com.zennerel.manager.ui.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class TaskAddActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    private TaskAddActivity target;
    /**
     * Kept so unbind can remove the click listeners from these two views.
     */
    private View llChooseTimeView;
    private View btnOptionTaskView;

    @UiThread
    public TaskAddActivity_ViewBinding(final TaskAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in the error.
        view = Utils.findRequiredView(source, R.id.task_add_LlChooseTime , "field 'taskAddLlChooseTime' and method 'onViewClicked'");
        target.taskAddLlChooseTime = Utils.castView(view, R.id.task_add_LlChooseTime, "field 'taskAddLlChooseTime'", LinearLayout.class);
        llChooseTimeView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive almost at the same moment,
        // so a double tap does not open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Finds the view and casts it to the given class in one step; a missing view or a wrong
        // type is an error.
        target.taskAddTvOrderTxt = Utils.findRequiredViewAsType(source, R.id.task_add_TvOrderTxt , "field 'taskAddTvOrderTxt'", TextView.class);
        target.taskAddTvCommentTxt = Utils.findRequiredViewAsType(source, R.id.task_add_TvCommentTxt , "field 'taskAddTvCommentTxt'", TextView.class);
        target.taskAddTvServiceTxt = Utils.findRequiredViewAsType(source, R.id.task_add_TvServiceTxt , "field 'taskAddTvServiceTxt'", TextView.class);
        target.taskAddTvHuiFangTxt = Utils.findRequiredViewAsType(source, R.id.task_add_TvHuiFangTxt , "field 'taskAddTvHuiFangTxt'", TextView.class);
        target.tvTechnicianCount = Utils.findRequiredViewAsType(source, R.id.tv_all_store_technician , "field 'tvTechnicianCount'", TextView.class);
        target.iv_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right , "field 'iv_arrow_right'", ImageView.class);
        target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_task_time , "field 'tvTaskTime'", TextView.class);
        target.etOrderTarget = Utils.findRequiredViewAsType(source, R.id.et_order_target , "field 'etOrderTarget'", EditText.class);
        target.etGoodsCommentTarget = Utils.findRequiredViewAsType(source, R.id.et_goods_comment_target , "field 'etGoodsCommentTarget'", EditText.class);
        target.etServiceUsers = Utils.findRequiredViewAsType(source, R.id.et_service_users , "field 'etServiceUsers'", EditText.class);
        target.etVisitUsers = Utils.findRequiredViewAsType(source, R.id.et_visit_users , "field 'etVisitUsers'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_option_task , "field 'btnOptionTask' and method 'onViewClicked'");
        target.btnOptionTask = Utils.castView(view, R.id.btn_option_task, "field 'btnOptionTask'", Button.class);
        btnOptionTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskAddActivity target = this.target;
        // A second call throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taskAddLlChooseTime = null;
        target.taskAddTvOrderTxt = null;
        target.taskAddTvCommentTxt = null;
        target.taskAddTvServiceTxt = null;
        target.taskAddTvHuiFangTxt = null;
        target.tvTechnicianCount = null;
        target.iv_arrow_right = null;
        target.tvTaskTime = null;
        target.etOrderTarget = null;
        target.etGoodsCommentTarget = null;
        target.etServiceUsers = null;
        target.etVisitUsers = null;
        target.btnOptionTask = null;

        // Clearing the listeners drops their references to the activity.
        llChooseTimeView.setOnClickListener(null);
        llChooseTimeView = null;
        btnOptionTaskView.setOnClickListener(null);
        btnOptionTaskView = null;
    }
}
