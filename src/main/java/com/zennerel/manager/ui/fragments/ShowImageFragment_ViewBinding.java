/*
 * Connects ShowImageFragment's commentGallery field to the view with id comment_gallery inside the
 * given root, and detaches it again in unbind.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.gallery.CommentGallery;

public class ShowImageFragment_ViewBinding implements Unbinder {
  private ShowImageFragment fragment;

  @UiThread
  public ShowImageFragment_ViewBinding(ShowImageFragment fragment, View source) {
    this.fragment = fragment;

    fragment.commentGallery = Utils.findRequiredViewAsType(source, R.id.comment_gallery, "field 'commentGallery'", CommentGallery.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImageFragment target = this.fragment;
    // A second unbind throws, because the fragment reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.commentGallery = null;
  }
}
