/*
 * Base RecyclerView holder that tags its item view with itself, so code holding only the view can
 * get the holder back; createView inflates a layout in parent's context without attaching it.
 */
package com.zennerel.manager.adapters.itemViewHolder;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseItemViewHolder extends RecyclerView.ViewHolder {

  public static View createView(@NonNull ViewGroup parent, @LayoutRes int idView) {
    return LayoutInflater.from(parent.getContext()).inflate(idView, parent, false);
  }

  public BaseItemViewHolder(View view) {
    super(view);
    view.setTag(this);
  }
}
