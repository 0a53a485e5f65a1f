/*
 * Connects a RelatedProjectActivity to its layout. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it on the activity. It also gives the select-all
 * checkbox and the project button click listeners that both forward to the activity's onClick.
 * unbind reverses this by nulling every field and removing both listeners, and it may run only
 * once per binding.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zennerel.manager.R;

import core.base.views.imageview.CircleImageView;

public class RelatedProjectActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private RelatedProjectActivity target;

  /**
   * Raw view kept so unbind can still remove its listener after the activity's field has been
   * nulled.
   */
  private View viewCheckedAll;

  private View viewRelatedProject;

  /**
   * Must run on the main thread; each required lookup throws, naming the field, if the id is
   * absent from source, so the layout must contain every id listed.
   */
  @UiThread
  public RelatedProjectActivity_ViewBinding(final RelatedProjectActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.tvBeauticianName = Utils.findRequiredViewAsType(source, R.id.tv_beautician_name, "field 'tvBeauticianName'", TextView.class);
    target.rbScoreStar = Utils.findRequiredViewAsType(source, R.id.rb_score_star, "field 'rbScoreStar'", RatingBar.class);
    target.tvBeauticianMobile = Utils.findRequiredViewAsType(source, R.id.tv_beautician_mobile, "field 'tvBeauticianMobile'", TextView.class);
    target.tvReserveCount = Utils.findRequiredViewAsType(source, R.id.tv_reserve_count, "field 'tvReserveCount'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tabRelatedProject = Utils.findRequiredViewAsType(source, R.id.tab_related_project, "field 'tabRelatedProject'", SlidingTabLayout.class);
    target.vpRelatedProject = Utils.findRequiredViewAsType(source, R.id.vp_related_project, "field 'vpRelatedProject'", ViewPager.class);
    // Looked up as a plain View first because the same view also receives the click listener;
    // castView then narrows it for the field.
    view = Utils.findRequiredView(source, R.id.cb_checked_all, "field 'checkedAll' and method 'onClick'");
    target.checkedAll = Utils.castView(view, R.id.cb_checked_all, "field 'checkedAll'", CheckBox.class);
    viewCheckedAll = view;
    // The debouncing listener suppresses rapid repeat clicks; both views share one onClick, which
    // must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_related_project, "field 'btnRelatedProject' and method 'onClick'");
    target.btnRelatedProject = Utils.castView(view, R.id.btn_related_project, "field 'btnRelatedProject'", Button.class);
    viewRelatedProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedProjectActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.tvBeauticianName = null;
    target.rbScoreStar = null;
    target.tvBeauticianMobile = null;
    target.tvReserveCount = null;
    target.tvScore = null;
    target.tabRelatedProject = null;
    target.vpRelatedProject = null;
    target.checkedAll = null;
    target.btnRelatedProject = null;

    // Removing the listeners stops later clicks from reaching an activity whose fields are now
    // null.
    viewCheckedAll.setOnClickListener(null);
    viewCheckedAll = null;
    viewRelatedProject.setOnClickListener(null);
    viewRelatedProject = null;
  }
}
