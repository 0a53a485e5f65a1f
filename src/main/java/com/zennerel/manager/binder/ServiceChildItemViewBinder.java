/*
 * Binds an ItemService to a row that holds a nested list. Each holder builds its own RecyclerView
 * with a LinearLayoutManager and an OrderDetailServiceAdapter once. Binding only swaps in the
 * item's child service list and refreshes that inner adapter. bindService then checks that this
 * binder has an outer adapter attached.
 */
package com.zennerel.manager.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.OrderDetailServiceAdapter;
import com.zennerel.manager.model.ChildServiceBean;
import com.zennerel.manager.model.ItemService;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceChildItemViewBinder extends ItemViewBinder {
  @Override
  protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    bindService((ViewHolder) holder, (ItemService) item);
  }

  @NonNull
  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull
  protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_horizontal_list, parent, false);
    return new ViewHolder(root);
  }

  protected void bindService(@NonNull ViewHolder holder, @NonNull ItemService post) {
    holder.setChildService(post.getChildItemService());
    checkAdapter();
  }

  /**
   * Throws a NullPointerException when getAdapter() returns null. It runs after the child list is
   * set, so the holder is already filled when it throws.
   */
  private void checkAdapter() {
    if (getAdapter() == null) {
      throw new NullPointerException("getAdapter() == null");
    }
  }

  final static class ViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;
    private OrderDetailServiceAdapter adapter;

    public ViewHolder(View view) {
      super(view);
      recyclerView = view.findViewById(R.id.post_list);
      recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
      adapter = new OrderDetailServiceAdapter();
      recyclerView.setAdapter(adapter);
    }

    /**
     * notifyDataSetChanged redraws the whole nested list, because the new list may differ in size
     * and content from the one a recycled holder showed before.
     */
    private void setChildService(List<ChildServiceBean> childServiceBeanList) {
      adapter.setChildServiceList(childServiceBeanList);
      adapter.notifyDataSetChanged();
    }
  }
}
