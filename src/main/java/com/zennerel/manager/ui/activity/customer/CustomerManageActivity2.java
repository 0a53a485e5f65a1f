/*
 * Shows a customer overview screen with a side drawer of filters and two tabbed customer pages.
 * Drawer handlers write filter values into the shared searchCondition map and mark categories in
 * firstKinds. loadData, once a login response exists, and the confirm button, serialize the map to
 * JSON and pass it to fetchCustomerData. A successful response fills the warning and birthday
 * counts, closes the drawer and rebuilds the tabs through initTabLayout. fetchCustomerData relies
 * on mLoginResp, and its callbacks on mVaryViewHelper, both set in loadData, so no request may
 * start before loadData has found a login response.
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
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.CustomerDataAdapter;
import com.zennerel.manager.adapters.FirstKindAdapter;
import com.zennerel.manager.adapters.SecondKindAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.CustomerDataBean;
import com.zennerel.manager.model.FirstKind;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.mode.tab;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.fragments.ServiceUserFragment;
import com.zennerel.manager.ui.fragments.ServiceUserFragment2;
import com.zennerel.manager.view.TitleBar;

import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.varyview.VaryViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Of the listener methods it implements, only onItemClick does work, for the first-level drawer
 * list; the page and tab callbacks are left empty.
 */
