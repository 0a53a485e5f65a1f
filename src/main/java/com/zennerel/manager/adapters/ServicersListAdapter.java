/*
 * Lists BtBean entries by name and marks every entry whose isShow flag is set with pink text and a
 * visible check icon. A tap on a row passes the view, its position and the bean to the listener
 * given to setListener, unless ABAppUtil reports it as a fast double click. The adapter keeps the
 * caller's list object rather than a copy.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.model.BtBean;

import core.base.utils.ABAppUtil;

import java.util.List;

public class ServicersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BtBean> list;
    /**
     * The click handler calls this without a null check, so setListener must run before any row
     * can be tapped.
     */
    private OnItemClickListener<BtBean> listener;

    public ServicersListAdapter(Context context, List<BtBean> list) {
        this.mContext = context;
        this.list = list;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private static final int RESOURCE_ID = R.layout.item_servicers_list;
        private RelativeLayout rlItemServicer;
        private TextView tvName;
        private ImageView ivSelect;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItemServicer = itemView.findViewById(R.id.rl_item_servicer);
            tvName = itemView.findViewById(R.id.tv_servicers_name);
            ivSelect = itemView.findViewById(R.id.iv_select_status);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_servicers_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.tvName.setText(list.get(position).getName());
        // Both branches set the text colour and the icon visibility, so a rebound holder shows
        // only the current bean's isShow state.
        if (list.get(position).isShow()) {
            itemViewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color
                    .text_low_pink));
            itemViewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color
                    .text_gray));
            itemViewHolder.ivSelect.setVisibility(View.GONE);
        }
        itemViewHolder.rlItemServicer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and bean are the ones from this bind call.
                if (!ABAppUtil.isFastDoubleClick())
                    listener.onDrawerItemClick(v, position, list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The callback receives the clicked row view, the bound position and the BtBean at that
     * position.
     */
    public interface OnItemClickListener<T> {
        /**
         * @param position 位置
         */
        void onDrawerItemClick(View view, int position, T data);
    }

    /**
     * 条目点击监听事件
     */
    public void setListener(OnItemClickListener<BtBean> solidClick) {
        this.listener = solidClick;
    }


}
