/*
 * Store home tab: onCreateView fills menuList with eight fixed entries, sets up a grid in which
 * header positions span a whole row, shows the career-switch link when there are several users,
 * and calls loadData. loadData picks the career-type-2 account and requests home data with its
 * credentials; on the main thread the response goes to the adapter, the first five entries receive
 * unread counts, and the list is added to the adapter. onItemClick maps adapter positions to
 * screens, passing the store account's credentials to the last two.
 */
package com.zennerel.manager.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.HomeMenuItemAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.HomeDataResp;
import com.zennerel.manager.model.Menu;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.B2BMallActivity;
import com.zennerel.manager.ui.activity.CashFlowActivity;
import com.zennerel.manager.ui.activity.ProjectManageActivity;
import com.zennerel.manager.ui.activity.comment.CommentManageActivity;
import com.zennerel.manager.ui.activity.customer.CustomerManageActivity;
import com.zennerel.manager.ui.activity.store.BusinessDataActivity;
import com.zennerel.manager.ui.activity.store.EmployeeManageActivity;
import com.zennerel.manager.ui.activity.task.TaskRankingActivity;
import com.zennerel.manager.ui.base.AppBaseActivity;
import com.zennerel.manager.ui.base.BasicFragment;

import core.base.utils.StringUtil;
import core.base.views.recyclerview.DividerGridItemDecorationWithHeader;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 门店首页
 */
public class HomeTabFragment extends BasicFragment implements HomeMenuItemAdapter.OnItemClickListener {

    /**
     * Columns of the menu grid; HomeMenuItemAdapter pads the menu to whole rows of this many cells.
     */
    public static int spanCount = 3;

    private RecyclerView recyclerView;
    private TextView tvSwitchCareer;

    private HomeMenuItemAdapter adapter;
    /**
     * Filled in fixed order in onCreateView; the badge code in loadData indexes it by position, so
     * reordering entries moves their badges.
     */
    private final List<Menu> menuList = new ArrayList<>();

    public static HomeTabFragment newInstance() {
        return new HomeTabFragment();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_home_tab);
        recyclerView = (RecyclerView) findViewById(R.id.rv_home_menu);
        tvSwitchCareer = (TextView) findViewById(R.id.tv_switch_career);
        // Menu order = adapter positions 1..8 handled in onItemClick.
        menuList.add(new Menu("顾客管理", R.mipmap.ic_menu_customer));
        menuList.add(new Menu("任务排行", R.mipmap.ic_menu_task));
        menuList.add(new Menu(getString(R.string.title_employee_manage), R.mipmap.ic_basic_info));
        menuList.add(new Menu(getString(R.string.title_project_manage), R.mipmap.ic_menu_project_manage));
        menuList.add(new Menu("评价管理", R.mipmap.ic_menu_evaluation));
        menuList.add(new Menu("流水明细", R.mipmap.ic_menu_water_details));
        menuList.add(new Menu(getString(R.string.title_business_data), R.mipmap.ic_label_project));
        menuList.add(new Menu(getString(R.string.b2b_mall), R.mipmap.ic_label_package));

