/*
 * Fills each @BindView field of StoreQualificationActivity by looking up its id in the source view
 * and casting it to the declared type. unbind clears those fields again, and calling it a second
 * time throws.
 */
package com.zennerel.manager.ui.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class StoreQualificationActivity_ViewBinding implements Unbinder {
  private StoreQualificationActivity target;

  @UiThread
  public StoreQualificationActivity_ViewBinding(StoreQualificationActivity target, View source) {
    this.target = target;

    target.tvStoreLocation = Utils.findRequiredViewAsType(source, R.id.tv_store_location, "field 'tvStoreLocation'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlStorePhone = Utils.findRequiredViewAsType(source, R.id.rl_store_phone, "field 'rlStorePhone'", RelativeLayout.class);
    target.tvStoreLocationValue = Utils.findRequiredViewAsType(source, R.id.tv_store_location_value, "field 'tvStoreLocationValue'", TextView.class);
    target.tvAddressValue = Utils.findRequiredViewAsType(source, R.id.tv_address_value, "field 'tvAddressValue'", TextView.class);
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
    target.rvQualificationPicture = Utils.findRequiredViewAsType(source, R.id.rv_qualification_picture, "field 'rvQualificationPicture'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreQualificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreLocation = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.rlStorePhone = null;
    target.tvStoreLocationValue = null;
    target.tvAddressValue = null;
    target.tvPhoneValue = null;
    target.rvQualificationPicture = null;
  }
}
