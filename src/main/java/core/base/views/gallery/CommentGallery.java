/*
 * Builds in code a black FrameLayout that stacks a full-size ViewPager, a top row and a bottom
 * comment strip, then fills the pager from a CommentGalleryContainer in setData. Each page creates
 * one ImageView loaded through GlideDisplay. A page change updates the index text and tells the
 * listener. The save button passes the current page's URL. Every listener call is skipped while no
 * listener is set. mUrls is shared by the adapter, the index text and the save button, so setData
 * must run before pages or the index are shown.
 */
package core.base.views.gallery;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.base.utils.GlideDisplay;

import java.util.List;

/**
 * Full-screen image viewer built in code: a ViewPager of the comment's images, a top bar with a
 * back arrow, the "current/total" index and a save button, and the comment text at the bottom.
 * The back arrow reports onBack; tapping an image fades the viewer out and then reports
 * onAnimFinish.
 */
public class CommentGallery extends FrameLayout {

    private final ViewPager mPager;
    private final TextView mTvIndex;
    private final TextView mTvComment;
    private List<String> mUrls;
    private OnImageOperationListener mListener;

    public CommentGallery(Context context) {
        this(context, null);
    }

    public CommentGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp converted to pixels and used as the padding of every text view; for example,
        // density 2 gives 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.BLACK);
        mPager = new ViewPager(context);
        // Added first, so the top bar and comment strip added later draw over the images.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = newText(context, "<", pad);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mTvIndex = newText(context, "", pad);
        mTvIndex.setGravity(Gravity.CENTER);
        TextView save = newText(context, "保存", pad);
        top.addView(back);
        // Zero width with weight 1 makes the index fill the space between the back arrow and save,
        // which keeps it centred.
        top.addView(mTvIndex, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(save);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mTvComment = newText(context, "", pad);
        // Half-transparent black keeps the comment readable over any image.
        mTvComment.setBackgroundColor(0x80000000);
        addView(mTvComment, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentItem indexes mUrls directly, so the list is first checked for null and
                // empty.
                if (mListener != null && mUrls != null && !mUrls.isEmpty()) {
                    mListener.onDownloadImage(mUrls.get(mPager.getCurrentItem()));
                }
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
                if (mListener != null) {
                    mListener.onIndexChange(position);
                }
            }
        });
    }

    private static TextView newText(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private void showIndex(int position) {
        // Shown 1-based; for example, position 0 of 5 images reads 1/5.
        mTvIndex.setText((position + 1) + "/" + mUrls.size());
    }

    public void setImageOperationListener(OnImageOperationListener listener) {
        mListener = listener;
    }

    /**
     * Shows the container's images starting at index (clamped to the list).
     */
    public void setData(CommentGalleryContainer container, int index) {
        mUrls = container.getPhotoUrls();
        mTvComment.setText(container.getCommentText());
        // A null or empty comment hides the strip, so it takes no space.
        mTvComment.setVisibility(container.getCommentText() == null || container.getCommentText().isEmpty() ? GONE : VISIBLE);
        // A new adapter on each call rebuilds every page from the current mUrls.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // No centre crop here, so the whole image shows.
                GlideDisplay.displayUrlSized(image, mUrls.get(position), GlideDisplay.placeholderResId, null);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fadeOut();
                    }
                });
                // This container is the pager passed in, not the method's parameter; the image
                // must be added to it and returned so isViewFromObject can match it by identity.
                container.addView(image, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // With no images the index text is cleared instead of reading 1/0.
        if (mUrls.isEmpty()) {
            mTvIndex.setText("");
            return;
        }
        // Clamping keeps the start page valid; for example, index 9 with 3 images starts at 2 and
        // index -1 starts at 0.
        int start = Math.max(0, Math.min(index, mUrls.size() - 1));
        // Jumps without animation; the index text is set directly below instead of relying on the
        // page-change listener.
        mPager.setCurrentItem(start, false);
        showIndex(start);
    }

    private void fadeOut() {
        animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Alpha goes back to 1 after the fade, so the view is visible if it is shown
                // again.
                setAlpha(1f);
                if (mListener != null) {
                    mListener.onAnimFinish();
                }
            }
        });
    }

    public interface OnImageOperationListener {
        void onBack();

        void onDownloadImage(String url);

        void onIndexChange(int index);

        void onAnimFinish();
    }
}
