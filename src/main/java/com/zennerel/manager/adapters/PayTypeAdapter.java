/*
 * Lists payment kinds as selectable rows, marking each entry whose isShow flag is set. A marked
 * row shows its name in pink with a visible check icon, any other row in gray without the icon;
 * both states are set on every bind, so recycled rows stay correct. A click on a row passes the
 * view, its position and its FirstKind to the listener given through setListener, which has to be
 * set before any row is clicked. The adapter never changes isShow itself.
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
import com.zennerel.manager.model.FirstKind;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<FirstKind> list;
    private OnItemClickListener<FirstKind> listener;

    public PayTypeAdapter(Context mContext, List<FirstKind> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_servicers_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.tvName.setText(list.get(position).getName());

        if (list.get(position).isShow()) {
            itemViewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.text_low_pink));
            itemViewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            itemViewHolder.ivSelect.setVisibility(View.GONE);
        }

        itemViewHolder.rlItemServicer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDrawerItemClick(view, position, list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlItemServicer;
        private TextView tvName;
        private ImageView ivSelect;
        private final static int RESOURCE_ID = R.layout.item_servicers_list;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItemServicer = itemView.findViewById(R.id.rl_item_servicer);
            tvName = itemView.findViewById(R.id.tv_servicers_name);
            ivSelect = itemView.findViewById(R.id.iv_select_status);
        }
    }

    /**
     * Row click callback; this adapter uses it with FirstKind items.
     */
    public interface OnItemClickListener<T> {
        void onDrawerItemClick(View view, int position, T t);
    }

    public void setListener(OnItemClickListener<FirstKind> listener) {
        this.listener = listener;
    }
}
