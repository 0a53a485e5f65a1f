/*
 * Binds return-visit member rows: avatar with a default icon, nickname, mobile, a member-level
 * badge, the formatted visit date, and a documentation button registered for child-click
 * callbacks. The row at position 0 hides its divider line. A belong value of 1 draws a pink
 * in-store member badge, and any other value draws the gray ordinary one.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennerel.manager.R;
import com.zennerel.manager.model.ReturnVisitUser;

import core.base.utils.DateUtil;
import core.base.utils.GlideDisplay;
import core.base.views.imageview.CircleImageView;

import java.util.List;

/**
 * 回访会员列表 : adapter
 */
public class VisitUserListAdapter extends BaseQuickAdapter<ReturnVisitUser, BaseViewHolder> {

    public VisitUserListAdapter(@Nullable List<ReturnVisitUser> data) {
        super(R.layout.item_return_visit_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReturnVisitUser item) {
        if (item != null) {
            CircleImageView civ_user_avatar = helper.getView(R.id.civ_user_avatar);
            GlideDisplay.displayUrlWithPlaceholder(civ_user_avatar, item.headerImg,
                    R.mipmap.ic_def_user_icon);
            TextView tv_user_name = helper.getView(R.id.tv_user_name);
            tv_user_name.setText(item.nickname);

            TextView tv_user_mobile = helper.getView(R.id.tv_user_mobile);
            tv_user_mobile.setText(item.mobile);

            TextView tv_vip_level = helper.getView(R.id.tv_level_label);
            View vTag = helper.getView(R.id.item_divider_line);
            // Uses the holder's adapter position, so only the first row hides its divider.
            hideItemLine(helper.getAdapterPosition(), vTag);
            setVIPLevel(item.belong, tv_vip_level);

            TextView tv_visit_time = helper.getView(R.id.tv_return_visit_time);
            // visitTime goes through Integer.valueOf, so it must be a numeric string in int range
            // or a NumberFormatException is thrown.
            tv_visit_time.setText(DateUtil.formatDate(Integer.valueOf(item.visitTime), "yyyy.MM.dd"));

            helper.addOnClickListener(R.id.btn_look_visit_documental);


        }
    }

    /**
     * 隐藏线
     */
    private void hideItemLine(int position, View vTag) {
        if (position == 0) {
            vTag.setVisibility(View.GONE);
        } else {
            vTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 会员等级
     */
    private void setVIPLevel(int type, TextView tvTag) {
        // Any value other than 1, such as 0 or 2, falls through to the gray ordinary member badge.
        if (type == 1) {
            tvTag.setText("店内会员");
            tvTag.setTextColor(ContextCompat.getColor(tvTag.getContext(), R.color.text_color_pink));
            tvTag.setBackgroundResource(R.drawable.bg_tv_pink_shape);
        } else {
            tvTag.setText("普通会员");
            tvTag.setTextColor(ContextCompat.getColor(tvTag.getContext(), R.color.text_color_gray));
            tvTag.setBackgroundResource(R.drawable.bg_tv_admin_shape);
        }
    }


}
