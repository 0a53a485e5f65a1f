/*
 * Shows the comments still waiting for a reply in a paged list with pull-to-refresh and
 * push-to-load-more. Every request goes through fetchCommentManageData, which always asks for
 * comment type 1 for the logged-in user within the startTime/endTime window taken from the
 * fragment arguments. Its callback branches on currentState to replace the list, append to it, or
 * show the empty or error view. loadData, onRefresh, onLoadMore and update set mPage, noMoreData
 * and currentState around each request. Tapping reply on a row opens ReplyCommentActivity.
 */
package com.zennerel.manager.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.WaittingReplyAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.CommentHeaderBlock;
import com.zennerel.manager.model.CommentManageBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.ReplyCommentActivity;
import com.zennerel.manager.ui.base.BasicFragment;
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

import core.base.log.T;
import core.base.utils.varyview.VaryViewHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 评论管理 - 待回复
 */
public class WaittingReplayFragment extends BasicFragment implements WaittingReplyAdapter.onReplyButtonClick, SuperSwipeRefreshLayout.OnPullRefreshListener,
        SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    /**
     * These three views are assigned by WaittingReplayFragment_ViewBinding and must be bound
     * before setupUI runs, because setupUI uses all three.
     */
    @BindView(R.id.lv_waitting_comment) ListView lvWaittingComment;
    @BindView(R.id.swipe_container) SuperSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.vary_content) LinearLayout llContainer;
    /**
     * The adapter is built over the same list instance the callback edits in place, so it needs
     * notifyDataSetChanged after every change.
     */
    WaittingReplyAdapter waittingReplyAdapter;

    private static int DEFAULT_COUNT = 10;
    private PullViewFooter pullViewFooter;
    private PullViewHeader pullViewHeader;
    /**
     * Set when a load-more page comes back empty, which makes further load-more calls close the
     * footer without sending a request. Only onRefresh and update clear it.
     */
    private boolean noMoreData;
    private int currentState = 0; //0初次加载 1下来刷新 2上拉加载
    /**
     * The last page that was actually received. onLoadMore asks for mPage + 1 and only the
     * successful append moves it forward, so a failed or empty load-more leaves it unchanged.
     */
    private int mPage = 1;
    private LoginResp mLoginResp;
    /**
     * The callback clears and refills this instance rather than replacing it, because the adapter
     * holds this reference.
     */
    private List<CommentManageBean.CommentDetailBean> list = new ArrayList<>();
    /**
     * Sent as the technician filter. It stays empty unless the user's career type is 1, in which
     * case loadData fills it with the user's own id.
     */
    private String btId = "";
    private String satisfy = "";
    /**
     * startTime and endTime are read once in onCreateView and sent unchanged with every request,
     * so changing the window needs a new fragment.
     */
    private String startTime;
    private String endTime;

    public static WaittingReplayFragment newInstance(Bundle args) {
        WaittingReplayFragment fragment = new WaittingReplayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_waitting_replay);
        // getArguments must not be null here, which newInstance guarantees. A missing key leaves
        // the value null, and that null is passed to the request.
        startTime = getArguments().getString("startTime");
        endTime = getArguments().getString("endTime");
        setupUI();
    }

    private void setupUI(){
        // Must be built before loadData, because loadData calls showLoadingView and the callback
        // switches between these views.
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llContainer)
                .setEmptyView(inflater.inflate(R.layout.layout_empty_comment_view, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .build();

        // The adapter and the pull views are created before the first request, since the callback
        // uses waittingReplyAdapter and pullViewFooter.
        initViews();
        loadData();
    }

    /**
     * 获取评论管理信息
     */
    private void loadData(){
        mPage = 1;
        // Without a logged-in user nothing is requested and the view is left as it is.
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp != null){
            // For career type 1 the list is limited to the user's own comments. Other career types
            // keep whatever btId holds (empty unless setBtId was called).
            if (LoginController.getCareerType() == 1) {
                btId = mLoginResp.getBuserId();
            }
            fetchCommentManageData(1, satisfy, btId, "" + mPage);
            // The result reaches the callback through the main-thread scheduler, so the state set
            // here is what the callback reads when it runs.
            currentState = 0;
            mVaryViewHelper.showLoadingView();
        }
    }

    /**
     * 初始化下拉刷新，加载更多控件
     */
    private void initPullView() {
        pullViewFooter = new PullViewFooter(mContext);
        pullViewHeader = new PullViewHeader(mContext);
        swipeRefreshLayout.setHeaderView(pullViewHeader);
        swipeRefreshLayout.setFooterView(pullViewFooter);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);
    }

    /**
     * 获取评论管理数据
     *
     * @param type    评论类型 (1 待回复)
     * @param satisfy 满意度筛选
     * @param btId    根据技师id搜索
     * @param page    第几页
     */
    private void fetchCommentManageData(int type, String satisfy, String btId, String page) {
        // All values are sent as strings. Concatenating with "" turns a null satisfy into the text
        // "null".
        HttpUtil.getCommentManageData2(mLoginResp.getBuserId(), mLoginResp.getToken(), mLoginResp.getMobile(), mLoginResp.getCareerType(),
                "" + type, mLoginResp.getBeautyId(), "" + satisfy, btId, "" + page, startTime, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<CommentManageBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<CommentManageBean> bean) {
                        CommentManageBean commentManageBean = bean.getData();
                        {
                            // This local list hides the field of the same name, so the field is
                            // reached through WaittingReplayFragment.this.list below. A null data
                            // object counts as an empty page.
                            List<CommentManageBean.CommentDetailBean> list = commentManageBean != null ? commentManageBean.getList() : null;
                            if(list == null || list.size() == 0) {
                                /**
                                 * 数据为空
                                 */
                                switch (currentState) {
                                    // With an empty first load or refresh, the empty view replaces
                                    // everything and the old rows stay in the list behind it.
                                    case 0:
                                        mVaryViewHelper.showEmptyView();
                                        break;
                                    case 1:
                                        mVaryViewHelper.showEmptyView();
                                        swipeRefreshLayout.setRefreshing(false);
                                        break;
                                    // An empty load-more keeps the rows already shown, marks the
                                    // end of data, and closes the footer 200 ms later.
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
                                /**
                                 * 数据不为空
                                 */
                                switch (currentState) {
                                    // The first load and a refresh replace the rows. Only
                                    // load-more appends.
                                    case 0:
                                        WaittingReplayFragment.this.list.clear();
                                        WaittingReplayFragment.this.list.addAll(list);
                                        waittingReplyAdapter.notifyDataSetChanged();
                                        mVaryViewHelper.showDataView();
                                        break;
                                    case 1:
                                        WaittingReplayFragment.this.list.clear();
                                        WaittingReplayFragment.this.list.addAll(list);
                                        waittingReplyAdapter.notifyDataSetChanged();
                                        mVaryViewHelper.showDataView();
                                        swipeRefreshLayout.setRefreshing(false);
                                        break;
                                    case 2:
                                        // mPage advances only here. For example, with mPage 1 a
                                        // load-more requests page 2, and mPage becomes 2 only when
                                        // that page arrives with rows, so the next request is for
                                        // page 3.
                                        mPage++;
                                        WaittingReplayFragment.this.list.addAll(list);
                                        waittingReplyAdapter.notifyDataSetChanged();
                                        swipeRefreshLayout.setLoadMore(false);
                                        break;
                                }
                            }

                        }
                    }
                    // Shows the server message. Only the first load switches to the error view; a
                    // failed refresh or load-more just stops its indicator and keeps the rows.
                    // mPage is unchanged, so the next load-more asks for the same page again.
                    @Override
                    public void onApiError(int errCode, String errMsg, BaseEntity<CommentManageBean> bean) {
                        T.showToast(mContext, errMsg);
                        switch (currentState) {
                            case 0:
                                mVaryViewHelper.showErrorView();
                                break;
                            case 1:
                                swipeRefreshLayout.setRefreshing(false);
                                break;
                            case 2:
                                swipeRefreshLayout.setLoadMore(false);
                                break;
                        }
                    }
                });
    }

    private void initViews(){
        // Each row's reply button calls back into onReply on this fragment.
        waittingReplyAdapter = new WaittingReplyAdapter(mContext, list, R.layout.item_lv_replay_comment);
        waittingReplyAdapter.setOnReplyButtonClick(this);
        lvWaittingComment.setAdapter(waittingReplyAdapter);
        initPullView();
    }

    /**
     * 获取评论管理下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resets paging and noMoreData so load-more works again after the end of data was reached.
        // State 1 makes the callback replace the list and stop the refresh spinner.
        mPage = 1;
        noMoreData = false;
        pullViewHeader.setState(2);
        currentState = 1;
        fetchCommentManageData(1, satisfy, btId, "" + mPage);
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

    /**
     * 获取评论管理下来加载更多
     */
    @Override
    public void onLoadMore() {
        // Once an empty page has been seen, no request is sent and the footer is simply closed.
        if (noMoreData) {
            swipeRefreshLayout.setLoadMore(false);
        } else {
            pullViewFooter.setState(2);
            Log.i("Result", "--------------->mPage=" + mPage);
            // This requests the next page; mPage moves to it only when that page arrives. For
            // example, after the first load mPage is 1, so this requests page 2.
            fetchCommentManageData(1, satisfy, btId, "" + (mPage + 1));
            // State 2 makes the callback append the page and advance mPage.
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
     * 搜索应用
     *
     * @param satisfy 满意度筛选
     * @param btId    技师id
     */
    public void update(String satisfy, String btId) {
        // Searches with the given filters but does not store them, so callers also call setSatisfy
        // and setBtId for refresh and load-more to use the same filters. State 0 makes a non-empty
        // result replace the rows and an empty one show the empty view.
        mPage = 1;
        noMoreData = false;
        fetchCommentManageData(1, satisfy, btId, "" + mPage);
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

    @Override
    public void onReply(String tip, String tip1, CommentHeaderBlock commentHeaderBlock) {
        Intent intent = new Intent(mContext, ReplyCommentActivity.class);
        intent.putExtra("type", tip);
        intent.putExtra("order_id", tip1);
        intent.putExtra("comment_header_block", commentHeaderBlock);
        ((Activity) mContext).startActivityForResult(intent,
                getResources().getInteger(R.integer.reply_comment_activity));
    }
}
