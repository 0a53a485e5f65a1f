/*
 * Loads a paged list of customer records through HttpUtil.getCustomerDataAssign2 and shows it in a
 * ListView with pull-to-refresh and push-to-load-more, using the assign-customer row layout.
 * setupUI builds the views and, if a login is found, requests page 1. onRefresh, onLoadMore and
 * update set mPage, noMoreData and currentState before fetching. The subscriber uses currentState
 * to replace or extend the shared list and to stop the right spinner. Any failure goes through
 * stopLoading and a toast.
 */
package com.zennerel.manager.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.ServiceUserAdapter2;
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

import core.base.log.T;
import core.base.utils.varyview.VaryViewHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ServiceUserFragment2 extends BasicFragment implements AdapterView.OnItemClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    /**
     * Page size sent as the length of every request.
     */
    private static int DEFAULT_COUNT = 10;
    /**
     * 1-based number of the last requested page. Load-more increments it before sending, a failed
     * load-more steps it back, and refresh or update reset it to 1.
     */
    private int mPage = 1;//页数
    @BindView(R.id.lv_item)
    ListView lvItem;
    @BindView(R.id.swipe_container)
    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    @BindView(R.id.vary_content)
    LinearLayout llContainer;
    private PullViewFooter pullViewFooter;
    private PullViewHeader pullViewHeader;
    /**
     * Set when a load-more returns no rows. It blocks further load-more requests until onRefresh
     * or update clears it.
     */
    private boolean noMoreData;


    /**
     * Session whose ids, token and mobile are sent with each request; fetchCustomerData reads it
     * without a check, so it must be set first.
     */
    private LoginResp mLoginResp;
    private VaryViewHelper mVaryViewHelper;
    ServiceUserAdapter2 serviceUserAdapter;
    private int currentState = 0;//当前加载方式 0为首次加载 1为下拉刷新 2为上拉加载
    /**
     * Shared with the adapter; it is changed only in onNext and indexed by row clicks.
     */
    List<CustomerDataBean.EachCustomerBean> list = new ArrayList<>();

    public static ServiceUserFragment2 newInstance(Bundle bundle) {
        ServiceUserFragment2 fragment = new ServiceUserFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Special type sent with each request, empty until update or the setter changes it.
     */
    private String getSpecialType = "";

    /**
     * 获取客户数据
     */
    private void fetchCustomerData(String specialType, int page, int lenght) {
        // Unlike the time-ranged request, this one takes no bt_id or dates. Page and length go as
        // strings with a fixed "1", and results are handled on the main thread.
        HttpUtil.getCustomerDataAssign2(mLoginResp.getBuserId(),mLoginResp.getToken(),
                mLoginResp.getMobile(), mLoginResp.getBeautyId(), specialType, page + "", lenght + "", "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<CustomerDataBean>>() {
                    @Override
                    public void onError(int code, String error, BaseEntity<CustomerDataBean> data) {
                        // Every failure stops the spinners and shows the error text as a toast.
                        stopLoading();
                        T.showToast(mContext,error);
                    }

                    @Override
                    public void onNext(BaseEntity<CustomerDataBean> baseEntity) {
                        CustomerDataBean data = baseEntity.getData();
                        // A response with null data only stops the spinners.
                        if (data == null) {
                            stopLoading();
                        } else {
                            List<CustomerDataBean.EachCustomerBean> list1 = data.getList();
                            // For example, with two pages shown, a load-more for page 3 that
                            // returns 10 rows appends them, giving 30. An empty page 3 sets
                            // noMoreData instead.
                            if (list1 != null && list1.size() != 0) {//还有可加载数据
                                switch (currentState) {
                                    case 0:
                                        list.clear();
                                        list.addAll(list1);
                                        serviceUserAdapter.notifyDataSetChanged();
                                        mVaryViewHelper.showDataView();
                                        break;
                                    case 1:
                                        list.clear();
                                        list.addAll(list1);
                                        serviceUserAdapter.notifyDataSetChanged();
                                        superSwipeRefreshLayout.setRefreshing(false);
                                        mVaryViewHelper.showDataView();
                                        break;
                                    case 2:
                                        list.addAll(list1);
                                        serviceUserAdapter.notifyDataSetChanged();
                                        superSwipeRefreshLayout.setLoadMore(false);
                                        break;
                                }
                            } else { //服务器返回的Json说明已经没有更多数据，
                                switch (currentState) {
                                    case 0: //首次加载显示无数据
                                        mVaryViewHelper.showEmptyView();
                                        break;

                                    case 1://下拉刷新没有

                                        mVaryViewHelper.showEmptyView();
                                        superSwipeRefreshLayout.setRefreshing(false);
                                        break;
                                    case 2://上拉加载过程中没有数据
                                        // Footer state 3 is shown immediately, and load-more is
                                        // closed 200 ms later by the posted runnable.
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
                        }
                    }
                });
    }

    /**
     * First-load mode (0) has no spinner to stop. In load-more mode mPage is stepped back, so a
     * failed page 4 leaves mPage at 3 and the next push retries page 4.
     */
    private void stopLoading() {
        if (currentState == 1) {
            superSwipeRefreshLayout.setRefreshing(false);
        } else if (currentState == 2) {
            mPage--;
            superSwipeRefreshLayout.setLoadMore(false);
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_service_user);
        ButterKnife.bind(this, getContentView());
        setupUI();
    }

    private void setupUI() {
        // This builder gets no refresh listener, so requests come only from setupUI, onRefresh,
        // onLoadMore and update.
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llContainer)
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))//设置缺省页
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))//设置缺省页
                .build();

        serviceUserAdapter = new ServiceUserAdapter2(mContext, list, R.layout.item_lv_assign_customer_info);
        lvItem.setAdapter(serviceUserAdapter);
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly because the adapter shares it.
                UserDetailActivity.start(mContext,list.get(position).getUserId());

            }
        });


        pullViewFooter = new PullViewFooter(mContext);
        pullViewHeader = new PullViewHeader(mContext);
        superSwipeRefreshLayout.setHeaderView(pullViewHeader);
        superSwipeRefreshLayout.setFooterView(pullViewFooter);
        superSwipeRefreshLayout.setOnPullRefreshListener(this);
        superSwipeRefreshLayout.setOnPushLoadMoreListener(this);

        // Without a login no first request is made.
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp != null) {
            fetchCustomerData(getSpecialType, mPage, DEFAULT_COUNT);
        }
    }

    @Override
    public void onRefresh() {
        mPage = 1;//下拉刷新默认下标为1
        noMoreData = false;
        // Header state 2 lasts until a success path or stopLoading ends refreshing.
        pullViewHeader.setState(2);
        currentState = 1;
        fetchCustomerData(getSpecialType, mPage, DEFAULT_COUNT);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
        if (enable) {
            pullViewHeader.setState(1);
        } else {
            pullViewHeader.setState(0);
        }
    }

    @Override
    public void onLoadMore() {
        // Once the end was reached, the push is closed without a request and mPage is left alone.
        if (noMoreData) {
            superSwipeRefreshLayout.setLoadMore(false);
        } else {
            pullViewFooter.setState(2);
            Log.i("Result", "--------------->mPage=" + mPage);
            // Pre-increment: after page 1 this sends page 2. currentState is set just after,
            // before the main-thread callback reads it.
            fetchCustomerData(getSpecialType, ++mPage, DEFAULT_COUNT);
            currentState = 2;
        }
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        // Footer state 4 when no more data, otherwise 1.
        if (noMoreData) {
            pullViewFooter.setState(4);
        } else {
            pullViewFooter.setState(1);
        }
    }

    /**
     * Restarts at page 1 in first-load mode with the given special type, which is also stored for
     * later refreshes and load-mores.
     */
    public void update(String position) {
        mPage = 1;
        noMoreData = false;
        fetchCustomerData(position, mPage, DEFAULT_COUNT);
        getSpecialType = position;
        currentState = 0;

    }


    /**
     * Row clicks go to the listener set in setupUI; this method does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public String getGetSpecialType() {
        return getSpecialType;
    }

    /**
     * Only changes the field, which the next request uses.
     */
    public void setGetSpecialType(String getSpecialType) {
        this.getSpecialType = getSpecialType;
    }


}
