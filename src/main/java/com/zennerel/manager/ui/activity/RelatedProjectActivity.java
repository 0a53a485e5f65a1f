/*
 * Shows one technician's header details and lets the user move service projects between two tabbed
 * lists: projects not yet related, and projects already related. On load the activity fetches the
 * header info and builds both list fragments from the same identity extras. The fragments report
 * their loaded lists and each item toggle back through the listener callbacks. One select-all
 * checkbox and one action button serve whichever page pageTag marks, and two state maps keep check
 * marks by service id so they can be reapplied when a list reloads. Pressing the button sends the
 * checked ids; a 1000 response code asks the matching fragment listener to reload.
 */
package com.zennerel.manager.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.RelatedProjectListAdapter;
import com.zennerel.manager.listener.OnRefreshRelatedDataListener;
import com.zennerel.manager.listener.OnRefreshUnRelatedDataListener;
import com.zennerel.manager.mode.tab;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.RelatedProjectListInfo;
import com.zennerel.manager.model.RelatedProjectResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.fragments.RelatedProjectFragment;
import com.zennerel.manager.ui.fragments.UnRelatedProjectFragment;

import core.base.log.L;
import core.base.log.T;
import core.base.utils.GlideDisplay;
import core.base.utils.LogUtil;
import core.base.views.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The activity is the page-change listener of its own ViewPager and the check listener for both
 * fragments, so every selection change on either page runs through its callbacks.
 */
