/*
 * Fills a grid of menu cells from a list of GridEntity items, one cell per entry, for the
 * GridLayoutAdapter base to lay out. getView inflates item_home only when no view is recycled. The
 * holder attaches itself to the view as its tag, so later calls reuse it and just rebind icon,
 * label and badge.
 */
package com.zennerel.manager.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.model.GridEntity;

import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

public class MenuAdapter extends GridLayoutAdapter {

    private List<GridEntity> entities;

    public MenuAdapter(List<GridEntity> entities) {
        this.entities = entities;
    }

    @Override
    protected int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return entities == null ? 0 : entities.size();
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
            // The result is not kept here: the constructor stores itself as the view's tag, which
            // the next line reads back.
            new ItemViewHolder(convertView);
        }
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        GridEntity entity = entities.get(position);
        holder.bind(entity);
        return convertView;
    }

    static class ItemViewHolder {

        View itemView;
        ImageView icon;
        ImageView badge;
        TextView name;

        ItemViewHolder(View itemView) {
            this.itemView = itemView;
            icon = this.itemView.findViewById(R.id.iv_item_icon);
            name = this.itemView.findViewById(R.id.tv_item_name);
            badge = this.itemView.findViewById(R.id.iv_item_badge);
            itemView.setTag(this);
        }

        void bind(GridEntity entity) {
            icon.setImageResource(entity.getImageRes());
            name.setText(entity.getText());
            // GONE rather than INVISIBLE, so a hidden badge takes no space in the cell.
            badge.setVisibility(entity.isVisibility() ? View.VISIBLE : View.GONE);
        }

    }
}
