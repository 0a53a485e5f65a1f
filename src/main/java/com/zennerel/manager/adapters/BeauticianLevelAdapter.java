/*
 * Lists beautician level names with a single highlighted row. addLevelList supplies the strings
 * and setSelectPosition picks the highlighted index. onBindViewHolder colours that row with
 * c_f04877 and every other row with text_black, and hides the divider under the last row. A row
 * click is only forwarded to OnItemClickListener: the adapter neither moves the highlight nor
 * refreshes itself, so the caller has to call setSelectPosition and notify the adapter to show a
 * new choice.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;

import core.base.utils.LogUtil;

import java.util.Collections;
import java.util.List;

public class BeauticianLevelAdapter extends RecyclerView.Adapter<BeauticianLevelAdapter.ItemViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 until addLevelList is called.
     */
    private List<String> mBeauticianLevelList = Collections.emptyList();
    private OnItemClickListener onItemClickListener;
    /**
     * Positions start at 0, so -1 means no row is highlighted.
     */
    private int mClickPosition = -1;

    public BeauticianLevelAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference without notifying the adapter. A null list makes getItemCount
     * throw.
     */
    public void addLevelList(List<String> list){
        this.mBeauticianLevelList = list;
    }

    public void setSelectPosition(int position) {
        this.mClickPosition = position;
    }

    public int getSelecetPosition() {
        return mClickPosition;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_beautician_level,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        String level = mBeauticianLevelList.get(position);
        holder.tvBeauticianLevel.setText(level);

        // With 3 levels, maxIndex is 2, so only the row at position 2 hides its divider.
        int maxIndex = mBeauticianLevelList.size()-1;
        if (maxIndex == position) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        LogUtil.logDebug(getClass(), "mClickPosition="+getSelecetPosition());
        // Compared on every bind, so after the caller changes the selection and refreshes, only
        // the new row keeps the highlight colour.
        if(getSelecetPosition() == position){
            holder.tvBeauticianLevel.setTextColor(ContextCompat.getColor(mContext,R.color.c_f04877));
        }else{
            holder.tvBeauticianLevel.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    // Reports the position captured when the row was bound, not one looked up at
                    // click time.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeauticianLevelList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_beautician_level)
        TextView tvBeauticianLevel;
        @BindView(R.id.divider_line)
        View dividerLine;
        /**
         * Declares a field with the same name as the inherited itemView and sets it to the same
         * view, so holder.itemView in onBindViewHolder resolves to this field.
         */
        View itemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this,itemView);
        }

    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
