/*
 * Loads images from URLs, files or resources into ImageViews through Glide 3, with center crop and
 * shared placeholder drawables. Every display method builds a request and hands it to loadInto,
 * which wraps the view in MyImageViewTarget. The target classes keep the pending Request under a
 * keyed view tag whose id is looked up by the name glide_tag_id, not under the default tag. For
 * CircleImageView or RoundedImageView, loadInto forces CENTER_CROP and attaches AgRequestListener,
 * which reloads the same model once without animation after the first result arrives.
 */
package core.base.utils;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import core.base.R;
import core.base.views.imageview.CircleImageView;
import core.base.views.imageview.roundedimageview.RoundedImageView;

import java.io.File;

public class GlideDisplay {

    /**
     * Target for animated GIF drawables that sets the drawable directly and stores its request
     * under the keyed tag.
     */
    public static class MyGifTarget extends ImageViewTarget<GifDrawable> {

        @Override
        protected void setResource(GifDrawable drawable) {
            view.setImageDrawable(drawable);

        }

        @Override
        public void setRequest(Request request) {
            // The id is resolved by name on every call, so setRequest and getRequest find each
            // other's value only because they use the same name.
            int id = view.getContext().getResources().getIdentifier("glide_tag_id", "id", view.getContext().getPackageName());
            view.setTag(id, request);
        }

        @Override
        public Request getRequest() {
            int id = view.getContext().getResources().getIdentifier("glide_tag_id", "id", view.getContext().getPackageName());
            return (Request) view.getTag(id);
        }

        protected MyGifTarget(ImageView view) {
            super(view);
        }
    }

    /**
     * Same keyed-tag storage layered on Glide's own GlideDrawable target, keeping that class's
     * resource handling.
     */
    public static class MyGifImageViewTarget extends GlideDrawableImageViewTarget{

        @Override
        public void setRequest(Request request) {
            int id = view.getContext().getResources().getIdentifier("glide_tag_id", "id", view.getContext().getPackageName());
            view.setTag(id, request);
        }

        @Override
        public Request getRequest() {
            int id = view.getContext().getResources().getIdentifier("glide_tag_id", "id", view.getContext().getPackageName());
            return (Request) view.getTag(id);
        }

        protected MyGifImageViewTarget(ImageView view) {
            super(view);
        }
    }


    /**
     * Target used by loadInto for every display method; keeping the request in a keyed tag leaves
     * the view's plain setTag slot free for other code.
     */
    public static class MyImageViewTarget extends ImageViewTarget<GlideDrawable> {

        public MyImageViewTarget(ImageView view) {
            super(view);
        }

        @Override
        protected void setResource(GlideDrawable drawable) {
            view.setImageDrawable(drawable);

        }

        @Override
        public void setRequest(Request request) {
            int id = view.getContext().getResources().getIdentifier("glide_tag_id", "id", view.getContext().getPackageName());
            view.setTag(id, request);
        }

        @Override
        public Request getRequest() {
            int id = view.getContext().getResources().getIdentifier("glide_tag_id", "id", view.getContext().getPackageName());
            return (Request) view.getTag(id);
        }

    }

    /**
     * Shared, mutable defaults: changing them affects every later call that reads them, including
     * the error drawable of displayFileWithPlaceholder.
     */
    public static int placeholderResId = R.mipmap.ic_place_holder;
    public static int placeholderColor = R.color.gray;
    public static int userDefaultResId = R.mipmap.ic_user_def;


    public static boolean isCircleOrRounded(View view) {
        return view instanceof CircleImageView || view instanceof RoundedImageView;
    }

    private static void loadInto(DrawableRequestBuilder builder, ImageView view) {
        // For circle or rounded views the scale type is forced to CENTER_CROP, and the listener
        // schedules one extra, unanimated load of the same model once the first result is ready.
        if (isCircleOrRounded(view)) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AgRequestListener requestListener = new AgRequestListener(builder);
            builder.listener(requestListener);
        }
        MyImageViewTarget target = new MyImageViewTarget(view);
        builder.into(target);
    }

    public static void displayUrl(ImageView imageView, String url) {
        DrawableTypeRequest request = Glide.with(imageView.getContext()).load(url);
        // Unlike the other methods, this one cross-fades over 300 ms and sets no error drawable.
        DrawableRequestBuilder<String> builder = request.centerCrop().placeholder(placeholderResId).crossFade(300);
        loadInto(builder, imageView);
    }

    public static void displayUrlWithColor(ImageView imageView, String url) {
        displayUrlWithPlaceholder(imageView, url, placeholderColor);
    }

    public static void displayFile(ImageView imageView, File file) {
        DrawableTypeRequest request = Glide.with(imageView.getContext()).load(file);
        DrawableRequestBuilder builder = request.centerCrop().error(placeholderResId).placeholder(placeholderResId).dontAnimate();
        loadInto(builder, imageView);
    }

    public static void displayFileWithPlaceholder(ImageView imageView, File file, int placeholderResId) {
        DrawableTypeRequest request = Glide.with(imageView.getContext()).load(file);
        // The caller's placeholder shows while loading, but a failure shows the shared class
        // default, not the parameter.
        DrawableRequestBuilder builder = request.centerCrop().error(GlideDisplay.placeholderResId).placeholder(placeholderResId).dontAnimate();
        loadInto(builder, imageView);
    }

    public static void displayUrlWithPlaceholder(ImageView imageView, String url, int placeholderResId) {
        DrawableTypeRequest request = Glide.with(imageView.getContext()).load(url);
        DrawableRequestBuilder builder = request.centerCrop().error(placeholderResId).placeholder(placeholderResId).dontAnimate();
        loadInto(builder, imageView);
    }

    public static void displayUrlSized(ImageView imageView, String url, int placeholderResId, Object o) {
        // Unlike its siblings, this request applies no centerCrop transformation.
        DrawableRequestBuilder builder = Glide.with(imageView.getContext()).load(url).error(placeholderResId).placeholder(placeholderResId).dontAnimate();
        loadInto(builder, imageView);
    }


    public static void displayResource(ImageView imageView, int resId) {
        // Boxing to Integer makes Glide treat the value as a resource id rather than a string or
        // file model.
        DrawableRequestBuilder builder = Glide.with(imageView.getContext()).load(Integer.valueOf(resId)).centerCrop().error(placeholderResId).placeholder(placeholderResId).dontAnimate();
        loadInto(builder, imageView);
    }


    /**
     * Attached only for circle or rounded views; it holds the builder so it can issue the
     * follow-up load.
     */
    public static class AgRequestListener implements RequestListener {
        private DrawableRequestBuilder requestBuilder;

        AgRequestListener(DrawableRequestBuilder requestBuilder) {
            this.requestBuilder = requestBuilder;
        }

        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            // Returning false lets Glide apply its normal failure handling, so the error drawable
            // still shows.
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFirstResource, boolean isFromMemoryCache) {
            // The listener is cleared first so the follow-up load does not call this method again
            // and loop.
            requestBuilder.listener((RequestListener) null);
            DrawableRequestBuilder agBuilder = requestBuilder.load(model).dontAnimate().centerCrop();
            agBuilder.into(target);
            // False lets Glide still deliver this first resource to the target before the reload's
            // result arrives.
            return false;
        }
    }
}
