/*
 * Shows the service projects of the signed-in beauty-salon account in a paged list, with
 * pull-to-refresh and push-to-load-more, and opens the technician screen for a chosen row.
 * initVariables picks the account credentials from the stored user list. loadData then fetches
 * page one, and the pull listeners fetch again, each setting currentState to mark which of three
 * modes the reply belongs to. The callbacks in sendRequest branch on that state: they replace or
 * append rows, switch the vary view between loading, data, empty and error, and stop the header or
 * footer animation. projectManageList is shared by the reply handlers, the adapter and the row
 * callbacks, so row positions index the list last bound.
 */
package com.zennerel.manager.ui.activity;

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
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

import core.base.log.T;
import core.base.utils.varyview.VaryViewHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * <p/>
 * 项目管理页面
 */

public class ProjectManageActivity extends TitleBarActivity implements ProjectManageListAdapter.OnRelatedOperationListener,
        SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    @BindView(R.id.rv_project_manage_list)
    protected RecyclerView rvProjectManageList;

    /**
     * Data view handed to the VaryViewHelper, which swaps it with the empty, loading and error
     * layouts.
     */
    @BindView(R.id.vary_content)
    LinearLayout llVaryContent;

    @BindView(R.id.swipe_container)

    SuperSwipeRefreshLayout swipeRefreshLayout;

    private PullViewFooter pullViewFooter;// 上拉控件
    private PullViewHeader pullViewHeader;// 下拉控件

    /**
     * Credentials of the salon account (career type 2), copied from the stored user list by
     * initUserInfo. They stay null if no such entry exists and are then sent as null with each
     * request.
     */
    private String buserId;
    private String token;
    private String mobile;
    private String btId;
    private String beautyId;// 美容院ID
    /**
     * Holds 2 once a salon entry is found, otherwise 0; it goes to the server as a string.
     */
    private int mCareerType;

    /**
     * 适配器
     **/
    private ProjectManageListAdapter adapter;

    /**
     * Rows currently shown. First load and refresh replace this reference with the response list,
     * while load more appends to it in place.
     */
    private List<ProjectManageResp> projectManageList = new ArrayList();
    /**
     * The callbacks read this when the reply arrives, not when the request is sent, so a mode set
     * after a request but before its reply changes how that reply is handled.
     */
    private int currentState = 0;// 0：首次加载，1：下拉刷新，2：上拉加载

    /**
     * One-based page. onLoadMore increments it before asking, and a failure in load-more mode
     * decrements it so the same page is asked for again; e.g. page 3 fails, mPage drops back to 2,
     * and the next push asks for 3 again.
     */
    private int mPage = 1;
    /**
     * Page size used by loadData; the refresh, retry and load-more paths pass the literal "10"
     * instead.
     */
    private int mNum = 10;

    /**
     * Set when load more gets -10010 and cleared by onRefresh. While it is true, a push only
     * closes the footer and sends no request.
     */
    private boolean noMoreData;// 是否全部加载完成

    /**
     * Starts the screen with no extras, since everything it needs is read from LoginController.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ProjectManageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setContentView(R.layout.activity_project_manage, R.string.title_project_manage);

        initPullView();

        // The retry on the error view restarts from page one in first-load mode, so its reply goes
        // through the same branch as loadData and can again show data, empty or error.
        mVaryViewHelper = new VaryViewHelper.Builder().setDataView(llVaryContent)
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPage = 1;
                        sendRequest(buserId, token, mobile, beautyId,
                                mCareerType + "", buserId, mPage + "", "10");

                        currentState = 0;
                        mVaryViewHelper.showLoadingView();
                    }
                }).build();

    }

    /**
     * Must run before any pull, because onPullEnable, onRefresh, onLoadMore and onPushDistance
     * call setState on these header and footer views.
     */
    private void initPullView() {
        pullViewFooter = new PullViewFooter(mContext);
        pullViewHeader = new PullViewHeader(mContext);
        swipeRefreshLayout.setHeaderView(pullViewHeader);
        swipeRefreshLayout.setFooterView(pullViewFooter);

        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        initUserInfo(); // 获取用户信息

    }

    //获取用户信息
    private void initUserInfo() {
        // Walks every stored account; type 1 entries are skipped and, if several have type 2, the
        // last one wins. Integer.valueOf throws NumberFormatException on a non-numeric career
        // type.
        List<LoginResp> userList = LoginController.getUserList();
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                LoginResp userData = userList.get(i);
                int careerType = Integer.valueOf(userData.getCareerType());
                switch (careerType) {
                    case 1: // 技师
                        break;
                    case 2: // 美容院
                        mCareerType = careerType;
                        buserId = userData.getBuserId();
                        token = userData.getToken();
                        mobile = userData.getMobile();
                        beautyId = userData.getBeautyId();
                        break;
                }
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Unlike the refresh paths, first load sends an empty eid. It does not set currentState,
        // so the reply is treated as a first load only while the state is still 0.
        String page = String.valueOf(mPage);
        String num = String.valueOf(mNum);
        String id = String.valueOf(mCareerType);

        sendRequest(buserId, token, mobile, beautyId, id, "", page, num);

        mVaryViewHelper.showLoadingView();
    }

    private void sendRequest(String buserId, String token, String mobile, String beautyId, String mCareerType, String eid, String page, String num) {

        // Replies are delivered on the Android main thread, so the handlers can touch views and
        // the shared list directly.
        HttpUtil.getProjectManageList2(buserId, token, mobile, beautyId, mCareerType, eid, page, num)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<ProjectManageResp>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<ProjectManageResp>> data) {

                        try {
                            List<ProjectManageResp> newList = data.getData();
                            // Example: a first load returning 10 rows binds them and shows the
                            // data view, and one returning no rows shows the empty view. A refresh
                            // returning no rows keeps the old rows and only stops the header.
                            switch (currentState) {
                                case 0:
                                    if (newList != null && newList.size() != 0) {
                                        projectManageList = newList;
                                        bindDataToRecyclerView(projectManageList);
                                        mVaryViewHelper.showDataView(); // 显示数据视图
                                    } else {
                                        mVaryViewHelper.showEmptyView(); // 显示空视图
                                    }
                                    break;
                                case 1:
                                    if (newList != null && newList.size() != 0) {
                                        projectManageList = newList;
                                        bindDataToRecyclerView(projectManageList);
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                    break;
                                case 2:
                                    // Appends to the list the adapter already holds and rebinds,
                                    // so 10 shown rows plus a page of 10 give 20.
                                    if (newList != null && newList.size() != 0 && projectManageList != null) {
                                        projectManageList.addAll(newList);
                                        bindDataToRecyclerView(projectManageList);
                                    }
                                    swipeRefreshLayout.setLoadMore(false);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mVaryViewHelper.showErrorView(); // 显示错误视图
                        }

                    }


                    @Override
                    public void onApiError(int respCode, String message, BaseEntity<List<ProjectManageResp>> baseEntity) {
                        // -10010 is handled as no rows. On first load it shows the empty view; on
                        // refresh it just stops the header. On load more it sets footer state 3
                        // and blocks further pushes through noMoreData.
                        switch (respCode) {
                            case -10010:
                                if (currentState == 0) {
                                    mVaryViewHelper.showEmptyView();
                                    projectManageList.clear();
                                } else if (currentState == 1) {
                                    swipeRefreshLayout.setRefreshing(false);
                                } else if (currentState == 2) {
                                    pullViewFooter.setState(3);
                                    noMoreData = true;
                                    // The footer closes after a 200 ms delay rather than at once,
                                    // so state 3 can show before it closes.
                                    swipeRefreshLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setLoadMore(false);
                                        }
                                    }, 200);
                                }
                                break;
                            case -10020:
                                // Handled in onFailure.
                                break;
                            default:
                                if (currentState == 0) {
                                    mVaryViewHelper.showErrorView();
                                } else if (currentState == 1) {
                                    swipeRefreshLayout.setRefreshing(false);
                                } else if (currentState == 2) {
                                    // Undoes the increment made in onLoadMore so the failed page
                                    // is requested again next time.
                                    mPage--;
                                    swipeRefreshLayout.setLoadMore(false);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int respCode, String errorMsg, BaseEntity<List<ProjectManageResp>> baseEntity) {
                        // Only -10020 is handled here; other failure codes leave the header,
                        // footer and vary view as they were.
                        switch (respCode) {
                            case -10020:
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
                                        mPage--;
                                        swipeRefreshLayout.setLoadMore(false);
                                        break;
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 绑定数据
     * <p/>
     * 到RecyclerView中
     *
     * @param projectManageList
     */
    private void bindDataToRecyclerView(List<ProjectManageResp> projectManageList) {
        //创建并设置Adapter
        // The adapter and layout manager are built on the first bind and reused after. Row
        // callbacks then pass positions that index this same list.
        if (adapter == null) {
            adapter = new ProjectManageListAdapter(mContext);
            adapter.bindData(projectManageList);
            adapter.setOnRelatedOperationListener(this);
            rvProjectManageList.setLayoutManager(new LinearLayoutManager(mContext)); // 设置垂直布局
            rvProjectManageList.setAdapter(adapter);
        } else {
            adapter.bindData(projectManageList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 跳转传值
     *
     * @param bundle
     * @param data
     * @return
     */
    private Bundle returnData(Bundle bundle, ProjectManageResp data) {

        // Puts the account credentials and the row's service fields into the bundle under fixed
        // keys; the caller adds "state".
        bundle.putString("buserId", buserId);
        bundle.putString("token", token);
        bundle.putString("mobile", mobile);
        bundle.putString("beautyId", beautyId);
        bundle.putString("careerType", mCareerType + "");

        bundle.putString("service_id", data.serviceId);
        bundle.putString("img", data.serviceCover);
        bundle.putString("project_name", data.serviceName);
        bundle.putString("discount_price", data.price);
        bundle.putString("original_price", data.originalPrice);
        return bundle;
    }

    @Override
    public void onRelatedTechnician(int position) {
        // Same as onCancelRelatedTechnician except for state 2 instead of 1. The position must lie
        // within the list last bound.
        ProjectManageResp data = projectManageList.get(position);
        Bundle bundle = new Bundle();// 定义一个Bundle对象，传递对象
        bundle = returnData(bundle, data);
        bundle.putInt("state", 2);
        toActivity(RelatedTechnicianActivity.class, bundle, false);
    }

    @Override
    public void onCancelRelatedTechnician(int position) {
        ProjectManageResp data = projectManageList.get(position);
        Bundle bundle = new Bundle();// 定义一个Bundle对象，传递对象
        bundle = returnData(bundle, data);
        bundle.putInt("state", 1);
        toActivity(RelatedTechnicianActivity.class, bundle, false);
    }

    @Override
    public void onRefresh() {
        // Resets paging and the end-of-list flag before the request, so a later push can load page
        // 2 again.
        mPage = 1;
        noMoreData = false;
        pullViewHeader.setState(2);

        currentState = 1;
        sendRequest(buserId, token, mobile, beautyId, mCareerType + "", buserId, mPage + "", "10");

    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {
        // Header state 1 when enable is true, 0 when it is false.
        if (enable) {
            pullViewHeader.setState(1);
        } else {
            pullViewHeader.setState(0);
        }

    }

    @Override
    public void onLoadMore() {
        // After the last page the footer is closed at once and nothing is sent. The state is set
        // after sendRequest, which still comes before the reply, since replies arrive later on the
        // main thread.
        if (noMoreData) {
            swipeRefreshLayout.setLoadMore(false);
        } else {
            pullViewFooter.setState(2);
            mPage++;
            sendRequest(buserId, token, mobile, beautyId, mCareerType + "", buserId, mPage + "", "10");
            currentState = 2;
        }
    }

    @Override
    public void onPushDistance(int distance) {
        // While the user pushes, the footer shows state 4 after the last page and 1 otherwise.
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
