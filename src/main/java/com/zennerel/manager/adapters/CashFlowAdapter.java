/*
 * Lists cash flow detail records under one leading divider row. Position 0 is a header holder
 * inflating a divider layout, and every later position p shows record p-1. Each record row shows a
 * tag chosen by service type, the service name, the pay time formatted from seconds, the actual
 * price prefixed with "+", and a pay-way label picked by index from the pay_type_str string array.
 * setData starts a new internal list and addData appends to it and refreshes.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.model.CashFlowBean;

import core.base.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CashFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The header type is used only for position 0; every other position is a record row.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_MENU = 1;

    private List<CashFlowBean.FlowDetailBean> data;

    /**
     * Captured from the parent in onCreateViewHolder. A holder is always created before it is
     * bound, so it is set when onBindViewHolder reads the string array.
     */
    private Context mContext;

    public CashFlowAdapter(List<CashFlowBean.FlowDetailBean> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        mContext = parent.getContext();
        if (TYPE_HEAD == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(HeadViewHolder.RES_PATH, parent, false);
            viewHolder = new HeadViewHolder(itemView);
        } else if (TYPE_MENU == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(ItemViewHolder.RES_PATH, parent, false);
            viewHolder = new ItemViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            // Offsets by one for the header row: position 1 shows record 0, and position 3 shows
            // record 2.
            CashFlowBean.FlowDetailBean mFlowDetailBean = data.get(position - 1);
            ItemViewHolder mItemViewHolder = (ItemViewHolder) holder;
            // "1" and "2" set a text label with a shaped background, and "3" clears the text and
            // shows an image label instead. Any other value clears the text but keeps the row's
            // current background.
            switch (mFlowDetailBean.getServiceType()) {
                case "1":
                    mItemViewHolder.tvItemKind.setText("项目");
                    mItemViewHolder.tvItemKind.setBackgroundResource(R.drawable.bg_shape_single_meal);
                    break;
                case "2":
                    mItemViewHolder.tvItemKind.setText("套餐");
                    mItemViewHolder.tvItemKind.setBackgroundResource(R.drawable.bg_shape_tips_meal_combo);
                    break;
                case "3":
                    mItemViewHolder.tvItemKind.setText("");
                    mItemViewHolder.tvItemKind.setBackgroundResource(R.mipmap.label_tcxh);
                    break;
                default:
                    mItemViewHolder.tvItemKind.setText("");
                    break;
            }
            mItemViewHolder.tvServiceItems.setText(mFlowDetailBean.getServiceName());
            // payTime is in seconds and is multiplied as a long to get milliseconds; for example,
            // 60 becomes 60000 before formatting.
            mItemViewHolder.tvPayTime.setText("支付时间：" + DateUtil.formatDate(mFlowDetailBean.getPayTime() * 1000L, "yyyy-MM-dd   HH:mm"));
            mItemViewHolder.tvTotalPayCount.setText("+" + mFlowDetailBean.getActualPrice());
            final String[] mPayTypes = mContext.getResources().getStringArray(R.array.pay_type_str);
            // payway is used directly as an array index: 0 picks the first entry of pay_type_str,
            // and a value outside the array throws ArrayIndexOutOfBoundsException.
            mItemViewHolder.tvPayType.setText(mPayTypes[mFlowDetailBean.getPayway()]);

        }


    }

    @Override
    public int getItemCount() {
        // One extra row for the header. For example, 3 records give 4 rows, while null data gives
        // 0 rows, so even the header is not shown.
        return data == null ? 0 : data.size() + 1;

    }

    @Override
    public int getItemViewType(int position) {
        // Matches the offset in onBindViewHolder: only position 0 is the header.
        if (position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_MENU;
    }


    static class HeadViewHolder extends RecyclerView.ViewHolder {
        /**
         * Layout inflated for the position 0 divider row.
         */
        public static int RES_PATH = R.layout.line_divider_for_rv_minus_one_item;

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_kind)
        TextView tvItemKind;
        @BindView(R.id.tv_service_items)
        TextView tvServiceItems;
        @BindView(R.id.tv_pay_time)
        TextView tvPayTime;
        @BindView(R.id.tv_total_pay_count)
        TextView tvTotalPayCount;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        /**
         * Layout inflated for each record row.
         */
        public static int RES_PATH = R.layout.item_rv_cash_flow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public List<CashFlowBean.FlowDetailBean> getData() {
        return data;
    }

    public void setData(List<CashFlowBean.FlowDetailBean> data) {
        // Starts from a new empty ArrayList, so later addData calls never change a list owned by
        // the caller. Before setData, addData appends into whatever list the constructor received.
        this.data = new ArrayList<CashFlowBean.FlowDetailBean>();
        addData(data);

    }

    public void addData(List<CashFlowBean.FlowDetailBean> data) {
        // A null argument is ignored and no refresh happens. Otherwise all records are appended
        // and every row is rebound.
        if (data != null) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }
}
