/*
 * Shows a list of time slots, each with a time and a state text, in one of two modes chosen by
 * setBeautician. In beautician mode, each row's label and colors follow the slot status. Slots
 * that are on duty or resting are recorded by position in mHolderMap, so refreshItem can flip
 * their check flag and background in place without a rebind. In the other mode, a row shows how
 * many reservations the slot has and is disabled when there are none. Taps go to the
 * OnItemClickListener with the position, the slot and the mode.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.model.BookStateBean;
import com.orhanobut.logger.Logger;

import core.base.log.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReservationManageAdapter extends RecyclerView.Adapter<ReservationManageAdapter.ItemViewHolder> {

    private Context mContext;
    /**
     * Row data. The constructor keeps the caller's list itself, while setData swaps in a new list.
     */
    private List<BookStateBean> data;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Maps adapter position to the holder currently showing it, for WAIT_TO_BOOK and ARESET_STATE
     * rows in beautician mode. refreshItem reads this map.
     */
    private Map<Integer, ItemViewHolder> mHolderMap;

    /**
     * Status codes compared with BookStateBean.getStatus() in beautician mode. Any other value
     * leaves the label, background and colors as the holder last had them.
     */
    public static final int USELESS_STATE = 0;
    public static final int HAS_BOOK_STATE = 1;
    public static final int WAIT_TO_BOOK = 2;
    public static final int ARESET_STATE = 3;
    public static final int HAS_BEEN_LOCK = 4;

    //是否是美容师端，true=美容师，false=非美容师端
    private boolean isBeautician = false;

    public ReservationManageAdapter(Context context, List<BookStateBean> data) {
        this.mContext=context;
        inflater = LayoutInflater.from(context);
        this.data = data;

        mHolderMap = new HashMap<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_reservation_mng_date, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final BookStateBean bookState = data.get(position);
        Logger.d("outer-> " + bookState.getTimeStr());
        // Drop entries left from this holder's or this position's earlier binding.
        mHolderMap.values().remove(holder);
        mHolderMap.remove(position);

        // Each mode sets enabled state, click listener, label and colors in its own branch. After
        // switching modes, rows already on screen keep their old look until they are bound again.
        if (isBeautician) {// 如果是美容师端

            // Beautician rows are always enabled, including expired ones. This undoes a disable
            // left by an earlier non-beautician bind of the same holder.
            holder.itemView.setEnabled(true);
            // A listener is attached only if one was registered before this bind. Registering one
            // later reaches only rows bound after that.
            if (onItemClickListener != null) {
                Logger.d("inner-> " + bookState.getTimeStr());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        L.info("ReservationManageAdapter 点击" + isBeautician);
                        Logger.d("click-> " + bookState.getTimeStr());

                        onItemClickListener.onItemClick(holder.itemView, position, bookState, isBeautician);
                    }
                });
            }

            holder.tvReservationTime.setText(bookState.getTimeStr());
            switch (bookState.getStatus()) {
                case HAS_BOOK_STATE://已预约

                    holder.tvReservationState.setText("已预约");
                    holder.learTime.setBackgroundResource(R.drawable.bg_shape_s_reservation_mng_time);
                    holder.tvReservationTime.setTextColor(mContext.getResources().getColor(R.color.text_black));//黑色
                    holder.tvReservationState.setTextColor(mContext.getResources().getColor(R.color.low_pink));//玫红色

                    break;

                case WAIT_TO_BOOK://上班
                    holder.tvReservationState.setText("上班");
                    holder.learTime.setBackgroundResource(R.drawable.bg_shape_s_reservation_mng_time_gray);
                    holder.tvReservationTime.setTextColor(mContext.getResources().getColor(R.color.text_black));
                    holder.tvReservationState.setTextColor(mContext.getResources().getColor(R.color.text_black));//黑色


                    // Only on-duty and resting slots are recorded, so these are the only rows
                    // refreshItem can toggle.
                    mHolderMap.put(position, holder);

                    break;

                case ARESET_STATE://休息

                    holder.tvReservationState.setText("休息");
                    holder.learTime.setBackgroundResource(R.drawable.bg_shape_s_reservation_mng_time_gray);
                    holder.tvReservationTime.setTextColor(mContext.getResources().getColor(R.color.text_black));  //黑色
                    holder.tvReservationState.setTextColor( mContext.getResources().getColor(R.color.text_lighter_green));//浅绿色

                    mHolderMap.put(position, holder);

                    break;

                case HAS_BEEN_LOCK://已锁定

                    holder.tvReservationState.setText("已锁定");
                    holder.learTime.setBackgroundResource(R.drawable.bg_shape_s_reservation_mng_time);
                    holder.tvReservationTime.setTextColor(mContext.getResources().getColor(R.color.text_black));
                    holder.tvReservationState.setTextColor(mContext.getResources().getColor(R.color.low_yellow));//浅黄

                    break;

                case USELESS_STATE://已失效

                    holder.tvReservationState.setText("已失效");
                    holder.learTime.setBackgroundResource(R.drawable.bg_shape_s_reservation_mng_time);
                    holder.tvReservationTime.setTextColor(mContext.getResources().getColor(R.color.c_e1e1e1));
                    holder.tvReservationState.setTextColor(mContext.getResources().getColor(R.color.c_e1e1e1));

                    break;


                default:
                    break;
            }

            // Second pass for on-duty and resting slots. It replaces the gray background set above
            // when the slot is checked, so a checked slot keeps its highlight after scrolling away
            // and back.
            switch (bookState.getStatus()) {//上班 则点击时 可变色

                case WAIT_TO_BOOK:
                case ARESET_STATE:
                    if (bookState.isCheck()) {
                        holder.learTime.setBackgroundResource(R.mipmap.ic_checked_ll_bg);
                    } else {
                        holder.learTime.setBackgroundResource(R.drawable.bg_shape_s_reservation_mng_time_gray);
                    }
                    break;


            }

        } else { //非美容师端

            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        L.info("ReservationManageAdapter 点击" + isBeautician);

                        onItemClickListener.onItemClick(holder.itemView, position, bookState, isBeautician);
                    }
                });

            }

            // A slot with zero reservations gets fixed gray text, the "无预约" label and a disabled
            // row. The other branch restores the colors captured when the holder was created,
            // because a reused holder may still carry this gray.
            if (bookState.getReserveNum() == 0) {
                int color = Color.parseColor("#d1d1d1");
                holder.tvReservationTime.setTextColor(color);
                holder.tvReservationState.setTextColor(color);

                holder.tvReservationState.setText("无预约");
                holder.itemView.setEnabled(false);
                holder.tvReservationTime.setText(bookState.getTimeStr());
            } else {
                holder.itemView.setEnabled(true);
                holder.tvReservationTime.setTextColor(holder.defaultTimeColor);
                holder.tvReservationState.setTextColor(holder.defaultStateColor);
                // The label is the count followed by "个预约", so 3 shows as "3个预约".
                holder.update(bookState.getTimeStr(), bookState.getReserveNum() + "个预约");
            }
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 改变itemView的背景色
     *
     * @param pos
     */
    public void refreshItem(int pos) {
        // Scans the map for the entry whose key equals pos. A position not in the map, such as a
        // booked or locked slot, or a row whose holder has since been bound elsewhere, changes
        // nothing.
        Iterator<Map.Entry<Integer, ItemViewHolder>> it = mHolderMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, ItemViewHolder> entry = it.next();
            ItemViewHolder holder = entry.getValue();
            int key = entry.getKey();
            if (key == pos) {

                // Toggles the slot's check flag and sets the matching background directly on the
                // holder, with no notify call. For example, an unchecked on-duty slot gets
                // ic_checked_ll_bg and isCheck becomes true.
                BookStateBean stateBean = data.get(pos);
                if (stateBean.isCheck()) {

                    holder.learTime.setBackgroundResource(R.drawable.bg_shape_s_reservation_mng_time_gray);
                    stateBean.setCheck(false);

                } else {
                    holder.learTime.setBackgroundResource(R.mipmap.ic_checked_ll_bg);

                    stateBean.setCheck(true);
                }

            }
        }

    }

    /**
     * Returns the list the adapter is using, not a copy, so edits to it change what the adapter
     * shows.
     */
    public List<BookStateBean> getData() {
        return data;
    }

    public void setData(List<BookStateBean> data) {
        // Appending to a fresh list leaves the caller's list untouched. The holder map is cleared
        // because its positions refer to the old data.
        this.data = new ArrayList<>();
        mHolderMap.clear();
        addData(data);
    }

    /**
     * 添加数据
     * @param data
     */
    public void addData(List<BookStateBean> data) {
        // A null list is ignored, with no notify call. After setData(null), the data is empty but
        // the view is not refreshed.
        if (data != null) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set to the same view that the constructor passes to the base class.
         */
        protected View itemView;

        @BindView(R.id.tv_reservation_time)
        TextView tvReservationTime;
        @BindView(R.id.tv_reservation_state)
        TextView tvReservationState;
        @BindView(R.id.lear_time)
        LinearLayout learTime;

        ColorStateList defaultTimeColor;
        ColorStateList defaultStateColor;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            // Captures the layout's own text colors before any bind changes them, so the
            // reservation-count branch can restore them on reused holders.
            defaultTimeColor = tvReservationTime.getTextColors();
            defaultStateColor = tvReservationState.getTextColors();
        }

        public void update(String time, String reservationTotal) {
            tvReservationTime.setText(time);
            tvReservationState.setText(reservationTotal);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View itemView, int position, BookStateBean dateBean , boolean isBeautician);
    }

    public boolean isBeautician() {
        return isBeautician;
    }

    /**
     * Only stores the mode. Rows already bound keep their old look until they are rebound.
     */
    public void setBeautician(boolean beautician) {
        isBeautician = beautician;
    }
}
