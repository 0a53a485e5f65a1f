/*
 * Shows a reschedule screen for the logged-in user's own agenda. onCreate builds the title bar,
 * binds views, reads the login, then requests the agenda. The day strip is only created once a
 * non-empty agenda arrives. Submitting shows a fixed confirmation whose confirm button just closes
 * the screen, and tapping a day only moves the highlight. The scroll listener calls scroll(),
 * which realigns the item at mIndex once scrolling settles, but only while the move flag is set.
 */
package com.zennerel.manager.ui.activity;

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
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.ReserveDateDayAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.AgendaBean;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.TitleBar;

import core.base.log.T;
import core.base.utils.ABAppUtil;
import core.base.utils.DialogUtil;
import core.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ChangeSignTimeActivity extends TitleBarActivity {
    public static final int TITLE_SIZE = 6;

    @BindView(R.id.tv_order_id)
    TextView tvOrderId;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.iv_label)
    ImageView ivLabel;
    @BindView(R.id.reserve_date_IvNext)
    ImageView reserveDateIvNext;
    @BindView(R.id.reserve_date_RvDate)
    RecyclerView reserveDateRvDate;
    @BindView(R.id.reserve_date_FlContent)
    FrameLayout reserveDateFlContent;

    private LinearLayoutManager mDateLayoutManager;
    private ReserveDateDayAdapter mDayAdapter;
    @BindView(R.id.iv_right_arrow)
    protected ImageView rightArrow;
    /**
     * Set to this in onCreate so the submit click can resolve the pink message colour.
     */
    private Context context;

    /**
     * When move is true, the next idle scroll state realigns the item at mIndex; scroll() then
     * clears move, so each request runs only once.
     */
    private boolean move = false;
    private int mIndex = 0;

    private List<AgendaBean> agendaBeans = new ArrayList<>();
    /**
     * Timestamp of the first agenda day, stored when the agenda loads.
     */
    private int timestamp;

    private LoginResp mLoginResp;

    public static void toChangeSignTimeActivity(Context context) {
        Intent signTimeIntent = new Intent(context, ChangeSignTimeActivity.class);
        context.startActivity(signTimeIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        TitleBar titleBar = createTitleBar();
        setContentView(R.layout.activity_change_sign_time, titleBar);
        // Binding happens after setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
        initData();
        initView();

        titleBar.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        });
    }

    private void initData() {
        mLoginResp = LoginController.getUserByCareerType();

    }


    private void initView() {
        if (mLoginResp != null) {
            // The agenda owner is always the logged-in user's own buser id. Nothing is requested
            // when no login exists.
            HttpUtil.getChangeBookAgendaList2(mLoginResp.getBeautyId(),mLoginResp.getBuserId(),"7")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetSubscriber<BaseEntity<List<AgendaBean>>>() {
                        @Override
                        public void onSuccess(BaseEntity<List<AgendaBean>> entity) {
                            // Only a non-empty agenda creates the strip; otherwise the
                            // RecyclerView keeps no adapter or layout manager.
                            if (entity.getData() != null && entity.getData().size() != 0) {
                                agendaBeans=entity.getData();
                                timestamp=agendaBeans.get(0).getTimeStamp();
                                initTabUI();
                            }

                        }

                        @Override
                        public void onApiError(int errorCode, String errorMsg, BaseEntity<List<AgendaBean>> entity) {
                            T.showToast(ChangeSignTimeActivity.this, errorMsg);
                        }
                    });

        }
    }

    private void initTabUI() {
        mDateLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);//线性布局管理器，横向显示
        reserveDateRvDate.setLayoutManager(mDateLayoutManager);
        // Five cells per screen width, e.g. 1080 / 5 = 216 px each.
        int width = ABAppUtil.getScreenWidth(mContext) / 5;
        // The adapter receives the agenda list itself as its data.
        mDayAdapter = new ReserveDateDayAdapter(width, agendaBeans);
        mDayAdapter.setOnItemClickListener(getMyItemClickListener());
        reserveDateRvDate.addOnScrollListener(getScrollListener());
        reserveDateRvDate.setAdapter(mDayAdapter);
    }

    private TitleBar createTitleBar() {
        TitleBar titleBar = new TitleBar.Builder(this)
                .setRightText("提交   ", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.setMessageColor(ContextCompat.getColor(context, R.color.text_color_pink));
                        // The message is fixed text, not the chosen day. Confirming only finishes
                        // the activity and makes no request.
                        DialogUtil.showDialog(mContext, "确定将客户预约时间更改为:", "2017-07-20 18:00", "确定", "取消", true,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.getDialog().dismiss();
                                    }
                                });
                    }
                })
                .setTitle("改签时间")
                .build();
        return titleBar;
    }

    public BaseQuickAdapter.OnItemClickListener getMyItemClickListener() {
        return new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter != null) {
                    // Redraws both the previous and the tapped rows so the highlight moves from
                    // one to the other.
                    int lastSelectedPosition = ((ReserveDateDayAdapter) adapter).getSelectedPos();
                    ((ReserveDateDayAdapter) adapter).setSelectedPos(position);
                    adapter.notifyItemChanged(lastSelectedPosition);
                    adapter.notifyItemChanged(position);
                    AgendaBean dateBean = (AgendaBean) adapter.getData().get(position);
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
                // Runs on every state change, but scroll() acts only on the idle state with move
                // set.
                scroll(newState);
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount()-1) {
                }
            }
        };
    }


    // After scrolling stops, aligns the pending item (mIndex) to the top of the list
    private void scroll(int newState) {
        if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
            move = false;
            // n is mIndex's offset among the attached children. For example, mIndex 8 with first
            // visible item 5 gives n = 3, so child 3 is measured.
            int n = mIndex - mDateLayoutManager.findFirstVisibleItemPosition();
            // Guards against the target lying outside the attached children, where getChildAt
            // would return null.
            if (0 <= n && n < reserveDateRvDate.getChildCount()) {
                int top = reserveDateRvDate.getChildAt(n).getTop();
                LogUtil.logDebug(getClass(), "top=" + top);
                // Scrolls by the child's top offset so that item lands at the start of the list.
                reserveDateRvDate.smoothScrollBy(0, top);
            }
        }
    }


}
