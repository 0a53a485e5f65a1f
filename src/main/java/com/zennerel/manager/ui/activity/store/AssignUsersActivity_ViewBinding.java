/*
 * Binds the assign-users screen to an AssignUsersActivity by storing views found by id under the
 * root in the activity's fields. Eight views get click listeners, and all of them forward to the
 * single onClick, which must tell them apart by the clicked view. Five of those clickable views
 * (back, search, filter, confirm and clear) have no activity field and are held only in this
 * class. unbind nulls the fields, then detaches every listener, and throws if the bindings were
 * already cleared.
 */
package com.zennerel.manager.ui.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class AssignUsersActivity_ViewBinding implements Unbinder {
  private AssignUsersActivity target;

  /**
   * Each of these eight references exists only so unbind can remove the listener set on that view.
   */
  private View etUserInfoView;

  private View checkedAllView;

  private View btnAssignUserView;

  private View leftBackView;

  private View searchUserView;

  private View filterInfoView;

  private View confirmView;

  private View clearView;

  @UiThread
  public AssignUsersActivity_ViewBinding(AssignUsersActivity target, View source) {
    this.target = target;

    View view;
    // The text field is also a click target, so taps on it are routed to onClick through the same
    // path as the buttons.
    view = Utils.findRequiredView(source, R.id.et_user_info, "field 'etUserInfo' and method 'onClick'");
    target.etUserInfo = Utils.castView(view, R.id.et_user_info, "field 'etUserInfo'", EditText.class);
    etUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain required lookups throw if the id is absent or the view has another type, and the
    // message names the field.
    target.tvAssignTip = Utils.findRequiredViewAsType(source, R.id.tv_assign_tip, "field 'tvAssignTip'", TextView.class);
    target.rvAssignUserList = Utils.findRequiredViewAsType(source, R.id.rv_assign_user_list, "field 'rvAssignUserList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cb_checked_all, "field 'checkedAll' and method 'onClick'");
    // CheckBox flips its own checked state before calling its click listener, so onClick sees the
    // state after the tap.
    target.checkedAll = Utils.castView(view, R.id.cb_checked_all, "field 'checkedAll'", CheckBox.class);
    checkedAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_assign_user, "field 'btnAssignUser' and method 'onClick'");
    target.btnAssignUser = Utils.castView(view, R.id.btn_assign_user, "field 'btnAssignUser'", Button.class);
    btnAssignUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.EmptyDataLayout = Utils.findRequiredViewAsType(source, R.id.linear_empty_view, "field 'EmptyDataLayout'", LinearLayout.class);
    target.relListResult = Utils.findRequiredViewAsType(source, R.id.rel_list_result, "field 'relListResult'", RelativeLayout.class);
    target.drawerSelect = Utils.findRequiredViewAsType(source, R.id.drawer_select, "field 'drawerSelect'", DrawerLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // The first list and the five tag lists each have their own id and field. Adding another needs
    // a new lookup here and a matching clearing line in unbind.
    target.lvFirstItem = Utils.findRequiredViewAsType(source, R.id.lv_first_item, "field 'lvFirstItem'", ListView.class);
    target.lvNextTag1 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag1, "field 'lvNextTag1'", ListView.class);
    target.lvNextTag2 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag2, "field 'lvNextTag2'", ListView.class);
    target.lvNextTag3 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag3, "field 'lvNextTag3'", ListView.class);
    target.lvNextTag4 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag4, "field 'lvNextTag4'", ListView.class);
    target.lvNextTag5 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag5, "field 'lvNextTag5'", ListView.class);
    // From here on, views are bound for clicks only. The lookup description names just the method,
    // and the view reference lives only in this class.
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'onClick'");
    leftBackView = view;
    // Each debouncing listener drops a second click that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_user, "method 'onClick'");
    searchUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_info, "method 'onClick'");
    filterInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
    clearView = view;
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
    // Copying to a local lets clearing continue after this.target is nulled, so a repeat call
    // fails fast with IllegalStateException.
    AssignUsersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserInfo = null;
    target.tvAssignTip = null;
    target.rvAssignUserList = null;
    target.checkedAll = null;
    target.btnAssignUser = null;
    target.EmptyDataLayout = null;
    target.relListResult = null;
    target.drawerSelect = null;
    target.llContainer = null;
    target.lvFirstItem = null;
    target.lvNextTag1 = null;
    target.lvNextTag2 = null;
    target.lvNextTag3 = null;
    target.lvNextTag4 = null;
    target.lvNextTag5 = null;

    // Listeners are removed after the fields are cleared. Each anonymous listener holds the
    // activity, so leaving one in place would keep the activity reachable from its view.
    etUserInfoView.setOnClickListener(null);
    etUserInfoView = null;
    checkedAllView.setOnClickListener(null);
    checkedAllView = null;
    btnAssignUserView.setOnClickListener(null);
    btnAssignUserView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    searchUserView.setOnClickListener(null);
    searchUserView = null;
    filterInfoView.setOnClickListener(null);
    filterInfoView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
