/*
 * Holds two home fragments in one FrameLayout and shows one of them by career type: 1 shows
 * BeauticianFragment and 2 shows HomeTabFragment. The career type comes from the arguments set in
 * newInstance, and initData must run before initInnerFragment because it creates both children.
 * switchToCareer and refreshCurrentView let callers switch the view or reload it later. Any other
 * career type is ignored by both methods.
 */
package com.zennerel.manager.ui.fragments;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.ui.base.BasicFragment;

public class OuterHomeFragment extends BasicFragment {
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    public static final String CAREER_TYPE = "career_type";
    private int careerType;

    private HomeTabFragment mHomeTabFragment;
    private BeauticianFragment mBeauticianHomeFragment;

    public static OuterHomeFragment newInstance(int careerType) {
        Bundle args = new Bundle();
        OuterHomeFragment fragment = new OuterHomeFragment();
        args.putInt(CAREER_TYPE, careerType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_outer_home);
        initData();
        initInnerFragment();

    }

    /**
     * Both children are added up front so that later switches only change which one is shown. With
     * a career type other than 1 or 2, neither switch runs.
     */
    private void initInnerFragment() {
        addFragment(R.id.fragment_container, mHomeTabFragment);
        addFragment(R.id.fragment_container, mBeauticianHomeFragment);
        if (careerType==1){
            switchFragment(R.id.fragment_container, mBeauticianHomeFragment, mHomeTabFragment);
        }else if (careerType==2){
            switchFragment(R.id.fragment_container, mHomeTabFragment, mBeauticianHomeFragment);
        }
    }


    private void initData() {
        // Bundle.getInt returns 0 for a missing key, and 0 matches neither branch in
        // initInnerFragment.
        careerType =  getArguments().getInt(CAREER_TYPE);
        mHomeTabFragment = HomeTabFragment.newInstance();
        mBeauticianHomeFragment = BeauticianFragment.newInstance();
    }

    /**
     * 根据职业切换数据显示
     * @param careerType
     */
    public void switchToCareer(int careerType){
        if (careerType==2){
            /** 切换到店铺 */
            switchFragment(R.id.fragment_container,mHomeTabFragment,mBeauticianHomeFragment);
        }else if (careerType==1){
            /** 切换到技师 */
            switchFragment(R.id.fragment_container,mBeauticianHomeFragment,mHomeTabFragment);
        }
    }

    /**
     * 选择门店或者技师后刷新当前页面的展示
     */
    public void refreshCurrentView(int careerType) {
        // The staff view resets its adapter before loading, while the store view only reloads.
        if (careerType==2){
            /** 选择门店刷新门店界面*/
            mHomeTabFragment.loadData();
        }else if (careerType==1){
            /** 选择技师刷新技师界面 */
            mBeauticianHomeFragment.setAdapter();
            mBeauticianHomeFragment.loadData();
        }
    }
}
