/*
 * Caches the child views of one inflated item layout for adapters that recycle convertView rows.
 * obtain either inflates a fresh layout and tags its root with the new holder, or reads the holder
 * back from a recycled view's tag; getView then looks each id up once.
 */
package com.zennerel.manager.adapters.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MyViewHolder {
  private final SparseArray<View> views;
  private  View rootView;

  private MyViewHolder(Context ctx, int layoutId, ViewGroup parent, int pos){
    views = new SparseArray<>();
    rootView = LayoutInflater.from(ctx).inflate(layoutId,parent,false);
    rootView.setTag(this);
  }

  public static MyViewHolder obtain(Context context, View convertView, int layoutId, ViewGroup parent, int position) {
    if (convertView == null) {
      return new MyViewHolder(context, layoutId, parent, position);
    } else {
      // A non-null convertView must carry a MyViewHolder tag, or this cast fails or returns null.
      return (MyViewHolder) convertView.getTag();
    }
  }

  public <T extends View> T getView(int id) {
    View view = views.get(id);
    if (view == null) {
      view = rootView.findViewById(id);
      views.put(id, view);
    }
    return (T) view;
  }

  public View getRootView(){
    return rootView;
  }
}
