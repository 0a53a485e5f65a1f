/*
 * Binds the views of RelatedProjectFragment from a root view into its fields and releases them
 * again. The constructor looks up each required view by id with a type check, and unbind nulls the
 * same fields.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class RelatedProjectFragment_ViewBinding implements Unbinder {
  private RelatedProjectFragment fragment;

  @UiThread
  public RelatedProjectFragment_ViewBinding(RelatedProjectFragment fragment, View source) {
    this.fragment = fragment;
    fragment.rvRelatedProjectList = Utils.findRequiredViewAsType(source, R.id.rv_related_project_list, "field 'rvRelatedProjectList'", RecyclerView.class);
    fragment.EmptyDataLayout = Utils.findRequiredViewAsType(source, R.id.linear_empty_view, "field 'EmptyDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedProjectFragment fragment = this.fragment;
    // The fragment reference is nulled just below, so a second unbind call fails here instead of
    // passing silently.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.rvRelatedProjectList = null;
    fragment.EmptyDataLayout = null;
  }
}
