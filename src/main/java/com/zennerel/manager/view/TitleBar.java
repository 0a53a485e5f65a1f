/*
 * Builds a white title bar entirely in code, at least 48dp tall: a stroked "<" drawable on the
 * left, a single-line title, and on the right a horizontal LinearLayout with two icon slots and a
 * text button, all three GONE until given content. The constructor creates these fixed children,
 * and setTitleGravity swaps the RelativeLayout rules on the title between centred and left-aligned
 * next to the arrow. Builder collects the title, gravity, icons and right text, and build()
 * applies them to a new bar, with a back action that finishes the activity. attach() then wraps
 * the activity's content so the bar sits above it at a fixed 48dp.
 */
package com.zennerel.manager.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar built in code: back arrow on the left, the title, and on the right up to two icons
 * followed by a text button. attach(Activity) puts it above the activity's content.
 */
public class TitleBar extends RelativeLayout {

    /**
     * CENTER centres the title in the whole bar; LEFT places it just right of the back arrow,
     * vertically centred.
     */
    public enum Gravity {
        LEFT, CENTER
    }

    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final ImageView ivFirst;
    private final ImageView ivSecond;
    private final TextView tvRight;

    public TitleBar(Context context) {
        super(context);
        // Every size below is in dp converted to pixels with this factor; the 12dp padding is
        // shared by the arrow, the icons and the text.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight((int) (48 * density));

        // Back arrow: a "<" stroke drawn by a ShapeDrawable, 10dp x 18dp.
        Path arrow = new Path();
        // The path runs from the top right to the middle of the left edge and back to the bottom
        // right, in the 10 x 18 unit space given to PathShape below.
        arrow.moveTo(9, 1);
        arrow.lineTo(1, 9);
        arrow.lineTo(9, 17);
        ShapeDrawable arrowDrawable = new ShapeDrawable(new PathShape(arrow, 10, 18));
        arrowDrawable.getPaint().setColor(0xFF333333);
        arrowDrawable.getPaint().setStyle(Paint.Style.STROKE);
        // PathShape scales the canvas from its 10 x 18 units to the drawable's bounds, so this
        // stroke width is scaled along with the path.
        arrowDrawable.getPaint().setStrokeWidth(1.5f);
        arrowDrawable.getPaint().setAntiAlias(true);
        // The ImageView sizes its content from these intrinsic values, 10dp x 18dp, and the shape
        // is then scaled to fill them.
        arrowDrawable.setIntrinsicWidth((int) (10 * density));
        arrowDrawable.setIntrinsicHeight((int) (18 * density));
        ivLeft = new ImageView(context);
        // A generated id lets setTitleGravity(LEFT) anchor the title with RIGHT_OF this view.
        ivLeft.setId(View.generateViewId());
        ivLeft.setImageDrawable(arrowDrawable);
        // Horizontal padding is one and a half times the vertical, 18dp a side against 12dp, which
        // widens the tap area around the small arrow.
        ivLeft.setPadding(padding + padding / 2, padding, padding + padding / 2, padding);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(ivLeft, lp);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setSingleLine(true);
        // No position rule is set here; setTitleGravity adds the rules to these same params,
        // starting with centred.
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setTitleGravity(Gravity.CENTER);

        // Children go in as ivFirst, ivSecond, tvRight, so the text button ends up nearest the
        // right edge and the first icon furthest from it.
        LinearLayout right = new LinearLayout(context);
        right.setGravity(android.view.Gravity.CENTER_VERTICAL);
        ivFirst = new ImageView(context);
        ivSecond = new ImageView(context);
        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setTextColor(0xFF333333);
        tvRight.setGravity(android.view.Gravity.CENTER_VERTICAL);
        tvRight.setPadding(padding, 0, 0, 0);
        // tvRight is hidden here because the loop below sets padding and visibility only on the
        // ImageViews.
        tvRight.setVisibility(GONE);
        for (View v : new View[]{ivFirst, ivSecond, tvRight}) {
            if (v instanceof ImageView) {
                v.setPadding(padding / 2, 0, padding / 2, 0);
                v.setVisibility(GONE);
            }
            right.addView(v, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Icons get 6dp on each side, and the whole group keeps another 6dp from the bar's right
        // edge.
        right.setPadding(0, 0, padding / 2, 0);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(right, lp);
    }

    /**
     * Reuses the title's current LayoutParams, so rules from the previous gravity stay unless
     * cleared, and addRule(verb, 0) clears one. LEFT drops CENTER_IN_PARENT before adding
     * RIGHT_OF, and CENTER drops RIGHT_OF, so the two placements never apply at once.
     * setLayoutParams at the end is what makes the changed rules take effect.
     */
    private void setTitleGravity(Gravity gravity) {
        LayoutParams lp = (LayoutParams) tvTitle.getLayoutParams();
        if (gravity == Gravity.LEFT) {
            lp.addRule(CENTER_IN_PARENT, 0);
            lp.addRule(RIGHT_OF, ivLeft.getId());
            lp.addRule(CENTER_VERTICAL);
        } else {
            lp.addRule(RIGHT_OF, 0);
            lp.addRule(CENTER_IN_PARENT);
        }
        tvTitle.setLayoutParams(lp);
    }

    /**
     * Moves the activity's current content below this bar, inside a vertical column that
     * replaces it in android.R.id.content. Views already bound keep working, as they are only moved.
     */
    public void attach(Activity activity) {
        // android.R.id.content holds whatever the activity has set as its content at this moment;
        // calling this before any content is set moves nothing below the bar.
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A view can have only one parent, so the bar is detached first; adding it to the new
        // column while still attached would throw.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(this, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        // Always taking index 0 keeps the children in their order. Each gets height 0 and weight
        // 1, so several children share the space below the bar equally.
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            column.addView(child, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        // The content frame is left with this single column as its child, filling it.
        content.addView(column, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setLeftClickListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setRightTxt(String text) {
        tvRight.setText(text);
    }

    public void setRightTxtClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /** The right icon's click (the right text has its own, setRightTxtClickListener). */
    public void setRightClickListener(OnClickListener listener) {
        // ivSecond never gets a listener from here; only Builder.setSecondIcon sets one.
        ivFirst.setOnClickListener(listener);
    }

    public void setTvRightVisibility(int visibility) {
        tvRight.setVisibility(visibility);
    }

    /**
     * Builder.build calls this only for a non-zero resource, so a slot stays GONE unless an icon
     * was given.
     */
    private static void setIcon(ImageView view, int iconRes, OnClickListener listener) {
        view.setImageResource(iconRes);
        view.setOnClickListener(listener);
        view.setVisibility(VISIBLE);
    }

    /**
     * Fields left at their defaults mean "not set": a null rightText or a zero icon keeps that
     * part hidden, and gravity starts as CENTER.
     */
    public static class Builder {
        private final Activity activity;
        private CharSequence title;
        private Gravity gravity = Gravity.CENTER;
        private String rightText;
        private OnClickListener rightTextListener;
        private int firstIcon, secondIcon;
        private OnClickListener firstListener, secondListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            return setTitle(title, null);
        }

        /**
         * The string is resolved at once through the activity, and the title stays centred.
         */
        public Builder setTitle(@StringRes int titleRes) {
            return setTitle(titleRes, null);
        }

        public Builder setTitle(@StringRes int titleRes, Gravity gravity) {
            return setTitle(activity.getString(titleRes), gravity);
        }

        /**
         * A null gravity keeps the title centred.
         */
        public Builder setTitle(String title, Gravity gravity) {
            this.title = title;
            this.gravity = gravity == null ? Gravity.CENTER : gravity;
            return this;
        }

        public Builder setRightText(String text, OnClickListener listener) {
            rightText = text;
            rightTextListener = listener;
            return this;
        }

        /**
         * First of the two right icons (the one further from the edge).
         */
        public Builder setIcon(int iconRes, OnClickListener listener) {
            firstIcon = iconRes;
            firstListener = listener;
            return this;
        }

        public Builder setSecondIcon(int iconRes, OnClickListener listener) {
            secondIcon = iconRes;
            secondListener = listener;
            return this;
        }

        /**
         * The back arrow finishes the activity until setLeftClickListener replaces it.
         */
        public TitleBar build() {
            // A new bar is made on every call, so one Builder can produce several bars with the
            // same settings.
            TitleBar bar = new TitleBar(activity);
            bar.setTitle(title);
            bar.setTitleGravity(gravity);
            bar.setLeftClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            // The text is shown whenever rightText is set, even if its listener is null.
            if (rightText != null) {
                bar.setRightTxt(rightText);
                bar.setRightTxtClickListener(rightTextListener);
                bar.setTvRightVisibility(VISIBLE);
            }
            // Zero is the field's default, so it is taken to mean no icon was set.
            if (firstIcon != 0) {
                TitleBar.setIcon(bar.ivFirst, firstIcon, firstListener);
            }
            if (secondIcon != 0) {
                TitleBar.setIcon(bar.ivSecond, secondIcon, secondListener);
            }
            return bar;
        }

        /**
         * attach moves whatever content the activity holds at this point, so the activity's
         * content should be in place before this is called.
         */
        public TitleBar buildAndAttach() {
            TitleBar bar = build();
            bar.attach(activity);
            return bar;
        }
    }
}
