/*
 * Finds three views of a PicListActivity and stores them in its fields, and routes clicks on
 * tv_pic_name, ll_pic_list and iv_pic_arrow to its onClick. ll_pic_list and iv_pic_arrow are
 * looked up only for their listeners and get no field. unbind clears the fields, then detaches the
 * three listeners through the views saved here; a second call throws IllegalStateException.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.photo.HeaderGridView;

public class PicListActivity_ViewBinding implements Unbinder {
  private PicListActivity target;

  private View llPicListView;

  private View tvPicNameView;

  private View ivPicArrowView;

  @UiThread
  public PicListActivity_ViewBinding(final PicListActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no cast, so any view class is accepted for line_title.
    target.dividerLine = Utils.findRequiredView(source, R.id.line_title, "field 'dividerLine'");
    view = Utils.findRequiredView(source, R.id.tv_pic_name, "field 'tvPicFolderName' and method 'onClick'");
    target.tvPicFolderName = Utils.castView(view, R.id.tv_pic_name, "field 'tvPicFolderName'", TextView.class);
    tvPicNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPicListGridView = Utils.findRequiredViewAsType(source, R.id.pic_list_gridview, "field 'mPicListGridView'", HeaderGridView.class);
    // Only a click binding: the view is kept here for unbind and never written to the activity.
    view = Utils.findRequiredView(source, R.id.ll_pic_list, "method 'onClick'");
    llPicListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_arrow, "method 'onClick'");
    ivPicArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dividerLine = null;
    target.tvPicFolderName = null;
    target.mPicListGridView = null;

    // Uses the saved views because the activity's fields were already nulled above.
    tvPicNameView.setOnClickListener(null);
    tvPicNameView = null;
    llPicListView.setOnClickListener(null);
    llPicListView = null;
    ivPicArrowView.setOnClickListener(null);
    ivPicArrowView = null;
  }
}
