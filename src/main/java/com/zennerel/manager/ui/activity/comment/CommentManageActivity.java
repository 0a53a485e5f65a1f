/*
 * Shows comment totals and two tabbed comment lists, with filters that depend on the logged-in
 * role. onCreate loads the star and drawer label arrays, then setupUI reads the launch extras and
 * calls loadMyData to send the first count request. setupUI then builds a star popup for career
 * type 1, a filter drawer with a server-fetched beautician list for other types, or no filter at
 * all in good-rank mode. The chosen filters live in commentStar and btId. The popup, and the
 * drawer's confirm button, pass them to fetchCommentManageData, whose success handler fills the
 * totals and rebuilds the tabs through initTabLayout.
 */
package com.zennerel.manager.ui.activity.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.zennerel.manager.R;
import com.zennerel.manager.adapters.FirstKindAdapter;
import com.zennerel.manager.adapters.PayTypeAdapter;
import com.zennerel.manager.adapters.SecondKindAdapter;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.mode.tab;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.BtBean;
import com.zennerel.manager.model.CommentManageBean;
import com.zennerel.manager.model.FirstKind;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.fragments.CheckCommentFragment;
import com.zennerel.manager.ui.fragments.WaittingReplayFragment;

import core.base.utils.StringUtil;
import core.base.utils.UIUtils;
import core.base.utils.varyview.VaryViewHelper;
import core.base.views.recyclerview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 评价管理
 */
