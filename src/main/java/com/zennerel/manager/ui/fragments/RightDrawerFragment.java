/*
 * A drawer fragment that only inflates its layout and binds it; it holds no state or behavior of
 * its own.
 */
package com.zennerel.manager.ui.fragments;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.zennerel.manager.R;

import core.base.fragment.BaseFragment;

public class RightDrawerFragment extends BaseFragment {

    public RightDrawerFragment() {
    }


    public static RightDrawerFragment newInstance() {
        RightDrawerFragment fragment = new RightDrawerFragment();
        // An empty Bundle makes getArguments return non-null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_right_drawer);
        ButterKnife.bind(this, getContentView());
    }
}
