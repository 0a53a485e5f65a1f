/*
 * Drives the home screen list, which has two rows. Position 0 is a header bound from the
 * HomeEntity head info (store image, today's date, appointment, finished and money figures).
 * Position 1 is a menu grid bound from the HomeEntity menus. update writes new head info into the
 * shared HomeEntity and redraws both rows, and a tap on a menu cell starts the Intent stored on
 * that GridEntity.
 */
package com.zennerel.manager.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.model.GridEntity;
import com.zennerel.manager.model.HomeEntity;
import com.zennerel.manager.model.net.MainDataEntity;

import core.base.time.ABTimeUtil;
import core.base.utils.GlideDisplay;
import core.base.views.grid.GridLayoutList;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Shared with callers through getHomeEntity; update writes into this object instead of
     * replacing it.
     */
    private HomeEntity mHomeEntity;

    public HomeAdapter(HomeEntity homeEntity) {
        mHomeEntity = homeEntity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType 1 inflates the menu row and 0 the header; any other type leaves holder null.
        // getItemViewType yields only these two for the two positions.
        if ( 1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_menu, parent, false);
            holder = new MenuViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_bc_head, parent, false);
            holder = new HeadViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, picks the binding, matching the type chosen in
        // getItemViewType.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder)holder).bingData(mHomeEntity.getHeadInfo());
        } else if (holder instanceof MenuViewHolder) {
            List<GridEntity> menus = mHomeEntity.getMenus();
            ((MenuViewHolder)holder).bingData(menus);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 1;
        // Position 0 gets the header type and position 1 the menu type. Other positions fall back
        // to RecyclerView's default, but getItemCount never reaches them.
        if (position == 0) {
            viewType = 0;
        } else if (1 != position) {
            viewType = super.getItemViewType(position);
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows whatever the data. Both bind methods skip null data, so empty content
        // still gives two rows.
        return 2;
    }

    public void update(MainDataEntity mainDataEntity) {
        // A null response is ignored, which keeps the previous head info and skips the redraw.
        if (mainDataEntity != null){
            mHomeEntity.setHeadInfo(mainDataEntity);
            notifyDataSetChanged();
        }
    }

    public HomeEntity getHomeEntity() {
        return mHomeEntity;
    }

    // 头部信息
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        static final int RES_LAYOUT = R.layout.item_home_bc_head;

        ImageView sivHead;
        TextView tvDate;
        TextView tvReservation;
        TextView tvCompleted;
        TextView tvTotal;
        TextView tvDateStr;

        HeadViewHolder(View view) {
            super(view);
            sivHead = view.findViewById(R.id.iv_stores_img);
        }

        void bingData(MainDataEntity info) {
            if (info != null) {
                // 门店头像
                if (info.image == null) {
                    GlideDisplay.displayResource(sivHead, R.mipmap.ic_launcher);
                } else if (!info.image.equals(sivHead.getTag())) {
                    GlideDisplay.displayUrl(sivHead, info.image);
                    sivHead.setTag(info.image);
                }
                // The date comes from the device clock at bind time, not from info.
                tvDate.setText(ABTimeUtil.formatMillis(System.currentTimeMillis(),"yyyy.MM.dd"));
                tvReservation.setText(info.oppointForm);
                tvCompleted.setText(info.finishedForm);
                tvTotal.setText(info.totalMoney);
            }
        }
    }

    // 部分按钮
    static class MenuViewHolder extends RecyclerView.ViewHolder {
        static final int RES_LAYOUT = R.layout.item_home_menu;

        GridLayoutList gllMenu;

        MenuViewHolder(View view) {
            super(view);
        }

        void bingData(List<GridEntity> menus) {
            if (menus != null) {
                // A new MenuAdapter and click listener are made on every bind, both using the same
                // menus list.
                MenuAdapter adapter = new MenuAdapter(menus);
                gllMenu.setAdapter(adapter);
                gllMenu.setOnItemClickListener(new ItemClickListener(menus));
            }
        }

        class ItemClickListener implements GridLayoutList.OnItemClickListener {
            List<GridEntity> gridEntities;
            ItemClickListener(List<GridEntity> gridEntities) {
                this.gridEntities = gridEntities;
            }

            @Override
            public void onItemClick(View v, int position) {

                // itemView is the enclosing holder's row view, reached from the inner class.
                // position indexes the same list the grid adapter was built from, and a GridEntity
                // without an Intent is ignored.
                if(itemView != null && gridEntities.get(position).getIntent() != null){
                    itemView.getContext().startActivity(gridEntities.get(position).getIntent());
                }
            }
        }
    }
}
