/*
 * Draws a rounded horizontal progress bar with a label that shows either a percentage or an
 * "actual/complete" fraction. The constructor reads colours and the fraction flag from styled
 * attributes, onMeasure derives the corner radius from the height, and onDraw paints the
 * background, then the filled part sized by progress, then the label. setProgress clamps its input
 * and calls postInvalidate, so startAnimProgress can step it from a Timer thread every 15 ms. An
 * actualPlan of "0" suppresses the fill and the animation and pins the label to the left edge.
 */
package com.zennerel.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zennerel.manager.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * description: 自定义进度条
 */
public class RoundedRectProgressBar extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int backColor;
    private int barColor;
    private int textColor;
    private float radius;
    private int progress = 0; // 进度条进度
    private int value = 0;
    private boolean isFractionNumber; // 是否是分数类型
    private String actualPlan; // 分子值
    private String completePlan;// 分母值

    /***
     * 构造函数
     *
     * @param context  Context
     * @param attrs    AttributeSet
     * @param defStyle int
     */
    public RoundedRectProgressBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Only attributes present in the typed array are visited, so a colour with no attribute
        // keeps its field value 0 rather than the getColor default.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedRectProgressBar, defStyle, 0);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            // getIndex returns the position within the RoundedRectProgressBar styleable array, so
            // these cases match positions, not attribute resource ids.
            switch (attr) {
                case 0:
                    barColor = typedArray.getColor(attr, Color.GREEN);
                    break;
                case 1:
                    backColor = typedArray.getColor(attr, Color.GRAY);
                    break;
                case 2:
                    textColor = typedArray.getColor(attr, Color.WHITE);
                    break;
                case 3:
                    isFractionNumber = typedArray.getBoolean(attr, false);
                    break;
            }
        }
        typedArray.recycle();
    }

    /***
     * 构造函数
     *
     * @param mContext Context
     * @param attrs    AttributeSet
     */
    public RoundedRectProgressBar(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    /***
     * 构造函数
     *
     * @param mContext Context
     */
    public RoundedRectProgressBar(Context mContext) {
        this(mContext, null);
    }

    /**
     * @param widthMeasureSpec  widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division: a measured height of 50 gives 50/5 + 10 = 20 px.
        radius = getMeasuredHeight() / 5 + 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(backColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), radius, radius, mPaint);

        mPaint.setColor(barColor);
        mPaint.setStyle(Paint.Style.FILL);
        // In percentage mode the fill is always drawn; in fraction mode it is skipped when
        // actualPlan is null or "0".
        if (!isFractionNumber || actualPlan != null && !actualPlan.equals("0")) {
            // For example, width 300 and progress 40 give a fill 120 px wide.
            canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth() * progress / 100.0f, getMeasuredHeight()),
                    radius, radius, mPaint);
        }

        mPaint.setColor(textColor);
        mPaint.setTextSize(getMeasuredHeight() / 1.2f);

        String msg;
        if (isFractionNumber) {
            // The divider is "/", as in "3/10".
            msg = actualPlan + "/" + completePlan;
        } else {
            msg = "完成" + progress + "%";
        }

        float wordWidth = mPaint.measureText(msg);
        // Below 30 percent this reduces to the fill's end plus 10, placing the label after the
        // fill. Otherwise the label is right-aligned inside the fill with a 10 px gap. For width
        // 300: progress 20 gives x = 70; progress 50 gives x = 140 - wordWidth. The width *
        // progress / 100 step uses integer division.
        float start = progress < (int) (100 * 0.3) ?
                (wordWidth + 10) + (getMeasuredWidth() * progress / 100 - mPaint.measureText(msg))
                : (getMeasuredWidth() * progress / 100 - mPaint.measureText(msg) - 10);

        // ascent is negative, so subtracting half of ascent plus descent centres the glyphs on the
        // view's vertical middle.
        float y = getMeasuredHeight() / 2f - (mPaint.getFontMetrics().ascent / 2) - (mPaint.getFontMetrics().descent / 2);

        if (actualPlan != null && actualPlan.equals("0")) {
            canvas.drawText(msg, 0, y, mPaint);
        } else {
            canvas.drawText(msg, start, y, mPaint);
        }
    }

    /***
     * 设置进度条加载动画
     *
     * @param start Int
     * @param end   Int
     */
    public void startAnimProgress(int start, final int end) {
        // The check runs once, at the start, so setActualPlan must be called before this to
        // suppress the animation.
        if (actualPlan == null || !actualPlan.equals("0")) {
            value = start;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The value field is shared with the Timer thread. Steps run from start to end
                    // inclusive, for example 0 to 60 in 61 ticks of about 915 ms. If start exceeds
                    // end, one tick sets start and then the timer is cancelled.
                    setProgress(value);
                    value++;
                    if (value > end) {
                        timer.cancel();
                    }
                }
            }, 0, 15);
        }
    }

    /***
     * 设置进度条的进度值
     *
     * @param progress int
     */
    public void setProgress(int progress) {
        // Values are clamped into 0..100 before the redraw, for example 150 becomes 100.
        if (progress > 100) {
            this.progress = 100;
        } else if (progress < 0) {
            this.progress = 0;
        } else {
            this.progress = progress;
        }
        postInvalidate();
    }

    /***
     * 获取实际值
     *
     * @return String
     */
    public String getActualPlan() {
        return actualPlan;
    }

    /***
     * 设置实际值
     *
     * @param actualPlan String
     */
    public void setActualPlan(String actualPlan) {
        // The value is not redrawn here; it shows at the next draw.
        this.actualPlan = actualPlan;
    }

    /***
     * 获取计划值
     *
     * @return String
     */
    public String getCompletePlan() {
        return completePlan;
    }

    /***
     * 设置计划值
     *
     * @param completePlan String
     */
    public void setCompletePlan(String completePlan) {
        this.completePlan = completePlan;
    }

    /***
     * 判断是否是分数类型
     *
     * @return Boolean
     */
    public boolean isFractionNumber() {
        return isFractionNumber;
    }

    /***
     * 设置是否是分数类型
     *
     * @param fractionNumber Boolean
     */
    public void setFractionNumber(boolean fractionNumber) {
        isFractionNumber = fractionNumber;
    }
}
