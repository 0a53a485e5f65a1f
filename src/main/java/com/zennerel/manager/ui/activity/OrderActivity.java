/*
 * Order screen: four OrderFragment pages in a ViewPager tied to a TabLayout, plus a servicer list
 * that slides down over a mask. onCreate binds views with ButterKnife, attaches the pager adapter
 * and tabs, posts an indicator-width tweak, sets up the RecyclerView on the shared list, and reads
 * the logged-in user into loginResp, which the pager adapter hands to every fragment. The popup's
 * state lives in isShowPopupList. The toggle click, mask click, back press and item click each go
 * through showPopupList or hidePopupList, which keep the visibility, the arrow icon and the flag
 * in step.
 */
package com.zennerel.manager.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.ServicersListAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BtBean;
import com.zennerel.manager.model.ServicersBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.ui.fragments.OrderFragment;

import core.base.log.T;
import core.base.utils.UIUtils;
import core.base.views.recyclerview.DividerItemDecorationWithoutFirstLine;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends AppCompatActivity implements OnItemClickListener<ServicersBean> {
    public static final String USER_ID = "user_id";

    /**
     * Index-aligned with orderType in the pager adapter; its length of four is also the divisor
     * for the per-tab indicator margin.
     */
    private static final String titles[] = {"已接单", "已完成", "退款订单", "其他订单"};


    @BindView(R.id.iv_beauty_creaters)
    ImageView ivBeautyCreaters;
    @BindView(R.id.tab_layout_title)
    TabLayout tabLayoutTitle;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    @BindView(R.id.rv_servicers_list)
    RecyclerView rvServicersList;
    @BindView(R.id.mask_popup_list)
    View maskPopupList;

    private boolean isShowPopupList;
    private ServicersListAdapter servicersListAdapter;
    /**
     * The same list instance is given to ServicersListAdapter and changed in onItemClick; the
     * popup's slide distance is sized from list.size().
     */
    List<BtBean> list = new ArrayList<>();
    private LoginResp loginResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);

        vpOrder.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), this));
        tabLayoutTitle.setupWithViewPager(vpOrder);

        // Each tab gets screenWidth / 4 pixels; the scaled 120 is subtracted and the rest is split
        // between the two sides. For example, with a 1080 px screen and 120 scaling to 180 px, the
        // result is (270 − 180) / 2 = 45 px per side.
        int indicatorMargin = (UIUtils.getScreenWidth(this) / titles.length - UIUtils.scaleToPixels(this, 120.0F)) / 2;
        // Posting defers the call until after onCreate returns, when setupWithViewPager has
        // already created the tab views that setIndicator walks.
        tabLayoutTitle.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayoutTitle, indicatorMargin, indicatorMargin);
            }
        });

        for (int i = 0; i < 4; i++) {
            ServicersBean servicersBean = new ServicersBean();
            servicersBean.setServicersName("全部美容师" + i);
            servicersBean.setShow(false);
        }
        // The adapter is built on the shared list; later changes to it show up only after
        // notifyDataSetChanged.
        servicersListAdapter = new ServicersListAdapter(this, list);
        rvServicersList.setAdapter(servicersListAdapter);
        rvServicersList.setLayoutManager(new LinearLayoutManager(this));
        rvServicersList.addItemDecoration(new DividerItemDecorationWithoutFirstLine(this, LinearLayoutManager.VERTICAL));
        // The pager adapter's getItem reads this field, so it must be set before the pager creates
        // its first page.
        loginResp = LoginController.getUserByCareerType();
        if (loginResp == null) {
        }
    }

    /**
     * Wired by OrderActivity_ViewBinding. A tap on the mask always closes the popup, while a tap
     * on the toggle row opens or closes it depending on isShowPopupList.
     */
    @OnClick({R.id.ll_change_servicers_list, R.id.mask_popup_list})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.mask_popup_list:
                hidePopupList();
                break;
            case R.id.ll_change_servicers_list:
                if (isShowPopupList) {
                    hidePopupList();
                } else {
                    showPopupList();
                }

                break;
        }
    }

    private void showPopupList() {
        // The list slides from one full list height above its place (88 scaled units per item)
        // down to 0. With three items it starts at −264 scaled units.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rvServicersList,
                "translationY", -UIUtils.scaleToPixels(this, 88.0F) * list.size(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });
        // The list and mask are made visible before the animation starts, so the slide-in can be
        // seen and taps outside the list land on the mask.
        rvServicersList.setVisibility(View.VISIBLE);
        maskPopupList.setVisibility(View.VISIBLE);
        animator.start();
        ivBeautyCreaters.setImageResource(R.mipmap.ic_ready_to_hide);
        // The flag is set at once rather than when the animation ends, so a quick second tap
        // starts hiding mid-slide.
        isShowPopupList = true;
    }

    private void hidePopupList() {
        // The animation starts from the current translationY, so hiding during the open animation
        // carries on from wherever the list is and moves up to the same off-screen offset that
        // showPopupList uses.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rvServicersList,
                "translationY", rvServicersList.getTranslationY(), -UIUtils.scaleToPixels(this, 88.0F) * list.size());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The mask goes away when the slide starts, so it stops catching taps; the list is
                // hidden only at the end so its upward slide stays visible.
                maskPopupList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rvServicersList.setVisibility(View.GONE);
            }
        });
        animator.start();
        ivBeautyCreaters.setImageResource(R.mipmap.ic_ready_to_show);
        isShowPopupList = false;
    }

    @Override
    public void onBackPressed() {
        // While the popup is open, the back press closes it instead of leaving the screen.
        if (isShowPopupList) {
            hidePopupList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(View view, int position, ServicersBean servicersBean) {
        // The entry is taken from the shared list by position, not from the passed bean. Its show
        // flag is set, the whole list is redrawn, and the popup is closed.
        list.get(position).setShow(true);
        servicersListAdapter.notifyDataSetChanged();
        hidePopupList();
    }

    /**
     * Reaches TabLayout's private field slidingTabIndicator by reflection to get the LinearLayout
     * that holds the tab views. It then gives each tab equal weight and the given side margins,
     * which narrows the indicator drawn under it. The margins are applied directly as pixel layout
     * values.
     */
    public void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayout1 = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout1.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // The field is private, so setAccessible is needed before get can read it.
        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 splits the strip evenly among the tabs before the margins
            // shrink each one.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftDip;
            params.rightMargin = rightDip;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Supplies four pages, one per title, each an OrderFragment built from the current login
     * response and one order-type value.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public final int COUNT = 4;
        /**
         * Index-aligned with titles; the value at a position is passed as that page's order type.
         */
        private int[] orderType = new int[]{1, 4, 78, 100};
        private Context context;

        public MyFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            T.showToast(OrderActivity.this, loginResp.toString());
            // FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs
            // only for a position that has no fragment yet.
            return OrderFragment.newInstance(loginResp, orderType[position]);
        }

        @Override
        public int getCount() {
            return COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Puts userId in the intent under USER_ID; getIntent below builds the same intent without that
     * extra.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra(USER_ID, userId);
        context.startActivity(intent);
    }

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        return intent;
    }
}
