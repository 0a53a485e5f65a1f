/*
 * Runs the booking-management screen: a horizontal strip of agenda days at the top, a drop-down
 * staff list for logins whose career type is not 1, and a child fragment below that shows the
 * bookings for the chosen day. User choices go into the shared fields btId, isBeautician,
 * selectedDate and currentPage, and then initReservation swaps in either a ReserveDateFragment for
 * one staff member or a ReserveDateTimeFragment for all staff. updateTabLayout refetches the
 * agenda when the fragment is first shown, when a staff row is picked, and on each
 * ButtonStateChangeEvent received between onStart and onStop. A date picked in DatePickerActivity
 * comes back through onActivityResult and is matched by timestamp against the loaded days.
 */
package com.zennerel.manager.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.ReserveDateDayAdapter;
import com.zennerel.manager.adapters.ServicersListAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.AgendaBean;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.BtBean;
import com.zennerel.manager.model.ButtonStateChangeEvent;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.DatePickerActivity;
import com.zennerel.manager.view.AutoAdjustRecylerView;

import core.base.fragment.BaseV4Fragment;
import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.LogUtil;
import core.base.utils.StateBarUtil;
import core.base.utils.StringUtil;
import core.base.utils.UIUtils;
import core.base.views.recyclerview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

/**
 *
 * 预约管理主页
 */
public class OuterBookingManageFragment extends BaseV4Fragment implements ServicersListAdapter.OnItemClickListener<BtBean> {

