/*
 * Runs a booking-management screen with a strip of day tabs tied to a pager of per-day
 * ReservationManageFragment pages, a dropdown list of BtBean entries that filters the pages, and
 * rest and to-work buttons for checked items. initIndicator is called only from onHiddenChanged,
 * so the days load each time the fragment is shown again after a hide. On success it fills
 * agendaBeans, rebuilds the pager in initView and then styles the tabs in setTabView. Page
 * changes, dropdown picks and button clicks all go through updateCurrentPage, which finds the page
 * in mFragments by currentPage and passes the current btId. EventBus events, received only between
 * onStart and onStop, set the checkbox and button states.
 */
package com.zennerel.manager.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.ServicersListAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.AgendaBean;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.BtBean;
import com.zennerel.manager.model.ButtonStateChangeEvent;
import com.zennerel.manager.model.ClearWidgetEvent;
import com.zennerel.manager.model.net.ChangeStateBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.DatePickerActivity;
import com.zennerel.manager.ui.base.BasicFragment;
import com.zennerel.manager.view.ViewPagerForScrollView;

import core.base.log.T;
import core.base.utils.StringUtil;
import core.base.utils.UIUtils;
import core.base.views.recyclerview.DividerItemDecorationWithoutFirstLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 预约管理
 */

public class BookingManageFragment extends BasicFragment implements ViewPager.OnPageChangeListener, ServicersListAdapter.OnItemClickListener<BtBean>{
    /**
     * These fields are filled by BookingManageFragment_ViewBinding, which looks each one up by id
     * and fails if any is missing, and they are set back to null when it unbinds.
     */
    @BindView(R.id.tv_bt_name)              TextView tvBtName;
    @BindView(R.id.tv_title_name)           protected TextView tvTitleName;
    @BindView(R.id.tab_date)                protected TabLayout dateTabLayout;
    @BindView(R.id.vp_date_reservation)     protected ViewPagerForScrollView dateViewPager;
    @BindView(R.id.linear_calendar)         protected LinearLayout calendarLinear;
    @BindView(R.id.linear_beautician_list)  protected LinearLayout beauticianListLinear;
    @BindView(R.id.rv_beautician_list)      protected RecyclerView beauticianListRV;
    @BindView(R.id.mask_popup_list)         protected View maskPopupList;
    @BindView(R.id.iv_beauty_creaters)      protected ImageView ivBeautyCreaters;
    @BindView(R.id.rel_check_all)           protected RelativeLayout rlCheckAll;
    @BindView(R.id.linear_normal_state)     protected LinearLayout normalStateLinear;
    @BindView(R.id.linear_multi_state)      protected LinearLayout multiStateLinear;
    @BindView(R.id.tv_hint)                 protected TextView tvHint;
    @BindView(R.id.cb_all_selected)         CheckBox cbAllSelected;
    @BindView(R.id.btn_rest)                Button btnRest;
    @BindView(R.id.btn_to_work)             Button btnToWork;

    /**
     * Changed only by showPopupList and hidePopupList, and it flips when the animation starts
     * rather than when it ends, so the header click chooses show or hide from the state that was
     * last requested.
     */
    private boolean isShowPopupList;    // 标识弹出列表是否弹出
    /**
     * Handed to beauticianListAdapter and refilled in place with clear and addAll before the
     * adapter is notified; its size also sets how far the dropdown slides in both animations.
     */
    private List<BtBean> mList = new ArrayList<>();    //技师列表数据
    /**
     * Indexes both agendaBeans and mFragments. Set by onPageSelected and reset to 0 when the
     * pager is rebuilt.
     */
    private int currentPage;        //当前显示的页码
    /**
     * Login for the current career type; when it is null, initIndicator and initPopupList both
     * return without a request, and onCreateView switches to the multi-select layout.
     */
    private LoginResp mLoginResp;

    /**
     * One entry per day tab and per pager page; getCount, tab titles, page arguments and refresh
     * timestamps all read it, so it is refilled in place and the pager is rebuilt right after.
     */
    private List<AgendaBean> agendaBeans = new ArrayList<>();

