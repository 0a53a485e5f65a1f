/*
 * Shows a paged list of cash-flow records, with a totals header, for the user that LoginController
 * returns. The data comes through HttpUtil. Each filter change resets to page 1 and calls initData
 * for the totals and loadData for the list. currentState tells the loadData callbacks whether to
 * replace, refresh or append rows. Users with career type 1 filter by pay type through a sliding
 * popup list. Other users get a side drawer with three categories (the BtBean list, a time period
 * or custom date range, and a pay type); its choices live in the string fields payway, timeType,
 * timeStepstart, timeStepend and btId until sent. A date picker and SelectPeriodActivity can also
 * set the time filter.
 */
package com.zennerel.manager.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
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

import core.base.log.L;
import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.DateUtil;
import core.base.utils.StringUtil;
import core.base.utils.UIUtils;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.recyclerview.DividerItemDecoration;
import core.base.views.recyclerview.DividerItemDecorationWithoutFirstLine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own click listener for the drawer's first column and the popup pay-type list, and as
 * the pull-refresh and push-load-more listener of the swipe layout.
 */
public class CashFlowActivity extends TitleBarActivity implements AdapterView.OnItemClickListener, PayTypeAdapter.OnItemClickListener<FirstKind>, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_button)
    TextView tvRightButton;
    @BindView(R.id.title_block_divider_line)
    View titleBlockDividerLine;
    @BindView(R.id.vary_content)
    LinearLayout llVaryContent;
    @BindView(R.id.tv_selected_item)
    TextView tvSelectedItem;
    @BindView(R.id.iv_icon_tips)
    ImageView ivIconTips;
    @BindView(R.id.ll_is_show_popup_window)
    LinearLayout llIsShowPopupWindow;
    @BindView(R.id.rv_popup_list)
    RecyclerView rvPopupList;
    @BindView(R.id.mask_popup_list)
    View maskPopupList;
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
    @BindView(R.id.tv_other_time)
    TextView tvOtherTime;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_total_data)
    LinearLayout llTotalData;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_flow)
    TextView tvTotalFlow;
    @BindView(R.id.tv_statistics_period)
    TextView tvStatisticsPeriod;
    @BindView(R.id.rv_cash_flow_detail)
    RecyclerView rvCashFlowDetail;
    @BindView(R.id.swipe_container)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * Looked up by hand in initView instead of bound. Both modes use it: career type 1 locks it
     * closed and the other types unlock it.
     */
    DrawerLayout drawerSelect;
    private FirstKindAdapter firstKindAdapter;
    private SecondKindAdapter secondKindAdapter1;
    private SecondKindAdapter secondKindAdapter2;
    private SecondKindAdapter secondKindAdapter3;
    private VaryViewHelper mVaryViewHelper;
    /**
     * Page number sent to loadData as a string. Every new query resets it to 1, and onLoadMore
     * pre-increments it before sending.
     */
    private int mPage = 1;
    private static int DEFAULT_COUNT = 10;
    /**
     * Request mode read by the loadData callbacks: 0 is the first page of a new query, 1 is a pull
     * refresh and 2 is a load-more page. It decides whether rows replace or extend
     * gFlowDetailBeans and which indicator gets stopped.
     */
    private int currentState = 0;
    /**
     * Popup pay-type items built from R.array.pay_type. Its size also sets how far the popup
     * slides in showPopupList and hidePopupList.
     */
    private List<FirstKind> list = new ArrayList<>();
    private CashFlowAdapter cashFlowAdapter;
    /**
     * Rows handed to cashFlowAdapter. States 0 and 1 clear it before adding a page, and state 2
     * appends the page.
     */
    private List<CashFlowBean.FlowDetailBean> gFlowDetailBeans = new ArrayList<>();
    private PayTypeAdapter payTypeAdapter;
    private boolean isShowPopupList;
    private int currentPayType;
    private PullViewFooter pullViewFooter;
    private PullViewHeader pullViewHeader;
    /**
     * Current filters as request strings, where empty means no filter. timeType is an index into
     * timePeriod, or timePeriod.length ("6") for a custom range held in timeStepstart and
     * timeStepend as yyyy-MM-dd.
     */
    String payway = "";
    String timeType = "";
    String timeStepstart = "";
    String timeStepend = "";
    String btId = "";
    /**
     * Set when a load-more page comes back empty or with an API error. onLoadMore then sends no
     * more requests until a new query or refresh clears it.
     */
    private boolean noMoreData;//数据是否加载完毕
    private List<CashFlowBean.FlowDetailBean> mList = new ArrayList<>();
    /**
     * Server BtBean list with an "all" entry inserted at index 0, so a row position in lvNextTag1
     * is also the matching index here.
     */
    private List<BtBean> btBeans = new ArrayList<>();
    /**
     * Drawer first-column entries in firstKindDesc order. The checked flag at index 0, 1 or 2
     * marks that the BtBean, time or pay-type filter is active.
     */
    private List<FirstKind> firstKinds = new ArrayList<>();
    private List<FirstKind> secondKinds1 = new ArrayList<>();
    private List<FirstKind> secondKinds2 = new ArrayList<>();
    private List<FirstKind> secondKinds3 = new ArrayList<>();
    private String[] firstKindDesc = new String[]{"技师", "下单时间", "支付方式"};
    /**
     * The selected index is sent as timeType. The array's length, 6, is reused as the code for a
     * custom date range.
     */
    private String[] timePeriod = new String[]{"全部", "今天", "本周", "本月", "本季", "本年"};
    /**
     * A row position in lvNextTag3 is sent as payway, except position 0, which sends an empty
     * string.
     */
    private String[] payType = new String[]{"全部", "微信支付", "支付宝支付", "钱包支付"};
    private int careerType;
    private TextView tvFromTime;
    private TextView tvToTime;
    /**
     * Tells the single picker callback in initCustomTimePicker whether the chosen date belongs to
     * the start field or the end field.
     */
    private boolean isStartTime;
    private TimePickerView pvCustomTime;
    /**
     * Whether a start or end date has been picked. btn_confirm accepts both or neither, and
     * closing the drawer with only a start date discards it.
     */
    private boolean isExitFromTime;
    private boolean isExitToTime;
    /**
     * Last picked dates. They seed the picker and are used for the start-not-after-end checks;
     * clearSelectedTime resets both to the current time.
     */
    private Calendar currentFromTime = Calendar.getInstance();
    private Calendar currentToTime = Calendar.getInstance();
    private LoginResp mLoginResp;

    /**
     * Opens this screen from any context with a plain intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CashFlowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_flow);
        ButterKnife.bind(this);
        L.debugWithTag("lifecycle", "CashFlowActivity-onCreate");
        // Views, adapters and the pull views are set up before any request, because the network
        // callbacks use mVaryViewHelper, cashFlowAdapter and pullViewFooter.
        initView();
        initRecyclerView();
        initPullView();
        // Without a logged-in user nothing is requested, and the mode-specific setup below is
        // skipped too.
        careerType = LoginController.getCareerType();
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp == null) {
            return;
        }
        currentState = 0;
        // Both requests start with empty filters, so the first screen shows every record and the
        // overall total.
        initData("", "", "", "", "");
        loadData("", "", "", "", "", mPage + "");
        mVaryViewHelper.showLoadingView();
        // Career type 1 gets the popup pay-type filter. Any other type gets the drawer, and the
        // drawer's BtBean column is built only after initBeauticianData returns.
        if (careerType == 1) {
            initPopupWindowView();
        } else {
            initDrawerView();
            initBeauticianData(mLoginResp);
        }
    }

    /**
     * The header and footer views receive numeric states from onPullEnable, onRefresh,
     * onPushEnable, onLoadMore and the loadData callbacks.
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
     * Fetches the summary for the same filters as the list. On success it fills the total amount
     * (prefixed with ¥) and the statistics period, and leaves both texts unchanged when data is
     * null.
     */
    private void initData(final String payWay, final String timeType, String timeStepStart, String timeStepEnd, final String btId) {
        HttpUtil.getTotalCashFlow2(mLoginResp.getBuserId(), mLoginResp.getToken(),
                mLoginResp.getMobile(), mLoginResp.getCareerType(), mLoginResp.getBeautyId(),
                payWay, timeType, timeStepStart, timeStepEnd, btId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<TotalCashFlow>>() {
                    @Override
                    public void onSuccess(BaseEntity<TotalCashFlow> baseEntity) {
                        if (baseEntity.getData() != null) {
                            tvTotalCount.setText("¥" + baseEntity.getData().getAllPayment());
                            tvStatisticsPeriod.setText("统计时间：" + baseEntity.getData().getTime());
                        }
                    }

                    @Override
                    public void onApiError(int code, String message, BaseEntity<TotalCashFlow> response) {
                        // Only API code -10010 changes the view here, switching to the empty view.
                        // Other API codes are ignored.
                        switch (code) {
                            case -10010:
                                mVaryViewHelper.showEmptyView();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, BaseEntity<TotalCashFlow> response) {
                        // Only failure code -10020 switches to the error view, whose retry
                        // listener in initView restarts the query.
                        if (code == -10020) {
                            mVaryViewHelper.showErrorView();
                        }
                    }
                });
    }

    /**
     * Builds the helper that switches llVaryContent between the data, empty, loading and error
     * views, then wires the drawer listener that keeps the drawer in step with the saved filters.
     */
    private void initView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        mVaryViewHelper = new VaryViewHelper.Builder().setDataView(llVaryContent)
                .setEmptyView(mLayoutInflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(mLayoutInflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(mLayoutInflater.inflate(R.layout.layout_error_view, null))
                .setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentState = 0;
                        mPage = 1;
                        initData(payway, timeType, timeStepstart, timeStepend, btId);
                        loadData(payway, timeType, timeStepstart, timeStepend, btId, mPage + "");
                        noMoreData = false;
                        mVaryViewHelper.showLoadingView();
                    }
                })
                .build();
        tvTitle.setText("流水明细");
        drawerSelect = findViewById(R.id.drawer_select);
        drawerSelect.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //说明之前有选择过
                if (!timeType.isEmpty()) {
                    // A custom range ("6") checks the time category, unchecks every preset row and
                    // shows each date as its year (the text before the first dash) plus an
                    // ellipsis.
                    if (timeType.equals(timePeriod.length + "")) {
                        firstKinds.get(1).setChecked(true);
                        firstKindAdapter.setData(firstKinds);
                        for (int i = 0; i < timePeriod.length; i++) {
                            lvNextTag2.setItemChecked(i, false);
                        }
                        tvFromTime.setTextColor(getResources().getColor(R.color.text_black));
                        tvToTime.setTextColor(getResources().getColor(R.color.text_black));
                        tvFromTime.setText(timeStepstart.split("-")[0] + "年...");
                        tvToTime.setText(timeStepend.split("-")[0] + "年...");
                        // Re-parses the stored strings so the picker opens on the saved dates. A
                        // parse failure only prints the trace and keeps the earlier calendars.
                        try {
                            currentFromTime.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(timeStepstart));
                            currentToTime.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(timeStepend));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A preset period other than index 0 marks the time category active, and
                        // the matching preset row is then checked. The custom date fields are then
                        // cleared.
                        if (!timeType.equals("0")) {
                            firstKinds.get(1).setChecked(true);
                            firstKindAdapter.setData(firstKinds);
                        }
                        for (int i = 0; i < timePeriod.length; i++) {
                            lvNextTag2.setItemChecked(i, false);
                        }
                        lvNextTag2.setItemChecked(StringUtil.parseInt(timeType), true);
                        clearSelectedTime();
                    }
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //限制只能两个时间都选中
                if (isExitFromTime && !isExitToTime) {
                    timeType = "";
                    clearSelectedTime();
                    lvNextTag2.setItemChecked(0, true);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Requests one page of records with the given filters. The callbacks branch on currentState so
     * that a single method serves first loads, pull refreshes and load-more pages.
     */
    private void loadData(String payWay, String timeType, String timeStepStart, String timeStepEnd, String btId, String page) {
        HttpUtil.getCashFlow2(mLoginResp.getBuserId(), mLoginResp.getToken(),
                mLoginResp.getMobile(), mLoginResp.getCareerType(), mLoginResp.getBeautyId(),
                payWay, timeType, timeStepStart, timeStepEnd, btId, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<CashFlowBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<CashFlowBean> baseEntity) {
                        CashFlowBean data = baseEntity.getData();
                        if (data == null) {
                            return;
                        }
                        List<CashFlowBean.FlowDetailBean> list = data.getList();
                        // An empty page is handled per mode. A new query shows the empty view and
                        // closes the drawer, a refresh stops the spinner, and a load-more marks
                        // the end of the data.
                        if (list == null || list.size() == 0) {
                            switch (currentState) {
                                case 0:
                                    mVaryViewHelper.showEmptyView();
                                    if (drawerSelect.isDrawerOpen(llContainer)) {
                                        drawerSelect.closeDrawer(llContainer);
                                    }
                                    break;
                                case 1:
                                    swipeRefreshLayout.setRefreshing(false);
                                    mVaryViewHelper.showEmptyView();
                                    break;
                                case 2:
                                    pullViewFooter.setState(3);
                                    noMoreData = true;
                                    // The load-more indicator is cleared 200 ms later, after the
                                    // footer has been set to state 3.
                                    swipeRefreshLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setLoadMore(false);
                                        }
                                    }, 200);

                                    break;
                            }
                            return;
                        }
                        // Only a non-empty page reaches this point, so the divider under the title
                        // bar appears once there are rows to show.
                        titleBlockDividerLine.setVisibility(View.VISIBLE);
                        switch (currentState) {
                            case 0:
                                // States 0 and 1 replace all rows. For example, a refresh that
                                // returns 10 rows leaves exactly those 10, however many pages were
                                // loaded before.
                                gFlowDetailBeans.clear();
                                gFlowDetailBeans.addAll(list);
                                cashFlowAdapter.setData(gFlowDetailBeans);
                                mVaryViewHelper.showDataView();
                                break;
                            case 1:
                                gFlowDetailBeans.clear();
                                gFlowDetailBeans.addAll(list);
                                cashFlowAdapter.setData(gFlowDetailBeans);
                                swipeRefreshLayout.setRefreshing(false);
                                mVaryViewHelper.showDataView();
                                break;
                            case 2:
                                // State 2 appends, so after pages 1 and 2 of 10 rows each the
                                // adapter holds 20.
                                gFlowDetailBeans.addAll(list);
                                cashFlowAdapter.setData(gFlowDetailBeans);
                                swipeRefreshLayout.setLoadMore(false);
                                break;
                        }
                    }

                    @Override
                    public void onApiError(int code, String message, BaseEntity<CashFlowBean> response) {
                        // API errors take the same per-mode path as an empty page, so a failed
                        // load-more also sets noMoreData.
                        switch (currentState) {
                            case 0:
                                mVaryViewHelper.showEmptyView();
                                if (drawerSelect.isDrawerOpen(llContainer)) {
                                    drawerSelect.closeDrawer(llContainer);
                                }
                                break;
                            case 1:
                                swipeRefreshLayout.setRefreshing(false);
                                mVaryViewHelper.showEmptyView();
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
                    }

                    @Override
                    public void onFailure(int code, String message, BaseEntity<CashFlowBean> response) {
                        // As in initData, only failure code -10020 shows the error view.
                        if (code == -10020) {
                            mVaryViewHelper.showErrorView();
                        }
                    }
                });
    }

    private void initRecyclerView() {
        // The adapter starts on the empty mList. loadData later replaces its data with
        // gFlowDetailBeans.
        cashFlowAdapter = new CashFlowAdapter(mList);
        rvCashFlowDetail.setLayoutManager(new LinearLayoutManager(this));
        rvCashFlowDetail.addItemDecoration(new DividerItemDecorationWithoutFirstLine(this, 1));
        rvCashFlowDetail.setAdapter(cashFlowAdapter);
        // Each string of R.array.pay_type becomes one popup entry. The first is marked shown,
        // matching the "all" text set in initPopupWindowView.
        for (String s : getResources().getStringArray(R.array.pay_type)) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            list.add(firstKind);
        }
        list.get(0).setShow(true);
        payTypeAdapter = new PayTypeAdapter(this, list);
        payTypeAdapter.setListener(this);
        rvPopupList.setLayoutManager(new LinearLayoutManager(this));
        rvPopupList.addItemDecoration(new DividerItemDecoration(this, 1));
        rvPopupList.setAdapter(payTypeAdapter);
    }

    /**
     * Shows the popup trigger and locks the drawer closed, so a career-type-1 user cannot swipe it
     * open.
     */
    private void initPopupWindowView() {
        llIsShowPopupWindow.setVisibility(View.VISIBLE);
        tvSelectedItem.setText("全部支付方式");
        drawerSelect.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Shows the title-bar filter button and fills the first drawer column from firstKindDesc. Row
     * 0 starts checked, so the BtBean column is the one shown first.
     */
    private void initDrawerView() {
        tvRightButton.setText("筛选");
        tvRightButton.setVisibility(View.VISIBLE);
        drawerSelect.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        //prepare first item data
        for (String s : firstKindDesc) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            firstKinds.add(firstKind);
        }
        firstKindAdapter = new FirstKindAdapter(this, firstKinds, R.layout.item_first_select_kind);
        lvFirstItem.setAdapter(firstKindAdapter);
        lvFirstItem.setOnItemClickListener(this);
        lvFirstItem.setItemChecked(0, true);
    }

    /**
     * Builds the three second-level lists: BtBean names, time presets with a custom-date footer,
     * and pay types. It must run after initDrawerView, because every click handler updates
     * firstKinds through firstKindAdapter.
     */
    private void initSecondList() {
        for (BtBean btBean : btBeans) {
            FirstKind s = new FirstKind();
            s.setName(btBean.getName());
            secondKinds1.add(s);
        }
        secondKindAdapter1 = new SecondKindAdapter(this, secondKinds1, R.layout.item_second_kind);
        lvNextTag1.setAdapter(secondKindAdapter1);
        lvNextTag1.setItemChecked(0, true);
        lvNextTag1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the inserted "all" entry and clears btId. Any other row sends that
                // BtBean's id and marks category 0 active.
                if (position == 0) {
                    firstKinds.get(0).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    btId = "";
                } else {
                    firstKinds.get(0).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    btId = btBeans.get(position).getId() + "";
                }
            }
        });
        for (String s : timePeriod) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            secondKinds2.add(firstKind);
        }
        secondKindAdapter2 = new SecondKindAdapter(this, secondKinds2, R.layout.item_second_kind);
        lvNextTag2.setAdapter(secondKindAdapter2);
        // The footer holding the start and end fields is added as non-selectable, so tapping it
        // gives no item click or check. Preset rows keep positions 0 to 5.
        View v = LayoutInflater.from(this).inflate(R.layout.footview_time_peroid, null);
        tvFromTime = v.findViewById(R.id.tv_from_time);
        tvToTime = v.findViewById(R.id.tv_to_time);
        lvNextTag2.addFooterView(v, null, false);
        lvNextTag2.setItemChecked(0, true);
        lvNextTag2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    firstKinds.get(1).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                } else {
                    firstKinds.get(1).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                }
                // The row position itself becomes timeType, and any custom range is cleared
                // because a preset replaces it.
                timeType = position + "";
                clearSelectedTime();
            }
        });
        tvFromTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ABAppUtil.isFastClick()) {
                    return;
                }
                Calendar selectedDate = null;
                if (isExitFromTime) {
                    selectedDate = currentFromTime;
                } else {
                    selectedDate = Calendar.getInstance();
                }
                // The picker is rebuilt on every tap, seeded with the last picked start date, and
                // isStartTime routes the result to the start branch.
                initCustomTimePicker(tvFromTime, currentFromTime);
                isStartTime = true;
                pvCustomTime.show();
            }
        });
        tvToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ABAppUtil.isFastClick()) {
                    return;
                }
                Calendar selectedDate = null;
                if (isExitToTime) {
                    selectedDate = currentToTime;
                } else {
                    selectedDate = Calendar.getInstance();
                }

                // The end date cannot be picked before a start date exists, because the end check
                // in the picker compares against currentFromTime.
                if (!isExitFromTime) {
                    T.showToast(CashFlowActivity.this, "请先选择起始日期");
                } else {
                    initCustomTimePicker(tvToTime, currentToTime);
                    isStartTime = false;
                    pvCustomTime.show();
                }
            }
        });
        for (String s : payType) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            secondKinds3.add(firstKind);
        }
        secondKindAdapter3 = new SecondKindAdapter(this, secondKinds3, R.layout.item_second_kind);
        lvNextTag3.setAdapter(secondKindAdapter3);
        lvNextTag3.setItemChecked(0, true);
        lvNextTag3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    firstKinds.get(2).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    payway = "";
                } else {
                    firstKinds.get(2).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    // Pay-type positions 1 to 3 are sent as "1" to "3", and position 0 sends an
                    // empty string.
                    payway = position + "";
                }
            }
        });
    }

    /**
     * Resets the custom range strings, flags and calendars. The field texts are reset only when
     * initSecondList has already created them.
     */
    private void clearSelectedTime() {
        timeStepstart = "";
        timeStepend = "";
        if (tvFromTime != null && tvToTime != null) {
            tvFromTime.setTextColor(getResources().getColor(R.color.c_d1d1d1));
            tvFromTime.setText("起始日期");
            tvToTime.setTextColor(getResources().getColor(R.color.c_d1d1d1));
            tvToTime.setText("结束日期");
        }
        isExitFromTime = false;
        isExitToTime = false;
        currentFromTime = Calendar.getInstance();
        currentToTime = Calendar.getInstance();
    }

    @OnClick({R.id.tv_right_button, R.id.ll_back, R.id.mask_popup_list, R.id.ll_is_show_popup_window, R.id.btn_clear, R.id.fl_place_holder, R.id.tv_other_time, R.id.btn_confirm})
    void clickEvent(View view) {
        switch (view.getId()) {
            // Clear resets every drawer filter and shows the first column's first list. timeType
            // becomes "0" rather than empty, so onDrawerOpened will still re-check preset row 0.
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
            case R.id.btn_confirm:
                // Confirm sends a query when a full custom range exists or no start date was
                // picked. With only a start date it asks for the end date and keeps the drawer
                // open.
                if (isExitFromTime) {
                    if (isExitToTime) {
                        currentState = 0;
                        mPage = 1;
                        initData(payway, timeType, timeStepstart, timeStepend, btId);
                        loadData(payway, timeType, timeStepstart, timeStepend, btId, mPage + "");
                        noMoreData = false;
                        mVaryViewHelper.showLoadingView();
                        drawerSelect.closeDrawer(llContainer);
                    } else {
                        T.showToast(this, "请完善结束时间");
                    }
                } else {
                    currentState = 0;
                    mPage = 1;
                    initData(payway, timeType, timeStepstart, timeStepend, btId);
                    loadData(payway, timeType, timeStepstart, timeStepend, btId, mPage + "");
                    noMoreData = false;
                    mVaryViewHelper.showLoadingView();
                    drawerSelect.closeDrawer(llContainer);
                }
                break;
            case R.id.mask_popup_list:
                hidePopupList();
                break;
            case R.id.tv_other_time:
                // Passes the current time filter to SelectPeriodActivity. The result comes back in
                // onActivityResult under request code 1.
                Intent mIntent = new Intent(this, SelectPeriodActivity.class);
                mIntent.putExtra("time_type", timeType);
                mIntent.putExtra("time_step_start", timeStepstart);
                mIntent.putExtra("time_step_end", timeStepend);
                startActivityForResult(mIntent, 1);
                break;
            case R.id.ll_back:
                // Returns RESULT_OK to the caller before finishing.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.tv_right_button:
                // The filter button toggles the drawer on llContainer.
                if (drawerSelect.isDrawerOpen(llContainer)) {
                    drawerSelect.closeDrawer(llContainer);
                } else {
                    drawerSelect.openDrawer(llContainer);
                }
                break;
            case R.id.ll_is_show_popup_window:
                // The popup trigger toggles between showing and hiding, tracked by
                // isShowPopupList.
                if (isShowPopupList) {
                    hidePopupList();
                } else {
                    showPopupList();
                }
                break;
        }
    }

    /**
     * Back first closes whatever filter UI is open: the popup for career type 1, otherwise the
     * drawer. For other types, when the drawer is closed, it finishes with RESULT_OK, as ll_back
     * does.
     */
    @Override
    public void onBackPressed() {
        if (careerType == 1) {
            if (isShowPopupList) {
                hidePopupList();
            } else {
                super.onBackPressed();
            }
        } else {
            if (drawerSelect.isDrawerOpen(llContainer)) {
                drawerSelect.closeDrawer(llContainer);
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Adds a fragment into container id i in one transaction, with enter, exit and the matching
     * back-stack animations.
     */
    private void addDrawerFragment(int i, Fragment fragment) {
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        //设置切换动画
        mTransaction.setCustomAnimations(R.animator.slide_fragment_horizontal_right_in, R.animator.slide_fragment_horizontal_left_out, R.animator.slide_fragment_horizontal_left_in, R.animator.slide_fragment_horizontal_right_out);
        mTransaction.add(i, fragment);
        mTransaction.commit();
    }

    /**
     * Clicking a first-column row shows only the matching second-level list. Positions 0, 1 and 2
     * follow the order of firstKindDesc.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
     * Loads the BtBean list for the drawer. On success it puts an "all" entry with id "0" at index
     * 0 and then builds the second-level lists. API errors only show the message.
     */
    private void initBeauticianData(LoginResp loginResp) {
        HttpUtil.getBtList2(loginResp.getBuserId(), loginResp.getToken(), loginResp.getMobile(), loginResp.getBeautyId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<BtBean>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<BtBean>> baseEntity) {
                        BtBean btBean = new BtBean();
                        btBean.setShow(true);
                        btBean.setId("0");
                        btBean.setName("全部");
                        // Clearing first makes the "all" entry plus the server list the whole
                        // content of btBeans.
                        btBeans.clear();
                        btBeans.add(0, btBean);
                        btBeans.addAll(baseEntity.getData());
                        initSecondList();
                    }

                    @Override
                    public void onApiError(int code, String message, BaseEntity<List<BtBean>> response) {
                        T.showToast(CashFlowActivity.this, message);
                    }
                });
    }

    /**
     * Slides the popup down from just above its resting place. The start offset is the item count
     * times 88 scaled units, so with 4 items it starts at -4 × scaleToPixels(88).
     */
    public void showPopupList() {
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(rvPopupList, "translationY", -UIUtils.scaleToPixels(this, 88) * (list.size()), 0);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        // The list and mask become visible before the animation starts, so the slide is seen and
        // the mask catches outside taps.
        rvPopupList.setVisibility(View.VISIBLE);
        maskPopupList.setVisibility(View.VISIBLE);
        mAnimator.start();
        ivIconTips.setImageResource(R.mipmap.ic_ready_to_hide);
        isShowPopupList = true;
    }

    /**
     * Slides the popup back up from wherever it is now, so a hide that interrupts a show still
     * animates smoothly.
     */
    public void hidePopupList() {
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(rvPopupList, "translationY", rvPopupList.getTranslationY(), -UIUtils.scaleToPixels(CashFlowActivity.this, 88) * (list.size()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The mask goes away at once, while the list stays visible until the slide ends
                // and is only then set to GONE.
                maskPopupList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rvPopupList.setVisibility(View.GONE);
            }
        });
        mAnimator.start();
        ivIconTips.setImageResource(R.mipmap.ic_ready_to_show);
        isShowPopupList = false;
    }

    /**
     * Handles a pick in the popup. It marks only the picked entry, shows its name as the trigger
     * text and starts a new query from page 1 with that pay type.
     */
    @Override
    public void onDrawerItemClick(View view, int position, FirstKind item) {
        currentPayType = item.getId();
        for (FirstKind firstKind : list) {
            firstKind.setShow(false);
        }
        list.get(position).setShow(true);
        tvSelectedItem.setText(list.get(position).getName());
        payTypeAdapter.notifyDataSetChanged();
        String payWay = "";
        // A position maps to the same digit as its pay-type code, for example position 2 sends
        // "2". Position 0, and any position not listed, sends an empty string.
        switch (position) {
            case 0:
                payWay = "";
                break;
            case 1:
                payWay = "1";
                break;
            case 2:
                payWay = "2";
                break;
            case 3:
                payWay = "3";
                break;
            case 4:
                payWay = "4";
                break;
            case 6:
                payWay = "6";
                break;
        }
        mPage = 1;
        currentState = 0;
        // btId is sent empty because popup mode has no BtBean filter. payway is stored after the
        // requests so that later refreshes and load-more pages reuse it.
        initData(payWay, timeType, timeStepstart, timeStepend, "");
        loadData(payWay, timeType, timeStepstart, timeStepend, "", mPage + "");
        noMoreData = false;
        mVaryViewHelper.showLoadingView();
        payway = payWay;
        hidePopupList();
    }

    /**
     * Builds a year-month-day picker bound to one text field. Its range runs from the start year
     * fixed in the code to the last day of the current year (Calendar months are zero-based, so 11
     * is December).
     */
    private void initCustomTimePicker(final TextView textView, Calendar currentSelectedTime) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(DateUtil.getCurrentYear(), 11, 31);
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // For a start date, the pick is refused when an end date exists and would come
                // before it.
                if (isStartTime) {
                    long startTime = date.getTime();
                    long endTime = currentToTime.getTime().getTime();
                    if (isExitToTime && (startTime > endTime)) {
                        T.showToast(CashFlowActivity.this, "起始时间不能大于结束时间");
                    } else {
                        timeStepstart = DateUtil.formatDate(date, "yyyy-MM-dd");
                        currentFromTime.setTime(date);
                        isExitFromTime = true;
                        // A start date alone unchecks every preset and the time category. The
                        // category is checked again only once an end date completes the range.
                        secondKinds2.get(0).setChecked(false);
                        for (int i = 0; i < timePeriod.length; i++) {
                            lvNextTag2.setItemChecked(i, false);
                        }
                        textView.setText(DateUtil.formatDate(date, "yyyy") + "年...");
                        textView.setTextColor(getResources().getColor(R.color.text_black));
                        firstKinds.get(1).setChecked(false);
                        firstKindAdapter.setData(firstKinds);
                        pvCustomTime.dismiss();
                    }
                } else {
                    long startTime = currentFromTime.getTime().getTime();
                    long endTime = date.getTime();
                    // An end date earlier than the stored start is refused. Otherwise the range is
                    // complete, and timeType becomes "6" (timePeriod.length), the custom-range
                    // code.
                    if (startTime > endTime) {
                        T.showToast(CashFlowActivity.this, "结束时间不能小于起始时间");
                    } else {
                        timeStepend = DateUtil.formatDate(date, "yyyy-MM-dd");
                        currentToTime.setTime(date);
                        timeType = timePeriod.length + "";
                        firstKinds.get(1).setChecked(true);
                        firstKindAdapter.setData(firstKinds);
                        isExitToTime = true;
                        textView.setText(DateUtil.formatDate(date, "yyyy") + "年...");
                        textView.setTextColor(getResources().getColor(R.color.text_black));
                        pvCustomTime.dismiss();
                    }
                }
            }
        }).setDate(currentSelectedTime)
                .setRangDate(startDate, endDate)
                .isCyclic(false)
                .setLayoutRes(R.layout.custom_wheel_view, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Replaces the picker's own layout: it colours the year, month and day
                        // wheels, and wires a finish button that passes the chosen date to
                        // onTimeSelect through returnData.
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final WheelView year = v.findViewById(R.id.year);
                        year.setTextColorCenter(getResources().getColor(R.color.text_black));
                        year.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));
                        final WheelView month = v.findViewById(R.id.month);
                        month.setTextColorCenter(getResources().getColor(R.color.text_black));
                        month.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));
                        final WheelView day = v.findViewById(R.id.day);
                        day.setTextColorCenter(getResources().getColor(R.color.text_black));
                        day.setTextColorOut(getResources().getColor(R.color.text_color_lighter_gray));
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The fast-click guard stops a double tap from firing onTimeSelect
                                // twice.
                                if (ABAppUtil.isFastClick()) {
                                    return;
                                }
                                pvCustomTime.returnData();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.order_line_color))
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the filters unchanged, and requestCode 1 is the only one
        // handled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                timeType = data.getStringExtra("time_type");
                // The returned range strings are kept only when "6" (custom) comes back; a preset
                // clears them so that no stale range is sent.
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
                loadData(payway, timeType, timeStepstart, timeStepend, btId, mPage + "");
                noMoreData = false;
                mVaryViewHelper.showLoadingView();
                break;
        }
    }

    /**
     * A pull refresh reloads page 1 with the current filters but does not call initData, so the
     * totals header is left as it is.
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        noMoreData = false;
        pullViewHeader.setState(2);
        currentState = 1;
        loadData(payway, timeType, timeStepstart, timeStepend, btId, mPage + "");
    }

    @Override
    public void onPullDistance(int distance) {

    }

    /**
     * The header shows state 1 while a release would refresh, and state 0 otherwise.
     */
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
        // Once noMoreData is set, a push only stops the load-more indicator without sending a
        // request.
        if (noMoreData) {
            swipeRefreshLayout.setLoadMore(false);
        } else {
            pullViewFooter.setState(2);
            // mPage is incremented before it is sent, so after page 1 the next request asks for
            // page 2. The loadData callback runs later on the main thread, which is why setting
            // currentState after the call still works.
            loadData(payway, timeType, timeStepstart, timeStepend, btId, ++mPage + "");
            currentState = 2;
        }
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        // The footer shows state 4 when no more data exists and state 1 otherwise, so the user can
        // tell whether a push would load anything.
        if (noMoreData) {
            pullViewFooter.setState(4);
        } else {
            pullViewFooter.setState(1);
        }
    }

    @Override
    protected void onResume() {
        // The lifecycle overrides below only log under the "lifecycle" tag, and add nothing to the
        // superclass behaviour.
        super.onResume();
        L.debugWithTag("lifecycle", "CashFlowActivity-onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        L.debugWithTag("lifecycle", "CashFlowActivity-onPause");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.debugWithTag("lifecycle", "CashFlowActivity-onNewIntent");
    }
}
