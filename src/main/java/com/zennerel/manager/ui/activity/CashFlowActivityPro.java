/*
 * Shows the logged-in user's cash-flow records as a paged list, with a totals header above them.
 * The records come from HttpUtil.getCashFlow2 and the header from HttpUtil.getTotalCashFlow2.
 * Every reload passes both calls the same five filter strings: payway, timeType, timeStepstart,
 * timeStepend and btId. Those strings are fields, and several controls write to them: a pay-type
 * popup (career type 1), a side drawer with technician, time and pay-way sublists (other career
 * types), the period-picker result, the error view's retry and pull-to-refresh. currentState tells
 * loadData's callbacks whether to replace the list, finish a refresh or append a page, so each
 * trigger sets it before calling loadData.
 */
package com.zennerel.manager.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.CashFlowAdapter;
import com.zennerel.manager.adapters.FirstKindAdapter;
import com.zennerel.manager.adapters.PayTypeAdapter;
import com.zennerel.manager.adapters.SecondKindAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.BtBean;
import com.zennerel.manager.model.CashFlowBean;
import com.zennerel.manager.model.FirstKind;
import com.zennerel.manager.model.TotalCashFlow;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

import core.base.log.T;
import core.base.utils.UIUtils;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.recyclerview.DividerItemDecoration;
import core.base.views.recyclerview.DividerItemDecorationWithoutFirstLine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 收银流水明细
 */
