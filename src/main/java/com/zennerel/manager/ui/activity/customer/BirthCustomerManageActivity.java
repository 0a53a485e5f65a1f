/*
 * Shows a paged, filterable list of a store's customers from a birthday-customer request, with
 * header counts and a side drawer for filter conditions. The drawer's five secondary lists and two
 * pairs of range editors write into the shared searchCondition map. The first-level list marks
 * which categories hold a condition. Confirming turns the map into JSON stored in getSpecialType.
 * Each fetch sends getSpecialType, mPage and a page size to HttpUtil.getCustomerDataBirth2, and
 * one response handler reads currentState to decide whether to replace the list, end a
 * pull-to-refresh, or append a pushed page.
 */
package com.zennerel.manager.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.CustomerDataWithConditionAdapter;
import com.zennerel.manager.adapters.FirstKindAdapter;
import com.zennerel.manager.adapters.SecondKindAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.CustomerDataBean;
import com.zennerel.manager.model.FirstKind;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.TitleBar;
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.JsonUtil;
import core.base.utils.varyview.VaryViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the click listener for the drawer's first-level category list and as the pull-to-refresh
 * and push-to-load-more listener of superSwipeRefreshLayout.
 */
public class BirthCustomerManageActivity extends TitleBarActivity implements AdapterView.OnItemClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    /**
     * Number of rows asked for per request, sent as the page-size argument on every fetch.
     */
    private static int DEFAULT_COUNT = 10;
    @BindView(R.id.tv_total_customer)
    TextView tvTotalCustomer;
    @BindView(R.id.tv_warning_people)
    TextView tvWarningPeople;
    @BindView(R.id.tv_birth_people)
    TextView tvBirthPeople;
    @BindView(R.id.drawer_select)
    DrawerLayout drawerSelect;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.iv_can_be_clicked)
    ImageView ivCanBeClicked;
    @BindView(R.id.fl_place_holder)
    FrameLayout flPlaceHolder;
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
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.lv_customer_data)
    ListView lvCustomerData;
    @BindView(R.id.swipe_container)
    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    @BindView(R.id.vary_content)
    LinearLayout llVaryContent;
    /**
     * Renders firstKinds, so every change to a checked flag is followed by setData to redraw the
     * category list.
     */
    FirstKindAdapter firstKindAdapter;
    /**
     * The Consume pair sits in the footer of lvNextTag2 and feeds PAY; the Exit pair sits in the
     * footer of lvNextTag3 and feeds WALLET.
     */
    EditText tvLessConsume;
    EditText tvMostConsume;
    EditText tvLessExit;
    EditText tvMostExit;
    /**
     * Each flag is true while its editor is non-empty; confirm refuses to search when exactly one
     * editor of a pair is filled.
     */
    boolean isEditMostConsume;
    boolean isEditLessConsume;
    boolean isEditMostExit;
    boolean isEditLessExit;
    /**
     * Holds one string per condition key (SERVICE, PAY, WALLET, PACKAGE, COUPON); loadData
     * replaces it with the map parsed from the intent extra, and confirm serializes it.
     */
    Map<String, String> searchCondition = new HashMap<>();
    /**
     * Preset rows of both the pay and wallet lists map row position p (p of 1 or more) to
     * consumeLevel[p - 1], since row 0 means no condition.
     */
    private String[] consumeLevel;
    /**
     * Shared with customerDataAdapter and changed in place, so notifyDataSetChanged picks up new
     * rows; item clicks also index it directly by position.
     */
    private List<CustomerDataBean.EachCustomerBean> list;
    private CustomerDataWithConditionAdapter customerDataAdapter;
    /**
     * Page number of the last request; set to 1 on every refresh and pre-incremented before each
     * load-more request.
     */
    private int mPage = 1;
    private LoginResp mLoginResp;
    private int currentState = 0; //0 refreshWithinLoading,1 down refresh ,2 push refresh
    private PullViewHeader pullViewHeader;
    private PullViewFooter pullViewFooter;
    /**
     * Set when a pushed page comes back empty, after which load-more only closes the footer;
     * onRefresh is the only place that clears it.
     */
    private boolean noMoreData;
    private SecondKindAdapter secondKindAdapter1;
    private SecondKindAdapter secondKindAdapter2;
    private SecondKindAdapter secondKindAdapter3;
    private SecondKindAdapter secondKindAdapter4;
    private SecondKindAdapter secondKindAdapter5;
    /**
     * Sent as specialType on every fetch: empty at first, the raw intent extra after loadData, the
     * JSON of searchCondition after confirm, and empty again after clear.
     */
    private String getSpecialType = "";
    /**
     * Entry i is the category whose options live in lvNextTag(i+1); its checked flag marks that
     * the category currently holds a condition.
     */
    List<FirstKind> firstKinds = new ArrayList<>();
    private List<FirstKind> secondKinds1 = new ArrayList<>();
    private List<FirstKind> secondKinds2 = new ArrayList<>();
    private List<FirstKind> secondKinds3 = new ArrayList<>();
    private List<FirstKind> secondKinds4 = new ArrayList<>();
    private List<FirstKind> secondKinds5 = new ArrayList<>();


    /**
     * Installs the layout with a title bar whose first icon opens or closes the drawer and whose
     * second icon opens the search screen.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_birth_customer_manage, createTitleBar("生日用户", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerSelect.isDrawerOpen(llContainer)) {
                    drawerSelect.closeDrawer(llContainer);
                } else {
                    drawerSelect.openDrawer(llContainer);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerSearchActivity.start(mContext);
            }
        }));
        // Binding must come after setContentView so the views exist, and before setupUI, which
        // uses every bound field.
        ButterKnife.bind(this);
        setupUI();
    }

    /**
     * Wires the customer list, the pull and push views and the drawer; the drawer lists are built
     * in initDrawerView.
     */
    private void setupUI() {
        consumeLevel = getResources().getStringArray(R.array.consume_level);
        list = new ArrayList<>();
        customerDataAdapter = new CustomerDataWithConditionAdapter(this, list, R.layout.item_lv_customer_info_with_condition, 1);
        lvCustomerData.setAdapter(customerDataAdapter);
        lvCustomerData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly, which matches because no header view is
                // added to lvCustomerData here.
                UserDetailActivity.start(mContext, list.get(position).getUserId());
            }
        });
        pullViewFooter = new PullViewFooter(mContext);
        pullViewHeader = new PullViewHeader(mContext);
        superSwipeRefreshLayout.setHeaderView(pullViewHeader);
        superSwipeRefreshLayout.setFooterView(pullViewFooter);
        superSwipeRefreshLayout.setOnPullRefreshListener(this);
        superSwipeRefreshLayout.setOnPushLoadMoreListener(this);
        initDrawerView();
        // Hiding the soft keyboard as soon as the drawer slides closes any keyboard left open by
        // the range editors.
        drawerSelect.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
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
     * Fills the first-level list from one string array and the five secondary lists from their own
     * arrays. Row 0 of each secondary list stands for no condition and starts checked. Each
     * secondary click handler updates the matching firstKinds flag and the matching
     * searchCondition key.
     */
    private void initDrawerView() {
        for (String s : getResources().getStringArray(R.array.customer_condication)) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            firstKinds.add(firstKind);
        }
        firstKindAdapter = new FirstKindAdapter(this, firstKinds, R.layout.item_first_select_kind);
        lvFirstItem.setAdapter(firstKindAdapter);
        lvFirstItem.setOnItemClickListener(this);
        lvFirstItem.setItemChecked(0, true);
        for (String s : getResources().getStringArray(R.array.service_times)) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            secondKinds1.add(firstKind);
        }
        secondKindAdapter1 = new SecondKindAdapter(this, secondKinds1, R.layout.item_second_kind);
        lvNextTag1.setAdapter(secondKindAdapter1);
        lvNextTag1.setItemChecked(0, true);
        lvNextTag1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 drops SERVICE; any other row stores its own position, so row 2 gives "2",
                // unlike PACKAGE and COUPON, which store position - 1.
                if (position == 0) {
                    firstKinds.get(0).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove(SERVICE);
                } else {
                    firstKinds.get(0).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.put(SERVICE, "" + position);
                }
            }
        });

        for (String s : getResources().getStringArray(R.array.total_cost)) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            secondKinds2.add(firstKind);
        }
        secondKindAdapter2 = new SecondKindAdapter(this, secondKinds2, R.layout.item_second_kind);
        lvNextTag2.setAdapter(secondKindAdapter2);
        lvNextTag2.setItemChecked(0, true);
        // The footer carries the custom min and max editors; it is added with isSelectable false,
        // so taps on it never reach the item click handler.
        View view1 = LayoutInflater.from(this).inflate(R.layout.footview_custom_interval, null);
        tvLessConsume = view1.findViewById(R.id.edt_less);
        tvMostConsume = view1.findViewById(R.id.edt_most);
        // PAY is written only while both editors are non-empty. For example, "100" here with "500"
        // in the max editor gives "100,500". If either editor is empty, PAY is removed or left
        // unset and category 1 is unchecked. Any typed value unchecks every preset row, so a
        // custom range and a preset never show together.
        tvLessConsume.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() <= 0) {
                    isEditLessConsume = false;
                    searchCondition.remove(PAY);
                    firstKinds.get(1).setChecked(false);
                } else {
                    isEditLessConsume = true;
                    if (isEditMostConsume) {
                        firstKinds.get(1).setChecked(true);
                        String s = sequence.toString() + ',' + tvMostConsume.getText().toString().trim();
                        searchCondition.put(PAY, s);
                    } else {
                        firstKinds.get(1).setChecked(false);
                    }
                    // Loops over the length of total_cost, the same array that filled lvNextTag2,
                    // so only preset rows are unchecked and the footer row is left alone.
                    for (int i = 0; i < getResources().getStringArray(R.array.total_cost).length; i++) {
                        lvNextTag2.setItemChecked(i, false);
                    }
                }
                firstKindAdapter.setData(firstKinds);
            }
        });
        // Mirror of the min-editor watcher: the max text goes after the comma, and the min text is
        // trimmed before joining.
        tvMostConsume.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() <= 0) {
                    isEditMostConsume = false;
                    searchCondition.remove(PAY);
                    firstKinds.get(1).setChecked(false);
                } else {
                    isEditMostConsume = true;
                    if (isEditLessConsume) {
                        firstKinds.get(1).setChecked(true);
                        String s = tvLessConsume.getText().toString().trim() + ',' + sequence.toString();
                        searchCondition.put(PAY, s);
                    } else {
                        firstKinds.get(1).setChecked(false);
                    }
                    for (int i = 0; i < getResources().getStringArray(R.array.total_cost).length; i++) {
                        lvNextTag2.setItemChecked(i, false);
                    }
                }
                firstKindAdapter.setData(firstKinds);
            }
        });
        lvNextTag2.addFooterView(view1, null, false);
        lvNextTag2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The editors are cleared before the preset is applied, so any PAY removal and
                // flag reset from their watchers happens first and cannot wipe the value put
                // below.
                tvLessConsume.setText("");
                tvMostConsume.setText("");
                if (position == 0) {
                    firstKinds.get(1).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove(PAY);
                } else {
                    firstKinds.get(1).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    // Row 1 maps to consumeLevel[0], row 2 to consumeLevel[1], and so on;
                    // consume_level needs at least one entry fewer than the rows of total_cost.
                    searchCondition.put(PAY, consumeLevel[position - 1]);
                }
                ABAppUtil.hideSoftInput(mContext);
            }
        });

        // The wallet list is filled from the same total_cost array as the pay list and its presets
        // also read consumeLevel.
        for (String s : getResources().getStringArray(R.array.total_cost)) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            secondKinds3.add(firstKind);
        }
        secondKindAdapter3 = new SecondKindAdapter(this, secondKinds3, R.layout.item_second_kind);
        lvNextTag3.setAdapter(secondKindAdapter3);
        lvNextTag3.setItemChecked(0, true);
        View view2 = LayoutInflater.from(this).inflate(R.layout.footview_custom_interval, null);
        tvLessExit = view2.findViewById(R.id.edt_less);
        tvMostExit = view2.findViewById(R.id.edt_most);
        // Same rule as the pay editors, for WALLET and category 2: the value is written only when
        // both wallet editors hold text, as "min,max".
        tvLessExit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() <= 0) {
                    isEditLessExit = false;
                    searchCondition.remove(WALLET);
                    firstKinds.get(2).setChecked(false);
                } else {
                    isEditLessExit = true;
                    if (isEditMostExit) {
                        firstKinds.get(2).setChecked(true);
                        String s = sequence.toString() + ',' + tvMostExit.getText().toString().trim();
                        searchCondition.put(WALLET, s);
                    } else {
                        firstKinds.get(2).setChecked(false);
                    }
                    for (int i = 0; i < getResources().getStringArray(R.array.total_cost).length; i++) {
                        lvNextTag3.setItemChecked(i, false);
                    }
                }
                firstKindAdapter.setData(firstKinds);
            }
        });
        // The flag is set after the check here, unlike the other watchers; the result is the same
        // because the branch reads only isEditLessExit.
        tvMostExit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() <= 0) {
                    isEditMostExit = false;
                    searchCondition.remove(WALLET);
                    firstKinds.get(2).setChecked(false);
                } else {
                    if (isEditLessExit) {
                        firstKinds.get(2).setChecked(true);
                        String s = tvLessExit.getText().toString().trim() + ',' + sequence.toString();
                        searchCondition.put(WALLET, s);
                    } else {
                        firstKinds.get(2).setChecked(false);
                    }
                    isEditMostExit = true;
                    for (int i = 0; i < getResources().getStringArray(R.array.total_cost).length; i++) {
                        lvNextTag3.setItemChecked(i, false);
                    }
                }
                firstKindAdapter.setData(firstKinds);
            }
        });
        lvNextTag3.addFooterView(view2, null, false);
        lvNextTag3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with the pay list, the editors are cleared first so their watchers run before
                // WALLET is set from the preset.
                tvLessExit.setText("");
                tvMostExit.setText("");
                if (position == 0) {
                    firstKinds.get(2).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove(WALLET);
                } else {
                    firstKinds.get(2).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.put(WALLET, consumeLevel[position - 1]);
                }
                ABAppUtil.hideSoftInput(mContext);
            }
        });

        for (String s : getResources().getStringArray(R.array.useful_combo_service)) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            secondKinds4.add(firstKind);
        }
        secondKindAdapter4 = new SecondKindAdapter(this, secondKinds4, R.layout.item_second_kind);
        lvNextTag4.setAdapter(secondKindAdapter4);
        lvNextTag4.setItemChecked(0, true);
        lvNextTag4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    firstKinds.get(3).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove(PACKAGE);
                } else {
                    firstKinds.get(3).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    // Stores position - 1, so row 1 sends "0" and row 0 removes PACKAGE.
                    searchCondition.put(PACKAGE, "" + (position - 1));
                }
            }
        });

        for (String s : getResources().getStringArray(R.array.discount_paper)) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            secondKinds5.add(firstKind);
        }
        secondKindAdapter5 = new SecondKindAdapter(this, secondKinds5, R.layout.item_second_kind);
        lvNextTag5.setAdapter(secondKindAdapter5);
        lvNextTag5.setItemChecked(0, true);
        lvNextTag5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    firstKinds.get(4).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove(COUPON);
                } else {
                    firstKinds.get(4).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    // Same offset as PACKAGE: row 1 sends "0" and row 0 removes COUPON.
                    searchCondition.put(COUPON, "" + (position - 1));
                }
            }
        });
    }

    /**
     * The extra is expected to be JSON text; loadData parses it into searchCondition and also
     * sends it unchanged as the first filter.
     */
    public static void start(Context context, String searchCondition) {
        Intent intent = new Intent(context, BirthCustomerManageActivity.class);
        intent.putExtra(SEARCH_CONDITION, searchCondition);
        context.startActivity(intent);
    }


    /**
     * Keys of searchCondition and therefore field names in the JSON sent as specialType.
     */
    public static final String SERVICE = "service";
    public static final String PACKAGE = "package";
    public static final String COUPON = "coupon";
    public static final String PAY = "pay";
    public static final String WALLET = "wallet";
    public static final String SEARCH_CONDITION = "search_condition";

    /**
     * Restores the filter from the intent, then builds the loading, empty and error views around
     * llVaryContent. When the extra cannot be parsed, searchCondition keeps its previous map, but
     * getSpecialType still takes the raw text. The view helper is built only when a logged-in user
     * is found.
     */
    @Override
    protected void loadData() {
        String stringExtra = getIntent().getStringExtra(SEARCH_CONDITION);
        try {
            searchCondition = JsonUtil.toStringMapOrEmpty(new JSONObject(stringExtra));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getSpecialType = stringExtra == null ? "" : stringExtra;
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp != null) {
            mVaryViewHelper = new VaryViewHelper.Builder().setDataView(llVaryContent)
                    .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                    .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                    .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                    .setRefreshListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击重新加载
                            refreshData();
                        }
                    }).build();
        }
    }

    /**
     * Starts over from page 1 behind the loading view. The response is delivered through observeOn
     * on the main thread after this method returns, so setting currentState after the call still
     * takes effect before the handler reads it.
     */
    private void refreshData() {
        mPage = 1;
        fetchCustomerData(getSpecialType, mPage, DEFAULT_COUNT);
        currentState = 0;
        mVaryViewHelper.showLoadingView();
    }

    /**
     * The mPage parameter shadows the field, so a caller's incremented value is what gets sent.
     * The user's buserId is passed a second time only when LoginController reports career type 1,
     * and as an empty string otherwise.
     */
    private void fetchCustomerData(String specialType, int mPage, int defaultCount) {
        String buserId = LoginController.getCareerType() == 1 ? mLoginResp.getBuserId() : "";
        HttpUtil.getCustomerDataBirth2(mLoginResp.getBuserId(), mLoginResp.getToken(), mLoginResp.getMobile(), mLoginResp.getBeautyId(), specialType, "" + mPage, "" + defaultCount, buserId, mLoginResp.getCareerType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<CustomerDataBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<CustomerDataBean> result) {
                        // Closing the drawer on success makes the results visible right after
                        // confirm.
                        if (drawerSelect.isDrawerOpen(llContainer)) {
                            drawerSelect.closeDrawer(llContainer);
                        }
                        CustomerDataBean data = result.getData();
                        if (data != null) {
                            // The header counts are updated on every successful response, whatever
                            // the value of currentState.
                            tvTotalCustomer.setText("本店注册用户共" + data.getUserCount() + "人");
                            tvWarningPeople.setText(data.getDiffMonth() + "人");
                            tvBirthPeople.setText("本月即将生日用户 " + data.getBirMonth() + "人");
                            List<CustomerDataBean.EachCustomerBean> list1 = data.getList();
                            if (list1 != null && list1.size() != 0) {
                                // A non-empty page replaces the list for state 0 or 1 and is
                                // appended for state 2; each case also ends its own loading
                                // indicator.
                                switch (currentState) {
                                    case 0:
                                        list.clear();
                                        list.addAll(list1);
                                        customerDataAdapter.notifyDataSetChanged();
                                        mVaryViewHelper.showDataView();
                                        break;
                                    case 1:
                                        list.clear();
                                        list.addAll(list1);
                                        customerDataAdapter.notifyDataSetChanged();
                                        superSwipeRefreshLayout.setRefreshing(false);
                                        break;
                                    case 2:
                                        list.addAll(list1);
                                        customerDataAdapter.notifyDataSetChanged();
                                        superSwipeRefreshLayout.setLoadMore(false);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                switch (currentState) {
                                    case 0:
                                        mVaryViewHelper.showEmptyView();
                                        break;
                                    case 1:
                                        superSwipeRefreshLayout.setRefreshing(false);
                                        mVaryViewHelper.showEmptyView();
                                        break;
                                    case 2:
                                        // Sets noMoreData so later pushes only close the footer;
                                        // the load-more state is cleared 200 ms later on the
                                        // layout's own queue.
                                        pullViewFooter.setState(3);
                                        noMoreData = true;
                                        superSwipeRefreshLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                superSwipeRefreshLayout.setLoadMore(false);
                                            }
                                        }, 200);
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }

                    }

                    @Override
                    public void onApiError(int code, String mag, BaseEntity<CustomerDataBean> result) {
                        T.showToast(mContext, mag);
                        // Only code -10020 swaps in the error view. Other codes show the message
                        // and only end a pull or push in progress.
                        if (code == -10020) {
                            mVaryViewHelper.showErrorView();
                        }
                        if (currentState == 1) {
                            superSwipeRefreshLayout.setRefreshing(false);
                        } else if (currentState == 2) {
                            superSwipeRefreshLayout.setLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, BaseEntity<CustomerDataBean> result) {
                        if (code == -10020) {
                            mVaryViewHelper.showErrorView();
                        }
                    }
                });
    }

    /**
     * Uses the filter icon for the drawer toggle and the search icon for the second action.
     */
    protected TitleBar createTitleBar(String title, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        return new TitleBar.Builder(this)
                .setIcon(R.mipmap.nav_filter, leftClickListener).setSecondIcon(R.mipmap.nav_search, rightClickListener)
                .setTitle(title)
                .build();
    }

    /**
     * Shows only the secondary list for the tapped category (0 to 4) and hides the other four,
     * then drops the keyboard.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
     * Resets paging and the end-of-data flag, then fetches page 1 in state 1 so the response ends
     * the pull spinner instead of showing the loading view.
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        noMoreData = false;
        pullViewHeader.setState(2);
        currentState = 1;
        fetchCustomerData(getSpecialType, mPage, DEFAULT_COUNT);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    /**
     * Switches the header between states 1 and 0 as the layout reports whether releasing would
     * trigger a refresh.
     */
    @Override
    public void onPullEnable(boolean enable) {
        if (enable) {
            pullViewHeader.setState(1);
        } else {
            pullViewHeader.setState(0);
        }
    }

    /**
     * With mPage at 1, the pre-increment requests page 2 and leaves the field at 2. After
     * noMoreData is set, no request is sent and the push is simply closed.
     */
    @Override
    public void onLoadMore() {
        if (noMoreData) {
            superSwipeRefreshLayout.setLoadMore(false);
        } else {
            pullViewFooter.setState(2);
            Log.i("Result", "--------------->mPage=" + mPage);
            fetchCustomerData(getSpecialType, ++mPage, DEFAULT_COUNT);
            currentState = 2;
        }
    }

    @Override
    public void onPushDistance(int distance) {

    }

    /**
     * The footer picks state 4 or 1 depending on whether the end of the data was reached.
     */
    @Override
    public void onPushEnable(boolean enable) {
        if (noMoreData) {
            pullViewFooter.setState(4);
        } else {
            pullViewFooter.setState(1);
        }
    }

    /**
     * Handles the drawer's clear and confirm buttons and the header count rows.
     */
    @OnClick({R.id.btn_clear, R.id.btn_confirm, R.id.rl_birth_customer, R.id.rl_warning_customer, R.id.rl_underage_customer})
    void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                clearDrawerDataType();
                break;
            case R.id.btn_confirm:
                // A half-filled range, such as a min with no max, shows a toast and sends nothing.
                // With both ends filled, the map is serialized; for example, a pay range of 100 to
                // 500 gives {"pay":"100,500"}, and page 1 is fetched.
                if (isEditMostConsume && !isEditLessConsume) {
                    T.showToast(mContext, "请完善消费金额区间");
                } else if (isEditLessConsume && !isEditMostConsume) {
                    T.showToast(mContext, "请完善消费金额区间");
                } else if (isEditMostExit && !isEditLessExit) {
                    T.showToast(mContext, "请完善钱包余额区间");
                } else if (isEditLessExit && !isEditMostExit) {
                    T.showToast(mContext, "请完善钱包余额区间");
                } else {
                    getSpecialType = new JSONObject(searchCondition).toString();
                    refreshData();
                }
                break;
            case R.id.rl_birth_customer:
                // These rows only show a fixed toast.
                T.showToast(mContext, "1");
                break;
            case R.id.rl_warning_customer:
                T.showToast(mContext, "3");
                break;
        }
    }

    /**
     * Empties the four editors first, so their watchers drop PAY, WALLET and the edit flags. It
     * then clears the rest of the map, unchecks every category and returns each list to row 0 with
     * the first category shown. No fetch is made; the next confirm or resume uses the empty
     * filter.
     */
    private void clearDrawerDataType() {
        tvLessConsume.setText("");
        tvLessExit.setText("");
        tvMostExit.setText("");
        tvMostConsume.setText("");
        searchCondition.clear();
        getSpecialType = "";
        for (int i = 0; i < firstKinds.size(); i++) {
            firstKinds.get(i).setChecked(false);
        }
        firstKindAdapter.setData(firstKinds);
        lvFirstItem.setItemChecked(0, true);
        lvNextTag1.setItemChecked(0, true);
        lvNextTag2.setItemChecked(0, true);
        lvNextTag3.setItemChecked(0, true);
        lvNextTag4.setItemChecked(0, true);
        lvNextTag5.setItemChecked(0, true);
        lvNextTag1.setVisibility(View.VISIBLE);
        lvNextTag2.setVisibility(View.GONE);
        lvNextTag3.setVisibility(View.GONE);
        lvNextTag4.setVisibility(View.GONE);
        lvNextTag5.setVisibility(View.GONE);
    }

    /**
     * Gives empty bodies for all three callbacks so each editor watcher overrides only
     * onTextChanged.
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
     * Back closes an open drawer first, and leaves the screen only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        if (drawerSelect.isDrawerOpen(llContainer)) {
            drawerSelect.closeDrawer(llContainer);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every resume, including a return from the detail or search screen, reloads page 1 with the
     * current getSpecialType, so the active filter persists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }
}