public class CommentManageActivity extends TitleBarActivity implements AdapterView.OnItemClickListener, PayTypeAdapter.OnItemClickListener<FirstKind> {
    /**
     * Extra keys read in setupUI and loadMyData. A true SHOW_GOOD_RANK fixes the star filter to
     * "4,5" and builds no filter UI. BT_ID is read only for career types other than 1.
     */
    public static final String SHOW_GOOD_RANK = "showGoodRank";
    public static final String BT_ID = "bt_id";
    private static final int REPLY_COMMENT_ACTIVITY = 104; //回复评论
    @BindView(R.id.tab_title_bar)
    SlidingTabLayout tabTitleBar;
    @BindView(R.id.vp_comment_list)
    ViewPager vpCommentList;
    @BindView(R.id.tv_count_comment)
    TextView tvCountComment;
    @BindView(R.id.tv_good_comment)
    TextView tvGoodComment;
    @BindView(R.id.tv_rate_comment)
    TextView tvRateComment;
    @BindView(R.id.ll_is_show_popup_window)
    LinearLayout llIsShowPopupWindow;
    @BindView(R.id.tv_selected_item)
    TextView tvSelectedItem;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_button)
    TextView tvRightButton;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.vary_content)
    LinearLayout llContainContainer;
    @BindView(R.id.rv_popup_list)
    RecyclerView rvPopupList;
    @BindView(R.id.mask_popup_list)
    View maskPopupList;
    @BindView(R.id.iv_icon_tips)
    ImageView ivIconTips;
    @BindView(R.id.fl_place_holder)
    FrameLayout flPlaceHolder;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.lv_first_item)
    ListView lvFirstItem;
    @BindView(R.id.lv_next_tag1)
    ListView lvNextTag1;
    @BindView(R.id.lv_next_tag2)
    ListView lvNextTag2;
    @BindView(R.id.line_divider)
    View lineDivider;
    @BindView(R.id.drawer_select)
    DrawerLayout drawerSelect;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Holds the two list fragments once the first fetch succeeds. Later fetches reuse them and
     * only push new filters, and MyPagerAdapter reads this same list.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Popup star options for career type 1, in comment_star order. Index 0 clears the star filter,
     * and the item with show set is the one named in tvSelectedItem.
     */
    private List<FirstKind> list = new ArrayList<>();
    /**
     * Tab titles for the pager, replaced by initTabLayout on each successful fetch with reply
     * counts appended.
     */
    private String[] commentState;
    private MyPagerAdapter pagerAdapter;
    private PayTypeAdapter payTypeAdapter;
    /**
     * Tracks whether the popup list is expanded, so a tap on its header toggles between
     * showPopupList and hidePopupList.
     */
    private boolean isShowPopupList;
    /**
     * Optional time range from the launch intent, null when absent. It is sent with every count
     * request and handed to both fragments in a Bundle.
     */
    private String startTime;
    private String endTime;
    private boolean isShowGoodRank;
    private int currentTab;
    private int currentCommentStar; //当前评价星级
    private boolean needUpdate;
    /**
     * Star filter sent to the server: empty for none, one star count such as "5" from the popup or
     * drawer, or "4,5" in good-rank mode.
     */
    private String commentStar = "";
    private int careerType;
    private LoginResp mLoginResp;
    private VaryViewHelper mVaryViewHelper;
    /**
     * Beautician filter: the user's own buserId for career type 1, otherwise the BT_ID extra or
     * the drawer choice. It is set to empty when no beautician is chosen.
     */
    private String btId = "";
    /**
     * Beautician choices for the drawer, with a synthetic entry at index 0 so list positions line
     * up with lvNextTag1 rows.
     */
    private List<BtBean> btBeans = new ArrayList<>();
    private FirstKindAdapter firstKindAdapter;
    /**
     * First-level drawer categories. The checked flag of index 0 marks an active beautician
     * filter, and that of index 1 an active star filter.
     */
    private List<FirstKind> firstKinds = new ArrayList<>();
    private List<FirstKind> secondKinds1 = new ArrayList<>();
    private List<FirstKind> secondKinds2 = new ArrayList<>();
    /**
     * Star labels from comment_star. Both the popup and the drawer turn a selected position into a
     * star count as length minus position.
     */
    private String[] starLevels;
    private SecondKindAdapter secondKindAdapter1;
    private SecondKindAdapter secondKindAdapter2;
    private String[] firstKindDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_manage);
        firstKindDesc = getResources().getStringArray(R.array.comment_drawer_item);
        starLevels = getResources().getStringArray(R.array.comment_star);
        initMyViews();
    }

    /**
     * Order matters here. The VaryViewHelper, good-rank flag and time range must exist before
     * loadMyData, which shows the loading view and sends them in the first request. mLoginResp is
     * set only by loadMyData, so the role branch has to come after it.
     */
    private void setupUI() {
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(llContainContainer)
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loading_view, null))
                .setErrorView(inflater.inflate(R.layout.layout_error_view, null))
                .build();

        isShowGoodRank = getIntent().getBooleanExtra(SHOW_GOOD_RANK, false);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        loadMyData();
        careerType = LoginController.getCareerType();
        // Good-rank mode locks the drawer closed and builds neither list, so the "4,5" star filter
        // from loadMyData cannot be changed.
        if (!isShowGoodRank) {
            if (careerType == 1) { //老板
                initPopupWindowView();
            } else { //美容师
                initDrawerView();
                // Depends on mLoginResp, which loadMyData set just above. Skipped when the login
                // response is missing.
                if (mLoginResp != null) {
                    initBeauticianData(mLoginResp);
                }
            }
        } else {
            drawerSelect.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    private void initDrawerView() {
        tvRightButton.setText("筛选");
        tvRightButton.setVisibility(View.VISIBLE);
        drawerSelect.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // onItemClick shows the beautician list for index 0 and the star list for index 1, and the
        // second-level listeners flag entries 0 and 1. The comment_drawer_item array therefore
        // needs at least two labels.
        for (String s : firstKindDesc) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            firstKinds.add(firstKind);
        }
        firstKindAdapter = new FirstKindAdapter(this, firstKinds, R.layout.item_first_select_kind);
        lvFirstItem.setAdapter(firstKindAdapter);
        lvFirstItem.setOnItemClickListener(this);
        lvFirstItem.setItemChecked(0, true);
    }

    private void initBeauticianData(final LoginResp mLoginResp) {
        HttpUtil.getBtList2(mLoginResp.getBuserId(), mLoginResp.getToken(), mLoginResp.getMobile(),
                mLoginResp.getBeautyId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity<List<BtBean>>>() {
            @Override
            public void onSuccess(BaseEntity<List<BtBean>> baseEntity) {
                // The old list is cleared first so a repeated response does not duplicate entries.
                // The prepended entry with id "0" becomes row 0 of lvNextTag1.
                BtBean btBean = new BtBean();
                btBean.setShow(true);
                btBean.setId("0");
                btBean.setName("全部");
                btBeans.clear();
                btBeans.add(0, btBean);
                btBeans.addAll(baseEntity.getData());
                initSecondList();
            }

            @Override
            public void onApiError(int ret, String msg, BaseEntity<List<BtBean>> baseEntity) {

            }
        });
    }

    /**
     * Builds both second-level lists: beautician names from btBeans and star labels from
     * starLevels. Their click handlers only update btId or commentStar and the category check
     * marks; no request is sent until btn_confirm.
     */
    private void initSecondList() {
        for (BtBean btBean : btBeans) {
            FirstKind secondKind = new FirstKind();
            secondKind.setName(btBean.getName());
            secondKinds1.add(secondKind);
        }

        secondKindAdapter1 = new SecondKindAdapter(this, secondKinds1, R.layout.item_second_kind);
        lvNextTag1.setAdapter(secondKindAdapter1);
        lvNextTag1.setItemChecked(0, true);
        lvNextTag1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the synthetic entry. It clears btId instead of sending its id "0", and
                // unmarks the beautician category.
                if (position == 0) {
                    firstKinds.get(0).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                    btId = "";
                } else {
                    firstKinds.get(0).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                    // Rows match btBeans because secondKinds1 was built from it in the same order.
                    btId = "" + btBeans.get(position).getId();
                }
            }
        });

        for (String s : starLevels) {
            FirstKind firstKind = new FirstKind();
            firstKind.setName(s);
            secondKinds2.add(firstKind);
        }

        secondKindAdapter2 = new SecondKindAdapter(this, secondKinds2, R.layout.item_second_kind);
        lvNextTag2.setAdapter(secondKindAdapter2);
        lvNextTag2.setItemChecked(0, true);
        lvNextTag2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    firstKinds.get(1).setChecked(false);
                    firstKindAdapter.setData(firstKinds);
                } else {
                    firstKinds.get(1).setChecked(true);
                    firstKindAdapter.setData(firstKinds);
                }
                if (position == 0) {
                    commentStar = "";
                } else {
                    // Example: with six labels, position 1 sends "5" and position 5 sends "1".
                    commentStar = "" + (starLevels.length - position);
                }
            }
        });
    }

    /**
     * Filter UI for career type 1: it shows the popup header, locks the drawer closed, fills list
     * from comment_star and marks index 0 as the current choice.
     */
    private void initPopupWindowView() {
        llIsShowPopupWindow.setVisibility(View.VISIBLE);
        tvSelectedItem.setText("全部评价");
        drawerSelect.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        String[] s = getResources().getStringArray(R.array.comment_star);
        for (String s1 : s) {
            FirstKind e = new FirstKind();
            e.setName(s1);
            list.add(e);
        }

        list.get(0).setShow(true);
        payTypeAdapter = new PayTypeAdapter(this, list);
        payTypeAdapter.setListener(this);
        rvPopupList.setLayoutManager(new LinearLayoutManager(this));
        rvPopupList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rvPopupList.setAdapter(payTypeAdapter);
    }


    /**
     * Runs after each successful count fetch, starting the titles from the comment_state resource.
     * For example, notReplay 3 turns the first title into its label followed by " (3)", and a zero
     * count leaves a label bare. The array needs at least two entries.
     */
    private void initTabLayout(int notReplay, int overReplay) {
        commentState = getResources().getStringArray(R.array.comment_state);
        if (notReplay != 0) {
            commentState[0] = commentState[0] + " (" + notReplay + ")";
        }
        if (overReplay != 0) {
            commentState[1] = commentState[1] + " (" + overReplay + ")";
        }
        for (String s : commentState) {
            mTabEntities.add(new tab(s));
        }

        // Fragments are created only on the first success. Later calls push the current
        // commentStar and btId into the same instances instead of replacing them.
        if (fragmentList.size() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("startTime", startTime);
            bundle.putString("endTime", endTime);
            WaittingReplayFragment waittingReplayFragment = WaittingReplayFragment.newInstance(bundle);
            CheckCommentFragment checkCommentFragment = CheckCommentFragment.newInstance(bundle);
            waittingReplayFragment.setSatisfy(commentStar);
            waittingReplayFragment.setBtId(btId);
            checkCommentFragment.setSatisfy(commentStar);
            checkCommentFragment.setBtId(btId);
            fragmentList.add(waittingReplayFragment);
            fragmentList.add(checkCommentFragment);
        } else {
            ((WaittingReplayFragment) fragmentList.get(0)).setSatisfy(commentStar);
            ((WaittingReplayFragment) fragmentList.get(0)).setBtId(btId);
            ((CheckCommentFragment) fragmentList.get(1)).setSatisfy(commentStar);
            ((CheckCommentFragment) fragmentList.get(1)).setBtId(btId);
        }
        // A new adapter is set each time so the pager and tab strip pick up the new titles.
        // setCurrentTab with getCurrentTab selects again the tab that was current.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpCommentList.setAdapter(pagerAdapter);
        tabTitleBar.setViewPager(vpCommentList, commentState);
        tabTitleBar.setCurrentTab(tabTitleBar.getCurrentTab());
    }

    private void initTitleBar() {
        tvTitle.setText("评价管理");
    }

    protected void initMyViews() {
        initTitleBar();
        setupUI();
    }

    /**
     * Sends a request only when a login response exists. Without one, the filters keep their
     * defaults and no loading view is shown.
     */
    protected void loadMyData() {
        mLoginResp = LoginController.getUserByCareerType();
        if (mLoginResp != null) {
            // Reads the career type itself because setupUI assigns the field only after this call
            // returns.
            int careerType = LoginController.getCareerType();
            if (careerType == 1) { //老板
                btId = mLoginResp.getBuserId();
            } else {
                String str = getIntent().getStringExtra(BT_ID);
                btId = str == null ? "" : str;
            }
            if (isShowGoodRank) {
                commentStar = "4,5";
            } else {
                commentStar = "";
            }
            // Results are observed on the main thread, which is busy running this method. So the
            // success or error view can only replace the loading view after this method returns.
            fetchCommentManageData(1, commentStar, "");
            mVaryViewHelper.showLoadingView();
        }

    }

    /**
     * Every count request goes through here. Callers in this file always pass page 1 and an empty
     * label. The current btId and time range are sent with the given star filter. A null data body
     * shows the empty view, and an API error shows the error view. mLoginResp must be non-null.
     */
    private void fetchCommentManageData(int pageIndex, String commentStar, String labelId) {
        HttpUtil.getCommentManageCountData2(mLoginResp.getBuserId(), mLoginResp.getToken(), mLoginResp.getMobile(),
                mLoginResp.getCareerType(), "" + pageIndex, mLoginResp.getBeautyId(),
                "" + commentStar, btId, "" + labelId, startTime, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<CommentManageBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<CommentManageBean> baseEntity) {
                        CommentManageBean commentManageBean = baseEntity.getData();
                        if (commentManageBean != null) {
                            tvCountComment.setText("" + commentManageBean.getCountComment());
                            tvGoodComment.setText("" + commentManageBean.getGoodComment());
                            tvRateComment.setText(commentManageBean.getRateComment() + "%");
                            // getOverReplay is converted with StringUtil.parseInt before it is
                            // passed as the second count.
                            initTabLayout(commentManageBean.getNotReplay(), StringUtil.parseInt(commentManageBean.getOverReplay()));
                            mVaryViewHelper.showDataView();
                        } else {
                            mVaryViewHelper.showEmptyView();
                        }
                    }

                    @Override
                    public void onApiError(int ret, String msg, BaseEntity<CommentManageBean> baseEntity) {
                        mVaryViewHelper.showErrorView();
                    }
                });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CommentManageActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_right_button, R.id.ll_back, R.id.mask_popup_list, R.id.ll_is_show_popup_window, R.id.btn_clear, R.id.fl_place_holder, R.id.btn_confirm})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Sets RESULT_OK before finishing, as onBackPressed does, so the caller gets the
                // same result from either exit.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_right_button:
                if (drawerSelect.isDrawerOpen(llContainer)) {
                    drawerSelect.closeDrawer(llContainer);
                } else {
                    drawerSelect.openDrawer(llContainer);
                }

                break;
            case R.id.ll_is_show_popup_window:
                if (isShowPopupList) {
                    hidePopupList();
                } else {
                    showPopupList();
                }
                break;
            case R.id.mask_popup_list:
                hidePopupList();
                break;
            case R.id.btn_clear:
                // Resets both filters and all category marks and returns the drawer to the
                // beautician list, but sends no request. Checking row 0 in each list restores the
                // starting selection.
                commentStar = "";
                btId = "";
                for (int i = 0; i < firstKinds.size(); i++) {
                    firstKinds.get(i).setChecked(false);
                }
                firstKindAdapter.setData(firstKinds);
                lvFirstItem.setItemChecked(0, true);
                lvNextTag1.setItemChecked(0, true);
                lvNextTag2.setItemChecked(0, true);
                lvNextTag1.setVisibility(View.VISIBLE);
                lvNextTag2.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm:
                // Applies the drawer's pending commentStar and btId; drawer clicks by themselves
                // only change these fields.
                fetchCommentManageData(1, commentStar, "");
                if (drawerSelect.isDrawerOpen(llContainer)) {
                    drawerSelect.closeDrawer(llContainer);
                }
                break;
        }
    }

    @Override
    public void onDrawerItemClick(View view, int position, FirstKind data) {
        //初始化所有与评价相关选择项
        for (FirstKind popupItem : list) {
            popupItem.setShow(false);
        }
        list.get(position).setShow(true);
        tvSelectedItem.setText(list.get(position).getName());
        payTypeAdapter.notifyDataSetChanged();

        if (position == 0) {
            commentStar = "";
        } else {
            // Uses the same mapping as the drawer star list, since starLevels and list both come
            // from comment_star.
            commentStar = "" + (starLevels.length - position);
        }

        //执行搜索
        fetchCommentManageData(1, commentStar, "");
        hidePopupList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                lvNextTag1.setVisibility(View.VISIBLE);
                lvNextTag2.setVisibility(View.GONE);
                break;
            case 1:
                lvNextTag1.setVisibility(View.GONE);
                lvNextTag2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 展示数据列表
     */
    public void showPopupList() {
        // Slides the list in from above. It starts shifted up by item count times
        // scaleToPixels(88) and ends at 0, so six items start at -6 × scaleToPixels(88). The mask
        // is shown so that a tap outside the list hides it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rvPopupList, "translationY", -list.size() *
                UIUtils.scaleToPixels(this, 88.0F), 0.0F);

        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

            }
        });
        rvPopupList.setVisibility(View.VISIBLE);
        maskPopupList.setVisibility(View.VISIBLE);
        objectAnimator.start();

        ivIconTips.setImageResource(R.mipmap.ic_ready_to_hide);
        isShowPopupList = true;
    }

    /**
     * 隐藏数据列表
     */
    public void hidePopupList() {
        // Starts from the list's current offset, so hiding during a slide does not jump, and ends
        // at the same offset showPopupList starts from. The mask goes at the start and the list
        // only at the end, so the list stays visible while it slides.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rvPopupList, "translationY", rvPopupList
                .getTranslationY(), -list.size() * UIUtils.scaleToPixels(this, 88.0F));

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                maskPopupList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rvPopupList.setVisibility(View.GONE);
            }
        });

        objectAnimator.start();
        ivIconTips.setImageResource(R.mipmap.ic_ready_to_show);
        // The flag flips at once, not at animation end, so a quick second tap on the header calls
        // showPopupList.
        isShowPopupList = false;
    }

    /**
     * Pages come straight from the shared fragment list. Titles come from the outer commentState,
     * which initTabLayout sets before creating this adapter.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }


        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return commentState[position];
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the reply request code reloads the counts and tabs, using
        // the current filters.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REPLY_COMMENT_ACTIVITY:
                    fetchCommentManageData(1, commentStar, "");
                    break;
            }
        }
    }
}
