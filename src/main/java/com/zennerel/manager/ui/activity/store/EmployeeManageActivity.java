/*
 * Shows the store's employees as a paged list with pull-to-refresh and load-more, and lets the
 * manager act on one employee through a bottom sheet. Credentials come from the logged-in account
 * whose career type is 2, and they feed every request and child screen. Each list request asks for
 * page `page` of `num` rows. Its callbacks end whichever gesture is running, then either replace
 * or append rows, or switch the screen between data, empty and error views. Tapping a row stores
 * that row's ids and position, opens the sheet and wires its state toggle; a successful toggle
 * writes the new state back into that row. A sticky refresh event received while the screen is
 * resumed reloads the list from page one.
 */
package com.zennerel.manager.ui.activity.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.EmployeeManageAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.EmployeeManageResp;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.RelatedProjectActivity;
import com.zennerel.manager.ui.activity.TechnicianInfoActivity;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.loading.LoadingCallback;
import com.zennerel.manager.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import core.base.log.T;
import core.base.networkhandle.EmptyCallback;
import core.base.networkhandle.RefreshDataFetchEvent;
import core.base.utils.varyview.VaryViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 员工管理界面
 */
public class EmployeeManageActivity extends TitleBarActivity implements OnLoadmoreListener, OnRefreshListener {

    /**
     * Employee state codes as they arrive in the row's state string: 1 means listed and 2 means
     * delisted. The toggle built in doEmployeeWork always sends the opposite code.
     */
    public static final int STATE_SHELVES = 1;  //上架
    public static final int STATE_SHELF = 2;    //下架

