/*
 * Draws a grid of work-schedule slots from WorkStateBean items and tracks which of them the user
 * has checked. Statuses 0, 1 and 4 are slots that cannot be checked, while 2 and 3 are work and
 * rest slots that can. Each bind styles the cell by status and adds to counters and flags as it
 * goes. Because the counters grow on every bind, refreshCheckState zeroes them before a redraw.
 * The count getters recount straight from the list, while the work and rest flags only hold what
 * the binds since the last reset saw. Check marks live on the beans themselves and are read and
 * written by position.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.itemViewHolder.BaseItemViewHolder;
import com.zennerel.manager.model.net.WorkStateBean;

import core.base.utils.ABAppUtil;
import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

public class ReserveDateTimeGridAdapter2 extends GridLayoutAdapter {

    public ReserveDateTimeGridAdapter2(List<WorkStateBean> workStates) {
        this.workStates = workStates;
    }

    /**
     * Kept by reference, and replaceWorkStates clears and refills this same list, so it must be
     * non-null by then.
     */
    List<WorkStateBean> workStates;
    private long selectedTime = -1;

    /**
     * These counters change as cells are bound and through the setters; the unavailable and
     * checked count getters count them again from the slots.
     */
    private int unavailableCount;
    private boolean hasWorkChecked;
    private boolean hasRestChecked;
    private int checkedCount;

    @Override
    protected int getCount() {
        return workStates == null ? 0 : workStates.size();
    }

    /**
     * A null argument is ignored. The list from getWorkStates must not be passed here, because
     * clear empties it before addAll copies from it.
     */
    public void replaceWorkStates(List<WorkStateBean> list) {
        if(list != null){
            workStates.clear();
            workStates.addAll(list);
            notifyDataChanged(false);
        }
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ItemViewHolder.createView(parent, ItemViewHolder.RES_LAYOUT);
            // Not stored here. The next line reads it back from the view's tag, so building it
            // must attach it as the tag.
            new ItemViewHolder(convertView);
        }

        ItemViewHolder vh = (ItemViewHolder) convertView.getTag();
        // The same 3dp spacing on both arguments, converted to pixels for the screen density.
        setItemSpacing(convertView, position, ABAppUtil.dpToPx(convertView.getContext(), 3), ABAppUtil.dpToPx(convertView.getContext(), 3));
        bindItem(vh, workStates.get(position));
        return convertView;
    }

    public List<WorkStateBean> getWorkStates() {
        return workStates;
    }

    /**
     * Reads the bean's own flag, so the value survives redraws. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public boolean isItemChecked(int position) {
        return workStates.get(position).isCheck();
    }

    /**
     * Only sets the bean's flag. Call refreshCheckState afterward so the cell is redrawn and the
     * work and rest flags are counted again from zero.
     */
    public void setItemChecked(int position, boolean check) {
        workStates.get(position).setCheck(check);
    }

    private void bindItem(ItemViewHolder holder, WorkStateBean book) {
        if (book != null) {
            holder.tvReservationTime.setText(book.getTimeStr());

            // A status outside 0 to 4 sets only the time text, and the cell keeps the state label,
            // colors and background of the slot it showed before.
            switch (book.getStatus()) {
                case 0://已失效
                    holder.tvReservationState.setText("已失效");
                    holder.llItem.setBackgroundResource(R.drawable.bg_shape_s_reservation_mng_time);
                    holder.tvReservationTime.setTextColor(holder.txtColors[0]);
                    holder.tvReservationState.setTextColor(holder.txtColors[0]);
                    // A cell that is bound again adds one more each time; getUnavailableCount
                    // counts again from the slots.
                    unavailableCount++;
                    break;
                case 1://已预约
                    holder.tvReservationState.setText("已预约");
                    holder.llItem.setBackgroundResource(R.drawable.bg_shape_s_reservation_mng_time);
                    holder.tvReservationTime.setTextColor(holder.txtColors[2]);
                    holder.tvReservationState.setTextColor(holder.txtColors[1]);
                    unavailableCount++;
                    break;
                case 2://上班
                    holder.tvReservationState.setText("上班");
                    // A checked slot gets the check-mark image as its background and adds to
                    // checkedCount; an unchecked one gets the gray shape.
                    if (book.isCheck()) {
                        holder.llItem.setBackground(holder.itemDrawable[1]);
                        checkedCount++;
                    } else {
                        holder.llItem.setBackgroundResource(R.drawable.bg_shape_s_reservation_mng_time_gray);
                    }
                    // ORed in, so once any bound work slot is checked the flag stays true until
                    // refreshCheckState resets it. Unchecking a slot alone does not clear it.
                    hasWorkChecked = book.isCheck() || hasWorkChecked;
                    holder.tvReservationTime.setTextColor(holder.txtColors[2]);
                    holder.tvReservationState.setTextColor(holder.txtColors[2]);
                    break;
                case 3://休息
                    holder.tvReservationState.setText("休息");
                    if (book.isCheck()) {
                        holder.llItem.setBackground(holder.itemDrawable[1]);
                        checkedCount++;
                    } else {
                        holder.llItem.setBackgroundResource(R.drawable.bg_shape_s_reservation_mng_time_gray);
                    }
                    hasRestChecked = book.isCheck() || hasRestChecked;
                    holder.tvReservationTime.setTextColor(holder.txtColors[2]);
                    holder.tvReservationState.setTextColor(holder.txtColors[3]);
                    break;
                case 4://已锁定
                    holder.tvReservationState.setText("已锁定");
                    holder.llItem.setBackgroundResource(R.drawable.bg_shape_s_reservation_mng_time);
                    holder.tvReservationTime.setTextColor(holder.txtColors[2]);
                    holder.tvReservationState.setTextColor(holder.txtColors[4]);
                    unavailableCount++;
                    break;
            }
        }
    }

    private boolean hasUnavailableChecked;

    /**
     * Sets the flag and redraws the grid; the redraw counts the checked, work and rest flags again.
     */
    public void setHasUnavailableChecked(boolean hasUnavailableChecked) {
        this.hasUnavailableChecked = hasUnavailableChecked;
        notifyDataChanged(false);
    }

    /**
     * Clears the counts and flags and redraws the grid, which counts them again from the slots.
     */
    public void refreshCheckState(boolean rebuild) {
        // The resets must come before the redraw, since the binds that follow add to these from
        // zero. For example, two checked rest slots then leave checkedCount at 2 and
        // hasRestChecked true.
        unavailableCount = 0;
        checkedCount = 0;
        hasWorkChecked = false;
        hasRestChecked = false;
        notifyDataChanged(rebuild);
    }

    /**
     * Counts statuses 0, 1 and 4 directly from the list, skipping null beans, and stores the
     * result, so it holds even without a redraw. For example, statuses 0, 2, 4, 3 give 2.
     */
    public int getUnavailableCount() {
        int count = 0;
        if (workStates != null) {
            for (WorkStateBean book : workStates) {
                if (book != null && (book.getStatus() == 0 || book.getStatus() == 1 || book.getStatus() == 4)) {
                    count++;
                }
            }
        }
        unavailableCount = count;
        return unavailableCount;
    }

    /**
     * The next bind or call to getUnavailableCount replaces this value.
     */
    public void setUnavailableCount(int unavailableCount) {
        this.unavailableCount = unavailableCount;
    }

    /**
     * Reflects only the binds since the last refreshCheckState, unlike the two count getters.
     */
    public boolean getHasWorkChecked() {
        return hasWorkChecked;
    }

    public void setHasWorkChecked(boolean hasWorkChecked) {
        this.hasWorkChecked = hasWorkChecked;
    }

    public boolean getHasRestChecked() {
        return hasRestChecked;
    }

    public void setHasRestChecked(boolean hasRestChecked) {
        this.hasRestChecked = hasRestChecked;
    }

    /**
     * Counts beans with status 2 or 3 whose flag is set, so a set flag on status 0, 1 or 4 is not
     * counted. For example, status 2 checked, 3 checked, 1 checked and 2 unchecked gives 2.
     */
    public int getCheckedCount() {
        int count = 0;
        if (workStates != null) {
            for (WorkStateBean book : workStates) {
                if (book != null && (book.getStatus() == 2 || book.getStatus() == 3) && book.isCheck()) {
                    count++;
                }
            }
        }
        checkedCount = count;
        return checkedCount;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    static class ItemViewHolder extends BaseItemViewHolder {
        static final int RES_LAYOUT = R.layout.item_reservation_mng_date;

        @BindView(R.id.tv_reservation_time)
        TextView tvReservationTime;
        @BindView(R.id.tv_reservation_state)
        TextView tvReservationState;
        @BindView(R.id.lear_time)
        LinearLayout llItem;
        /**
         * Colors by index are 0 light gray, 1 pink, 2 black, 3 light green and 4 yellow. bindItem
         * uses index 3 for the rest label and index 4 for the locked label.
         */
        int[] txtColors = new int[5];
        /**
         * Index 0 is the gray slot shape and index 1 is the check-mark image that bindItem uses
         * for checked slots.
         */
        Drawable[] itemDrawable = new Drawable[2];

        public ItemViewHolder(View itemView) {
            super(itemView);
            init(itemView.getContext());
            ButterKnife.bind(this, itemView);
        }

        private void init(Context mContext) {
            txtColors[0] = ContextCompat.getColor(mContext, R.color.c_d1d1d1);
            txtColors[1] = ContextCompat.getColor(mContext, R.color.low_pink);
            txtColors[2] = ContextCompat.getColor(mContext, R.color.text_black);
            txtColors[3] = ContextCompat.getColor(mContext, R.color.text_lighter_green);
            txtColors[4] = ContextCompat.getColor(mContext, R.color.low_yellow);

            itemDrawable[0] = ContextCompat.getDrawable(mContext, R.drawable.bg_shape_s_reservation_mng_time_gray);
            itemDrawable[1] = ContextCompat.getDrawable(mContext, R.mipmap.ic_selected_check);
        }

        /**
         * Switches only the background, between the check-mark image and the gray shape; both
         * texts are left alone.
         */
        private void setSelectedItem(boolean isSelected) {
            if (isSelected) {
                llItem.setBackground(itemDrawable[1]);
            } else {
                llItem.setBackground(itemDrawable[0]);
            }
        }

        private void change(int txtColor, int txtColor2, String content) {
            tvReservationTime.setTextColor(txtColor);
            tvReservationState.setTextColor(txtColor2);
            tvReservationState.setText(content);
        }

        /**
         * Compares whole seconds, since milliseconds are divided by 1000 with truncation, so the
         * timestamp must be given in seconds.
         */
        private boolean isExpiration(long timestamp) {
            return System.currentTimeMillis() / 1000 > timestamp;
        }
    }
}
