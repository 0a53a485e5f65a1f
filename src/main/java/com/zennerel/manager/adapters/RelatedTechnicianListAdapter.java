/*
 * Lists technicians, each with a check box. bindData supplies the list, and ItemViewHolder.update
 * fills every row with avatar, name, reservation count, score, star rating and up to two tags. A
 * tap on the box stores the new state in the item and then passes position and state to the
 * listener, if one is set. The adapter keeps the caller's list by reference, so bindData must come
 * before layout, and any change to the data needs a notify call from the caller.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.model.RelatedTechnicianResp;

import core.base.utils.GlideDisplay;
import core.base.utils.StringUtil;
import core.base.views.imageview.CircleImageView;

import java.util.Iterator;
import java.util.List;

public class RelatedTechnicianListAdapter extends RecyclerView.Adapter<RelatedTechnicianListAdapter.ItemViewHolder> {

    private List<RelatedTechnicianResp> relatedTechnicianList;
    private OnCheckedListener onCheckedListener;
    private LayoutInflater inflater;

    public RelatedTechnicianListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list without notifying. getItemCount throws until this has run.
     */
    public void bindData(List<RelatedTechnicianResp> relatedTechnicianList) {
        this.relatedTechnicianList = relatedTechnicianList;
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.onCheckedListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_related_technician_head, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final RelatedTechnicianResp item = relatedTechnicianList.get(position);
        // Unlike the project list, the divider is hidden on the first row rather than the last.
        // With three rows, position 0 hides it while 1 and 2 show it.
        if (position == 0) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        holder.update(item);
        // The check state comes from the model item on every bind, because holders are recycled
        // across rows.
        holder.checked.setChecked(item.isChecked());
        holder.checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is updated whether or not a listener is set, so the box shows the same
                // state after the row scrolls off and back.
                item.setChecked(((CheckBox) view).isChecked());
                if (onCheckedListener != null) {
                    onCheckedListener.onChecked(position, ((CheckBox) view).isChecked());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return relatedTechnicianList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_checked_technician)
        CheckBox checked;
        @BindView(R.id.iv_technician_avatar)
        CircleImageView ivTechnicianAvatar;
        @BindView(R.id.tv_technician_name)
        TextView tvTechnicianName;
        @BindView(R.id.rb_score_star)
        RatingBar rbScoreStar;
        @BindView(R.id.tv_tag_one)
        TextView tvTagOne;
        @BindView(R.id.tv_tag_two)
        TextView tvTagTwo;
        @BindView(R.id.tv_reserve_count)
        TextView tvReserveCount;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.divider_line)
        View dividerLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void update(RelatedTechnicianResp resp) {
            GlideDisplay.displayUrlWithPlaceholder(ivTechnicianAvatar, resp.headpic, R.mipmap.ic_def_user_icon);
            tvTechnicianName.setText(resp.name);
            tvReserveCount.setText(resp.serviceTotal);
            // Appends a percent sign to the good-score value, so 98 shows as "98%".
            tvScore.setText(resp.getGoodScore() + "%");
            // StringUtil.parseFloat turns the store score string into the float that the star bar
            // takes.
            rbScoreStar.setRating(StringUtil.parseFloat(resp.getStoreScore()));

            // Blank entries are removed in place from the list that getBtTag returns, before the
            // tag views are chosen.
            List<String> tagList = resp.getBtTag();
            if (tagList != null) {
                Iterator<String> iterator = tagList.iterator();
                while (iterator.hasNext()) {
                    if (TextUtils.isEmpty(iterator.next())) {
                        iterator.remove();
                    }
                }
            }
            // The cleaned tag count picks the case. None hides both tag views, one shows only the
            // first, and two or more show the first two and drop the rest. For example,
            // ["a","","b","c"] becomes ["a","b","c"] and shows a and b.
            if (tagList == null || tagList.size() == 0) {
                tvTagOne.setVisibility(View.GONE);
                tvTagTwo.setVisibility(View.GONE);
            } else if (tagList.size() == 1) {
                String tag = tagList.get(0);
                tag = tag.equals("") ? "个人标签" : tag;
                tvTagOne.setText(tag);
                tvTagOne.setVisibility(View.VISIBLE);
                tvTagTwo.setVisibility(View.GONE);
            } else {
                String tag1 = tagList.get(0);
                String tag2 = tagList.get(1);
                tag1 = tag1.equals("") ? "个人标签" : tag1;
                tag2 = tag2.equals("") ? "个人标签" : tag2;
                tvTagOne.setText(tag1);
                tvTagTwo.setText(tag2);
                tvTagOne.setVisibility(View.VISIBLE);
                tvTagTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnCheckedListener {
        public void onChecked(int position, boolean isChecked);
    }
}