public class CustomerManageActivity2 extends TitleBarActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnTabSelectListener {
    /**
     * These strings match the keys the drawer handlers write into searchCondition, though the
     * handlers use literals rather than these constants.
     */
    public static final String COUPON = "coupon";
    public static final String PACKAGE = "package";
    public static final String PAY = "pay";
    public static final String SERVICE = "service";
    public static final String WALLET = "wallet";
    private static int DEFAULT_COUNT = 10;
    @BindView(R.id.drawer_select)
    DrawerLayout drawerSelect;
    @BindView(R.id.lv_first_item)
    ListView lvFirstItem;
    @BindView(R.id.tab_title_bar)
    SlidingTabLayout tabTitleBar;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.iv_can_be_clicked)
    ImageView ivCanBeClicked;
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
    @BindView(R.id.vp_detail_of_data)
    ViewPager vpDetailOfData;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.vary_content)
    LinearLayout llVaryContent;
    @BindView(R.id.fl_place_holder)
    FrameLayout flPlaceHolder;
    @BindView(R.id.rl_warning_customer)
    RelativeLayout rlWarningCustomer;
    @BindView(R.id.rl_birth_customer)
    RelativeLayout rlBirthCustomer;
    @BindView(R.id.tv_warning_people)
    TextView tvWarningPeople;
    @BindView(R.id.tv_birth_people)
    TextView tvBirthPeople;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles, reloaded from resources with counts appended on every initTabLayout call;
     * MyPagerAdapter.getPageTitle reads this field, so page titles follow the latest response.
     */
    private String[] userDetailItems;
    /**
     * The two customer pages, created on the first successful response and reused afterwards;
     * MyPagerAdapter holds this same list object.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private MyPagerAdapter pagerAdapter;
    private CustomerDataAdapter customerDataAdapter;
    /**
     * Preset range values for the pay and wallet lists, indexed by position - 1 because row 0 of
     * those lists means no filter.
     */
    private String[] consumeLevel;
    private List<CustomerDataBean.EachCustomerBean> list;

    private LoginResp mLoginResp;
    private String btId;
    private int careerType;
    /**
     * Active filters keyed by "service", "pay", "wallet", "package" and "coupon"; an absent key
     * means no filter on that category, and the map is sent as a JSON object.
     */
    Map<String, String> searchCondition = new HashMap();
    private int mPage = 1;
    /**
     * Reset to 0 whenever loadData or the refresh listener starts a request.
     */
    private int currentState = 0;
    /**
     * JSON of the filters at the last confirm press, handed to the warning and birthday screens;
     * it stays an empty string until confirm is pressed.
     */
    private String getSpecialType = "";
    private boolean needUpdate;
    private boolean noMoreData;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The first listener toggles the filter drawer, and the second opens the customer search
        // screen.
        TitleBar titleBar = createTitleBar("我的顾客", new View.OnClickListener() {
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
        });

        // The back control reports RESULT_OK before finishing, the same result onBackPressed gives
        // when the drawer is closed.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // setupUI works on the drawer views, so it runs only after the content view has been set.
        setContentView(R.layout.activity_customer_manage2, titleBar);
        setupUI();
    }

    private void setupUI() {
        // Loaded before the drawer is built, because the preset click handlers index into this
        // array.
        consumeLevel = getResources().getStringArray(R.array.consume_level);

        list = new ArrayList<>();
        customerDataAdapter = new CustomerDataAdapter(this);
        initDrawerView();

        // Hides the soft keyboard while the drawer slides, so a keyboard opened by a range field
        // does not stay up over the list.
        drawerSelect.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                ABAppUtil.hideSoftInput(CustomerManageActivity2.this.mContext);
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
     * First-level rows, one per filter category; a row's checked flag marks a category with an
     * active filter, and the handlers fix the order as 0 service, 1 pay, 2 wallet, 3 package, 4
     * coupon.
     */
    List<FirstKind> firstKinds = new ArrayList<>();
    FirstKindAdapter firstKindAdapter;
    /**
     * Each second-level list and adapter pair backs one of lvNextTag1 to lvNextTag5, in the same
     * category order as firstKinds.
     */
    private List<FirstKind> secondKinds1 = new ArrayList<>();
    private SecondKindAdapter secondKindAdapter1;
    private List<FirstKind> secondKinds2 = new ArrayList<>();
    private SecondKindAdapter secondKindAdapter2;
    private List<FirstKind> secondKinds3 = new ArrayList<>();
    private SecondKindAdapter secondKindAdapter3;
    private List<FirstKind> secondKinds4 = new ArrayList<>();
    private SecondKindAdapter secondKindAdapter4;
    private List<FirstKind> secondKinds5 = new ArrayList<>();
    private SecondKindAdapter secondKindAdapter5;

    private void initDrawerView() {
        // Handlers address rows 0 to 4 by index, so this array needs at least five entries.
        String[] kinds = getResources().getStringArray(R.array.customer_condication);
        for (String s : kinds) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            firstKinds.add(firstKind);
        }
        firstKindAdapter = new FirstKindAdapter(this, firstKinds, R.layout.item_first_select_kind);
        lvFirstItem.setAdapter(firstKindAdapter);
        lvFirstItem.setOnItemClickListener(this);
        // Starts with the first category highlighted.
        lvFirstItem.setItemChecked(0, true);

        String[] serviceTimes = getResources().getStringArray(R.array.service_times);
        for (String s : serviceTimes) {
            FirstKind secondKind = new FirstKind();
            secondKind.setName(s);
            secondKinds1.add(secondKind);
        }
        secondKindAdapter1 = new SecondKindAdapter(this, secondKinds1, R.layout.item_second_kind);
        lvNextTag1.setAdapter(secondKindAdapter1);
        lvNextTag1.setItemChecked(0, true);
        // Row 0 means any value, so it removes the key and unmarks the category; other rows store
        // their position as text, so the third row, position 2, sends "2".
        lvNextTag1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    firstKinds.get(0).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove("service");
                } else {
                    firstKinds.get(0).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.put("service", position + "");
                }
            }
        });

        String[] an_orderPrices = getResources().getStringArray(R.array.total_cost);
        for (String s : an_orderPrices) {
            FirstKind secondKind = new FirstKind();
            secondKind.setName(s);
            secondKinds2.add(secondKind);
        }
        secondKindAdapter2 = new SecondKindAdapter(this, secondKinds2, R.layout.item_second_kind);
        lvNextTag2.setAdapter(secondKindAdapter2);
        lvNextTag2.setItemChecked(0, true);
        // The footer holds a custom min and max pair; it is added as not selectable, so tapping it
        // never reaches the item click listener.
        View view2 = LayoutInflater.from(this).inflate(R.layout.footview_custom_interval, null);
        tvLessConsume = ((EditText) view2.findViewById(R.id.edt_less));
        tvMostConsume = ((EditText) view2.findViewById(R.id.edt_most));
        // A "pay" entry is written only when both fields hold text, as "min,max"; for example, 100
        // in this field and 500 in the max field give "100,500". Emptying either field removes the
        // entry.
        tvLessConsume.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    isEditLessConsume = false;
                    firstKinds.get(1).setChecked(false);
                    searchCondition.remove("pay");
                } else {
                    isEditLessConsume = true;
                    if (isEditMostConsume) {
                        firstKinds.get(1).setChecked(true);
                        String minConsumeMoney = s.toString() + "," + tvMostConsume.getText().toString().trim();
                        searchCondition.put("pay", minConsumeMoney);
                    } else {
                        firstKinds.get(1).setChecked(false);
                    }
                    // Typing a custom bound unchecks every preset row, so a preset and a custom
                    // range are never shown as selected together.
                    for (int i = 0; i < getResources().getStringArray(R.array.total_cost).length; i++) {
                        lvNextTag2.setItemChecked(i, false);
                    }
                }
                firstKindAdapter.setData(firstKinds);
            }
        });
        // Mirrors the min watcher: the range is stored only once the min field also holds text,
        // and this field's text is used untrimmed.
        tvMostConsume.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    isEditMostConsume = false;
                    firstKinds.get(1).setChecked(false);
                    searchCondition.remove("pay");
                } else {
                    isEditMostConsume = true;
                    if (isEditLessConsume) {
                        firstKinds.get(1).setChecked(true);
                        String minConsumeMoney = tvLessConsume.getText().toString().trim() + "," + s.toString();
                        searchCondition.put("pay", minConsumeMoney);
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
        lvNextTag2.addFooterView(view2, null, false);

        // Clearing both fields first makes their watchers run with empty text, which removes "pay"
        // and resets both edit flags. The preset chosen below then replaces it.
        lvNextTag2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvLessConsume.setText("");
                tvMostConsume.setText("");
                if (position == 0) {
                    firstKinds.get(1).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove("pay");
                } else {
                    firstKinds.get(1).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    // Row 0 is "any", so position 2 uses consumeLevel[1].
                    searchCondition.put("pay", consumeLevel[position - 1]);
                }
                ABAppUtil.hideSoftInput(CustomerManageActivity2.this.mContext);
            }
        });

        // The wallet list reuses the total_cost labels and the consumeLevel values of the pay
        // list, but writes the "wallet" key.
        String[] wallet = getResources().getStringArray(R.array.total_cost);
        for (String s : wallet) {
            FirstKind secondKind = new FirstKind();
            secondKind.setName(s);
            secondKinds3.add(secondKind);
        }
        secondKindAdapter3 = new SecondKindAdapter(this, secondKinds3, R.layout.item_second_kind);
        lvNextTag3.setAdapter(secondKindAdapter3);
        lvNextTag3.setItemChecked(0, true);
        View view3 = LayoutInflater.from(this).inflate(R.layout.footview_custom_interval, null);
        tvLessExit = ((EditText) view3.findViewById(R.id.edt_less));
        tvMostExit = ((EditText) view3.findViewById(R.id.edt_most));
        // Same rule as the pay range: "wallet" is written as "min,max" only while both fields hold
        // text.
        tvLessExit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    isEditLessExit = false;
                    firstKinds.get(2).setChecked(false);
                    searchCondition.remove("wallet");
                } else {
                    isEditLessExit = true;
                    if (isEditMostExit) {
                        firstKinds.get(2).setChecked(true);
                        String minConsumeMoney = s.toString() + "," + tvMostExit.getText().toString().trim();
                        searchCondition.put("wallet", minConsumeMoney);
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
        // Stores the wallet range only if the min field already holds text; an empty max field
        // removes the "wallet" entry.
        tvMostExit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    isEditMostExit = false;
                    firstKinds.get(2).setChecked(false);
                    searchCondition.remove("wallet");
                } else {
                    if (isEditLessExit) {
                        firstKinds.get(2).setChecked(true);
                        String minConsumeMoney = tvLessExit.getText().toString().trim() + "," + s.toString();
                        searchCondition.put("wallet", minConsumeMoney);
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
        lvNextTag3.addFooterView(view3, null, false);

        // As with the pay presets, clearing the fields first removes any custom "wallet" range
        // before the preset is stored.
        lvNextTag3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvLessExit.setText("");
                tvMostExit.setText("");
                if (position == 0) {
                    firstKinds.get(2).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove("wallet");
                } else {
                    firstKinds.get(2).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.put("wallet", consumeLevel[position - 1]);
                }
                ABAppUtil.hideSoftInput(CustomerManageActivity2.this.mContext);
            }
        });

        String[] useful_combo_service = getResources().getStringArray(R.array.useful_combo_service);
        for (String s : useful_combo_service) {
            FirstKind secondKind = new FirstKind();
            secondKind.setName(s);
            secondKinds4.add(secondKind);
        }
        secondKindAdapter4 = new SecondKindAdapter(this, secondKinds4, R.layout.item_second_kind);
        lvNextTag4.setAdapter(secondKindAdapter4);
        lvNextTag4.setItemChecked(0, true);
        // The stored value is position - 1, so the first real option, position 1, sends "0".
        lvNextTag4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    firstKinds.get(3).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove("package");
                } else {
                    firstKinds.get(3).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.put("package", (position - 1) + "");
                }
            }
        });

        String[] discount_paper = getResources().getStringArray(R.array.discount_paper);
        for (String s : discount_paper) {
            FirstKind secondKind = new FirstKind();
            secondKind.setName(s);
            secondKinds5.add(secondKind);
        }
        secondKindAdapter5 = new SecondKindAdapter(this, secondKinds5, R.layout.item_second_kind);
        lvNextTag5.setAdapter(secondKindAdapter5);
        lvNextTag5.setItemChecked(0, true);

        // Same scheme as the package list: position 1 sends "0" under "coupon".
        lvNextTag5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    firstKinds.get(4).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.remove("coupon");
                } else {
                    firstKinds.get(4).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    searchCondition.put("coupon", (position - 1) + "");
                }
            }
        });
    }

    /**
     * The pay range fields, plus flags that record whether each holds text; the confirm handler
     * reads the flags to reject a half-filled range.
     */
    EditText tvLessConsume, tvMostConsume;
    boolean isEditLessConsume, isEditMostConsume;

    /**
     * An empty TextWatcher so the anonymous watchers above override only onTextChanged.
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
     * The wallet range fields and their flags, used the same way as the pay pair.
     */
    EditText tvLessExit, tvMostExit;
    boolean isEditLessExit, isEditMostExit;


    /**
     * Starts the screen without extras, so the first request is sent with no filters.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerManageActivity2.class);
        context.startActivity(intent);
    }

    @Override
    protected void loadData() {
        // Without a login response nothing is requested and no view helper is built.
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp != null) {
            careerType = LoginController.getCareerType();
            // When no filter has been chosen, the map serializes to an empty JSON object.
            fetchCustomerData(new JSONObject(searchCondition).toString());
            currentState = 0;
            // The helper swaps between the data, empty, loading and error views; it is built after
            // the request starts, and results are delivered on the main-thread scheduler, so they
            // arrive after this method returns.
            mVaryViewHelper = new VaryViewHelper.Builder()
                    .setDataView(llVaryContent)
                    .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                    .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                    .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                    .setRefreshListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A retry sends the current map, which may include drawer choices not
                            // yet confirmed.
                            fetchCustomerData(new JSONObject(searchCondition).toString());
                            currentState = 0;
                            mVaryViewHelper.showLoadingView();
                        }
                    })
                    .build();
            // Stays on the loading view until a callback switches it.
            mVaryViewHelper.showLoadingView();
        }
    }

    /**
     * Career type 1 sends the user's own buserId as both id arguments; any other type sends empty
     * strings. The filter JSON is passed through unchanged.
     */
    private void fetchCustomerData(String s) {
        if (careerType == 1) {
            btId = mLoginResp.getBuserId();
        } else {
            btId = "";
        }

        HttpUtil.getCustomerCountData2(btId, btId, mLoginResp.getToken(),
                mLoginResp.getBeautyId(), mLoginResp.getCareerType(),
                s)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<CustomerDataBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<CustomerDataBean> customerDataBeanBaseEntity) {
                        CustomerDataBean customerDataBean = customerDataBeanBaseEntity.getData();
                        if (customerDataBean != null) {
                            // Both counts are shown with a "人" suffix.
                            tvWarningPeople.setText(customerDataBean.getDiffMonth() + "人");
                            tvBirthPeople.setText(customerDataBean.getBirMonth() + "人");
                            // Closing the drawer here takes the user back to the results after a
                            // confirmed search.
                            if (drawerSelect.isDrawerOpen(llContainer)) {
                                drawerSelect.closeDrawer(llContainer);
                            }
                            initTabLayout(customerDataBean.getUserCount(), customerDataBean.getAssignCount());
                            mVaryViewHelper.showDataView();
                        } else {
                            // A response with no data shows the empty view instead of rebuilding
                            // the tabs.
                            mVaryViewHelper.showEmptyView();
                        }
                    }

                    @Override
                    public void onApiError(int errCode, String errMsg, BaseEntity<CustomerDataBean> customerDataBeanBaseEntity) {
                        mVaryViewHelper.showErrorView();
                    }

                    @Override
                    public void onFailure(int e, String errMsg, BaseEntity<CustomerDataBean> customerDataBeanBaseEntity) {
                        // Only this failure code switches to the error view; any other code leaves
                        // the current view as it is.
                        if (e == -10020) {
                            mVaryViewHelper.showErrorView();
                        }
                    }
                });

    }

    /**
     * Puts the filter icon in the first icon slot and the search icon in the second, each with its
     * own listener.
     */
    protected TitleBar createTitleBar(String title, View.OnClickListener leftClickListener,
                                      View.OnClickListener rightClickListener) {
        TitleBar titleBar = new TitleBar.Builder(this)
                .setIcon(R.mipmap.nav_filter, leftClickListener)
                .setSecondIcon(R.mipmap.nav_search, rightClickListener)
                .setTitle(title)
                .build();
        return titleBar;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Shows only the second-level list that matches the tapped category and hides the other four;
     * a position outside 0 to 4 changes no list but still hides the keyboard.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            lvNextTag1.setVisibility(View.VISIBLE);
            lvNextTag2.setVisibility(View.GONE);
            lvNextTag3.setVisibility(View.GONE);
            lvNextTag4.setVisibility(View.GONE);
            lvNextTag5.setVisibility(View.GONE);
        } else if (position == 1) {
            lvNextTag1.setVisibility(View.GONE);
            lvNextTag2.setVisibility(View.VISIBLE);
            lvNextTag3.setVisibility(View.GONE);
            lvNextTag4.setVisibility(View.GONE);
            lvNextTag5.setVisibility(View.GONE);
        } else if (position == 2) {
            lvNextTag1.setVisibility(View.GONE);
            lvNextTag2.setVisibility(View.GONE);
            lvNextTag3.setVisibility(View.VISIBLE);
            lvNextTag4.setVisibility(View.GONE);
            lvNextTag5.setVisibility(View.GONE);
        } else if (position == 3) {
            lvNextTag1.setVisibility(View.GONE);
            lvNextTag2.setVisibility(View.GONE);
            lvNextTag3.setVisibility(View.GONE);
            lvNextTag4.setVisibility(View.VISIBLE);
            lvNextTag5.setVisibility(View.GONE);
        } else if (position == 4) {
            lvNextTag1.setVisibility(View.GONE);
            lvNextTag2.setVisibility(View.GONE);
            lvNextTag3.setVisibility(View.GONE);
            lvNextTag4.setVisibility(View.GONE);
            lvNextTag5.setVisibility(View.VISIBLE);
        }

        ABAppUtil.hideSoftInput(CustomerManageActivity2.this.mContext);
    }

    @OnClick({R.id.btn_confirm, R.id.btn_clear, R.id.fl_place_holder, R.id.rl_birth_customer, R.id.rl_warning_customer})
    void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_warning_customer:
                // Both screens receive the filters from the last confirm press, not unconfirmed
                // drawer edits.
                WarningCustomerManageActivity.start(mContext, getSpecialType);
                break;
            case R.id.rl_birth_customer:
                BirthCustomerManageActivity.start(mContext, getSpecialType);
                break;
            case R.id.btn_clear:
                clearDrawerDataType();
                break;
            // A range is rejected when exactly one of its bounds holds text. For example, min 100
            // with an empty max leaves isEditLessConsume true and isEditMostConsume false, so a
            // toast is shown and no request is sent.
            case R.id.btn_confirm:
                if (isEditMostConsume && !isEditLessConsume) {
                    T.showToast(mContext, "请完善消费金额区间");
                    break;
                } else if (isEditLessConsume && !isEditMostConsume) {
                    T.showToast(mContext, "请完善消费金额区间");
                    break;
                }
                if (isEditMostExit && !isEditLessExit) {
                    T.showToast(mContext, "请完善钱包余额区间");
                    break;
                } else if (isEditLessExit && !isEditMostExit) {
                    T.showToast(mContext, "请完善钱包余额区间");
                    break;
                }
                // Saved before fetching, so the warning and birthday screens get the same filters
                // as the request.
                getSpecialType = new JSONObject(searchCondition).toString();
                fetchCustomerData(getSpecialType);
                break;
        }
    }

    /**
     * Clearing the four fields fires their watchers, which remove the range keys. The map is then
     * emptied, every category is unmarked, and each list goes back to its "any" row with the first
     * list visible. No request is sent until confirm is pressed.
     */
    private void clearDrawerDataType() {
        tvLessConsume.setText("");
        tvLessExit.setText("");
        tvMostExit.setText("");
        tvMostConsume.setText("");
        searchCondition.clear();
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

    @Override
    public void onBackPressed() {
        // The first back press only closes an open drawer; a later press finishes with RESULT_OK.
        if (drawerSelect.isDrawerOpen(llContainer)) {
            drawerSelect.closeDrawer(llContainer);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Titles 0 and 1 get a count only when it is non-zero; for example, a userCount of 12 turns
     * the first title into "<title> (12)". The array therefore needs at least two entries.
     */
    private void initTabLayout(int userCount, int assignCount) {
        userDetailItems = getResources().getStringArray(R.array.customer_kind);
        if (userCount != 0) {
            userDetailItems[0] += " (" + userCount + ")";
        }
        if (assignCount != 0) {
            userDetailItems[1] += " (" + assignCount + ")";
        }
        for (String item : userDetailItems) {
            mTabEntities.add(new tab(item));
        }
        // The fragments are created only once; later responses push the current filter JSON into
        // the existing pages.
        if (fragmentList.size() == 0) {
            fragmentList.add(ServiceUserFragment.newInstance(new Bundle()));
            fragmentList.add(ServiceUserFragment2.newInstance(new Bundle()));
        } else {
            ((ServiceUserFragment) fragmentList.get(0)).setGetSpecialType(new JSONObject(searchCondition).toString());
            ((ServiceUserFragment2) fragmentList.get(1)).setGetSpecialType(new JSONObject(searchCondition).toString());
        }
        // A new adapter is set on every response, so the pager and tab strip pick up the new
        // titles.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpDetailOfData.setAdapter(pagerAdapter);
        vpDetailOfData.setOnPageChangeListener(this);
        tabTitleBar.setViewPager(vpDetailOfData, userDetailItems);
        tabTitleBar.setOnTabSelectListener(this);
        // Re-selects the tab that was current before the rebuild, so the user stays on the same
        // page.
        tabTitleBar.setCurrentTab(tabTitleBar.getCurrentTab());
    }

    /**
     * Sends the current filter JSON to the page at position, and does nothing while no pages
     * exist.
     */
    private void updateCurrentPage(int position) {
        if (fragmentList.size() != 0) {
            ServiceUserFragment fragment = (ServiceUserFragment) fragmentList.get(position);
            if (fragment != null) {
                fragment.update(new JSONObject(searchCondition).toString());
            }
        }
    }

    /**
     * Serves pages straight from the list it is given, and takes titles from the userDetailItems
     * field rather than a copy.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return userDetailItems[position];
        }
    }
}
