/*
 * Connects StoreInfoActivity's annotated fields to views found in a source view, and sends clicks
 * on the phone and qualification rows to target.onClick. The constructor looks up each required id
 * and casts it to the field's type. The two clickable rows are also kept here so unbind can remove
 * their listeners. unbind nulls every field it set and then clears target, so a second call
 * throws.
 */
package com.zennerel.manager.ui.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value here marks the bindings as already released.
   */
  private StoreInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener on the phone row.
   */
  private View storePhoneView;

  /**
   * Kept only so unbind can remove the click listener on the qualification row.
   */
  private View storeQualificationView;

  /**
   * Each description string names the field, or the field and method, that the lookup serves, and
   * is used in the message if the view is missing or of the wrong type.
   */
  @UiThread
  public StoreInfoActivity_ViewBinding(final StoreInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvAccountValue = Utils.findRequiredViewAsType(source, R.id.tv_account_value, "field 'tvAccountValue'", TextView.class);
    target.tvAdminLabel = Utils.findRequiredViewAsType(source, R.id.tv_admin_label, "field 'tvAdminLabel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNameValue = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tvNameValue'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvBrandValue = Utils.findRequiredViewAsType(source, R.id.tv_brand_value, "field 'tvBrandValue'", TextView.class);
    target.tvStoreLocation = Utils.findRequiredViewAsType(source, R.id.tv_store_location, "field 'tvStoreLocation'", TextView.class);
    target.tvStoreLocationValue = Utils.findRequiredViewAsType(source, R.id.tv_store_location_value, "field 'tvStoreLocationValue'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressValue = Utils.findRequiredViewAsType(source, R.id.tv_address_value, "field 'tvAddressValue'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Found untyped first because the same view needs both the cast to RelativeLayout and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_store_phone, "field 'rlStorePhone' and method 'onClick'");
    target.rlStorePhone = Utils.castView(view, R.id.rl_store_phone, "field 'rlStorePhone'", RelativeLayout.class);
    storePhoneView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so one tap opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onClick picks the screen to open by the clicked view's id.
        target.onClick(clicked);
      }
    });
    target.tvBusinessHours = Utils.findRequiredViewAsType(source, R.id.tv_business_hours, "field 'tvBusinessHours'", TextView.class);
    target.tvBusinessHoursValue = Utils.findRequiredViewAsType(source, R.id.tv_business_hours_value, "field 'tvBusinessHoursValue'", TextView.class);
    target.tvStoreQualification = Utils.findRequiredViewAsType(source, R.id.tv_store_qualification, "field 'tvStoreQualification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_store_qualification, "field 'relStoreQualification' and method 'onClick'");
    target.relStoreQualification = Utils.castView(view, R.id.rel_store_qualification, "field 'relStoreQualification'", RelativeLayout.class);
    storeQualificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
    target.llVaryContent = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llVaryContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreInfoActivity target = this.target;
    // A second unbind fails fast instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the object counts as unbound from here on.
    this.target = null;

    target.tvAccount = null;
    target.tvAccountValue = null;
    target.tvAdminLabel = null;
    target.tvName = null;
    target.tvNameValue = null;
    target.tvBrand = null;
    target.tvBrandValue = null;
    target.tvStoreLocation = null;
    target.tvStoreLocationValue = null;
    target.tvAddress = null;
    target.tvAddressValue = null;
    target.tvPhone = null;
    target.rlStorePhone = null;
    target.tvBusinessHours = null;
    target.tvBusinessHoursValue = null;
    target.tvStoreQualification = null;
    target.relStoreQualification = null;
    target.tvPhoneValue = null;
    target.llVaryContent = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to the activity.
    storePhoneView.setOnClickListener(null);
    storePhoneView = null;
    storeQualificationView.setOnClickListener(null);
    storeQualificationView = null;
  }
}