    /**
     * Up to this many days use fixed tabs, and more use scrollable tabs; it is also the pager's
     * offscreen limit.
     */
    public final static int TITLE_SIZE = 6;//最多显示的标题头
    public final static int TOTAL_DATE_SIZE = 7;//最多显示的日期数
    private MyPagerAdapter mAdapter;

    private ServicersListAdapter beauticianListAdapter;
    private ViewHolder mHolder;
    private Context mContext;

    /**
     * Id of the dropdown entry last picked; the "all" entry gives 0, which also selects the normal
     * layout, and each page refresh is sent this value.
     */
    private int btId = 0; //默认获取全部的预约

    /**
     * Maps page position to the page fragment and is filled only in getItem; no code here clears
     * it, so an entry is replaced only when getItem runs again for that position.
     */
    private Map<Integer, Fragment> mFragments = new HashMap<>();


    public static BookingManageFragment newInstance(){
        return new BookingManageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cached here, before onCreateView, because the adapter, the toasts
        // and the date picker intent use it as their context.
        mContext = getActivity();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_booking_manage);
        tvTitleName.setText("预约管理");
        // The login has to be read before initPopupList, which tests it; with no login or career
        // type 1, the multi-select layout is shown and the dropdown header keeps its layout
        // visibility.
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp==null || LoginController.getCareerType()==1){
            showOrHideLayout(1);
        }
        // Both buttons start disabled; only onButtonStateChange enables them, and
        // onWidgetStatusClear can disable them again.
        btnRest.setEnabled(false);
        btnToWork.setEnabled(false);
        // initRecyclerView must come first, because the dropdown request's success callback
        // notifies beauticianListAdapter, which is created there.
        initRecyclerView();
        initPopupList();

        // The select-all state goes to the page now shown; when onWidgetStatusClear unchecks the
        // box from code, this listener also runs and deselects that page.
        cbAllSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    selectAll(currentPage, true);
                }else{
                    selectAll(currentPage, false);
                }
            }
        });

    }



    @Override
    public void onStart() {
        // Paired with unregister in onStop, so both subscriber methods run only while the fragment
        // is started.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetStatusClear(ClearWidgetEvent event){
        switch (event.getStatus()){
            case 0: //全部取消
                cbAllSelected.setChecked(false);
                btnRest.setEnabled(false);
                btnToWork.setEnabled(false);
                break;
            case 1: //全选操作取消
                cbAllSelected.setChecked(false);
                break;
            case 2: //休息按钮取消
                btnRest.setEnabled(false);
                break;
            case 3: //到岗按钮取消
                btnToWork.setEnabled(false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onButtonStateChange(ButtonStateChangeEvent event){
        btnRest.setEnabled(false);
        btnToWork.setEnabled(false);
        Set<ChangeStateBean> changeStateBeans = event.getChangeStateBeans();
        for (ChangeStateBean bean : changeStateBeans) {
            if (bean.getStatus()==2 && bean.isChecked()){
                btnRest.setEnabled(true);
            }else if (bean.getStatus()==3 && bean.isChecked()){
                btnToWork.setEnabled(true);
            }
        }
    }

    private void initIndicator(){
        // Loads the agenda days for the current login's beautyId. Does nothing while mLoginResp is
        // null.
        if (mLoginResp == null){
            return;
        }
        // Results are observed on the main thread because onSuccess rebuilds views; a failure only
        // shows the message and keeps the existing pages.
        HttpUtil.getBookAgendaList2(mLoginResp.getBeautyId(), "", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<AgendaBean>>>(){
                    @Override
                    public void onSuccess(BaseEntity<List<AgendaBean>> data) {
                        agendaBeans.clear();
                        agendaBeans.addAll(data.getData());
                        // initView must run before setTabView, because setTabView reads the tabs
                        // that the new adapter creates.
                        initView();
                        setTabView();
                    }

                    @Override
                    public void onFailure(int code, String message, BaseEntity<List<AgendaBean>> data) {
                        T.showToast(mContext, message);
                    }
                });
    }

    /**
     * Seven days, for example, exceed TITLE_SIZE and give scrollable tabs. Old tab listeners are
     * removed so that setTabView does not stack one more on each reload. currentPage is reset to
     * match the pager's first page, and an offscreen limit of 6 keeps every page of a seven-day
     * list alive, so mFragments can reach them all.
     */
    private void initView(){
        if (agendaBeans.size()<=TITLE_SIZE){
            dateTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            dateTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        dateTabLayout.clearOnTabSelectedListeners();
        dateTabLayout.setupWithViewPager(dateViewPager);
        dateViewPager.setAdapter(mAdapter);
        currentPage = 0;
        dateViewPager.setOnPageChangeListener(this);
        dateViewPager.setOffscreenPageLimit(TITLE_SIZE);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化技师列表
     */
    private void initPopupList(){
        // Only logins whose career type is not 1 load the list, and the header is shown before the
        // reply arrives. On success a made-up entry with id "0", marked as shown, is put ahead of
        // the server entries, so that index 0 maps to btId 0. Failures are silent, and API errors
        // show a toast.
        int type = LoginController.getCareerType();
        if (mLoginResp!=null && type!=1){
            HttpUtil.getBtList2(
                    mLoginResp.getBuserId(),
                    mLoginResp.getToken(),
                    mLoginResp.getMobile(),
                    mLoginResp.getBeautyId()
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetSubscriber<BaseEntity<List<BtBean>>>() {
                        @Override
                        public void onSuccess(BaseEntity<List<BtBean>> data) {
                            BtBean btBean = new BtBean();
                            btBean.setShow(true);
                            btBean.setId("0");
                            btBean.setName("全部技师");
                            mList.clear();
                            mList.add(0, btBean);
                            mList.addAll(data.getData());
                            beauticianListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(int code, String message, BaseEntity<List<BtBean>> data) {

                        }

                        @Override
                        public void onApiError(int code, String message, BaseEntity<List<BtBean>> data) {
                            T.showToast(mContext, message);
                        }
                    });
            beauticianListLinear.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化弹出型的技师列表
     */
    private void initRecyclerView(){
        beauticianListAdapter = new ServicersListAdapter(mContext, mList);
        // Item clicks arrive at onDrawerItemClick.
        beauticianListAdapter.setListener(this); //设置item监听
        beauticianListRV.setAdapter(beauticianListAdapter);
        beauticianListRV.setLayoutManager(new LinearLayoutManager(mContext));
        beauticianListRV.addItemDecoration(new DividerItemDecorationWithoutFirstLine(mContext, LinearLayoutManager.VERTICAL));
    }


    /**
     * 设置标头按钮的视图
     */
    @SuppressLint("NewApi")
    private void setTabView() {
        // Each tab gets the tab_item layout with the week and the calendar text of its day. Only
        // the first tab is painted selected here, because the listener is added after the loop and
        // does not fire for the initial selection; the other tabs keep the layout's default look.
        mHolder = null;
        for (int i = 0; i < agendaBeans.size(); i++) {
            TabLayout.Tab tab = dateTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_item);
                mHolder = new ViewHolder(tab.getCustomView());
                mHolder.dayText.setText(agendaBeans.get(i).getWeek());
                mHolder.dateText.setText(agendaBeans.get(i).getCalendar());
            }

            if (i == 0) {//默认第一个标签是选中的
                int selectedDate = Color.parseColor("#f04877");
                dateViewPager.setCurrentItem(i);
                mHolder.setSelectedState(true, selectedDate, selectedDate);
            } else {
                if (agendaBeans.get(i).getIsFull()!=0){
                    if (agendaBeans.get(i).getIsFull()==3){
                    }
                }
            }
        }
        // On select, the tab is painted #f04877, the pager follows it, and the calendar link is
        // hidden only on the last day; with 7 days, position 6 hides it and 0 to 5 show it. On
        // unselect, the day turns #333333 and the date #999999.
        dateTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) { //选中
                mHolder = new ViewHolder(tab.getCustomView());
                int selectedDate = Color.parseColor("#f04877");
                mHolder.setSelectedState(true, selectedDate, selectedDate);

                dateViewPager.setCurrentItem(tab.getPosition());
                if (dateViewPager.getCurrentItem()==agendaBeans.size()-1){
                    calendarLinear.setVisibility(View.GONE);
                }else{
                    calendarLinear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { //取消选中
                mHolder = new ViewHolder(tab.getCustomView());
                mHolder.setSelectedState(false, Color.parseColor("#333333"), Color.parseColor("#999999"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // This listener only logs the horizontal scroll.
        dateTabLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i("Result", "scrollX=" + scrollX);
                Log.i("Result", "oldScrollX=" + oldScrollX);
            }
        });
    }

    @OnClick({R.id.linear_calendar, R.id.linear_beautician_list, R.id.mask_popup_list, R.id.btn_rest, R.id.btn_to_work})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.mask_popup_list:  //蒙版列表
                hidePopupList();
                break;
            case R.id.linear_calendar:
                startActivity(new Intent(mContext, DatePickerActivity.class));
                break;
            case R.id.btn_rest:
                updateCurrentPage(currentPage, btId, true, 3);
                break;
            case R.id.btn_to_work:
                updateCurrentPage(currentPage, btId, true, 2);
                break;
            case R.id.linear_beautician_list: //显示或隐藏技师列表
                if (isShowPopupList){
                    hidePopupList();
                }else{
                    showPopupList();
                }
                break;
        }
    }

    /**
     * 显示创建者的列表
     */
    public void showPopupList(){
        // The start offset is minus 88 scaled units per entry, so 5 entries start 440 units above
        // and slide to 0. The list and the mask are made visible before start so the slide can be
        // seen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(beauticianListRV, "translationY", -UIUtils.scaleToPixels(mContext, 88) * mList.size(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        beauticianListRV.setVisibility(View.VISIBLE);
        maskPopupList.setVisibility(View.VISIBLE);
        animator.start();
        ivBeautyCreaters.setImageResource(R.mipmap.ic_ready_to_hide);
        isShowPopupList = true;
    }

    /**
     * 隐藏创建者的列表
     */
    public void hidePopupList(){
        // The slide starts from the current offset, so a hide begun during a show carries on from
        // where the list is. The mask goes away at start so touches pass at once, and the list
        // becomes GONE only after it is out of view.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(
                beauticianListRV,
                "translationY",
                beauticianListRV.getTranslationY(),
                -UIUtils.scaleToPixels(mContext, 88) * mList.size()
        );
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                maskPopupList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                beauticianListRV.setVisibility(View.GONE);
            }
        });
        animator.start();
        ivBeautyCreaters.setImageResource(R.mipmap.ic_ready_to_show);
        isShowPopupList = false;
    }

    /**
     * 弹出列表条目点击监听
     */
    @Override
    public void onDrawerItemClick(View view, int position, BtBean item) {
        // After this parse, the "all" entry selects the normal layout and any other id selects
        // multi-select. Only the clicked entry is marked shown and its name goes in the header.
        // The current page then reloads from the network with type 0, and the dropdown closes.
        btId = StringUtil.parseInt(item.getId());
        showOrHideLayout(btId);

        for (BtBean bean : mList){
            bean.setShow(false);
        }
        mList.get(position).setShow(true);
        tvBtName.setText(mList.get(position).getName());
        beauticianListAdapter.notifyDataSetChanged();

        updateCurrentPage(currentPage, btId, false, 0); //刷新当前列表
        hidePopupList();
    }

    /**
     * 刷新指定页码的预约列表
     * @param isLocalUpdate true为本地刷新，false为网络请求刷新
     */
    private void updateCurrentPage(int src, int btId, boolean isLocalUpdate, int btType) {
        // Does nothing before any page exists or when position src has no fragment yet; src must
        // also be a valid index into agendaBeans, whose timestamp is sent as a string.
        if (mFragments.size()==0){
            return;
        }
        ReservationManageFragment fragment = (ReservationManageFragment) mFragments.get(src);
        if (fragment != null) {
            fragment.update(btId, agendaBeans.get(src).getTimeStamp()+"", isLocalUpdate, btType);
        }
    }

    /**
     * 全选操作
     */
    private void selectAll(int src, boolean isTrue) {
        // Follows the same lookup rules as updateCurrentPage and sends only the checked state.
        if (mFragments.size()==0){
            return;
        }
        ReservationManageFragment fragment = (ReservationManageFragment) mFragments.get(src);
        if (fragment != null) {
            fragment.selectAll(isTrue);
        }
    }

    /**
     * 切换普通预约与多选状态的布局
     * @param isVisible  0为显示普通预约，其他值为显示多选状态
     */
    private void showOrHideLayout(int isVisible){
        // Any nonzero value, such as the literal 1 from onCreateView or a picked nonzero id, gives
        // the multi-select layout.
        if (isVisible == 0){
            rlCheckAll.setVisibility(View.GONE);
            normalStateLinear.setVisibility(View.VISIBLE);
            multiStateLinear.setVisibility(View.GONE);
            tvHint.setText(getString(R.string.reservation_manager_desc));
        }else{
            rlCheckAll.setVisibility(View.VISIBLE);
            multiStateLinear.setVisibility(View.VISIBLE);
            normalStateLinear.setVisibility(View.GONE);
            tvHint.setText(getString(R.string.reservation_manager_hint));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //position 为当前选中tab的位置
        currentPage = position;
        // The newly shown page reloads from the network with the current btId, so a filter chosen
        // on another page is applied when this page comes into view.
        updateCurrentPage(position, btId, false, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    /**
     * 适配ViewPager
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager childFragmentManager) {
            // The child fragment manager makes the pages children of this fragment.
            super(childFragmentManager);
        }

        @Override //返回tab的数量
        public int getCount() {
            // Tracks agendaBeans, which is why that list is changed only just before the adapter
            // is rebuilt.
            return agendaBeans.size();
        }

        @Override//返回tab的标题
        public CharSequence getPageTitle(int position) {
            return  agendaBeans.get(position).getWeek();
        }

        @Override//返回tab对应的fragment
        public Fragment getItem(int position) {
            // Called only when the fragment manager has no page for this position. The page gets
            // the day's timestamp as "time" and, as "btId", the login's buser id for career type 1
            // or else 0. It is recorded so that later refreshes can reach it.
            Bundle bundle = new Bundle();
            bundle.putString("time", agendaBeans.get(position).getTimeStamp()+"");
            int type = LoginController.getCareerType();
            int beautyId = mLoginResp==null || type==1 ? StringUtil.parseInt(mLoginResp.getBuserId()) : 0;
            bundle.putInt("btId", beautyId);
            ReservationManageFragment fragment = ReservationManageFragment.newInstance(bundle);
            mFragments.put(position, fragment);
            return  fragment;
        }
    }

    /**
     * Wraps one tab_item view; a new holder is made on every call, so it keeps no state beyond the
     * view references.
     */
    private static class ViewHolder {
        TextView dayText;
        TextView dateText;
        ImageView stateIcon;

        ViewHolder(View v) {
            dayText = v.findViewById(R.id.tv_day);
            dateText = v.findViewById(R.id.tv_date);
            stateIcon = v.findViewById(R.id.iv_state_icon);
        }

        /**
         * The selected flag lets the layout's state drawables react, and the two colors are set
         * separately for the day and date text.
         */
        void setSelectedState(boolean selected, int day, int date) {
            dayText.setSelected(selected);
            dateText.setSelected(selected);
            dayText.setTextColor(day);
            dateText.setTextColor(date);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Reloading here rebuilds the pager and returns to the first day each time the
            // fragment is shown again.
            initIndicator();
        }
    }
}
