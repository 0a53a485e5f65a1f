/*
 * Assigns and clears the activity's commentGallery field for Butter Knife. The constructor looks
 * up comment_gallery in the source view as a CommentGallery and fails if it is missing. unbind
 * drops the target and the field, and a second unbind throws.
 */
package com.zennerel.manager.ui.activity.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.gallery.CommentGallery;

public class CommentGalleryAty_ViewBinding implements Unbinder {
  private CommentGalleryAty target;

  @UiThread
  public CommentGalleryAty_ViewBinding(CommentGalleryAty target, View source) {
    this.target = target;

    target.commentGallery = Utils.findRequiredViewAsType(source, R.id.comment_gallery, "field 'commentGallery'", CommentGallery.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentGalleryAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentGallery = null;
  }
}
