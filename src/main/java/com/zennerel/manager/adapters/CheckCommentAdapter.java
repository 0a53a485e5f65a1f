/*
 * Binds one customer review per row: avatar, nickname, three score texts, star rating, review
 * text, service and staff names, booking and creation times, up to five photos, and an optional
 * shop reply. The order type picks the label icon and decides whether the score block shows, and a
 * staff id of 0 hides the staff row. Every photo slot uses the adapter itself as its click
 * listener. Each visible slot carries its image URL as a tag, and onClick reads that tag to open
 * the image screen. The ivs array is rebuilt on every bind from the row being bound.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.base.CommonAdapter;
import com.zennerel.manager.adapters.base.MyViewHolder;
import com.zennerel.manager.model.CommentManageBean;
import com.zennerel.manager.ui.activity.ShowImageActivity;

import core.base.utils.GlideDisplay;
import core.base.utils.StringUtil;

import java.util.List;

/**
 * Implements OnClickListener so that one listener instance serves the photo slots of every row.
 */
public class CheckCommentAdapter extends CommonAdapter<CommentManageBean.CommentDetailBean> implements View.OnClickListener {
    public CheckCommentAdapter(Context context, List<CommentManageBean.CommentDetailBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(MyViewHolder holder, CommentManageBean.CommentDetailBean t) {
        ImageView iv_cunstomer_header = holder.getView(R.id.iv_customer_header);
        TextView tv_customer_name = holder.getView(R.id.tv_customer_name);
        TextView tv_professional_score = holder.getView(R.id.tv_professional_score);
        TextView tv_service_score = holder.getView(R.id.tv_service_score);
        TextView tv_effect_score = holder.getView(R.id.tv_effect_score);
        TextView tv_service_introduction = holder.getView(R.id.tv_service_introduction);
        TextView tv_service_items = holder.getView(R.id.tv_service_items);
        TextView tv_servicer_name = holder.getView(R.id.tv_servicer_name);
        TextView tv_order_time = holder.getView(R.id.tv_order_time);
        ImageView iv_item_kind = holder.getView(R.id.iv_item_kind);
        GlideDisplay.displayUrlWithPlaceholder(iv_cunstomer_header,t.getHeaderimg(),R.mipmap.ic_photo_square_def);
        // Communication is passed as it is, while the next two getters are joined with an empty
        // string so that setText always takes the text overload. A bare int passed there would be
        // read as a string resource id.
        tv_effect_score.setText(t.getCommunication());
        tv_service_score.setText(t.getPunctuality()+"");
        tv_professional_score.setText(t.getProfessional()+"");
        tv_customer_name.setText(t.getNickname());
        tv_service_introduction.setText(t.getContent());
        tv_service_items.setText(t.getServiceName());
        tv_servicer_name.setText(t.getBtName());
        tv_order_time.setText(t.getReserveTime());
        View view_score = holder.getView(R.id.comment_score);
        // Order types other than "1", "2" and "3" match no branch, so the label and score block
        // keep whatever the reused row had.
        if (t.getOrderType().equals("1")){
            iv_item_kind.setImageResource( R.mipmap.ic_label_project);
            view_score.setVisibility(View.VISIBLE);
        }else if (t.getOrderType().equals("2")){
            iv_item_kind.setImageResource(R.mipmap.ic_label_package);
            view_score.setVisibility(View.GONE);
        }else if (t.getOrderType().equals("3")){
            iv_item_kind.setImageResource(R.mipmap.label_tcxh);
            view_score.setVisibility(View.VISIBLE);
        }
        LinearLayout ll_technician_service = holder.getView(R.id.ll_servicer);
        // An id that parses to 0 hides the staff row, so a review with no staff id shows no staff
        // name.
        if (StringUtil.parseInt(t.getBtId()) == 0) {
            ll_technician_service.setVisibility(View.GONE);
        } else {
            ll_technician_service.setVisibility(View.VISIBLE);
        }
        ImageView iv_image_1 = holder.getView(R.id.iv_image_1);
        ImageView iv_image_2 = holder.getView(R.id.iv_image_2);
        ImageView iv_image_3 = holder.getView(R.id.iv_image_3);
        ImageView iv_image_4 = holder.getView(R.id.iv_image_4);
        ImageView iv_image_5 = holder.getView(R.id.iv_image_5);
        // Slot order in this array matches list order, so the loops below can fill slot i with
        // image i.
        ivs = new ImageView[]{iv_image_1, iv_image_2, iv_image_3, iv_image_4, iv_image_5};
        // Listeners are set on all five slots even when some are hidden. A hidden slot takes no
        // clicks, so only slots that carry a URL tag reach onClick.
        iv_image_1.setOnClickListener(this);
        iv_image_2.setOnClickListener(this);
        iv_image_3.setOnClickListener(this);
        iv_image_4.setOnClickListener(this);
        iv_image_5.setOnClickListener(this);
        // The image count decides how many slots are visible, and each visible slot gets its URL
        // as a tag for onClick. More than five images fill the five slots, and a null list hides
        // them all.
        List<String> listImage =  t.getImage();
        if (listImage!=null) {
            // Capping at 5 means a list of, say, 7 images takes case 5 and shows only its first
            // five.
            switch (Math.min(listImage.size(), 5)) {
                case 0:
                    for (ImageView iv : ivs) {
                        iv.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    iv_image_1.setVisibility(View.VISIBLE);
                    iv_image_1.setTag(listImage.get(0));
                    iv_image_2.setVisibility(View.GONE);
                    iv_image_3.setVisibility(View.GONE);
                    iv_image_4.setVisibility(View.GONE);
                    iv_image_5.setVisibility(View.GONE);
                    GlideDisplay.displayUrl(iv_image_1, listImage.get(0));
                    break;
                case 2:
                    iv_image_1.setVisibility(View.VISIBLE);
                    iv_image_2.setVisibility(View.VISIBLE);
                    iv_image_3.setVisibility(View.GONE);
                    iv_image_4.setVisibility(View.GONE);
                    iv_image_5.setVisibility(View.GONE);
                    GlideDisplay.displayUrl(iv_image_1, listImage.get(0));
                    GlideDisplay.displayUrl(iv_image_2, listImage.get(1));
                    iv_image_1.setTag(listImage.get(0));
                    iv_image_2.setTag(listImage.get(1));
                    break;
                case 3:
                    for (int i = 0; i < 3; i++) {
                        GlideDisplay.displayUrl(ivs[i], listImage.get(i));
                    }
                    iv_image_1.setVisibility(View.VISIBLE);
                    iv_image_2.setVisibility(View.VISIBLE);
                    iv_image_3.setVisibility(View.VISIBLE);
                    iv_image_4.setVisibility(View.GONE);
                    iv_image_5.setVisibility(View.GONE);
                    iv_image_1.setTag(listImage.get(0));
                    iv_image_2.setTag(listImage.get(1));
                    iv_image_3.setTag(listImage.get(2));
                    break;
                case 4:
                    for (int i = 0; i < 4; i++) {
                        // Cases 4 and 5 load with a placeholder image, while cases 1 to 3 load
                        // without one.
                        GlideDisplay.displayUrlWithPlaceholder(ivs[i], listImage.get(i),R.mipmap.ic_mdd_def_icon);
                    }
                    iv_image_1.setVisibility(View.VISIBLE);
                    iv_image_2.setVisibility(View.VISIBLE);
                    iv_image_3.setVisibility(View.VISIBLE);
                    iv_image_4.setVisibility(View.VISIBLE);
                    iv_image_5.setVisibility(View.GONE);
                    iv_image_1.setTag(listImage.get(0));
                    iv_image_2.setTag(listImage.get(1));
                    iv_image_3.setTag(listImage.get(2));
                    iv_image_4.setTag(listImage.get(3));
                    break;
                case 5:
                    for (int i = 0; i < 5; i++) {
                        GlideDisplay.displayUrlWithPlaceholder(ivs[i], listImage.get(i),R.mipmap.ic_mdd_def_icon);
                    }
                    iv_image_1.setVisibility(View.VISIBLE);
                    iv_image_2.setVisibility(View.VISIBLE);
                    iv_image_3.setVisibility(View.VISIBLE);
                    iv_image_4.setVisibility(View.VISIBLE);
                    iv_image_5.setVisibility(View.VISIBLE);
                    iv_image_1.setTag(listImage.get(0));
                    iv_image_2.setTag(listImage.get(1));
                    iv_image_3.setTag(listImage.get(2));
                    iv_image_4.setTag(listImage.get(3));
                    iv_image_5.setTag(listImage.get(4));
                    break;
            }
        } else {
            for (ImageView iv : ivs) {
                iv.setVisibility(View.GONE);
            }
        }
        // The creation time is shown as given. The star rating that follows is the satisfy string
        // parsed to a float.
        TextView tv_time =  holder.getView(R.id.tv_time);
        tv_time.setText(t.getCreatetime());
        ((RatingBar)holder.getView(R.id.rate_bar)).setRating(StringUtil.parseFloat(t.getSatisfy()));

        CommentManageBean.ReplyContent replay = t.getReplay();
        TextView tv_reply_words = holder.getView(R.id.tv_reply_words);
        TextView tv_reply_time = holder.getView(R.id.tv_reply_time);
        ImageView iv_servicer_header = holder.getView(R.id.iv_servicer_header);
        // With no reply, the three reply views are left untouched; they are written only when a
        // reply object exists.
        if (replay!=null){
            tv_reply_words.setText(replay.getReplayContent());
            tv_reply_time.setText(replay.getReplayTime());
            GlideDisplay.displayUrl(iv_servicer_header,replay.getHeadpic());
        }
    }

    /**
     * Reassigned on each convert call, so it points at the slots of the last row bound. onClick
     * does not use it and reads the clicked view's tag instead.
     */
    ImageView[] ivs;

    @Override
    public void onClick(View view) {
        // The tag set in convert is the image URL string, which is passed with the adapter's
        // context to ShowImageActivity.start.
        String path = (String) view.getTag();
        ShowImageActivity.start(context,path);
    }
}