        adapter = new HomeMenuItemAdapter(mContext);
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers fill the whole row and every menu cell takes one column, so with
                // spanCount 3 the eight entries lay out as 3 + 3 + 2.
                return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerGridItemDecorationWithHeader(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // A store manager who is also a technician switches back here (alias sequence 2).
        Integer userCount = LoginController.getUserCount();
        // Shown only when LoginController reports more than one user; a null count hides it.
        tvSwitchCareer.setVisibility(userCount != null && userCount > 1 ? View.VISIBLE : View.GONE);
        tvSwitchCareer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only sets the push alias for this account and shows the switching
                // dialog; it casts mContext, so the host must be an AppBaseActivity.
                LoginResp store = LoginController.getUserByCareerType();
                JPushInterface.setAlias(mContext, 2, store.getBuserId());
                ((AppBaseActivity) mContext).showLoadingDialogFragment(getResources().getString(R.string.switching_career));
            }
        });
        loadData();
    }

    /**
     * Loads with the account whose career type is 2, whichever role is current (BeauticianFragment
     * takes the career-1 one); without one nothing is sent.
     */
    public void loadData() {
        LoginResp store = null;
        List<LoginResp> users = LoginController.getUserList();
        // The loop keeps going after a match, so if several accounts have career type 2 the last
        // one in the list is used; a null list leaves store null.
        for (int i = 0; users != null && i < users.size(); i++) {
            if (StringUtil.parseInt(users.get(i).getCareerType()) == 2) {
                store = users.get(i);
            }
        }
        if (store == null) {
            return;
        }
        // The request carries that account's id, token and mobile; observeOn moves the result to
        // the main thread because onSuccess touches the adapter.
        HttpUtil.getHomeData2(store.getBuserId(), store.getToken(), store.getMobile(), "2")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<HomeDataResp>>() {
                    @Override
                    public void onSuccess(BaseEntity<HomeDataResp> entity) {
                        HomeDataResp data = entity.getData();
                        // bindData receives the data as returned, null included; the menu list is
                        // added afterwards in every success case.
                        adapter.bindData(data);
                        // Badges are set only when the response has a noRead block, by list index:
                        // customer, task, employee, project and comment entries; the last three
                        // entries never get a count here.
                        if (data != null && data.getNoRead() != null) {
                            HomeDataResp.RedPoint red = data.getNoRead();
                            menuList.get(0).setUnreadCount(StringUtil.parseInt(red.getCustomerMsg()));
                            menuList.get(1).setUnreadCount(StringUtil.parseInt(red.getTaskMsg()));
                            menuList.get(2).setUnreadCount(StringUtil.parseInt(red.getStaffMsg()));
                            menuList.get(3).setUnreadCount(StringUtil.parseInt(red.getItemMsg()));
                            menuList.get(4).setUnreadCount(StringUtil.parseInt(red.getCommentMsg()));
                        }
                        // The menu is passed to the adapter only here, so without a successful
                        // response this fragment never hands it over.
                        adapter.addList(menuList);
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position n opens menuList entry n - 1; for example position 5 is the fifth entry,
        // comment management, while position 0 or any other value does nothing.
        switch (position) {
            case 1:
                CustomerManageActivity.start(mContext);
                break;
            case 2:
                TaskRankingActivity.start(mContext);
                break;
            case 3:
                EmployeeManageActivity.start(mContext);
                break;
            case 4:
                ProjectManageActivity.start(mContext);
                break;
            case 5:
                // Only comment management is started for a result, with request code 2, through
                // the fragment's base helper.
                startActivityForResultCallbackInActivity(CommentManageActivity.class, 2);
                break;
            case 6:
                CashFlowActivity.start(mContext);
                break;
            case 7:
                // Business data and the mall both get the same kind of Bundle, keyed by
                // BusinessDataActivity's extras.
                BusinessDataActivity.start(mContext, storeBundle());
                break;
            case 8:
                B2BMallActivity.start(mContext, storeBundle());
                break;
            default:
                break;
        }
    }

    /**
     * Takes the account from getUserByCareerType, not from the career-type-2 search in loadData,
     * and copies its token, buser id, beauty id and mobile under BusinessDataActivity's extra
     * keys.
     */
    private Bundle storeBundle() {
        LoginResp store = LoginController.getUserByCareerType();
        Bundle bundle = new Bundle();
        bundle.putString(BusinessDataActivity.EXTRA_TOKEN, store.getToken());
        bundle.putString(BusinessDataActivity.EXTRA_BUSER_ID, store.getBuserId());
        bundle.putString(BusinessDataActivity.EXTRA_BEAUTY_ID, store.getBeautyId());
        bundle.putString(BusinessDataActivity.EXTRA_MOBILE, store.getMobile());
        return bundle;
    }
}
