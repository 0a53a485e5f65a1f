/*
 * Shows one customer's package list: a header with the customer's avatar, name, mobile and member
 * kind, above a tabbed pager of two package fragments for the user id passed in the Intent.
 * onCreate reads the id, builds the tabs and fragments, then requests the customer's info, and the
 * response fills the header on the main thread. A fragment can call onFragmentInteraction to
 * request the info again, and each new request cancels the one before it. onDestroy cancels any
 * pending request.
 */
package com.zennerel.manager.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.model.net.UserInfoResp;
import com.zennerel.manager.mode.tab;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.InteractionFragment;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.fragments.MinePackOnlineFragment;
import com.zennerel.manager.ui.fragments.MinePackValidityFragment;

import core.base.log.T;
import core.base.utils.GlideDisplay;
import core.base.views.imageview.CircleImageView;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ComboServiceActivity extends TitleBarActivity implements
    OnTabSelectListener, InteractionFragment.OnFragmentInteractionListener{

    /**
     * 跳转至该页面带入的参数key值
     */
    public static final String USER_NAME = "user_name";
    /**
     * 跳转至该页面带入的参数userId
     */
    public static final String BUNDLE_USER_ID = "userId";
    @BindView(R.id.tab_title_bar)
    SlidingTabLayout mTab;
    @BindView(R.id.vp_combo_service)
    ViewPager vp;
    @BindView(R.id.iv_customer_header)
    CircleImageView mIvCustomerHeader;
    @BindView(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @BindView(R.id.tv_customer_account)
    TextView mTvCustomerAccount;
    @BindView(R.id.tv_customer_kind)
    TextView mTvCustomerKind;

    private MyPagerAdapter mAdapter;
    private LoginResp loginResp;
    private String mUserId;
    /**
     * Holds the latest user-info request so a newer call or onDestroy can cancel it.
     */
    private Subscription mUserInfoSubscription;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Placeholder titles; initView replaces them with the combo_service string array before the
     * pager reads them.
     */
    private String[] mTitles = {"有效套餐", "已失效"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_service, "套餐列表");
        // initData must run first: initView hands mUserId to both fragments and getUserInfo sends
        // it in the request.
        initData();
        initView();
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancels an in-flight request so its callback does not update views of a destroyed
        // activity.
        if (mUserInfoSubscription != null) {
            mUserInfoSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 初始化会员信息数据
     *
     * @param mObject 会员信息
     */
    private void bingData(UserInfoResp mObject) {

        GlideDisplay.displayUrlWithPlaceholder(mIvCustomerHeader, mObject.getHeaderimg(), R.mipmap.ic_photo_square_def);

        mTvCustomerName.setText(mObject.getNickname());

        mTvCustomerAccount.setText(mObject.getMobile());

        // A belong value of "1" gets the pink in-store member badge and "2" the gray ordinary
        // member badge; any other value leaves the kind view as it was.
        if (mObject.getBelong().equals("1")) {

            mTvCustomerKind.setText("店内会员");
            mTvCustomerKind.setTextColor(mContext.getResources().getColor(R.color.low_pink));
            mTvCustomerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_pink);

        } else if (mObject.getBelong().equals("2")) {

            mTvCustomerKind.setText("普通会员");
            mTvCustomerKind.setTextColor(mContext.getResources().getColor(R.color.text_low_gray));
            mTvCustomerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_gray);
        }
    }

    /**
     * 页面跳转
     *
     * @param context
     */
    public static void start(Context context, String userName, String userId) {
        Intent intent = new Intent(context, ComboServiceActivity.class);
        // Only BUNDLE_USER_ID is read back, in initData; the user name extra is not read in this
        // class.
        intent.putExtra(USER_NAME, userName);
        intent.putExtra(BUNDLE_USER_ID, userId);

        context.startActivity(intent);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Null if the caller did not start this activity through start or omitted the extra.
        mUserId = getIntent().getStringExtra(BUNDLE_USER_ID);
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTitles = getResources().getStringArray(R.array.combo_service);
        for (String title : mTitles) {
            mTabEntities.add(new tab(title));
        }
        // The adapter's count is mTitles.length while getItem indexes mFragments, so the string
        // array must have as many entries as fragments added below, which is two.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        // Fragment order sets page order: position 0 is MinePackOnlineFragment and position 1 is
        // MinePackValidityFragment, each given mUserId.
        MinePackOnlineFragment instance = MinePackOnlineFragment.newInstance(mUserId);
        mFragments.add(instance);
        MinePackValidityFragment minePackValidityFragment = MinePackValidityFragment.newInstance(mUserId);
        mFragments.add(minePackValidityFragment);
        // Passing mTitles links tab labels to pager positions, so tapping a tab switches the page
        // without any code in onTabSelect.
        mTab.setViewPager(vp, mTitles);
        mTab.setOnTabSelectListener(this);
        mTab.setCurrentTab(0);

    }

    /**
     * 获取顾客信息
     */
    private void getUserInfo() {

        // No request is sent when no login is found for the career type; the header then stays as
        // laid out.
        loginResp = LoginController.getUserByCareerType();
        if (loginResp != null) {
            if (mUserInfoSubscription != null) {
                mUserInfoSubscription.unsubscribe();
            }
            // observeOn moves the callbacks to the main thread because onSuccess writes to views.
            mUserInfoSubscription = HttpUtil.getUserInfo2(LoginController.getBuserId() + "",
                LoginController.getToken(), LoginController.getMobile(), mUserId,
                loginResp.getBeautyId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<UserInfoResp>>() {
                    @Override
                    public void onSuccess(BaseEntity<UserInfoResp> mObject) {

                        bingData(mObject.getData());

                    }

                    @Override
                    public void onApiError(int errorCode, String msg, BaseEntity<UserInfoResp> entity) {
                        // An API error only shows the server message as a toast; the header is
                        // left unchanged.
                        T.showToast(getApplicationContext(), msg);
                    }
                });
        }

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onFragmentInteraction(Object mObject) {
        // Any fragment interaction refreshes the header; getUserInfo cancels the previous request
        // first.
        getUserInfo();
    }
    /**
     * Pages come from the list built in initView, and titles from mTitles.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }
    }
}
