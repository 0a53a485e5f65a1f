/*
 * Binds OnlyUploadStorePhotoActivity's eight view fields by id from a root view and clears them
 * again in unbind. Each lookup uses Utils.findRequiredViewAsType, which throws if the id is absent
 * or the view has another type; the quoted text names the field in that error. unbind can succeed
 * once only: the cleared activity reference makes a second call throw.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class OnlyUploadStorePhotoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; it also serves as the marker that tells unbind
     * whether the bindings are already cleared.
     */
    private OnlyUploadStorePhotoActivity activity;

    @UiThread
    public OnlyUploadStorePhotoActivity_ViewBinding(OnlyUploadStorePhotoActivity activity, View source) {
        this.activity = activity;
        activity.tvStoreLocation = Utils.findRequiredViewAsType(source, R.id.tv_store_location, "field 'tvStoreLocation'", TextView.class);
        activity.tvStoreLocationValue = Utils.findRequiredViewAsType(source, R.id.tv_store_location_value, "field 'tvStoreLocationValue'", TextView.class);
        activity.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        activity.tvAddressValue = Utils.findRequiredViewAsType(source, R.id.tv_address_value, "field 'tvAddressValue'", TextView.class);
        activity.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        activity.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
        activity.rlStorePhone = Utils.findRequiredViewAsType(source, R.id.rl_store_phone, "field 'rlStorePhone'", RelativeLayout.class);
        activity.rvQualificationPicture = Utils.findRequiredViewAsType(source, R.id.rv_qualification_picture, "field 'rvQualificationPicture'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlyUploadStorePhotoActivity activity = this.activity;
        // Guards against a second unbind, which would otherwise act on a binding that is already
        // cleared.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call to unbind fails at the guard above.
        this.activity = null;
        // Nulling each field means the activity no longer holds its views once unbind has run.
        activity.tvStoreLocation = null;
        activity.tvStoreLocationValue = null;
        activity.tvAddress = null;
        activity.tvAddressValue = null;
        activity.tvPhone = null;
        activity.tvPhoneValue = null;
        activity.rlStorePhone = null;
        activity.rvQualificationPicture = null;
    }
}
