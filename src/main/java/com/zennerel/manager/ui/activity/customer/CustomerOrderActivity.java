/*
 * Shows one customer's orders in a paged list with pull-to-refresh and push-to-load-more, and
 * opens an order's details on tap. start packs the customer's id and header details into the
 * intent, initVariables copies them into fields, and setupUI builds the adapter, the list and the
 * pull views and then requests page 1. Every request goes through initOrderList, whose callback
 * reads currentState (0 plain load, 1 refresh, 2 load more) to choose between replacing and
 * appending rows and to pick which indicator to close, so each caller sets currentState alongside
 * its request. When a detail screen returns a result, the tapped row is updated or removed in
 * place.
 */
package com.zennerel.manager.ui.activity.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.UserOrderItemAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.OrderListHeaderBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.OrderListBean;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.OrderDetailActivity;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

import core.base.log.T;
import core.base.utils.StringUtil;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CustomerOrderActivity extends TitleBarActivity
        implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener,
        OnItemClickListener<OrderListBean> {
    /**
     * Intent extra keys; start writes them and initVariables reads them back.
     */
    public static final String USER_ID = "user_id";
    public static final String NICKNAME = "nickname";
    public static final String MOBILE = "mobile";
    public static final String HEADER = "header";
    public static final String BELONG = "belong";
    /**
     * 已完成
     */
    public static final int COMPLETE_BILL = 4;
    /**
     * 到店的状态
     */
    public static final int WAIT_TO_SERVER = 1;
    /**
     * 退款的状态
     */
    public static final int REFUND_BILL = 78;
    /**
     * 已预约
     */
    public static final int HAS_BOOK_BILL = 102;
    /**
     * 其他
     */
    public static final int OTHER_BILL = 100;
    @BindView(R.id.swipe_container)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_order_item)
    RecyclerView rvOrderItem;
    UserOrderItemAdapter orderItemAdapter;
    /**
     * Always WAIT_TO_SERVER here, and passed once to the adapter.
     */
    private int orderType;
    private LoginResp loginResp;
    /**
     * These four start out holding the key strings themselves until initVariables overwrites them
     * with the intent extras; setupUI copies them into the list header.
     */
    public String nickname = NICKNAME;
    public String mobile = MOBILE;
    public String header = HEADER;
    public String belong = BELONG;
    private String userId;
    private List<OrderListBean> orderListBeans = new ArrayList<>();
    /**
     * The last page the list holds: reset to 1 on refresh, set by update, and advanced only by a
     * successful load-more.
     */
    private int mPage = 1;
    /**
     * Rows requested per page.
     */
    private static int DEFAULT_COUNT = 10;
    private PullViewFooter pullViewFooter;
    private PullViewHeader pullViewHeader;
    /**
     * Set when a load-more gets code -10010; after that, load-more gestures only close the footer
     * until a refresh or update clears the flag.
     */
    private boolean noMoreData;
    /**
     * Tells the pending callback which request it answers: 0 plain load, 1 pull refresh, 2 load
     * more.
     */
    private int currentState = 0;
    /**
     * Adapter position of the last tapped order, used when its detail screen returns.
     */
    private int currentItem = 0;
    /**
     * Static, so every instance shares one value that outside code can set; 0 sends no filter, and
     * a negative value makes update do nothing.
     */
    public static int newBtId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_order, "她的订单");
        setupUI();
    }

    /**
     * 初始化UI
     */
    private void setupUI() {
        // The field orderListBeans is given a new list after the adapter is built, and the success
        // callback replaces it again with each response's list.
        mPage = 1;
        // If no login is found, initOrderList sends nothing and the list stays empty.
        loginResp = LoginController.getUserByCareerType();
        orderType = WAIT_TO_SERVER;
        OrderListHeaderBean headerBean = new OrderListHeaderBean();
        // belong arrives as a string extra and is parsed to a number here.
        headerBean.setBelong(StringUtil.parseInt(belong));
        headerBean.setHeader(header);
        headerBean.setMobile(mobile);
        headerBean.setNickname(nickname);
        orderItemAdapter = new UserOrderItemAdapter(this, orderListBeans, loginResp, orderType, headerBean);
        orderListBeans = new ArrayList<>();
        // The request goes out before currentState is set to 0; this order works because the
        // result is observed on the main thread, so the callback cannot run until this method has
        // returned.
        initOrderList(newBtId, mPage, DEFAULT_COUNT);
        currentState = 0;
        //列表
        initList();
        initPullView();
    }


    /**
     * Requests one page of this customer's orders with the login's credentials and handles the
     * result on the main thread; with no login nothing is sent, so no callback runs and
     * currentState keeps whatever the caller set.
     */
    private void initOrderList(int btId, int mPage, int count) {
        if (loginResp != null) {
            String btIdStr = "";
            // A btId of 0 is sent as an empty filter and any other value as its decimal text, so 5
            // becomes "5".
            if (btId == 0) {
                btIdStr = "";
            } else {
                btIdStr = "" + btId;
            }
            String buserId = loginResp.getBuserId();
            String token = loginResp.getToken();
            String beautyId = loginResp.getBeautyId();
            String mobile = loginResp.getMobile();
            String careerType = loginResp.getCareerType();
            HttpUtil.getCustomerOrderList2(buserId, token, beautyId, btIdStr, userId, mobile, careerType, "" + mPage, "" + count)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetSubscriber<BaseEntity<List<OrderListBean>>>() {
                        @Override
                        public void onSuccess(BaseEntity<List<OrderListBean>> response) {
                            // The response list replaces the field and may be null; for plain
                            // loads and refreshes, an empty or null page leaves the rows already
                            // shown untouched.
                            orderListBeans = response.getData();
                            switch (currentState) {
                                //0 普通的请求数据
                                case 0:
                                    if (orderListBeans == null || orderListBeans.size() == 0) {
                                    } else {
                                        orderItemAdapter.setData(orderListBeans);
                                    }
                                    break;
                                //1 下拉刷新
                                case 1:
                                    if (orderListBeans == null || orderListBeans.size() == 0) {
                                    } else {
                                        orderItemAdapter.setData(orderListBeans);
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                    break;
                                //2 上啦加载
                                case 2:
                                    if (orderListBeans == null || orderListBeans.size() == 0) {
                                    } else {
                                        orderItemAdapter.addData(orderListBeans);
                                    }
                                    // mPage advances after any successful load-more, even one that
                                    // returned no rows, so the next load-more asks for the page
                                    // after it.
                                    CustomerOrderActivity.this.mPage++;
                                    swipeRefreshLayout.setLoadMore(false);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int code, String message, BaseEntity<List<OrderListBean>> response) {
                            // Code -10010 is handled by kind. For other codes only the refresh or
                            // load-more indicator is reset.
                            switch (code) {
                                case -10010:
                                    //0 普通的请求数据
                                    if (currentState == 0) {
                                        // The success path may have stored null from a response,
                                        // so a list is created before clearing, and the adapter
                                        // then shows no rows.
                                        if (orderListBeans == null) {
                                            orderListBeans = new ArrayList<>();
                                        }
                                        orderListBeans.clear();
                                        orderItemAdapter.setData(orderListBeans);
                                    }
                                    //1 下拉刷新
                                    else if (currentState == 1) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                    //2 上啦加载
                                    else if (currentState == 2) {
                                        // Footer state 3 and noMoreData mark the end of the data;
                                        // the load-more indicator is closed 200 ms later through
                                        // the layout's handler.
                                        pullViewFooter.setState(3);
                                        noMoreData = true;
                                        swipeRefreshLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                swipeRefreshLayout.setLoadMore(false);
                                            }
                                        }, 200);
                                    }
                                    break;
                                default:
                                    if (currentState == 1) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    } else if (currentState == 2) {
                                        swipeRefreshLayout.setLoadMore(false);
                                    }
                                    break;
                            }
                        }
                    });
        }
    }


    /**
     * 列表初始化
     */
    private void initList() {
        // The activity itself receives row taps in onItemClick.
        orderItemAdapter.setOnItemClickListener(this);
        rvOrderItem.setAdapter(orderItemAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvOrderItem.setLayoutManager(manager);
    }

    /**
     * 下拉刷新
     */
    private void initPullView() {
        // Custom header and footer views whose numbered states are driven by the listener
        // callbacks below; the activity handles both gestures.
        pullViewFooter = new PullViewFooter(mContext);
        pullViewHeader = new PullViewHeader(mContext);
        swipeRefreshLayout.setHeaderView(pullViewHeader);
        swipeRefreshLayout.setFooterView(pullViewFooter);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);
    }


    /**
     * 启动Activity
     */
    public static void start(Context context, String userId, String nickname, String mobile, String belong, String header) {
        // Every argument travels as a string extra, and belong is parsed to a number only in
        // setupUI.
        Intent intent = new Intent(context, CustomerOrderActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(NICKNAME, nickname);
        intent.putExtra(MOBILE, mobile);
        intent.putExtra(BELONG, belong);
        intent.putExtra(HEADER, header);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // A missing extra yields null here, which replaces the field's default value.
        Intent intent = getIntent();
        userId = getIntent().getStringExtra(USER_ID);
        nickname = intent.getStringExtra(NICKNAME);
        mobile = intent.getStringExtra(MOBILE);
        header = intent.getStringExtra(HEADER);
        belong = intent.getStringExtra(BELONG);
    }

    @Override
    public void onItemClick(View v, int position, OrderListBean data) {
        // The position is kept so onActivityResult can find this row again.
        currentItem = position;
        Intent i = new Intent(mContext, OrderDetailActivity.class);
        i.putExtra("forbid_operate", true);
        // Passes the viewer's credentials plus the order's id, state and names, and forbid_operate
        // is true for every order.
        i.putExtra("buserid", loginResp.getBuserId());
        i.putExtra("token", loginResp.getToken());
        i.putExtra("mobile", loginResp.getMobile());
        i.putExtra("order_id", data.getOrderId());
        i.putExtra("order_state", data.getState());
        i.putExtra("btId", data.getBtId());
        i.putExtra("service_name", data.getServiceName());
        i.putExtra("order_name", data.getNickname());
        int state = StringUtil.parseInt(data.getState());
        // Only orders whose state is not 4 are opened for a result, so only those rows can change
        // when the detail screen returns.
        if (state != COMPLETE_BILL) {
            startActivityForResult(i, 101);
        } else {
            startActivity(i);
        }
    }


    /**
     * 供外界界面数据更新
     *
     * @param page
     */
    public void update(int page) {
        // A negative newBtId skips the reload. The field mPage is set to page, so a later
        // load-more continues from it.
        if (newBtId >= 0) {
            mPage = page;
            initOrderList(newBtId, page, DEFAULT_COUNT);
            // As in setupUI, currentState is set after the request is issued, which relies on the
            // callback arriving later on the main thread; clearing noMoreData lets load-more run
            // again.
            currentState = 0;
            noMoreData = false;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 and clears the end-of-data flag; header state 2 shows
        // while the request runs, and the state-1 callback replaces the rows and stops the
        // spinner.
        mPage = 1;
        noMoreData = false;
        pullViewHeader.setState(2);
        currentState = 1;
        initOrderList(newBtId, mPage, DEFAULT_COUNT);
    }

    @Override
    public void onPullDistance(int distance) {
        //滚动距离的时候
    }

    @Override
    public void onPullEnable(boolean enable) {
        //当可以下拉的时候
        if (enable) {
            // The header shows state 1 when the layout reports the pull as enabled and state 0
            // when it does not.
            pullViewHeader.setState(1);
        } else {
            pullViewHeader.setState(0);
        }
    }

    @Override
    public void onLoadMore() {
        // At the end of data the gesture is simply closed and no request is sent.
        if (noMoreData) {
            swipeRefreshLayout.setLoadMore(false);
        } else {
            pullViewFooter.setState(2);
            Log.i("Result", "--------------->mPage=" + mPage);
            // Asks for the next page: after the first page (mPage 1) this asks for page 2 with 10 rows.
            // mPage advances only when that page arrives successfully.
            initOrderList(newBtId, mPage + 1, DEFAULT_COUNT);
            currentState = 2;
        }
    }

    @Override
    public void onPushDistance(int distance) {
        //加载的过程中
    }

    @Override
    public void onPushEnable(boolean enable) {
        //确认可以加载的状态
        if (noMoreData) {
            // The footer shows state 4 while at the end of data and state 1 otherwise.
            pullViewFooter.setState(4);
        } else {
            pullViewFooter.setState(1);
        }
    }

    /**
     * <p>Description:从订单详情返回后，对列表进行局部刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 101 changes the list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    List<OrderListBean> lists = orderItemAdapter.getData();
                    // The stored position is one ahead of the data list index, so a tap at
                    // position 3 edits list index 2.
                    OrderListBean orderItem = lists.get(currentItem - 1);
                    // The detail screen returns the new state as a string extra.
                    String state = data.getStringExtra("order_state");
                    int statusCode = StringUtil.parseInt(state);
                    //如果订单已完成
                    if (statusCode == COMPLETE_BILL) {
                        //拿到那个位置，并删除
                        lists.remove(currentItem - 1);
                        // A completed order is removed, and the adapter gets the same list again
                        // so the row disappears.
                        orderItemAdapter.setData(lists);
                        T.showToast(mContext, "订单已完成");
                    } else {
                        // Any other state keeps the row in place with its new state code and note.
                        orderItem.setState(statusCode + "");
                        String stateNote = data.getStringExtra("order_state_note");
                        orderItem.setStateNotes(stateNote);
                        lists.set(currentItem - 1, orderItem);
                        orderItemAdapter.setData(lists);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's countdown when the screen is destroyed; the adapter is null if
        // setupUI never ran.
        if (orderItemAdapter != null)
            orderItemAdapter.stopCountDown();
    }
}
