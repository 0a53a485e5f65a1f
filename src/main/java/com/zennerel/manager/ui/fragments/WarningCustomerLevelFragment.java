/*
 * Lists the customers for one warning level, taken from the WARNING_LEVEL argument, in a paged
 * list with pull-to-refresh and push-to-load-more, and opens a customer's detail page on tap.
 * fetchCustomerData sends the level, the filter type, a page and a page size of DEFAULT_COUNT,
 * then shows the loading view. Its callback branches on currentState to replace or extend the
 * shared list or show the empty view. onCreateView binds the views, reads the level and builds the
 * helpers and adapter before loading, because the request and its callback use them. Network
 * failures are passed to an optional OnFragmentInteractionListener.
 */
package com.zennerel.manager.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.CustomerDataWithConditionAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.CustomerDataBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.customer.UserDetailActivity;
import com.zennerel.manager.ui.base.BasicFragment;
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

import core.base.utils.varyview.VaryViewHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 预警会员page
 */
public class WarningCustomerLevelFragment extends BasicFragment implements AdapterView.OnItemClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener,
    SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    /**
     * Argument key for the warning level. initData reads it and the value is sent with every
     * request.
     */
    public static final String WARNING_LEVEL = "warning_level";
    @BindView(R.id.lv_customer_data) ListView lvCustomerData;
    @BindView(R.id.swipe_container) SuperSwipeRefreshLayout superSwipeRefreshLayout;
    @BindView(R.id.vary_content) LinearLayout llContainer;

    /**
     * Created in setupUI and shared with the adapter. The callback edits this same instance, so
     * the adapter sees each change after notifyDataSetChanged.
     */
    private List<CustomerDataBean.EachCustomerBean> list;
    private CustomerDataWithConditionAdapter customerDataAdapter;

    /**
     * Sent as the page size with every request.
     */
    private static int DEFAULT_COUNT = 10;
    /**
     * The page of the latest request. onLoadMore raises it before sending, and only onRefresh and
     * update reset it to 1.
     */
    private int mPage = 1;
    private int currentState = 0; //0初次加载 1下来刷新 2上拉加载
    private PullViewFooter pullViewFooter;
    private PullViewHeader pullViewHeader;
    /**
     * Set by an empty or failed load-more and cleared by onRefresh and update. While it is set,
     * load-more sends nothing.
     */
    private boolean noMoreData;
    private LoginResp mLoginResp;
    private VaryViewHelper mVaryViewHelper;
    /**
     * Optional. It is only used when a request fails at the network level.
     */
    private OnFragmentInteractionListener listener;
    private String type;//预警级别
    /**
     * The filter sent by loadData, onRefresh and onLoadMore. It starts empty and is changed only
     * through setGetSpecialType.
     */
    private String getSpecialType = "";

    public static WarningCustomerLevelFragment newInstance(Bundle args) {
        WarningCustomerLevelFragment fragment = new WarningCustomerLevelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupUI(){
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llContainer)
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .build();

        list = new ArrayList<>();
        // The list is created before the adapter so that both share the same instance.
        customerDataAdapter = new CustomerDataWithConditionAdapter(mContext, list, R.layout.item_lv_customer_info_with_condition,2);
        lvCustomerData.setAdapter(customerDataAdapter);
        lvCustomerData.setOnItemClickListener(this);
        pullViewFooter = new PullViewFooter(mContext);
        pullViewHeader = new PullViewHeader(mContext);
        superSwipeRefreshLayout.setHeaderView(pullViewHeader);
        superSwipeRefreshLayout.setFooterView(pullViewFooter);
        superSwipeRefreshLayout.setOnPullRefreshListener(this);
        superSwipeRefreshLayout.setOnPushLoadMoreListener(this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_warning_customer_level);
        // The views are bound here, before setupUI, which needs llContainer, lvCustomerData and
        // the refresh layout.
        ButterKnife.bind(this, getContentView());
        // Reads the level before loadData, so the first request already carries it.
        initData();
        setupUI();
        loadData();
    }

    private void initData() {
        type = getArguments().getString(WARNING_LEVEL);
    }

    /**
     * 获取会员数据
     */
    private void loadData() {
        // Without a logged-in user nothing is requested. The first request uses the current mPage,
        // which is 1 for a new fragment.
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp != null){
            fetchCustomerData(getSpecialType, mPage, DEFAULT_COUNT);
            currentState = 0;
        }
    }

    /**
     * 获取预警会员数据
     *
     * @param specialCustomer 筛选类型
     * @param page            第几页
     * @param limit           每页显示多少
     */
    private void fetchCustomerData(String specialCustomer, int page, int limit) {
        // Page and page size are sent as strings along with the level in type.
        HttpUtil.getCustomerDataBirthWarning2(mLoginResp.getBuserId(), mLoginResp.getToken(), mLoginResp.getMobile(),
            mLoginResp.getBeautyId(), specialCustomer, "" + page, "" + limit, "", "", type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetSubscriber<BaseEntity<List<CustomerDataBean.EachCustomerBean>>>() {
                @Override
                public void onSuccess(BaseEntity<List<CustomerDataBean.EachCustomerBean>> bean) {
                    CustomerDataBean entity = new CustomerDataBean();
                    if (entity != null) {
                        List<CustomerDataBean.EachCustomerBean> list = bean.getData();
                        // A null or empty success result leaves the list as it is and shows the
                        // empty view, or the end-of-data footer on load-more.
                        if (list != null && list.size() != 0) {
                            // Every non-empty result ends with showDataView, because
                            // fetchCustomerData put up the loading view for every request. States
                            // 0 and 1 replace the rows; state 2 appends them.
                            switch (currentState) {
                                case 0:
                                    WarningCustomerLevelFragment.this.list.clear();
                                    WarningCustomerLevelFragment.this.list.addAll(list);
                                    customerDataAdapter.notifyDataSetChanged();
                                    mVaryViewHelper.showDataView();
                                    break;
                                case 1:
                                    WarningCustomerLevelFragment.this.list.clear();
                                    WarningCustomerLevelFragment.this.list.addAll(list);
                                    customerDataAdapter.notifyDataSetChanged();
                                    superSwipeRefreshLayout.setRefreshing(false);
                                    mVaryViewHelper.showDataView();
                                    break;
                                case 2:
                                    WarningCustomerLevelFragment.this.list.addAll(list);
                                    customerDataAdapter.notifyDataSetChanged();
                                    superSwipeRefreshLayout.setLoadMore(false);
                                    mVaryViewHelper.showDataView();
                                    break;
                            }
                        } else {
                            switch (currentState) {
                                case 0:
                                    mVaryViewHelper.showEmptyView();
                                    break;
                                case 1:
                                    mVaryViewHelper.showEmptyView();
                                    superSwipeRefreshLayout.setRefreshing(false);
                                    break;
                                // An empty load-more keeps the rows visible and sets noMoreData,
                                // so later load-more attempts do nothing until a refresh or
                                // update.
                                case 2:
                                    mVaryViewHelper.showDataView();
                                    pullViewFooter.setState(3);
                                    noMoreData = true;
                                    superSwipeRefreshLayout.setLoadMore(false);
                                    break;
                            }
                        }
                    }
                }

                // An API error on the first load or a refresh shows the empty view. On load-more
                // it is treated like the end of data and the footer closes 200 ms later. mPage has
                // already been raised, so only a refresh or update restarts paging.
                @Override
                public void onApiError(int errCode, String errMsg, BaseEntity<List<CustomerDataBean.EachCustomerBean>> bean) {
                    switch (currentState) {
                        case 0:
                            mVaryViewHelper.showEmptyView();
                            break;
                        case 1:
                            mVaryViewHelper.showEmptyView();
                            superSwipeRefreshLayout.setRefreshing(false);
                            break;
                        case 2:
                            pullViewFooter.setState(3);
                            noMoreData = true;
                            superSwipeRefreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    superSwipeRefreshLayout.setLoadMore(false);
                                }
                            }, 200);
                            break;
                    }
                }

                // A network failure only notifies the listener, passing this fragment.
                // currentState is not checked here.
                @Override
                public void onFailure(int errCode, String errMsg, BaseEntity<List<CustomerDataBean.EachCustomerBean>> bean) {
                    if (listener != null) {
                        listener.onFragmentInteraction(WarningCustomerLevelFragment.this);
                    }
                }
            });
        // Runs right after subscribing, on every fetch including refresh and load-more. Results
        // arrive through the main-thread scheduler, so the callback replaces this view afterwards.
        mVaryViewHelper.showLoadingView();
    }


    @Override
    public void onRefresh() {
        // Resets paging and the end-of-data flag. State 1 makes the result replace the rows and
        // stop the refresh spinner.
        mPage = 1;
        noMoreData = false;
        pullViewHeader.setState(2);
        currentState = 1;
        fetchCustomerData(getSpecialType, mPage, DEFAULT_COUNT);
    }

    @Override
    public void onPullDistance(int i) {

    }

    @Override
    public void onPullEnable(boolean b) {
        // The header state follows the flag passed in by the refresh layout: 1 when true and 0
        // when false.
        if (b) {
            pullViewHeader.setState(1);
        } else {
            pullViewHeader.setState(0);
        }
    }

    @Override
    public void onLoadMore() {
        // Once the end of data is reached, the footer just closes.
        if (noMoreData) {
            superSwipeRefreshLayout.setLoadMore(false);
        } else {
            pullViewFooter.setState(2);
            Log.i("Result", "--------------->mPage=" + mPage);
            // mPage rises before the request. For example, after the first load mPage is 1, this
            // call requests page 2, and mPage stays 2 even if that page comes back empty or with
            // an error.
            fetchCustomerData(getSpecialType, ++mPage, DEFAULT_COUNT);
            currentState = 2;
        }
    }

    @Override
    public void onPushDistance(int i) {

    }

    @Override
    public void onPushEnable(boolean b) {
        // The footer shows state 4 after the end of data and state 1 otherwise.
        if (noMoreData) {
            pullViewFooter.setState(4);
        } else {
            pullViewFooter.setState(1);
        }
    }

    /**
     * 点击会员进入详情
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position is used directly as the index into list, which assumes the ListView has
        // no header rows. The detail page is started with request code 106.
        Intent intent = new Intent(mContext, UserDetailActivity.class);
        intent.putExtra("user_id", list.get(i).getUserId());
        startActivityForResultCallbackInActivity(intent, 106);
    }

    /**
     * 按类型重新搜索
     */
    public void update(String getSpecialType) {
        // This request uses the argument, but refresh and load-more use the field, so callers also
        // set it through setGetSpecialType. noMoreData is cleared here.
        mPage = 1;
        noMoreData = false;
        fetchCustomerData(getSpecialType, mPage, DEFAULT_COUNT);
        // State 0 makes a non-empty result replace the rows and an empty one show the empty view.
        currentState = 0;
    }

    public OnFragmentInteractionListener getListener() {
        return listener;
    }

    /**
     * May be set to null; onFailure checks for null before calling it.
     */
    public void setListener(OnFragmentInteractionListener listener) {
        this.listener = listener;
    }

    public String getGetSpecialType() {
        return getSpecialType;
    }

    /**
     * Only stores the filter and sends no request. Call update to search with it now.
     */
    public void setGetSpecialType(String getSpecialType) {
        this.getSpecialType = getSpecialType;
    }

    /**
     * Implemented by the host, which receives this fragment whenever a customer request fails at
     * the network level.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Fragment fragment);
    }


}
