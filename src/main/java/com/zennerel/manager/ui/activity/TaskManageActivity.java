/*
 * Shows the store's tasks in three swipeable tabs, ongoing, past and future, each an
 * OngoingTaskFragment built with the type string "ing", "ed" or "will". An add-task entry in the
 * title bar opens TaskAddActivity for a result and passes along btCount, a value that fragments
 * report through onTransferBtCount. When TaskAddActivity returns RESULT_OK, the activity switches
 * to the future tab and forwards the new task's type and time range to whichever listener was last
 * registered with setAddTaskSuccessListener. initVariables loads the user that the btCount
 * fallback reads.
 */
package com.zennerel.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.listener.AddTaskSuccessListener;
import com.zennerel.manager.listener.OnAddTaskWithFragmentListener;
import com.zennerel.manager.listener.OnTransferBtCount;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.mode.tab;
import com.zennerel.manager.ui.activity.task.TaskAddActivity;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.fragments.OngoingTaskFragment;

import core.base.utils.LogUtil;
import core.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 本店任务
 */
public class TaskManageActivity extends TitleBarActivity implements OnAddTaskWithFragmentListener, OnTransferBtCount {
    public static final int EXCLUDE_TODAY_PERIOD = 1;
    public static final int INCLUDE_TODAY_PERIOD = 2;
    /**
     * Sentinel -1 reported by a fragment; it makes onTransferBtCount fall back to the user's
     * BtTotal.
     */
    public static final int EMPTY_CURRENT_LIST = -1;
    public static final String TASK_TYPE_ING = "ing";
    public static final String TASK_TYPE_ED = "ed";
    public static final String TASK_TYPE_WILL = "will";
    /**
     * Key for the int task type in the add-task result data.
     */
    public static final String BUNDLE_TASK_TYPE = "task_type";
    /**
     * Matches the add-task result in onActivityResult against the request started from the title
     * bar.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * Keys of the start and end time strings in the add-task result data.
     */
    public static final String EXTRA_START_TIME = "startTime";
    public static final String EXTRA_END_TIME = "endTime";

    private MyPagerAdapter mAdapter;
    @BindView(R.id.tab_title_bar)
    protected SlidingTabLayout mTab;
    @BindView(R.id.vp_combo_service)
    protected ViewPager mVp;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * This order fixes the tab indices as 0 ongoing, 1 past, 2 future; getCount and getPageTitle
     * read the array, and the hard-coded index 2 in onActivityResult relies on future being third.
     */
    private String[] mTitles = {"正在进行", "过去任务", "将来任务"};
    /**
     * Entry i is the page for mTitles[i], so the list must hold as many fragments as there are
     * titles, or getItem throws.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * May be null, in which case onTransferBtCount leaves btCount unchanged.
     */
    private LoginResp mLoginResp;
    private AddTaskSuccessListener addTaskSuccessListener;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskManageActivity.class));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
         setContentView(R.layout.activity_task_manage, "本店任务");
        // The title bar and the fragments use views from the layout, so they are set up after
        // setContentView.
        initAddTaskTitle();
        initFragments();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mLoginResp = LoginController.getUserByCareerType();
    }

    private void initFragments(){
        for (String title : mTitles) {
            mTabEntities.add(new tab(title));
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mVp.setAdapter(mAdapter);
        mFragments.add(OngoingTaskFragment.newInstance(TASK_TYPE_ING));
        mFragments.add(OngoingTaskFragment.newInstance(TASK_TYPE_ED));
        mFragments.add(OngoingTaskFragment.newInstance(TASK_TYPE_WILL));
        // Builds the tabs from the titles and links tab selection with paging.
        mTab.setViewPager(mVp, mTitles);
        mTab.setOnTabSelectListener(getTabListener());
        mTab.setCurrentTab(0);
        // A limit of 3 with only three pages keeps every fragment alive, so each keeps its state
        // and listener while the user switches tabs.
        mVp.setOffscreenPageLimit(3);

    }

    private void initAddTaskTitle() {
        getTitleBar().setRightTxt("添加任务  ");
        getTitleBar().setTvRightVisibility(View.VISIBLE);
        getTitleBar().setRightTxtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加任务
                Intent intent = new Intent(TaskManageActivity.this, TaskAddActivity.class);
                Bundle bundle = new Bundle();
                // Sends whatever onTransferBtCount last stored, or 0 if it has never set a value.
                bundle.putInt("btCount", btCount);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }


    /**
     * Both callbacks are empty; switching pages relies on the link that setViewPager creates
     * between the tab layout and the pager.
     */
    private OnTabSelectListener getTabListener() {
        return new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        };
    }

    /**
     * Pages are served straight from mTitles and mFragments by position.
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

    /**
     * Defaults to 0 until the sentinel case in onTransferBtCount sets it.
     */
    private int btCount;

    @Override
    public void onTransferBtCount(int btCount) {
        LogUtil.logInfo(getClass(), "btCount=" + btCount);
        if (btCount == EMPTY_CURRENT_LIST && mLoginResp != null) {
            this.btCount = StringUtil.parseInt(mLoginResp.getBtTotal());
        }
    }

    @Override
    public void addTaskSuccessWithFragment(int type, int tabIndex) {
        LogUtil.logInfo(getClass(), "addTaskSuccessWithFragment--type=" + type + "--tabIndex=" + tabIndex);
        this.mTab.setCurrentTab(tabIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored; data is read only on RESULT_OK
        // from the add-task request.
        if (requestCode==REQUEST_CODE && resultCode==RESULT_OK){
            // Type defaults to 0 when the result carries no task_type.
            int type = data.getIntExtra(BUNDLE_TASK_TYPE, 0);
            String startTime = data.getStringExtra(EXTRA_START_TIME);
            String endTime = data.getStringExtra(EXTRA_END_TIME);
            // Index 2 is the future-tasks tab.
            mTab.setCurrentTab(2);
            // A listener must have been registered through setAddTaskSuccessListener before this
            // result arrives.
            addTaskSuccessListener.addTaskSuccess(type, startTime, endTime);
            LogUtil.logInfo(getClass(), "onActivityResult--type=" + type);
            LogUtil.logInfo(getClass(), "onActivityResult--startTime=" + startTime);
            LogUtil.logInfo(getClass(), "onActivityResult--endTime=" + endTime);
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setAddTaskSuccessListener(AddTaskSuccessListener addTaskSuccessListener) {
        this.addTaskSuccessListener = addTaskSuccessListener;
    }

}
