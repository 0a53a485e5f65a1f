/*
 * Lists customers by warning level, with one WarningCustomerLevelFragment for each entry of the
 * customer_warning_level array, shown through a ViewPager and a SlidingTabLayout. A side drawer
 * holds a first-level list of filter kinds and five second-level lists. Each pick or typed amount
 * range is stored in searchCondition and checks the matching first-level row. On confirm the map
 * is serialized to JSON, kept in getSpecialType and pushed to every tab fragment; the same push
 * runs when a detail screen returns RESULT_OK. Pull-to-refresh and push-to-load-more callbacks set
 * currentState, and fetchCustomerData's response handler reads it to decide whether a page
 * replaces or extends the rows.
 */
package com.zennerel.manager.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.CustomerDataAdapter;
import com.zennerel.manager.adapters.FirstKindAdapter;
import com.zennerel.manager.adapters.SecondKindAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.mode.tab;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.CustomerDataBean;
import com.zennerel.manager.model.FirstKind;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.fragments.WarningCustomerLevelFragment;
import com.zennerel.manager.view.TitleBar;
import com.zennerel.manager.view.pullview.PullViewFooter;
import com.zennerel.manager.view.pullview.PullViewHeader;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

import core.base.log.T;
import core.base.utils.ABAppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 预警客户管理页面
 */

