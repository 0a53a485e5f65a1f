/*
 * Shows a paged list of orders, filtered by a timestamp passed in the start intent and by a
 * technician chosen from a slide-down list. onCreate binds the views, reads the logged-in user,
 * sets up the pull-to-refresh header and footer and both lists, then requests page 1. Every page
 * request goes through initOrderList, whose callbacks read currentState to decide whether a result
 * replaces the rows (first load, refresh) or is appended to them (load more), so callers set
 * mPage, currentState and noMoreData around each request. Tapping an unfinished order opens a
 * detail screen whose result updates or removes that row.
 */
package com.zennerel.manager.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.OrderItemAdapter;
import com.zennerel.manager.adapters.ServicersListAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.BtBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.OrderListBean;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;
import com.orhanobut.logger.Logger;

import core.base.log.T;
import core.base.utils.StringUtil;
import core.base.utils.UIUtils;
import core.base.views.recyclerview.DividerItemDecorationWithoutFirstLine;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as the listener for technician row taps, pull-to-refresh, push-to-load-more and order row
 * taps; the init methods register it.
 */
public class BookListActivity extends AppCompatActivity implements
        ServicersListAdapter.OnItemClickListener<BtBean>, SuperSwipeRefreshLayout.OnPullRefreshListener,
        SuperSwipeRefreshLayout.OnPushLoadMoreListener, OnItemClickListener<OrderListBean> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bt_name)
    TextView tvBtName;
    @BindView(R.id.iv_beauty_creaters)
    ImageView ivBeautyCreaters;
    @BindView(R.id.ll_change_servicers_list)
    LinearLayout llChangeServicersList;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.line_title)
    View lineTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rv_book_list)
    RecyclerView rvBookList;
    @BindView(R.id.mask_popup_list)
    View maskPopupList;
    @BindView(R.id.swipe_container)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_servicers_list)
    RecyclerView rvServicersList;
    private PullViewFooter pullViewFooter;
    /**
     * Tracks whether the technician list is shown; clickEvent reads it to choose between
     * showPopupList and hidePopupList.
     */
    private boolean isShowPopupList;
    /**
     * Timestamp taken from the start intent and sent unchanged with every order request; it is
     * null if the intent lacks the extra.
     */
    private String time;
    /**
     * Page size sent with every order request.
     */
    private static int DEFAULT_COUNT = 10;

    // 存放订单列表数据
    private List<OrderListBean> orderListBeans = new ArrayList<>();
    private OrderItemAdapter orderItemAdapter;
    /**
     * Adapter position of the last tapped order. onActivityResult edits or removes the row at this
     * position, so it has to still match the adapter data when the result arrives.
     */
    private int currentItem;
    /**
     * Passed to the adapter and sent as the order type of every list request; it never changes.
     */
    private int orderType = 102;

    /**
     * Intent extra key that start writes and onCreate reads.
     */
    public static final String TIMESTAMP = "timestamp";
    /**
     * 刷新视图
     */
    private PullViewHeader pullViewHeader;
    /**
     * Technician entries for the slide-down list. Once loaded, index 0 holds an added "all" entry
     * with id 0. The size of this list also sets how far the list slides.
     */
    private List<BtBean> list = new ArrayList<>();
    /**
     * Selected technician id. The default 0 means all technicians, and initOrderList sends it as
     * an empty range.
     */
    private int btId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        ButterKnife.bind(this);
        // loginResp has to be set before the init methods run, because initRecyclerView passes it
        // to the adapter and initPopupList checks it.
        loginResp = LoginController.getUserByCareerType();
        time = getIntent().getStringExtra(TIMESTAMP);
        initTitleBar();
        initPullView();
        initRecyclerView();
        initDrawer();
        initPopupList();

        // This is the first load: currentState is still 0, so the result replaces the adapter
        // data, and btId 0 asks for every technician.
        initOrderList(btId, mPage, DEFAULT_COUNT);
    }

    /**
     * 跳转到此页面
     */
    public static void start(Context mContext, String time) {
        Intent intent = new Intent(mContext, BookListActivity.class);
        intent.putExtra(TIMESTAMP, time);
        mContext.startActivity(intent);
    }

    /**
     * 初始化抽屉数据
     */
    private void initDrawer() {
        // The adapter holds the same list object as the field, so later edits to list need only
        // notifyDataSetChanged.
        servicersListAdapter = new ServicersListAdapter(this, list);
        servicersListAdapter.setListener(this);
        rvServicersList.setAdapter(servicersListAdapter);
        rvServicersList.setLayoutManager(new LinearLayoutManager(this));
        rvServicersList.addItemDecoration(new DividerItemDecorationWithoutFirstLine(this, 1));
    }

    /**
     * 初始化预约列表
     */
    private void initRecyclerView() {
        orderItemAdapter = new OrderItemAdapter(this, orderListBeans, loginResp, orderType, false);
        orderItemAdapter.setOnItemClickListener(this);
        rvBookList.setAdapter(orderItemAdapter);
        rvBookList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 初始化列表
     */
    private void initPopupList() {
        int careerType = LoginController.getCareerType();
        // The technician list is fetched and its toggle shown only with a logged-in user whose
        // career type is not 1; in every other case nothing here changes the toggle and btId stays
        // 0.
        if (loginResp != null && careerType != 1) {
            HttpUtil.getBtList2(loginResp.getBuserId(), loginResp.getToken(),
                    loginResp.getMobile(), loginResp.getBeautyId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetSubscriber<BaseEntity<List<BtBean>>>() {
                        @Override
                        public void onSuccess(BaseEntity<List<BtBean>> object) {
                            // An added first entry with id "0" stands for all technicians and
                            // starts out selected. onDrawerItemClick parses that id to 0, which
                            // initOrderList turns into an empty range.
                            BtBean item = new BtBean();
                            item.setShow(true);
                            item.setId("0");
                            item.setName("全部技师");
                            // Clearing first leaves the list with exactly the added entry plus the
                            // server entries, even if this callback runs more than once.
                            list.clear();
                            list.add(0, item);
                            list.addAll(object.getData());
                            servicersListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onApiError(int errorCode, String data, BaseEntity<List<BtBean>> object) {
                        }
                    });
            // The toggle becomes visible as soon as the request is sent, before any response; an
            // API error leaves it visible over a list that is still empty.
            llChangeServicersList.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("预约列表");
    }

    private int mPage = 1;  // 当前是第几页
    private boolean noMoreData; // 是否已无更多数据
    private int currentState = 0; // 0->首次加载，1->下拉刷新，2->上拉加载
    private LoginResp loginResp;

    /**
     * 初始化刷新视图
     */
    private void initPullView() {
        // The header and footer are kept in fields because the refresh and load-more callbacks
        // switch their states.
        pullViewFooter = new PullViewFooter(this);
        pullViewHeader = new PullViewHeader(this);
        swipeRefreshLayout.setHeaderView(pullViewHeader);
        swipeRefreshLayout.setFooterView(pullViewFooter);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);
    }

    @Override
    public void onItemClick(View v, int position, OrderListBean orderListBean) {
        // Saved for onActivityResult, which edits the row at this position.
        currentItem = position;
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("buserid", loginResp.getBuserId());
        intent.putExtra("mobile", loginResp.getMobile());
        intent.putExtra("token", loginResp.getToken());
        intent.putExtra("order_id", orderListBean.getId());
        intent.putExtra("order_state", orderListBean.getState());
        // Only unfinished orders are opened for a result, under request code 101, so their row can
        // be updated when the detail screen returns.
        if (StringUtil.parseInt(orderListBean.getState()) != 4) { // 订单状态不为“已完成”状态
            startActivityForResult(intent, 101);
        } else { // 已完成
            startActivity(intent);
        }
    }

    /**
     * 预约列表
     */
    private void initOrderList(int beauty_id, final int p, int l) {
        // 全部技师为0，否则按技师id查看
        Logger.d(beauty_id + "");
        // Example: beauty_id 0 sends an empty range, which covers all technicians; beauty_id 7
        // sends "7".
        String range = beauty_id == 0 ? "" : beauty_id + "";
        HttpUtil.getOrderList2(loginResp.getBuserId(), loginResp.getToken(),
                loginResp.getMobile(), loginResp.getCareerType(),
                orderType + "", range,
                p + "", l + "", time, "", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<OrderListBean>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<OrderListBean>> object) {
                        // The response replaces the orderListBeans field itself, so from here on
                        // the field holds the latest page and not the list the adapter was built
                        // with.
                        orderListBeans = object.getData();
                        // currentState is read when the response arrives on the main thread, so it
                        // reflects whatever the caller set after starting the request.
                        switch (currentState) {
                            case 0:
                                // 首次加载数据
                                if (orderListBeans == null || orderListBeans.size() == 0) {
                                    // An empty first load returns without touching the adapter, so
                                    // any rows it already shows stay on screen.
                                    return;
                                }
                                orderItemAdapter.setData(orderListBeans);
                                break;
                            case 1:
                                // 下拉刷新
                                if (!(orderListBeans == null || orderListBeans.size() == 0)) {
                                    orderItemAdapter.setData(orderListBeans);
                                }
                                // The refresh indicator stops whether or not any data came back.
                                swipeRefreshLayout.setRefreshing(false);
                                break;
                            case 2:
                                // 上拉加载
                                if (!(orderListBeans == null || orderListBeans.size() == 0)) {
                                    // A load-more page is appended to the existing rows instead of
                                    // replacing them.
                                    orderItemAdapter.addData(orderListBeans);
                                }
                                swipeRefreshLayout.setLoadMore(false);
                                break;
                        }
                    }

                    /**
                     * 网络请求错误
                     */
                    @Override
                    public void onApiError(int errorCode, String data, BaseEntity<List<OrderListBean>> object) {
                        switch (errorCode) {
                            case -10010: // 数据已空
                                if (currentState == 0) { // 首次加载数据
                                    // A first load with this code sets an empty list on the
                                    // adapter, unlike an empty onSuccess, which leaves the old
                                    // rows in place.
                                    orderListBeans = new ArrayList<>();
                                    orderItemAdapter.setData(orderListBeans);
                                    break;
                                } else if (currentState == 1) { // 下拉刷新
                                    swipeRefreshLayout.setRefreshing(false);
                                } else if (currentState == 2) { // 上拉加载
                                    // The footer switches to state 3, and noMoreData blocks
                                    // further pages until a refresh or a technician switch clears
                                    // it. Closing the load indicator is delayed by 200 ms.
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
                                if (currentState == 1) { // 下拉刷新
                                    swipeRefreshLayout.setRefreshing(false);
                                } else if (currentState == 2) { // 上拉加载
                                    // The failed page number is given back. Example: page 3 fails,
                                    // mPage returns to 2, and the next onLoadMore asks for page 3
                                    // again.
                                    mPage--;
                                    swipeRefreshLayout.setLoadMore(false);
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and clears noMoreData. currentState becomes 1 before the
        // request so that the callback replaces the rows and stops the header.
        mPage = 1;
        noMoreData = false;
        pullViewHeader.setState(2);
        currentState = 1;
        initOrderList(btId, mPage, DEFAULT_COUNT);
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {
        // Switches the header between states 1 and 0 as the layout reports that pulling is enabled
        // or not.
        if (enable) {
            pullViewHeader.setState(1);
        } else {
            pullViewHeader.setState(0);
        }
    }

    @Override
    public void onLoadMore() {
        // While noMoreData is set, the load indicator closes at once and no request is sent.
        if (noMoreData) {
            swipeRefreshLayout.setLoadMore(false);
        } else {
            pullViewFooter.setState(2);
            Log.i("Result", "--------------->mPage=" + mPage);
            // Pre-incrementing asks for the next page: after a first load of page 1 this requests
            // page 2. The response comes through the main thread after this method returns, so it
            // still sees the currentState 2 set on the next line.
            initOrderList(btId, ++mPage, DEFAULT_COUNT);
            currentState = 2;
        }
    }

    @Override
    public void onPushDistance(int distance) {
    }

    @Override
    public void onPushEnable(boolean enable) {
        // The enable flag is not read: the footer shows state 4 once there is no more data and
        // state 1 at all other times.
        if (noMoreData)
            pullViewFooter.setState(4);
        else
            pullViewFooter.setState(1);
    }

    /**
     * 显示下拉列表
     */
    public void showPopupList() {
        // The list slides down to offset 0 from an offset of scaleToPixels(88) per entry above it.
        // With 5 entries, for example, it starts at -5 × scaleToPixels(88).
        ObjectAnimator translationY = ObjectAnimator.ofFloat(rvServicersList, "translationY",
                -UIUtils.scaleToPixels(this, 88.0F) * list.size(), 0f);
        translationY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });
        // The list and the mask are made visible before the slide starts, so the slide can be
        // seen.
        rvServicersList.setVisibility(View.VISIBLE);
        maskPopupList.setVisibility(View.VISIBLE);
        translationY.start();
        ivBeautyCreaters.setImageResource(R.mipmap.ic_ready_to_hide);
        isShowPopupList = true;
    }

    /**
     * 隐藏下拉列表
     */
    public void hidePopupList() {
        // The slide starts from the list's current offset and ends at the same hidden offset
        // showPopupList starts from, so a hide that interrupts a show continues from wherever the
        // list is.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(rvServicersList, "translationY", rvServicersList.getTranslationY(),
                -UIUtils.scaleToPixels(this, 88.0F) * list.size());
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The mask goes away when the slide starts, so it stops covering the screen at
                // once; the list itself is hidden only when the slide ends.
                maskPopupList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rvServicersList.setVisibility(View.GONE);
            }
        });
        translationY.start();
        ivBeautyCreaters.setImageResource(R.mipmap.ic_ready_to_show);
        // The flag changes as soon as the hide begins, not when the animation ends.
        isShowPopupList = false;
    }

    /**
     * Clicks reach this method through the generated view binding, which registers all three ids.
     */
    @OnClick({R.id.mask_popup_list, R.id.ll_back, R.id.ll_change_servicers_list})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.mask_popup_list: // 阴影
                hidePopupList();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_change_servicers_list:
                if (isShowPopupList) { // 下拉列表可见
                    hidePopupList();
                } else {    // 下拉列表不可见
                    showPopupList();
                }
                break;
        }
    }

    private ServicersListAdapter servicersListAdapter;


    /**
     * 下拉列表的单项点击监听器
     */
    @Override
    public void onDrawerItemClick(View v, int position, BtBean item) {
        // Only the tapped entry is marked as shown, and its name goes into the title slot beside
        // the toggle.
        for (BtBean bean : list) {
            bean.setShow(false);
        }
        list.get(position).setShow(true);
        tvBtName.setText(list.get(position).getName());
        servicersListAdapter.notifyDataSetChanged();
        // 点击之后执行切换操作
        btId = StringUtil.parseInt(item.getId());
        mPage = 1;
        initOrderList(btId, mPage, DEFAULT_COUNT);
        currentState = 0;
        noMoreData = false;
        hidePopupList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK，判断另外一个activity已经结束数据输入功能，Standard activity result:
        // operation succeeded. 值是-1
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Works on the adapter's own list at currentItem. A returned order_state of 4
                    // removes that row; any other value rewrites the row's state and note in
                    // place. For example, "2" sets the state to "2" and the note to
                    // order_state_note.
                    List<OrderListBean> tmpList = orderItemAdapter.getData();
                    OrderListBean beanTmp = tmpList.get(currentItem);
                    int stateTmp = StringUtil.parseInt(data.getStringExtra("order_state"));
                    if (stateTmp == 4) { // 订单已完成
                        tmpList.remove(currentItem);
                        orderItemAdapter.setData(tmpList);
                        T.showToast(this, "订单已完成");
                    } else {
                        beanTmp.setState(stateTmp + "");
                        beanTmp.setStateNotes(data.getStringExtra("order_state_note"));
                        tmpList.set(currentItem, beanTmp);
                        orderItemAdapter.setData(tmpList);
                    }
                    break;
            }
        }
    }
}
