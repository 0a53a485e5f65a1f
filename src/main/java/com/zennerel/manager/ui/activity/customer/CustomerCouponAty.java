/*
 * Shows one customer's profile header and a paged list of that customer's coupons, both loaded
 * over the network for the customer id passed to start. onCreate requests the profile and page 1
 * together. Pull-to-refresh, push-to-load-more and the retry click on the empty or error views all
 * go through getWeb. currentState records which of these issued the request, and the response
 * callbacks read it to choose between the full-screen views, the refresh spinner and the load-more
 * footer. mPage, noMoreData and list carry paging state between requests.
 */
package com.zennerel.manager.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.CustomerCouponAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.UserCouponResp;
import com.zennerel.manager.model.net.UserInfoResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.GlideDisplay;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.imageview.CircleImageView;
import core.base.views.recyclerview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 优惠券
 */
public class CustomerCouponAty extends TitleBarActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    /**
     * Intent extra key that start writes and initData reads back into mUserId.
     */
    private static final String BUNDLE_USER_ID = "userId";
    @BindView(R.id.swipe_container)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    private PullViewHeader pullViewHeader;
    /**
     * Kind of the pending coupon request: 0 for the first load or a retry, 1 for pull-to-refresh,
     * 2 for load more. The getWeb callbacks branch on it.
     */
    private int currentState = 0;
    private PullViewFooter pullViewFooter;
    /**
     * One-based page number, sent as a string. It is reset to 1 on refresh or retry and raised by
     * load more. It is lowered again when a load-more request gets an API error other than -10010.
     */
    private int mPage = 1;
    /**
     * Once set, load more closes the footer without sending a request. Only onRefresh clears it.
     */
    private boolean noMoreData;
    private CustomerCouponAdapter mCustomerCouponAdapter;
    @BindView(R.id.vary_content)
    LinearLayout llVaryContent;
    @BindView(R.id.iv_customer_header)
    CircleImageView mIvCustomerHeader;
    @BindView(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @BindView(R.id.tv_customer_account)
    TextView mTvCustomerAccount;
    @BindView(R.id.tv_customer_kind)
    TextView mTvCustomerKind;
    @BindView(R.id.RcView)
    RecyclerView mRcView;
    /**
     * Rows kept for paging. A first load or refresh replaces it with the page received, and load
     * more appends to it before handing it to the adapter.
     */
    private List<UserCouponResp> list = new ArrayList<>();
    private LoginResp loginResp;
    private String mUserId;

    /**
     * The userId given here becomes mUserId, which both requests send to the server.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, CustomerCouponAty.class);
        intent.putExtra(BUNDLE_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initView needs this layout's views and builds mVaryViewHelper, and
        // initData must set mUserId before getUserInfo and getWeb send it. mPage is still 1 here,
        // so the first request is for page "1".
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_conpon, "优惠券列表");
        initView();
        initData();
        getUserInfo();
        getWeb(mPage + "");
        mVaryViewHelper.showLoadingView();
    }

    private void initPullView() {
        pullViewFooter = new PullViewFooter(mContext);
        pullViewHeader = new PullViewHeader(mContext);
        swipeRefreshLayout.setHeaderView(pullViewHeader);
        swipeRefreshLayout.setFooterView(pullViewFooter);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);
    }

    /**
     * Fills the header from the profile response. The label only changes for belong values "1" and
     * "2", and any other value leaves it as laid out.
     */
    private void bingData(UserInfoResp resp) {
        GlideDisplay.displayUrlWithPlaceholder(mIvCustomerHeader,resp.getHeaderimg(),R.mipmap.ic_photo_square_def);
        mTvCustomerName.setText(resp.getNickname());
        mTvCustomerAccount.setText(resp.getMobile());
        if (resp.getBelong().equals("1")){
            mTvCustomerKind.setText("店内会员");
            mTvCustomerKind.setTextColor(mContext.getResources().getColor(R.color.low_pink));

            mTvCustomerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_pink);
        }else if (resp.getBelong().equals("2")){
            mTvCustomerKind.setText("普通会员");
            mTvCustomerKind.setTextColor(mContext.getResources().getColor(R.color.text_low_gray));

            mTvCustomerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_gray);
        }
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcView.setLayoutManager(linearLayoutManager);
        mRcView.addItemDecoration(new SpaceItemDecoration(ABAppUtil.dp2px(this, 10), 1));
        // The adapter starts with an empty list of its own. Rows only reach it through setNewData
        // in the getWeb callbacks.
        mCustomerCouponAdapter = new CustomerCouponAdapter(new ArrayList<UserCouponResp>());

        mRcView.setAdapter(mCustomerCouponAdapter);
        //初始化
        initPullView();
        // Switches the screen between the content, empty, loading and error views. The refresh
        // listener is wired to the retry click.
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llVaryContent)
                .setEmptyView(inflater.inflate(R.layout.layout_empty_coupons_view, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry starts over from page 1 as a first load (state 0), so its reply
                        // can swap the empty or error view for the content view.
                        mPage = 1;
                        currentState = 0;
                        getUserInfo();
                        getWeb(mPage + "");
                        mVaryViewHelper.showLoadingView();
                    }
                })
                .build();
    }

    /**
     * Loads the customer's profile for the header. Nothing is sent when no login record is
     * returned. Only a successful reply changes the screen, and the expired-token callback does
     * nothing here.
     */
    private void getUserInfo() {
        loginResp = LoginController.getUserByCareerType();
        if (loginResp != null) {
            // The request carries the logged-in user's id, token and mobile, the customer's
            // mUserId, and the login record's beauty id.
            HttpUtil.getUserInfo2(LoginController.getBuserId() + "", LoginController.getToken(), LoginController.getMobile(), mUserId, loginResp.getBeautyId() + "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetSubscriber<BaseEntity<UserInfoResp>>() {
                        @Override
                        public void onSuccess(BaseEntity<UserInfoResp> data) {
                            bingData(data.getData());
                        }

                        @Override
                        public void onTokenExpired(int code, String msg, BaseEntity<UserInfoResp> data) {

                        }
                    });
        }
    }

    /**
     * Requests one page of the customer's coupons and routes the reply according to currentState.
     * If no login record is returned, nothing is sent and no callback runs.
     */
    private void getWeb(String page) {
        loginResp = LoginController.getUserByCareerType();
        if (loginResp != null) {
            HttpUtil.getUserCoupon2(LoginController.getBuserId() + "", LoginController.getToken(), LoginController.getMobile(), mUserId, loginResp.getBeautyId() + "", page,null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetSubscriber<BaseEntity<List<UserCouponResp>>>() {

                        @Override
                        public void onSuccess(BaseEntity<List<UserCouponResp>> data) {
                            // Any non-null page is shown at once, except on load more. The switch
                            // below then decides which views change and what list holds.
                            if (data.getData() != null && currentState != 2) {
                                mCustomerCouponAdapter.setNewData(data.getData());
                            }
                            List<UserCouponResp> list1 = data.getData();
                            // Case 0 picks the empty or content view, and case 1 only falls
                            // through to stop the spinner. Case 2 appends and returns, so the code
                            // after the switch runs only for states 0 and 1.
                            switch (currentState) {
                                case 0:
                                    // For example, a first load that returns an empty page shows
                                    // the empty view and then still stops the refresh spinner
                                    // below.
                                    if (list1 == null || list1.size() == 0) {
                                        mVaryViewHelper.showEmptyView();
                                        break;
                                    }
                                    list = list1;
                                    mCustomerCouponAdapter.setNewData(list);
                                    mVaryViewHelper.showDataView();
                                    break;
                                case 1:
                                    break;
                                case 2:
                                    // Example: list holds the 10 rows of page 1, and page 2 brings
                                    // 10 more, so the adapter is given all 20. An empty or null
                                    // page appends nothing.
                                    if (list1 != null && list1.size() != 0 && list != null) {
                                        list.addAll(list1);
                                        mCustomerCouponAdapter.setNewData(list);
                                    }
                                    // Load more ends here, so the refresh spinner code below is
                                    // not reached for state 2.
                                    swipeRefreshLayout.setLoadMore(false);
                                    return;
                                default:
                                    return;
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            // On refresh, list is replaced only when the page has rows. The
                            // adapter may already have been given an empty non-null page above.
                            if (list1 != null && list1.size() != 0) {
                                list = list1;
                                mCustomerCouponAdapter.setNewData(list);
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onApiError(int code, String msg, BaseEntity<List<UserCouponResp>> data) {
                            // Code -10010 is handled per request kind: the empty view and a
                            // cleared list on first load, a stopped spinner on refresh, and on
                            // load more footer state 3 with noMoreData set.
                            switch (code) {
                                case -10010:
                                    if (currentState == 0) {
                                        mVaryViewHelper.showEmptyView();
                                        list.clear();
                                    } else if (currentState == 1) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    } else if (currentState == 2) {
                                        pullViewFooter.setState(3);
                                        noMoreData = true;
                                        // The footer closes 200 ms later, so state 3 stays visible
                                        // until then.
                                        swipeRefreshLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                swipeRefreshLayout.setLoadMore(false);
                                            }
                                        }, 200);
                                    }
                                    break;
                                default:
                                    // Undoes the increment from onLoadMore. For example, if page 3
                                    // fails, mPage returns to 2 and the next load more asks for
                                    // page 3 again.
                                    if (currentState == 2) {
                                        mPage--;
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg, BaseEntity<List<UserCouponResp>> data) {
                            // Only code -10020 changes the screen, with the error view on first
                            // load or the lose_network toast with the matching spinner stopped.
                            // Other codes leave the views as they are.
                            if (code == -10020) {
                                switch (currentState) {
                                    case 0:
                                        mVaryViewHelper.showErrorView();
                                        break;
                                    case 1:
                                        T.showToastById(mContext, R.string.lose_network);
                                        swipeRefreshLayout.setRefreshing(false);
                                        break;
                                    case 2:
                                        T.showToastById(mContext, R.string.lose_network);
                                        swipeRefreshLayout.setLoadMore(false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
        }
    }

    private void initData() {
        mUserId = getIntent().getStringExtra(BUNDLE_USER_ID);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging at page 1 and clears noMoreData, so load more works again
        // after the list ran out.
        mPage = 1;
        noMoreData = false;
        pullViewHeader.setState(2);
        currentState = 1;
        getWeb(mPage + "");
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
        // Header state follows whether releasing now would trigger a refresh.
        if (enable) {
            pullViewHeader.setState(1);
        } else {
            pullViewHeader.setState(0);
        }
    }

    @Override
    public void onLoadMore() {
        // After a -10010 load-more reply, no further pages are requested until a refresh.
        if (noMoreData) {
            swipeRefreshLayout.setLoadMore(false);
        } else {
            pullViewFooter.setState(2);
            mPage++;
            getWeb(mPage + "");
            // The reply is delivered through the main-thread scheduler, so it is handled after
            // this method returns and sees state 2.
            currentState = 2;
        }
    }

    @Override
    public void onPushDistance(int distance) {
        // The footer's look while pushing depends only on noMoreData.
        if (noMoreData) {
            pullViewFooter.setState(4);
        } else {
            pullViewFooter.setState(1);
        }
    }

    @Override
    public void onPushEnable(boolean enable) {

    }
}