public class WarningCustomerManageActivity extends TitleBarActivity implements
    AdapterView.OnItemClickListener, OnTabSelectListener, WarningCustomerLevelFragment
    .OnFragmentInteractionListener, SuperSwipeRefreshLayout.OnPullRefreshListener,
    SuperSwipeRefreshLayout.OnPushLoadMoreListener
{

    /**
     * Intent extra key that start() writes and initViews reads to seed getSpecialType, the
     * condition string handed to each tab fragment.
     */
    public static final String SEARCH_CONDITION = "search_condition";

    /**
     * Request code matched in onActivityResult; a RESULT_OK coming back with this code makes every
     * tab fragment reload with the current condition.
     */
    public static final int SHOW_USER_DETAIL_OF_BEAUTICIAN_MASTER = 106;

    /**
     * Key in searchCondition for a pick in lvNextTag1; its value is the picked row position as
     * text.
     */
    public static final String SERVICE = "service";

    /**
     * Key for lvNextTag3. Its value is either a consumeLevel entry or a typed "less,most" pair
     * from the wallet range editors.
     */
    public static final String WALLET = "wallet";

    /**
     * Key for lvNextTag2. Its value is either a consumeLevel entry or a typed "less,most" pair
     * from the spend range editors.
     */
    public static final String PAY = "pay";

    /**
     * Key for lvNextTag4; its value is the picked row position minus one.
     */
    public static final String PACKAGE = "package";

    /**
     * Key for lvNextTag5; its value is the picked row position minus one.
     */
    public static final String COUPON = "coupon";

    /**
     * Drawer filter state keyed by the constants above. A key is removed when row 0 of its list is
     * picked, and all keys are cleared by clearDrawerDataType. On confirm the map is turned into
     * the JSON string kept in getSpecialType.
     */
    Map<String, String> searchCondition = new HashMap<>();

    @BindView(R.id.iv_can_be_clicked) ImageView ivCanBeClicked;

    @BindView(R.id.btn_clear) Button btnClear;

    @BindView(R.id.btn_confirm) Button btnConfirm;

    /**
     * Drawer whose panel llContainer holds the filter lists; the title bar's filter icon toggles
     * it, and back closes it before leaving the screen.
     */
    @BindView(R.id.drawer_select) DrawerLayout drawerSelect;

    @BindView(R.id.fl_place_holder) FrameLayout flPlaceHolder;

    @BindView(R.id.rl_birth_customer) RelativeLayout rlBirthCustomer;

    @BindView(R.id.rl_warning_customer) RelativeLayout rlWarningCustomer;

    @BindView(R.id.lv_customer_data) ListView lvCustomerData;

    /**
     * First-level filter kinds; clicking row n shows lvNextTag(n+1) through onItemClick and hides
     * the other four lists.
     */
    @BindView(R.id.lv_first_item) ListView lvFirstItem;

    @BindView(R.id.lv_next_tag1) ListView lvNextTag1;

    @BindView(R.id.lv_next_tag2) ListView lvNextTag2;

    @BindView(R.id.lv_next_tag3) ListView lvNextTag3;

    @BindView(R.id.lv_next_tag4) ListView lvNextTag4;

    @BindView(R.id.lv_next_tag5) ListView lvNextTag5;

    /**
     * Tab strip bound to vpTheSameWarningLevel in initTabLayout, with titles taken from
     * customer_warning_level.
     */
    @BindView(R.id.tab_waning_customer_level) SlidingTabLayout tabWaningCustomerLevel;

    @BindView(R.id.vp_the_same_warning_level) ViewPager vpTheSameWarningLevel;

    /**
     * One tab entry for each warning level name, filled in initTabLayout.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @BindView(R.id.swipe_container)
    SuperSwipeRefreshLayout superSwipeRefreshLayout;

    @BindView(R.id.ll_container) LinearLayout llContainer;

    @BindView(R.id.tv_total_customer) TextView tvTotalCustomer;

    @BindView(R.id.tv_birth_people) TextView tvBirthPeople;

    @BindView(R.id.tv_warning_people) TextView tvWarningPeople;

    /**
     * Values from the consume_level array. A pick at row p > 0 in lvNextTag2 or lvNextTag3 stores
     * consumeLevel[p-1], so row 1 maps to index 0.
     */
    private String[] consumeLevel;

    /**
     * Tab fragments in tab order; the pager adapter and updateCurrentTabs both read this list.
     */
    private List<WarningCustomerLevelFragment> fragmentList;

    private PullViewFooter pullViewFooter;

    private LoginResp mLoginResp;

    private PullViewHeader pullViewHeader;

    private MyPagerAdapter pagerAdapter;

    /**
     * Rows filled by fetchCustomerData: cleared and refilled in states 0 and 1, appended to in
     * state 2.
     */
    private List<CustomerDataBean.EachCustomerBean> list;

    /**
     * Page number sent to the server; onRefresh resets it to 1.
     */
    private int mPage = 1;

    /**
     * Set when a load-more page comes back empty. While it is set, onLoadMore ends at once and
     * onPushEnable shows footer state 4. Only onRefresh clears it.
     */
    private boolean noMoreData;

    /**
     * Load mode read by the response handler in fetchCustomerData: 0 is a first load, 1 a pull
     * refresh and 2 a load-more. loadData, onRefresh and onLoadMore set it.
     */
    private int currentState = 0;

    private CustomerDataAdapter customerDataAdapter;

    /**
     * Page size sent as the count parameter of the customer data request.
     */
    private static int DEFAULT_COUNT = 10;

    /**
     * Condition string given to each tab fragment. initViews sets it from the intent extra, which
     * is null when the extra is absent. Confirm replaces it with the JSON of searchCondition.
     */
    private String getSpecialType = "";

    FirstKindAdapter firstKindAdapter;

    /**
     * First-level rows. Indexes 0 to 4 match lvNextTag1 to lvNextTag5, and a row's checked flag
     * shows that its filter holds a value. The listeners index up to 4, so customer_condication
     * needs at least five entries.
     */
    List<FirstKind> firstKinds = new ArrayList<>();

    /**
     * Rows for lvNextTag1, built from service_times; picking row 0 means no SERVICE filter.
     */
    private List<FirstKind> secondKinds1 = new ArrayList<>();

    /**
     * Rows for lvNextTag2, built from total_cost; the list also gets a footer with a typed spend
     * range.
     */
    private List<FirstKind> secondKinds2 = new ArrayList<>();

    /**
     * Rows for lvNextTag3, built from the same total_cost labels; the list also gets a footer with
     * a typed wallet range.
     */
    private List<FirstKind> secondKinds3 = new ArrayList<>();

    /**
     * Rows for lvNextTag4, built from useful_combo_service.
     */
    private List<FirstKind> secondKinds4 = new ArrayList<>();

    /**
     * Rows for lvNextTag5, built from discount_paper.
     */
    private List<FirstKind> secondKinds5 = new ArrayList<>();

    private SecondKindAdapter secondKindAdapter1;

    private SecondKindAdapter secondKindAdapter2;

    private SecondKindAdapter secondKindAdapter3;

    private SecondKindAdapter secondKindAdapter4;

    private SecondKindAdapter secondKindAdapter5;

    /**
     * Sets the layout with a title bar: the left icon toggles the filter drawer and the right icon
     * opens CustomerSearchActivity. ButterKnife.bind must come after setContentView so the bound
     * views exist. getSpecialType must be read before setupUI, because initTabLayout hands it to
     * each fragment.
     */
    @Override protected void initViews(Bundle savedInstanceState) {
        String title = "预警用户";
        setContentView(R.layout.activity_warning_customer_manage, createTitleBar(title, new View
            .OnClickListener() {
            @Override public void onClick(View view) {
                if (drawerSelect.isDrawerOpen(llContainer)) {
                    drawerSelect.closeDrawer(llContainer);
                } else {
                    drawerSelect.openDrawer(llContainer);
                }
            }
        }, new View.OnClickListener() {
            @Override public void onClick(View view) {
                CustomerSearchActivity.start(mContext);
            }
        }));
        ButterKnife.bind(this);
        getSpecialType = getIntent().getStringExtra(SEARCH_CONDITION);
        setupUI();
    }

    /**
     * Builds the list adapter and the pull header and footer, and registers this activity as the
     * refresh and load-more listener. It then creates the tabs and the drawer lists.
     */
    private void setupUI() {
        consumeLevel = getResources().getStringArray(R.array.consume_level);
        list = new ArrayList<>();
        customerDataAdapter = new CustomerDataAdapter(this);
        lvCustomerData.setOnItemClickListener(this);
        pullViewFooter = new PullViewFooter(mContext);
        pullViewHeader = new PullViewHeader(mContext);
        superSwipeRefreshLayout.setHeaderView(pullViewHeader);
        superSwipeRefreshLayout.setFooterView(pullViewFooter);
        superSwipeRefreshLayout.setOnPullRefreshListener(this);
        superSwipeRefreshLayout.setOnPushLoadMoreListener(this);
        initTabLayout();
        initDrawerView();
        // Hides the soft keyboard as soon as the drawer starts to slide, since the range editors
        // inside the drawer may have opened it.
        drawerSelect.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override public void onDrawerSlide(View drawerView, float slideOffset) {
                ABAppUtil.hideSoftInput(mContext);
            }

            @Override public void onDrawerOpened(View drawerView) {
            }

            @Override public void onDrawerClosed(View drawerView) {

            }

            @Override public void onDrawerStateChanged(int newState) {
            }
        });

    }

    /**
     * Creates one fragment for each warning level name. Each fragment gets its level under
     * warning_level, the current condition and this activity as its listener. The string array is
     * read again on each pass and must have the same length that getPageTitle indexes.
     */
    private void initTabLayout() {
        fragmentList = new ArrayList<>();
        for (int i = 0; i < getResources().getStringArray(R.array.customer_warning_level).length;
            i++) {
            mTabEntities.add(new tab(getResources().getStringArray(R.array.customer_warning_level)[
                i]));
            Bundle paras = new Bundle();
            // Levels are 1-based as text: index 0 becomes "1" and index 2 becomes "3".
            paras.putString("warning_level", "" + (i + 1));
            WarningCustomerLevelFragment warningCustomerLevelFragment;
            warningCustomerLevelFragment = WarningCustomerLevelFragment.newInstance(paras);
            warningCustomerLevelFragment.setGetSpecialType(getSpecialType);
            warningCustomerLevelFragment.setListener(this);
            fragmentList.add(warningCustomerLevelFragment);
        }
        // The adapter reads from fragmentList, the same list that updateCurrentPage indexes.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        // Keeps up to two pages on each side of the current one alive in the ViewPager.
        vpTheSameWarningLevel.setOffscreenPageLimit(2);
        vpTheSameWarningLevel.setAdapter(pagerAdapter);
        tabWaningCustomerLevel.setViewPager(vpTheSameWarningLevel,
            getResources().getStringArray(R.array.customer_warning_level));
        tabWaningCustomerLevel.setOnTabSelectListener(this);
        tabWaningCustomerLevel.setCurrentTab(0);

    }

    /**
     * Fills the first-level list from customer_condication and the five second-level lists from
     * their arrays, then checks row 0 in every list. Each second-level click adds or removes its
     * key in searchCondition and sets the checked flag of the matching first-level row. lvNextTag2
     * and lvNextTag3 each get a footer with two editors for a typed range. Typing in an editor
     * unchecks all rows of that list, and picking a row clears both editors.
     */
    private void initDrawerView() {
        for (String str : getResources().getStringArray(R.array.customer_condication)) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(str);
            firstKinds.add(firstKind);
        }
        firstKindAdapter = new FirstKindAdapter(this, firstKinds, R.layout.item_first_select_kind);
        lvFirstItem.setAdapter(firstKindAdapter);
        lvFirstItem.setOnItemClickListener(this);
        // Row 0 starts checked, the same state that clearDrawerDataType restores.
        lvFirstItem.setItemChecked(0, true);
        for (String str : getResources().getStringArray(R.array.service_times)) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(str);
            secondKinds1.add(firstKind);
        }
        secondKindAdapter1 = new SecondKindAdapter(this, secondKinds1, R.layout.item_second_kind);
        lvNextTag1.setAdapter(secondKindAdapter1);
        lvNextTag1.setItemChecked(0, true);
        lvNextTag1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long
                id) {
                // Row 0 removes the SERVICE filter. Row p stores p as text, so row 2 stores "2".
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
        for (String str : getResources().getStringArray(R.array.total_cost)) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(str);
            secondKinds2.add(firstKind);
        }
        secondKindAdapter2 = new SecondKindAdapter(this, secondKinds2, R.layout.item_second_kind);
        lvNextTag2.setAdapter(secondKindAdapter2);
        lvNextTag2.setItemChecked(0, true);
        // Footer with the edt_less and edt_most editors for the spend range.
        View footViewMostConsume = LayoutInflater.from(this).inflate(R.layout
            .footview_custom_interval, null);
        tvLessConsume = footViewMostConsume.findViewById(R.id.edt_less);
        tvMostConsume = footViewMostConsume.findViewById(R.id.edt_most);
        // PAY is recorded as "less,most" only once the upper editor also has text; for example,
        // 100 and 500 give "100,500". With only one side filled, first-level row 1 is unchecked.
        // Any text unchecks every row of lvNextTag2. Emptying this editor does not remove PAY;
        // only emptying the upper editor does.
        tvLessConsume.addTextChangedListener(new MyTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isEditLessConsume = true;
                    if (isEditMostConsume) {
                        firstKinds.get(1).setChecked(true);
                        String consumeValue = s.toString() + "," + tvMostConsume.getText().toString
                            ().trim();
                        searchCondition.put(PAY, consumeValue);
                    } else {
                        firstKinds.get(1).setChecked(false);
                    }
                    for (int i = 0; i < getResources().getStringArray(R.array.total_cost).length;
                        i++) {
                        lvNextTag2.setItemChecked(i, false);
                    }
                } else {
                    isEditLessConsume = false;
                    firstKinds.get(1).setChecked(false);
                }
                firstKindAdapter.setData(firstKinds);

            }
        });
        // With both editors filled, PAY becomes "less,most" using the trimmed lower text. Emptying
        // this editor removes PAY and unchecks row 1.
        tvMostConsume.addTextChangedListener(new MyTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isEditMostConsume = true;
                    if (isEditLessConsume) {
                        firstKinds.get(1).setChecked(true);
                        String consumeValue = tvLessConsume.getText().toString()
                            .trim() + "," + s.toString();
                        searchCondition.put(PAY, consumeValue);
                    } else {
                        firstKinds.get(1).setChecked(false);
                    }
                    for (int i = 0; i < getResources().getStringArray(R.array.total_cost).length;
                        i++) {
                        lvNextTag2.setItemChecked(i, false);
                    }
                } else {
                    isEditMostConsume = false;
                    firstKinds.get(1).setChecked(false);
                    searchCondition.remove(PAY);
                }
                firstKindAdapter.setData(firstKinds);

            }
        });
        // isSelectable false keeps the editor footer from firing the item click handler below.
        lvNextTag2.addFooterView(footViewMostConsume, null, false);
        lvNextTag2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long
                id) {
                // If the editors held text, their watchers run here and drop PAY. The pick must
                // therefore be stored after this point, or it would be removed again.
                tvLessConsume.setText("");
                tvMostConsume.setText("");
                if (position == 0) {
                    firstKinds.get(1).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove(PAY);
                } else {
                    firstKinds.get(1).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    // Row p stores consumeLevel[p-1]. consume_level needs at least one entry fewer
                    // than total_cost has rows.
                    searchCondition.put(PAY, consumeLevel[position - 1]);
                }
                ABAppUtil.hideSoftInput(mContext);
            }
        });
        // lvNextTag3 reuses the total_cost labels and, on click, the same consumeLevel values, but
        // under the WALLET key.
        for (String str : getResources().getStringArray(R.array.total_cost)) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(str);
            secondKinds3.add(firstKind);
        }
        secondKindAdapter3 = new SecondKindAdapter(this, secondKinds3, R.layout.item_second_kind);
        lvNextTag3.setAdapter(secondKindAdapter3);
        lvNextTag3.setItemChecked(0, true);
        View footViewMostExit = LayoutInflater.from(this).inflate(R.layout
            .footview_custom_interval, null);
        tvLessExit = footViewMostExit.findViewById(R.id.edt_less);
        tvMostExit = footViewMostExit.findViewById(R.id.edt_most);
        // Same range logic as the spend editors, using WALLET and first-level row 2; emptying this
        // editor leaves WALLET in place.
        tvLessExit.addTextChangedListener(new MyTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isEditLessExit = true;
                    if (isEditMostExit) {
                        firstKinds.get(2).setChecked(true);
                        String exitValue = s.toString() + "," + tvMostExit.getText().toString()
                            .trim();
                        searchCondition.put(WALLET, exitValue);
                    } else {
                        firstKinds.get(2).setChecked(false);
                    }
                    for (int i = 0; i < getResources().getStringArray(R.array.total_cost).length;
                        i++) {
                        lvNextTag3.setItemChecked(i, false);
                    }
                } else {
                    isEditLessExit = false;
                    firstKinds.get(2).setChecked(false);
                }
                firstKindAdapter.setData(firstKinds);
            }
        });

        // Stores WALLET as "less,most" once the lower editor has text. Emptying this editor
        // removes WALLET and unchecks row 2.
        tvMostExit.addTextChangedListener(new MyTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (isEditLessExit) {
                        firstKinds.get(2).setChecked(true);
                        String exitValue = tvLessExit.getText().toString().trim() + "," + s
                            .toString();
                        searchCondition.put(WALLET, exitValue);
                    } else {
                        firstKinds.get(2).setChecked(false);
                    }
                    isEditMostExit = true;
                    for (int i = 0; i < getResources().getStringArray(R.array.total_cost).length;
                        i++) {
                        lvNextTag3.setItemChecked(i, false);
                    }
                } else {
                    isEditMostExit = false;
                    firstKinds.get(2).setChecked(false);
                    searchCondition.remove(WALLET);
                }
                firstKindAdapter.setData(firstKinds);

            }
        });
        // The non-selectable footer keeps the wallet editors out of the click handling below.
        lvNextTag3.addFooterView(footViewMostExit, null, false);
        lvNextTag3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long
                id) {
                // Clearing the editors first lets their watchers drop WALLET before the pick is
                // stored.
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
        for (String str : getResources().getStringArray(R.array.useful_combo_service)) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(str);
            secondKinds4.add(firstKind);
        }
        secondKindAdapter4 = new SecondKindAdapter(this, secondKinds4, R.layout.item_second_kind);
        lvNextTag4.setAdapter(secondKindAdapter4);
        lvNextTag4.setItemChecked(0, true);
        // Row 0 removes PACKAGE. Row p stores p-1, so row 1 sends "0", unlike SERVICE, which sends
        // the row position itself.
        lvNextTag4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long
                id) {
                if (position == 0) {
                    firstKinds.get(3).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove(PACKAGE);
                } else {
                    firstKinds.get(3).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.put(PACKAGE, "" + (position - 1));
                }
            }
        });
        for (String str : getResources().getStringArray(R.array.discount_paper)) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(str);
            secondKinds5.add(firstKind);
        }
        secondKindAdapter5 = new SecondKindAdapter(this, secondKinds5, R.layout.item_second_kind);
        lvNextTag5.setAdapter(secondKindAdapter5);
        lvNextTag5.setItemChecked(0, true);
        // Same offset as PACKAGE: row 1 stores "0" under COUPON, and row 0 removes the key.
        lvNextTag5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long
                id) {
                if (position == 0) {
                    firstKinds.get(4).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove(COUPON);
                } else {
                    firstKinds.get(4).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.put(COUPON, "" + (position - 1));
                }
            }
        });
    }

    /**
     * Reads the logged-in user for the request fields and marks the next load as a first load
     * (state 0) only when a user was found. fetchCustomerData dereferences mLoginResp, so it
     * depends on this lookup succeeding.
     */
    @Override protected void loadData() {
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp != null) {
            this.currentState = 0;
        }
    }

    /**
     * Requests one page of customer data for the logged-in user with the given condition, page and
     * count. It observes the result on the main thread and updates the summary counts and the
     * rows. The parameters shadow the fields of the same names. The handler reads currentState
     * when the response arrives, not when the request is made.
     */
    private void fetchCustomerData(String getSpecialType, int mPage, int DEFAULT_COUNT) {
        HttpUtil.getCustomerData2(mLoginResp.getBuserId(), mLoginResp.getBuserId(), mLoginResp
            .getToken(), mLoginResp.getMobile(), mLoginResp.getBeautyId(), getSpecialType, "" +
            mPage, "" + DEFAULT_COUNT, "", "", "").observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetSubscriber<BaseEntity<CustomerDataBean>>() {
                @Override public void onSuccess(BaseEntity<CustomerDataBean> entity) {
                    CustomerDataBean customerDataBean = entity.getData();
                    // The summary counts are written whenever data is present, even when the row
                    // list is empty.
                    if (customerDataBean != null) {
                        tvTotalCustomer.setText("本店注册用户共" + customerDataBean.getUserCount() +
                            "人");
                        tvWarningPeople.setText(customerDataBean.getDiffMonth() + "人");
                        tvBirthPeople.setText(customerDataBean.getBirMonth() + "人");
                        List<CustomerDataBean.EachCustomerBean> temp = customerDataBean.getList();
                        // An empty page changes no rows and returns early. A first load does
                        // nothing else, and a refresh only stops the spinner. A load-more sets
                        // footer state 3, marks noMoreData and ends the load-more.
                        if (temp == null || temp.size() == 0) {
                            // 无数据
                            switch (currentState) {
                                case 0:
                                    break;
                                case 1:
                                    superSwipeRefreshLayout.setRefreshing(false);
                                    break;
                                case 2:
                                    //没有更多数据，恢复提拉状态
                                    pullViewFooter.setState(3);
                                    noMoreData = true;
                                    // Ends the load-more 200 ms after the footer state is set
                                    // rather than at once.
                                    superSwipeRefreshLayout.postDelayed(new Runnable() {
                                        @Override public void run() {
                                            superSwipeRefreshLayout.setLoadMore(false);
                                        }
                                    }, 200);
                                    break;
                            }
                            return;
                        }
                        // 有数据
                        switch (currentState) {
                            // A first load replaces any existing rows with this page.
                            case 0: // 第一次载入
                                list.clear();
                                list.addAll(temp);
                                customerDataAdapter.notifyDataSetChanged();
                                break;

                            // A refresh also replaces the rows, then stops the refresh indicator.
                            case 1:
                                list.clear();
                                list.addAll(temp);
                                customerDataAdapter.notifyDataSetChanged();
                                //刷新结束恢复提拉状态
                                superSwipeRefreshLayout.setRefreshing(false);
                                break;
                            // A load-more appends this page after the existing rows.
                            case 2:
                                list.addAll(temp);
                                customerDataAdapter.notifyDataSetChanged();
                                superSwipeRefreshLayout.setLoadMore(false);
                                break;
                        }
                    }

                }

                // Shows the server message as a toast.
                @Override
                public void onApiError(int errorCode, String message, BaseEntity<CustomerDataBean>
                    baseEntity) {
                    T.showToast(mContext, message);
                }
            });
    }

    /**
     * Builds the bar with the filter icon on the left and the search icon as the second icon, each
     * wired to its listener.
     */
    protected TitleBar createTitleBar(String title, View.OnClickListener leftListener, View
        .OnClickListener rightListener) {
        return new TitleBar.Builder(this)
            .setIcon(R.mipmap.nav_filter, leftListener)
            .setSecondIcon(R.mipmap.nav_search, rightListener)
            .setTitle(title).build();
    }

    /**
     * Row n shows lvNextTag(n+1) and hides the other four, so after rows 0 to 4 exactly one
     * second-level list is visible; other positions change no visibility. The keyboard is hidden
     * on every click. lvCustomerData is also registered with this listener, so its clicks run the
     * same switch by position.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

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
     * Starts a pull refresh: goes back to page 1, clears the end-of-data mark so load-more can
     * work again, and shows header state 2. It sets state 1 so the next response replaces the rows
     * and stops the spinner.
     */
    @Override public void onRefresh() {
        mPage = 1;
        noMoreData = false;
        pullViewHeader.setState(2);
        currentState = 1;
    }

    @Override public void onPullDistance(int distance) {

    }

    /**
     * The header shows state 1 when the layout reports the pull as enabled, and state 0 otherwise.
     */
    @Override public void onPullEnable(boolean enable) {
        if (enable) {
            pullViewHeader.setState(1);
        } else {
            pullViewHeader.setState(0);
        }
    }

    /**
     * Moves to state 2 and footer state 2 unless an earlier load-more came back empty; in that
     * case it ends the load-more at once. mPage is logged here but not changed.
     */
    @Override public void onLoadMore() {
        if (!noMoreData) {
            pullViewFooter.setState(2);
            Log.i("Result", "--------------->mPage=" + mPage);
            currentState = 2;
        } else {
            superSwipeRefreshLayout.setLoadMore(false);
        }
    }

    @Override public void onPushDistance(int distance) {
    }

    /**
     * The footer shows state 4 once noMoreData is set and state 1 otherwise, whatever the value of
     * enable.
     */
    @Override public void onPushEnable(boolean enable) {
        if (noMoreData) {
            pullViewFooter.setState(4);
        } else {
            pullViewFooter.setState(1);
        }

    }

    @Override public void onTabSelect(int position) {
    }

    @Override public void onTabReselect(int position) {

    }

    /**
     * Called by a tab fragment through its listener; closes the filter drawer if it is open.
     */
    @Override public void onFragmentInteraction(Fragment fragment) {
        if (drawerSelect.isDrawerOpen(llContainer)) {
            drawerSelect.closeDrawer(llContainer);
        }
    }

    /**
     * Confirm rejects a half-filled range. If one editor of a pair has text and the other is
     * empty, it shows a prompt to complete the spend or wallet range and leaves the filter state
     * unchanged. Otherwise searchCondition becomes a JSON object string, such as
     * {"service":"2","package":"0"}, which is stored and pushed to every tab.
     */
    @OnClick({R.id.rl_warning_customer,
        R.id.rl_birth_customer,
        R.id.btn_clear,
        R.id.btn_confirm,
        R.id.iv_can_be_clicked}) void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_warning_customer:
                T.showToast(mContext, "3");
                break;
            case R.id.rl_birth_customer:
                T.showToast(mContext, "1");
                break;
            case R.id.btn_clear:
                clearDrawerDataType();
                break;
            case R.id.btn_confirm:
                if (isEditMostConsume && !isEditLessConsume) {
                    T.showToast(mContext, "请完善消费金额区间");
                    break;
                }
                if (isEditLessConsume && !isEditMostConsume) {
                    T.showToast(mContext, "请完善消费金额区间");
                    break;
                }
                if (isEditMostExit && !isEditLessExit) {
                    T.showToast(mContext, "请完善钱包余额区间");
                    break;
                }
                if (isEditLessExit && !isEditMostExit) {
                    T.showToast(mContext, "请完善钱包余额区间");
                    break;
                }
                // Key order in the resulting string follows iteration of the HashMap, not the
                // order of the picks.
                JSONObject jsonObject = new JSONObject(searchCondition);
                getSpecialType = jsonObject.toString();
                updateCurrentTabs(fragmentList.size());
                break;
            case R.id.iv_can_be_clicked:
                break;
        }
    }

    /**
     * Pushes the current getSpecialType to fragments 0 through size-1. Both callers pass
     * fragmentList.size(), so every tab is updated, not just the visible one.
     */
    private void updateCurrentTabs(int size) {
        for (int i = 0; i < size; i++) {
            updateCurrentPage(i, getSpecialType);
        }

    }

    /**
     * Resets the drawer. It empties searchCondition and clears the four editors, which lets their
     * watchers reset the isEdit flags. It unchecks every first-level row, checks row 0 in every
     * list and shows only lvNextTag1. getSpecialType and the fragments keep the last confirmed
     * condition until confirm is pressed again.
     */
    private void clearDrawerDataType() {
        searchCondition.clear();
        tvLessConsume.setText("");
        tvLessExit.setText("");
        tvMostExit.setText("");
        tvMostConsume.setText("");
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
     * Back first closes an open drawer; only a second back leaves the screen.
     */
    @Override public void onBackPressed() {
        if (drawerSelect.isDrawerOpen(llContainer)) {
            drawerSelect.closeDrawer(llContainer);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Serves the prebuilt tab fragments by position. Titles come from customer_warning_level, so
     * that array and the fragment list must have the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<WarningCustomerLevelFragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<WarningCustomerLevelFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override public WarningCustomerLevelFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        /**
         * Reads the title array again on each call and indexes it by the tab position.
         */
        @Override public CharSequence getPageTitle(int position) {

            return getResources().getStringArray(R.array.customer_warning_level)[position];
        }
    }

    /**
     * Stores tag on the fragment at position and asks it to reload with that tag. An empty
     * fragmentList is skipped, but position must be below its size.
     */
    private void updateCurrentPage(int position, String tag) {
        if (fragmentList.size() != 0) {
            WarningCustomerLevelFragment warningCustomerLevelFragment = fragmentList.get(position);
            warningCustomerLevelFragment.setGetSpecialType(tag);
            if (warningCustomerLevelFragment != null) {
                warningCustomerLevelFragment.update(tag);
            }
        }

    }

    /**
     * Lower-bound editor of the spend range, found in the lvNextTag2 footer.
     */
    EditText tvLessConsume;

    /**
     * True while the lower spend editor has text. Together with isEditMostConsume, it decides
     * whether PAY holds a typed range and whether confirm is blocked.
     */
    boolean isEditLessConsume;

    /**
     * True while the upper spend editor has text; its watcher sets and clears it.
     */
    boolean isEditMostConsume;

    /**
     * Upper-bound editor of the spend range, found in the lvNextTag2 footer.
     */
    EditText tvMostConsume;

    /**
     * Lower-bound editor of the wallet range, found in the lvNextTag3 footer.
     */
    EditText tvLessExit;

    /**
     * True while the lower wallet editor has text; confirm requires it to match isEditMostExit.
     */
    boolean isEditLessExit;

    /**
     * True while the upper wallet editor has text; its watcher sets it after storing WALLET.
     */
    boolean isEditMostExit;

    /**
     * Upper-bound editor of the wallet range, found in the lvNextTag3 footer.
     */
    EditText tvMostExit;

    /**
     * No-op TextWatcher, so that the range watchers need to override only onTextChanged.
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
     * Opens this screen with an initial condition string under SEARCH_CONDITION. The tab fragments
     * receive that value unchanged, including null.
     */
    public static void start(Context context, String getSpeciType) {
        Intent starter = new Intent(context, WarningCustomerManageActivity.class);
        starter.putExtra(SEARCH_CONDITION, getSpeciType);
        context.startActivity(starter);
    }

    /**
     * Only RESULT_OK with SHOW_USER_DETAIL_OF_BEAUTICIAN_MASTER reloads the tabs, reusing the last
     * confirmed condition; other results are ignored.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case WarningCustomerManageActivity.SHOW_USER_DETAIL_OF_BEAUTICIAN_MASTER:
                    updateCurrentTabs(fragmentList.size());
                    break;
                default:
                    break;
            }

        }
    }
}
