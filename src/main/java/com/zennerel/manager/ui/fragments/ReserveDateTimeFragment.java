/*
 * Shows the reservable time slots for one day passed in as an argument, and opens a booking list
 * for a tapped slot. onCreateView binds views, then initData reads the ids and day from the
 * arguments, setupUI builds the loading/empty/error state helper and the grid, and loadData
 * requests the slots. That order matters because loadData relies on both mLogingResp and
 * mVaryViewHelper. The network result replaces the grid adapter's slot list on the main thread,
 * and onDestroyView cancels a pending request.
 */
package com.zennerel.manager.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.ReserveDateDayAdapter;
import com.zennerel.manager.adapters.ReserveDateTimeGridAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.AgendaBean;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.BookStateBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.BookListActivity;
import com.orhanobut.logger.Logger;

import core.base.fragment.BaseV4Fragment;
import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.StringUtil;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.grid.GridLayoutList;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * "某个日期"可预约时间的Fragment
 */
public class ReserveDateTimeFragment extends BaseV4Fragment {

    /**
     * Argument keys written by newInstance and read back in initData; both sides must use the same
     * constants.
     */
    public static final String BUNDLE_BTC_ID = "btcId";
    public static final String BUNDLE_BEAUTY_ID = "beautyId";
    public static final String BUNDLE_DAY = "day";

    @BindView(R.id.vary_content)
    LinearLayout llContainer;
    @BindView(R.id.rv_which_date)
    RecyclerView mRvDate;

    @BindView(R.id.ll_show_calendar)
    LinearLayout llShowCalendar;


    /**
     * Not annotated, so ButterKnife leaves it alone; initGrid assigns it with findViewById.
     */
    GridLayoutList mGllData;

    /**
     * The logged-in user; when it is null, loadData shows the empty view and sends no request.
     */
    private LoginResp mLogingResp;
    private ReserveDateTimeGridAdapter mTimeAdapter;
    private VaryViewHelper mVaryViewHelper;
    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    private Subscription mWorkTimeSubscription;


    private String mBtcId;
    private String mBeautyId;
    private String mCurrentDay;

    /**
     * Values go through the argument Bundle rather than a constructor, so they survive the system
     * recreating the fragment.
     */
    public static ReserveDateTimeFragment newInstance(String btcId, String beautyId, String currentDay) {

        Bundle args = new Bundle();
        args.putString(BUNDLE_BTC_ID, btcId);
        args.putString(BUNDLE_BEAUTY_ID, beautyId);
        args.putString(BUNDLE_DAY, currentDay);
        ReserveDateTimeFragment fragment = new ReserveDateTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_reserve_date);
        // Binding must follow setContentView because it looks up views inside the content view.
        ButterKnife.bind(this, getContentView());


