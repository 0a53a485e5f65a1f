/*
 * Shows the employee list. BaseQuickAdapter creates EmployeeManageViewHolder rows from
 * item_employee_manage, and ButterKnife fills their view fields. convert then sets the avatar,
 * name and mobile, a listing-state label derived from state, and a call button that dials through
 * CallTelClickListener. The constructor's context supplies the label colors and is the context
 * used to place the call.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennerel.manager.R;
import com.zennerel.manager.model.EmployeeManageResp;

import core.base.system.ABPhone;
import core.base.utils.GlideDisplay;
import core.base.views.imageview.CircleImageView;

import java.util.List;

public class EmployeeManageAdapter extends BaseQuickAdapter<EmployeeManageResp, EmployeeManageAdapter.EmployeeManageViewHolder> {
    public int tempPosition;
    /**
     * The context given at construction; convert uses it for label colors and passes it to each
     * call listener.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<EmployeeManageResp> mEmployeeList;
    private OnItemClickListener onItemClickListener;

    public EmployeeManageAdapter(Context context) {
        // No data list is passed here, so rows appear only once data is supplied through
        // BaseQuickAdapter.
        super(R.layout.item_employee_manage);
        this.mContext = context;
    }

    @Override
    protected void convert(EmployeeManageViewHolder helper, EmployeeManageResp item) {
        GlideDisplay.displayUrlWithPlaceholder(helper.ivEmployeeAvatar, item.headpic, R.mipmap.ic_def_user_icon);
        helper.tvEmployeeName.setText(item.name);
        helper.tvEmployeeMobile.setText(item.mobile);

        // state is a string parsed with Integer.valueOf, so a null or non-numeric value throws
        // NumberFormatException while the row is bound.
        int state = Integer.valueOf(item.state);
        // 已上架
        if (state == 1) {
            helper.tvEmployeeLabel.setText("已上架");
            helper.tvEmployeeLabel.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_pink));
            helper.tvEmployeeLabel.setBackgroundResource(R.drawable.bg_tv_pink_shape);

            // 已下架
        } else if (state == 2) {
            helper.tvEmployeeLabel.setText("已下架");
            helper.tvEmployeeLabel.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_gray));
            helper.tvEmployeeLabel.setBackgroundResource(R.drawable.bg_tv_admin_shape);

            // 兜底
        } else {
            // Any state other than 1 or 2 hides the label rather than showing text.
            helper.tvEmployeeLabel.setVisibility(View.GONE);
        }

        // A new listener is made on every bind and carries this row's mobile, so a reused row
        // dials the number of the employee last bound to it.
        helper.ivEmployeeManageTel.setOnClickListener(new CallTelClickListener(mContext, item.mobile));
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, which uses the
     * matching _ViewBinding class to look each id up in itemView.
     */
    static class EmployeeManageViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_employee_avatar)
        CircleImageView ivEmployeeAvatar;
        @BindView(R.id.tv_employee_name)
        TextView tvEmployeeName;
        @BindView(R.id.tv_employee_label)
        TextView tvEmployeeLabel;
        @BindView(R.id.tv_employee_mobile)
        TextView tvEmployeeMobile;
        @BindView(R.id.iv_employee_manage_tel)
        ImageView ivEmployeeManageTel;
        @BindView(R.id.employee_divider_line)
        View employeeDividerLine;

        View clickItemView;

        EmployeeManageViewHolder(View itemView) {
            super(itemView);
            // Keeps a reference to the whole row view, alongside the bound child views.
            clickItemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Static, so it holds only the context and number passed in and no reference to the adapter.
     */
    private static class CallTelClickListener implements View.OnClickListener {
        private String mobile;
        private Context context;

        public CallTelClickListener(Context context, String mobile) {
            this.context = context;
            this.mobile = mobile;
        }

        @Override
        public void onClick(View v) {
            ABPhone.callPhone(context, mobile);
        }
    }
}
