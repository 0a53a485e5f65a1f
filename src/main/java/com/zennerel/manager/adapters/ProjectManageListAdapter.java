/*
 * Displays a list of service projects in a RecyclerView and forwards taps on each row's buttons to
 * listener interfaces by row position. The caller supplies the list through bindData, picks one of
 * two button rows with setShowState and registers listeners. onCreateViewHolder inflates a row,
 * and onBindViewHolder chooses the visible controls, fills the row through ItemViewHolder.update
 * and attaches the click handlers. Each row carries two layouts of controls, and the shared flag
 * decides which one shows, so every row follows the same choice.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.model.ProjectManageResp;

import core.base.utils.GlideDisplay;

import java.util.List;

/**
 * 项目管理的列表管理adapter
 */
public class ProjectManageListAdapter extends RecyclerView.Adapter<ProjectManageListAdapter.ItemViewHolder>{
    /**
     * Rows to show; getItemCount reads its size, so a list must be bound before the RecyclerView
     * asks for items.
     */
    private List<ProjectManageResp> mProjectList;
    private boolean showFlag;//显示标志，true显示技师操作按钮，false显示美容操作按钮
    private LayoutInflater mInflater;
    private Context mContext;
    private OnRelatedOperationListener operationListener;
    private OnAddCancelOperationListener onAddCancelListener;

    public ProjectManageListAdapter(Context context){
        this.mContext=context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list as given without refreshing the view, so after replacing data the caller has
     * to notify the adapter for rows to change.
     */
    public void bindData(List<ProjectManageResp> projectManageResps){
        this.mProjectList =projectManageResps;
    }

    public void setOnRelatedOperationListener(OnRelatedOperationListener listener){
        this.operationListener=listener;
    }

    /**
     * Takes effect on rows bound afterwards; rows already on screen keep their layout until they
     * are rebound.
     */
    public void setShowState(boolean state){
        this.showFlag=state;
    }

    public void setAddCancelListener(OnAddCancelOperationListener listener){
        this.onAddCancelListener=listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_project_manage_list,viewGroup,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Rows are recycled, so both layouts get an explicit visibility on every bind; setting
        // only one would let a reused row keep the other one from its previous use.
        if(showFlag){
            holder.beautyOptionLinear.setVisibility(View.GONE);
            holder.technicianOptionLinear.setVisibility(View.VISIBLE);
        }else{
            holder.technicianOptionLinear.setVisibility(View.GONE);
            holder.beautyOptionLinear.setVisibility(View.VISIBLE);
        }
        // Only the first row hides its divider: with three rows, rows 1 and 2 show a divider and
        // row 0 does not.
        if(position==0){
            holder.dividerView.setVisibility(View.GONE);
        }else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        ProjectManageResp info = mProjectList.get(position);
        holder.update(mContext,info);
        //为技师关联项目
        holder.btnRelatedTechnician.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap does nothing instead of failing.
                if(null!=operationListener){
                    operationListener.onRelatedTechnician(position);
                }
            }
        });
        //为技师取消关联项目
        holder.btnCancelRelated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=operationListener){
                    operationListener.onCancelRelatedTechnician(position);
                }
            }
        });
        //取消关联或者添加关联
        holder.btnAddCancelRelated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses a listener separate from the two technician buttons; this one button both
                // adds and cancels the link, and update sets its label from the project's type.
                if(null!=onAddCancelListener){
                    onAddCancelListener.onAddOrCancelRelated(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProjectList.size();
    }

    /**
     * Holds one row's views, filled by ButterKnife in the constructor, and writes a project's
     * values into them.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_project_img)
        ImageView ivProjectImg;
        @BindView(R.id.tv_project_name)
        TextView tvProjectName;
        @BindView(R.id.tv_service_time)
        TextView tvServiceTime;
        @BindView(R.id.tv_reserve_person_count)
        TextView tvReservePersonCount;
        @BindView(R.id.tv_discount_price)
        TextView tvDiscountPrice;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.btn_cancel_related)
        Button btnCancelRelated;
        @BindView(R.id.btn_related_technician)
        Button btnRelatedTechnician;
        @BindView(R.id.divider_view)
        View dividerView;
        @BindView(R.id.linear_beauty_option)
        LinearLayout beautyOptionLinear;
        @BindView(R.id.linear_technician_option)
        LinearLayout technicianOptionLinear;
        @BindView(R.id.tv_related_state)
        TextView tvRelatedState;
        @BindView(R.id.btn_add_or_cancel_related)
        Button btnAddCancelRelated;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Turns one project into display text: a service time of 60 becomes "60分钟", an appointment
         * total of 12 becomes "12人", and both prices get a "¥" prefix.
         */
        public void update(Context context,ProjectManageResp projectManageResp){
            GlideDisplay.displayUrl(ivProjectImg,projectManageResp.serviceCover);
            tvProjectName.setText(projectManageResp.serviceName);
            tvServiceTime.setText(projectManageResp.serviceTime+"分钟");
            tvReservePersonCount.setText(projectManageResp.appointTotal+"人");
            tvDiscountPrice.setText("¥"+projectManageResp.price);
            // The strike line below is OR-ed into the current paint flags, so flags already set on
            // the text stay in place while the original price is crossed out.
            tvOriginalPrice.setText("¥"+projectManageResp.originalPrice);
            //中划线
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags()|Paint.STRIKE_THRU_TEXT_FLAG);

            // A type of 1 marks the project as linked and offers cancelling; any other value
            // counts as not linked and offers adding, with pink styling.
            if(projectManageResp.type==1){
                tvRelatedState.setText("已关联");
                tvRelatedState.setTextColor(ContextCompat.getColor(context,R.color.text_color_gray));
                btnAddCancelRelated.setText("取消关联");
                btnAddCancelRelated.setTextColor(ContextCompat.getColor(context,R.color.text_color_black));
                btnAddCancelRelated.setBackgroundResource(R.drawable.bg_shape_white_s_little_corner);
            }else{
                tvRelatedState.setTextColor(ContextCompat.getColor(context,R.color.text_color_pink));
                tvRelatedState.setText("未关联");
                btnAddCancelRelated.setText("添加关联");
                btnAddCancelRelated.setTextColor(ContextCompat.getColor(context,R.color.white));
                btnAddCancelRelated.setBackgroundResource(R.drawable.bg_selector_c_little_corner_low_pink);
            }
        }
    }



    /**
     * 添加和取消关联的事件监听
     */
    public interface OnAddCancelOperationListener{
        /**
         * Receives the adapter position of the row whose add-or-cancel button was tapped.
         */
        void onAddOrCancelRelated(int position);
    }
    /**
     * 关联技师的点击事件监听
     */
    public interface OnRelatedOperationListener{
        //关联技师
        void onRelatedTechnician(int position);

        //取消关联技师
        void onCancelRelatedTechnician(int position);
    }
}
