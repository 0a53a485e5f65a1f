/*
 * Wires the activity's annotated view fields and click handler to the inflated layout, and undoes
 * that wiring on unbind. The constructor looks up each id in source, failing if a view is absent
 * or of the wrong type, and routes clicks on the date label, way label and confirm button to the
 * activity's single onClick. unbind clears every field and listener and may run only once per
 * binding.
 */
package com.zennerel.manager.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.imageview.CircleImageView;

public class CommunicateCustomerAddAty_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which also marks the binding as cleared.
     */
    private CommunicateCustomerAddAty target;

    /**
     * Views that received click listeners, kept so unbind can detach them after the activity's
     * fields are nulled.
     */
    private View tvDateView;
    private View tvWayView;
    private View btnConfirmView;

    @UiThread
    public CommunicateCustomerAddAty_ViewBinding(final CommunicateCustomerAddAty target, View source) {
        this.target = target;

        View view;
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.iv_customer_header, "field 'mHeader'", CircleImageView.class);
        target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
        target.mTvCustomerAccount = Utils.findRequiredViewAsType(source, R.id.tv_customer_account, "field 'mTvCustomerAccount'", TextView.class);
        target.mTvCustomerKind = Utils.findRequiredViewAsType(source, R.id.tv_customer_kind, "field 'mTvCustomerKind'", TextView.class);
        // The view is fetched untyped so the same reference can be cast into the field and also
        // get the click listener; the description string names the field and method in the error
        // raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.item_communicate_customer_add_TvDate, "field 'mTvDate' and method 'onClick'");
        target.mTvDate = Utils.castView(view, R.id.item_communicate_customer_add_TvDate, "field 'mTvDate'", TextView.class);
        tvDateView = view;
        // DebouncingOnClickListener ignores repeat clicks until the main looper re-enables it,
        // then forwards to the shared onClick, which tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_communicate_customer_add_TvWay, "field 'mTvWay' and method 'onClick'");
        target.mTvWay = Utils.castView(view, R.id.item_communicate_customer_add_TvWay, "field 'mTvWay'", TextView.class);
        tvWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The text boxes, counters and name box have no click binding, so they are fetched already
        // typed.
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.item_communicate_customer_add_EtContent, "field 'mEtContent'", EditText.class);
        target.mTvContentLength = Utils.findRequiredViewAsType(source, R.id.item_communicate_customer_add_TvContentLength, "field 'mTvContentLength'", TextView.class);
        target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.item_communicate_customer_add_EtFeedback, "field 'mEtFeedback'", EditText.class);
        target.mTvFeedbackLength = Utils.findRequiredViewAsType(source, R.id.item_communicate_customer_add_TvFeedbackLength, "field 'mTvFeedbackLength'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.item_communicate_customer_add_EtName, "field 'mEtName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.item_communicate_customer_add_BtnConfirm, "field 'itemCommunicateCustomerAddBtnConfirm' and method 'onClick'");
        target.itemCommunicateCustomerAddBtnConfirm = Utils.castView(view, R.id.item_communicate_customer_add_BtnConfirm, "field 'itemCommunicateCustomerAddBtnConfirm'", Button.class);
        btnConfirmView = view;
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
        CommunicateCustomerAddAty target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeader = null;
        target.mTvCustomerName = null;
        target.mTvCustomerAccount = null;
        target.mTvCustomerKind = null;
        target.mTvDate = null;
        target.mTvWay = null;
        target.mEtContent = null;
        target.mTvContentLength = null;
        target.mEtFeedback = null;
        target.mTvFeedbackLength = null;
        target.mEtName = null;
        target.itemCommunicateCustomerAddBtnConfirm = null;

        // Removing the listeners stops the views from holding the anonymous listeners, each of
        // which captures the activity.
        tvDateView.setOnClickListener(null);
        tvDateView = null;
        tvWayView.setOnClickListener(null);
        tvWayView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
