/*
 * Shows a paged list of service projects for the stored user whose career type is 1, with pull to
 * refresh, push to load more, and a per-item toggle of the item's type through a confirm dialog.
 * initUserInfo fills the credentials that every request sends, and loadData sends page 1 and shows
 * the loading view. Before each list request, currentState is set to 0 (first load or retry),
 * STATE_ADD_RELATED (refresh) or STATE_CANCEL_RELATED (load more), and the callbacks in
 * sendRequest branch on it. An item tap goes through onAddOrCancelRelated, showAssignDialog and
 * sendHttpRequest, which writes the new type back into projectManageList.
 */
package com.zennerel.manager.ui.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.ProjectManageListAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.ProjectManageResp;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.TitleBar;
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

import core.base.log.T;
import core.base.utils.DialogUtil;
import core.base.utils.varyview.VaryViewHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PersonProjectManageActivity extends TitleBarActivity implements ProjectManageListAdapter.OnAddCancelOperationListener, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {


    /**
     * 当前页面状态
     */
    private static final int STATE_ADD_RELATED = 1;
    private static final int STATE_CANCEL_RELATED = 2;
    /**
     * Read by the callbacks of sendRequest: onSuccess uses the copy saved at send time, while
     * onFailure and onError read this field when the response arrives, so a newer action changes
     * how an older response's failure is handled.
     */
    private int currentState = 0;
    /**
     * 判断是否加载完毕
     */
    private boolean noMoreData;
    /**
     * 当前点击item位置
     */
    private int itemPosition;
    /**
     * 适配器
     */
    private ProjectManageListAdapter adapter;
    /**
     * 加载状态
     */
    private PullViewFooter pullViewFooter;
    /**
     * 刷新状态
     */
    private PullViewHeader pullViewHeader;
    /***控件*/
    @BindView(R.id.swipe_container)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Given a fresh adapter on every list change by bindDataToRecyclerView.
     */
    @BindView(R.id.rv_project_manage_list)
    protected RecyclerView rvProjectManageList;
    @BindView(R.id.vary_content)
    LinearLayout llVaryContent;
    /**
     * 用户权限
     */
    private int mCareerType;
    /**
     * These four credentials come from initUserInfo and stay null, with mCareerType 0, when no
     * stored user has career type 1; buserId is sent both as the caller and as the user whose
     * projects are listed.
     */
    private String buserId;
    private String token;
    private String mobile;
    private String beautyId;
    /**
     * 服务项目列表
     */
    private List<ProjectManageResp> projectManageList = new ArrayList<>();
    /**
     * 员工系统用户信息
     */
    private LoginResp loginResp;
    /**
     * 服务项目id
     */
    private String btId = "";
    /**
     * 页码
     */
    private int mPage = 1;
    /**
     * 每页数量
     */
    private int mNum = 10;

    /**
     * Starts the screen with no extras; the user data it needs comes from LoginController.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PersonProjectManageActivity.class);
        context.startActivity(starter);
    }

    /**
     * The back arrow sets RESULT_OK and finishes, the same as onBackPressed, so both ways back
     * return RESULT_OK.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        //初始化头部
        TitleBar titleBar = new TitleBar.Builder(this)
                .setTitle(R.string.title_project_manage)
                .build();
                titleBar.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //设置返回键
                        setResult(RESULT_OK);
                        finish();
                    }
                });
        //设置布局view
        setContentView(R.layout.activity_person_project_manage, titleBar);
        // initPullView uses the bound swipeRefreshLayout, so it comes after the layout is set; the
        // helper built next swaps llVaryContent with the empty, loading and error views, and its
        // refresh listener is the retry path.
        initPullView();
        //添加不同状态的view
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llVaryContent)
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry resets to page 1 and state 0 so the response is handled as a first
                        // load and can show the empty or data view; the literal "10" matches
                        // mNum's default.
                        mPage = 1;
                        currentState = 0;
                        sendRequest(buserId, token, mobile, beautyId, mCareerType + "", buserId, mPage + "", "10");
                        mVaryViewHelper.showLoadingView();
                    }
                })
                .build();

    }

    /**
     * 初始化向下拉和向上拉view
     */
    private void initPullView() {
        // Header and footer are kept in fields because the pull callbacks and the failure handler
        // set their state numbers later.
        pullViewFooter = new PullViewFooter(mContext);
        pullViewHeader = new PullViewHeader(mContext);
        //设置头部和底部
        swipeRefreshLayout.setHeaderView(pullViewHeader);
        swipeRefreshLayout.setFooterView(pullViewFooter);
        //设置监听器
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        initUserInfo();
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // Every entry is checked and each one with career type 1 overwrites the credentials, so
        // the last such entry wins; a null list leaves them all unset.
        List<LoginResp> userList = LoginController.getUserList();
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                        LoginResp loginResp = userList.get(i);
                       int careerType = Integer.valueOf(loginResp.getCareerType());
                    if (careerType == 1) {
                        mCareerType = careerType;
                        buserId = loginResp.getBuserId();
                        token = loginResp.getToken();
                        mobile = loginResp.getMobile();
                        beautyId = loginResp.getBeautyId();
                    }
            }

        }

    }

    /**
     * With the defaults this sends page "1" and num "10" with the career type as a string, for
     * example "1" after initUserInfo found a match; it needs the credentials from initUserInfo and
     * mVaryViewHelper from initViews.
     */
    @Override
    protected void loadData() {
        super.loadData();
        //发送网络请求
        String mPage1 = String.valueOf(mPage);
        String mNum1 = String.valueOf(mNum);
        String mCareerType1 = String.valueOf(mCareerType);
        sendRequest(buserId, token, mobile, beautyId, mCareerType1, buserId, mPage1, mNum1);
        //显示进度条中状态
        mVaryViewHelper.showLoadingView();
    }

    /**
     * 检索服务项目数据
     *
     * @param buserId
     * @param token
     * @param mobile
     * @param beautyId
     * @param careerType
     * @param retrieveBuserId
     * @param page
     * @param num
     */
    private void sendRequest(String buserId, String token, String mobile, String beautyId,
                             String careerType, String retrieveBuserId, String page, String num) {
        // Captured now because another pull can change currentState before this response arrives;
        // onError also compares it with currentState to decide whether to undo a page step.
        final int requestState = currentState;
        Observable<BaseEntity<List<ProjectManageResp>>> observable;
        observable = HttpUtil.getProjectManageList2(buserId, token, mobile, beautyId,
                careerType, retrieveBuserId, page, num);
        // Callbacks are delivered on the main thread because they change views and the adapter.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<ProjectManageResp>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<ProjectManageResp>> entity) {
                        try {
                            List<ProjectManageResp> data = entity.getData();
                            // The branch is chosen by the state saved when the request was sent.
                            switch (requestState) {
                                /**加载数据时*/
                                case 0:
                                    // An empty first page shows the empty view but leaves
                                    // projectManageList as it was.
                                    if (data == null || data.size() == 0) {
                                        mVaryViewHelper.showEmptyView();
                                    } else {
                                        // The field now refers to the response's own list, so a
                                        // later load more appends to that list.
                                        projectManageList = data;
                                        bindDataToRecyclerView(projectManageList);
                                        mVaryViewHelper.showDataView();
                                    }
                                    break;
                                /**数据刷新时*/
                                case 1:
                                    // A refresh that returns nothing keeps the old items on
                                    // screen; the refresh indicator is closed in either case.
                                    if (data != null && data.size() != 0) {
                                        projectManageList = data;
                                        bindDataToRecyclerView(projectManageList);
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                    break;
                                /**上拉加载更多*/
                                case 2:
                                    // Items are appended only if the screen is still in load-more
                                    // state when the response arrives. Example: with 10 items on
                                    // screen, page 2 returns 10, so the list grows to 20 and a new
                                    // adapter is bound; the indicator closes either way.
                                    if (data != null && data.size() != 0 && currentState == STATE_CANCEL_RELATED) {
                                        if (projectManageList != null) {
                                            projectManageList.addAll(data);
                                            bindDataToRecyclerView(projectManageList);
                                        }
                                    }
                                    swipeRefreshLayout.setLoadMore(false);
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mVaryViewHelper.showErrorView();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, BaseEntity<List<ProjectManageResp>> data) {
                        // Only code -10010 is handled here; any other code leaves the views and
                        // any open indicator unchanged.
                        switch (code) {
                            case -10010:
                                /**数据为空时，判断当前状态*/
                                if (currentState == 0) {
                                    // In the first-load state the empty view is shown and the
                                    // stored items are dropped.
                                    mVaryViewHelper.showEmptyView();
                                    projectManageList.clear();
                                    /**刷新数据时，判断当前状态*/
                                } else if (currentState == STATE_ADD_RELATED) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    /**加载更多数据时，判断当前状态*/
                                } else if (currentState == STATE_CANCEL_RELATED) {
                                    // In load-more state the footer is set to state 3, and
                                    // noMoreData stops onLoadMore from sending further requests;
                                    // the indicator is closed 200 ms later instead of at once.
                                    pullViewFooter.setState(3);
                                    noMoreData = true;
                                    //延迟执行
                                    swipeRefreshLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setLoadMore(false);
                                        }
                                    }, 200);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(int code, String msg, BaseEntity<List<ProjectManageResp>> data) {
                        // The page is stepped back only when both the request and the screen are
                        // in load-more state. Example: onLoadMore raises mPage from 2 to 3, this
                        // call fails, mPage returns to 2, and the next load more asks for page 3
                        // again.
                        if (requestState == STATE_CANCEL_RELATED && currentState == STATE_CANCEL_RELATED) {
                            mPage--;
                        }
                        // Only code -10020 gets feedback; for other codes the views and indicators
                        // are left as they are.
                        if (code == -10020) {
                            switch (currentState) {
                                /**加载数据时，判断当前状态*/
                                case 0:
                                    mVaryViewHelper.showErrorView();
                                    break;
                                /**刷新数据时，判断当前状态*/
                                case STATE_ADD_RELATED:
                                    T.showToastById(mContext, R.string.lose_network);
                                    swipeRefreshLayout.setRefreshing(false);
                                    break;
                                /**加载更多数据时，判断当前状态*/
                                case STATE_CANCEL_RELATED:
                                    T.showToastById(mContext, R.string.lose_network);
                                    swipeRefreshLayout.setLoadMore(false);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 绑定数据到view
     *
     * @param projectManageList
     */
    private void bindDataToRecyclerView(List<ProjectManageResp> projectManageList) {
        // A new adapter is made on every bind, and the layout manager is kept. Callers pass
        // projectManageList, because adapter positions are later used as indexes into that field.
        adapter = new ProjectManageListAdapter(mContext);
        // Each new adapter gets the list, setShowState(true) and this activity as listener, since
        // nothing carries over from the old one; swapAdapter with false then lets it take over the
        // current item views instead of removing and recycling them all.
        adapter.bindData(projectManageList);
        //设置展示状态
        adapter.setShowState(true);
        //设置关注或取消关注监听
        adapter.setAddCancelListener(this);
        //设置垂直布局
        if (rvProjectManageList.getLayoutManager() == null) {
            rvProjectManageList.setLayoutManager(new LinearLayoutManager(mContext));
        }
        //设置adapter
        rvProjectManageList.swapAdapter(adapter, false);
    }

    /**
     * 请求取消或者关注服务项目
     *
     * @param buserId    授权
     * @param token      授权
     * @param mobile     授权
     * @param beautyId   授权
     * @param serviceId  服务项目ID
     * @param careerType 用户类型
     * @param buserId1   目标ID
     * @param state      状态 1=关注 2=取消
     */
    private void sendHttpRequest(String buserId, String token, String mobile, String beautyId, String serviceId, String careerType, String buserId1, final String state) {
        // The tapped position is copied now, because a later tap overwrites itemPosition before
        // this response arrives.
        final int position = itemPosition;
        Observable<BaseEntity> observable;
        observable = HttpUtil.commitRelatedTechnician2(buserId, token, mobile, beautyId, serviceId, careerType, buserId1, state);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // Response code 1000 counts as success: the item's type becomes 1 when
                        // state was 1, and 2 otherwise. Example: an item of type 1 is tapped,
                        // state 2 is sent, the item becomes type 2, and the next tap on it offers
                        // state 1.
                        if (entity.getRespCode() == 1000) {
                            //刷新当前项
                            if (Integer.valueOf(state) == 1) {
                                projectManageList.get(position).type = 1;
                            } else {
                                projectManageList.get(position).type = 2;
                            }
                            // The whole list is redrawn rather than only the changed item.
                            adapter.notifyDataSetChanged();
                        } else {
                            T.showToast(mContext, "操作失败");
                        }
                    }

                    // API errors show the server's message as a toast, and the item is left
                    // unchanged.
                    @Override
                    public void onApiError(int code, String msg, BaseEntity data) {
                        T.showToast(mContext, msg);
                    }
                });
    }

    /**
     * 弹框
     *
     * @param msg       提示信息
     * @param serviceId 服务项目id
     * @param state     状态
     */
    private void showAssignDialog(String msg, final String serviceId, final int state) {
        // Confirm sends the request with the chosen state and closes the dialog; cancel only
        // closes it. Both close it through DialogUtil.getDialog, so that must return the dialog
        // just shown.
        DialogUtil.showConfirmDialog(mContext, msg, null, "确定", "取消", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendHttpRequest(buserId, token, mobile, beautyId, serviceId, String.valueOf(mCareerType), buserId, String.valueOf(state));
                DialogUtil.getDialog().dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getDialog().dismiss();
            }
        });
    }

    /**
     * 当点击关注或者取消关注时
     *
     * @param itemPosition
     */
    @Override
    public void onAddOrCancelRelated(int itemPosition) {
        // The position is saved for sendHttpRequest. An item of type 1 is offered state 2, and any
        // other type, including 2, is offered state 1.
        this.itemPosition = itemPosition;
        ProjectManageResp projectManageResp = projectManageList.get(itemPosition);
        if (projectManageResp.type == 1) {
            showAssignDialog(getString(R.string.text_cancel_related), projectManageResp.serviceId, 2);
        } else {
            showAssignDialog(getString(R.string.text_add_related), projectManageResp.serviceId, 1);
        }
    }

    /**
     * Finishing here with RESULT_OK gives the system back key the same result as the title bar
     * arrow.
     */
    @Override
    public void onBackPressed() {
        //设置返回键
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 刷新监听器
     */
    @Override
    public void onRefresh() {
        // A refresh starts again from page 1 and clears noMoreData, so load more can send requests
        // again after the end of the list was reached.
        mPage = 1;
        noMoreData = false;
        /**刷新加载动画*/
        pullViewHeader.setState(2);
        currentState = STATE_ADD_RELATED;
        /**发送网络请求*/
        sendRequest(buserId, token, mobile, beautyId, mCareerType + "", buserId, mPage + "", "10");
    }

    /**
     * 刷新距离
     *
     * @param distance
     */
    @Override
    public void onPullDistance(int distance) {

    }

    /**
     * 显示刷新状态
     *
     * @param enable
     */
    @Override
    public void onPullEnable(boolean enable) {
        // Only header states 0 and 1 are used here; onRefresh moves it to 2 once the refresh
        // starts.
        if (enable) {
            pullViewHeader.setState(1);
        } else {
            pullViewHeader.setState(0);
        }
    }

    /**
     * 加载更多监听
     */
    @Override
    public void onLoadMore() {
        // At the end of the list the indicator is closed at once and no request is sent. Otherwise
        // mPage is advanced before the request goes out, a failed load more steps it back, and only
        // onRefresh or the retry listener set it back to 1.
        if (noMoreData) {
            swipeRefreshLayout.setLoadMore(false);
        } else {
            /**加载更多动画*/
            pullViewFooter.setState(2);
            /**发送网络请求*/
            // The state is set before sending, because the response uses the state saved at send
            // time.
            currentState = STATE_CANCEL_RELATED;
            sendRequest(buserId, token, mobile, beautyId, mCareerType + "", buserId, ++mPage + "", "10");
        }
    }

    @Override
    public void onPushDistance(int distance) {

    }


    /**
     * 显示加载状态
     *
     * @param enable
     */
    @Override
    public void onPushEnable(boolean enable) {
        // The footer shows state 4 once noMoreData is set and state 1 otherwise; onLoadMore sets
        // 2, and the -10010 failure sets 3.
        if (noMoreData) {
            pullViewFooter.setState(4);
        } else {
            pullViewFooter.setState(1);
        }
    }
}
