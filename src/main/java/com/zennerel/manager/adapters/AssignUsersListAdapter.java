/*
 * Shows a list of AssignUserResp users in a RecyclerView, one checkable row per user with avatar,
 * name, phone, assignment state and visit count. bindData must supply the list before the view
 * asks for items, because getItemCount and onBindViewHolder read it directly. onBindViewHolder
 * fills the state and name, with the name highlighted when a search keyword is set, and hands the
 * avatar, phone and visit count to ItemViewHolder.update. A tap on a row's checkbox writes the new
 * state into that item and then reports position and state to the OnCheckedListener.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.model.AssignUserResp;

import core.base.utils.FontColorUtils;
import core.base.utils.GlideDisplay;
import core.base.views.imageview.CircleImageView;

import java.util.List;

public class AssignUsersListAdapter extends RecyclerView.Adapter<AssignUsersListAdapter.ItemViewHolder> {

    /**
     * Matched against each item's assignState: 1 shows the assigned text followed by the item's
     * btName, and 2 shows the not-assigned text. Any other value sets no text on tvAssignState.
     */
    private static int state_assigned=1;//已指派
    private static int state_not_assigned=2;//未指派

    private Context mContext;
    private LayoutInflater inflater;
    private List<AssignUserResp> assignUserList;
    public int tempPosition;

    /**
     * Starts empty, so names show plain until setKeyWord supplies a non-empty string. The new
     * keyword only applies to rows bound after it is set.
     */
    private String keyword="";

    private String btName;
    public void setKeyWord(String keysword) {
        this.keyword=keysword;
    }
    public void setBtName(String btName) {
        this.btName=btName;
    }
    public AssignUsersListAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference and calls no notify method, so the caller must refresh the
     * adapter. A null list makes getItemCount throw.
     */
    public void bindData(List<AssignUserResp> data) {
        this.assignUserList = data;
    }

    private OnCheckedListener onCheckedListener;

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_assign_user, parent, false);
        return new ItemViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // Items may be null; such a row gets no text or listener, and only its divider visibility
        // is set below.
        final AssignUserResp assignUserResp=assignUserList.get(position);
        if(assignUserResp!=null){
            int assignState=assignUserResp.assignState;
            if(assignState==state_assigned){
                holder.tvAssignState.setText("已指派给".concat(assignUserResp.btName));
            }else if(assignState==state_not_assigned){
                holder.tvAssignState.setText("未指派");
            }
            String nickName=assignUserResp.nickName;
            // When a keyword is set, the name and keyword go to FontColorUtils.highlightText with
            // the c_f04877 colour resource, and the returned text is shown.
            if(!TextUtils.isEmpty(keyword)){
                holder.tvUserName.setText(FontColorUtils.highlightText(mContext,R.color.c_f04877,nickName,keyword));
            }else{
                holder.tvUserName.setText(nickName);
            }

            holder.update(assignUserResp);
            // Restores the check state from the item so a recycled row does not keep the previous
            // item's state. The listener below is a click listener, so this programmatic
            // setChecked does not report a change.
            holder.checkedUser.setChecked(assignUserResp.isChecked());
            holder.checkedUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the state in the item first, so a later rebind after scrolling shows
                    // the same check state, and only then notifies the listener.
                    assignUserResp.setChecked(((CheckBox) v).isChecked());//设置是否选中
                    if (onCheckedListener != null)
                        onCheckedListener.onChecked(position, ((CheckBox) v).isChecked());
                }
            });
        }

        // Hides the divider only on the last row. With 5 items, position 4 hides it and positions
        // 0 to 3 show it.
        if (assignUserList.size() - 1 == position) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return assignUserList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_checked_user)
        CheckBox checkedUser;
        @BindView(R.id.civ_user_avatar)
        CircleImageView userAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_mobile)
        TextView tvUserMobile;
        @BindView(R.id.tv_assign_state)
        TextView tvAssignState;
        @BindView(R.id.tv_to_stores_num)
        TextView tvToStoresNum;
        @BindView(R.id.divider_line)
        View dividerLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        void update(AssignUserResp assignUserResp){
            // serviceTotal is a numeric string. A value that cannot be parsed throws
            // NumberFormatException before anything in the row is set.
            int serviceCount=Integer.valueOf(assignUserResp.serviceTotal);
            //头像
            GlideDisplay.displayUrlWithPlaceholder(userAvatar,assignUserResp.headerImg,R.mipmap.ic_def_user_icon);

            tvUserMobile.setText(assignUserResp.mobile);

            // The parsed number only decides between the two texts. For a count such as "3", the
            // original string is inserted between the two labels, so the shown text is exactly
            // what the item holds.
            if(serviceCount==0){
                tvToStoresNum.setText("从未到店");
            }else{
                tvToStoresNum.setText("到店".concat(assignUserResp.serviceTotal).concat("次"));
            }
        }
    }


    /**
     * Receives the adapter position and the checkbox state after the item's own checked flag has
     * been updated.
     */
    public interface OnCheckedListener {
        void onChecked(int position, boolean isChecked);
    }
}
