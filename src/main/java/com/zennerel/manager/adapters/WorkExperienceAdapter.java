/*
 * Shows a person's work experience entries in a RecyclerView and records deletions made while
 * editing. Each row displays the time span, title and company. In edit mode, a delete icon removes
 * the entry from the list. For an entry that already existed it also adds the entry's id to
 * deleteIds; for one added in this session it takes the id out of PersonalInfoActivity's addIds.
 * The hosting screen reads getDeleteIds to learn which existing entries to remove and calls
 * clearDeleteIds to start over.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.model.PersonalInfoBean;
import com.zennerel.manager.ui.activity.person.PersonalInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WorkExperienceAdapter extends RecyclerView.Adapter<WorkExperienceAdapter.ItemViewHolder> {

    private LayoutInflater inflater;

    private Context mContext;
    private List<PersonalInfoBean.BtExperienceBean> data;

    public WorkExperienceAdapter(Context mContext, List<PersonalInfoBean.BtExperienceBean> data) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Accumulates the ids of pre-existing entries deleted in edit mode; getDeleteIds turns it into
     * JSON text.
     */
    private JSONArray deleteIds = new JSONArray();//需要删除的ids

    private boolean isEdit;//是否显示删除按钮

    public void setEditFlag(boolean isEdit) {
        this.isEdit = isEdit;
        // Rebinding all rows is what shows or hides each delete icon and attaches its listener.
        this.notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_work_experience, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final PersonalInfoBean.BtExperienceBean bean = data.get(position);

        // The last row hides its divider and every other row shows it, so a recycled view never
        // keeps the wrong state.
        if (position == data.size() - 1) holder.workDividerLine.setVisibility(View.GONE);
        else holder.workDividerLine.setVisibility(View.VISIBLE);

        // Start and end text are joined by a hyphen.
        holder.tvWorkTime.setText(bean.getStarttime() + "-" + bean.getEndtime());
        holder.tvLevelLabel.setText(bean.getTitle());
        holder.tvStoreName.setText(bean.getCompany());
        if (isEdit) {
            holder.deleteIcon.setVisibility(View.VISIBLE);

            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 0 marks an entry that already existed, whose id must be kept for deletion; 1
                    // marks one added this session, which only needs to be dropped from the
                    // pending additions.
                    switch (bean.getIsToDelOrToAdd()) {
                        case 0: //原本就存在的数据
                            deleteIds.put(bean.getId());
                            break;
                        case 1: //点了新增数据的按钮后，又点了删除按钮
                            //需要从addId中移除的数据
                            ((PersonalInfoActivity) mContext).addIds.remove(bean.getId());
                            break;
                    }
                    // position was captured at bind time; notifyDataSetChanged rebinds every row,
                    // so each listener gets its new position after the removal.
                    data.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<PersonalInfoBean.BtExperienceBean> getData() {
        return data;
    }

    public void setData(List<PersonalInfoBean.BtExperienceBean> list) {
        // A fresh list is used, so later deletes and additions do not change the caller's list.
        this.data = new ArrayList<>();
        addData(list);
    }

    public void addData(List<PersonalInfoBean.BtExperienceBean> list) {
        if (list != null) {
            this.data.addAll(list);
            notifyDataSetChanged();
        }
    }


    public String getDeleteIds() {
        // For example, two deleted entries with numeric ids 3 and 7 give "[3,7]"; a null array,
        // possible through setDeleteIds, gives an empty string.
        return deleteIds == null ? "" : deleteIds.toString();
    }

    public void setDeleteIds(JSONArray deleteIds) {
        this.deleteIds = deleteIds;
    }

    public void clearDeleteIds() {
        this.deleteIds = new JSONArray();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.work_divider_line)
        View workDividerLine;
        @BindView(R.id.iv_experience_delete)
        ImageView deleteIcon;
        @BindView(R.id.tv_work_time)
        TextView tvWorkTime;
        @BindView(R.id.tv_level_label)
        TextView tvLevelLabel; //工作职称
        @BindView(R.id.tv_store_name)
        TextView tvStoreName; //门店名称

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