    @BindView(R.id.rv_employee_list)
    protected RecyclerView rvEmployeeList;  //员工列表
    @BindView(R.id.ll_container)
    protected LinearLayout llContainer;
    @BindView(R.id.vary_content)
    LinearLayout llVaryContent;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_classic)
    ClassicsHeader mClassicsHeader;
    /**
     * Root of the inflated bottom-sheet layout; doEmployeeWork looks up the toggle button inside
     * it on every row tap.
     */
    private View contentView;
    private Dialog bottomDialog;
    /**
     * Page number sent to the server, starting at 1. Load more increments it before requesting, a
     * refresh resets it to 1, and a -10020 failure during load more rolls it back.
     */
    private int page = 1;   //当前页数
    private int num = 10;   //每页显示条数
    /**
     * Credentials of the logged-in account, filled by initUserInfo and passed to every request and
     * child screen. They stay null if no stored login has career type 2.
     */
    private String buserId;
    private String token;
    /**
     * btId, mobile and btName describe the employee in the last tapped row; the bottom-sheet
     * actions read them at click time.
     */
    private String btId;
    private String beautyId;
    private String beautyMobile;
    private String mobile;
    private String careerType;
    private LoadService loadService; //加载中
    private EmployeeManageAdapter adapter;
    @NonNull
    private List<EmployeeManageResp> employeeManageList = new ArrayList<>();
    /**
     * Adapter index of the last tapped row, counted across all loaded pages;
     * sendChangeBtStateRequest copies it when a state change is sent.
     */
    private int itemPosition;
    private String btName;

    /**
     * Starts the screen with no extras, because all credentials are read from LoginController
     * instead of the intent.
     */
    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, EmployeeManageActivity.class));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TitleBar builder = new TitleBar.Builder(this)
                .setTitle(R.string.title_employee_manage)
                .build();
        // The title bar's back arrow and the system back button both set RESULT_OK before
        // finishing, so the calling screen gets the same result either way.
        builder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(R.layout.activity_employee_manage, builder);
        // Switches llVaryContent between the data, empty, loading and error layouts. The retry
        // listener reloads page one only when no pull-to-refresh is running, so two list requests
        // are not started at once.
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llVaryContent)
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!refreshLayout.isRefreshing()) {
                            requestData();
                            mVaryViewHelper.showLoadingView();
                        }
                    }
                })
                .build();

        // Load more starts only from an explicit pull-up, never from simply scrolling to the end
        // of the list.
        refreshLayout.setEnableAutoLoadmore(false);  //是否在列表滚动到底部时自动加载更多
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        //不显示上次刷新时间
        mClassicsHeader.setEnableLastTime(false);
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        // On first entry, the programmatic refresh triggers onRefresh, which sends the request for
        // page one. isFirstEnter is cleared by the first answer, whether a success or a -10020
        // failure.
        if (isFirstEnter) {
            refreshLayout.autoRefresh();
        }

        initBottomDialog();
        initLoadingView();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        initUserInfo();
        initAdapter();
    }

    private void initLoadingView() {
        // Registers a LoadSir overlay on this activity with loading and empty states, starting in
        // its success state so the content shows. The sticky refresh event switches it to loading,
        // and onFailure switches it back to success.
        loadService = new LoadSir.Builder()
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .setDefaultCallback(SuccessCallback.class)
                .build()
                .register(EmployeeManageActivity.this);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    /**
     * Scans every stored login and keeps the fields of the one whose career type is 2; if several
     * match, the last one in the list wins. Integer.valueOf throws NumberFormatException when the
     * career type is not a number.
     */
    private void initUserInfo() {
        List<LoginResp> userList = LoginController.getUserList();
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                LoginResp loginResp = userList.get(i);
                Integer integer = Integer.valueOf(loginResp.getCareerType());
                if (integer == 2) {
                    buserId = loginResp.getBuserId();
                    token = loginResp.getToken();
                    beautyMobile = loginResp.getMobile();
                    beautyId = loginResp.getBeautyId();
                }
            }
        }
    }

    /**
     * When isLoadMore is true the rows are appended after those already shown; otherwise they
     * replace them. The item click listener is set again on every bind, and it reads the clicked
     * row from the adapter's full data, not from this page.
     */
    private void bindDataToRecyclerView(List<EmployeeManageResp> employeeManageList, boolean isLoadMore) {
        if (isLoadMore) {
            adapter.addData(employeeManageList);
        } else {
            adapter.setNewData(employeeManageList);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemPosition = position;
                EmployeeManageResp employeeManageResp = (EmployeeManageResp) adapter.getData().get(position);
                btId = employeeManageResp.btId;
                mobile = employeeManageResp.mobile;
                btName = employeeManageResp.name;
                String state = employeeManageResp.state;
                // state must be a numeric string, because Integer.valueOf throws
                // NumberFormatException on anything else.
                int employeeState = Integer.valueOf(state).intValue();

                // The sheet is opened, and its toggle configured for this row's state, only while
                // the sheet is not already visible.
                if(bottomDialog != null && !bottomDialog.isShowing()) {
                    bottomDialog.show();
                    doEmployeeWork(employeeState);
                }
            }
        });

        adapter.notifyDataSetChanged();
    }

    /**
     * rvEmployeeList must already be bound by ButterKnife when this runs, because it is used
     * directly.
     */
    private void initAdapter() {
        adapter = new EmployeeManageAdapter(mContext);
        rvEmployeeList.setLayoutManager(new LinearLayoutManager(mContext));
        rvEmployeeList.setAdapter(adapter);
    }

    /**
     * 1.初始化底部弹出对话框
     */
    private void initBottomDialog() {
        // The sheet is built once and reused for every row, and its actions read the row fields
        // when clicked, not when the sheet opens.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        contentView = LayoutInflater.from(this).inflate(R.layout.layout_employee_option, null);
        bottomDialog.setContentView(contentView);

        // 2.设置监听器
        initLayoutViewAndClickListener(contentView);

        // Stretches the sheet to the full screen width and pins it to the bottom. The layout
        // params are read after setContentView has attached the view to the dialog window.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * 2.初始化控件并绑定监听器
     */
    private void initLayoutViewAndClickListener(View view) {
        // Opens the tapped employee's profile with the employee's own mobile under the key mobile.
        // The two actions below put the account's beautyMobile under that same key.
        TextView tvBeauticianInfo = ButterKnife.findById(view, R.id.tv_beautician_info); //技师信息
        tvBeauticianInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("buserId", buserId);
                bundle.putString("token", token);
                bundle.putString("beautyId", beautyId);
                bundle.putString("btId", btId);
                bundle.putString("mobile", mobile);
                toActivity(TechnicianInfoActivity.class, bundle, false);
                dismissBottomDialog();
            }
        });

        TextView tvProjectAssociate = ButterKnife.findById(view, R.id.tv_project_associate); //项目关联
        tvProjectAssociate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("buserId", buserId);
                bundle.putString("token", token);
                bundle.putString("mobile", beautyMobile);
                bundle.putString("beautyId", beautyId);
                bundle.putSerializable("btId", btId);
                toActivity(RelatedProjectActivity.class, bundle, false);
                dismissBottomDialog();
            }
        });

        // Opens the user-assignment screen for this employee, passing the employee's name as
        // btName along with the ids.
        TextView tvAppointUser = ButterKnife.findById(view, R.id.tv_appoint_user);
        tvAppointUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("buserId", buserId);
                bundle.putString("token", token);
                bundle.putString("mobile", beautyMobile);
                bundle.putString("beautyId", beautyId);
                bundle.putString("btName", btName);
                bundle.putString("btId", btId);
                toActivity(AssignUsersActivity.class, bundle, false);

                dismissBottomDialog();
            }
        });
    }

    /**
     * Relabels and rewires the shared toggle each time a row is tapped: a listed employee (1) gets
     * a delist option that sends 2, and a delisted one (2) gets a list option that sends 1. For
     * example, a row with state "1" shows 下架, and clicking it sends state "2" for the stored btId
     * and then closes the sheet.
     */
    private void doEmployeeWork(int employeeState) {
        TextView tvOptionEmployee = (TextView) ButterKnife.findById(contentView,R.id.tv_option_employee);
        //state 1=上架，2=下架
        if (employeeState == STATE_SHELVES) {
            tvOptionEmployee.setText("下架");
            tvOptionEmployee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendChangeBtStateRequest(buserId, token, beautyMobile, beautyId, btId, String.valueOf(STATE_SHELF));
                    dismissBottomDialog();
                }
            });
        } else if(employeeState == STATE_SHELF) {
            tvOptionEmployee.setText("上架");
            tvOptionEmployee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendChangeBtStateRequest(buserId, token, beautyMobile, beautyId, btId, String.valueOf(STATE_SHELVES));
                    dismissBottomDialog();
                }
            });
        }
    }

    /**
     * Checks visibility first, so calling it while the sheet is already closed does nothing.
     */
    private void dismissBottomDialog() {
        if(bottomDialog != null && bottomDialog.isShowing()){
            bottomDialog.dismiss();
        }
    }

    /**
     * Fetches page `page` with `num` rows per page using the stored credentials, with callbacks
     * delivered on the main thread. Each callback picks its branch by whether the refresh layout
     * is refreshing, loading more, or idle, as in a first load or a retry.
     */
    private void sendEmployeeManageListRequest() {
        HttpUtil.getEmployeeManageList2(buserId,token, beautyMobile, beautyId, String.valueOf(page), String.valueOf(num))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<EmployeeManageResp>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<EmployeeManageResp>> employeeManageResp) {
                        // The first answer ends first-entry mode, so later -10020 failures show a
                        // toast or the error view instead of taking the first-entry path.
                        if (isFirstEnter) {
                            isFirstEnter = false;
                        }
                        try {
                            // The field holds only this page; bindDataToRecyclerView receives this
                            // same page, not the accumulated list.
                            employeeManageList = employeeManageResp.getData();
                            // A null or empty page ends the running gesture. Outside load more it
                            // shows the empty view.
                            if (employeeManageList == null || employeeManageList.size() == 0) {
                                if (refreshLayout.isLoading()) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    if (refreshLayout.isRefreshing()) {
                                        refreshLayout.finishRefresh();
                                    }
                                    mVaryViewHelper.showEmptyView();
                                }
                            } else {
                                // A refresh replaces the rows, removes the end-of-list footer that
                                // a -10010 answer may have added during load more, and turns load
                                // more back on.
                                if (refreshLayout.isRefreshing()) { //下拉刷新
                                    refreshLayout.finishRefresh();
                                    bindDataToRecyclerView(employeeManageList, false);
                                    adapter.removeAllFooterView();
                                    refreshLayout.setEnableLoadmore(true);
                                } else if (refreshLayout.isLoading()) { //上拉加载
                                    refreshLayout.finishLoadmore();
                                    bindDataToRecyclerView(employeeManageList, true);
                                } else {
                                    mVaryViewHelper.showDataView();
                                    bindDataToRecyclerView(employeeManageList, false);
                                    refreshLayout.setEnableLoadmore(true);
                                }
                            }
                        }catch (Exception e) {
                            // Any exception while binding shows the error view instead of escaping
                            // the callback.
                            e.printStackTrace();
                            mVaryViewHelper.showErrorView();
                        }
                    }
                    @Override
                    public void onApiError(int code, String message, BaseEntity<List<EmployeeManageResp>> homeNewsInfo) {
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadmore();
                        }
                        // -10010 means the server has no rows for this request. During load more,
                        // for example after asking for page 3, it adds the end-of-list footer and
                        // disables load more until the next refresh. On a refresh or an idle load
                        // it shows the empty view.
                        switch (code) {
                            case -10010:    //列表信息为空
                                if (refreshLayout.isRefreshing()) {  //刷新
                                    refreshLayout.finishRefresh();
                                    mVaryViewHelper.showEmptyView();
                                } else if (refreshLayout.isLoading()) { //加载
                                    refreshLayout.finishLoadmore();
                                    adapter.setFooterView(getFootView());
                                    refreshLayout.setEnableLoadmore(false);
                                } else {
                                    mVaryViewHelper.showEmptyView();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    @Override
                    public void onFailure(int code, String message, BaseEntity<List<EmployeeManageResp>> data) {
                        // Called after every answer, success included: the answer ends the loading state.
                        loadService.showSuccess();
                        // -10020 is handled as a lost connection; for any other failure code the
                        // overlay is simply reset to its success state.
                        if (code == -10020) {
                            // A failure on first entry shows the full error view, whose retry
                            // listener reloads page one.
                            if (isFirstEnter) {
                                isFirstEnter = false;
                                refreshLayout.finishRefresh();
                                mVaryViewHelper.showErrorView();
                            } else if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                                T.showToast(mContext, getResources().getString(R.string.lose_network));
                            } else if (refreshLayout.isLoading()) {
                                refreshLayout.finishLoadmore();
                                // Trace: page 2 is loaded and pulling up makes it 3. A -10020
                                // answer drops it back to 2, so the next pull-up asks for page 3
                                // again.
                                page--;
                                T.showToast(mContext, getResources().getString(R.string.lose_network));
                            } else {
                                mVaryViewHelper.showErrorView();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the new state for btId; the parameters shadow the fields of the same names.
     * itemPosition is copied into a final local, so a later tap, which changes the field, cannot
     * redirect this update to another row.
     */
    private void sendChangeBtStateRequest(String buserId, String token, String mobile,String beautyId, String btId, String state) {
        final int position = itemPosition;
        HttpUtil.changeBtState2(buserId, token, mobile,beautyId, btId, state)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity dataObjectVoBaseEntity) {
                        // position indexes the adapter's whole list, not only the last loaded page
                        ((EmployeeManageResp) adapter.getData().get(position)).state = state;
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onApiError(int code, String message, BaseEntity dataObjectVoBaseEntity) {
                        // An API error only shows the server's message, and the row keeps its old
                        // state.
                        T.showToast(mContext, message);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }


    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Increments first so the request asks for the next page; a -10020 failure undoes the
        // increment.
        page++;
        sendEmployeeManageListRequest();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestData();
    }

    /**
     * Restarts paging from page one; pull-to-refresh, the retry view and the sticky refresh event
     * all call it.
     */
    public void requestData(){
        page = 1;
        sendEmployeeManageListRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the screen is resumed, so events are handled only in the
        // foreground. A sticky RefreshDataFetchEvent posted while paused is delivered at the next
        // register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshDataFetchEvent event) {
        // Removing the sticky event stops it from being delivered again on the next onResume,
        // which would reload the list once more.
        EventBus.getDefault().removeStickyEvent(event);
        loadService.showCallback(LoadingCallback.class);
        requestData();
    }
}