public class CashFlowActivityPro extends TitleBarActivity implements AdapterView.OnItemClickListener, PayTypeAdapter.OnItemClickListener<FirstKind>,
        SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_button)
    TextView tvRightButton;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title_block_divider_line)
    View titleBlockDividerLine;
    @BindView(R.id.ll_total_data)
    LinearLayout llTotalData;
    @BindView(R.id.tv_total_flow)
    TextView tvTotalFlow;
    @BindView(R.id.tv_other_time)
    TextView tvOtherTime;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_statistics_period)
    TextView tvStatisticsPeriod;
    @BindView(R.id.rv_cash_flow_detail)
    RecyclerView rvCashFlowDetail;
    @BindView(R.id.vary_content)
    LinearLayout llVaryContent;
    @BindView(R.id.swipe_container)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.drawer_select)
    DrawerLayout drawerSelect;
    @BindView(R.id.lv_first_item)
    ListView lvFirstItem;
    @BindView(R.id.line_divider)
    View lineDivider;
    @BindView(R.id.lv_next_tag1)
    ListView lvNextTag1;
    @BindView(R.id.lv_next_tag2)
    ListView lvNextTag2;
    @BindView(R.id.lv_next_tag3)
    ListView lvNextTag3;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.iv_icon_tips)
    ImageView ivIconTips;
    @BindView(R.id.tv_selected_item)
    TextView tvSelectedItem;
    /**
     * The toggle row for the pay-type popup is made visible only in career type 1 mode; its taps
     * reach clickEvent, which shows or hides rvPopupList.
     */
    @BindView(R.id.ll_is_show_popup_window)
    LinearLayout llIsShowPopupWindow;
    /**
     * The mask is made visible with the popup and hidden as it slides away; tapping it closes the
     * popup through clickEvent.
     */
    @BindView(R.id.mask_popup_list)
    View maskPopupList;
    @BindView(R.id.rv_popup_list)
    RecyclerView rvPopupList;
    /**
     * This is the drawer child that drawerSelect opens and closes in clickEvent and after an empty
     * or failed first load.
     */
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    private TimePickerView pvCustomTime;
    private FirstKindAdapter firstKindAdapter;
    private SecondKindAdapter secondKindAdapter1;
    private SecondKindAdapter secondKindAdapter2;
    private SecondKindAdapter secondKindAdapter3;
    private PayTypeAdapter payTypeAdapter;
    private PullViewFooter pullViewFooter;  // 上拉刷新时位于底部的组件
    private PullViewHeader pullViewHeader;  // 下拉刷新时位于头部的组件
    /**
     * The page number is sent as a string; onRefresh, a pay-type choice and a period result set it
     * back to 1.
     */
    private int mPage = 1;
    private int currentState = 0;   // 0: 默认初始还没开始下拉 1:下拉刷新 2:上拉加载更多
    private boolean noMoreData;     // 是否还有更多数据
    private CashFlowAdapter cashFlowAdapter;
    /**
     * These are the popup rows built from R.array.pay_type; onDrawerItemClick turns a row's
     * position in this list into the pay code it sends.
     */
    private List<FirstKind> list = new ArrayList<>();

    /**
     * This list keeps the rows across pages: states 0 and 1 clear it before filling, state 2
     * appends, and the adapter is handed the whole list each time.
     */
    private List<CashFlowBean.FlowDetailBean> gFlowDetailBeans = new ArrayList<>();

    private static int DEFAULT_COUNT = 10;
    /**
     * An empty string means no filter on that dimension; these fields are the arguments for every
     * reload, so a choice made in one control carries over into the next refresh or retry.
     */
    String payway = "";
    String timeType = "" ;
    String timeStepstart="";
    String timeStepend="";
    String btId = "";
    private LoginResp mLoginResp;
    /**
     * This empty list is only the adapter's starting data; loaded rows are later passed in with
     * setData(gFlowDetailBeans).
     */
    private List<CashFlowBean.FlowDetailBean> mList = new ArrayList<>();
    /**
     * Technicians, with a synthetic 全部 entry at index 0, so the index of each entry equals its row
     * in lvNextTag1.
     */
    private List<BtBean> btBeans = new ArrayList<>();
    private TextView tvFromTime;
    private TextView tvToTime;
    /**
     * When isExitFromTime is set, btn_confirm will not reload until isExitToTime is also set;
     * clearSelectedTime clears both.
     */
    private boolean isExitFromTime;
    private boolean isExitToTime;
    /**
     * These are the three drawer categories. A category's checked flag is set when its sublist
     * holds anything other than row 0.
     */
    private List<FirstKind> firstKinds = new ArrayList<>();
    private List<FirstKind> secondKinds1 = new ArrayList<>();
    private List<FirstKind> secondKinds2 = new ArrayList<>();
    private List<FirstKind> secondKinds3 = new ArrayList<>();
    private int currentPayType;
    /**
     * The order here matches lvNextTag1, lvNextTag2 and lvNextTag3, and the category index 0, 1
     * and 2 that each sublist listener flags.
     */
    private String[] firstKindDesc = {"技师", "下单时间", "支付方式"};
    /**
     * A preset's index is sent as timeType. The array length, 6, is the value onActivityResult
     * treats as a custom range.
     */
    private String[] timePeriod = {"全部", "今天", "本周", "本月", "本季", "本年"};
    /**
     * In the drawer, a row's position is sent as payway: 1 to 3 for the named ways, "" for 全部.
     */
    private String[] payType = {"全部", "微信支付", "支付宝支付", "钱包支付"};
    private Calendar currentFromTime = Calendar.getInstance();
    private Calendar currentToTime = Calendar.getInstance();
    private boolean isStartTime;
    /**
     * This flag records whether the popup is open, so the toggle row knows to hide or show it.
     */
    private boolean isShowPopupList;

    /**
     * Order matters here. bind must run before initView, which uses llVaryContent, and initView
     * creates mVaryViewHelper before showLoadingView uses it. If no login response exists, nothing
     * is loaded and neither filter UI is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_flow);
        ButterKnife.bind(this);
        initView();
        initRecyclerView(); // 初始化列表
        initPullView();
        careerType = LoginController.getCareerType();
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp != null) {
            // The first fetch has no filters and asks for page 1; currentState is still 0, so a
            // successful result replaces the list.
            initData("","","","","");
            loadData("", "", "", "", "", "" + mPage);
            mVaryViewHelper.showLoadingView();
            // Career type 1 gets the pay-type popup only. Every other type gets the drawer, and
            // its technician sublist waits for the network call.
            if (careerType == 1) {
                initPopupWindowView();
            } else {
                initDrawerView();
                initBeauticianData(mLoginResp);
            }
        }
    }


    /**
     * Fetches the technicians for the current beauty id. On success it puts a 全部 entry with id "0"
     * in front of them and builds the drawer sublists.
     */
    private void initBeauticianData(LoginResp mLoginResp) {
        HttpUtil.getBtList2(mLoginResp.getBuserId(),
                mLoginResp.getToken(),
                mLoginResp.getMobile(),
                mLoginResp.getBeautyId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<BtBean>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<BtBean>> resp) {
                        BtBean btBean = new BtBean();
                        btBean.setShow(true);
                        btBean.setId("0");
                        btBean.setName("全部");
                        // The list is cleared before the synthetic entry goes in first, so index 0
                        // is always 全部 and the response rows keep their order from index 1.
                        btBeans.clear();
                        btBeans.add(0, btBean);
                        btBeans.addAll(resp.getData());
                        initSecondList();
                    }

                    @Override
                    public void onApiError(int code, String message, BaseEntity<List<BtBean>> errorResp) {
                        // An API error only shows a toast; initSecondList is not called, so the
                        // three sublists get no adapters.
                        T.showToast(mContext, message);
                    }
                });
    }

    /**
     * Shows the 筛选 button, unlocks the drawer so it can open, and builds the three category rows
     * from firstKindDesc.
     */
    private void initDrawerView() {
        tvRightButton.setText("筛选"); // 右上角
        tvRightButton.setVisibility(View.VISIBLE);
        drawerSelect.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        for (String aFirstKindDesc : firstKindDesc) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(aFirstKindDesc);
            firstKinds.add(firstKind);
        }

        firstKindAdapter = new FirstKindAdapter(this, firstKinds, R.layout.item_first_select_kind);
        lvFirstItem.setAdapter(firstKindAdapter);
        lvFirstItem.setOnItemClickListener(this); // 第一层级监听
        // setItemChecked changes only the ListView's check state; it does not call onItemClick, so
        // sublist visibility is left to the layout until a row is tapped.
        lvFirstItem.setItemChecked(0, true); // 默认选中第一个
    }

    /**
     * Builds the three sublists under the drawer categories once the technicians have arrived. Row
     * 0 of each means 全部 and clears that category's checked flag.
     */
    private void initSecondList() {
        // Technician rows are made from btBeans in order, so a row position can be used directly
        // as an index into btBeans.
        for (BtBean btBean : btBeans) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(btBean.getName());
            secondKinds1.add(firstKind);
        }
        secondKindAdapter1 = new SecondKindAdapter(this, secondKinds1, R.layout.item_second_kind);
        lvNextTag1.setAdapter(secondKindAdapter1);
        lvNextTag1.setItemChecked(0, true);
        lvNextTag1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstKinds.get(0).setChecked(position != 0);
                firstKindAdapter.setData(firstKinds);
                // Row 0 is the synthetic 全部 entry, so positions line up with btBeans.
                btId = position == 0 ? "" : btBeans.get(position).getId();
            }
        });
        // Time rows follow timePeriod, so tapping 本周 (position 2) gives timeType "2".
        for (String aTimePeriod : timePeriod) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(aTimePeriod);
            secondKinds2.add(firstKind);
        }
        secondKindAdapter2 = new SecondKindAdapter(this, secondKinds2, R.layout.item_second_kind);
        lvNextTag2.setAdapter(secondKindAdapter2);
        lvNextTag2.setItemChecked(0, true);
        lvNextTag2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstKinds.get(1).setChecked(position != 0);
                firstKindAdapter.setData(firstKinds);
                // Position 0 to 5 is the preset index, which replaces any custom range.
                timeType = position + "";
                // Clears any custom start and end, so a preset is never sent together with an old
                // range.
                clearSelectedTime();
            }
        });
        for (String aPayType : payType) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(aPayType);
            secondKinds3.add(firstKind);
        }
        secondKindAdapter3 = new SecondKindAdapter(this, secondKinds3, R.layout.item_second_kind);
        lvNextTag3.setAdapter(secondKindAdapter3);
        lvNextTag3.setItemChecked(0, true);
        lvNextTag3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstKinds.get(2).setChecked(position != 0);
                firstKindAdapter.setData(firstKinds);
                // The row position is the pay way sent, following the payType order.
                payway = position == 0 ? "" : position + "";
            }
        });
    }

    /**
     * Popup mode shows the pay-type toggle with its default label and locks the drawer closed, so
     * it can't be swiped open.
     */
    private void initPopupWindowView() {
        llIsShowPopupWindow.setVisibility(View.VISIBLE);
        tvSelectedItem.setText("全部支付方式");
        drawerSelect.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); // 禁止手势打开布局
    }

    /**
     * Set in onCreate from LoginController; the value 1 chooses popup mode over drawer mode.
     */
    private int careerType;

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        cashFlowAdapter = new CashFlowAdapter(mList);
        rvCashFlowDetail.setLayoutManager(new LinearLayoutManager(this));
        rvCashFlowDetail.addItemDecoration(new DividerItemDecorationWithoutFirstLine(this, 1));
        rvCashFlowDetail.setAdapter(cashFlowAdapter);

        // The popup's rows come from the R.array.pay_type resource. Row 0 is marked at the start,
        // to match the initial 全部支付方式 label.
        String[] payType = getResources().getStringArray(R.array.pay_type);
        for (String aPayType : payType) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(aPayType);
            list.add(firstKind);
        }
        list.get(0).setShow(true);
        payTypeAdapter = new PayTypeAdapter(this, list); // 弹出框的列表
        // This activity receives row taps through onDrawerItemClick.
        payTypeAdapter.setListener(this);
        rvPopupList.setLayoutManager(new LinearLayoutManager(this));
        rvPopupList.addItemDecoration(new DividerItemDecoration(this, 1));
        rvPopupList.setAdapter(payTypeAdapter);
    }

    /**
     * Builds the VaryViewHelper that switches llVaryContent with the empty, loading and error
     * layouts. Its retry listener reloads the header and list with the current filters and the
     * current mPage.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llVaryContent)
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // State 0 makes the retried result replace the list instead of appending
                        // to it.
                        currentState = 0;
                        noMoreData = false;
                        mVaryViewHelper.showLoadingView();
                        initData(payway, timeType, timeStepstart, timeStepend, btId);
                        loadData(payway, timeType, timeStepstart, timeStepend, btId, "" + mPage);
                    }
                })
                .build();
    }

    /**
     * Attaches the custom header and footer views and registers this activity for both pull and
     * push callbacks.
     */
    private void initPullView() {
        pullViewFooter = new PullViewFooter(mContext);
        pullViewHeader = new PullViewHeader(mContext);
        swipeRefreshLayout.setHeaderView(pullViewHeader); // 设置头部下拉刷新时的组件
        swipeRefreshLayout.setFooterView(pullViewFooter); // 设置底部上拉加载更多时的组件
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);
    }

    /**
     * Opens the screen with no extras; all filters start empty.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CashFlowActivityPro.class);
        context.startActivity(starter);

    }

    /**
     * Loads the totals header with the given filters. Success writes "¥" plus the total payment
     * and the 统计时间 label. An API error changes the view only when its code is -10010 (the empty
     * view), and a failure only when its code is -10020 (the error view). Success does not change
     * the VaryViewHelper; loadData does that.
     */
    private void initData(String payway, String timeType, String timeStepstart, String timeStepend, String btId) {
        HttpUtil.getTotalCashFlow2(
                mLoginResp.getBuserId(),
                mLoginResp.getToken(),
                mLoginResp.getMobile(),
                mLoginResp.getCareerType(),
                mLoginResp.getBeautyId(),
                payway, timeType, timeStepstart, timeStepend, btId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<TotalCashFlow>>() {
                    @Override
                    public void onSuccess(BaseEntity<TotalCashFlow> resp) {
                        if (resp.getData() != null) {
                            tvTotalCount.setText("¥" + resp.getData().getAllPayment());
                            tvStatisticsPeriod.setText("统计时间：" + resp.getData().getTime());
                        }

                    }

                    @Override
                    public void onApiError(int code, String message, BaseEntity<TotalCashFlow> errorResp) {
                        switch (code) {
                            case -10010:
                                mVaryViewHelper.showEmptyView();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, BaseEntity<TotalCashFlow> errorResp) {
                        if (code == -10020)
                            mVaryViewHelper.showErrorView();
                    }
                });
    }

    /**
     * Loads one page of records. A null or empty list is handled by currentState, then returns. A
     * non-empty list shows the title divider, then replaces the data (states 0 and 1) or appends
     * it (state 2). If the response has no CashFlowBean at all, nothing changes, so the loading
     * view stays.
     */
    private void loadData(String payway, String timeType, String timeStepstart, String timeStepend, String btId, String page) {
        HttpUtil.getCashFlow2(
                mLoginResp.getBuserId(),
                mLoginResp.getToken(),
                mLoginResp.getMobile(),
                mLoginResp.getCareerType(),
                mLoginResp.getBeautyId(),
                payway, timeType, timeStepstart, timeStepend, btId, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<CashFlowBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<CashFlowBean> resp) {
                        CashFlowBean cashFlowBean = resp.getData();
                        if (cashFlowBean != null) {
                            List<CashFlowBean.FlowDetailBean> flowDetailBeans = cashFlowBean.getList();
                            if (flowDetailBeans == null || flowDetailBeans.size() == 0) {
                                switch (currentState) {
                                    case 0:
                                        mVaryViewHelper.showEmptyView();
                                        // After an empty first load, the drawer is closed so the
                                        // empty view can be seen.
                                        if (drawerSelect.isDrawerOpen(llContainer))
                                            drawerSelect.closeDrawer(llContainer);
                                        break;
                                    case 1:
                                        // 正在刷新
                                        swipeRefreshLayout.setRefreshing(false);
                                        mVaryViewHelper.showEmptyView();
                                        break;
                                    case 2:
                                        // 正在加载更多
                                        pullViewFooter.setState(3);
                                        noMoreData = true;
                                        // In state 2 the footer is put into state 3 and noMoreData
                                        // is set; setLoadMore(false) then runs 200 ms later, not
                                        // at once.
                                        swipeRefreshLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                swipeRefreshLayout.setLoadMore(false);
                                            }
                                        }, 200);
                                        break;
                                }
                                return;
                            } else {
                                // The divider under the title bar is shown once at least one row
                                // has arrived.
                                titleBlockDividerLine.setVisibility(View.VISIBLE);
                            }
                            switch (currentState) {
                                case 0:
                                    // 正在初始化
                                    gFlowDetailBeans.clear(); // 清空数据
                                    gFlowDetailBeans.addAll(flowDetailBeans);
                                    cashFlowAdapter.setData(gFlowDetailBeans);
                                    mVaryViewHelper.showDataView();
                                    break;
                                case 1:
                                    // 正在刷新
                                    gFlowDetailBeans.clear();
                                    gFlowDetailBeans.addAll(flowDetailBeans);
                                    cashFlowAdapter.setData(gFlowDetailBeans);
                                    swipeRefreshLayout.setRefreshing(false);
                                    mVaryViewHelper.showDataView();
                                    // 初始化或刷新完毕
                                    break;
                                case 2:
                                    // 正在加载更多
                                    gFlowDetailBeans.addAll(flowDetailBeans);
                                    cashFlowAdapter.setData(gFlowDetailBeans);
                                    swipeRefreshLayout.setLoadMore(false);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onApiError(int code, String message, BaseEntity<CashFlowBean> errorResp) {
                        // An API error is handled the same way as an empty result in each state.
                        switch (currentState) {
                            case 0:
                                mVaryViewHelper.showEmptyView();
                                if (drawerSelect.isDrawerOpen(llContainer))
                                    drawerSelect.closeDrawer(llContainer);
                                break;
                            case 1:
                                // 正在刷新
                                swipeRefreshLayout.setRefreshing(false);
                                mVaryViewHelper.showEmptyView();
                                break;
                            case 2:
                                // 正在加载更多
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
                    }

                    @Override
                    public void onFailure(int code, String message, BaseEntity<CashFlowBean> errorResp) {
                        // Only failure code -10020 changes the view; other codes leave both the
                        // current view and any refresh spinner as they are.
                        if (code == -10020)
                            mVaryViewHelper.showErrorView();
                    }
                });
    }

    /**
     * Resets paging, shows header state 2 and sets state 1, so the callback stops the spinner and
     * replaces the list. initData is not called, so the totals header is not reloaded.
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        noMoreData = false;
        pullViewHeader.setState(2);
        currentState = 1;
        loadData(payway, timeType, timeStepstart, timeStepend, btId, "" + mPage);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    /**
     * 支付方式弹出框点击事件
     */
    @Override
    public void onDrawerItemClick(View view, int position, FirstKind obj) {
        // Stores the row's id, then marks only the tapped row by clearing every flag before
        // setting one.
        currentPayType = obj.getId();
        for (FirstKind bean : list) {
            bean.setShow(false);
        }
        list.get(position).setShow(true);
        tvSelectedItem.setText(list.get(position).getName());
        payTypeAdapter.notifyDataSetChanged();
        String payType = "";
        // The position becomes the pay code: position 3 gives "3". Position 0, 5 or anything past
        // 6 leaves it "", the same as 全部.
        switch (position) {
            case 0:
                payType = "";
                break;
            case 1:
                payType = "1";
                 break;
            case 2:
                payType = "2";
                break;
            case 3:
                payType = "3";
                break;
            case 4:
                payType = "4";
                break;
            case 6:
                payType = "6";
                break;
        }
        // Page 1 and state 0 make the result replace the list. The time and technician arguments
        // are sent as "" here, whatever the fields hold.
        mPage = 1;
        currentState = 0;
        initData(payType, "","","","");
        loadData(payType, "","","","","" + mPage);
        // Stored so that a later pull-to-refresh or retry uses the same pay way.
        payway = payType;
        noMoreData = false;
        mVaryViewHelper.showLoadingView();
        hidePopupList();
    }

    /**
     * Slides the popup list up from its current offset to minus scaleToPixels(88) times the row
     * count. For example, with 4 rows it moves up four times that amount. The mask hides as the
     * slide starts and the list is set to GONE when it ends.
     */
    public void hidePopupList() {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(rvPopupList, "translationY", rvPopupList.getTranslationY(), -UIUtils.scaleToPixels(this, 88) * list.size());
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                maskPopupList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rvPopupList.setVisibility(View.GONE);
            }
        });
        translationY.start();
        ivIconTips.setImageResource(R.mipmap.ic_ready_to_show);
        isShowPopupList = false;
    }

    /**
     * The list and mask are made visible before the slide starts, so the list moves down into view
     * from its hidden offset to 0.
     */
    public void showPopupList() {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(rvPopupList, "translationY", -UIUtils.scaleToPixels(this, 88) * list.size(), 0);
        translationY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });

        rvPopupList.setVisibility(View.VISIBLE);
        maskPopupList.setVisibility(View.VISIBLE);
        translationY.start();
        ivIconTips.setImageResource(R.mipmap.ic_ready_to_hide);
        isShowPopupList = true;

    }

    /**
     * Tapping a first-level category shows only its sublist: 0 is technicians, 1 is time, 2 is pay
     * way. Any other position changes nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        switch (position) {
            case 0:
                lvNextTag1.setVisibility(View.VISIBLE);
                lvNextTag2.setVisibility(View.GONE);
                lvNextTag3.setVisibility(View.GONE);
                break;
            case 1:
                lvNextTag1.setVisibility(View.GONE);
                lvNextTag2.setVisibility(View.VISIBLE);
                lvNextTag3.setVisibility(View.GONE);
                break;
            case 2:
                lvNextTag1.setVisibility(View.GONE);
                lvNextTag2.setVisibility(View.GONE);
                lvNextTag3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Handles taps on the title bar, the popup toggle and mask, the drawer buttons and the
     * custom-period entry.
     */
    @OnClick({R.id.tv_right_button, R.id.ll_back, R.id.mask_popup_list, R.id.ll_is_show_popup_window, R.id.btn_clear, R.id.fl_place_holder, R.id.tv_other_time, R.id.btn_confirm})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_right_button:
                if (drawerSelect.isDrawerOpen(llContainer))
                    drawerSelect.closeDrawer(llContainer);
                else
                    drawerSelect.openDrawer(llContainer);
                break;
            // Resets every drawer filter and selection to its default and shows the technician
            // sublist, but does not reload; btn_confirm has to be pressed to apply it. timeType
            // "0" is the 全部 preset's index.
            case R.id.btn_clear:
                payway = "";
                btId = "";
                timeType = "0";
                for (int i = 0; i < firstKinds.size(); i++) {
                    firstKinds.get(i).setChecked(false);
                }
                firstKindAdapter.setData(firstKinds);
                lvFirstItem.setItemChecked(0, true);
                lvNextTag1.setItemChecked(0, true);
                lvNextTag2.setItemChecked(0, true);
                lvNextTag3.setItemChecked(0, true);
                lvNextTag1.setVisibility(View.VISIBLE);
                lvNextTag2.setVisibility(View.GONE);
                lvNextTag3.setVisibility(View.GONE);
                clearSelectedTime();
                break;
            // When a start date has been flagged, an end date is needed first. Otherwise it
            // reloads with the current filters and mPage in state 0 and closes the drawer.
            case R.id.btn_confirm:
                if (isExitFromTime) {
                    if (isExitToTime) {
                        currentState = 0;
                        initData(payway, timeType, timeStepstart, timeStepend, btId);
                        loadData(payway, timeType, timeStepstart, timeStepend, btId, "" + mPage);
                        noMoreData = false;
                        mVaryViewHelper.showLoadingView();
                        drawerSelect.closeDrawer(llContainer);
                    } else {
                        T.showToast(this, "请完善结束时间");
                    }
                } else {
                    currentState = 0;
                    initData(payway, timeType, timeStepstart, timeStepend, btId);
                    loadData(payway, timeType, timeStepstart, timeStepend, btId, "" + mPage);
                    noMoreData = false;
                    mVaryViewHelper.showLoadingView();
                    drawerSelect.closeDrawer(llContainer);
                }
                break;
            case R.id.ll_is_show_popup_window:
                if (isShowPopupList)
                    hidePopupList();
                else
                    showPopupList();
                break;
            case R.id.mask_popup_list:
                hidePopupList();
                break;
            // Passes the current time filter to SelectPeriodActivity; the chosen period comes back
            // in onActivityResult under REQUEST_SELCT_PERIOD.
            case R.id.tv_other_time:
                Intent intent = new Intent(this,SelectPeriodActivity.class);
                intent.putExtra("time_type",timeType);
                intent.putExtra("time_step_start",timeStepstart);
                intent.putExtra("time_step_end",timeStepend);
                startActivityForResult(intent,REQUEST_SELCT_PERIOD);
                break;
            case R.id.ll_back:
                // Returns RESULT_OK to the caller before closing.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Uses the picker's result to reload page 1 with the returned time type. For example, a
     * returned "6" with dates keeps the range, while a returned "3" clears it. It reads extras
     * from data, so data must be present when the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELCT_PERIOD && resultCode == RESULT_OK) {
            // The range strings are kept only when the returned type is custom ("6").
            timeType = data.getStringExtra("time_type");
            if (timeType.equals(timePeriod.length + "")) {
                timeStepstart = data.getStringExtra("time_step_start");
                timeStepend = data.getStringExtra("time_step_end");
            } else {
                timeStepstart = "";
                timeStepend = "";
            }
            currentState = 0;
            mPage = 1;
            initData(payway, timeType, timeStepstart, timeStepend, btId);
            loadData(payway, timeType, timeStepstart, timeStepend, btId, "" + mPage);
            noMoreData = false;
            mVaryViewHelper.showLoadingView();
        }
    }

    /**
     * Puts the date fields that exist back to their placeholder text and grey colour, clears both range
     * flags so confirm no longer requires an end date, and resets both calendars to the current
     * time.
     */
    private void clearSelectedTime() {
        timeStepstart = "";
        timeStepend = "";
        if (tvFromTime != null) {
            tvFromTime.setTextColor(getResources().getColor(R.color.c_d1d1d1));
            tvFromTime.setText("起始日期");
        }
        if (tvToTime != null) {
            tvToTime.setTextColor(getResources().getColor(R.color.c_d1d1d1));
            tvToTime.setText("结束日期");
        }
        isExitFromTime = false;
        isExitToTime = false;
        // Both calendars are set back to the current time, so a later date choice starts from
        // today.
        currentFromTime = Calendar.getInstance();
        currentToTime = Calendar.getInstance();
    }

    /**
     * This request code links the startActivityForResult call in clickEvent to the check in
     * onActivityResult.
     */
    private static final int REQUEST_SELCT_PERIOD = 1;
}
