/*
 * Shows a paged list of the store's customers with three summary counts, plus a side drawer that
 * builds filter conditions. initDrawerView links a first-level ListView of five categories to five
 * second-level lists. Their clicks and the range text watchers write entries into searchCondition
 * and tick the matching first-level item. Confirm turns searchCondition into a JSON string in
 * getSpecialType, which fetchCustomerData sends along with the page number; refresh, load-more,
 * onResume and the error view's retry all go back through fetchCustomerData. A list response is
 * applied according to whether the SmartRefreshLayout is refreshing, loading more or idle.
 */
package com.zennerel.manager.ui.activity.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.CustomerDataAdapter;
import com.zennerel.manager.adapters.FirstKindAdapter;
import com.zennerel.manager.adapters.SecondKindAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.CustomerDataBean;
import com.zennerel.manager.model.FirstKind;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.network.RespCode;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.TitleBar;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.recyclerview.layoutmanager.BiconditionalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @Description:顾客管理资料中心活动页
 */
public class CustomerManageActivity extends TitleBarActivity implements AdapterView.OnItemClickListener,SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener,OnLoadmoreListener,OnRefreshListener{

    /**
     * The filter drawer; every open, close and isDrawerOpen call in this class targets the
     * llContainer panel inside it.
     */
    @BindView(R.id.drawer_select)
    DrawerLayout drawerSelect;
    @BindView(R.id.fl_place_holder)
    FrameLayout flPlaceHolder;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * lvFirstItem lists the filter categories, and lvNextTag1 to lvNextTag5 are their option
     * lists; onItemClick shows the list matching the tapped category and hides the other four.
     */
    @BindView(R.id.lv_first_item)
    ListView lvFirstItem;
    @BindView(R.id.lv_next_tag1)
    ListView lvNextTag1;
    @BindView(R.id.lv_next_tag2)
    ListView lvNextTag2;
    @BindView(R.id.lv_next_tag3)
    ListView lvNextTag3;
    @BindView(R.id.lv_next_tag4)
    ListView lvNextTag4;
    @BindView(R.id.lv_next_tag5)
    ListView lvNextTag5;

