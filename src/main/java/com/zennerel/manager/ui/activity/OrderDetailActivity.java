/*
 * Shows one service order's details to a staff user and offers the next action the order's state
 * allows. onCreate reads the launching intent, requests the order detail and lets mVaryViewHelper
 * switch between loading, empty, error and data views. The success callback keeps the response in
 * orderListBean and fills the header, prices, pay way, remark, order-track list and service list.
 * changeButtonState then maps the numeric state to the status text and to what btnStart does:
 * start the service, finish it, reply to a comment, view a comment, or nothing. Start and finish
 * call the server and then either reload the detail or close the screen; on leaving,
 * refreshOuterPage returns the latest local state and state note with RESULT_OK. Most handlers
 * read orderListBean, so they need a detail response to have arrived first.
 */
package com.zennerel.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.OrderFlowAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.binder.ServiceChildItemViewBinder;
import com.zennerel.manager.binder.ServiceItemViewBinder;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.ChildServiceBean;
import com.zennerel.manager.model.CommentHeaderBlock;
import com.zennerel.manager.model.ItemService;
import com.zennerel.manager.model.OrderDetailBean;
import com.zennerel.manager.model.ServiceBean;
import com.zennerel.manager.model.ServiceStep;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.NoScrollLayoutManager;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import core.base.log.T;
import core.base.system.ABPhone;
import core.base.utils.ABAppUtil;
import core.base.utils.DialogFragmentUtil;
import core.base.utils.DialogUtil;
import core.base.utils.GlideDisplay;
import core.base.utils.LogUtil;
import core.base.utils.StringUtil;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.CountDownTimerView;
import core.base.views.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Relies on mVaryViewHelper, inflater and mContext, which are used here but not declared in this
 * class and so come from TitleBarActivity.
 */
public class OrderDetailActivity extends TitleBarActivity {
    /**
     * Pay-way codes compared with the parsed payWay in showPayType; a code outside 1 to 6 leaves
     * the pay-type text as the layout set it.
     */
    public static final int  PAY_WAY_WX       = 1;
    public static final int  PAY_WAY_ALIPAY   = 2;
    public static final int  PAY_WAY_WALLET   = 3; //钱包支付
    public static final int  PAY_WAY_PACKAGE  = 4;
    public static final int  PAY_WAY_FREE     = 5;//免支付
    public static final int  PAY_WAY_OFFLINE  = 6;

    //订单状态
    public static final int STATE_ALREADY_CANCEL = 0;
    /**
     * These codes equal the parsed value of orderListBean.getState(); changeButtonState mostly
     * compares against the same numbers written as literals, for example 3 for in service and 4
     * for finished. Code 6 has no constant here.
     */
    public static final int STATE_ALREADY_PAY = 1;
    public static final int STATE_PAYED = 2;
    public static final int STATE_SERVICEING = 3; //服务中
    public static final int STATE_ALREADY_FINISH = 4; //已完成
    public static final int STATE_USER_CANCEL = 5; //用户已取消
    public static final int STATE_REFUNDING = 7; //退款中
    public static final int STATE_REFUNDED = 8; //已退款
    public static final int STATE_TIMEOUT_SERVICE = 9;
    public static final int STATE_CHANGE_SERVICE = 10; //改签
    public static final int STATE_FREEZE = 11; //冻结
    public static final int STATE_THAW = 12; //解冻

    /**
     * Intent extra keys; callers pass the credentials, order id and names under them. ORDER_STATE
     * and ORDER_STATE_NOTE carry the result back, and ORDER_NUMBER, ORDER_TYPE, ORDER_NAME,
     * SERVICE_NAME, SERVICE_TIME and ACCOUNT_NAME are forwarded to ChangeBookTimeActivity.
     */
    public static final String ACCOUNT_NAME = "account_name";
    public static final String BTID = "btId";
    public static final String BUSERID = "buserid";
    public static final String FORBID_OPERATE = "forbid_operate";
    public static final String MOBILE = "mobile";
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_NUMBER = "order_number";
    public static final String ORDER_STATE = "order_state";
    public static final String ORDER_STATE_NOTE = "order_state_note";
    public static final String ORDER_TYPE = "order_type";
    public static final String SERVICE_TIME = "service-time";
    public static final String TOKEN = "token";
    public static final String ORDER_NAME = "order_name";
    public static final String SERVICE_NAME = "service_name";
    public static final String HOST_SERVICE_NAME = "host_service_name";

    /**
     * onActivityResult matches requestCode against START_CHANGE_BOOK_ACTIVITY and
     * REPLY_COMMENT_ACTIVITY; the launches take their request codes from integer resources.
     */
    public static final int CHANGE_ORDER_FRAGMENT_ITEM_DATA = 101;
    public static final int TODAYS_SERVICE_ITEM_DATA = 102;
    private static final int SPAN_COUNT = 2;
    private static final int START_CHANGE_BOOK_ACTIVITY = 103;

    private static final int REPLY_COMMENT_ACTIVITY = 104; //回复评论

    /**
     * Order types as read by initOuterInnerView: 1 builds one flat row of services, while 2 and 3
     * build parent rows each followed by its children.
     */
    public static final int TYPE_NON_PACKAGE = 1;
    public static final int TYPE_PACKAGE = 2; //套餐
    public static final int TYPE_USER_PACKAGE = 3;

