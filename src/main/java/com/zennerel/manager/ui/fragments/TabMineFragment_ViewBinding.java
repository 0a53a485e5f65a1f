/*
 * Wires TabMineFragment's annotated fields and click targets to views looked up by id in the
 * inflated root. The constructor assigns every view field, then finds the six clickable rows. Each
 * row gets a debouncing listener that forwards to fragment.onClick, where the view id selects the
 * action. unbind reverses both steps: it clears the fields, removes the listeners and drops the
 * stored row views.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class TabMineFragment_ViewBinding implements Unbinder {
  private TabMineFragment fragment;

  /**
   * Each clickable row is kept here only so unbind can remove its listener; the field is cleared
   * afterwards.
   */
  private View viewStoreInfo;

  private View viewCheckUpdate;

  private View viewLoginOut;

  private View viewFeedback;

  private View viewCashFlow;

  private View viewUpdatePassword;

  @UiThread
  public TabMineFragment_ViewBinding(final TabMineFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type, so a layout change shows up at bind time rather than as
    // a null later.
    fragment.beauticianAvatar = Utils.findRequiredViewAsType(source, R.id.iv_beautician_avatar, "field 'beauticianAvatar'", ImageView.class);
    fragment.tvBeauticianName = Utils.findRequiredViewAsType(source, R.id.tv_mine_beautician_name, "field 'tvBeauticianName'", TextView.class);
    fragment.tvStoreLocation = Utils.findRequiredViewAsType(source, R.id.tv_mine_store_location, "field 'tvStoreLocation'", TextView.class);
    fragment.tvMineMobile = Utils.findRequiredViewAsType(source, R.id.tv_mine_mobile, "field 'tvMineMobile'", TextView.class);
    fragment.rbScoreStar = Utils.findRequiredViewAsType(source, R.id.rb_score_star, "field 'rbScoreStar'", RatingBar.class);
    fragment.BeautyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_beauty_avatar, "field 'BeautyAvatar'", ImageView.class);
    fragment.tvBeautyStore = Utils.findRequiredViewAsType(source, R.id.tv_beauty_store, "field 'tvBeautyStore'", TextView.class);
    fragment.tvManagerName = Utils.findRequiredViewAsType(source, R.id.tv_manager_name, "field 'tvManagerName'", TextView.class);
    fragment.tvBeautyAccount = Utils.findRequiredViewAsType(source, R.id.tv_beauty_account, "field 'tvBeautyAccount'", TextView.class);
    fragment.tvTitleBarName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleBarName'", TextView.class);
    fragment.beautyHeadRel = Utils.findRequiredViewAsType(source, R.id.rel_beauty_head, "field 'beautyHeadRel'", RelativeLayout.class);
    fragment.beauticianHeadRel = Utils.findRequiredViewAsType(source, R.id.rel_beautician_head, "field 'beauticianHeadRel'", RelativeLayout.class);
    fragment.tvMineInfo = Utils.findRequiredViewAsType(source, R.id.tv_mine_info, "field 'tvMineInfo'", TextView.class);
    fragment.ivMineIcon = Utils.findRequiredViewAsType(source, R.id.iv_mine_icon, "field 'ivMineIcon'", ImageView.class);
    // statusView is bound as a plain View, so any view type with this id is accepted.
    fragment.statusView = Utils.findRequiredView(source, R.id.mine_title_bar, "field 'statusView'");
    fragment.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    // One listener per row, and all of them forward the clicked view to the same onClick, which
    // switches on its id. The debouncing base class ignores rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.rel_store_info, "method 'onClick'");
    viewStoreInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_check_update, "method 'onClick'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'onClick'");
    viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cash_flow, "method 'onClick'");
    viewCashFlow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_password, "method 'onClick'");
    viewUpdatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMineFragment target = this.fragment;
    // Unbinding twice throws, because the fragment reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling the view fields stops the fragment from holding the destroyed view hierarchy.
    target.beauticianAvatar = null;
    target.tvBeauticianName = null;
    target.tvStoreLocation = null;
    target.tvMineMobile = null;
    target.rbScoreStar = null;
    target.BeautyAvatar = null;
    target.tvBeautyStore = null;
    target.tvManagerName = null;
    target.tvBeautyAccount = null;
    target.tvTitleBarName = null;
    target.beautyHeadRel = null;
    target.beauticianHeadRel = null;
    target.tvMineInfo = null;
    target.ivMineIcon = null;
    target.statusView = null;
    target.tvAppVersion = null;

    // Listeners are removed before the row fields are dropped, since these fields are the only
    // handles to those views here.
    viewStoreInfo.setOnClickListener(null);
    viewStoreInfo = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewCashFlow.setOnClickListener(null);
    viewCashFlow = null;
    viewUpdatePassword.setOnClickListener(null);
    viewUpdatePassword = null;
  }
}
