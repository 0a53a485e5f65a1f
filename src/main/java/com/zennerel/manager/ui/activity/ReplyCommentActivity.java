/*
 * Displays one customer comment on an order and lets the signed-in user post a reply to it. The
 * start helper packs a type code, an order id and a CommentHeaderBlock into the Intent, and
 * initVariables reads them back. loadData gets the current login and, only if there is one,
 * requests the comment; the success callback fills the header, the scores, up to five photo
 * thumbnails and commentId. The submit button becomes enabled once the reply reaches ten
 * characters, and after a confirm dialog uploadCommentData sends it, posts ReplySuccessEvent and
 * closes the screen. Tapping a thumbnail opens ShowImageFragment at that photo, and back or a
 * fragment callback removes it.
 */
package com.zennerel.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.event.ReplySuccessEvent;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.CommentHeaderBlock;
import com.zennerel.manager.model.ShowCommmentDataBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.InteractionFragment;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.fragments.ShowImageFragment;

import core.base.log.T;
import core.base.utils.DialogUtil;
import core.base.utils.GlideDisplay;
import core.base.views.gallery.CommentGalleryContainer;
import core.base.views.imageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class ReplyCommentActivity extends TitleBarActivity implements InteractionFragment.OnFragmentInteractionListener
{
    /**
     * Created in the fetch success callback only when the response has a photo list, so it stays
     * null before that or when there are no photos.
     */
    private ShowImageFragment showImageFragment;

    @BindView(R.id.order_title_bar)
    View orderTitleBar;

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.tv_title)
    TextView titleBarTvTitle;

    @BindView(R.id.tv_service)
    TextView tvService;               //服务

    @BindView(R.id.tv_effect)
    TextView tvEffect;                //效果

    @BindView(R.id.tv_professional)
    TextView tvProfessional;          //专业

    //评论头
    @BindView(R.id.rl_comment_detail)
    RelativeLayout rlCommentDetail;

    @BindView(R.id.iv_customer_header)
    CircleImageView ivCustomerHeader;

    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;

    @BindView(R.id.tv_effect_score)
    TextView tvEffectScore;                 //效果评分

    @BindView(R.id.tv_service_score)
    TextView tvServiceScore;                //服务评分

    @BindView(R.id.tv_professional_score)
    TextView tvProfessionalScore;           //专业评分

    @BindView(R.id.tv_servicer_desc)
    TextView tvServicerDesc;

    @BindView(R.id.tv_how_much_stars)
    TextView tvHowMuchStars;                    //什么星级

    @BindView(R.id.tv_service_introduction)
    TextView tvServiceIntroduction;             //服务吐槽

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

    //项目包项目
    @BindView(R.id.tv_service_items)
    TextView tvServiceItems;

    /**
     * 美容顾问
     */
    @BindView(R.id.tv_servicer_name)
    TextView tvServicerName;

    @BindView(R.id.ll_servicer)
    LinearLayout llServicer;

    /**
     * 项目种类
     */
    @BindView(R.id.iv_item_kind)
    ImageView ivItemKind;
    @BindView(R.id.tv_item_kind)
    TextView tvItemKind;

    private List<String> photoList;

    /**
     * 时间
     */
    @BindView(R.id.tv_time)
    TextView tvTime;

    //分隔线
    @BindView(R.id.divider_line)
    View dividerLine;

    @BindView(R.id.rate_bar)
    RatingBar rateBar;

    //订单时间模块
    @BindView(R.id.tv_order_time_desc)
    TextView tvOrderTimeDesc;

    @BindView(R.id.ll_order_time)
    LinearLayout llOrderTime;

    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;

    @BindView(R.id.comment_score)
    View hideAndShowBlock;

    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;

    @BindView(R.id.edt_reply_cotent)
    EditText edtReplyCotent;

    /**
     * Thumbnail views in photo order, so that index i of the photo list maps to ivs[i].
     */
    private ImageView[] ivs;

    /**
     * The three Intent keys below are written by start and read by initVariables, so the two must
     * keep using the same constants.
     */
    public static final String TYPE = "type";
    public static final String ORDER_ID = "order_id";
    public static final String COMMENT_HEADER_BLOCK = "comment_header_block";

    private String orderId;                 //订单ID
    /**
     * Stays empty until a successful fetch copies the comment's id here; uploadCommentData sends
     * whatever value it holds at that moment.
     */
    private String commentId = "";              //评论ID
    /**
     * Type code from the Intent; "1", "2" and "3" each choose a label icon and whether the score
     * block shows.
     */
    public String type = "";

    /**
     * Set in loadData; while it is null, neither the fetch nor the submit path runs.
     */
    private LoginResp mLoginResp;

    /**
     * Supplies the service name, consultant, reserve time, consultant id and list position, none
     * of which come from the network response.
     */
    private CommentHeaderBlock commentHeaderBlock;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, and binding must come before
        // initMyView, which touches bound views.
        setContentView(R.layout.activity_reply_comment);
        ButterKnife.bind(this);
        initMyView();
    }

    private void initMyView()
    {
        titleBarTvTitle.setText(getResources().getString(R.string.reply_comment));
        // Hides the order title bar and shows the back row, which clickEvent handles by finishing
        // the activity.
        orderTitleBar.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData()
    {
        // No request is made when this returns null, so the screen keeps its layout defaults.
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp != null)
        {
            fetchCommentData();
        }
    }

    private void fetchCommentData()
    {
        // Uses orderId, so it depends on initVariables having read the Intent first; results are
        // observed on the main thread because the callbacks touch views.
        HttpUtil.getCommentData2(mLoginResp.getBuserId(), mLoginResp.getToken(),
                mLoginResp.getMobile(), mLoginResp.getCareerType(), orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<ShowCommmentDataBean>>()
                {
                    @Override
                    public void onSuccess(BaseEntity<ShowCommmentDataBean> obj)
                    {
                        ShowCommmentDataBean beanInfo = obj.getData();

                        // Built here rather than at field initialisation because bound views are
                        // only non-null after ButterKnife.bind in onCreate.
                        ivs = new ImageView[]
                                {
                                        iv1, iv2, iv3, iv4, iv5
                                };

                        // A null body or a null photo list skips the whole thumbnail section,
                        // leaving showImageFragment null and the thumbnails as the layout defines
                        // them.
                        photoList = beanInfo != null ? beanInfo.getPhoto() : null;
                        if (photoList != null)
                        {
                            // The gallery gets the photo list plus the comment text, falling back
                            // to an empty string when the response has no comment.
                            CommentGalleryContainer container = new CommentGalleryContainer(photoList,
                                    beanInfo.getComment() != null ? beanInfo.getComment().getContent() : "");
                            showImageFragment = ShowImageFragment.newInstance(container);
                            // For a list of n photos (0 to 5), the first n thumbnails are shown,
                            // loaded and tagged with their URL, and the rest are hidden; for
                            // example, 2 photos show iv1 and iv2 and hide iv3 to iv5.
                            switch (photoList.size())
                            {
                                // An empty list hides all five thumbnails, but the viewer fragment
                                // is still created above.
                                case 0:
                                    for (ImageView view : ivs)
                                        view.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    iv1.setVisibility(View.VISIBLE);
                                    iv2.setVisibility(View.GONE);
                                    iv3.setVisibility(View.GONE);
                                    iv4.setVisibility(View.GONE);
                                    iv5.setVisibility(View.GONE);
                                    // Shows the placeholder icon while loading or if the URL
                                    // fails.
                                    GlideDisplay.displayUrlWithPlaceholder(iv1, photoList.get(0), R.mipmap.ic_mdd_def_icon);
                                    iv1.setTag(photoList.get(0));
                                    break;
                                case 2:
                                    iv1.setVisibility(View.VISIBLE);
                                    iv2.setVisibility(View.VISIBLE);
                                    iv3.setVisibility(View.GONE);
                                    iv4.setVisibility(View.GONE);
                                    iv5.setVisibility(View.GONE);
                                    GlideDisplay.displayUrlWithPlaceholder(iv1, photoList.get(0), R.mipmap.ic_mdd_def_icon);
                                    GlideDisplay.displayUrlWithPlaceholder(iv2, photoList.get(1), R.mipmap.ic_mdd_def_icon);
                                    iv1.setTag(photoList.get(0));
                                    iv2.setTag(photoList.get(1));
                                    break;
                                case 3:
                                    // Here images are loaded before visibility is set, unlike
                                    // cases 1 and 2; since both happen on the main thread in one
                                    // pass, the result is the same.
                                    for (int i = 0; i < 3; i++)
                                        GlideDisplay.displayUrlWithPlaceholder(ivs[i], photoList.get(i), R.mipmap.ic_mdd_def_icon);
                                    iv1.setVisibility(View.VISIBLE);
                                    iv2.setVisibility(View.VISIBLE);
                                    iv3.setVisibility(View.VISIBLE);
                                    iv4.setVisibility(View.GONE);
                                    iv5.setVisibility(View.GONE);
                                    iv1.setTag(photoList.get(0));
                                    iv2.setTag(photoList.get(1));
                                    iv3.setTag(photoList.get(2));
                                    break;
                                case 4:
                                    for (int i = 0; i < 4; i++)
                                        GlideDisplay.displayUrlWithPlaceholder(ivs[i], photoList.get(i), R.mipmap.ic_mdd_def_icon);
                                    iv1.setVisibility(View.VISIBLE);
                                    iv2.setVisibility(View.VISIBLE);
                                    iv3.setVisibility(View.VISIBLE);
                                    iv4.setVisibility(View.VISIBLE);
                                    iv5.setVisibility(View.GONE);
                                    iv1.setTag(photoList.get(0));
                                    iv2.setTag(photoList.get(1));
                                    iv3.setTag(photoList.get(2));
                                    iv4.setTag(photoList.get(3));
                                    break;
                                case 5:
                                    for (int i = 0; i < 5; i++)
                                        GlideDisplay.displayUrlWithPlaceholder(ivs[i], photoList.get(i), R.mipmap.ic_mdd_def_icon);
                                    iv1.setVisibility(View.VISIBLE);
                                    iv2.setVisibility(View.VISIBLE);
                                    iv3.setVisibility(View.VISIBLE);
                                    iv4.setVisibility(View.VISIBLE);
                                    iv5.setVisibility(View.VISIBLE);
                                    iv1.setTag(photoList.get(0));
                                    iv2.setTag(photoList.get(1));
                                    iv3.setTag(photoList.get(2));
                                    iv4.setTag(photoList.get(3));
                                    iv5.setTag(photoList.get(4));
                                    break;
                                // A list longer than five matches no case, so visibility, images
                                // and tags stay as they were.
                                default:
                                    break;
                            }
                        }

                        if (beanInfo != null)
                        {
                            // Everything below needs a non-null comment; without one, commentId
                            // stays empty.
                            ShowCommmentDataBean.CommentBean commentBean = beanInfo.getComment();
                            if (commentBean != null)
                            {
                                GlideDisplay.displayUrl(ivCustomerHeader, commentBean.getHeadpic());
                                tvEffectScore.setText(commentBean.getCommunication());
                                // Concatenating with "" turns the value into a String, so setText
                                // gets text instead of being treated as a resource id.
                                tvServiceScore.setText(commentBean.getPunctuality() + "");
                                tvProfessionalScore.setText(commentBean.getProfessional() + "");
                                tvCustomerName.setText(commentBean.getNickname());
                                // Saved for the reply request, which identifies the comment by
                                // this id.
                                commentId = commentBean.getId();
                                tvServiceIntroduction.setText(commentBean.getContent());
                                // These three fields and the consultant check read the Intent's
                                // header block, so they are filled only when the response also
                                // carries a comment.
                                tvServiceItems.setText(commentHeaderBlock.getServiceName());
                                tvServicerName.setText(commentHeaderBlock.getBtName());
                                tvOrderTime.setText(commentHeaderBlock.getReserveTime());
                                // A consultant id of 0 hides the consultant row; any other id
                                // shows it.
                                if (commentHeaderBlock.getBtId() == 0)
                                        llServicer.setVisibility(View.GONE);
                                else
                                    llServicer.setVisibility(View.VISIBLE);

                                rateBar.setRating(commentBean.getSatisfy());
                                tvTime.setText(commentBean.getCreatetime());
                                // A null type, or any value other than "1", "2" or "3", leaves the
                                // label icon and the score block as the layout sets them.
                                if (type != null){
                                    if (type.equals("1")){
                                        ivItemKind.setImageResource(R.mipmap.ic_label_project);
                                        // Type "1" and type "3" show the score block, while type
                                        // "2" hides it; each type gets its own label icon.
                                        hideAndShowBlock.setVisibility(View.VISIBLE);
                                    }
                                    else if (type.equals("2"))
                                    {
                                        ivItemKind.setImageResource(R.mipmap.ic_label_package);
                                        hideAndShowBlock.setVisibility(View.GONE);
                                    }
                                    else if (type.equals("3"))
                                    {
                                        ivItemKind.setImageResource(R.mipmap.label_tcxh);
                                        hideAndShowBlock.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        }

                    }

                    // The server's message is passed to T.showToast, and no view is changed.
                    @Override
                    public void onApiError(int type, String message, BaseEntity<ShowCommmentDataBean> errorEntity)
                    {
                        T.showToast(mContext, message);
                    }
                });
    }

    @Override
    protected void initVariables()
    {
        // Any extra that is missing comes back null; a null type is tolerated by the fetch
        // callback.
        type = getIntent().getStringExtra(TYPE);
        orderId = getIntent().getStringExtra(ORDER_ID);
        commentHeaderBlock = (CommentHeaderBlock) getIntent().getSerializableExtra(COMMENT_HEADER_BLOCK);
    }

    /**
     * Entry point for other screens: it bundles the three values under the keys above, and the
     * header block travels as a Serializable extra.
     */
    public static void start(Context context, String type, String orderId, CommentHeaderBlock model)
    {
        Intent starter = new Intent(context, ReplyCommentActivity.class);
        starter.putExtra(TYPE, type);
        starter.putExtra(ORDER_ID, orderId);
        starter.putExtra(COMMENT_HEADER_BLOCK, model);
        context.startActivity(starter);
    }

    /**
     * Runs on every edit of the reply box, so the button state always follows the current length.
     */
    @OnTextChanged(value = {R.id.edt_reply_cotent}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void textChangeEvent(CharSequence s)
    {
        // The length counts untrimmed text: nine characters keep submit disabled, and ten or more
        // enable it.
        if (s.length() < 10)
        {
            btnSubmit.setEnabled(false);
        }
        else
        {
            btnSubmit.setEnabled(true);
        }
    }

    @OnClick({R.id.btn_submit, R.id.ll_back, R.id.iv_image_1,
            R.id.iv_image_2, R.id.iv_image_3, R.id.iv_image_4, R.id.iv_image_5})
    void clickEvent(View v)
    {
        // The submit button goes to the else branch, and every other bound view is a navigation or
        // thumbnail tap.
        if (v.getId() != R.id.btn_submit)
        {
            if (v.getId() == R.id.ll_back)
            {
                finish();
            }
            else if (v.getId() == R.id.iv_image_1)
            {
                // Indexes are zero-based, so iv1 opens the viewer at photo 0 and iv5 at photo 4;
                // the same fragment instance is reused for each tap.
                showImageFragment.setIndex(0);
                addFragment(R.id.fragment_container, showImageFragment);
            }
            else if (v.getId() == R.id.iv_image_2)
            {
                showImageFragment.setIndex(1);
                addFragment(R.id.fragment_container, showImageFragment);
            }
            else if (v.getId() == R.id.iv_image_3)
            {
                showImageFragment.setIndex(2);
                addFragment(R.id.fragment_container, showImageFragment);
            }
            else if (v.getId() == R.id.iv_image_4)
            {
                showImageFragment.setIndex(3);
                addFragment(R.id.fragment_container, showImageFragment);
            }
            else if (v.getId() == R.id.iv_image_5)
            {
                showImageFragment.setIndex(4);
                addFragment(R.id.fragment_container, showImageFragment);
            }
        }
        else
        {
            // Submitting needs a login because the upload sends the user id, token and mobile from
            // mLoginResp.
            if (mLoginResp != null)
            {
                // Confirming starts the upload and then closes the dialog, while cancelling only
                // closes it; either way the reply text stays in the box.
                DialogUtil.showConfirmDialog(mContext, "确认提交回复?", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        uploadCommentData();
                        DialogUtil.getDialog().dismiss();
                    }
                }, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        DialogUtil.getDialog().dismiss();
                    }
                });
            }

        }
    }

    //回复评论
    private void uploadCommentData()
    {
        // Sends the trimmed reply together with commentId and the consultant name from the header
        // block.
        HttpUtil.uploadCommentData2(mLoginResp.getBuserId(), mLoginResp.getToken(), mLoginResp.getMobile(),
                commentId, commentHeaderBlock.getBtName(), edtReplyCotent.getText().toString().trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity>()
                {
                    @Override
                    public void onSuccess(BaseEntity baseEntity)
                    {
                        T.showToast(mContext, "评论回复成功");
                        // Posts the header block's position so that any subscriber can find which
                        // list entry was replied to.
                        EventBus.getDefault().post(new ReplySuccessEvent(commentHeaderBlock.getPosition()));
                        // RESULT_OK lets a caller that used startActivityForResult tell a finished
                        // reply apart from a plain back press.
                        ReplyCommentActivity.this.setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onApiError(int type, String message, BaseEntity errorEntity)
                    {
                        T.showToast(mContext, message);
                    }
                });
    }

    @Override
    public void onFragmentInteraction(Object data)
    {
        // ShowImageFragment passes itself to ask for removal, and removal uses the fragment's own
        // animation flag.
        if (data instanceof ShowImageFragment)
        {
            removeFragment(showImageFragment, showImageFragment.isWithAnim());
        }
        else if (data instanceof Integer)
        {
            int whichFragment = (int) data;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back closes the image viewer first when it is attached, and a second back press then
        // leaves the activity.
        if (showImageFragment != null && showImageFragment.isAdded())
        {
            removeFragment(showImageFragment, true);
        }
        else
            super.onBackPressed();
    }
}