    /**
     * Read from the intent; sent with the detail request and forwarded to the change-book, reply
     * and view-comment screens.
     */
    private String orderId;
    /**
     * The step dialog currently shown; replaced on each showProjectStepDialog call so that its OK
     * button dismisses the right dialog.
     */
    private DialogFragmentUtil fDialog;
    /**
     * Set from each detail response and forwarded to the change-book screen under SERVICE_TIME.
     */
    private String serviceTime;
    /**
     * Recreated on each call-service tap while the two phone numbers differ.
     */
    private ShowPhoneNumberWindows showPhoneNumberWindows;


    /**************************************************************************
     * UI components*
     ***************************************************************************/
    @BindView(R.id.vary_content)
    LinearLayout llVaryContent;

    /**
     * Also bound to clickEvent, which sets the result and finishes the screen.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.rv_outer_list)
    RecyclerView rvOuterList;

    @BindView(R.id.rl_servicer_info)
    RelativeLayout rlServicerInfo;

    @BindView(R.id.rl_beauticain_belong_block)
    RelativeLayout rlBeauticainBelongBlock;

    @BindView(R.id.ll_down_line)
    LinearLayout llDownLine;

    @BindView(R.id.rl_order_state)
    RelativeLayout orderStateRel;

    @BindView(R.id.btn_start)
    Button btnStart;

    @BindView(R.id.rel_reservation_time)
    RelativeLayout reservationTimeRel;

    @BindView(R.id.btn_change_book)
    Button btnChangeBook;

    @BindView(R.id.tv_order_detail_number)  //订单编号
    TextView tvOrderDetailNumber;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_new_reservation_time)
    TextView tvNewReservationTime;

    @BindView(R.id.tv_new_reservation_time_value)
    TextView tvNewReservationTimeValue;

    @BindView(R.id.tv_book_time)
    TextView tvBookTime;

    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;

    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;

    @BindView(R.id.tv_real_cost)
    TextView tvRealCost;

    @BindView(R.id.iv_servicer_header)
    CircleImageView ivServicerHeader;

    @BindView(R.id.iv_fake_header)
    ImageView ivFakeHeader;

    @BindView(R.id.tv_servicer_name)
    TextView tvServicerName;

    @BindView(R.id.tv_force_order)
    TextView tvForceOrder;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right_button)
    TextView tvRightButton;

    /**
     * One countdown view reused for two purposes: time left in service (state 3) and time left to
     * pay (state 2). refreshOuterPage stops it.
     */
    @BindView(R.id.tv_order_countdown)
    CountDownTimerView tvOrderCountdown;

    @BindView(R.id.rel_coupon)
    RelativeLayout couponRel;

    @BindView(R.id.ll_call_service)
    LinearLayout llCallService;

    @BindView(R.id.iv_tele)
    ImageView ivTele;

    @BindView(R.id.tv_book_time_desc)
    TextView tvBookTimeDesc;

    @BindView(R.id.rel_pay_way)
    RelativeLayout relPayWay;

    @BindView(R.id.tv_pay_type)
    TextView tvPayType;

