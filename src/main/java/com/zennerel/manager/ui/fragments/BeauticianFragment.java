/*
 * Beautician home screen: a three-column menu grid filled from one home-data request. On view
 * creation it first picks the stored login whose career type is 1, then builds the grid and its
 * adapter, then requests home data with that user's id, token, mobile and career type. The success
 * callback binds the response to the adapter and copies unread counts onto the static menuList by
 * index. Grid taps at positions 1 to 5 open the matching screens, and the today-order callback
 * opens an order detail for the waiting service when its status is "1".
 */
package com.zennerel.manager.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.HomeMenuItemAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.HomeDataResp;
import com.zennerel.manager.model.Menu;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.CashFlowActivity;
import com.zennerel.manager.ui.activity.OrderDetailActivity;
import com.zennerel.manager.ui.activity.comment.CommentManageActivity;
import com.zennerel.manager.ui.activity.customer.CustomerManageActivity2;
import com.zennerel.manager.ui.activity.person.BtTaskActvity;
import com.zennerel.manager.ui.activity.person.PersonProjectManageActivity;
import com.zennerel.manager.ui.base.AppBaseActivity;
import com.zennerel.manager.ui.base.BasicFragment;

import core.base.utils.StringUtil;
import core.base.views.recyclerview.DividerGridItemDecorationWithHeader;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 美容师首页
 */

