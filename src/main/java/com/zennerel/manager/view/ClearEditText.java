/*
 * init creates a drawn 16 dp clear icon and a text watcher; each text or focus change calls
 * updateClearIcon, which puts the icon in the right compound slot or removes it, and onTouchEvent
 * treats a release over that icon as a clear.
 */
package com.zennerel.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a grey "x" on the right while it has focus and text; tapping the "x" empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 16 dp in pixels, truncated: density 3 gives 48, and density 1.5 gives 24.
        final int size = (int) (16 * getResources().getDisplayMetrics().density);
        mClearDrawable = new Drawable() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                Rect b = getBounds();
                paint.setColor(0xFFCCCCCC);
                paint.setStyle(Paint.Style.FILL);
                // Grey disc filling the bounds, then a white cross inset 30% per side with a
                // stroke a tenth of the width; at 48 px that is a 14.4 px inset and a 4.8 px
                // stroke.
                canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), b.width() / 2f, paint);
                paint.setColor(0xFFFFFFFF);
                paint.setStrokeWidth(b.width() / 10f);
                float inset = b.width() * 0.3f;
                canvas.drawLine(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, paint);
                canvas.drawLine(b.right - inset, b.top + inset, b.left + inset, b.bottom - inset, paint);
            }

            @Override
            public int getIntrinsicWidth() {
                return size;
            }

            @Override
            public int getIntrinsicHeight() {
                return size;
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
        // icon would have no size.
        mClearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the initial state for any text the constructor may have loaded.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // init runs after the super constructor, which may already have set text.
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(d[0], d[1], show ? mClearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, only while the icon is showing, and only right of width minus
        // right padding minus icon width: width 600, padding 20 and icon 48 give x from 532.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            // Emptying the text fires the watcher, which hides the icon; returning true consumes
            // the release so the text field does not handle it.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
