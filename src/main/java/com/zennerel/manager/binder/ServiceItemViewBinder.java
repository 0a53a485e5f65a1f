/*
 * Binds ServiceBean items into item_service_project rows for a multitype RecyclerView adapter.
 * onCreateViewHolder inflates the layout, and ViewHolder fills its fields through ButterKnife.
 * onBindViewHolder casts the holder and item and passes them to bindService. bindService sets the
 * service name, and from the child service list it sets the divider and a label image.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.model.ChildServiceBean;
import com.zennerel.manager.model.ServiceBean;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceItemViewBinder extends ItemViewBinder {
  @Override
  protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    bindService((ViewHolder) holder, (ServiceBean) item);
  }

  @Override
  @NonNull
  protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull
  protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_service_project, parent, false);
    return new ViewHolder(root);
  }

  protected void bindService(@NonNull ViewHolder holder, @NonNull ServiceBean serviceBean) {
    holder.tvPackageName.setText(serviceBean.getServiceName());

    List<ChildServiceBean> childService = serviceBean.getChildService();
    // A null or empty child list hides the divider and clears ivItemKind, so a recycled row
    // shows no label.
    if (childService != null && childService.size() > 0) {
      holder.dividerLine.setVisibility(View.VISIBLE);
      // Only the first child decides the label. An orderType of 1 shows ic_label_project, and any
      // other value shows ic_label_package. For example, children with types 2 then 1 get the
      // package label.
      if (childService.get(0).getOrderType() == 1) {
        holder.ivItemKind.setImageResource(R.mipmap.ic_label_project);
      } else {
        holder.ivItemKind.setImageResource(R.mipmap.ic_label_package);
      }
    } else {
      holder.dividerLine.setVisibility(View.GONE);
      holder.ivItemKind.setImageDrawable(null);
    }

  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.linear_title)
    LinearLayout titleLinear;
    @BindView(R.id.tv_package_name)
    TextView tvPackageName;
    @BindView(R.id.view_divider_line)
    View dividerLine;
    @BindView(R.id.iv_item_kind)
    ImageView ivItemKind;

    /**
     * ButterKnife.bind must run before any binding, since bindService reads these fields and they
     * stay null until then.
     */
    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

}
