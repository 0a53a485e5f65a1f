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

    public static class MyGifTarget extends ImageViewTarget<GifDrawable> {

        @Override
        protected void a(GifDrawable drawable) {
            a.setImageDrawable(drawable);

        }

        /**
         * The request is stored under a keyed tag, which leaves the view's plain tag free for
         * other code. The app package must define an id resource named "glide_tag_id". Without it,
         * getIdentifier returns 0, and setTag rejects a 0 key.
         */
        @Override
        public void setRequest(Request request) {
            int id = a.getContext().getResources().getIdentifier("glide_tag_id", "id", a.getContext().getPackageName());
            a.setTag(id, request);
        }

        @Override
        public Request getRequest() {
            int id = a.getContext().getResources().getIdentifier("glide_tag_id", "id", a.getContext().getPackageName());
            return (Request) a.getTag(id);
        }

        protected MyGifTarget() {
            super(null);
        }
    }

    public static class MyGifImageViewTarget extends GlideDrawableImageViewTarget{

        /**
         * Same keyed-tag storage as MyGifTarget, so both classes must use the same resource name.
         */
        @Override
        public void setRequest(Request request) {
            int id = a.getContext().getResources().getIdentifier("glide_tag_id", "id", a.getContext().getPackageName());
            a.setTag(id, request);
        }

        @Override
        public Request getRequest() {
            int id = a.getContext().getResources().getIdentifier("glide_tag_id", "id", a.getContext().getPackageName());
            return (Request) a.getTag(id);
        }

        protected MyGifImageViewTarget() {
            super(null);
        }
    }


    public static class MyImageViewTarget extends ImageViewTarget<GlideDrawable> {

        public MyImageViewTarget(ImageView view) {
            super(view);
        }

        @Override
        protected void a(GlideDrawable drawable) {
            a.setImageDrawable(drawable);

        }

        /**
         * Same keyed-tag scheme as MyGifTarget. Any target sharing a view must use the same name.
         */
        @Override
        public void setRequest(Request request) {
            int id = a.getContext().getResources().getIdentifier("glide_tag_id", "id", a.getContext().getPackageName());
            a.setTag(id, request);
        }

        @Override
        public Request getRequest() {
            int id = a.getContext().getResources().getIdentifier("glide_tag_id", "id", a.getContext().getPackageName());
            return (Request) a.getTag(id);
        }

    }

    /**
     * These are mutable and shared. Changing them affects every later call that uses the defaults.
     */
    public static int placeholderResId = R.mipmap.ic_place_holder;
    public static int placeholderColor = R.color.gray;


    public static boolean isCircleOrRounded(View view) {
        return view instanceof CircleImageView || view instanceof RoundedImageView;
    }

    /**
     * Only circle and rounded views are forced to CENTER_CROP and get AgRequestListener. Every
     * view gets a fresh MyImageViewTarget.
     */
    private static void loadInto(DrawableRequestBuilder builder, ImageView view) {
        if (isCircleOrRounded(view)) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AgRequestListener requestListener = new AgRequestListener(builder);
            builder.a(requestListener);
        }
        MyImageViewTarget target = new MyImageViewTarget(view);
        builder.a(target);
    }

    public static void displayUrl(ImageView imageView, String url) {
        DrawableTypeRequest request = Glide.b(imageView.getContext()).a(url);
        DrawableRequestBuilder<String> builder = request.a().e(placeholderResId).a(300);
        loadInto(builder, imageView);
    }

    public static void displayUrlWithColor(ImageView imageView, String url) {
        displayUrlWithPlaceholder(imageView, url, placeholderColor);
    }

    public static void displayFile(ImageView imageView, File file) {
        DrawableTypeRequest request = Glide.b(imageView.getContext()).a(file);
        DrawableRequestBuilder builder = request.a().b(placeholderResId).e(placeholderResId).c();
        loadInto(builder, imageView);
    }

    /**
     * The parameter hides the static field. The first call gets the class default through
     * GlideDisplay.placeholderResId, and the second gets the caller's value.
     */
    public static void displayFileWithPlaceholder(ImageView imageView, File file, int placeholderResId) {
        DrawableTypeRequest request = Glide.b(imageView.getContext()).a(file);
        DrawableRequestBuilder builder = request.a().b(GlideDisplay.placeholderResId).e(placeholderResId).c();
        loadInto(builder, imageView);
    }

    public static void displayUrlWithPlaceholder(ImageView imageView, String url, int placeholderResId) {
        DrawableTypeRequest request = Glide.b(imageView.getContext()).a(url);
        DrawableRequestBuilder builder = request.a().b(placeholderResId).e(placeholderResId).c();
        loadInto(builder, imageView);
    }

    public static void displayUrlSized(ImageView imageView, String url, int placeholderResId, Object o) {
        DrawableRequestBuilder builder = Glide.b(imageView.getContext()).a(url).b(placeholderResId).e(placeholderResId).c();
        loadInto(builder, imageView);
    }


    public static void displayResource(ImageView imageView, int resId) {
        DrawableRequestBuilder builder = Glide.b(imageView.getContext()).a(Integer.valueOf(resId)).a().b(placeholderResId).e(placeholderResId).c();
        loadInto(builder, imageView);
    }


    /**
     * Keeps the builder it was created with so it can reuse that same builder once the first
     * resource arrives.
     */
    public static class AgRequestListener implements RequestListener {
        private DrawableRequestBuilder requestBuilder;

        AgRequestListener(DrawableRequestBuilder requestBuilder) {
            this.requestBuilder = requestBuilder;
        }

        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            // Returning false lets Glide's normal failure handling run.
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFirstResource, boolean isFromMemoryCache) {
            // The cast picks the RequestListener overload. The listener is cleared first so that
            // reusing the builder does not fire this callback again.
            requestBuilder.a((RequestListener) null);
            DrawableRequestBuilder agBuilder = requestBuilder.a(model).c().a();
            agBuilder.a(target);
            // Returning false lets Glide deliver this resource to the target as usual.
            return false;
        }
    }
}
