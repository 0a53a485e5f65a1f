/*
 * Shows orders as tabbed OrderFragment pages in a ViewPager, with a drop-down list of technicians
 * above them for filtering. onCreateView runs the setup in a fixed order: initRecyclerView creates
 * the adapter that the network callback later refreshes, and initOrderPage sets loginResp, which
 * initPopupList needs. initOrderPage also sets the pager adapter, which initTabIndicator needs.
 * The pager adapter records every page it creates or restores in mFragments. That lets page
 * changes, technician picks and re-showing this fragment call update(1) on the visible
 * OrderFragment. The chosen technician id is shared with the pages through the static
 * OrderFragment.newBtId.
 */
package com.zennerel.manager.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.ServicersListAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.BtBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;

import core.base.fragment.BaseV4Fragment;
import core.base.log.T;
import core.base.utils.StateBarUtil;
import core.base.utils.StringUtil;
import core.base.utils.UIUtils;
import core.base.views.recyclerview.DividerItemDecoration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class OuterOrderFragment extends BaseV4Fragment implements ViewPager.OnPageChangeListener, ServicersListAdapter.OnItemClickListener<BtBean> {

    /**
     * BT_COUNT is the page count for career type 1 and LEADER_COUNT for type 2, so they use the
     * first three or all four entries of titles and orderType.
     */
    public static final int BT_COUNT = 3;
    public static final int LEADER_COUNT = 4;
    private LoginResp loginResp;
    private ServicersListAdapter servicersListAdapter;
    /**
     * Last selected pager index; set in onPageSelected and read by technician picks and
     * onHiddenChanged.
     */
    private int currentPage = 0;
    /**
     * Pager position to page fragment, filled by MyFragmentPagerAdapter in getItem and
     * instantiateItem.
     */
    private Map<Integer, Fragment> mFragments = new HashMap<>();
    private Context context;
    private int careerType;
    /**
     * Whether the technician list is expanded; static, so all instances share it, which is why
     * onCreateView resets it.
     */
    public static boolean isShowPopupList;
    @BindView(R.id.tab_layout_title)
    TabLayout tabLayoutTitle;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    @BindView(R.id.rv_servicers_list)
    RecyclerView rvServicersList;
    @BindView(R.id.mask_popup_list)
    View maskPopupList;
    @BindView(R.id.iv_beauty_creaters)
    ImageView ivBeautyCreaters;
    @BindView(R.id.tv_bt_name)
    TextView tvBtName;
    @BindView(R.id.order_title_bar)
    View statusView;
    @BindView(R.id.ll_change_servicers_list)
    LinearLayout llChangeServicersList;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The same instance is handed to ServicersListAdapter, so it is changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    List<BtBean> list = new ArrayList<>();
    /**
     * Indexed by pager position for tab titles; its length (4) also sets the per-tab width in
     * initTabIndicator.
     */
    private static final String[] titles = {"已接单", "已完成", "退款订单", "其他订单"};

    public OuterOrderFragment() {
        // Required empty public constructor
    }

    public interface onFragmentInteractionListener {
        void onFragmentAction(Fragment fragment);
    }

    public static OuterOrderFragment newInstance() {
        // Arguments are set to an empty Bundle.
        OuterOrderFragment fragment = new OuterOrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, used to size the status bar view.
        context = getActivity();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this, getContentView());
        // Reset because the static flag keeps the value left by an earlier instance.
        isShowPopupList = false;
        StateBarUtil.setStatusView(context, statusView);
        careerType = LoginController.getCareerType();
        initTitleBar();
        initRecyclerView();
        initOrderPage();
        initTabIndicator();
        initPopupList();

    }

    private void initTitleBar() {
        // Career type 2 gets the store title; every other value gets the personal title.
        if (careerType == 2) {
            tvTitle.setText("本店订单");
        } else {
            tvTitle.setText("我的订单");
        }
    }

    private void initPopupList() {
        // Fetches technicians only when initOrderPage found a login and the career type is neither
        // 1 nor -1; otherwise the picker row keeps its layout visibility.
        if (loginResp != null  && careerType != 1 && careerType !=-1) {
            HttpUtil.getBtList2(loginResp.getBuserId(), loginResp.getToken(),loginResp.getMobile(), loginResp.getBeautyId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetSubscriber<BaseEntity<List<BtBean>>>() {
                                   @Override
                                   public void onSuccess(BaseEntity<List<BtBean>> btBeanBaseEntity) {
                                       // A synthetic first entry with id "0" is shown as selected;
                                       // clearing the list first keeps repeated loads from
                                       // stacking duplicates.
                                       BtBean btBean = new BtBean();
                                       btBean.setShow(true);
                                       btBean.setId("0");
                                       btBean.setName("全部技师");
                                       list.clear();
                                       list.add(0, btBean);
                                       list.addAll(btBeanBaseEntity.getData());
                                       servicersListAdapter.notifyDataSetChanged();
                                              }

                                              @Override
                                              public void onApiError(int errorType, String errorMsg, BaseEntity<List<BtBean>> respBody) {
                                                  T.showToast(mContext, errorMsg);
                                              }
                                          }
                    );
            // The picker row is shown as soon as the request is made, before any response arrives.
            llChangeServicersList.setVisibility(View.VISIBLE);
        }
    }


    private void initRecyclerView() {
        servicersListAdapter = new ServicersListAdapter(mContext, list);
        servicersListAdapter.setListener(this);
        rvServicersList.setAdapter(servicersListAdapter);
        rvServicersList.setLayoutManager(new LinearLayoutManager(mContext));
        rvServicersList.addItemDecoration(new DividerItemDecoration(mContext, 1));
    }


    private void initOrderPage() {
        // Must run before initPopupList, which returns early when loginResp is null.
        loginResp = LoginController.getUserByCareerType();
        // Only career types 1 and 2 get an adapter; for example, type 1 gets three pages with
        // order types 1, 4 and 78.
        if (LoginController.getCareerType() == 1) {
            vpOrder.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mContext, BT_COUNT));
        } else if (LoginController.getCareerType() == 2) {
            vpOrder.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mContext, LEADER_COUNT));
        }
        // A limit of 3 on each side means every page stays alive, even with four pages, so the
        // fragments in mFragments remain in use.
        vpOrder.setOffscreenPageLimit(3);
        vpOrder.setOnPageChangeListener(this);
    }

    private void initTabIndicator() {
        tabLayoutTitle.setupWithViewPager(vpOrder);
        // Example: with a screen 1080 px wide and 120 scaling to 240 px, the margin is (1080 / 4 -
        // 240) / 2 = 15 px on each side.
        final int margin = (UIUtils.getScreenWidth(mContext) / titles.length - UIUtils.scaleToPixels(mContext, 120)) / 2;
        // Posted so the reflection runs after setupWithViewPager has added the tab views to the
        // strip.
        tabLayoutTitle.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayoutTitle, margin, margin);
            }
        });
    }


    @OnClick({R.id.mask_popup_list,R.id.ll_change_servicers_list})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.mask_popup_list:
                hidePopupList();
                break;
            case R.id.ll_change_servicers_list:
                // The selector row toggles the list; a tap on the mask only ever closes it.
                if (isShowPopupList) {
                    hidePopupList();
                } else {
                    showPopupList();
                }
                break;
            default:
                break;
        }
    }

    public void showPopupList() {
        // Slides the list down from above, starting at one scaled 88-unit row height per entry, so
        // three entries start three rows up.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rvServicersList, "translationY",
                -UIUtils.scaleToPixels(mContext, 88) * list.size(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

            }
        });
        // The list and the mask are made visible before the animation starts so that the slide can
        // be seen; the mask catches taps outside the list.
        rvServicersList.setVisibility(View.VISIBLE);
        maskPopupList.setVisibility(View.VISIBLE);
        animator.start();
        ivBeautyCreaters.setImageResource(R.mipmap.ic_ready_to_hide);
        isShowPopupList = true;
    }

    public void hidePopupList() {

        // Starts from the current translation, so hiding during a show animation reverses from
        // wherever the list is.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(rvServicersList, "translationY",
                rvServicersList.getTranslationY(), -UIUtils.scaleToPixels(mContext, 88) * list.size());
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The mask goes at the start so touches reach the pages at once.
                maskPopupList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The list stays visible until the slide ends, then leaves the layout.
                rvServicersList.setVisibility(View.GONE);
            }
        });
        animator2.start();
        ivBeautyCreaters.setImageResource(R.mipmap.ic_ready_to_show);
        // The flag flips at once, not when the animation ends, so a quick second tap shows the
        // list again.
        isShowPopupList = false;
    }

    @Override
    public void onDrawerItemClick(View view, int pos, BtBean btBean) {
        // Marks the entry and records its id in OrderFragment.newBtId, which onPageSelected later
        // reads. It then refreshes the current page and collapses the list.
        setDrawerItem(pos);
        int btId = StringUtil.parseInt(btBean.getId());
        OrderFragment.newBtId = btId;
        // Adds one so the "all technicians" id 0 becomes 1 and still passes the btId > 0 check in
        // updateCurrentPage.
        updateCurrentPage(currentPage, btId + 1);
        hidePopupList();
    }

    private void setDrawerItem(int pos) {

        // Nothing to mark before the technician list has loaded.
        if (list == null || list.size() == 0) {
            return;
        }
        // Single selection: every flag is cleared before the chosen entry is set.
        for (BtBean btBean : list) {
            btBean.setShow(false);
        }
        list.get(pos).setShow(true);
        tvBtName.setText(list.get(pos).getName());

        servicersListAdapter.notifyDataSetChanged();


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A negative newBtId, for example -1, maps to 0, and updateCurrentPage then skips the
        // refresh; any id of 0 or more triggers it.
        int btId = OrderFragment.newBtId;
        if (btId >= 0) {

            updateCurrentPage(position, btId + 1);
        } else {
            updateCurrentPage(position, 0);
        }

        // Updated after the refresh, which uses the position argument rather than the old
        // currentPage.
        currentPage = position;
    }

    private void updateCurrentPage(int position, int btId) {

        // The map is empty until the adapter has created pages.
        if (mFragments.size() == 0) {
            return;
        }
        OrderFragment orderFragment = (OrderFragment) mFragments.get(position);
        // A position whose page has not been created yet gives null and is skipped.
        if (orderFragment != null) {
            // btId only gates the refresh; the page always receives update(1).
            if (btId > 0) {
                orderFragment.update(1);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Order type for each pager position, passed to OrderFragment.newInstance; position 2
         * loads type 78.
         */
        private int[] orderType = new int[]{1, 4, 78, 100};
        private Context context;
        private int count;

        public MyFragmentPagerAdapter(FragmentManager fm, Context context, int count) {
            super(fm);
            this.context = context;
            this.count = count;
        }


        @Override
        public Fragment getItem(int position) {
            Fragment fragment = OrderFragment.newInstance(loginResp, orderType[position]);
            // Kept so updateCurrentPage and onHiddenChanged can reach pages. FragmentPagerAdapter
            // calls getItem only when no fragment exists yet for a position, so pages restored by
            // the FragmentManager are recorded in instantiateItem.
            mFragments.put(position, fragment);
            if (position == 0) {
                // Set when the first page is built; read by OrderFragment.
                OrderFragment.firstFresh = true;
            }
            return fragment;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already holds for this position, or
            // calls getItem to create one.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {

            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the shared titles array, not from the page count.
            return titles[position];
        }

    }

    /**
     * Reaches TabLayout's private field "slidingTabIndicator" (support 28's name) by reflection and gives every tab equal
     * weight. leftDip and rightDip are applied directly as pixel margins.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so only the weight and margins decide each tab's width.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftDip;
            params.rightMargin = rightDip;
            child.setLayoutParams(params);
            // Redraws each tab with its new layout parameters.
            child.invalidate();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // On being shown again while on the first page, the first order page is refreshed.
            if (currentPage == 0 && mFragments != null && mFragments.size() != 0) {

                OrderFragment orderFragment = (OrderFragment) mFragments.get(0);
                orderFragment.update(1);
            }

        } else {
            // On being hidden, the technician list is collapsed so it is closed when the fragment
            // returns.
            hidePopupList();
        }


    }
}
