/*
 * Shows a checkable list of projects in a RecyclerView. The caller hands in the list with
 * bindData, and each row is inflated and then filled by ItemViewHolder.update. Tapping a row's box
 * writes the new state into that list item and reports the row position to the registered
 * listener. The adapter keeps the caller's list itself, so bindData must run before the
 * RecyclerView asks for a count, and the caller must notify the adapter after changing the list.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.model.RelatedProjectListInfo;

import core.base.utils.GlideDisplay;

import java.util.List;

public class RelatedProjectListAdapter extends RecyclerView.Adapter<RelatedProjectListAdapter.ItemViewHolder> {

    private LayoutInflater mInflater;
    private List<RelatedProjectListInfo> mProjectList;
    private Context context;
    private OnCheckedListener mOnCheckedListener;

    public RelatedProjectListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list without notifying. Later edits show up only after the caller calls
     * a notify method.
     */
    public void bindData(List<RelatedProjectListInfo> relatedProjectList) {
        this.mProjectList = relatedProjectList;
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.mOnCheckedListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_related_project, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Holders are reused, so the image, texts, divider, check state and click listener are all
        // set again on each bind rather than left over from the previous row.
        final RelatedProjectListInfo info = mProjectList.get(position);
        holder.update(info);
        // Hides the divider under the last row only. With three rows, position 2 gets GONE while 0
        // and 1 stay VISIBLE.
        if (mProjectList.size() - 1 == position) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        holder.cbProject.setChecked(info.isChecked());
        // The click listener reads the box state after the tap has toggled it. The model item is
        // updated only while a listener is registered.
        holder.cbProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCheckedListener != null) {
                    info.setChecked(((CheckBox) view).isChecked());
                    if (mOnCheckedListener != null) {
                        mOnCheckedListener.onChecked(position, ((CheckBox) view).isChecked());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if bindData has not run yet, because the list is then null.
        return mProjectList.size();
    }

    public interface OnCheckedListener {
        void onChecked(int position, boolean isChecked);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_checked_project)
        CheckBox cbProject;
        @BindView(R.id.iv_project_img)
        ImageView ivProjectImg;
        @BindView(R.id.tv_project_name)
        TextView tvProjectName;
        @BindView(R.id.tv_service_time)
        TextView tvServiceTime;
        @BindView(R.id.tv_reserve_person_count)
        TextView tvReservePersonCount;
        @BindView(R.id.divider_line)
        View dividerLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void update(RelatedProjectListInfo info) {
            // Loads the cover image from its URL, showing a default icon as the placeholder.
            GlideDisplay.displayUrlWithPlaceholder(ivProjectImg, info.serviceCover, R.mipmap.ic_mdd_def_icon);
            tvProjectName.setText(info.serviceName);
            // Appends the unit "分钟" to the service time value.
            tvServiceTime.setText(info.serviceTime + "分钟");
            tvReservePersonCount.setText(info.appointTotal);
        }
    }
}