public class RelatedProjectActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener,
        RelatedProjectFragment.OnRelatedCheckedListener, UnRelatedProjectFragment.OnUnRelatedCheckedListener {
    @BindView(R.id.iv_user_avatar)
    protected CircleImageView ivUserAvatar;
    @BindView(R.id.tv_beautician_name)
    protected TextView tvBeauticianName;
    @BindView(R.id.tv_beautician_mobile)
    protected TextView tvBeauticianMobile;
    @BindView(R.id.tv_reserve_count)
    protected TextView tvReserveCount;
    @BindView(R.id.tv_score)
    protected TextView tvScore;
    @BindView(R.id.rb_score_star)
    protected RatingBar rbScoreStar;
    @BindView(R.id.tab_related_project)
    protected SlidingTabLayout tabRelatedProject;
    @BindView(R.id.vp_related_project)
    protected ViewPager vpRelatedProject;
    @BindView(R.id.cb_checked_all)
    protected CheckBox checkedAll;
    @BindView(R.id.btn_related_project)
    protected Button btnRelatedProject;
    /**
     * These keys name both the incoming intent extras and the argument bundles handed to the
     * fragments, so the fragments receive the same identity values the activity was started with.
     */
    public static final String EXTRA_BUSERID = "buserId";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_MOBILE = "mobile";
    public static final String EXTRA_BEAUTY_ID = "beautyId";
    public static final String EXTRA_BT_ID = "btId";
    public static final String EXTRA_RELATED_STATE = "state";
    /**
     * Tab titles: index 0 is the unrelated page and index 1 the related page, matching the
     * fragment order in initFragments and the values pageTag takes.
     */
    private String[] mTitles = {"未关联项目", "已关联项目"};
    private List<Fragment> mFragmentList;
    private ArrayList<CustomTabEntity> mTabEntities;
    private MyPagerAdapter adapter;
    private String buserId;
    private String token;
    private String mobile;
    private String beautyId;
    private String btId;
    private UnRelatedProjectFragment unRelatedProjectFragment;
    private RelatedProjectFragment relatedProjectFragment;
    private boolean isUnRelatedChecked;
    private boolean isRelatedChecked;
    /**
     * These lists come from the fragments' projectList fields or from the transfer callbacks; the
     * activity changes the items' checked flags in place, so the fragments see the same flags.
     */
    private List<RelatedProjectListInfo> relatedProjectList, unRelatedProjectList;
    /**
     * The current ViewPager position: 0 for the unrelated page, 1 for the related page. It starts
     * at 0, matching setCurrentTab(0), and decides which list the shared checkbox and button act
     * on.
     */
    private int pageTag;
    /**
     * Set to "2" in initVariables and sent unchanged with every relate or cancel request.
     */
    private String careerType;
    private StringBuilder relatedIdList, unrelatedIdList;
    /**
     * These maps hold only checked items, keyed by service id with "id,name" values; the refresh
     * methods rebuild them and the commit methods read their keys to build the id string.
     */
    private Map<String, String> relatedMap, unrelatedMap;
    /**
     * The number of checked items on each page, recomputed by the refresh methods; onPageSelected
     * uses it to restore the checkbox and button without rescanning the list.
     */
    private int checkedUnRelatedCount, checkedRelatedCount;
    private OnRefreshRelatedDataListener onRefreshRelatedDataListener;
    private OnRefreshUnRelatedDataListener onRefreshUnRelatedDataListener;
    /**
     * Sent as the request type: 1 when relating projects from the unrelated page, 2 when
     * cancelling relations from the related page.
     */
    public static final int STATE_RELATED_PROJECT = 1;
    public static final int STATE_UNRELATED_PROJECT = 2;
    /**
     * Check marks for the unrelated page, keyed by numeric service id, plus a key 0 entry that
     * holds the select-all state. relatedStateMap plays the same role for the related page. Both
     * maps outlive a list reload, which is how the transfer callbacks restore marks.
     */
    private HashMap<Integer, Boolean> stateMap = new HashMap<>();
    private HashMap<Integer, Boolean> relatedStateMap = new HashMap<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setContentView(R.layout.activity_related_project, R.string.title_related_project);
        // These collections are created before any callback or refresh method writes into them,
        // and those methods use them without null checks.
        mTabEntities = new ArrayList<>();
        relatedIdList = new StringBuilder();
        unrelatedIdList = new StringBuilder();

        unrelatedMap = new HashMap<>();
        relatedMap = new HashMap<>();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Without extras, every identity field stays null and is passed that way to the request
        // and to the fragment bundles.
        Bundle bundle = getIntent().getExtras();
        careerType = String.valueOf(2);
        if (bundle != null) {
            buserId = bundle.getString(EXTRA_BUSERID);
            token = bundle.getString(EXTRA_TOKEN);
            mobile = bundle.getString(EXTRA_MOBILE);
            beautyId = bundle.getString(EXTRA_BEAUTY_ID);
            btId = bundle.getString(EXTRA_BT_ID);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Logs and then uses the identity fields that initVariables fills, so that method has to
        // have run first.
        printLog();
        // Type 1 fetches the technician header shown above the tabs; the list pages belong to the
        // fragments built next.
        sendRelatedProjectInfoRequest(buserId, token, mobile, beautyId, btId, 1);
        initFragments();
    }

    /**
     * Runs on the main thread because the request observes on AndroidSchedulers.mainThread(); a
     * null response or field throws here and is caught in onSuccess.
     */
    private void bindTechnicianData(RelatedProjectResp response) {
        GlideDisplay.displayUrl(ivUserAvatar, response.headpic);
        tvBeauticianName.setText(response.name);
        tvBeauticianMobile.setText(response.mobile);
        tvReserveCount.setText(response.serviceTotal);
        // A goodScore of "98" is shown as "98%".
        tvScore.setText(response.goodScore.concat("%"));
        rbScoreStar.setRating(response.storeScore);
    }

    /**
     * Builds exactly two fragments in title order, each with its own bundle of identity extras.
     * References to both are kept so the activity can later read their projectList and adapter.
     */
    private void initFragments() {
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new tab(mTitles[i]));
            if (i == 0) {
                unRelatedProjectFragment = UnRelatedProjectFragment.newInstance(bindDataToBundle(buserId, token, mobile, beautyId, btId));
                mFragmentList.add(unRelatedProjectFragment);
            } else {
                relatedProjectFragment = RelatedProjectFragment.newInstance(bindDataToBundle(buserId, token, mobile, beautyId, btId));
                mFragmentList.add(relatedProjectFragment);
            }
        }
        adapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList);
        vpRelatedProject.setAdapter(adapter);
        vpRelatedProject.addOnPageChangeListener(this);
        // The tab strip takes its labels from mTitles, so tab indexes line up with fragment
        // indexes and with pageTag.
        tabRelatedProject.setViewPager(vpRelatedProject, mTitles);
        tabRelatedProject.setCurrentTab(0);
    }

    private Bundle bindDataToBundle(String buserId, String token, String mobile, String beautyId, String btId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BUSERID, buserId);
        bundle.putString(EXTRA_TOKEN, token);
        bundle.putString(EXTRA_MOBILE, mobile);
        bundle.putString(EXTRA_BEAUTY_ID, beautyId);
        bundle.putString(EXTRA_BT_ID, btId);
        return bundle;
    }

    /**
     * getItem returns the instances built in initFragments instead of creating new ones, so the
     * pager shows the fragments the activity holds references to.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    private void sendRelatedProjectInfoRequest(String buserId, String token, String mobile, String beautyId, String btId, int type) {
        // type is sent as a string, so the constant 1 from loadData goes out as "1".
        HttpUtil.getTechnicianAndRelatedProjectInfo2(buserId, token, mobile, beautyId, btId, String.valueOf(type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<RelatedProjectResp>>() {
                    @Override
                    public void onSuccess(BaseEntity<RelatedProjectResp> result) {
                        // Any exception during binding is caught and printed, so a malformed
                        // response leaves the header unfilled instead of ending the activity.
                        try {
                            RelatedProjectResp data = result.getData();
                            LogUtil.logDebug(getClass(), "data=" + data);
                            bindTechnicianData(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onApiError(int code, String errMsg, BaseEntity<RelatedProjectResp> response) {
                        // Shows the server's message as a toast; the debug line reads response, so
                        // both steps sit inside the try.
                        try {
                            LogUtil.logDebug(getClass(), "code=" + response.getRespCode());
                            T.showToast(mContext, errMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * For one item, scans every stored entry. A matching service id copies its mark onto the item,
     * and the key 0 entry sets the shared checkbox. Example: stateMap {0=false, 12=true} and
     * serviceId "12" leave the item checked and the checkbox unchecked. Items with no entry keep
     * their current flag. serviceId must parse as an integer, or Integer.valueOf throws
     * NumberFormatException.
     */
    private void getUnRelatedCheckedState(RelatedProjectListInfo listInfo) {
        if (stateMap != null) {
            for (Map.Entry<Integer, Boolean> entry : stateMap.entrySet()) {
                int key = entry.getKey();
                L.debug("===========================>getUnRelatedCheckedState ---key=" + key);
                boolean ischecked = entry.getValue();
                if (key == (Integer.valueOf(listInfo.serviceId))) {
                    if (ischecked) {
                        listInfo.setChecked(true);
                    } else {
                        listInfo.setChecked(false);
                    }
                }
                if (key == 0) {
                    L.debug("===========================>getUnRelatedCheckedState---checked=" + ischecked);
                    checkedAll.setChecked(ischecked);
                }
            }
        }
    }

    /**
     * Same as getUnRelatedCheckedState, but reads relatedStateMap and is used for the related
     * page's items.
     */
    private void getRelatedCheckedState(RelatedProjectListInfo listInfo) {
        if (relatedStateMap != null) {
            for (Map.Entry<Integer, Boolean> entry : relatedStateMap.entrySet()) {
                int key = entry.getKey();
                boolean ischecked = entry.getValue();
                if (key == (Integer.valueOf(listInfo.serviceId))) {
                    if (ischecked) {
                        listInfo.setChecked(true);
                    } else {
                        listInfo.setChecked(false);
                    }
                }
                if (key == 0) {
                    L.debug("===========================>getRelatedCheckedState=" + ischecked);
                    checkedAll.setChecked(ischecked);
                }
            }
        }
    }

    /**
     * Sends the comma-joined ids with the request type. On response code 1000, type "1" (relating
     * from the unrelated page) reloads through the unrelated listener, and any other type through
     * the related listener. The matching listener is expected to have been set through its setter
     * before the response arrives.
     */
    private void sendRelatedOrCancelRelatedRequest(String buserId, String token, String mobile, String beautyId, String serviceIds, String careerType, String btId, final String type) {
        HttpUtil.commitRelatedProject2(buserId, token, mobile, beautyId, serviceIds, careerType, btId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        final int code = result.getRespCode();
                        String content = result.getRespContent();
                        LogUtil.logDebug(getClass(), "code=" + code + "--respContent=" + content);
                        // Other codes that reach onSuccess are only logged, so neither list
                        // reloads and the current marks stay.
                        if (result.getRespCode() == 1000) {
                            final int relatedType = Integer.valueOf(type);
                            if (relatedType == STATE_RELATED_PROJECT) {
                                onRefreshUnRelatedDataListener.onRefreshData(relatedType);
                            } else {
                                onRefreshRelatedDataListener.onRefreshData(relatedType);
                            }
                        }
                    }

                    @Override
                    public void onApiError(int code, String errMsg, BaseEntity response) {
                        T.showToast(mContext, errMsg);
                    }
                });
    }

    /**
     * The checkbox and the button share one handler, and pageTag picks the page they act on. A
     * checkbox click arrives after the box has toggled, so isChecked already holds the new value
     * that the select-all methods spread to the items.
     */
    @OnClick({R.id.cb_checked_all, R.id.btn_related_project})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_checked_all:
                if (pageTag == 0) {
                    doUnRelatedCheckedAll();
                } else {
                    doRelatedCheckedAll();
                }
                break;
            case R.id.btn_related_project:
                L.debug("====================>isChecked=" + checkedAll.isChecked() + "pageTag=" + pageTag);
                if (pageTag == 0) {
                    checkedAll.setChecked(checkedAll.isChecked());
                    commitUnRelatedRequest();
                } else {
                    checkedAll.setChecked(checkedAll.isChecked());
                    commitRelatedRequest();
                }
                break;
        }
    }

    /**
     * Copies the checkbox state onto every item of the unrelated list and records each item and
     * the key 0 entry in stateMap. It then redraws the list and recomputes the count, the map and
     * the button. A null list (fragment not loaded yet) changes nothing but stateMap's key 0; an
     * empty list shows a toast and leaves the items alone.
     */
    private void doUnRelatedCheckedAll() {
        isUnRelatedChecked = checkedAll.isChecked();
        stateMap.put(0, checkedAll.isChecked());
        unRelatedProjectList = unRelatedProjectFragment.projectList;
        if (unRelatedProjectList != null) {
            if (unRelatedProjectList.size() == 0) {
                T.showToast(mContext, "没有可选择的项目!");
            } else {
                for (int i = 0; i < unRelatedProjectList.size(); i++) {
                    RelatedProjectListInfo listInfo = unRelatedProjectList.get(i);
                    listInfo.setChecked(checkedAll.isChecked());
                    stateMap.put(Integer.valueOf(listInfo.serviceId), listInfo.isChecked());
                }
                unRelatedProjectFragment.adapter.notifyDataSetChanged();
                refreshUnRelatedProject(unRelatedProjectList);
            }
        }
    }

    /**
     * Mirrors doUnRelatedCheckedAll for the related page, writing into relatedStateMap and the
     * related fragment's adapter.
     */
    private void doRelatedCheckedAll() {
        isRelatedChecked = checkedAll.isChecked();
        relatedStateMap.put(0, checkedAll.isChecked());
        relatedProjectList = relatedProjectFragment.projectList;
        if (relatedProjectList != null) {
            if (relatedProjectList.size() == 0) {
                T.showToast(mContext, "没有可选择的项目!");
            } else {
                for (int i = 0; i < relatedProjectList.size(); i++) {
                    RelatedProjectListInfo listInfo = relatedProjectList.get(i);
                    listInfo.setChecked(checkedAll.isChecked());
                    relatedStateMap.put(Integer.valueOf(listInfo.serviceId), listInfo.isChecked());
                }
                relatedProjectFragment.adapter.notifyDataSetChanged();
                refreshRelatedProject(relatedProjectList);
            }
        }
    }

    /**
     * Returns false at the first unchecked item and true otherwise, so an empty list counts as all
     * checked. Example: flags true, false, true stop at the second item and return false.
     */
    private boolean isCheckedAll(List<RelatedProjectListInfo> projectList) {
        boolean isCheckedAll = true;
        for (int i = 0; i < projectList.size(); i++) {
            RelatedProjectListInfo listInfo = projectList.get(i);
            if (listInfo.isChecked()) {
                isCheckedAll = true;
            } else {
                isCheckedAll = false;
                break;
            }
        }
        return isCheckedAll;
    }

    /**
     * Rebuilds unrelatedMap and checkedUnRelatedCount from scratch on every call, so they always
     * match the list's current check marks. checkedAll ends up checked only when every item
     * is checked.
     */
    private void refreshUnRelatedProject(List<RelatedProjectListInfo> projectList) {
        checkedUnRelatedCount = 0;
        unrelatedMap.clear();
        // Checked items are written into stateMap and unchecked ones removed, so after the loop
        // stateMap holds this list's marks plus key 0. Example: 3 items with 2 checked give a
        // count of 2, an unchecked box (2 is not 3) and an enabled button; with none checked, both
        // end up off.
        for (int i = 0; i < projectList.size(); i++) {
            RelatedProjectListInfo listInfo = projectList.get(i);
            String serviceId = listInfo.serviceId;
            if (listInfo.isChecked()) {
                checkedUnRelatedCount++;
                String serviceName = listInfo.serviceName;
                unrelatedMap.put(serviceId, serviceId + "," + serviceName);
                stateMap.put(Integer.valueOf(serviceId), listInfo.isChecked());
            } else {
                stateMap.remove(Integer.valueOf(serviceId));
            }
        }
        if (checkedUnRelatedCount != 0) {
            checkedAll.setChecked(checkedUnRelatedCount == projectList.size());
            btnRelatedProject.setEnabled(true);
        } else {
            checkedAll.setChecked(false);
            btnRelatedProject.setEnabled(false);
        }
    }

    /**
     * Same as refreshUnRelatedProject for the related page, using relatedMap, checkedRelatedCount
     * and relatedStateMap. The checkbox ends up checked only when every item is checked, and the
     * button is enabled only when at least one is.
     */
    private void refreshRelatedProject(List<RelatedProjectListInfo> projectList) {
        checkedRelatedCount = 0;
        relatedMap.clear();
        for (int i = 0; i < projectList.size(); i++) {
            RelatedProjectListInfo listInfo = projectList.get(i);
            String serviceId = listInfo.serviceId;
            if (listInfo.isChecked()) {
                checkedRelatedCount++;
                String serviceName = listInfo.serviceName;
                relatedMap.put(serviceId, serviceId + "," + serviceName);
                relatedStateMap.put(Integer.valueOf(serviceId), listInfo.isChecked());
            } else {
                relatedStateMap.remove(Integer.valueOf(serviceId));
            }
        }
        if (checkedRelatedCount != 0) {
            checkedAll.setChecked(checkedRelatedCount == projectList.size());
            btnRelatedProject.setEnabled(true);
        } else {
            checkedAll.setChecked(false);
            btnRelatedProject.setEnabled(false);
        }
    }

    /**
     * Builds the id string from unrelatedMap's keys and sends it with type 1. Each sent id is
     * first dropped from both state maps, so its mark does not come back when the lists reload.
     */
    private void commitUnRelatedRequest() {
        if (unrelatedIdList != null) {
            // The builder is reused across commits, so it is emptied before the new ids go in.
            unrelatedIdList.delete(0, unrelatedIdList.toString().length());
        }
        for (Map.Entry<String, String> entity : unrelatedMap.entrySet()) {
            String key = entity.getKey();
            stateMap.remove(Integer.valueOf(key));
            relatedStateMap.remove(Integer.valueOf(key));
            String value = entity.getValue();
            if (!unrelatedIdList.toString().equals(key)) {
                unrelatedIdList.append(key);
                unrelatedIdList.append(",");
            }
        }
        // Example: ids 5 and 9 build "5,9,"; the last comma sits at index 3, so the substring is
        // "5,9". Id order follows HashMap iteration, not list order.
        int index = unrelatedIdList.toString().lastIndexOf(",");
        String serviceIds = unrelatedIdList.substring(0, index);
        LogUtil.logInfo(getClass(), "unrelated-serviceIds=" + serviceIds);
        sendRelatedOrCancelRelatedRequest(buserId, token, mobile, beautyId, serviceIds, careerType, btId, String.valueOf(STATE_RELATED_PROJECT));
    }

    /**
     * Same as commitUnRelatedRequest, but reads relatedMap and sends type 2 to cancel the relation
     * of the checked projects.
     */
    private void commitRelatedRequest() {
        if (relatedIdList != null) {
            relatedIdList.delete(0, relatedIdList.toString().length());
        }
        for (Map.Entry<String, String> entity : relatedMap.entrySet()) {
            String key = entity.getKey();
            stateMap.remove(Integer.valueOf(key));
            relatedStateMap.remove(Integer.valueOf(key));

            String value = entity.getValue();
            if (!relatedIdList.toString().equals(key)) {
                relatedIdList.append(key);
                relatedIdList.append(",");
            }
        }
        int index = relatedIdList.toString().lastIndexOf(",");
        String serviceIds = relatedIdList.substring(0, index);
        LogUtil.logInfo(getClass(), "related-serviceIds=" + serviceIds);
        sendRelatedOrCancelRelatedRequest(buserId, token, mobile, beautyId, serviceIds, careerType, btId, String.valueOf(STATE_UNRELATED_PROJECT));
    }

    /**
     * Posts to the calling thread's looper, the main thread here, so notifyDataSetChanged runs
     * after the current check callback returns rather than while it is being dispatched.
     */
    private void sendNotifyDataChanged(final RelatedProjectListAdapter adapter) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Joins the identity values into one debug line.
     */
    private void printLog() {
        String s1 = "buserId=" + buserId;
        // the token is a secret and is not written to the log
        String s2 = "\ntoken=***";
        String s3 = "\nmobile=" + mobile;
        String s4 = "\nbeautyId=" + beautyId;
        String s5 = "\nbtId=" + btId;
        LogUtil.logDebug(getClass(), "params=" + s1 + s2 + s3 + s4 + s5);
    }

    @Override
    public void onUnRelatedChecked(int position, boolean isChecked) {
        try {
            unRelatedProjectList = unRelatedProjectFragment.projectList;
            LogUtil.logInfo(getClass(), "onUnRelatedChecked==position=" + position + "--isChecked=" + isChecked);
            if (isChecked) {
                btnRelatedProject.setEnabled(true);
            } else {
                btnRelatedProject.setEnabled(false);
            }
            if (isCheckedAll(unRelatedProjectList)) {
                isUnRelatedChecked = true;
                checkedAll.setChecked(true);
                stateMap.put(0, checkedAll.isChecked());
            } else {
                isUnRelatedChecked = false;
                checkedAll.setChecked(false);
                stateMap.put(0, false);
            }
            sendNotifyDataChanged(unRelatedProjectFragment.adapter);
            refreshUnRelatedProject(unRelatedProjectList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTransferData(List<RelatedProjectListInfo> projectList) {
        L.debug("==========================>onTransferData");
        if (projectList != null && projectList.size() != 0) {
            unRelatedProjectList = projectList;
            for (int i = 0; i < projectList.size(); i++) {
                RelatedProjectListInfo listInfo = projectList.get(i);
                getUnRelatedCheckedState(listInfo);
            }
            refreshUnRelatedProject(unRelatedProjectList);
        } else {
            checkedAll.setChecked(false);
            btnRelatedProject.setEnabled(false);
        }
    }

    @Override
    public void onTransferRelatedData(List<RelatedProjectListInfo> projectList) {
        L.debug("==========================>onTransferRelatedData");
        if (projectList != null && projectList.size() != 0) {
            relatedProjectList = projectList;
            for (int i = 0; i < projectList.size(); i++) {
                RelatedProjectListInfo listInfo = projectList.get(i);
                getRelatedCheckedState(listInfo);
            }
            refreshRelatedProject(relatedProjectList);
        } else {
            checkedAll.setChecked(false);
            btnRelatedProject.setEnabled(false);
        }
    }

    @Override
    public void onRelatedChecked(int position, boolean isChecked) {
        try {
            relatedProjectList = relatedProjectFragment.projectList;
            LogUtil.logInfo(getClass(), "onRelatedChecked==position=" + position + "--isChecked=" + isChecked);
            if (isChecked) {
                btnRelatedProject.setEnabled(true);
            } else {
                btnRelatedProject.setEnabled(false);
            }
            if (isCheckedAll(relatedProjectList)) {
                isRelatedChecked = true;
                checkedAll.setChecked(true);
                relatedStateMap.put(0, checkedAll.isChecked());
            } else {
                isRelatedChecked = false;
                checkedAll.setChecked(false);
                relatedStateMap.put(0, false);
            }
            sendNotifyDataChanged(relatedProjectFragment.adapter);
            refreshRelatedProject(relatedProjectList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pageTag = position;
        if (pageTag == 0) {
            btnRelatedProject.setText("关联项目");
            if (checkedUnRelatedCount != 0) {
                checkedAll.setChecked(checkedUnRelatedCount == unRelatedProjectList.size());
                btnRelatedProject.setEnabled(true);
            } else {
                checkedAll.setChecked(false);
                btnRelatedProject.setEnabled(false);
            }
        } else {
            btnRelatedProject.setText("取消关联");
            if (checkedRelatedCount != 0) {
                checkedAll.setChecked(checkedRelatedCount == relatedProjectList.size());
                btnRelatedProject.setEnabled(true);
            } else {
                checkedAll.setChecked(false);
                btnRelatedProject.setEnabled(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The listener called after a successful cancel request (type 2) so the related page can
     * reload.
     */
    public void setOnRelatedRefreshDataListener(OnRefreshRelatedDataListener onRelatedRefreshDataListener) {
        this.onRefreshRelatedDataListener = onRelatedRefreshDataListener;
    }

    /**
     * The listener called after a successful relate request (type 1) so the unrelated page can
     * reload.
     */
    public void setOnUnRelatedRefreshDataListener(OnRefreshUnRelatedDataListener onUnRelatedRefreshDataListener) {
        this.onRefreshUnRelatedDataListener = onUnRelatedRefreshDataListener;
    }

    @Override
    protected void onDestroy() {
        // Both state maps are cleared when the activity is destroyed, so stored check marks last
        // only for this activity's lifetime.
        super.onDestroy();
        if (stateMap != null) {
            stateMap.clear();
        }
        if (relatedStateMap != null) {
            relatedStateMap.clear();
        }
    }
}
