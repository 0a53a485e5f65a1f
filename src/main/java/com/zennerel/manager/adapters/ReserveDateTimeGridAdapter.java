/*
 * Builds the cells of a time-slot grid from BookStateBean items, one cell per list entry, through
 * the GridLayoutAdapter getCount and getView pair. getView reuses a cell view when given one,
 * otherwise it inflates a new one together with its ItemViewHolder. It then spaces the cell by 3dp
 * and fills in the slot time as HH:mm and either a gray no-bookings label or the booking count in
 * black. The list passed to the constructor is kept, not copied, and replaceBookStates refills it
 * in place.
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
import com.zennerel.manager.model.BookStateBean;

import core.base.time.ABTimeUtil;
import core.base.utils.ABAppUtil;
import core.base.utils.StringUtil;
import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

public class ReserveDateTimeGridAdapter extends GridLayoutAdapter {

    public ReserveDateTimeGridAdapter(List<BookStateBean> bookStateList) {
        this.bookStates = bookStateList;
    }

    List<BookStateBean> bookStates;
    private long selectedTime = -1;

    public void setSelectedTime(long selectedTime) {
        this.selectedTime = selectedTime;
    }

    private boolean multiSelectMode;

    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
    }

    @Override
    protected int getCount() {
        // A null list yields an empty grid rather than an exception.
        return bookStates == null ? 0 : bookStates.size();
    }

    /**
     * Clears and refills the constructor's list in place, so that list must be non-null; a null
     * argument is ignored. Passing the list from getBookStates empties it, since clear runs before
     * addAll copies from the same list.
     */
    public void replaceBookStates(List<BookStateBean> list) {
        if(list != null){
            bookStates.clear();
            bookStates.addAll(list);
            notifyDataChanged(false);
        }
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ItemViewHolder.createView(parent, ItemViewHolder.RES_LAYOUT);
            // The holder is not kept here. The next line reads it back from the view's tag, so
            // building it must attach it as the tag.
            new ItemViewHolder(convertView);
        }

        ItemViewHolder vh = (ItemViewHolder) convertView.getTag();
        // 3dp is converted to pixels for the screen density, for example 6 pixels at density 2.
        setItemSpacing(convertView, position, ABAppUtil.dpToPx(convertView.getContext(), 3), ABAppUtil.dpToPx(convertView.getContext(), 3));
        vh.bingData(bookStates.get(position));
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, BookStateBean data);
    }


    /**
     * Returns the live list, so changes made through it show at the next redraw.
     */
    public List<BookStateBean> getBookStates() {
        return bookStates;
    }


    static class ItemViewHolder extends BaseItemViewHolder {
        static final int RES_LAYOUT = R.layout.item_reservation_mng_date;

        @BindView(R.id.tv_reservation_time)
        TextView tvTime;
        @BindView(R.id.tv_reservation_state)
        TextView tvContent;
        @BindView(R.id.lear_time)
        LinearLayout llItem;
        /**
         * Colors by index are 0 light gray, 1 black and 2 pink. Drawable 0 is the plain slot
         * background and drawable 1 the gray-named one.
         */
        int[] txtColors = new int[3];
        Drawable[] itemDrawable = new Drawable[2];

        public ItemViewHolder(View itemView) {
            super(itemView);
            init(itemView.getContext());
            ButterKnife.bind(this, itemView);
        }

        private void init(Context mContext) {
            txtColors[0] = ContextCompat.getColor(mContext, R.color.c_d1d1d1);
            txtColors[1] = ContextCompat.getColor(mContext, R.color.text_black);
            txtColors[2] = ContextCompat.getColor(mContext, R.color.low_pink);

            itemDrawable[0] = ContextCompat.getDrawable(mContext, R.drawable.bg_shape_s_reservation_mng_time);
            itemDrawable[1] = ContextCompat.getDrawable(mContext, R.drawable.bg_shape_s_reservation_mng_time_gray);
        }

        private void bingData(BookStateBean book) {
            // A null bean leaves the reused view showing the previous slot.
            if (book != null) {
                // getTime is parsed to a long and formatted with the HH:mm pattern.
                String time = ABTimeUtil.formatSeconds(StringUtil.parseLong(book.getTime()), "HH:mm");
                tvTime.setText(time);
                String state = book.canReserve() ? "可预约" : "已预约";

                tvContent.setText(state);

                // With no bookings the cell is gray with the plain background. Otherwise it shows
                // the count in black text.
                if(book.getReserveNum() == 0){
                    tvTime.setTextColor(txtColors[0]);
                    tvContent.setTextColor(txtColors[0]);
                    tvContent.setText("无预约");
                    llItem.setBackground(itemDrawable[0]);
                }else{
                    tvTime.setTextColor(txtColors[1]);
                    tvContent.setTextColor(txtColors[1]);
                    tvContent.setText(book.getReserveNum()+"个预约");
                    llItem.setBackground(itemDrawable[1]);
                }
            }
        }

        /**
         * Selection restyles only the time text and the background; the state text keeps the
         * colors bingData gave it.
         */
        private void setSelectedItem(boolean isSelected) {
            if (isSelected) {
                tvTime.setTextColor(txtColors[2]);
                llItem.setBackground(itemDrawable[1]);
            } else {
                tvTime.setTextColor(txtColors[1]);
                llItem.setBackground(itemDrawable[0]);
            }
        }

        /**
         * Sets both text colors and the state text in one call and leaves the background as it is.
         */
        private void change(int txtColor, int txtColor2, String content) {
            tvTime.setTextColor(txtColor);
            tvContent.setTextColor(txtColor2);
            tvContent.setText(content);
        }

        /**
         * Compares whole seconds because currentTimeMillis is divided by 1000 with truncation. At
         * 5,999 ms a timestamp of 5 is not yet past, and at 6,000 ms it is.
         */
        private boolean isExpiration(long timestamp) {
            return System.currentTimeMillis() / 1000 > timestamp;
        }
    }
}
