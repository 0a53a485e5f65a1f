/*
 * Connects CommentManageActivity's fields to views in an inflated layout and routes clicks on
 * seven of them to the activity's clickEvent, then undoes both in unbind. The constructor finds
 * each view by resource id under source and assigns it to the activity's package-visible field.
 * For each clickable view it also keeps the view in a private field here and attaches a debouncing
 * listener. unbind reads those private fields to detach the listeners, so it depends on the
 * constructor having completed. Creation and unbinding happen on the UI thread, and unbind may
 * succeed at most once.
 */
package com.zennerel.manager.ui.activity.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zennerel.manager.R;

public class CommentManageActivity_ViewBinding implements Unbinder {

  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private CommentManageActivity target;

  /**
   * Each view* field keeps a clickable view so unbind can clear its listener without going through
   * the activity's fields.
   */
  private View viewMaskPopupList;

  private View viewLlBack;

  private View viewTvRightButton;

  private View viewLlIsShowPopupWindow;

  private View viewBtnClear;

  private View viewFlPlaceHolder;

  private View viewBtnConfirm;

  @UiThread
  public CommentManageActivity_ViewBinding(final CommentManageActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the activity field, stored below, and
    // given a listener.
    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is absent
    // under source; the mask is kept as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.mask_popup_list, "field 'maskPopupList' and method 'clickEvent'");
    target.maskPopupList = view;
    viewMaskPopupList = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted reset runs, so a fast
    // double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click goes to the same clickEvent, which receives the clicked view and must
        // tell the seven sources apart by it.
        target.clickEvent(v);
      }
    });
    // findRequiredViewAsType both finds and casts; a view of another class under this id fails
    // here with IllegalStateException instead of a ClassCastException later.
    target.rvPopupList = Utils.findRequiredViewAsType(source, R.id.rv_popup_list, "field 'rvPopupList'", RecyclerView.class);
    target.llContainContainer = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llContainContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'clickEvent'");
    // castView reuses the view just found rather than searching again, so the listener and the
    // field refer to the same object.
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_button, "field 'tvRightButton' and method 'clickEvent'");
    target.tvRightButton = Utils.castView(view, R.id.tv_right_button, "field 'tvRightButton'", TextView.class);
    viewTvRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.tvSelectedItem = Utils.findRequiredViewAsType(source, R.id.tv_selected_item, "field 'tvSelectedItem'", TextView.class);
    target.ivIconTips = Utils.findRequiredViewAsType(source, R.id.iv_icon_tips, "field 'ivIconTips'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_is_show_popup_window, "field 'llIsShowPopupWindow' and method 'clickEvent'");
    target.llIsShowPopupWindow = Utils.castView(view, R.id.ll_is_show_popup_window, "field 'llIsShowPopupWindow'", LinearLayout.class);
    viewLlIsShowPopupWindow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    // lineDivider is bound as a plain View, so any view class under line_divider is accepted.
    target.lineDivider = Utils.findRequiredView(source, R.id.line_divider, "field 'lineDivider'");
    target.tvCountComment = Utils.findRequiredViewAsType(source, R.id.tv_count_comment, "field 'tvCountComment'", TextView.class);
    target.tvGoodComment = Utils.findRequiredViewAsType(source, R.id.tv_good_comment, "field 'tvGoodComment'", TextView.class);
    target.tvRateComment = Utils.findRequiredViewAsType(source, R.id.tv_rate_comment, "field 'tvRateComment'", TextView.class);
    target.tabTitleBar = Utils.findRequiredViewAsType(source, R.id.tab_title_bar, "field 'tabTitleBar'", SlidingTabLayout.class);
    target.vpCommentList = Utils.findRequiredViewAsType(source, R.id.vp_comment_list, "field 'vpCommentList'", ViewPager.class);
    target.lvFirstItem = Utils.findRequiredViewAsType(source, R.id.lv_first_item, "field 'lvFirstItem'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'clickEvent'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.lvNextTag1 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag1, "field 'lvNextTag1'", ListView.class);
    target.lvNextTag2 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag2, "field 'lvNextTag2'", ListView.class);
    view = Utils.findRequiredView(source, R.id.fl_place_holder, "field 'flPlaceHolder' and method 'clickEvent'");
    target.flPlaceHolder = Utils.castView(view, R.id.fl_place_holder, "field 'flPlaceHolder'", FrameLayout.class);
    viewFlPlaceHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'clickEvent'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // Lookups run in order; the first missing or mistyped id throws and leaves the earlier fields
    // already assigned.
    target.drawerSelect = Utils.findRequiredViewAsType(source, R.id.drawer_select, "field 'drawerSelect'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken before this.target is cleared so the fields below can still be nulled.
    CommentManageActivity target = this.target;
    // A second call finds target null and throws rather than touching the released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's references lets the views be released while the activity object
    // itself is still referenced.
    target.maskPopupList = null;
    target.rvPopupList = null;
    target.llContainContainer = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.llBack = null;
    target.tvRightButton = null;
    target.tvSelectedItem = null;
    target.ivIconTips = null;
    target.llIsShowPopupWindow = null;
    target.rlTitleBar = null;
    target.lineDivider = null;
    target.tvCountComment = null;
    target.tvGoodComment = null;
    target.tvRateComment = null;
    target.tabTitleBar = null;
    target.vpCommentList = null;
    target.lvFirstItem = null;
    target.btnClear = null;
    target.lvNextTag1 = null;
    target.lvNextTag2 = null;
    target.flPlaceHolder = null;
    target.btnConfirm = null;
    target.llContainer = null;
    target.drawerSelect = null;

    // Listeners are removed through the views kept here, since each anonymous listener holds the
    // target and would keep it reachable from the view tree.
    viewMaskPopupList.setOnClickListener(null);
    viewMaskPopupList = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvRightButton.setOnClickListener(null);
    viewTvRightButton = null;
    viewLlIsShowPopupWindow.setOnClickListener(null);
    viewLlIsShowPopupWindow = null;
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewFlPlaceHolder.setOnClickListener(null);
    viewFlPlaceHolder = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
