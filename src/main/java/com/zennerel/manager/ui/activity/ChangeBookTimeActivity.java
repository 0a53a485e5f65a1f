/*
 * Lets staff move a customer's booking to another day and time, then return the new date and time
 * to the screen that opened it. onCreate builds the title bar, reads the order and customer from
 * the launching intent, then requests the agenda for the logged-in user. The first agenda day
 * fills the day strip and is shown in a ChangeDateTimeFragment. Tapping another day swaps in a new
 * fragment and clears any chosen time. The fragment side reports a time through
 * updateSelectedDate, and the title bar's submit button sends currentDay and newDate to the
 * server, returning the result on success.
 */
package com.zennerel.manager.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.ChangeDateDayAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.listener.ReserveTimeSelectedListener;
import com.zennerel.manager.model.AgendaBean;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.fragments.ChangeDateTimeFragment;
import com.zennerel.manager.view.TitleBar;
import com.orhanobut.logger.Logger;

import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.DateUtil;
import core.base.utils.DialogUtil;
import core.base.utils.GlideDisplay;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ChangeBookTimeActivity extends TitleBarActivity implements ReserveTimeSelectedListener {
    /**
     * Intent extra keys that start() writes and initData() reads back, so both sides always use
     * the same strings.
     */
    public static final String USER_ID    = "user_id";
    public static final String ORDER_ID   = "order_id";
    public static final String BT_ID      = "bt_id";
    //预约放回的time时间
    public static final String YEAR_MONTH_DAY = "year_month_day";
    public static final String HOUR_AND_MINUTE = "hour_and_minute";
    public static final String ADDITIONAL_MSG = "additional_msg";


    public static final String HEADER          = "header";        //头像
    public static final String USER_NAME       = "user_name";     //用户名
    public static final String ACCOUNT         = "account";       //用户电话

    @BindView(R.id.tv_order_id)
    TextView    tvOrderId;

    @BindView(R.id.iv_avatar       )
    ImageView   ivAvatar         ;
    @BindView(R.id.tv_name         )
    TextView    tvName           ;
    @BindView(R.id.tv_mobile       )
    TextView    tvMobile         ;
    @BindView(R.id.iv_label          )
    ImageView   ivLabel          ;


    @BindView(R.id.reserve_date_IvNext)
    ImageView          reserveDateIvNext;


    @BindView(R.id.reserve_date_RvDate)
    RecyclerView mRvDate;
    @BindView(R.id.reserve_date_FlContent)
    FrameLayout reserveDateFlContent;

    @BindView(R.id.tv_service_name)
    TextView    tvServiceName      ;

    /**
     * The screen width is divided by this, so seven day cells fill one screen of the horizontal
     * strip.
     */
    private static final int WEEK_COUNT = 7;
    private ChangeDateDayAdapter mDayAdapter;

    /**
     * Seconds, not milliseconds: it is multiplied by 1000L before formatting, and it is set from
     * the first agenda day and again on each day tap.
     */
    private int currentDay;//正在改签的天的时间戳
    /**
     * Also in seconds; 0 means no time has been picked for the current day, and submit refuses
     * while it is 0.
     */
    private long newDate;//用户最新的时间戳

    private LoginResp mLoginResp;

    private String account;
    private String username;
    private String header;
    private String userId;
    private String orderId;
    private String btId;
    /**
     * Sent unchanged as the last argument of changeBookTime2.
     */
    private String additionalMsg="OOOOOO";

    private String orderType      ;
    private String orderNumber    ;
    private String orderName      ;
    private String serviceName    ;
    private String serviceTime    ;

    private long mSelectedDate;

    /**
     * Sets only six extras; the order_type, order_number, order_name, service_name and
     * service-time keys read in initData are not set here, so they come back null unless the
     * caller adds them.
     */
    public static void start(Context context,String user_id,String order_id,String BT_id,String header,
                             String userName,String account){
        Intent intent = new Intent(context,ChangeBookTimeActivity.class);
        intent.putExtra(USER_ID,user_id);
        intent.putExtra(ORDER_ID,order_id);
        intent.putExtra(USER_NAME,userName);
        intent.putExtra(ACCOUNT,account);
        intent.putExtra(BT_ID,BT_id);
        intent.putExtra(HEADER,header);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is built first because setContentView takes it along with the layout.
        TitleBar titleBar = createTitleBar();
        setContentView(R.layout.activity_change_sign_time,titleBar);
        initData();
        // initRv must run before loadMyData, because the agenda callback calls
        // mDayAdapter.setNewData and would fail on a null adapter.
        initRv();
        loadMyData();
        titleBar.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureToDoNothing();
            }
        });
    }

    /**
     * Both the title bar's back icon and onBackPressed route here, so leaving always asks first:
     * "取消" only dismisses the dialog, and "离开" finishes the activity without submitting.
     */
    private void sureToDoNothing() {
        DialogUtil.showAlertDialog(mContext, "您所改签的时间未提交", "是否确定离开?",
                "取消", "离开", true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.getDialog().dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * 星期切换rv
     */
    private void initRv() {
        LinearLayoutManager linearManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);//线性布局管理器，横向显示
        mRvDate.setLayoutManager(linearManager);

        // Integer division, e.g. a 1080 px screen gives 1080 / 7 = 154 px per cell, with the 2 px
        // remainder dropped.
        int width = ABAppUtil.getScreenWidth(this) / WEEK_COUNT;
        // Starts empty; getWorkDay fills it once the agenda arrives.
        mDayAdapter = new ChangeDateDayAdapter(width, new ArrayList<>());
        mDayAdapter.setOnItemClickListener(getOnItemClickListener());
        mRvDate.addOnScrollListener(getScrollListener());
        mRvDate.setAdapter(mDayAdapter);
    }
    private void initData() {
        mLoginResp = LoginController.getUserByCareerType();
        userId = getIntent().getStringExtra(USER_ID);
        orderId = getIntent().getStringExtra(ORDER_ID);
        btId = getIntent().getStringExtra(BT_ID);
        header = getIntent().getStringExtra(HEADER);
        username = getIntent().getStringExtra(USER_NAME);
        account =getIntent().getStringExtra(ACCOUNT);
        // These keys are string literals rather than the class constants, so a caller must use
        // exactly these spellings, including the hyphen in "service-time".
        orderType=getIntent().getStringExtra("order_type");
        orderNumber  =getIntent().getStringExtra("order_number");
        orderName   =getIntent().getStringExtra("order_name");
        serviceName =getIntent().getStringExtra("service_name");
        serviceTime =getIntent().getStringExtra("service-time");

        GlideDisplay.displayUrl(ivAvatar,header);
        tvMobile.setText(account);
        tvName.setText(username);
        tvOrderId.setText("订单编号："+orderNumber);
        tvServiceName.setText(serviceName+"【"+serviceTime+ "】分钟");

        // Type "1" shows the project label, while "2" and "3" both show the package label; any
        // other value leaves ivLabel as the layout set it.
        if ("1".equals(orderType)){//项目
            ivLabel.setImageResource(R.mipmap.ic_label_project);
        }else if ("2".equals(orderType)){
            ivLabel.setImageResource(R.mipmap.ic_label_package);
        }else if ("3".equals(orderType)){
            ivLabel.setImageResource(R.mipmap.ic_label_package);
        }
    }

    private void loadMyData() {
        // With no logged-in user, no request is made and the day strip stays empty.
        if (mLoginResp != null) {
            getWorkDay(mLoginResp);
        }
    }


    private void getWorkDay(LoginResp mUserBean) {
        String bt_id=null;
        // Career type 1 uses the logged-in user's own buser id as the agenda owner; any other type
        // uses the bt id passed in the intent.
        if (mUserBean.getCareerType().equals(1)){
            bt_id=mUserBean.getBuserId();
        }else{
            bt_id= btId;
        }
        // Callbacks are moved to the main thread because onSuccess and onApiError touch the
        // adapter, the fragment manager and toasts.
        HttpUtil.getChangeBookAgendaList2(mUserBean.getBeautyId(),bt_id,"30")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<AgendaBean>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<AgendaBean>> entity) {
                        // A null or empty agenda leaves the strip empty and shows no fragment.
                        if (entity.getData() != null && entity.getData().size() != 0) {
                            mDayAdapter.setNewData(entity.getData());
                            bingView(entity.getData());
                        }
                    }

                    @Override
                    public void onApiError(int errorCode, String errorMsg, BaseEntity<List<AgendaBean>> entity) {
                        T.showToast(ChangeBookTimeActivity.this, errorMsg);
                    }
                });
    }
    /**
     * 当获取到日历后，绑定到视图
     *
     */
    private void bingView(List<AgendaBean> agendaBeen) {
        if (agendaBeen != null && agendaBeen.size() > 0) {
            // The first agenda day becomes the default day, so the fragment opens on it without a
            // tap.
            currentDay=agendaBeen.get(0).getTimeStamp();
            replaceFrag(currentDay);
        }
    }

    /**
     * Each call replaces whatever fragment is in the content frame, discarding the time picked
     * there. That is why the day-tap handler also resets newDate.
     */
    private void replaceFrag(long timeStamp) {
        if (mLoginResp != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.reserve_date_FlContent,
                            ChangeDateTimeFragment.newInstance(btId,mLoginResp.getBeautyId(),timeStamp))
                    .commit();
        }
    }


    private BaseQuickAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter != null) {
                    // Both the old and the new rows are redrawn. For example, if day 2 was
                    // selected and day 5 is tapped, rows 2 and 5 rebind: 2 loses the highlight and
                    // 5 gains it.
                    int lastSelectedPosition = ((ChangeDateDayAdapter) adapter).getSelectedPos();
                    ((ChangeDateDayAdapter) adapter).setSelectedPos(position);
                    adapter.notifyItemChanged(lastSelectedPosition);
                    adapter.notifyItemChanged(position);

                    AgendaBean dateBean = (AgendaBean) adapter.getData().get(position);
                    currentDay = dateBean.getTimeStamp();
                    // Clearing the time here stops a time picked on the previous day from being
                    // submitted with the new day.
                    newDate = 0;
                    replaceFrag(currentDay);
                    Logger.d(dateBean.getCalendar() + ",hell->" + dateBean.getIsFull());
                }
            }
        };
    }

    private RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount()-1) {
                    }
                }
            }
        };
    }

    private TitleBar createTitleBar() {
        TitleBar titleBar = new TitleBar.Builder(this)
                .setRightText("提交   ", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blocks submission until updateSelectedDate has supplied a nonzero time.
                        if (newDate==0){
                            T.showToast(getApplicationContext(),"客户预约时间未更改");
                        }else{
                            // The 1000L literal widens to long before multiplying. For example,
                            // 1500000000 s × 1000 would overflow int, but as a long it is
                            // 1500000000000 ms.
                            String dateXml = DateUtil.format(currentDay * 1000L, "yyyy-MM-dd");
                            // Declared final because the nested confirm and success callbacks read
                            // it.
                            final String hourAndMinute = DateUtil.format(newDate * 1000L, "HH:mm");

                            DialogUtil.setMessageColor(ContextCompat.getColor(ChangeBookTimeActivity.this, R.color.text_color_pink));
                            DialogUtil.showDialog(ChangeBookTimeActivity.this, "确定将客户预约时间更改为:", dateXml+"    "+hourAndMinute,
                                    "确定", "取消", true,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //提交后台修改数据，
                                            HttpUtil.changeBookTime2(mLoginResp.getBuserId(),
                                                                mLoginResp.getToken(),
                                                                userId,
                                                                mLoginResp.getMobile(),
                                                                orderId,
                                                                mLoginResp.getBeautyId(),
                                                                btId,
                                                                newDate+"",
                                                                additionalMsg)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new NetSubscriber<BaseEntity<List<String>>>() {
                                                        @Override
                                                        public void onSuccess(BaseEntity<List<String>> entity) {
                                                            //放回结果到上一个页面
                                                            Intent intent = new Intent();
                                                            // Reformats the same currentDay with dots for the
                                                            // caller, unlike the dashed form shown in the
                                                            // confirm dialog.
                                                            String dateXml = DateUtil.format(currentDay * 1000L, "yyyy.MM.dd");
                                                            intent.putExtra(YEAR_MONTH_DAY,dateXml);
                                                            intent.putExtra(HOUR_AND_MINUTE,hourAndMinute);
                                                            // The opener receives RESULT_OK with both extras
                                                            // only on a successful request; any other exit,
                                                            // through the leave dialog, gives no result data.
                                                            setResult(Activity.RESULT_OK,intent);
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onApiError(int errorCode, String errorMsg,
                                                                                  BaseEntity entity) {
                                                            // On an API error the screen stays open with the
                                                            // chosen day and time kept, so the user can submit
                                                            // again.
                                                            T.showToast(mContext, errorMsg);
                                                        }
                                                    });
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogUtil.getDialog().dismiss();
                                        }
                                    });
                        }

                    }
                })
                .setTitle("改签时间")
                .build();
        return titleBar;
    }

    @Override
    public void updateSelectedDate(long selectDate) {
        // Called with the chosen time in seconds; this is what turns the submit button from a
        // warning toast into the confirm dialog.
        newDate = selectDate;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default immediate close with the same leave confirmation used by the title
        // bar's back icon.
        sureToDoNothing();
    }
}
