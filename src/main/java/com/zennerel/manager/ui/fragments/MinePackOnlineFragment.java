/*
 * Shows one user's packs from HttpUtil.getUserPack2 (type argument "1") as a paged list, inside a
 * layout with pull-to-refresh and push-to-load-more. newInstance stores the user id, and
 * onCreateView builds the views and requests page 1. After that, onRefresh, onLoadMore and the
 * retry listener send further requests through getWeb. The fields currentState, mPage, noMoreData
 * and list are shared between those triggers and the one response handler in getWeb, which uses
 * currentState to replace the list, append to it, or switch among the loading, data, empty and
 * error views.
 */
package com.zennerel.manager.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.OnlinePackAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.UserPackResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.InteractionFragment;
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.recyclerview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 线上套餐
 */
public class MinePackOnlineFragment extends InteractionFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    /**
     * Key written by newInstance and read back by initData.
     */
    private static final String BUNDLE_USER_ID = "userId";
    @BindView(R.id.mine_pack_RvMain)
    RecyclerView minePackRvMain;
    @BindView(R.id.swipe_container)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.vary_content)
    LinearLayout llContainer;

    /**
     * 当前处于页面的哪种状态
     **/
    private int currentState = 0;
    /**
     * 用户ID
     **/
    private String mUserId;
    /**
     * 当前页码默认为1
     **/
    private int mPage = 1;
    /**
     * 没有更多数据时
     **/
    private boolean noMoreData;
    /**
     * Items shown: replaced by the response's own list on a first load or refresh, appended to on
     * load-more, and cleared on a -10010 first-load failure.
     */
    private List<UserPackResp> list = new ArrayList<>();
    /**
     * Read again on each getWeb call; when it is null no request is sent.
     */
    private LoginResp loginResp;
    private PullViewFooter pullViewFooter;
    private PullViewHeader pullViewHeader;
    private OnlinePackAdapter mOnlinePackAdapter;

    /**
     * The user id travels in the fragment arguments, which Android keeps when it recreates the
     * fragment.
     */
    public static MinePackOnlineFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        MinePackOnlineFragment minePackOnlineFragment = new MinePackOnlineFragment();
        bundle.putString(BUNDLE_USER_ID, userId);
        minePackOnlineFragment.setArguments(bundle);
        return minePackOnlineFragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_mine_pack_online);
        // initView and initData must run before getWeb, because the request needs mUserId and the
        // callback uses the adapter, the swipe layout and mVaryViewHelper. Results come through
        // the main-thread scheduler, so showLoadingView still runs before any response is handled.
        initView();
        initData();
        getWeb("" + mPage);
        mVaryViewHelper.showLoadingView();
    }

    /**
     * 初始化刷新和下拉加载
     */
    private void initPullView() {
        pullViewFooter = new PullViewFooter(mContext);
        pullViewHeader = new PullViewHeader(mContext);
        swipeRefreshLayout.setHeaderView(pullViewHeader);
        swipeRefreshLayout.setFooterView(pullViewFooter);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);
    }

    private void bingData(List<UserPackResp> list) {
        mOnlinePackAdapter.setNewData(list);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        minePackRvMain.setLayoutManager(linearLayoutManager);
        minePackRvMain.addItemDecoration(new SpaceItemDecoration(ABAppUtil.dip2px(getActivity(), 10.0F), 1));
        mOnlinePackAdapter = new OnlinePackAdapter(new ArrayList<UserPackResp>());
        minePackRvMain.setAdapter(mOnlinePackAdapter);
        initPullView();
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llContainer)
                .setEmptyView(inflater.inflate(R.layout.layout_empty_combo_service_view, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A retry is a fresh first load: page 1 and currentState 0, so a success
                        // shows the data or empty view. noMoreData is left as it is; only
                        // onRefresh clears it.
                        mPage = 1;
                        getWeb(mPage + "");
                        currentState = 0;
                        mVaryViewHelper.showLoadingView();
                        tellActivityToDoSomething(this);
                    }
                })
                .build();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // getArguments() returns null when no arguments were set, so this needs the fragment to
        // come from newInstance.
        mUserId = bundle.getString(BUNDLE_USER_ID);
    }

    /**
     * The String parameter shadows the int field mPage, so the error callback names the field
     * through the outer class. If getUserByCareerType returns null, nothing is sent and no
     * callback runs, so any loading view or spinner stays as the caller set it.
     */
    private void getWeb(String mPage) {
        loginResp = LoginController.getUserByCareerType();
        if (loginResp != null) {
            HttpUtil.getUserPack2(
                    LoginController.getBuserId() + "",
                    LoginController.getToken(),
                    LoginController.getMobile(),
                    mUserId,
                    loginResp.getBeautyId() + "",
                    "1",
                    mPage,
                    null,
                    null
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetSubscriber<BaseEntity<List<UserPackResp>>>() {
                        @Override
                        public void onSuccess(BaseEntity<List<UserPackResp>> data) {
                            List<UserPackResp> data2 = data.getData();
                            // currentState 0 means first load or retry, 1 pull-to-refresh and 2
                            // load-more; each value is set before its response arrives.
                            switch (currentState) {
                                case 0:
                                    if (data2 != null && data2.size() != 0) {
                                        list = data2;
                                        bingData(list);
                                        mVaryViewHelper.showDataView();
                                    } else {
                                        mVaryViewHelper.showEmptyView();
                                    }
                                    // falls through to the refresh handling
                                case 1:
                                    swipeRefreshLayout.setRefreshing(false);
                                    if (data2 != null && data2.size() != 0) {
                                        list = data2;
                                        bingData(list);
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                    break;
                                case 2:
                                    // Pages are appended and the whole list is rebound, e.g. two
                                    // pages of 10 give 20 items. An empty page only closes the
                                    // footer and does not set noMoreData.
                                    if (data2 != null && data2.size() != 0) {
                                        if (list != null) {
                                            list.addAll(data2);
                                            bingData(list);
                                        }
                                    }
                                    swipeRefreshLayout.setLoadMore(false);
                                    break;
                            }
                        }

                        @Override
                        public void onError(int code, String msg, BaseEntity<List<UserPackResp>> result) {
                            // Called once for every error: a failed load-more gives its page number
                            // back.
                            if (currentState == 2) {
                                // Example: onLoadMore moves mPage from 1 to 2, the request for "2"
                                // fails, mPage returns to 1, and the next load-more asks for page
                                // 2 again.
                                MinePackOnlineFragment.this.mPage--;
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg, BaseEntity<List<UserPackResp>> result) {
                            // Only code -10010 is handled; other codes leave the screen unchanged.
                            switch (code) {
                                case -10010:
                                    if (currentState == 0) {
                                        mVaryViewHelper.showEmptyView();
                                        list.clear();
                                    } else if (currentState == 1) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    } else if (currentState == 2) {
                                        // From here on, onLoadMore closes the footer without a
                                        // request and onPushDistance shows footer state 4, until
                                        // onRefresh resets the flag. Footer state 3 stays for 200
                                        // ms before load-more closes.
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
                            }
                        }

                        @Override
                        public void onNetworkError(int code, String msg, BaseEntity<List<UserPackResp>> result) {
                            // Only code -10020 is handled: a first load swaps to the error view,
                            // while refresh and load-more keep the shown list, show a toast and
                            // close their spinner.
                            switch (code) {
                                case -10020:
                                    if (currentState == 0) {
                                        mVaryViewHelper.showErrorView();
                                    } else if (currentState == 1) {
                                        T.showToastById(mContext, R.string.lose_network);
                                        swipeRefreshLayout.setRefreshing(false);
                                    } else if (currentState == 2) {
                                        T.showToastById(mContext, R.string.lose_network);
                                        swipeRefreshLayout.setLoadMore(false);
                                    }
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // Clearing noMoreData here is what lets load-more work again after the end was reached.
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
        if (enable) {
            pullViewHeader.setState(1);
        } else {
            pullViewHeader.setState(0);
        }

    }

    @Override
    public void onLoadMore() {
        // mPage is advanced before the request, e.g. 1 to 2, and onError gives it back if the
        // request fails. currentState is set after getWeb but still before the response, which is
        // posted to the main thread.
        if (noMoreData) {
            swipeRefreshLayout.setLoadMore(false);
        } else {
            pullViewFooter.setState(2);
            mPage++;
            getWeb(mPage + "");
            currentState = 2;
        }
    }

    @Override
    public void onPushDistance(int distance) {
        // Footer state 4 once noMoreData is set, 1 otherwise.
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