public class BeauticianFragment extends BasicFragment implements HomeMenuItemAdapter.OnItemClickListener,
        HomeMenuItemAdapter.OnTodayOrderClickListener {
    @BindView(R.id.rv_beautician_home_menu)
    protected RecyclerView recyclerView;

    //美容师菜单item必要参数
    private static final int JUMP_CUSTOMER_MANAGE_ACTIVITY = 1;
    /**
     * Like the constant above, these are adapter positions matched in onItemClick; position 0 and
     * anything above 5 are ignored there.
     */
    private static final int JUMP_BT_TASK_ACTIVITY = 2;
    private static final int JUMP_PERSON_PROJECT_MANAGE_ACTIVITY = 3;
    private static final int JUMP_COMMMENT_MANAGE_ACTIVITY = 4;
    private static final int JUMP_CASH_FLOW_ACTIVITY = 5;//流水明细

    /**
     * Indexes into menuList whose unread counts loadData sets. Index 4 has no constant, so its
     * count is never changed there.
     */
    private static final int CUSTOMER_MSG = 0;
    private static final int TASK_MSG = 1;
    private static final int ITEM_MSG = 2;
    private static final int COMMENT_MSG = 3;

    // 注意菜单顺序须与未读消息的下标一致
    private static List<Menu> menuList = new ArrayList<>();
    /**
     * The host activity, set in onCreateView and used for the layout manager, the divider
     * decoration and the adapter.
     */
    private Context context;
    private HomeMenuItemAdapter adapter;
    /**
     * Set by initUserInfo. If no stored login has career type 1, it stays 0 and buserId, token and
     * mobile stay null.
     */
    private int careerType;
    private String buserId;
    private String token;
    private String mobile;
    /**
     * The last successful home-data response, read by onTodayOrderClick; it is null until the
     * first success.
     */
    private HomeDataResp homeData;

    public static BeauticianFragment newInstance() {
        BeauticianFragment beauticianFragment = new BeauticianFragment();
        Bundle bundle = new Bundle();
        beauticianFragment.setArguments(bundle);
        return beauticianFragment;
    }

    static {
        // The static initializer runs once per class load, so every instance shares these five
        // entries and any unread counts set on them.
        menuList.add(new Menu("我的顾客", R.mipmap.ic_menu_customer));
        menuList.add(new Menu("我的任务", R.mipmap.ic_menu_task));
        menuList.add(new Menu("项目管理", R.mipmap.ic_menu_project_manage));
        menuList.add(new Menu("评价管理", R.mipmap.ic_menu_evaluation));
        menuList.add(new Menu("流水明细", R.mipmap.ic_menu_water_details));
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_beautician_home);
        context = getActivity();
        // initUserInfo runs first because loadData sends the fields it fills. The adapter is built
        // before loadData so that the success callback has one to bind into.
        initUserInfo();
        preloadDataToAdapter();
        loadData();
        adapter.setOnTodayOrderClickListener(this);
    }

    public void loadData() {
        // Results are delivered on the main thread, so onSuccess can update the adapter directly.
        HttpUtil.getHomeData2(buserId, token, mobile, String.valueOf(careerType)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<HomeDataResp>>() {
                    @Override
                    public void onSuccess(BaseEntity<HomeDataResp> baseEntity) {
                        try {
                            homeData = baseEntity.getData();
                            // The adapter receives the data even when it is null; only the
                            // unread-count step below is skipped then.
                            adapter.bindData(homeData);

                            if (null != homeData) {
                                HomeDataResp.RedPoint redPoint = homeData.getNoRead();
                                if (null != redPoint) {
                                    // For example, a getTaskMsg() of "3" is parsed and stored as
                                    // the unread count of menuList index 1.
                                    for (int i = 0; i < menuList.size(); i++) {
                                        switch (i) {
                                            case CUSTOMER_MSG:
                                                menuList.get(i).setUnreadCount(StringUtil.parseInt(redPoint.getCustomerMsg()));
                                                break;
                                            case TASK_MSG:
                                                menuList.get(i).setUnreadCount(StringUtil.parseInt(redPoint.getTaskMsg()));
                                                break;
                                            case ITEM_MSG:
                                                menuList.get(i).setUnreadCount(StringUtil.parseInt(redPoint.getItemMsg()));
                                                break;
                                            case COMMENT_MSG:
                                                menuList.get(i).setUnreadCount(StringUtil.parseInt(redPoint.getCommentMsg()));
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                            // The whole static menuList goes to the adapter after the counts are
                            // set, also when no red-point data came back.
                            adapter.addList(menuList);
                        } catch (Exception e) {
                            // Any exception during binding is printed, and the rest of the
                            // callback is skipped.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, BaseEntity<HomeDataResp> failResult) {

                    }
                });
    }


    private void initUserInfo() {
        List<LoginResp> loginResps = LoginController.getUserList();
        if (null != loginResps) {
            for (int i = 0; i < loginResps.size(); i++) {
                LoginResp loginResp = loginResps.get(i);
                // Integer.valueOf throws NumberFormatException on a non-numeric career type, which
                // ends initUserInfo. If several logins have career type 1, the last one in the
                // list wins.
                int career = Integer.valueOf(loginResp.getCareerType());
                if (career == 1) {
                    careerType = career;
                    buserId = loginResp.getBuserId();
                    token = loginResp.getToken();
                    mobile = loginResp.getMobile();
                }
            }
        }
    }

    private void preloadDataToAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        // The lookup is attached before the adapter exists. It reads the adapter field only at
        // layout time, after setAdapter has assigned it.
        initSpanSizeLookup(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerGridItemDecorationWithHeader(context));
        setAdapter();
    }

    /**
     * A new adapter for the menu grid, with its listeners; loadData fills it.
     */
    public void setAdapter() {
        adapter = new HomeMenuItemAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnTodayOrderClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnSwitchClickListener(new HomeMenuItemAdapter.OnSwitchClickListener() {
            @Override
            public void onSwitchClick() {
                LoginResp beautician = LoginController.getUserByCareerType();
                // Registers the JPush alias as the buserId of the user returned by
                // LoginController.getUserByCareerType, with sequence 1, before showing the
                // switching message. mContext must be an AppBaseActivity for the cast on the next
                // line.
                JPushInterface.setAlias(mContext, 1, beautician.getBuserId());
                ((AppBaseActivity) mContext).showLoadingDialogFragment(getResources().getString(R.string.switching_career));
            }
        });
    }

    private void initSpanSizeLookup(final GridLayoutManager gridLayoutManager) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header positions span all 3 columns and every other cell takes one, which gives
                // three menu items per row.
                return adapter.isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case JUMP_CUSTOMER_MANAGE_ACTIVITY:
                // Each of these screens is started with request code 1 through the base fragment's
                // helper. The cash-flow screen is opened through its own start method, without a
                // request code.
                startActivityForResultCallbackInActivity(CustomerManageActivity2.class, 1);
                break;
            case JUMP_BT_TASK_ACTIVITY:
                startActivityForResultCallbackInActivity(BtTaskActvity.class, 1);
                break;
            case JUMP_PERSON_PROJECT_MANAGE_ACTIVITY:
                startActivityForResultCallbackInActivity(PersonProjectManageActivity.class, 1);
                break;
            case JUMP_COMMMENT_MANAGE_ACTIVITY:
                startActivityForResultCallbackInActivity(CommentManageActivity.class, 1);
                break;
            case JUMP_CASH_FLOW_ACTIVITY:
                CashFlowActivity.start(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTodayOrderClick() {
        if (null != homeData) {
            HomeDataResp.WaitService waitService = homeData.getWaitService();

            if (null != waitService) {
                if (waitService.getStatus().equals("1")) {
                    // The user's id is sent twice, as "buserid" and as "btId". The result returns
                    // to MainActivity with request code 1, so the host activity must be a
                    // MainActivity.
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("buserid", buserId);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("token", token);
                    intent.putExtra("order_id", waitService.getOrderId());
                    intent.putExtra("btId", buserId);
                    intent.putExtra("service_name", waitService.getServiceName());
                    ((MainActivity) mContext).startActivityForResult(intent, 1);
                }
            }
        }
    }
}
