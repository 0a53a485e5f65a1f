/*
 * Drives a home screen RecyclerView that always has two rows. Position 0 is a header with the
 * store image and beautician name, and position 1 is a menu grid whose entries start their own
 * intents. getItemViewType maps position 0 to type 0 and position 1 to type 1, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder chooses the binding by holder class. Both
 * rows read from one BeauHomeEntity. update writes new header data into it and redraws both rows,
 * and getHeadInfo reads that data back.
 */
package com.zennerel.manager.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.model.BeauHomeEntity;
import com.zennerel.manager.model.GridEntity;
import com.zennerel.manager.model.net.BeauMainDataEntity;

import core.base.utils.GlideDisplay;
import core.base.views.grid.GridLayoutList;

import java.util.List;

/**
 * 美业-首页
 */
public class BeauHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplied by the caller and changed in place by update, so the caller's object also sees new
     * header data.
     */
    private BeauHomeEntity mHomeEntity;

    public BeauHomeAdapter(BeauHomeEntity entity) {
        mHomeEntity = entity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For the two positions below getItemCount, getItemViewType gives only 0 and 1, so this
        // null default is never returned there.
        RecyclerView.ViewHolder viewHolder = null;
        //工能列表
        if (1 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_menu, parent, false);
            viewHolder = new MenuViewHolder(itemView);
        }
        //顶部个人信息
        else if (0 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_bc_head, parent, false);
            viewHolder = new HeadViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the position, so each holder type only
        // receives its own data.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bingData(mHomeEntity.getHeadInfo());
            ((HeadViewHolder) holder).setOnClickListener(mHomeEntity.getHeadInfo(), mHomeEntity.getHeadInfo()==null?null:mHomeEntity.getHeadInfo().order);
        }
        else if (holder instanceof MenuViewHolder) {
            // A null menu list makes MenuViewHolder.bingData skip binding, leaving the grid as it
            // was.
            List<GridEntity> entities = mHomeEntity.getMenus();
            ((MenuViewHolder) holder).bingData(entities);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows whatever the entity holds, matching the header and menu positions.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives type 0 (header), position 1 gives type 1 (menu), and any other position
        // falls back to the base adapter's type.
        int viewType = 1;
        if (0 == position) {
            viewType = 0;
        } else if (1 != position) {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    /**
     * Does nothing when either the new data or the held entity is null. Otherwise it swaps the
     * header data and rebinds both rows, not only the header.
     */
    public void update(BeauMainDataEntity entity) {
        if (entity != null && mHomeEntity != null) {
            mHomeEntity.setHeadInfo(entity);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 获取Header数据
     */
    public BeauMainDataEntity getHeadInfo() {
        // Returns null when no entity was given, instead of throwing.
        return mHomeEntity == null ? null : mHomeEntity.getHeadInfo();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        static final int RES_LAYOUT = R.layout.item_home_menu;
        GridLayoutList gllMenu;

        MenuViewHolder(View itemView) {
            super(itemView);
        }


        /**
         * Each bind builds a new MenuAdapter and click listener over the given list. A null list
         * leaves the grid's previous adapter and listener in place.
         */
        void bingData(List<GridEntity> dd) {
            if (dd != null) {
                MenuAdapter adapter = new MenuAdapter(dd);
                gllMenu.setAdapter(adapter);
                gllMenu.setOnItemClickListener(new ItemClickListener(dd));
            }
        }

        /**
         * Holds the list from the bind that created it, so a click position indexes that same
         * list.
         */
        class ItemClickListener implements GridLayoutList.OnItemClickListener{
            List<GridEntity> entities;

            ItemClickListener(List<GridEntity> list) {
                entities = list;
            }

            @Override
            public void onItemClick(View view, int position) {
                // Entries without an intent are ignored, so a grid cell can exist without
                // navigating anywhere.
                if (itemView == null || entities.get(position).getIntent() == null) {
                    return;
                }
                // Starts the entry's intent from the context of the row's own view.
                itemView.getContext().startActivity(entities.get(position).getIntent());
            }
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        static final int RES_LAYOUT = R.layout.item_home_bc_head;
        ImageView ivStoresImg;
        TextView tvName, tvPhoneNumber;

        /**
         * Looks up the header views by id directly, so this holder has no generated binding class.
         */
        HeadViewHolder(View itemView) {
            super(itemView);
            ivStoresImg = itemView.findViewById(R.id.iv_stores_img);
            tvName = itemView.findViewById(R.id.tv_customer_name);
            tvPhoneNumber = itemView.findViewById(R.id.tv_telephone_number);
        }

        /**
         * A null entity leaves the header showing whatever it last displayed. Otherwise the store
         * image loads through GlideDisplay.displayUrlWithColor and the name is set.
         */
        void bingData(BeauMainDataEntity entity) {
            if (entity != null) {
                GlideDisplay.displayUrlWithColor(ivStoresImg, entity.imgUrl);
                tvName.setText(entity.beauticianName);
                bingBottomData(entity.order);
            }
        }

        void bingBottomData(BeauMainDataEntity.OrderBean orderBean) {

        }

        private void setOnClickListener(BeauMainDataEntity entity, final BeauMainDataEntity.OrderBean orderBean) {

        }
    }

}
