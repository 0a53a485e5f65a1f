/*
 * Displays comment images in a full-screen gallery, starting from the image that was tapped. start
 * puts a serializable CommentGalleryContainer and the tapped index into the Intent. initVariables
 * reads both back, and loadData passes them to the bound CommentGallery only when the container
 * was recovered. The activity also receives the gallery's events: back finishes it, and download
 * shows a toast with the URL. saveImageToGallery observes PictureHelper's save result on the main
 * thread and reports either the target folder or the error in a toast.
 */
package com.zennerel.manager.ui.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.ui.base.TitleBarActivity;

import core.base.log.T;
import core.base.utils.PictureHelper;
import core.base.views.gallery.CommentGallery;
import core.base.views.gallery.CommentGalleryContainer;

import java.io.File;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 图片查看
 */
public class CommentGalleryAty extends TitleBarActivity implements CommentGallery.OnImageOperationListener {

    /**
     * start and initVariables share these extra keys, so changing the key on one side breaks the
     * handoff.
     */
    public static final String CLICK_INDEX = "CLICK_INDEX";
    public static final String COMMENT_LIST = "COMMENT_LIST";

    @BindView(R.id.comment_gallery)
    CommentGallery commentGallery;

    /**
     * Position of the first image shown; it stays 0 if reading the extras fails before it is set.
     */
    private int index;
    private CommentGalleryContainer container;

    public static void start(Context context, CommentGalleryContainer commentImgs, int clickIndex) {
        Intent intent = new Intent(context, CommentGalleryAty.class);
        intent.putExtra(CLICK_INDEX, clickIndex);
        intent.putExtra(COMMENT_LIST, commentImgs);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setContentView(R.layout.aty_comment_gallery);
        commentGallery.setImageOperationListener(this);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // If the activity is launched without extras, getSerializableExtra gives null and
        // extras.getInt throws. The exception is printed and container stays null.
        try {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            container = (CommentGalleryContainer) intent.getSerializableExtra(COMMENT_LIST);
            index = extras.getInt(CLICK_INDEX);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A null container leaves the gallery without data instead of failing.
        if (container != null) {
            commentGallery.setData(container, index);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onDownloadImage(String url) {
        Toast.makeText(this, "download img." + url, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onIndexChange(int index) {

    }

    @Override
    public void onAnimFinish() {

    }

    private void saveImageToGallery(String url, String name) {
        Observable<Uri> uriObservable = PictureHelper.saveImageToGallery(this, url, name);

        Subscription s = uriObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Uri>() {
            @Override
            public void call(Uri uri) {
                // The message names the SalonApp folder under external storage; the emitted Uri is
                // not used in it.
                File file = new File(Environment.getExternalStorageDirectory(), "SalonApp");
                String returnPath = String.format(getString(R.string.picture_has_save_to), file.getAbsolutePath());
                T.showToast(CommentGalleryAty.this, returnPath);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                T.showToast(CommentGalleryAty.this, throwable.getMessage() + "\n再试试...");
            }
        });

        CompositeSubscription mCompositeSubscription = new CompositeSubscription();
        mCompositeSubscription.add(s);
    }
}
