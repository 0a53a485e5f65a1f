/*
 * Clips the drawn image to a rounded rectangle inside the padding, then lets ImageView draw as
 * usual; the save and restore around the call keep the clip from affecting anything drawn after
 * this view.
 */
package core.base.views.imageview.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose content is clipped to a rectangle with 5dp rounded corners.
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Reused on every draw and reset before each rebuild, so the shape always matches the current
     * size and padding.
     */
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 5dp in pixels, recomputed each draw: at density 3.0 the radius is 15px.
        float radius = 5 * getResources().getDisplayMetrics().density;
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mClip.reset();
        mClip.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // The clip must be set between save and restore, so only this view's own content drawing
        // is clipped.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