        // initData must run before loadData to set the ids and the day, and setupUI before it so
        // mVaryViewHelper exists.
        initData();
        setupUI();
        loadData();

    }

    private void initData() {
        try {
            Bundle b = getArguments();
            if (b != null) {
                // Arguments are read only when a user is found; otherwise mBeautyId, mBtcId and
                // mCurrentDay stay null and loadData stops at the empty view.
                mLogingResp = LoginController.getUserByCareerType();
                if (mLogingResp != null) {
                    mBeautyId = b.getString(BUNDLE_BEAUTY_ID);
                    mBtcId = b.getString(BUNDLE_BTC_ID);
                    mCurrentDay = b.getString(BUNDLE_DAY);

                }
            }
        } catch (Exception ex) {
            // Any exception is printed and swallowed, leaving the fields as they were.
            ex.printStackTrace();
        }

    }

    private List<AgendaBean> agendaBeans = new ArrayList<>();

    private void setupUI() {
        // Each state view is inflated once; the error view's refresh click reruns loadData, which
        // is the retry path after a failed request.
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llContainer)
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                })
                .build();
        initGrid();
    }

    private void initGrid() {
        // Starts empty; replaceBookStates fills it later, and the click listener indexes into the
        // same getBookStates list.
        mTimeAdapter = new ReserveDateTimeGridAdapter(new ArrayList<>());
        mGllData = (GridLayoutList) findViewById(R.id.reserve_date_time_GllData);
        mGllData.setAdapter(mTimeAdapter);
        mGllData.setOnItemClickListener(getOnItemClickListener());


    }

    private void loadData() {
        //现在网络获取可预约时间（通过选中的日期）
        // 再通过结果判断数据填充布局
        if (mLogingResp == null) {
            mVaryViewHelper.showEmptyView();
            return;
        }
        getWorkTime(mCurrentDay);
        // The loading view is shown after subscribing, but results are posted to the main thread
        // by observeOn, so they run only after this line and cannot be hidden behind it.
        mVaryViewHelper.showLoadingView();
    }

    private void getWorkTime(String whichDay) {
        // Each call overwrites mWorkTimeSubscription; user, token, mobile and beauty id come from
        // the logged-in user, while mBtcId and the day come from the arguments.
        mWorkTimeSubscription = HttpUtil.getBookStateList2(mLogingResp.getBuserId(), mLogingResp.getToken(), mLogingResp.getMobile(),
                mLogingResp.getBeautyId(), mBtcId, whichDay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<BookStateBean>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<BookStateBean>> basebean) {
                        // Only null data shows the empty view; a non-null list, even one with zero
                        // slots, is handed to the adapter and the data view is shown.
                        if (basebean.getData() != null) {
                            mTimeAdapter.replaceBookStates(basebean.getData());
                            mVaryViewHelper.showDataView();
                        } else {
                            mVaryViewHelper.showEmptyView();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg, BaseEntity<List<BookStateBean>> basebean) {
                        // The server's message is toasted, and the error view offers a retry
                        // through its refresh listener.
                        T.showToast(getApplicationContext(), msg);
                        mVaryViewHelper.showErrorView();
                    }
                });
    }

    private GridLayoutList.OnItemClickListener getOnItemClickListener() {
        return new GridLayoutList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击时间之后,进行grid条目响应操作
                if (mTimeAdapter != null) {
                    // Taps on a slot that cannot be reserved are ignored: no selection change and
                    // no navigation.
                    if (!mTimeAdapter.getBookStates().get(position).canReserve()) {
                        return;
                    }
                    // The slot's time string is parsed to a long for the adapter's selection,
                    // while the raw string is passed to BookListActivity.
                    mTimeAdapter.setSelectedTime(StringUtil.parseLong(mTimeAdapter.getBookStates().get(position).getTime()));
                    mTimeAdapter.setMultiSelectMode(false);
                    BookListActivity.start(mContext, mTimeAdapter.getBookStates().get(position).getTime());
                }

            }
        };
    }


    private boolean isExpiration(long thisTimeStamp) {
        // Compares in seconds, so thisTimeStamp must be in seconds; with the clock at 5,000,000 ms
        // (5,000 s), a stamp of 4,999 is expired and 5,000 is not, since the test is strictly
        // greater.
        return System.currentTimeMillis() / 1000 > thisTimeStamp;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super stops onSuccess or onError from touching the adapter and
        // views after the view is destroyed.
        if (mWorkTimeSubscription != null && !mWorkTimeSubscription.isUnsubscribed()) {
            mWorkTimeSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvDate.setLayoutManager(linearLayoutManager);
        // A fifth of the screen width per item fits five days across; for example, 1080 px gives
        // 216 px items, and integer division drops any remainder.
        int perItemWidth = ABAppUtil.getScreenWidth(mContext) / 5;
        mDayAdapter = new ReserveDateDayAdapter(perItemWidth, agendaBeans);
        mDayAdapter.setOnItemClickListener(getMyItemClickListener());
        mRvDate.addOnScrollListener(getScrollListener());
        mRvDate.setAdapter(mDayAdapter);
    }

    private ReserveDateDayAdapter mDayAdapter;

    public BaseQuickAdapter.OnItemClickListener getMyItemClickListener() {
        return new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter != null) {
                    // The old position is read before setSelectedPos, so both the old and the new
                    // rows are redrawn; refreshing only the new row would leave the old highlight
                    // showing.
                    int oldPos = ((ReserveDateDayAdapter) adapter).getSelectedPos();
                    ((ReserveDateDayAdapter) adapter).setSelectedPos(position);
                    adapter.notifyItemChanged(oldPos);
                    adapter.notifyItemChanged(position);

                    AgendaBean bean = (AgendaBean) adapter.getData().get(position);
                    // The tapped day's timestamp goes to replaceFrag, which only logs it.
                    replaceFrag(bean.getTimeStamp());

                }

            }
        };
    }

    private void replaceFrag(long whiDay){
        Logger.d(whiDay + "");
    }

    private RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 0 is RecyclerView's idle scroll state, so visibility is updated only once
                // scrolling has stopped.
                if (newState == 0) {
                    // The calendar entry is hidden when the last day is fully visible and shown
                    // otherwise; with 10 days, a last fully visible index of 9 hides it, and 8
                    // shows it.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                        llShowCalendar.setVisibility(View.GONE);
                    } else {
                        llShowCalendar.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }
}
