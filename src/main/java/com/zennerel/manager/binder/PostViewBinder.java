/*
 * Binds Post items into item_post rows for a multitype RecyclerView adapter. onCreateViewHolder
 * delegates to createViewHolder, which inflates the layout and wraps it in ViewHolder, and
 * onBindViewHolder casts the holder and item and hands them through bindPost to setData. An item
 * of another type fails the cast with a ClassCastException.
 */
package com.zennerel.manager.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.mode.Post;

import me.drakeet.multitype.ItemViewBinder;

public class PostViewBinder extends ItemViewBinder {

  @Override
  protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    bindPost((PostViewBinder.ViewHolder) holder, (Post) item);
  }

  @Override
  @NonNull
  protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull
  protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_post, parent, false);
    return new ViewHolder(root);
  }

  protected void bindPost(@NonNull ViewHolder holder, @NonNull Post post) {
    holder.setData(post);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    View itemView;

    private ImageView cover;
    private TextView title;
    private LinearLayout clickLinear;


    /**
     * Looks up the child views once per holder, so binding a recycled row only sets the image and
     * the text.
     */
    public ViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      cover = itemView.findViewById(R.id.cover);
      title = itemView.findViewById(R.id.title);
      clickLinear = itemView.findViewById(R.id.linear_show);
    }

    void setData(Post post){
      cover.setImageResource(post.coverResId);
      title.setText(post.title);
    }
  }
}
