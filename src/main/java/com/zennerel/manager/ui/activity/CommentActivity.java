/*
 * Shows an existing review of an order, with any reply and up to five photos. start() puts a type,
 * an order id and a CommentHeaderBlock into the intent, and initVariables copies them into fields.
 * loadData gets the logged-in user and, only if there is one, fetchCommentData requests the review
 * with that user's credentials and the order id. The success handler runs on the main thread and
 * fills the service, servicer and booking time from the header block, the scores, text and dates
 * from the comment, and the reply text. Each photo URL is stored as its thumbnail's tag, and
 * onClick opens ShowImageActivity with it.
 */
package com.zennerel.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.CommentHeaderBlock;
import com.zennerel.manager.model.ShowCommmentDataBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;

import core.base.log.T;
import core.base.utils.GlideDisplay;
import core.base.views.imageview.CircleImageView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @des 订单评价
 */
public class CommentActivity extends TitleBarActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack; //左边的返回按钮
    @BindView(R.id.tv_title)
    TextView tvTitle; // 中间标题

    @BindView(R.id.ll_feed_back)
    LinearLayout llFeedBack;
    @BindView(R.id.tv_feed_back)
    TextView tvFeedBack;
    @BindView(R.id.tv_feed_back_text)
    TextView tvFeedBackText;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Supplies the service name, servicer name and booking time shown once the review arrives,
     * since the fetched data is not used for these.
     */
    private CommentHeaderBlock commentHeaderBlock;

    /**
     * 头部的区域
     **/
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_right_button)
    TextView tvRightButton;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_comment_detail)
    RelativeLayout rlCommentDetail;
    @BindView(R.id.iv_item_kind)
    ImageView ivItemKind;
    @BindView(R.id.tv_item_kind)
    TextView tvItemKind;
    @BindView(R.id.line_divider)
    View lineDivider;
    @BindView(R.id.tv_selected_item)
    TextView tvSelectedItem;
    @BindView(R.id.tv_service_items)
    TextView tvServiceItems;
    @BindView(R.id.ll_is_show_popup_window)
    LinearLayout llIsShowPopupWindow;
    @BindView(R.id.ll_servicer)
    LinearLayout llServicer;
    @BindView(R.id.ll_order_time)
    LinearLayout llOrderTime;
    @BindView(R.id.tv_servicer_desc)
    TextView tvServicerDesc;
    @BindView(R.id.tv_servicer_name)
    TextView tvServicerName;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_order_time_desc)
    TextView tvOrderTimeDesc;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_effect_score)
    TextView tvEffectScore;
    @BindView(R.id.tv_effect)
    TextView tvEffect;
    @BindView(R.id.tv_service_score)
    TextView tvServiceScore;
    @BindView(R.id.tv_professional)
    TextView tvProfessional;
    @BindView(R.id.tv_skill_score)
    TextView tvSkillScore;
    @BindView(R.id.tv_professional_score)
    TextView tvProfessionalScore;
    @BindView(R.id.divider_line)
    View dividerLine;
    @BindView(R.id.tv_how_much_stars)
    TextView tvHowMuchStars;
    @BindView(R.id.rate_bar)
    RatingBar rateBar;
    @BindView(R.id.tv_complex_score)
    TextView tvComplexScore;
    @BindView(R.id.tv_time)
    TextView tvTime; //评论时间
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_dress_score)
    TextView tvDressScore;
    @BindView(R.id.iv_icon_tips)
    ImageView ivIconTips; // 那个对勾
    @BindView(R.id.tv_service_introduction)
    TextView tvServiceIntroduction;
    @BindView(R.id.iv_show_1)
    ImageView ivShow1;
    @BindView(R.id.iv_show_2)
    ImageView ivShow2;
    @BindView(R.id.iv_show_3)
    ImageView ivShow3;
    @BindView(R.id.tv_feed_back_date)
    TextView tvFeedBackDate;
    @BindView(R.id.iv_image_1)
    ImageView iv1;
    @BindView(R.id.iv_image_2)
    ImageView iv2;
    @BindView(R.id.iv_image_3)
    ImageView iv3;
    @BindView(R.id.iv_image_4)
    ImageView iv4;
    @BindView(R.id.iv_image_5)
    ImageView iv5;
    /**
     * Filled only in the success callback, in the same order as the iv_image_1 to iv_image_5
     * views, so index i maps to photo i.
     */
    private ImageView[] ivs;

    @BindView(R.id.iv_customer_header)
    CircleImageView ivCustomerHeader; //头像

    /**
     * Its id, token, mobile and career type are the credentials sent with the request.
     */
    private LoginResp mLoginResp;

    public static final String ORDER_ID = "order_id";
    public static final String TYPE = "type";
    public static final String COMMENT_HEADER_BLOCK = "comment_header_block";
    /**
     * Read from the intent and sent as the last request argument.
     */
    private String orderId;
    /**
     * Overwritten with the review id from the response.
     */
    private String commentId = "";

    public String type = ""; // 类型1 服务 2套餐

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Fills every @BindView field and wires clickEvent; it must run before any field is used.
        ButterKnife.bind(this);
        tvTitle.setText("查看评价");


    }

    @Override
    protected void loadData() {
        // With no logged-in user nothing is requested, and the screen keeps its layout defaults.
        mLoginResp = LoginController.getUserByCareerType();     // 获取登录用户信息
        if (mLoginResp != null) {
            // orderId, type and commentHeaderBlock must already hold the intent values here,
            // because the request and its success handler read them.
            fetchCommentData();                          // 获取数据
        }
    }

    /**
     * Puts type, order id and header block into the extras that initVariables reads back under the
     * same keys.
     */
    public static void start(Context context, String type, String orderId, CommentHeaderBlock commentHeaderBlock) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(COMMENT_HEADER_BLOCK, commentHeaderBlock);
        context.startActivity(intent);
    }

    /**
     * @describe 获取数据
     */
    private void fetchCommentData() {
        // The response is handled on the main thread because the callbacks write to views
        // directly.
        HttpUtil.getCommentData2(
                mLoginResp.getBuserId(),
                mLoginResp.getToken(),
                mLoginResp.getMobile(),
                mLoginResp.getCareerType(), orderId
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<ShowCommmentDataBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<ShowCommmentDataBean> response){
                        // May be null; every later use is guarded, and only the thumbnail
                        // listeners are set regardless.
                        ShowCommmentDataBean mShowCommmentDataBean = response.getData();

                        ivs = new ImageView[]{iv1, iv2, iv3, iv4, iv5};

                        // The activity is the listener for all five thumbnails; onClick tells them
                        // apart only by the tag set below.
                        iv1.setOnClickListener(CommentActivity.this);
                        iv2.setOnClickListener(CommentActivity.this);
                        iv3.setOnClickListener(CommentActivity.this);
                        iv4.setOnClickListener(CommentActivity.this);
                        iv5.setOnClickListener(CommentActivity.this);

                        // 上传图片的个数
                        List<String> imgList = mShowCommmentDataBean != null ? mShowCommmentDataBean.getPhoto() : null;
                        if (imgList != null) {
                            // The size picks how many thumbnails get a URL and a tag, in list
                            // order. For example, two photos load urls 0 and 1 into iv1 and iv2,
                            // hide iv3 and tag iv1 and iv2; a list longer than five matches no
                            // case and changes nothing.
                            switch (imgList.size()) {
                                case 0:
                                    // With no photos all five thumbnails are hidden, so the photo
                                    // row takes no space.
                                    for (ImageView iv : ivs) {
                                        iv.setVisibility(View.GONE);
                                    }
                                    break;
                                case 1:
                                    iv1.setVisibility(View.VISIBLE);
                                    iv2.setVisibility(View.GONE);
                                    iv3.setVisibility(View.GONE);
                                    GlideDisplay.displayUrl(iv1, imgList.get(0));
                                    iv1.setTag(imgList.get(0));
                                    break;
                                case 2:
                                    iv1.setVisibility(View.VISIBLE);
                                    iv2.setVisibility(View.VISIBLE);
                                    iv3.setVisibility(View.GONE);
                                    GlideDisplay.displayUrl(iv1, imgList.get(0));
                                    GlideDisplay.displayUrl(iv2, imgList.get(1));
                                    iv1.setTag(imgList.get(0));
                                    iv2.setTag(imgList.get(1));
                                    break;
                                case 3:
                                    // The three URLs are loaded through the ivs array, so index i
                                    // goes to the i-th thumbnail.
                                    for (int i = 0; i < 3; i++) {
                                        GlideDisplay.displayUrl(ivs[i], imgList.get(i));
                                    }
                                    iv1.setVisibility(View.VISIBLE);
                                    iv2.setVisibility(View.VISIBLE);
                                    iv3.setVisibility(View.VISIBLE);
                                    iv1.setTag(imgList.get(0));
                                    iv2.setTag(imgList.get(1));
                                    iv3.setTag(imgList.get(2));
                                    break;
                                case 4:
                                    for (int i = 0; i < 4; i++) {
                                        // Four or five photos are loaded with a default icon as
                                        // placeholder, unlike the smaller cases.
                                        GlideDisplay.displayUrlWithPlaceholder(ivs[i], imgList.get(i), R.mipmap.ic_mdd_def_icon);
                                    }
                                    iv1.setVisibility(View.VISIBLE);
                                    iv2.setVisibility(View.VISIBLE);
                                    iv3.setVisibility(View.VISIBLE);
                                    iv4.setVisibility(View.VISIBLE);
                                    // Hiding the fifth view keeps an unused thumbnail off screen
                                    // when there are exactly four photos.
                                    iv5.setVisibility(View.GONE);

                                    iv1.setTag(imgList.get(0));
                                    iv2.setTag(imgList.get(1));
                                    iv3.setTag(imgList.get(2));
                                    iv4.setTag(imgList.get(3));
                                    break;
                                case 5:
                                    for (int i = 0; i < 5; i++) {
                                        GlideDisplay.displayUrlWithPlaceholder(ivs[i], imgList.get(i), R.mipmap.ic_mdd_def_icon);
                                    }
                                    iv1.setVisibility(View.VISIBLE);
                                    iv2.setVisibility(View.VISIBLE);
                                    iv3.setVisibility(View.VISIBLE);
                                    iv4.setVisibility(View.VISIBLE);
                                    iv5.setVisibility(View.VISIBLE);
                                    iv1.setTag(imgList.get(0));
                                    iv2.setTag(imgList.get(1));
                                    iv3.setTag(imgList.get(2));
                                    iv4.setTag(imgList.get(3));
                                    iv5.setTag(imgList.get(4));
                                    break;
                            }
                        }

                        // The comment and the reply are filled independently, so a review without
                        // a reply still shows its scores and text.
                        if (mShowCommmentDataBean != null) {
                            ShowCommmentDataBean.CommentBean commentBean = mShowCommmentDataBean.getComment();
                            if (commentBean != null) {
                                // 头像
                                GlideDisplay.displayUrl(ivCustomerHeader, commentBean.getHeadpic());
                                // 评价界面
                                tvEffectScore.setText(commentBean.getCommunication());
                                // Joining with "" passes text to setText, so a numeric score is
                                // shown as digits rather than looked up as a resource id.
                                tvServiceScore.setText(commentBean.getPunctuality() + "");
                                tvProfessionalScore.setText(commentBean.getProfessional() + "");

                                tvCustomerName.setText(commentBean.getNickname());
                                commentId = commentBean.getId();
                                tvServiceIntroduction.setText(commentBean.getContent());

                                // 服务项目
                                tvServiceItems.setText(commentHeaderBlock.getServiceName());

                                // 服务师
                                tvServicerName.setText(commentHeaderBlock.getBtName());

                                // 预约时间区域
                                tvOrderTime.setText(commentHeaderBlock.getReserveTime());

                                // The comment's creation time fills both the review time and the
                                // feedback date.
                                tvTime.setText(commentBean.getCreatetime());
                                tvFeedBackDate.setText(commentBean.getCreatetime());

                                // Only "1" selects the project label; any other value, including
                                // null when the extra was missing, selects the package label.
                                if (type != null && type.equals("1")) {
                                    ivItemKind.setImageResource(R.mipmap.ic_label_project);
                                } else {
                                    ivItemKind.setImageResource(R.mipmap.ic_label_package);
                                }
                            }

                            // 回复
                            ShowCommmentDataBean.ReplyBean replyBean = mShowCommmentDataBean.getReply();
                            // Without a reply, the reply text and date views keep their layout
                            // defaults.
                            if (replyBean != null) {
                                tvFeedBackText.setText(replyBean.getContent());
                                tvDate.setText(replyBean.getCreatetime());
                            }
                        }
                    }


                    // The server message is shown as a toast and no view is changed.
                    @Override
                    public void onApiError(int errCode, String message, BaseEntity<ShowCommmentDataBean> response) {
                        T.showToast(mContext, message);
                    }
                });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {


    }

    @Override
    protected void initVariables() {
        // Runs before the data is fetched; a missing extra leaves the field null.
        type = getIntent().getStringExtra(TYPE);
        orderId = getIntent().getStringExtra(ORDER_ID);
        // Needs the extra that start() put in, because the success handler reads this block
        // without a null check.
        commentHeaderBlock = (CommentHeaderBlock) getIntent().getSerializableExtra(COMMENT_HEADER_BLOCK);
    }

    /**
     * Bound by ButterKnife during bind; only the back icon is routed here, and it closes the
     * screen.
     */
    @OnClick({R.id.iv_back})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Only thumbnails get this listener, and each is tagged with a URL only when its photo was
     * loaded; a tapped view without a tag passes null to ShowImageActivity.
     */
    @Override
    public void onClick(View v) {
        String url = (String) v.getTag();
        ShowImageActivity.start(mContext, url);
    }
}