    @BindView(R.id.ll_show_calendar)
    LinearLayout llShowCalendar;
    @BindView(R.id.rv_which_date)
    AutoAdjustRecylerView mRvDate;
    @BindView(R.id.mask_popup_list)
    View maskPopupList;
    @BindView(R.id.rv_beautician_list)
    RecyclerView rvBeauticianList;
    @BindView(R.id.view_invisible)
    View viewInvisible;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_bt_name)
    TextView tvBtName;
    @BindView(R.id.iv_beauty_creaters)
    ImageView ivBeautyCreaters;
    @BindView(R.id.linear_beautician_list)
    LinearLayout linearBeauticianList;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.divider_line)
    View dividerLine;
    @BindView(R.id.reservation_title_bar)
    View statusView;

    /**
     * Staff rows for the drop-down list; after a load, index 0 is always the added "全部技师" row with
     * id "0", followed by the server's rows.
     */
    private List<BtBean> mList = new ArrayList<>();
    private LoginResp mLoginResp;
    private ServicersListAdapter beauticianListAdapter;
    /**
     * Selected staff id, where 0 means all staff; it is set from the login for career type 1, from
     * a tapped row, or reset to 0 by showDateList.
     */
    private int btId;
    /**
     * Decides which child fragment updateTimeData builds: true means ReserveDateFragment for btId,
     * false means ReserveDateTimeFragment.
     */
    private boolean isBeautician;
    private LinearLayoutManager mDateLayoutManager;
    /**
     * The same list instance is handed to mDayAdapter and refilled in place by updateTabLayout, so
     * the adapter and onActivityResult always see the latest days.
     */
    private List<AgendaBean> agendaBeans = new ArrayList<>();
    /**
     * Timestamp of the chosen day; it is sent to DatePickerActivity as a string extra and to
     * ReserveDateFragment as its date argument.
     */
    private long selectedDate;
    private ReserveDateDayAdapter mDayAdapter;
    /**
     * Index of the chosen day in the strip; updateTabLayout reads data.get(currentPage), so the
     * value must stay within the size of the refetched list.
     */
    private int currentPage;

    public static OuterBookingManageFragment newInstance() {
        OuterBookingManageFragment fragment = new OuterBookingManageFragment();
        return fragment;
    }

    /**
     * The order matters: mLoginResp and btId must be set before initPopupList checks them, and
     * initTabUI creates mDayAdapter, which updateTabLayout relies on later.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_outer_booking_manage);
        ButterKnife.bind(this,getContentView());
        StateBarUtil.setStatusBarView(getActivity(), statusView);
        tvTitleName.setText("预约管理");

        /**
         * 如果登录的不是技师就默认去请求全部技师列表，如果是技师，默认自己
         */
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp!=null){
            // A career-type-1 login defaults to its own id; any other login leaves btId at 0 (all
            // staff).
            if (LoginController.getCareerType()==1){
                btId = StringUtil.parseInt(mLoginResp.getBuserId());
            }

        }

        initRecyclerView();
        initPopupList();
        initTabUI();
    }

    /**
     * 更新日历数据
     * @param btId
     */
    private void updateTabLayout(final String btId, final boolean operator) {
        String beautyId;
        mLoginResp =  LoginController.getUserByCareerType();
        if (mLoginResp!=null){
            beautyId = mLoginResp.getBeautyId();
            HttpUtil.getBookAgendaList2(beautyId, btId, "30")
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<List<AgendaBean>>>() {

                @Override
                public void onSuccess(BaseEntity<List<AgendaBean>> listBaseEntity) {
                    List<AgendaBean> data = listBaseEntity.getData();
                    if (data == null || data.size() == 0){
                        return;
                    }

                    agendaBeans.clear();
                    // Only the literal "0" marks every day with setIsFull(1); the empty string
                    // that onHiddenChanged sends for btId 0 does not match, so days arrive
                    // unmarked in that case.
                    if (btId.equals("0")){
                        for (AgendaBean datum : data) {
                            datum.setIsFull(1);
                            agendaBeans.add(datum);
                        }
                    }else {
                        agendaBeans.addAll(data);
                    }

                    mDayAdapter.setData(agendaBeans);
                    // The request is asynchronous, so currentPage is read when the response
                    // arrives, not when the request is made.
                    selectedDate = data.get(currentPage).getTimeStamp();
                    if (operator){
                        /**
                         * 显示下标为 currentPage 的日期数据
                         */
                        showDateList(data.get(currentPage));
                    }
                }

                @Override
                public void onApiError(int status, String msg, BaseEntity<List<AgendaBean>> baseEntity) {
                    T.showToast(mContext,msg);
                }
            });
        }
    }

    /**
     * Each day cell gets a fifth of the screen width; for example, 1080 px gives 216 px cells. The
     * scroll listener handles deferred moves and the visibility of the calendar shortcut.
     */
    private void initTabUI() {
        mDateLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        mRvDate.setLayoutManager(mDateLayoutManager);
        int screenWidth = ABAppUtil.getScreenWidth(mContext);
        int firstDayWidth = screenWidth/5;
        mDayAdapter = new ReserveDateDayAdapter(firstDayWidth,agendaBeans);
        mDayAdapter.setOnItemClickListener(getMyItemClickListener());
        mRvDate.addOnScrollListener(getScrollListener());
        mRvDate.setPxPerMillsec(0.3f);
        mRvDate.setAdapter(mDayAdapter);

    }

    /**
     * Replaces whatever child is in rl_container. commitAllowingStateLoss lets this run from
     * network callbacks even after the state has been saved, at the cost that such a change may be
     * dropped on restore.
     */
    private void initReservation(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.rl_container,fragment).commitAllowingStateLoss();
    }

    private void initRecyclerView() {
        beauticianListAdapter = new ServicersListAdapter(mContext,mList);
        beauticianListAdapter.setListener(this);
        rvBeauticianList.setAdapter(beauticianListAdapter);
        rvBeauticianList.setLayoutManager(new LinearLayoutManager(mContext));
        rvBeauticianList.addItemDecoration(new DividerItemDecoration(mContext, 1));

    }

    /**
     * Runs only for logged-in users whose career type is not 1. The selector is made visible at
     * once, before the response arrives. On success the list is cleared first, so a reload never
     * duplicates rows, and the added "all" row starts as the shown selection.
     */
    private void initPopupList() {
        int careerType = LoginController.getCareerType();
        if (mLoginResp!=null && careerType!=1){
            String beautyId = mLoginResp.getBeautyId();
            String token = mLoginResp.getToken();
            String mobile = mLoginResp.getMobile();
            String buserId = mLoginResp.getBuserId();


            HttpUtil.getBtList2(buserId,token,mobile,beautyId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<List<BtBean>>>() {
                @Override
                public void onSuccess(BaseEntity<List<BtBean>> listBaseEntity) {
                    BtBean btBean = new BtBean();
                    btBean.setShow(true);
                    btBean.setId("0");
                    btBean.setName("全部技师");
                    mList.clear();
                    mList.add(0,btBean);
                    mList.addAll(listBaseEntity.getData());
                    beauticianListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onApiError(int status, String msg, BaseEntity<List<BtBean>> baseEntity) {
                    T.showToast(mContext,msg);
                }
            });
            linearBeauticianList.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Four of these ids open DatePickerActivity under REQUEST_CODE, and onActivityResult handles
     * its answer. The list toggle reads the static flag OuterOrderFragment.isShowPopupList, which
     * is shared with that class, rather than a field of this fragment.
     */
    @OnClick({R.id.ll_show_calendar, R.id.mask_popup_list, R.id.linear_beautician_list,R.id.iv_right_arrow,R.id.tv_day_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mask_popup_list:
                hidePopupList();
                break;

            case R.id.ll_show_calendar:
            case R.id.linear_calendar:
            case R.id.iv_right_arrow:
            case R.id.tv_day_hint:
                Intent intent = new Intent(mContext, DatePickerActivity.class);
               intent.putExtra("selectedDate","" + selectedDate);
               startActivityForResult(intent,REQUEST_CODE);
                break;

            case R.id.linear_beautician_list:
                if (OuterOrderFragment.isShowPopupList) {
                    hidePopupList();
                } else {
                    showPopupList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Slides the list down from an off-screen offset of −88 scaled units per row to 0; for
     * example, 5 rows start at −440 units, converted to pixels. The mask is shown so that a tap
     * outside the list hides it again.
     */
    public void showPopupList() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(rvBeauticianList, "translationY", new float[]{(float) (-UIUtils.scaleToPixels(mContext, 88.0F) * mList.size()), 0});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        rvBeauticianList.setVisibility(View.VISIBLE);
        maskPopupList.setVisibility(View.VISIBLE);
        animator.start();
        ivBeautyCreaters.setImageResource(R.mipmap.ic_ready_to_hide);
        OuterOrderFragment.isShowPopupList = true;
    }


    /**
     * Animates from the current offset back to the same off-screen offset used by showPopupList.
     * The mask goes away at the start, and the list becomes GONE only at the end so that the slide
     * stays visible.
     */
    public void hidePopupList() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(rvBeauticianList, "translationY", new float[]{rvBeauticianList.getTranslationY(), (float) (-UIUtils.scaleToPixels(mContext, 88.0F) * mList.size())});
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                maskPopupList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rvBeauticianList.setVisibility(View.GONE);
            }
        });


        animator.start();
        ivBeautyCreaters.setImageResource(R.mipmap.ic_ready_to_show);
        OuterOrderFragment.isShowPopupList = false;
    }

    /**
     * The steps run in order: parse the id, mark the row, refetch the agenda without touching the
     * child (operator false), choose the child, then close the list. Because the fetch is
     * asynchronous, ReserveDateFragment receives the selectedDate from before the refresh.
     */
    @Override
    public void onDrawerItemClick(View view, int position, BtBean item) {
        btId = (StringUtil.parseInt(item.getId()));
        setDrawerItem(position);
        updateTabLayout("" + btId, false);
        // The "all" row gets ReserveDateTimeFragment with empty arguments, so no date is passed on
        // this path.
        if (mList.get(position).getId().equals("0")) {
            Fragment timeFragment = ReserveDateTimeFragment.newInstance("", "","");
            initReservation(timeFragment);
            isBeautician=false;
        } else {
            Fragment fragment = ReserveDateFragment.newInstance(btId + "", "","" + selectedDate);
            initReservation(fragment);
            isBeautician=true;
        }

        hidePopupList();

    }

    /**
     * Keeps a single selection: every row's show flag is cleared, then only the tapped row is set
     * and its name is copied into the header. An empty list returns without change.
     */
    private void setDrawerItem(int position) {
        if (mList!=null){
            if (mList.size()==0){
                return;
            }
            for (BtBean btBean : mList) {
                btBean.setShow(false);
            }
            mList.get(position).setShow(true);
            tvBtName.setText(mList.get(position).getName());
            beauticianListAdapter.notifyDataSetChanged();
        }

    }

    private boolean hasLoad;

    /**
     * A hide, or any reveal after the first load, only closes the list. The first reveal loads the
     * agenda with operator true, so the child for the day at currentPage appears.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden || hasLoad) {
            hidePopupList();
        } else {
            /** 根据不同职业初始化数据和View  */
            if (btId==0){
                /** 只去更新日历数据 */
                updateTabLayout("",true);
            }else {
                updateTabLayout("" + btId,true);
            }
            hasLoad = true;
        }
    }

    /**
     * 显示选定日期的预约
     */
    private void showDateList(AgendaBean data) {
        int careerType = LoginController.getCareerType();
        if (mLoginResp!=null && careerType!=1){
            btId=0;
            isBeautician=false;
            Fragment timePop = ReserveDateTimeFragment.newInstance("", "","" + data.getTimeStamp());
            initReservation(timePop);
            return;
        }
        btId=StringUtil.parseInt(mLoginResp.getBuserId());
        isBeautician=true;
        Fragment fragment = ReserveDateFragment.newInstance("" + btId, "","" + data.getTimeStamp());
        initReservation(fragment);
    }



    /**
     * A day tap scrolls the strip through checkAutoAdjust, moves the highlight by redrawing the
     * old and the new cell, records currentPage and selectedDate, and then swaps the child for
     * that day.
     */
    public BaseQuickAdapter.OnItemClickListener getMyItemClickListener() {
        return new BaseQuickAdapter.OnItemClickListener() {// item点击事件
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {

                if (baseQuickAdapter != null){
                    mRvDate.checkAutoAdjust(position, new AutoAdjustRecylerView.onHorizontalScrollListener() {
                        @Override
                        public void onHorizontalScroll(int currentItem, int totalItemCount) {
                            // The shortcut is hidden only at the last item; for example, with 30
                            // days it is hidden at index 29.
                            if (currentItem == totalItemCount - 1) {
                                llShowCalendar.setVisibility(View.GONE);
                            } else {
                                llShowCalendar.setVisibility(View.VISIBLE);
                            }

                        }
                    });

                    int lastSelectedPos = ((ReserveDateDayAdapter) baseQuickAdapter).getSelectedPos();
                    ((ReserveDateDayAdapter) baseQuickAdapter).setSelectedPos(position);

                    baseQuickAdapter.notifyItemChanged(lastSelectedPos);
                    baseQuickAdapter.notifyItemChanged(position);

                    AgendaBean item = (AgendaBean) baseQuickAdapter.getData().get(position);

                    currentPage = position;
                    selectedDate = item.getTimeStamp();
                    updateTimeData(isBeautician, item.getTimeStamp());
                }
            }
        };
    }

    /**
     * 更新时间
     * @param isBeautician 是否是技师
     */
    private void updateTimeData(boolean isBeautician, long timeStamp) {
        if (isBeautician) {
            /**
             * 无论当前登录用户是不是技师或者是店铺，只要选择了具体某个技师的某天就不需要区分门店还是技师登录
             * 都是调用ReserveDateFragment
             */
            Fragment fragment = ReserveDateFragment.newInstance("" + btId, "", "" + timeStamp);
            initReservation(fragment);
        } else {
            /**
             * 无论当前登录用户是不是技师或者是店铺，只要选择全部技师的某天就不需要区分门店还是技师登录
             * 都是调用ReserveDateTimeFragment
             */
            Fragment timePop = ReserveDateTimeFragment.newInstance("", "", "" + timeStamp);
            initReservation(timePop);
        }
    }



    /**
     * On each scroll-state change, scroll() is called first to finish any deferred move. Then
     * llShowCalendar is hidden while the last day is fully visible; for example, with 30 items, a
     * last fully visible index of 29 hides it.
     */
    private RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                scroll(newState);
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                    llShowCalendar.setVisibility(View.GONE);
                } else {
                    llShowCalendar.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    private void scroll(int newState) {
        // This is the second step of smoothMoveToPosition for a far target: once that scroll goes
        // idle, the view scrolls by the target child's left offset.
        if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Cleared before scrolling, so the idle event that follows the correction does not
            // trigger a second correction.
            move = false;
            // Converts the adapter position into a child index; for example, mIndex 12 with the
            // first visible item at 10 gives child 2. Targets that are not attached are skipped.
            int n = mIndex - mDateLayoutManager.findFirstVisibleItemPosition();
            if (0 <= n && n < mRvDate.getChildCount()) {
                View view = mRvDate.getChildAt(n);
                int left = view.getLeft();
                LogUtil.logDebug(getClass(),"left=" + left);
                mRvDate.smoothScrollBy(left, 0);
            }
        }
    }

    private boolean move = false;
    private int mIndex = 0;

    /**
     * 滑动到指定位置
     *
     * @param position
     */
    private void smoothMoveToPosition(int position) {
        int firstItem = mDateLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mDateLayoutManager.findLastVisibleItemPosition();
        mIndex = position;
        if (position <= firstItem) {
            mRvDate.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            View view = mRvDate.getChildAt(position - firstItem);
            int left = view.getLeft();
            mRvDate.smoothScrollBy(left, 0);

        } else {
            mRvDate.smoothScrollToPosition(position+2);
            move = true;
        }
    }

    public static final int REQUEST_CODE = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            long longExtra = data.getLongExtra("time", 0);
            int tag = 0;
            if(agendaBeans!=null){
                for (int i = 0; i < agendaBeans.size(); i++) {
                    if (agendaBeans.get(i).getTimeStamp() == longExtra) {
                        tag += 1;
                        mDayAdapter.notifyItemChanged(mDayAdapter.getSelectedPos());
                        int position = i + 0;
                        mDayAdapter.setSelectedPos(position);
                        mDayAdapter.notifyItemChanged(position);
                        updateTimeData(isBeautician, longExtra);
                        smoothMoveToPosition(position);
                        selectedDate = longExtra;
                    }
                }
                if (tag == 0) {
                    T.showToast(mContext,"暂时没有预约时间");

                }
            }
        }
    }

    /**
     * 按钮状态变化后刷新日历数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onButtonStateChange(ButtonStateChangeEvent event) {
        updateTabLayout("" + btId,false);
    }

    @Override
    public void onStart() {
        // Registration lasts only from onStart to onStop, so events posted while the fragment is
        // stopped are never delivered to it.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
