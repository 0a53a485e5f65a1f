/*
 * Connects TaskRankingActivity's bound fields and its onViewClicked handler to the views found
 * under a source view. The constructor looks up each view by ID and casts it to the field's type.
 * It also keeps the four clickable views in its own fields, so that unbind can detach their
 * listeners later. unbind clears every bound field on the activity and may run only once.
 */
package com.zennerel.manager.ui.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.imageview.CircleImageView;

public class TaskRankingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private TaskRankingActivity target;

    /**
     * Kept only so unbind can remove the click listeners these views were given.
     */
    private View chooseTimeView;
    private View top1View;
    private View top2View;
    private View top3View;

    @UiThread
    public TaskRankingActivity_ViewBinding(final TaskRankingActivity target, View source) {
        this.target = target;

        View view;
        target.mTvShowTime = Utils.findRequiredViewAsType(source, R.id.task_ranking_TvShowTime, "field 'mTvShowTime'", TextView.class);
        // The range row needs both a field and a click handler, so it is found as a plain View,
        // cast for the field and then given a listener.
        view = Utils.findRequiredView(source, R.id.task_ranking_LlChooseTime, "field 'mLlChooseTime' and method 'onViewClicked'");
        target.mLlChooseTime = Utils.castView(view, R.id.task_ranking_LlChooseTime, "field 'mLlChooseTime'", LinearLayout.class);
        chooseTimeView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a fast double tap opens one picker or detail screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Each podium avatar routes to the same onViewClicked, which tells them apart by view ID.
        view = Utils.findRequiredView(source, R.id.task_ranking_CIvTop1, "field 'mCIvTop1' and method 'onViewClicked'");
        target.mCIvTop1 = Utils.castView(view, R.id.task_ranking_CIvTop1, "field 'mCIvTop1'", CircleImageView.class);
        top1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvNameTop1 = Utils.findRequiredViewAsType(source, R.id.task_ranking_TvNameTop1, "field 'mTvNameTop1'", TextView.class);
        target.mTvCountTop1 = Utils.findRequiredViewAsType(source, R.id.task_ranking_TvCountTop1, "field 'mTvCountTop1'", TextView.class);
        target.mLlTop1 = Utils.findRequiredViewAsType(source, R.id.tack_ranking_LlTop1, "field 'mLlTop1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.task_ranking_CIvTop2, "field 'mCIvTop2' and method 'onViewClicked'");
        target.mCIvTop2 = Utils.castView(view, R.id.task_ranking_CIvTop2, "field 'mCIvTop2'", CircleImageView.class);
        top2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvNameTop2 = Utils.findRequiredViewAsType(source, R.id.task_ranking_TvNameTop2, "field 'mTvNameTop2'", TextView.class);
        target.mTvCountTop2 = Utils.findRequiredViewAsType(source, R.id.task_ranking_TvCountTop2, "field 'mTvCountTop2'", TextView.class);
        target.mLlTop2 = Utils.findRequiredViewAsType(source, R.id.tack_ranking_LlTop2, "field 'mLlTop2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.task_ranking_CIvTop3, "field 'mCIvTop3' and method 'onViewClicked'");
        target.mCIvTop3 = Utils.castView(view, R.id.task_ranking_CIvTop3, "field 'mCIvTop3'", CircleImageView.class);
        top3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvNameTop3 = Utils.findRequiredViewAsType(source, R.id.task_ranking_TvNameTop3, "field 'mTvNameTop3'", TextView.class);
        target.mTvCountTop3 = Utils.findRequiredViewAsType(source, R.id.task_ranking_TvCountTop3, "field 'mTvCountTop3'", TextView.class);
        target.mLlTop3 = Utils.findRequiredViewAsType(source, R.id.tack_ranking_LlTop3, "field 'mLlTop3'", LinearLayout.class);
        // Views without click handlers need only the typed lookup.
        target.mLevelRankRel = Utils.findRequiredViewAsType(source, R.id.rel_level_rank, "field 'mLevelRankRel'", RelativeLayout.class);
        target.mRcList = Utils.findRequiredViewAsType(source, R.id.task_ranking_RcList, "field 'mRcList'", RecyclerView.class);
        target.containerLinear = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'containerLinear'", LinearLayout.class);
        target.addTaskLinear = Utils.findRequiredViewAsType(source, R.id.linear_add_task, "field 'addTaskLinear'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading target and clearing it first makes a second call throw instead of touching the
        // views again.
        TaskRankingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views.
        target.mTvShowTime = null;
        target.mLlChooseTime = null;
        target.mCIvTop1 = null;
        target.mTvNameTop1 = null;
        target.mTvCountTop1 = null;
        target.mLlTop1 = null;
        target.mCIvTop2 = null;
        target.mTvNameTop2 = null;
        target.mTvCountTop2 = null;
        target.mLlTop2 = null;
        target.mCIvTop3 = null;
        target.mTvNameTop3 = null;
        target.mTvCountTop3 = null;
        target.mLlTop3 = null;
        target.mLevelRankRel = null;
        target.mRcList = null;
        target.containerLinear = null;
        target.addTaskLinear = null;

        // Each kept view loses its listener, so a later click no longer calls into the activity.
        chooseTimeView.setOnClickListener(null);
        chooseTimeView = null;
        top1View.setOnClickListener(null);
        top1View = null;
        top2View.setOnClickListener(null);
        top2View = null;
        top3View.setOnClickListener(null);
        top3View = null;
    }
}
