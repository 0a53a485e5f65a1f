/*
 * Binds each pending-reply review row for a list adapter: reviewer avatar and name, three
 * sub-scores, review text, service, servicer, reservation and review times, star rating, and up to
 * five photo thumbnails. convert fills one recycled row from a CommentManageBean.CommentDetailBean
 * and wires two kinds of click. Thumbnail taps go to this adapter's own onClick, which reads the
 * image URL stored as the view's tag and opens ShowImageActivity. The reply button calls the
 * registered onReplyButtonClick with the order type, order id and a CommentHeaderBlock, and does
 * nothing while no listener is set.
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
import com.zennerel.manager.model.CommentHeaderBlock;
import com.zennerel.manager.model.CommentManageBean;
import com.zennerel.manager.ui.activity.ShowImageActivity;

import core.base.utils.GlideDisplay;
import core.base.utils.StringUtil;

import java.util.List;

public class WaittingReplyAdapter extends CommonAdapter<CommentManageBean.CommentDetailBean>
        implements View.OnClickListener{

    public WaittingReplyAdapter(Context context, List<CommentManageBean.CommentDetailBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(MyViewHolder helper, CommentManageBean.CommentDetailBean item) {
        // Final copy so the anonymous reply listener below can capture this row's item.
        final CommentManageBean.CommentDetailBean tempItem = item;
        ImageView image = helper.getView(R.id.iv_customer_header);
        GlideDisplay.displayUrlWithPlaceholder(image,item.getHeaderimg(),R.mipmap.ic_photo_square_def);
        TextView customerName = helper.getView(R.id.tv_customer_name);
        customerName.setText(item.getNickname());
        TextView professionScore = helper.getView(R.id.tv_professional_score);
        // Concatenating with an empty string turns the professional and punctuality values into
        // text for setText.
        professionScore.setText("" + item.getProfessional());
        TextView serviceScore = helper.getView(R.id.tv_service_score);
        serviceScore.setText("" + item.getPunctuality());
        TextView effectScore = helper.getView(R.id.tv_effect_score);
        effectScore.setText(item.getCommunication());
        TextView serviceIntro = helper.getView(R.id.tv_service_introduction);
        serviceIntro.setText(item.getContent());
        TextView serviceItems = helper.getView(R.id.tv_service_items);
        serviceItems.setText(item.getServiceName());
        TextView servicerName = helper.getView(R.id.tv_servicer_name);
        servicerName.setText(item.getBtName());
        TextView orderTime = helper.getView(R.id.tv_order_time);
        orderTime.setText(item.getReserveTime());
        ImageView ivItemKind = helper.getView(R.id.iv_item_kind);
        View scoreView = helper.getView(R.id.comment_score);
        // Order type picks the kind label: "1" shows the project label with the score block, "2"
        // the package label with the score block gone, and "3" another label with scores shown.
        // Any other value changes neither view, so a recycled row keeps what it showed for its
        // previous item.
        if(item.getOrderType().equals("1")){
            //项目
            ivItemKind.setImageResource(R.mipmap.ic_label_project);
            scoreView.setVisibility(View.VISIBLE);
        }else if(item.getOrderType().equals("2")){
            //套餐
            ivItemKind.setImageResource(R.mipmap.ic_label_package);
            scoreView.setVisibility(View.GONE);
        }else if(item.getOrderType().equals("3")){
            ivItemKind.setImageResource(R.mipmap.label_tcxh);
            scoreView.setVisibility(View.VISIBLE);
        }

        LinearLayout linearLayout = helper.getView(R.id.ll_servicer);
        // The servicer row is shown only when the servicer id parses to a non-zero number.
        if(StringUtil.parseInt(item.getBtId())==0){
            linearLayout.setVisibility(View.GONE);
        }else{
            linearLayout.setVisibility(View.VISIBLE);
        }
        ImageView iv1 = helper.getView(R.id.iv_image_1);
        ImageView iv2 = helper.getView(R.id.iv_image_2);
        ImageView iv3 = helper.getView(R.id.iv_image_3);
        ImageView iv4 = helper.getView(R.id.iv_image_4);
        ImageView iv5 = helper.getView(R.id.iv_image_5);
        // Rebuilt on every convert call so the loops below index this row's five thumbnails, with
        // ivs[i] matching image i.
        ivs = new ImageView[]{iv1,iv2,iv3,iv4,iv5};

        // All five thumbnails share this adapter as listener; which image opens depends only on
        // the URL tag set below.
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);

        List<String> iamgeList = item.getImage();
        if(iamgeList!=null){
            // Lists longer than five are capped, so with seven URLs the case 5 branch shows the
            // first five and ignores the rest. Each case shows that many thumbnails in order,
            // hides the others, loads each URL with a placeholder and stores the URL as the tag
            // that onClick reads.
            switch (Math.min(iamgeList.size(),5)){
                // An empty list hides every thumbnail, the same as a null list in the else branch.
                case 0:
                    for(ImageView img:ivs){
                        img.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    iv1.setVisibility(View.VISIBLE);
                    iv1.setTag(iamgeList.get(0));
                    iv2.setVisibility(View.GONE);
                    iv3.setVisibility(View.GONE);
                    iv4.setVisibility(View.GONE);
                    iv5.setVisibility(View.GONE);
                    GlideDisplay.displayUrlWithPlaceholder(iv1,iamgeList.get(0),R.mipmap.ic_mdd_def_icon);
                    break;
                case 2:
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.GONE);
                    iv4.setVisibility(View.GONE);
                    iv5.setVisibility(View.GONE);
                    GlideDisplay.displayUrlWithPlaceholder(iv1,iamgeList.get(0),R.mipmap.ic_mdd_def_icon);
                    GlideDisplay.displayUrlWithPlaceholder(iv2,iamgeList.get(1),R.mipmap.ic_mdd_def_icon);
                    iv1.setTag(iamgeList.get(0));
                    iv2.setTag(iamgeList.get(1));
                    break;
                case 3:
                    for(int i=0;i<3;i++){
                        GlideDisplay.displayUrlWithPlaceholder(ivs[i],iamgeList.get(i),R.mipmap.ic_mdd_def_icon);
                    }
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.VISIBLE);
                    iv4.setVisibility(View.GONE);
                    iv5.setVisibility(View.GONE);
                    iv1.setTag(iamgeList.get(0));
                    iv2.setTag(iamgeList.get(1));
                    iv3.setTag(iamgeList.get(2));
                    break;
                case 4:
                    for(int i=0;i<4;i++){
                        GlideDisplay.displayUrlWithPlaceholder(ivs[i],iamgeList.get(i),R.mipmap.ic_mdd_def_icon);
                    }
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.VISIBLE);
                    iv4.setVisibility(View.VISIBLE);
                    iv5.setVisibility(View.GONE);
                    iv1.setTag(iamgeList.get(0));
                    iv2.setTag(iamgeList.get(1));
                    iv3.setTag(iamgeList.get(2));
                    iv4.setTag(iamgeList.get(3));
                    break;
                case 5:
                    for(int i=0;i<5;i++){
                        GlideDisplay.displayUrlWithPlaceholder(ivs[i],iamgeList.get(i),R.mipmap.ic_mdd_def_icon);
                    }
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.VISIBLE);
                    iv4.setVisibility(View.VISIBLE);
                    iv5.setVisibility(View.VISIBLE);
                    iv1.setTag(iamgeList.get(0));
                    iv2.setTag(iamgeList.get(1));
                    iv3.setTag(iamgeList.get(2));
                    iv4.setTag(iamgeList.get(3));
                    iv5.setTag(iamgeList.get(4));
                    break;
            }
        }else{
            for(ImageView img:ivs){
                img.setVisibility(View.GONE);
            }
        }

        TextView commentTime = helper.getView(R.id.tv_time);
        commentTime.setText(item.getCreatetime());
        RatingBar ratingBar = helper.getView(R.id.rate_bar);
        // The satisfaction text is parsed to a float through StringUtil.parseFloat to set the star
        // count.
        ratingBar.setRating(StringUtil.parseFloat(item.getSatisfy()));

        // Built per row and captured by the reply listener. The reply callback then gets the
        // servicer name, reservation time, service name and the servicer id parsed as a number.
        final CommentHeaderBlock header = new CommentHeaderBlock();
        header.setBtName(item.getBtName());
        header.setReserveTime(item.getReserveTime());
        header.setServiceName(item.getServiceName());
        header.setBtId(StringUtil.parseInt(item.getBtId()));

        // Each bind replaces the reply button's listener, so a recycled row reports its current
        // item rather than an earlier one.
        View submitBtn = helper.getView(R.id.btn_reply_comment);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onReplyButtonClick!=null){
                    onReplyButtonClick.onReply(tempItem.getOrderType(),tempItem.getOrderId(),header);
                }
            }
        });
    }

    /**
     * Holds the thumbnails of the row most recently bound; convert reassigns it each time and uses
     * it only during that call.
     */
    ImageView[] ivs;

    /**
     * Receiver for reply taps; stays null until setOnReplyButtonClick is called.
     */
    private onReplyButtonClick onReplyButtonClick;

    public interface onReplyButtonClick{
        /**
         * type and id are the item's order type and order id strings as received; header carries
         * the row's servicer name, servicer id, reservation time and service name.
         */
        public void onReply(String type,String id,CommentHeaderBlock header);
    }

    public WaittingReplyAdapter.onReplyButtonClick getOnReplyButtonClick() {
        return onReplyButtonClick;
    }

    public void setOnReplyButtonClick(WaittingReplyAdapter.onReplyButtonClick onReplyButtonClick) {
        this.onReplyButtonClick = onReplyButtonClick;
    }

    @Override
    public void onClick(View v) {
        // The tag is the image URL stored when the row was bound; the cast relies on only
        // thumbnails using this listener.
        String url = (String) v.getTag();
        ShowImageActivity.start(context,url);
    }
}
