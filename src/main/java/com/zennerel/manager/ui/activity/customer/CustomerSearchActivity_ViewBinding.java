/*
 * Connects the search screen's views to CustomerSearchActivity's fields and routes their events to
 * its methods, and unbind undoes all of it. The constructor finds each view by id in source, casts
 * it to the field's type and stores it on target. The search field gets a TextWatcher that
 * forwards to textChangeEvent. The back icon and the Search text both forward clicks to onClick.
 * The views that hold listeners are kept in fields so that unbind can detach exactly those
 * listeners.
 */
package com.zennerel.manager.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class CustomerSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here means the bindings were already cleared.
   */
  private CustomerSearchActivity target;

  /**
   * Kept together with mEtStrTextWatcher so unbind can remove that same watcher instance.
   */
  private View mEtStrView;

  private TextWatcher mEtStrTextWatcher;
  private View ivLeftView;
  private View tvSearchView;

  @UiThread
  public CustomerSearchActivity_ViewBinding(CustomerSearchActivity target, View source) {
    this.target = target;

    target.rvResult = Utils.findRequiredViewAsType(source, R.id.customer_search_RvResult, "field 'rvResult'", RecyclerView.class);
    View view;
    // The quoted text names the field and method that need this view, for the error reported if
    // the id is absent from source.
    view = Utils.findRequiredView(source, R.id.title_bar_search_EtStr, "field 'mEtStr' and method 'textChangeEvent'");
    target.mEtStr = Utils.castView(view, R.id.title_bar_search_EtStr, "field 'mEtStr'", EditText.class);
    mEtStrView = view;
    mEtStrTextWatcher = new TextWatcher() {
      // Only onTextChanged forwards; the before and after hooks are empty, so textChangeEvent runs
      // once per change with the whole current text.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChangeEvent(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(mEtStrTextWatcher);
    view = Utils.findRequiredView(source, R.id.title_bar_search_IvLeft, "field 'titleBarSearchIvLeft' and method 'onClick'");
    target.titleBarSearchIvLeft = Utils.castView(view, R.id.title_bar_search_IvLeft, "field 'titleBarSearchIvLeft'", ImageView.class);
    ivLeftView = view;
    // Both click views share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_search_TvSearch, "field 'titleBarSearchTvSearch' and method 'onClick'");
    target.titleBarSearchTvSearch = Utils.castView(view, R.id.title_bar_search_TvSearch, "field 'titleBarSearchTvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleHeader = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'tvTitleHeader'", TextView.class);
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSearchActivity target = this.target;
    // A second call throws because this.target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvResult = null;
    target.mEtStr = null;
    target.titleBarSearchIvLeft = null;
    target.titleBarSearchTvSearch = null;
    target.tvTitleHeader = null;
    target.mask = null;

    ((TextView) mEtStrView).removeTextChangedListener(mEtStrTextWatcher);
    mEtStrTextWatcher = null;
    mEtStrView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
