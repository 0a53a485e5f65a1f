/*
 * Builds a tab button by inflating a layout into itself and adding a small red dot in the top end
 * corner. It also keeps a checked flag. While checked, onCreateDrawableState adds state_checked.
 * drawableStateChanged then passes the view's drawable state to the icon's StateListDrawable and
 * the title's ColorStateList, so both change look. setupData reads XML attributes for the icon,
 * title, color, checked flag and dot visibility; the one-argument constructor skips it. The
 * listener hears only about real changes of the checked flag.
 */
package com.zennerel.manager.view.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennerel.manager.R;

import core.base.utils.ABAppUtil;

/**
 * tab按钮，带图标、标题和小红点
 */

public class TabItemView extends FrameLayout {

    /**
     * Title color used when XML gives no color list, and when a stateful list has no entry for the
     * current state.
     */
    private static final int DEFAULT_COLOR = Color.GRAY;


    /**
     * Merged into the drawable state only while mChecked is true.
     */
    private static final int[] CHECK_STATE_SET = {
            android.R.attr.state_checked
    };

    private View mTabView;
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private ImageView mIvRedPoint;

    private boolean mChecked;
    private ColorStateList mTextColorList;
    /**
     * Set only when the icon attribute is a StateListDrawable; drawableStateChanged uses it to
     * pick the frame to show.
     */
    private StateListDrawable mStateListDrawable;


    private OnCheckedChangeListener mOnCheckChangedListener;

    public TabItemView(Context context) {
        super(context);
        init(context);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setupData(context, attrs);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setupData(context, attrs);
    }

    private void init(Context context) {
        // Passing this as root attaches the inflated children here, so the red dot added later is
        // drawn above them.
        mTabView = inflate(context, R.layout.home_tab_item, this);

        mIvIcon = mTabView.findViewById(R.id.tab_item_IvIcon);
        mTvTitle = mTabView.findViewById(R.id.tab_item_TvTitle);

        mIvRedPoint = new ImageView(context);
        mIvRedPoint.setImageResource(R.drawable.bg_shape_o_red_small);
        // The dot is 4dp square, 6dp below the top and 14dp in from the end edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ABAppUtil.dp2px(context, 4.0F), ABAppUtil.dp2px(context, 4.0F));
        params.topMargin = ABAppUtil.dp2px(context, 6.0F);
        params.rightMargin = ABAppUtil.dp2px(context, 14.0F);
        params.gravity = Gravity.END;

        addView(mIvRedPoint, params);
    }

    private void setupData(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabItemView);
        // 属性下标：0 图标，1 标题，2 是否显示红点，3 文字颜色，4 是否选中
        Drawable icon = ta.getDrawable(0);
        // Any other drawable type, or no icon at all, leaves the icon view as the layout set it.
        if (icon instanceof BitmapDrawable) {
            setIcon((BitmapDrawable) icon);
        } else if (icon instanceof StateListDrawable) {
            mStateListDrawable = (StateListDrawable) icon;
            // mutate keeps later setState calls from changing other drawables loaded from the same
            // resource.
            mStateListDrawable.mutate();
            setIcon(mStateListDrawable);
        }

        CharSequence text = ta.getText(1);
        if (text != null) {
            setText(text);
        }

        mTextColorList = ta.getColorStateList(3);
        // When the attribute is absent, mTextColorList stays null, so gray is applied once and
        // drawableStateChanged skips the title.
        setTextColor(mTextColorList != null ? mTextColorList : ColorStateList.valueOf(DEFAULT_COLOR));

        // Runs before any listener can be set, so it only refreshes state; false changes nothing
        // because mChecked starts false.
        setChecked(ta.getBoolean(4, false));
        showRedPoint(ta.getBoolean(2, false));

        ta.recycle();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (!mChecked) {
            return super.onCreateDrawableState(extraSpace);
        }

        // Asks for one spare slot so mergeDrawableStates has room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        mergeDrawableStates(state, CHECK_STATE_SET);

        return state;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mStateListDrawable != null && mStateListDrawable.isStateful()) {
            mStateListDrawable.setState(getDrawableState());
            // The icon view gets the plain current frame, for example the item matched by
            // state_checked while checked.
            setIcon(mStateListDrawable.getCurrent());
        }

        if (mTextColorList != null && mTextColorList.isStateful()) {
            // Picks the color for the current state, or gray if nothing matches.
            int color = mTextColorList.getColorForState(getDrawableState(), DEFAULT_COLOR);
            mTvTitle.setTextColor(color);
        }
    }

    public void setIcon(Drawable icon) {
        mIvIcon.setImageDrawable(icon);
    }

    public void setText(CharSequence text) {
        mTvTitle.setText(text);
    }

    public void setTextColor(ColorStateList colors) {
        mTvTitle.setTextColor(colors);
    }

    public void setChecked(boolean checked) {
        // Repeating the same value neither refreshes state nor notifies the listener.
        if (mChecked != checked) {
            mChecked = checked;
            // Triggers onCreateDrawableState and then drawableStateChanged, which restyle the icon
            // and title.
            refreshDrawableState();

            if (mOnCheckChangedListener != null) {
                mOnCheckChangedListener.onCheckedChanged(this, mChecked);
            }
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void showRedPoint(boolean isShow) {
        mIvRedPoint.setVisibility(isShow ? VISIBLE : GONE);
    }
    public void hideShowPoint(){
        mIvRedPoint.setVisibility(GONE);
    }


    public void setOnCheckChangedListener(OnCheckedChangeListener listener) {
        mOnCheckChangedListener = listener;
    }

    public StateListDrawable getmStateListDrawable() {
		return mStateListDrawable;
	}
    /**
     * Replaces the drawable that drawableStateChanged uses, but the icon view only changes on the
     * next state change.
     */
    public void setmStateListDrawable(StateListDrawable mStateListDrawable) {
		this.mStateListDrawable = mStateListDrawable;
	}

    public interface OnCheckedChangeListener {
        void onCheckedChanged(TabItemView tabItemView, boolean State);
    }
}
