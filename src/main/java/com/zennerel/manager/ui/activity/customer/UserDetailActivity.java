/*
 * Shows one customer's details, loaded by the user id passed in the start Intent, with a header
 * and three tab pages. onCreate builds a title bar with an Edit/Save button and binds views. It
 * then reads the id, and setupUI fetches the detail only when a login exists. The success callback
 * fills the header and calls initTabLayout to create the pages. The Edit/Save button flips hasSave
 * and switches the user-info page's mode. While hasSave is true, any tab selection is sent back to
 * that page.
 */
package com.zennerel.manager.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.UserDataAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.mode.tab;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.UserDetailBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.fragments.CommunicateCustomerFragment;
import com.zennerel.manager.ui.fragments.CustomerConsumeFragment;
import com.zennerel.manager.ui.fragments.CustomerConsumeFragment2;
import com.zennerel.manager.ui.fragments.UserDataFragment;

import core.base.log.L;
import core.base.log.T;
import core.base.system.ABPhone;
import core.base.utils.GlideDisplay;
import core.base.views.imageview.CircleImageView;
import core.base.views.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class UserDetailActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener,
        OnTabSelectListener {
    @BindView(R.id.tv_during_birthday)
    TextView tvDuringBirthday;
    @BindView(R.id.iv_customer_header)
    CircleImageView ivCustomerHeader;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_tele)
    TextView tvCustomerTele;
    @BindView(R.id.tv_customer_kind)
    TextView tvCustomerKind;
    @BindView(R.id.iv_tele) ImageView ivTele;
    @BindView(R.id.ll_tele) LinearLayout llTele;
    @BindView(R.id.divider_line) View dividerLine;
    @BindView(R.id.tab_title_bar)
    SlidingTabLayout tabTitleBar;
    @BindView(R.id.vp_detail_of_data)
    SViewPager vpDetailOfData;

    /**
     * Intent extra key written by start and read by initData.
     */
    public static final String USER_ID = "user_id";

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] userDetailItems;
    private String mobile;

    /**
     * Position of UserDataFragment, which initTabLayout adds second; the Edit/Save button,
     * onTabSelect and onPageSelected all depend on it.
     */
    private static final int INDEX_USER_INFO = 1;
    private MyPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragmentList;

    /**
     * Static, so its value outlives one screen instance; onDestroy resets it to false.
     */
    public static boolean canEdit = false;
    /**
     * True while the user-info page is in edit mode, that is, while the right button reads Save.
     */
    private boolean hasSave = false;
    private UserDetailBean userDetailBean;
    private String mUserId;
    private LoginResp mLoginResp;
    private int careerType;
    private Subscription mDetailSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail,
                createTitleBar("用户详情", "编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mode is flipped first, so updateView and the button text both see
                        // the new state.
                        hasSave = !hasSave;
                        // fragmentList is null until fetchUserDetail succeeds and initTabLayout
                        // runs.
                        if (fragmentList != null && fragmentList.get(INDEX_USER_INFO) != null
                                && fragmentList.get(INDEX_USER_INFO) instanceof UserDataFragment) {
                            ((UserDataFragment) fragmentList.get(INDEX_USER_INFO)).updateView(hasSave);
                        }
                        getTitleBar().getTvRight().setText(hasSave ? "保存".concat("   ") : "编辑".concat("   "));
                        // changeEditTag gets canEdit's value from before this click, then canEdit
                        // is set to match hasSave. E.g. the first click passes false and sets
                        // true; the second passes true and sets false.
                        if (hasSave) {
                            ((UserDataFragment) fragmentList.get(INDEX_USER_INFO)).changeEditTag(canEdit);
                            canEdit = true;
                        } else {
                            ((UserDataFragment) fragmentList.get(INDEX_USER_INFO)).changeEditTag(canEdit);
                            canEdit = false;
                        }
                    }
                }));
        ButterKnife.bind(this);
        initData();
        setupUI();
    }

    private void setupUI() {
        // The Edit button starts hidden; onPageSelected shows it only on the user-info page.
        getTitleBar().getTvRight().setVisibility(View.GONE);
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The back arrow and onBackPressed both report RESULT_OK to the caller.
                setResult(RESULT_OK);
                finish();
            }
        });
        vpDetailOfData.setCanScroll(false);
        // Without a login the detail is never fetched, so the pages are never created.
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp != null) {
            careerType = LoginController.getCareerType();
            fetchUserDetail();
        }
    }

    private void fetchUserDetail() {
        // The subscription is kept so onDestroy can cancel a request that is still running.
        mDetailSubscription = HttpUtil.getUserDetail2(mLoginResp.getToken(), mLoginResp.getBeautyId(), mUserId, careerType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<UserDetailBean>>() {
                    @Override public void onSuccess(BaseEntity<UserDetailBean> t) {
                        // initTabLayout runs even when the data is null, and then the pages
                        // receive null.
                        userDetailBean = t.getData();
                        initTabLayout(); // 需要等userDetailBean获取到，下面获取到的同时顺便初始化标题栏
                        if (userDetailBean != null) {
                            GlideDisplay.displayUrlWithPlaceholder(ivCustomerHeader,
                                    userDetailBean.getHeaderimg(), R.mipmap.ic_photo_square_def);
                            tvCustomerName.setText(userDetailBean.getNickname());
                            tvCustomerTele.setText(userDetailBean.getMobile());
                            // Cached for the call row in clickEvent; it is null until this
                            // succeeds.
                            mobile = userDetailBean.getMobile();
                            // A belong value of 2 selects the gray style; any other value selects
                            // the pink one.
                            if (userDetailBean.getBelong() == 2) {
                                tvCustomerKind.setText("普通会员");
                                tvCustomerKind.setTextColor(getResources().getColor(R.color.text_low_gray));
                                tvCustomerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_gray);
                            } else {
                                tvCustomerKind.setText("店内会员");
                                tvCustomerKind.setTextColor(getResources().getColor(R.color.low_pink));
                                tvCustomerKind.setBackgroundResource(
                                        R.drawable.bg_shape_round_rectangle_pink);
                            }
                        }
                    }

                    @Override
                    public void onApiError(int code, String msg, BaseEntity<UserDetailBean> t) {
                        // API errors only show the server message; no pages are created in that
                        // case.
                        T.showToast(mContext, msg);
                    }
                });
    }

    private void initData() {
        mUserId = getIntent().getStringExtra(USER_ID);
        L.debug("mUserId" + mUserId);
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(USER_ID, id);
        context.startActivity(intent);
    }

    /**
     * 初始化tab控件
     */
    private void initTabLayout() {
        // Page order must follow the R.array.user_detail titles, because getPageTitle indexes
        // userDetailItems by position.
        fragmentList = new ArrayList<>();
        userDetailItems = getResources().getStringArray(R.array.user_detail);
        for (String tabName : userDetailItems) {
            mTabEntities.add(new tab(tabName));
        }
        // A career type of 1 selects CustomerConsumeFragment2 for the first page; other values
        // select CustomerConsumeFragment.
        if (careerType == 1) {
            fragmentList.add(CustomerConsumeFragment2.newInstance(mUserId, userDetailBean));
        } else {
            fragmentList.add(CustomerConsumeFragment.newInstance(mUserId, userDetailBean));
        }
        fragmentList.add(UserDataFragment.newInstance(userDetailBean));
        fragmentList.add(CommunicateCustomerFragment.newInstance(userDetailBean));
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpDetailOfData.setAdapter(pagerAdapter);
        vpDetailOfData.setOnPageChangeListener(this);
        tabTitleBar.setViewPager(vpDetailOfData, userDetailItems);
        tabTitleBar.setOnTabSelectListener(this);
        tabTitleBar.setCurrentTab(0);
    }

    /**
     * tab 点击事件
     *
     * @param position
     */
    @Override public void onTabSelect(int position) {
        // While editing, any tab choice is reset to the user-info tab, with a toast asking the
        // user to save first.
        if (hasSave) {
            T.showToast(getApplicationContext(), "必须先保存用户信息");
            tabTitleBar.setCurrentTab(INDEX_USER_INFO);
        }
    }

    @Override public void onTabReselect(int position) {
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
        if (position == INDEX_USER_INFO) {
            getTitleBar().getTvRight().setVisibility(View.VISIBLE);
        } else {
            getTitleBar().getTvRight().setVisibility(View.GONE);
        }
    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.ll_tele) void clickEvent(View view) {
        switch (view.getId()) {
        case R.id.ll_tele:
            // Dials the mobile cached from the last successful detail fetch.
            ABPhone.call(mContext, mobile);
            break;
        default:
            break;
        }
    }

    /**
     * getCount comes from the fragment list and getPageTitle from userDetailItems, so the title
     * array must be at least as long as the list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return userDetailItems[position];
        }
    }

    /**
     * Unsubscribing before super.onDestroy stops a late reply from touching this screen's views.
     * The static canEdit and UserDataAdapter.showPlaceholder are then reset, so the next screen
     * starts from defaults.
     */
    @Override protected void onDestroy() {
        if (mDetailSubscription != null && !mDetailSubscription.isUnsubscribed()) {
            mDetailSubscription.unsubscribe();
        }
        super.onDestroy();
        UserDataAdapter.showPlaceholder = true;
        canEdit = false;
    }

    @Override public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