    /**
     * Its isRefreshing and isLoading state decides how fetchCustomerData applies a list response;
     * auto load-more is turned off in setupUI.
     */
    @BindView(R.id.swipe_container)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_customer_data)
    RecyclerView rvCustomerData;
    /**
     * These three labels are filled by the count request in fetchCustomerData, separately from the
     * list request.
     */
    @BindView(R.id.tv_total_customer)
    TextView tvTotalCustomer;
    @BindView(R.id.tv_warning_people)
    TextView tvWarningPeople;
    @BindView(R.id.tv_birth_people)
    TextView tvBirthPeople;
    /**
     * Data view handed to VaryViewHelper, which swaps it with the loading, empty or error view.
     */
    @BindView(R.id.vary_content)
    LinearLayout llVaryContent;
    @BindView(R.id.iv_can_be_clicked)
    ImageView ivCanBeClicked;
    /**
     * Assigned only in loadData; when it is non-null, mVaryViewHelper has been built too, which
     * refreshData relies on when it returns early on null.
     */
    private LoginResp mLoginResp;
    /**
     * Branch id sent with both requests: the user's buserId when careerType is 1, otherwise an
     * empty string; it is recomputed on every fetch.
     */
    private String btId;
    private boolean noMoreData;    // 是否还有更多数据
    /**
     * Keys of searchCondition, which become the JSON field names of the filter string; WALLET, PAY
     * and SERVICE are here, PACKAGE and COUPON below.
     */
    public final static String    WALLET         = "wallet";
    public final static String    PAY            = "pay";
    public final static String    SERVICE        = "service";
    /**
     * Current filter as a JSON string, empty when no filter has been confirmed; it goes with every
     * list and count fetch and to the warning and birthday screens.
     */
    private String getSpecialType = "";
    /**
     * Copied from LoginController in loadData; it selects btId and is sent as a string with the
     * list request.
     */
    private int careerType;
    private CustomerDataAdapter customerDataAdapter; //顾客信息适配器
    /**
     * Backing list handed to the adapter through setNewData; item clicks index into it to find the
     * tapped customer.
     */
    private List<CustomerDataBean.EachCustomerBean> list;
    public final static String PACKAGE     = "package";
    public final static String COUPON      = "coupon";
    /**
     * Page size sent with each list request.
     */
    private static int              DEFAULT_COUNT = 10;
    /**
     * Lower and upper bound fields from the two footer views: the Consume pair sits under
     * lvNextTag2 (total spend), the Exit pair under lvNextTag3 (wallet balance).
     */
    EditText tvLessExit,tvMostExit,tvLessConsume,tvMostConsume;
    FirstKindAdapter firstKindAdapter;
    private SecondKindAdapter secondKindAdapter1, secondKindAdapter2, secondKindAdapter3, secondKindAdapter4, secondKindAdapter5;
    /**
     * Request values for the preset spend and wallet rows; row n (n at least 1) maps to
     * consumeLevel[n - 1], so it needs at least as many entries as total_cost has rows after row
     * 0.
     */
    private String[] consumeLevel;
    /**
     * Filter conditions keyed by the constants above; a key is absent when its category is
     * unfiltered.
     */
    Map<String,String> searchCondition = new HashMap<>();
    /**
     * Whether each range field has text right now; a range is stored only when both of its fields
     * have text, and confirm rejects a range with only one.
     */
    boolean isEditLessConsume,isEditLessExit,isEditMostExit,isEditMostConsume;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The first listener toggles the filter drawer; the second opens the search screen.
        TitleBar titleBar = createTitleBar("顾客管理", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawerSelect.isDrawerOpen(llContainer)){
                    drawerSelect.closeDrawer(llContainer);
                }else{
                    drawerSelect.openDrawer(llContainer);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerSearchActivity.start(mContext);
            }
        });
        // Leaving through the title bar reports RESULT_OK to the caller, as onBackPressed does.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        // setupUI works on the bound views, so it is called only after the content view is in
        // place.
        setContentView(R.layout.activity_customer_manage,titleBar);
        setupUI();
    }
    //将数据装配为侧滑所需要的数据
    List<FirstKind> firstKinds =new ArrayList<>();
    /**
     * Option lists of the five second-level menus, lined up with firstKinds by index: secondKinds1
     * belongs to firstKinds.get(0), and so on up to secondKinds5 and get(4). The checked flags on
     * firstKinds mark which categories carry a filter.
     */
    private List<FirstKind> secondKinds1 = new ArrayList<>();
    private List<FirstKind> secondKinds2 = new ArrayList<>();
    private List<FirstKind> secondKinds3 = new ArrayList<>();
    private List<FirstKind> secondKinds4 = new ArrayList<>();
    private List<FirstKind> secondKinds5 = new ArrayList<>();

    /**
     * Sets up the customer list with a tap-through to the detail screen, routes both refresh
     * callbacks of the SmartRefreshLayout to this activity, then builds the drawer.
     */
    private void setupUI() {
        consumeLevel = getResources().getStringArray(R.array.consume_level);
        list = new ArrayList<>();
        customerDataAdapter = new CustomerDataAdapter(this);
        rvCustomerData.setAdapter(customerDataAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvCustomerData.setLayoutManager(layoutManager);
        rvCustomerData.addItemDecoration(new BiconditionalDividerItemDecoration(mContext, 0, R.drawable.list_drawable_divider_block));
        customerDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String userId = list.get(position).getUserId();
                UserDetailActivity.start(mContext,userId);
            }
        });
        // A pull-down calls onRefresh(RefreshLayout) and a pull-up calls
        // onLoadmore(RefreshLayout); with auto load-more off, the next page is requested only when
        // the user pulls up.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setEnableAutoLoadmore(false);

        initDrawerView();
        // Any drawer movement hides the keyboard, so a focused range field does not keep it open
        // over the list.
        drawerSelect.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float v) {
                ABAppUtil.hideSoftInput(mContext);
            }
            @Override
            public void onDrawerOpened(View drawerView) {

            }
            @Override
            public void onDrawerClosed(View drawerView) {
            }
            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }
    /**
     * Fills the six lists from string arrays and attaches the click and text listeners that keep
     * searchCondition, the first-level ticks and the checked rows in step. In each second-level
     * list, row 0 means no filter: tapping it removes that list's key and unticks its category.
     */
    private void initDrawerView(){
        //一级复制
        String[] first = getResources().getStringArray(R.array.customer_condication);
        // customer_condication needs at least five entries, because the listeners below use
        // firstKinds.get(0) through get(4).
        for(String s:first){
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            firstKinds.add(firstKind);
        }
        //适配器为全局变量，因为许多地方都需要刷新一级菜单
        firstKindAdapter = new FirstKindAdapter(this,firstKinds,R.layout.item_first_select_kind);
        lvFirstItem.setAdapter(firstKindAdapter);
        lvFirstItem.setOnItemClickListener(this);
        // ListView的初始状态是，第一项和第一个listView处于选中状态
        lvFirstItem.setItemChecked(0,true);
        //服务项目次数
        String[] second1 = getResources().getStringArray(R.array.service_times);
        for(String s:second1){
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            secondKinds1.add(firstKind);
        }
        secondKindAdapter1 = new SecondKindAdapter(this,secondKinds1,R.layout.item_second_kind);
        lvNextTag1.setAdapter(secondKindAdapter1);
        // Row 0 starts checked, which matches the empty searchCondition.
        lvNextTag1.setItemChecked(0,true);
        lvNextTag1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The service count stores the row position itself; for example, tapping row 2
                // stores "2" under service.
                if(position == 0) {
                    firstKinds.get(0).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove(SERVICE);
                }else{
                    firstKinds.get(0).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.put(SERVICE,""+position);
                }
            }
        });
        //消费总额
        String[] second2 = getResources().getStringArray(R.array.total_cost);
        for(String s:second2){
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            secondKinds2.add(firstKind);
        }
        secondKindAdapter2 = new SecondKindAdapter(this,secondKinds2,R.layout.item_second_kind);
        lvNextTag2.setAdapter(secondKindAdapter2);
        lvNextTag2.setItemChecked(0,true);
        // Custom range footer. It is added with isSelectable false, so taps on it never reach the
        // item click listener, and it sits after the total_cost rows.
        View footView = LayoutInflater.from(this).inflate(R.layout.footview_custom_interval,null);
        tvLessConsume = footView.findViewById(R.id.edt_less);
        tvMostConsume = footView.findViewById(R.id.edt_most);
        tvLessConsume.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A pay entry is written only once the upper field also has text, as "lower,upper"
                // with the upper value trimmed; typing 100 while the upper field holds 500 stores
                // "100,500".
                if(s.length()<=0) {
                    isEditLessConsume = false;
                    firstKinds.get(1).setChecked(false);
                }else{
                    isEditLessConsume = true;
                    if(isEditMostConsume){
                        firstKinds.get(1).setChecked(true);
                        String data = s.toString()+","+tvMostConsume.getText().toString().trim();
                        searchCondition.put(PAY,data);
                    }else{
                        firstKinds.get(1).setChecked(false);
                    }
                    // Typing a custom range unticks every preset row, so only one form of the
                    // spend filter looks selected; the loop runs over the row count of total_cost.
                    for(int i = 0;i<getResources().getStringArray(R.array.total_cost).length;i++){
                        lvNextTag2.setItemChecked(i,false);
                    }
                }
                // Redraws the first-level list so the category tick follows the flag just changed.
                firstKindAdapter.setData(firstKinds);
            }
        });
        tvMostConsume.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the lower-bound watcher; emptying this field removes the pay entry,
                // while emptying the lower field only drops its flag and the tick.
                if(s.length()<=0) {
                    isEditMostConsume = false;
                    firstKinds.get(1).setChecked(false);
                    searchCondition.remove(PAY);
                }else{
                    isEditMostConsume = true;
                    if(isEditLessConsume){
                        firstKinds.get(1).setChecked(true);
                        String data = tvLessConsume.getText().toString().trim()+","+s.toString();
                        searchCondition.put(PAY,data);
                    }else{
                        firstKinds.get(1).setChecked(false);
                    }
                    for(int i = 0;i<getResources().getStringArray(R.array.total_cost).length;i++){
                        lvNextTag2.setItemChecked(i,false);
                    }
                }
                firstKindAdapter.setData(firstKinds);
            }
        });
        lvNextTag2.addFooterView(footView,null,false);
        lvNextTag2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The fields are cleared before the pay entry is set, because clearing fires the
                // watchers and the upper one removes pay on empty text; in the other order the
                // preset value would be erased.
                tvLessConsume.setText("");
                tvMostConsume.setText("");
                if(position == 0) {
                    firstKinds.get(1).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove(PAY);
                }else{
                    firstKinds.get(1).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    // Preset rows are shifted by one for the no-filter row: tapping row 3 stores
                    // consumeLevel[2].
                    searchCondition.put(PAY,consumeLevel[(position-1)]);
                }
                ABAppUtil.hideSoftInput(mContext);
            }
        });
        //钱包余额
        String[] second3 = getResources().getStringArray(R.array.total_cost);
        for(String s:second3){
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            secondKinds3.add(firstKind);
        }
        secondKindAdapter3 = new SecondKindAdapter(this,secondKinds3,R.layout.item_second_kind);
        lvNextTag3.setAdapter(secondKindAdapter3);
        lvNextTag3.setItemChecked(0,true);
        View footView2 = LayoutInflater.from(this).inflate(R.layout.footview_custom_interval,null);
        tvLessExit = footView2.findViewById(R.id.edt_less);
        tvMostExit = footView2.findViewById(R.id.edt_most);
        // Same rules as the spend range, but this one writes the wallet key and ticks
        // firstKinds.get(2).
        tvLessExit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()<=0) {
                    isEditLessExit = false;
                    firstKinds.get(2).setChecked(false);
                }
                else{
                    isEditLessExit = true;
                    if(isEditMostExit){
                        firstKinds.get(2).setChecked(true);
                        String data  = s.toString()+","+tvMostExit.getText().toString().trim();
                        searchCondition.put(WALLET,data);
                    }else{
                        firstKinds.get(2).setChecked(false);
                    }
                    for(int i = 0;i<getResources().getStringArray(R.array.total_cost).length;i++){
                        lvNextTag3.setItemChecked(i,false);
                    }
                }
                firstKindAdapter.setData(firstKinds);
            }
        });
        tvMostExit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()<=0) {
                    isEditMostExit = false;
                    firstKinds.get(2).setChecked(false);
                    searchCondition.remove(WALLET);
                }else{
                    if(isEditLessExit) {
                        firstKinds.get(2).setChecked(true);
                        String data = tvLessExit.getText().toString().trim()+","+s.toString();
                        searchCondition.put(WALLET,data);
                    }else{
                        firstKinds.get(2).setChecked(false);
                    }
                    isEditMostExit = true;
                    for(int i = 0;i<getResources().getStringArray(R.array.total_cost).length;i++){
                        lvNextTag3.setItemChecked(i,false);
                    }
                }
                firstKindAdapter.setData(firstKinds);
            }
        });
        lvNextTag3.addFooterView(footView2,null,false);
        lvNextTag3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Cleared first for the same reason as in the spend list: the upper watcher
                // removes the wallet key on empty text.
                tvLessExit.setText("");
                tvMostExit.setText("");
                if(position == 0) {
                    firstKinds.get(2).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove(WALLET);
                }else{
                    firstKinds.get(2).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.put(WALLET,consumeLevel[(position-1)]);
                }
                ABAppUtil.hideSoftInput(mContext);
            }
        });
        String[] second4 = getResources().getStringArray(R.array.useful_combo_service);
        for(String s:second4){
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            secondKinds4.add(firstKind);
        }
        secondKindAdapter4 = new SecondKindAdapter(this,secondKinds4,R.layout.item_second_kind);
        lvNextTag4.setAdapter(secondKindAdapter4);
        lvNextTag4.setItemChecked(0,true);
        lvNextTag4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if(position == 0) {
                    firstKinds.get(3).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove(PACKAGE);
                }else{
                    firstKinds.get(3).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    // Package rows map through available_package_params, shifted by one for the
                    // no-filter row, so that array needs at least as many entries as
                    // useful_combo_service has rows after row 0.
                    searchCondition.put(PACKAGE,getResources().getStringArray(R.array.available_package_params)[position-1]);
                }
            }
        });
        String[] second5 = getResources().getStringArray(R.array.discount_paper);
        for(String s:second5){
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            secondKinds5.add(firstKind);
        }
        secondKindAdapter5 = new SecondKindAdapter(this,secondKinds5,R.layout.item_second_kind);
        lvNextTag5.setAdapter(secondKindAdapter5);
        lvNextTag5.setItemChecked(0,true);
        lvNextTag5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if(position == 0) {
                    firstKinds.get(4).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove(COUPON);
                }else{
                    firstKinds.get(4).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    // Coupon stores the shifted index instead: row 1 stores "0" and row 2 stores
                    // "1".
                    searchCondition.put(COUPON,""+(position-1));
                }
            }
        });
    }

    /**
     * Opens this screen with no extras, so the drawer always starts with no filter.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, CustomerManageActivity.class);
        context.startActivity(intent);
    }
    /**
     * If a user is logged in, requests page mPage with no filter, then builds the view helper and
     * shows its loading view. With no user, nothing is requested and the helper is never built.
     */
    @Override
    protected void loadData() {
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp != null) {
            careerType = LoginController.getCareerType();
            fetchCustomerData("",mPage,DEFAULT_COUNT);
            currentState = 0;
            mVaryViewHelper = new VaryViewHelper.Builder()
                    .setDataView(llVaryContent)
                    .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                    .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                    .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                    .setRefreshListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The error view's retry reloads page 1 through refreshData.
                            refreshData();
                        }
                    }).build();
            // The loading view stays until the list response switches to the data, empty or error
            // view.
            mVaryViewHelper.showLoadingView();
        }
    }
    /**
     * Called from onResume and from the retry button. It restarts at page 1 in the idle state and
     * shows the loading view until the response arrives.
     */
    private void refreshData(){
            if (mLoginResp == null) {
                return;
            }
            mPage = 1;
            // This fetches with the current filter string, the same as pull-to-refresh.
            fetchCustomerData(getSpecialType,mPage,DEFAULT_COUNT);
            currentState = 0;
            mVaryViewHelper.showLoadingView();
    }

    /**
     * Sends two separate requests: a summary count that fills the three labels, and one page of
     * customers. Only the list request drives the refresh state, paging and the empty or error
     * views.
     */
    private void fetchCustomerData(String specialType,final int page,int PageSize) {
        if(careerType == 1){
            btId = mLoginResp.getBuserId();
        }else{
            btId = "";
        }
        // The count request does not take the page and reacts only to success; its onApiError does
        // nothing.
        HttpUtil.getCustomerCountData2(mLoginResp.getBuserId(),btId,mLoginResp.getToken(),mLoginResp.getBeautyId(),mLoginResp.getCareerType(),specialType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<CustomerDataBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<CustomerDataBean> result) {
                        CustomerDataBean customerDataBean = result.getData();
                        // A response with no data leaves the labels as they were.
                        if(customerDataBean != null) {
                            tvTotalCustomer.setText("本店消费用户共"+customerDataBean.getUserCount()+"人");
                            tvWarningPeople.setText(customerDataBean.getDiffMonth()+"人");
                            tvBirthPeople.setText(customerDataBean.getBirMonth()+"人");
                        }
                    }
                    @Override
                    public void onApiError(int code, String message, BaseEntity<CustomerDataBean> entity) {}
                });
        // Page, page size and careerType are sent as strings; the last two arguments are empty.
        HttpUtil.getCustomerData2(mLoginResp.getBuserId(),btId,mLoginResp.getToken(),mLoginResp.getMobile(),
                mLoginResp.getBeautyId(),specialType,""+page,""+PageSize,""+careerType,"","")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<CustomerDataBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<CustomerDataBean> result) {
                        if (isFirstEnter) {
                            isFirstEnter = false;
                        }
                        //判断是否还有更多数据
                        CustomerDataBean customerDataBean = result.getData();
                        if (customerDataBean != null) {
                            List<CustomerDataBean.EachCustomerBean> dataList = customerDataBean.getList();
                            // Empty page: on a pull refresh, the empty view replaces the list. On
                            // load-more, a footer marks the end and load-more is turned off until
                            // a later refresh or idle fetch with data turns it back on. In any
                            // other state, the empty view is shown.
                            if (dataList == null || dataList.size() == 0) {
                                if (refreshLayout.isRefreshing()) {
                                    refreshLayout.finishRefresh();
                                    mVaryViewHelper.showEmptyView();
                                } else if (refreshLayout.isLoading()) {
                                    refreshLayout.finishLoadmore();
                                    customerDataAdapter.setFooterView(getFootView());
                                    refreshLayout.setEnableLoadmore(false);
                                } else {
                                    mVaryViewHelper.showEmptyView();
                                }
                            } else {
                                // A refresh replaces the list, removes any end footer and turns
                                // load-more back on.
                                if (refreshLayout.isRefreshing()) {
                                    refreshLayout.finishRefresh();
                                    customerDataAdapter.removeAllFooterView();
                                    refreshLayout.setEnableLoadmore(true);
                                    list.clear();
                                    list.addAll(dataList);
                                    customerDataAdapter.setNewData(list);
                                    customerDataAdapter.notifyDataSetChanged();
                                } else if (refreshLayout.isLoading()) {
                                    refreshLayout.finishLoadmore();
                                    list.addAll(dataList);
                                    customerDataAdapter.setNewData(list);
                                    customerDataAdapter.notifyDataSetChanged();
                                } else {
                                    mVaryViewHelper.showDataView();
                                    customerDataAdapter.removeAllFooterView();
                                    refreshLayout.setEnableLoadmore(true);
                                    list.clear();
                                    list.addAll(dataList);
                                    customerDataAdapter.setNewData(list);
                                    customerDataAdapter.notifyDataSetChanged();
                                    if(drawerSelect.isDrawerOpen(llContainer)) {
                                        drawerSelect.closeDrawer(llContainer);
                                    }
                                }
                            }
                        }
                    }
                    @Override
                    public void onApiError(int code, String message, BaseEntity<CustomerDataBean> entity) {}
                    @Override
                    public void onFailure(int code, String message, BaseEntity<CustomerDataBean> errBody) {
                        // Also called after every success, which needs nothing here.
                        if (code == RespCode.CODE_SUCCESS) {
                            return;
                        }
                        // network unavailable
                        boolean networkLost = code == -10020;
                        // A failed refresh keeps the old list and only stops the animation; a
                        // failure in the idle state shows the error view, whose retry calls
                        // refreshData.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                            if (networkLost) {
                                T.showToast(mContext, getResources().getString(R.string.lose_network));
                            }
                        } else if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadmore();
                            // Example: pulling from page 2 sets mPage to 3; if that request fails,
                            // mPage goes back to 2, so the next pull asks for page 3 again.
                            mPage -=1;
                            if (networkLost) {
                                T.showToast(mContext, getResources().getString(R.string.lose_network));
                            }
                        } else {
                            mVaryViewHelper.showErrorView();
                            if(drawerSelect.isDrawerOpen(llContainer)) {
                                drawerSelect.closeDrawer(llContainer);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the title bar with a filter icon and a search icon, each bound to its listener.
     */
    protected TitleBar createTitleBar(String title, View.OnClickListener onFilterListener, View.OnClickListener onSearchLisener) {
        return new TitleBar.Builder(this).setIcon(R.mipmap.nav_filter, onFilterListener).setSecondIcon(R.mipmap.nav_search, onSearchLisener).setTitle(title).build();
    }

    /**
     * First-level clicks only switch which option list is shown and change no filter. Positions
     * outside 0 to 4 leave visibility as it is, and the keyboard is hidden in every case.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (position) {
            case 0:
                lvNextTag1.setVisibility(View.VISIBLE);
                lvNextTag2.setVisibility(View.GONE);
                lvNextTag3.setVisibility(View.GONE);
                lvNextTag4.setVisibility(View.GONE);
                lvNextTag5.setVisibility(View.GONE);
                break;
            case 1:
                lvNextTag1.setVisibility(View.GONE);
                lvNextTag2.setVisibility(View.VISIBLE);
                lvNextTag3.setVisibility(View.GONE);
                lvNextTag4.setVisibility(View.GONE);
                lvNextTag5.setVisibility(View.GONE);
                break;
            case 2:
                lvNextTag1.setVisibility(View.GONE);
                lvNextTag2.setVisibility(View.GONE);
                lvNextTag3.setVisibility(View.VISIBLE);
                lvNextTag4.setVisibility(View.GONE);
                lvNextTag5.setVisibility(View.GONE);
                break;
            case 3:
                lvNextTag1.setVisibility(View.GONE);
                lvNextTag2.setVisibility(View.GONE);
                lvNextTag3.setVisibility(View.GONE);
                lvNextTag4.setVisibility(View.VISIBLE);
                lvNextTag5.setVisibility(View.GONE);
                break;
            case 4:
                lvNextTag1.setVisibility(View.GONE);
                lvNextTag2.setVisibility(View.GONE);
                lvNextTag3.setVisibility(View.GONE);
                lvNextTag4.setVisibility(View.GONE);
                lvNextTag5.setVisibility(View.VISIBLE);
                break;
        }
        ABAppUtil.hideSoftInput(mContext);
    }

    /**
     * SuperSwipeRefreshLayout callback: it sends no request and only records currentState 2 when
     * more data is expected. The fetch is done by onLoadmore(RefreshLayout) below.
     */
    @Override
    public void onLoadMore() {
        if (!noMoreData) {
            Log.i("Result", "--------------->mPage=" + mPage);
            currentState = 2;
        }
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        if(noMoreData){

        }
    }
    /**
     * SuperSwipeRefreshLayout callback that only resets flags; the fetch is done by
     * onRefresh(RefreshLayout).
     */
    @Override
    public void onRefresh() {
        noMoreData = false;
        currentState = 1;
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }
    /**
     * Number of the last requested list page, starting at 1; refresh, confirm, clear and
     * refreshData all reset it to 1.
     */
    private int              mPage         = 1;
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before the request and stepped back on the failure paths in
        // fetchCustomerData.
        mPage++;
        fetchCustomerData(getSpecialType,mPage,DEFAULT_COUNT);
    }

    /**
     * A pull-to-refresh restarts at page 1 with the current filter; the response handler sees
     * isRefreshing and replaces the list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 1;
        fetchCustomerData(getSpecialType,mPage,DEFAULT_COUNT);
    }

    /**
     * Set to 0 for idle loads, 1 on a pull refresh and 2 on load-more.
     */
    private int currentState = 0;

    /**
     * Clear resets the drawer without fetching. Confirm checks the ranges and fetches page 1 with
     * the new filter. The two summary rows open their screens with the current filter string.
     */
    @OnClick({R.id.btn_clear,R.id.btn_confirm,R.id.rl_warning_customer,R.id.rl_birth_customer,R.id.iv_can_be_clicked})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                clearDrawerDataType();
                break;
            case R.id.btn_confirm:
                // A range needs both bounds. Spend is checked before wallet, so only the first
                // incomplete range is reported.
                if (isEditMostConsume && !isEditLessConsume) {
                    T.showToast(mContext, "请完善消费金额区间");
                } else if (isEditLessConsume && !isEditMostConsume) {
                    T.showToast(mContext, "请完善消费金额区间");
                } else
                if (isEditMostExit && !isEditLessExit) {
                    T.showToast(mContext, "请完善钱包余额区间");
                } else if (isEditLessExit && !isEditMostExit) {
                    T.showToast(mContext, "请完善钱包余额区间");
                } else {
                    mPage = 1;
                    noMoreData = false;
                    // Turns the conditions into JSON; for example, service row 2 with a spend
                    // range of 100 to 500 gives "service":"2" and "pay":"100,500" in the map's own
                    // order. An empty map gives "{}", not the empty string that clear sets.
                    getSpecialType = new JSONObject(searchCondition).toString();
                    // The refresh layout is normally idle here, so the response takes the idle
                    // branch, which closes the drawer.
                    fetchCustomerData(getSpecialType, mPage, DEFAULT_COUNT);
                    currentState = 0;
                }
                break;
            case R.id.rl_warning_customer:
                WarningCustomerManageActivity.start(mContext,getSpecialType);
                break;
            case R.id.rl_birth_customer:
                BirthCustomerManageActivity.start(mContext,getSpecialType);
                break;
        }
    }
    /**
     * Clears the range fields first, which fires their watchers and drops the flags, then empties
     * searchCondition so no entry left by a watcher survives. It resets paging and returns the
     * drawer to its first category but sends no request; the list keeps its rows until confirm, or
     * until a refresh fetches again with the empty filter.
     */
    private void clearDrawerDataType(){
        tvLessConsume.setText("");
        tvLessExit.setText("");
        tvMostExit.setText("");
        tvMostConsume.setText("");
        searchCondition.clear();
        getSpecialType = "";
        mPage = 1;
        noMoreData = false;
        currentState = 0;
        // Unticks every category; each option list is then set back to row 0, the no-filter row.
        for(int i = 0; i < firstKinds.size(); i++) {
            firstKinds.get(i).setChecked(false);
        }
        firstKindAdapter.setData(firstKinds);
        lvFirstItem.setItemChecked(0,true);
        lvNextTag1.setItemChecked(0,true);
        lvNextTag2.setItemChecked(0,true);
        lvNextTag3.setItemChecked(0,true);
        lvNextTag4.setItemChecked(0,true);
        lvNextTag5.setItemChecked(0,true);
        lvNextTag1.setVisibility(View.VISIBLE);
        lvNextTag2.setVisibility(View.GONE);
        lvNextTag3.setVisibility(View.GONE);
        lvNextTag4.setVisibility(View.GONE);
        lvNextTag5.setVisibility(View.GONE);

    }
    /**
     * A TextWatcher that does nothing, so the range listeners override only onTextChanged; as an
     * inner class, each instance can reach the activity's fields.
     */
    abstract class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * Back closes an open drawer first and leaves the screen only when the drawer is closed,
     * reporting RESULT_OK like the title bar's left button.
     */
    @Override
    public void onBackPressed() {
        if(drawerSelect.isDrawerOpen(llContainer)){
            drawerSelect.closeDrawer(llContainer);
        }else{
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    /**
     * Reloads page 1 with the current filter on every resume, including on return from the screens
     * opened here; while loadData has set no user, refreshData returns at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }
}
