/*
 * Binds the big image view in ShowImageActivity's layout to ivBigImage and sends its clicks
 * through a debounced listener to clickEvent. unbind nulls the field, removes the listener, and
 * throws if called a second time.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class ShowImageActivity_ViewBinding implements Unbinder {
  private ShowImageActivity target;

  /**
   * Separate reference so the listener can be removed after the activity's field is nulled.
   */
  private View ivBigImageView;

  @UiThread
  public ShowImageActivity_ViewBinding(final ShowImageActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id or a non-ImageView throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_big_image, "field 'ivBigImage' and method 'clickEvent'");
    target.ivBigImage = Utils.castView(view, R.id.iv_big_image, "field 'ivBigImage'", ImageView.class);
    ivBigImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImageActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBigImage = null;

    // Clearing the listener drops the activity reference held by the anonymous listener.
    ivBigImageView.setOnClickListener(null);
    ivBigImageView = null;
  }
}
