/*
 * Base activity that adds ButterKnife binding to every setContentView and optionally attaches a
 * TitleBar, built from title text or a string resource, after the layout is set.
 */
package com.zennerel.manager.ui.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennerel.manager.view.TitleBar;

/**
 * 带TitleBar的基类Activity，如果不需要带TitleBar，则使用{@link AppBaseActivity}
 */

public abstract class TitleBarActivity extends AppBaseActivity {

    protected TitleBar mTitleBar;
    /**
     * Once set true through the boolean overload it stays true, so later setContentView(int) calls
     * also skip binding.
     */
    private boolean isWithoutButtkerKnife;//是否跳过butterknife绑定

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Only the layout-ID path honours this flag; both View overloads always bind.
        if (! isWithoutButtkerKnife) {
            ButterKnife.bind(this);
        }

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    /**
     * <li>此方法为setContentView后设置TitleBar，子类可用{@link TitleBarActivity#setContentView(int, TitleBar)} 来代替本方法</li>
     *
     * @param resView     ContentView的ResID
     * @param titleString TitleBar标题
     */
    public void setContentView(@LayoutRes int resView, String titleString) {
        setContentView(resView, titleString, null);
    }

    public void setContentView(@LayoutRes int resView, @StringRes int titleRes) {
        setContentView(resView, titleRes, null);
    }

    public void setContentView(@LayoutRes int resView, @StringRes int titleRes, TitleBar.Gravity gravity) {
        // The layout is set first, then the title bar is built, attached and kept in mTitleBar.
        setContentView(resView);
        mTitleBar = new TitleBar.Builder(this).setTitle(titleRes, gravity).buildAndAttach();
    }
    public void setContentView(@LayoutRes int resView, @StringRes int titleRes,boolean isWithoutButtkerKnife) {
        // Assigned before delegating because the chained setContentView(int) reads this flag.
        this.isWithoutButtkerKnife = isWithoutButtkerKnife;
        setContentView(resView, titleRes, null);
    }

    public void setContentView(@LayoutRes int resView, String mTitle, TitleBar.Gravity gravity) {
        setContentView(resView);
        mTitleBar = new TitleBar.Builder(this).setTitle(mTitle, gravity).buildAndAttach();
    }

    /**
     * <li>此方法为setContentView后设置TitleBar</li>
     *
     * @param resView  ContentView的ResID
     * @param titleBar 要附加到本Activity的TitleBar，为null时不设置
     */
    public void setContentView(@LayoutRes int resView, TitleBar titleBar) {
        setContentView(resView);
        if (titleBar != null) {
            mTitleBar = titleBar;
            mTitleBar.attach(this);
        }
    }

    protected TitleBar createTitleBar(String title, String rightText, View.OnClickListener onClickObjectListener) {
        // Three spaces are appended to rightText, which must be non-null; the bar is built but not
        // attached, so pass it to setContentView(int, TitleBar).
        return new TitleBar.Builder(this)
                .setRightText(rightText.concat("   "), onClickObjectListener)
                .setTitle(title)
                .build();
    }


    @Override
    public void setTitle(CharSequence title) {
        // Does not call super, so only the TitleBar text changes; it does nothing before a title
        // bar exists.
        if (null != mTitleBar) {
            mTitleBar.setTitle(title);
        }
    }

    /**
     *
     * @return  mTitleBar
     */
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

}
