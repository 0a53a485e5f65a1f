/*
 * Shows a paged list of customer comments between the startTime and endTime passed in the
 * arguments, with pull-to-refresh and push-to-load-more. Every request goes through
 * fetchCommentManageData, which sends the logged-in user's session, a level filter, a beauty id
 * and a page number. The shared currentState field (0 first load, 1 refresh, 2 load more) decides
 * how each reply changes the shared list, the adapter and the visible state. mPage and noMoreData
 * track paging: refresh and update reset both, loadData resets the page, load more advances it,
 * and an empty load-more reply sets noMoreData.
 */
package com.zennerel.manager.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.CheckCommentAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.CommentManageBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.BasicFragment;
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

import core.base.log.T;
import core.base.utils.varyview.VaryViewHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CheckCommentFragment extends BasicFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    @BindView(R.id.lv_check_comment)
    ListView lvCheckComment;
    @BindView(R.id.swipe_container)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.vary_content)
    LinearLayout llContainer;

    private PullViewFooter pullViewFooter;
    private PullViewHeader pullViewHeader;
    // 0: 首次加载, 1: 下拉刷新, 2: 加载更多
    private int currentState = 0;
    /**
     * The page number is sent as text and starts at 1. onLoadMore raises it before sending, and a
     * load-more API error lowers it again.
     */
    private int mPage = 1;
    private String startTime;
    private String endTime;
    private static int DEFAULT_COUNT = 10;

    CheckCommentAdapter checkCommentAdapter;

    private LoginResp mLoginResp;
    /**
     * Set when a load-more reply is empty and cleared by onRefresh and update. While it is true,
     * onLoadMore ends at once and the footer shows state 4.
     */
    private boolean noMoreData;

    /**
     * The same list instance backs the adapter. First load and refresh clear and refill it, and
     * load more appends to it.
     */
    private List<CommentManageBean.CommentDetailBean> list = new ArrayList<>();
    /**
     * The beauty-id filter, empty until loadData sees career type 1 or setBtId is called. satisfy
     * is the level filter, empty until setSatisfy is called.
     */
    private String btId = "";
    private String satisfy = "";

    public static CheckCommentFragment newInstance(final Bundle bundle) {
        CheckCommentFragment checkCommentFragment = new CheckCommentFragment();
        checkCommentFragment.setArguments(bundle);
        return checkCommentFragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_check_comment);
        // The arguments bundle must be present. startTime and endTime are read once here and sent
        // unchanged with every request.
        Bundle bundle = getArguments();
        startTime = bundle.getString("startTime");
        endTime = bundle.getString("endTime");
        setupUI();
    }

    private void setupUI() {
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llContainer)
                .setEmptyView(inflater.inflate(R.layout.layout_empty_comment_view,null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view,null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view,null))
                .build();
        // initViews must run before loadData, because the reply handler uses the adapter, the
        // header and the footer that it creates.
        initViews();
        loadData();
    }

    private void loadData() {
        mPage = 1;
        // Without a logged-in user, no request is sent and no view switch happens.
        // fetchCommentManageData depends on mLoginResp being set here.
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp != null) {
            // For career type 1 the user's own buserId becomes the beauty filter; otherwise btId
            // keeps whatever value it already had.
            if (LoginController.getCareerType() == 1) {
                btId = mLoginResp.getBuserId();
            }
            fetchCommentManageData(2, satisfy, btId, mPage+"");
            currentState = 0;
            mVaryViewHelper.showLoadingView();
        }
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
     * mLoginResp must already be set by loadData, because its fields are read here without a null
     * check. pageSize and page are converted to text before sending.
     */
    private void fetchCommentManageData(int pageSize, String levelId, String beautyId, String page) {


        HttpUtil.getCommentManageData2(
                mLoginResp.getBuserId(),
                mLoginResp.getToken(),
                mLoginResp.getMobile(),
                mLoginResp.getCareerType(),
                pageSize+"",
                mLoginResp.getBeautyId(),
                levelId+"",
                beautyId,
                page+"",
                startTime,
                endTime
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<CommentManageBean>>() {
            @Override
            public void onSuccess(BaseEntity<CommentManageBean> data) {
                CommentManageBean commentManageBean = data.getData();
                    {
                        // A null body and a null or empty list are both handled as an empty page.
                        List<CommentManageBean.CommentDetailBean> commentDetailBeanList = commentManageBean != null ? commentManageBean.getList() : null;
                        if (commentDetailBeanList == null || commentDetailBeanList.size() == 0) {
                            // With an empty page, first load and refresh show the empty view. Load
                            // more instead marks the footer with state 3, sets noMoreData and ends
                            // loading 200 ms later, so state 3 stays visible for that time.
                            switch (currentState) {
                                case 0:
                                    mVaryViewHelper.showEmptyView();
                                    break;
                                case 1:
                                    mVaryViewHelper.showEmptyView();
                                    swipeRefreshLayout.setRefreshing(false);
                                    break;
                                case 2:
                                    pullViewFooter.setState(3);
                                    noMoreData = true;
                                    swipeRefreshLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setLoadMore(false);
                                        }
                                    }, 200);
                                    break;
                            }
                        } else {
                            // With data, first load and refresh replace the list contents, while
                            // load more appends the new page to the end.
                            switch (currentState) {
                                case 0:
                                    list.clear();
                                    list.addAll(commentDetailBeanList);
                                    checkCommentAdapter.notifyDataSetChanged();
                                    mVaryViewHelper.showDataView();
                                    break;
                                case 1:
                                    list.clear();
                                    list.addAll(commentDetailBeanList);
                                    checkCommentAdapter.notifyDataSetChanged();
                                    swipeRefreshLayout.setRefreshing(false);
                                    break;
                                case 2:
                                    list.addAll(commentDetailBeanList);
                                    checkCommentAdapter.notifyDataSetChanged();
                                    swipeRefreshLayout.setLoadMore(false);
                                    break;
                            }
                        }
                    }
            }

                @Override
                public void onApiError(int err, String errmsg, BaseEntity<CommentManageBean> data) {
                    // Every API error shows its message as a toast before the state-specific
                    // handling.
                    T.showToast(mContext, errmsg);
                    switch (currentState) {
                        case 0:
                            mVaryViewHelper.showEmptyView();
                            break;
                        case 1:
                            swipeRefreshLayout.setRefreshing(false);
                            break;
                        case 2:
                            // Undoes the increment made in onLoadMore so the same page is asked
                            // for again. If page 3 fails, mPage returns to 2 and the next load
                            // more sends 3.
                            mPage--;
                            swipeRefreshLayout.setLoadMore(false);
                            break;
                    }
                }
            });
    }

    private void initViews() {
        // The adapter holds the shared list itself, so changing list and calling
        // notifyDataSetChanged is enough to redraw.
        checkCommentAdapter = new CheckCommentAdapter(mContext, list, R.layout.item_lv_check_comment);
        lvCheckComment.setAdapter(checkCommentAdapter);

        initPullView();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts paging at page 1 and clears noMoreData so load more works again.
        mPage = 1;
        noMoreData = false;
        pullViewHeader.setState(2);
        // 刷新数据的网络请求
        currentState = 1;
        fetchCommentManageData(2, satisfy, btId, mPage+"");
    }

    @Override
    public void onPullDistance(int distance) {
        // 可以根据当前下拉的距离更新下拉刷新箭头的角度
    }

    @Override
    public void onPullEnable(boolean enable) {
        if (enable) {
            // The header shows state 1 while the enable flag is true and state 0 otherwise.
            pullViewHeader.setState(1);
        } else {
            pullViewHeader.setState(0);
        }
    }

    @Override
    public void onLoadMore() {
        if (noMoreData) {
            // When noMoreData is set, load more ends right away and no request is sent.
            swipeRefreshLayout.setLoadMore(false);
        } else {
            pullViewFooter.setState(2);
            Log.i("Result", "--------------->mPage="+mPage);
            // 加载更多的网络请求
            fetchCommentManageData(2, satisfy, btId, ++mPage+"");
            currentState = 2;
        }
    }

    @Override
    public void onPushDistance(int distance) {
    }

    @Override
    public void onPushEnable(boolean enable) {
        // The footer shows state 4 after the last page was reached and state 1 otherwise.
        if (noMoreData) {
            pullViewFooter.setState(4);
        } else {
            pullViewFooter.setState(1);
        }
    }

    /**
     * Restarts at page 1 as a first load using the given filters, but does not store them. Later
     * refresh and load-more calls use the satisfy and btId fields, so callers set those through
     * the setters to keep the same filter. mLoginResp must already be set by loadData.
     */
    public void update(String satisfy, String beautyId) {
        mPage = 1;
        noMoreData = false;
        fetchCommentManageData(2, satisfy, beautyId, mPage+"");
        currentState = 0;

    }

    public String getBtId() {
        return btId;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public String getSatisfy() {
        return satisfy;
    }

    public void setSatisfy(String satisfy) {
        this.satisfy = satisfy;
    }
}