    @BindView(R.id.tv_pay_type_value)
    TextView tvPayTypeValue;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.linear_order_remark)
    LinearLayout linearOrderRemark;

    @BindView(R.id.tv_store_name)
    TextView tvStoreName;

    @BindView(R.id.rv_order_flow)
    RecyclerView rvOrderFlow;

    @BindView(R.id.tv_service_status)
    TextView tvServiceStatus;


    /**
     * Intent credentials used only for the detail request; startService and finishService take
     * theirs from LoginController.
     */
    private String buserid;
    private String token;
    private String mobile;
    private String btId;
    /**
     * When true, changeButtonState hides the whole action bar whatever the state is, so the screen
     * becomes read-only.
     */
    private boolean forbidOperate; 

    /**************************************************************************
     * Vars *
     ***************************************************************************/
    private List<String> orderFlowList = new ArrayList<>();
    private String serviceName;
    @VisibleForTesting
    MultiTypeAdapter adapter;
    /**
     * Rebuilt by initPackageData or initNonPackageData; the adapter shows it as a mix of
     * ServiceBean and ItemService rows.
     */
    @VisibleForTesting
    List<Object> items;
    private Context context;
    OrderFlowAdapter rvOrderFlowAdapter;
    /**
     * The "" default is replaced in initMyVariables by the intent extra, which is null when
     * absent. It becomes the service name in the comment header block.
     */
    private String hostServiceName = "";
    /**
     * tele is the order's user mobile and userTele the account mobile; the call-service button
     * compares them to decide between a chooser popup and a direct call.
     */
    private String tele;
    private String userTele;
    /**
     * Last successful detail response; null until the first onSuccess. Timeout listeners,
     * finishService and onActivityResult change its state and notes locally so the caller sees
     * them.
     */
    private OrderDetailBean orderListBean;
    /**
     * Step page shown by the title bar's right button without a start button.
     */
    private String stepUrl;
    /**
     * Built only in the state 4 branch and passed to the reply and view-comment screens.
     */
    private CommentHeaderBlock commentHeaderBlock;
    private String orderName;

    /**
     * Order matters: setupUI must create mVaryViewHelper before the request shows the loading
     * view, and initMyVariables must read the ids and credentials the request sends.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        context = this;
        setupUI();
        initMyVariables();
        sendOrderDetailRequest();
        hideUserAvatar();
    }


    /**
     * The refresh listener on the error and empty views re-sends the detail request, so a retry
     * tap reloads the whole page.
     */
    private void setupUI() {
        tvTitle.setText("订单详情");
        tvRightButton.setText("项目流程");
        tvRightButton.setVisibility(View.VISIBLE);
        mVaryViewHelper = new VaryViewHelper.Builder().setDataView(llVaryContent)
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendOrderDetailRequest();
                    }
                }).build();
    }

    /**
     * Missing string extras come back null; a missing FORBID_OPERATE defaults to false, which
     * allows actions.
     */
    private void initMyVariables() {
        Intent bundle = getIntent();
        forbidOperate = bundle.getBooleanExtra(FORBID_OPERATE,false);
        buserid = bundle.getStringExtra(BUSERID);
        token = bundle.getStringExtra(TOKEN);
        mobile = bundle.getStringExtra(MOBILE);
        orderId = bundle.getStringExtra(ORDER_ID);
        btId = bundle.getStringExtra(BTID);
        orderName = bundle.getStringExtra(ORDER_NAME);
        serviceName = bundle.getStringExtra(SERVICE_NAME);
        hostServiceName = bundle.getStringExtra(HOST_SERVICE_NAME);
        Log.i("Result","--------------->orderId="+orderId);
    }

    /**
     * Also re-run after a service start, after a reschedule result and on retry; each run resets
     * most of the views from the new response.
     */
    private void sendOrderDetailRequest() {
        HttpUtil.showDetail2(buserid,token,mobile,orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<OrderDetailBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<OrderDetailBean> orderList) {
                        // Any exception while filling views lands in the catch below and shows the
                        // error view, for example a non-numeric state, payWay or couponId, or a
                        // null price passed to concat.
                        try {
                            orderListBean = orderList.getData();
                            if (orderListBean != null) {
                                // A non-numeric state throws NumberFormatException here, before
                                // any view is filled.
                                int state = Integer.valueOf(orderListBean.getState());
                                stepUrl = orderListBean.getStepUrl();
                                // Runs before serviceTime and btId are reassigned below; it reads
                                // orderListBean directly, so the order does not affect it.
                                changeButtonState(state);
                                serviceTime=   orderListBean.getServiceTime();
                                tvOrderDetailNumber.setText("订单编号："+orderListBean.getOrderNumber());
                                tvAccount.setText("账号："+orderListBean.getMobile());
                                tvUserName.setText(orderListBean.getNickname());
                                tvNewReservationTimeValue.setText(orderListBean.getReserveTimeStr());
                                // State "10" is a rescheduled order: the label changes to the new
                                // time, the book-time field shows the previous time, and the new
                                // time gets a reschedule tag.
                                if (orderListBean.getState().equals("10")) {
                                    tvNewReservationTime.setText("新预约时间");
                                    tvBookTime.setText(orderListBean.getBeforeTimeStr());
                                    tvNewReservationTimeValue.setText("【改签】"+orderListBean.getReserveTimeStr());

                                }
                                tvCouponName.setText(orderListBean.getCouponTitle());
                                tvCouponValue.setText("-¥".concat(orderListBean.getReducePrice()));
                                tvRealCost.setText("¥".concat(orderListBean.getActualPrice()));
                                // Replaces the btId from the intent; startService and the
                                // change-book screen use this value.
                                btId = orderListBean.getBtId();
                                GlideDisplay.displayUrl(ivServicerHeader, orderListBean.getHeadpic());
                                tele = orderListBean.getUserMobile();
                                userTele = orderListBean.getMobile();
                                tvServicerName.setText(orderListBean.getBtName());
                                // Cleared before the views are filled; the track list is attached
                                // again below only when the response has at least one entry.
                                orderFlowList.clear();
                                tvStoreName.setText(orderListBean.getBeautyName());
                                initOuterInnerView(orderListBean);
                                showPayType(Integer.valueOf(orderListBean.getPayWay()));
                                showRemarkInfo(orderListBean.getRemark());
                                if (orderListBean.getOrderTrack()!=null&&orderListBean.getOrderTrack().size()!=0){
                                    orderFlowList.clear();
                                    orderFlowList.addAll(orderListBean.getOrderTrack());
                                    rvOrderFlowAdapter = new OrderFlowAdapter(orderFlowList,context);
                                    rvOrderFlowAdapter.setData(orderFlowList);
                                    // Scrolling is turned off on this inner list so that it lays
                                    // out all track rows inside the page.
                                    NoScrollLayoutManager layoutMananger = new NoScrollLayoutManager(context);
                                    layoutMananger.setScrollEnabled(false);
                                    rvOrderFlow.setLayoutManager(layoutMananger);
                                    rvOrderFlow.setAdapter(rvOrderFlowAdapter);
                                }
                                // A couponId of 0 hides the coupon row; nothing here shows it
                                // again on a later reload.
                                if (Integer.valueOf(orderListBean.getCouponId()) == 0) {
                                    couponRel.setVisibility(View.GONE);
                                }
                                // The data view is shown only after every field is set, so a
                                // failure part-way shows the error view instead.
                                mVaryViewHelper.showDataView();
                            } else {
                                mVaryViewHelper.showEmptyView();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            mVaryViewHelper.showErrorView();
                        }
                    }

                    @Override
                    public void onApiError(int code, String msg, BaseEntity<OrderDetailBean> data) {
                        LogUtil.logDebug(getClass(),"code="+code);
                        LogUtil.logDebug(getClass(),"msg="+msg);
                        mVaryViewHelper.showEmptyView();
                    }
                });
        // Delivery is posted to the main thread, so onSuccess or onApiError runs after this call
        // and the loading view is replaced by data, empty or error.
        mVaryViewHelper.showLoadingView();
    }

    /**
     * Null or empty remark hides the remark block; otherwise the block is shown with the text.
     */
    private void showRemarkInfo(String remark) {
          if (remark==null||TextUtils.isEmpty(remark)){
              linearOrderRemark.setVisibility(View.GONE);
          }else {
              linearOrderRemark.setVisibility(View.VISIBLE);
              etRemark.setText(remark);
          }
    }

    /**
     * Career type 2 shows the block; any other type hides it. This runs before the detail
     * callback, since that callback is posted to the main thread after onCreate returns.
     */
    private void hideUserAvatar() {
        if (LoginController.getCareerType()==2){
            rlBeauticainBelongBlock.setVisibility(View.VISIBLE);
        }else {
            rlBeauticainBelongBlock.setVisibility(View.GONE);
        }

    }

    /**
     * Checked in this order: forbidOperate, then 3, then 1/9/10/12, then 4, 2, 0/7/8, 5 and 11.
     * The 3 and 1/9/10/12 branches return early. States 6 and any unlisted code keep only the
     * server note set just below.
     */
    private void changeButtonState(int state) {
        if (forbidOperate){
            orderStateRel.setVisibility(View.GONE); 
        }else {
            // Default status text from the server; most branches below overwrite it.
            tvServiceStatus.setText(orderListBean.getStateNotes());
            // End of service = reserveTime seconds × 1000 + serviceTime minutes × 60,000. Example:
            // reserveTime 1,000,000 and serviceTime 90 give 1,005,400,000 ms.
            if (state==3){
                tvServiceStatus.setText("服务中");
                long currentTime = System.currentTimeMillis();
                long serviceTime =StringUtil.parseLong(orderListBean.getReserveTime())*1000
                        +Integer.valueOf(orderListBean.getServiceTime())*60*1000;

                // The service end has already passed, so the bar offers Finish at once through
                // confirmFinishService.
                if (serviceTime<currentTime){
                    orderStateRel.setVisibility(View.VISIBLE);
                    btnStart.setText("完成");
                    btnStart.setVisibility(View.VISIBLE);
                    btnChangeBook.setVisibility(View.GONE);
                    btnStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmFinishService();
                        }
                    });


                }else {
                    // Service still running: the bar is hidden and the countdown runs until the
                    // end time. On timeout it shows Finish and marks the order locally as state 3,
                    // which refreshOuterPage passes back.
                    orderStateRel.setVisibility(View.GONE);
                    long onCurrentTime = (StringUtil.parseLong(orderListBean.getReserveTime())*1000
                            +Integer.valueOf(orderListBean.getServiceTime())*60*1000)-System.currentTimeMillis();

                    if (onCurrentTime>=0){
                        // Splits the remaining milliseconds into h:m:s. Example: 7,384 s left
                        // gives hour 2, min (7,384 − 7,200) / 60 = 3, second 7,384 − 180 − 7,200 =
                        // 4.
                        int hour = (int) (onCurrentTime/1000/ 3600);
                        int min = (int) ((onCurrentTime/1000 - (hour * 3600)) / 60);
                        int second = (int) ((onCurrentTime/1000) - (min * 60) - (hour * 60 * 60));
                        tvOrderCountdown.setTime(hour,min,second);
                        tvOrderCountdown.start();
                        tvOrderCountdown.setOnTimeOutListener(new CountDownTimerView.OnTimeOutListener() {
                            @Override
                            public void onTimeOut() {
                                orderStateRel.setVisibility(View.VISIBLE);
                                btnStart.setVisibility(View.VISIBLE);
                                btnChangeBook.setVisibility(View.GONE);
                                btnStart.setText("完成");
                                orderListBean.setStateNotes("服务中");
                                orderListBean.setState("3");
                                btnStart.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmFinishService();
                                    }
                                });
                            }
                        });
                    }
                }
                return;
            }

            // Paid, timed-out, rescheduled and thawed orders all offer Start; only the rescheduled
            // state 10 also shows the reservation-time row.
            if (state==1||state==9||state==10||state==12){
                orderStateRel.setVisibility(View.VISIBLE);
                if (state == 10) {
                    reservationTimeRel.setVisibility(View.VISIBLE);
                }
                btnStart.setText("开始");
                btnStart.setVisibility(View.VISIBLE);
                tvServiceStatus.setText(orderListBean.getStateNotes());

                btnStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores a second tap that arrives too soon after the first, so the step
                        // dialog does not open twice.
                        if (ABAppUtil.isFastDoubleClick()){
                            return;
                        }
                        // Start is refused while the reservation is more than one hour (3,600,000
                        // ms) away. Example: 61 minutes ahead shows the too-early toast; 59
                        // minutes ahead opens the step dialog with its start button.
                        long onCurrentTime = (StringUtil.parseLong(orderListBean.getReserveTime())*1000)-System.currentTimeMillis();
                        if (onCurrentTime>60*60*1000){
                            T.showToast(OrderDetailActivity.this ,getResources().getString(R.string.too_eaily_to_start_service));
                        }else {
                            showProjectStepDialog(orderListBean.getStepUrl(),true);
                        }
                    }
                });
                return;
            }
            // Finished orders: iscomment 1 shows no button and an awaiting-comment status.
            // Otherwise isreply 1 offers a reply, and any other value offers viewing the comment.
            if (state==4){

                commentHeaderBlock = new CommentHeaderBlock();
                commentHeaderBlock.setServiceName(hostServiceName);


                commentHeaderBlock.setReserveTime(orderListBean.getReserveTimeStr());

                commentHeaderBlock.setBtName(orderListBean.getBtName());
                if (Integer.valueOf(orderListBean.getIscomment())==1){
                    orderStateRel.setVisibility(View.GONE);
                    tvServiceStatus.setText("待评论");

                }else {
                    if (Integer.valueOf(orderListBean.getIsreply())==1){
                        orderStateRel.setVisibility(View.VISIBLE);
                        btnStart.setText("回复评价");
                        btnChangeBook.setVisibility(View.GONE);
                        btnStart.setVisibility(View.VISIBLE);
                        tvServiceStatus.setText("待回复");

                        btnStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A RESULT_OK from this screen is handled in onActivityResult,
                                // which switches the button to viewing the comment.
                                Intent intent = new Intent(context,ReplyCommentActivity.class);
                                intent.putExtra("type",orderListBean.getOrderType());
                                intent.putExtra("order_id",orderId);
                                intent.putExtra("comment_header_block",commentHeaderBlock);
                                startActivityForResult(intent,getResources().getInteger(R.integer.reply_comment_activity)) ;
                            }
                        });
                    }else {
                        orderStateRel.setVisibility(View.VISIBLE);
                        tvServiceStatus.setText("已回复");
                        btnChangeBook.setVisibility(View.GONE);
                        btnStart.setText("查看评价");
                        btnStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the order's own id from the response; the same action set
                                // in onActivityResult passes orderId from the intent.
                                CommentActivity.start(mContext,orderListBean.getOrderType()+"",orderListBean.getId(),commentHeaderBlock);
                            }
                        });
                    }
                }
            }else if (state==2){
                // Awaiting payment: the bar and pay type are hidden. The countdown appears only
                // when under an hour and at most 10 whole minutes remain before expireTime.
                orderStateRel.setVisibility(View.GONE);
                tvPayTypeValue.setVisibility(View.GONE);
                // expireTime is in seconds; the 1000L literal keeps the product in long
                // arithmetic.
                long onCurrentTime = (Integer.valueOf(orderListBean.getExpireTime())*1000L)-System.currentTimeMillis();
                if (onCurrentTime>=0){
                    int hours = (int) (onCurrentTime/1000/ 3600);
                    // mins is total whole minutes. Example: 500 s gives mins 8 and second 20,
                    // shown as 0:08:20. 659 s gives 10:59 and is shown. 700 s gives mins 11, so no
                    // countdown.
                    int mins = (int) (onCurrentTime/1000 / 60);
                    if (hours<=0&&mins<=10){
                        int second = (int) ((onCurrentTime/1000) - (mins * 60));
                        tvOrderCountdown.setTime(0,mins,second);
                        tvOrderCountdown.start();
                        // On expiry the order is marked locally as state 5 with a payment-timeout
                        // note, the same text the state 5 branch shows on reload.
                        tvOrderCountdown.setOnTimeOutListener(new CountDownTimerView.OnTimeOutListener() {
                            @Override
                            public void onTimeOut() {
                                tvOrderCountdown.setVisibility(View.GONE);
                                tvServiceStatus.setText("支付超时");
                                orderListBean.setState("5");
                                orderListBean.setStateNotes("支付超时");
                            }
                        });
                        tvOrderCountdown.setVisibility(View.VISIBLE);
                    }
                }
            }else if (state==STATE_ALREADY_CANCEL||state==STATE_REFUNDING||state==STATE_REFUNDED){
                // Only a cancelled order hides the pay type; refunding and refunded orders keep it
                // visible.
                if (state==STATE_ALREADY_CANCEL){
                    tvPayTypeValue.setVisibility(View.GONE);
                }
                orderStateRel.setVisibility(View.GONE);

            }else if (state==STATE_USER_CANCEL){
                tvPayTypeValue.setVisibility(View.GONE);
                orderStateRel.setVisibility(View.GONE);
                tvServiceStatus.setText("支付超时");
            }else if (state == STATE_FREEZE){ //冻结
                // Frozen orders: career type 1 hides the bar, and type 2 gets a Start that opens
                // the step dialog without the one-hour check. Other types leave the bar as the
                // layout set it.
                switch (LoginController.getCareerType()){
                    case 1:
                        orderStateRel.setVisibility(View.GONE);
                        break;
                    case 2:
                        orderStateRel.setVisibility(View.VISIBLE);
                        btnChangeBook.setVisibility(View.GONE);
                        tvServiceStatus.setText("冻结");
                        btnStart.setText("开始");
                        btnStart.setVisibility(View.VISIBLE);
                        btnStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProjectStepDialog(orderListBean.getStepUrl(),true);
                            }
                        });
                        break;
                }

            }
        }

    }

    /**
     * Sets only the label text; the state branches decide whether the label is visible.
     */
    private void showPayType(int payWay) {
        switch (payWay) {
            case PAY_WAY_WALLET:
                tvPayTypeValue.setText("钱包支付");
                break;
            case PAY_WAY_ALIPAY:
                tvPayTypeValue.setText("支付宝支付");
                break;
            case PAY_WAY_WX:
                tvPayTypeValue.setText("微信支付");
                break;
            case PAY_WAY_PACKAGE:
                tvPayTypeValue.setText("套餐支付");
                break;
            case PAY_WAY_FREE:
                tvPayTypeValue.setText("免支付");
                break;
            case PAY_WAY_OFFLINE:
                tvPayTypeValue.setText("线下支付");
                break;

        }
    }

    /**
     * Maps a state and its server note to the status text and bar. For state 4 it chooses by exact
     * note text; any note not listed hides the bar.
     */
    private void hideButtonByState(int state,String stateNotes) {
        Log.i("Result","---------------->state="+state);
        Log.i("Result","---------------->stateNotes="+stateNotes);
        switch (state) {
            case 0: //订单关闭
            case 5:
                tvServiceStatus.setText(stateNotes);
                orderStateRel.setVisibility(View.GONE);
                break;
            case 7: //退款中
            case 8: //已退款
                tvServiceStatus.setText(stateNotes);
                orderStateRel.setVisibility(View.GONE);
                break;
            case 1:
            case 9:
                orderStateRel.setVisibility(View.VISIBLE);
                tvServiceStatus.setText(stateNotes);
                btnStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProjectStepDialog(orderListBean.getStepUrl(),true);
                    }
                });
                break;
            case 2: //支付中
                tvServiceStatus.setText(stateNotes);
                tvOrderCountdown.setVisibility(View.VISIBLE);
                break;

            case 3: //服务中
                tvServiceStatus.setText(stateNotes);
                btnChangeBook.setVisibility(View.GONE);
                btnStart.setText("服务中");
                break;
            case 4:
                if (stateNotes.equals("待评论")){
                    tvServiceStatus.setText(stateNotes);
                    btnChangeBook.setVisibility(View.GONE);
                    btnStart.setText("去评论");
                }else if (stateNotes.equals("已评论")){
                    tvServiceStatus.setText(stateNotes);
                    orderStateRel.setVisibility(View.GONE);
                }else if (stateNotes.equals("已回复")){
                    tvServiceStatus.setText(stateNotes);
                    orderStateRel.setVisibility(View.GONE);
                }else if (stateNotes.equals("未回复")){
                    tvServiceStatus.setText(stateNotes);
                    btnChangeBook.setVisibility(View.GONE);
                    btnStart.setText("去回复");
                }else {
                    tvServiceStatus.setText(stateNotes);
                    orderStateRel.setVisibility(View.GONE);
                }
                break;
            case 11: //冻结
                tvServiceStatus.setText(stateNotes);
                btnChangeBook.setVisibility(View.GONE);
                btnStart.setText("服务中");
                break;
            case 10: //改签
                tvServiceStatus.setText(stateNotes);
                reservationTimeRel.setVisibility(View.VISIBLE);
                btnStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProjectStepDialog(orderListBean.getStepUrl(),true);
                    }
                });
                break;
            default:
                tvServiceStatus.setText(stateNotes);
                break;
        }
    }


    /**
     * A null service list only shows a toast and leaves the current adapter in place. An orderType
     * other than 1, 2 or 3 registers no binders and hands the adapter whatever items already
     * holds.
     */
    private void initOuterInnerView(OrderDetailBean bean) {
        // Parent Data
        int orderType = Integer.valueOf(bean.getOrderType());
        Log.i("Result","-------->orderType="+ orderType);
        List<ServiceBean> list = bean.getService();
        if (list==null){
            T.showToast(getApplicationContext(),"列表暂无数据");
        }else {
            adapter = new MultiTypeAdapter();
            switch (orderType) {
                case 1:
                    initNonPackageData(list,orderType);
                    break;
                case 2:
                case 3:
                    initPackageData(list,orderType);
                    break;
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Each ServiceBean row is followed by one ItemService row that wraps its children, each child
     * stamped with orderType. Example: parent A with three children and parent B with none give
     * items [A, ItemService(3), B].
     */
    private void initPackageData(List<ServiceBean> list,int orderType) {
        this.adapter.register(ServiceBean.class, new ServiceItemViewBinder());
        LinearLayoutManager outerLayoutManager = new LinearLayoutManager(this);
        rvOuterList.setLayoutManager(outerLayoutManager);
        rvOuterList.setAdapter(adapter);

        items = new ArrayList<>();
        // Inner Data
        for (int i = 0; i < list.size(); i++) {
            ServiceBean outerData = list.get(i);
            List<ChildServiceBean> innerList = outerData.getChildService();
            items.add(outerData);

            if (innerList!=null&&innerList.size()>0){
                for (int j = 0; j <innerList.size(); j++) {
                    innerList.get(j).setOrderType(orderType);
                }
                // The ItemService binder is registered only when some parent has children, which
                // is the only case that adds ItemService rows.
                adapter.register(ItemService.class, new ServiceChildItemViewBinder());
                items.add(new ItemService(innerList));
            }
        }
    }

    /**
     * Every service becomes a ChildServiceBean, and all of them go into one ItemService row.
     * Example: three services give items [ItemService(3)].
     */
    private void initNonPackageData(List<ServiceBean> list, int orderType) {
        this.adapter.register(ItemService.class, new ServiceChildItemViewBinder());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvOuterList.setLayoutManager(linearLayoutManager);
        rvOuterList.setAdapter(adapter);
        items = new ArrayList<>();
        List<ChildServiceBean> dataList = new ArrayList<>();
        for (int i = 0; i <list.size(); i++) {
            covertModelClass(list.get(i),dataList,orderType);
        }
        items.add(new ItemService(dataList));
    }

    /**
     * Copies id, name, cover, time and price into a child model with the given orderType; nums,
     * total and surplusTotal are set to empty strings.
     */
    private void covertModelClass(ServiceBean serviceBean, List<ChildServiceBean> dataList,int orderType) {
        String id = serviceBean.getId();
        String serviceName = serviceBean.getServiceName();
        String serviceCover = serviceBean.getServiceCover();
        String serviceTime = serviceBean.getServiceTime();
        String price = serviceBean.getPrice();
        ChildServiceBean templete = new ChildServiceBean();
        templete.setId(id);
        templete.setServiceName(serviceName);
        templete.setServiceCover(serviceCover);
        templete.setServiceTime(serviceTime);
        templete.setPrice(price);
        templete.setOrderType(orderType);
        templete.setNums("");
        templete.setTotal("");
        templete.setSurplusTotal("");
        dataList.add(templete);
    }


    /**
     * Shows the step page in a dialog with JavaScript enabled, and links open inside the same
     * view. OK dismisses the dialog and, when isShowStartBtn is true, first asks to start the
     * service.
     */
    private void showProjectStepDialog(String url, final boolean isShowStartBtn) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_item_introduction,null);
        WebView wvItemIntroduction = view.findViewById(R.id.wv_item_introduction);
        wvItemIntroduction.setWebViewClient(new WebViewClient() {
                                                 @Override
                                                 public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                     view.loadUrl(url);  //调用到webview
                                                     return true;        //返回为true，代是我们的应用程序自己处理
                                                 }
                                             }
        );
        wvItemIntroduction.getSettings().setJavaScriptEnabled(true);
        wvItemIntroduction.loadUrl(url);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowStartBtn){
                    confirmStartService();
                }
                fDialog.dismiss();
            }
        });
        // Assigned after the OK listener is attached, but a click can only come once the dialog is
        // shown, so fDialog is set by then.
        fDialog = DialogUtil.showViewDialog(view);
    }

    /**
     * The result must be set before super finishes the activity, or the caller would not receive
     * it.
     */
    @Override
    public void onBackPressed() {
        refreshOuterPage();
        super.onBackPressed();
    }

    /**
     * The result is always RESULT_OK. State extras are added only once a detail response has
     * arrived; otherwise the intent carries no extras.
     */
    private void refreshOuterPage() {
        Intent intent = new Intent();
        if (orderListBean != null) {
            intent.putExtra(ORDER_STATE,orderListBean.getState());
            intent.putExtra(ORDER_STATE_NOTE,orderListBean.getStateNotes());
        }
        setResult(RESULT_OK,intent);
        tvOrderCountdown.stop();
    }

    /**
     * No case handles btn_start; its behaviour comes from the listeners that changeButtonState
     * sets.
     */
    @OnClick({R.id.ll_back, R.id.tv_right_button, R.id.btn_change_book, R.id.btn_start, R.id.ll_call_service})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                refreshOuterPage();
                finish();
                break;
            case R.id.tv_right_button:
                showProjectStepDialog(stepUrl,false);
                break;
            case R.id.btn_change_book:
                // Needs a loaded orderListBean; forwards the user, order and service data the
                // reschedule screen reads. A RESULT_OK reply reloads the detail.
                Intent intent = new Intent(context, ChangeBookTimeActivity.class);
                intent.putExtra("user_id",orderListBean.getUserId());
                intent.putExtra("order_id",orderId);
                intent.putExtra("user_name",orderListBean.getNickname());
                intent.putExtra("account",orderListBean.getMobile());
                intent.putExtra("bt_id",btId);
                intent.putExtra("header",orderListBean.getHeaderimg());
                intent.putExtra(ORDER_NUMBER,orderListBean.getOrderNumber());
                intent.putExtra(ORDER_TYPE,orderListBean.getOrderType());
                intent.putExtra(ORDER_NAME,orderName);
                intent.putExtra(SERVICE_NAME,serviceName);
                intent.putExtra(SERVICE_TIME,serviceTime);
                intent.putExtra(ACCOUNT_NAME,orderListBean.getNickname());
                startActivityForResult(intent,getResources().getInteger(R.integer.start_change_book_activity)) ;
                break;

            case R.id.ll_call_service:
                // When the user's number and the account number differ, a popup offers both; when
                // they match, the number is dialed directly.
                if (!userTele.equals(tele)){
                    showPhoneNumberWindows = new ShowPhoneNumberWindows(this);
                    showPhoneNumberWindows.backgroundAlpha(0.5f);
                    showPhoneNumberWindows.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM,0,0);
                } else {
                    ABPhone.callPhone(this,tele);
                }
                break;
        }
    }


    /**
     * Confirm first dismisses the dialog and then calls startService; cancel only dismisses it.
     */
    private void confirmStartService() {
        DialogUtil.showConfirmDialog(this, "您确定现在开始服务吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getCurrentDialog().dismiss();
                startService();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getCurrentDialog().dismiss();
            }
        });
    }

    /**
     * Confirm first dismisses the dialog and then calls finishService; cancel only dismisses it.
     */
    private void confirmFinishService() {
        DialogUtil.showConfirmDialog(this, "您确定已完成服务了吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getCurrentDialog().dismiss();
                finishService();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getCurrentDialog().dismiss();
            }
        });
    }

    /**
     * Sends the order id and a comma-joined list of item ids, each parent followed by its
     * children. Example: parent A with children B and C, then parent D, gives "A,B,C,D". On
     * success the detail is reloaded so the new state redraws the bar.
     */
    private void startService() {
        String itemIds = "";
        List<ServiceBean> items = orderListBean.getService();
        int i=0;
        if (items!=null&&items.size()!=0){
            for (ServiceBean project :items) {
                // The i==0 check keeps a leading comma off the first parent; children always take
                // a comma because their parent comes before them.
                itemIds =itemIds+ (i==0?project.getId():","+project.getId());
                i++;
                List<ChildServiceBean> childList = project.getChildService();
                if (childList!=null&&childList.size()!=0){
                    for (ChildServiceBean item :childList) {
                        itemIds =itemIds+","+item.getId();
                    }
                }
            }
        }
        // Credentials come from LoginController rather than the intent; btId is the value from the
        // latest detail response.
        HttpUtil.startService2(""+LoginController.getBuserId(),LoginController.getToken(),LoginController.getMobile(),
                 orderListBean.getId(),itemIds,btId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<ServiceStep>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<ServiceStep>> listBaseEntity) {
                        sendOrderDetailRequest();
                    }

                    @Override
                    public void onApiError(int code, String msg, BaseEntity<List<ServiceStep>> data) {
                        T.showToast(OrderDetailActivity.this,msg);
                    }
                });
    }

    /**
     * On success the order is marked locally as finished (state 4), the result is handed back and
     * the screen closes; on an API error only a toast is shown.
     */
    private void finishService() {
        HttpUtil.finishService2(""+LoginController.getBuserId(),LoginController.getToken(),LoginController.getMobile(),
                 orderListBean.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        tvServiceStatus.setText("已完成");
                        orderListBean.setState("4");
                        orderListBean.setStateNotes("已完成");
                        refreshOuterPage();
                        finish();
                    }

                    @Override
                    public void onApiError(int code, String msg, BaseEntity data) {
                        T.showToast(OrderDetailActivity.this,msg);
                    }
                });
    }


    /**
     * Only RESULT_OK is acted on: a reschedule reloads the detail, and a reply updates the local
     * state and turns the button into view comment without a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case START_CHANGE_BOOK_ACTIVITY:
                    sendOrderDetailRequest();
                    break;
                case REPLY_COMMENT_ACTIVITY:
                    tvServiceStatus.setText("已回复");
                    orderListBean.setState("4");
                    orderListBean.setStateNotes("已回复");
                    reservationTimeRel.setVisibility(View.VISIBLE);
                    btnStart.setText("查看评价");
                    btnStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommentActivity.start(context,orderListBean.getOrderType()+"",orderId,commentHeaderBlock);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Inner class that reads the enclosing activity's tele and userTele when built, so the numbers
     * shown are those from the latest detail response. Tapping a number dials it and closes the
     * popup.
     */
    public class ShowPhoneNumberWindows extends PopupWindow {

        private final TextView tvTele1;
        private final TextView tvTele2;
        private final LinearLayout llCloseBtn;
        private View view;
        private LinearLayout llFirstNumber ;
        private LinearLayout llSecondNumber ;


        public ShowPhoneNumberWindows(final Context context) {
            super(context);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.popup_window_show_telephone_number, null);
            tvTele1 = view.findViewById(R.id.tv_tele1);
            tvTele2 = view.findViewById(R.id.tv_tele2);
            Logger.d("tele->"+tele+",usertele->"+userTele);
            tvTele1.setText(tele);
            tvTele2.setText(userTele);
            llCloseBtn = view.findViewById(R.id.ll_close_btn);
            tvTele1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ABPhone.callPhone(context,tele);
                    dismiss();
                }
            });
            tvTele2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ABPhone.callPhone(context,userTele);
                    dismiss();
                }
            });
            llCloseBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // 设置弹出窗体的View
            this.setContentView(view);
            // 设置弹出窗体的宽
            this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.PopAnimation);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // 弹出框关闭时恢复屏幕背景透明度
            this.setOnDismissListener(new PopupWindow.OnDismissListener(){

                // Restores full window alpha whenever the popup closes, undoing the 0.5 set before
                // showAtLocation.
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }


        /**
         * 设置屏幕背景透明度
         *
         */
        public void backgroundAlpha(float bgAplha) {
            // Changes the alpha of the window that getWindow() returns, so the screen behind the
            // popup dims when shown and clears on dismiss.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = bgAplha;
            getWindow().setAttributes(lp);
        }

    }
}
