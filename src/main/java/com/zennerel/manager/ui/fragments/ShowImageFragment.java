/*
 * Shows a gallery of images in a fragment, starting at a chosen position, and reports gallery
 * events to the hosting listener. newInstance packs the container and an optional start index into
 * the arguments. onCreateView inflates the layout and registers this fragment as the gallery's
 * operation listener. initData then unpacks the arguments into the gallery, and initImageView
 * reports the start index. Back and animation-end events set withAnim and pass the fragment itself
 * to the listener, while page changes pass the new index. Image downloads run through an Rx
 * subscription kept in a CompositeSubscription that is cleared in onDestroy.
 */
package com.zennerel.manager.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import butterknife.BindView;

import com.zennerel.manager.R;
import com.zennerel.manager.ui.base.InteractionFragment;

import core.base.log.T;
import core.base.utils.PictureHelper;
import core.base.views.gallery.CommentGallery;
import core.base.views.gallery.CommentGalleryContainer;

import java.io.File;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ShowImageFragment extends InteractionFragment implements CommentGallery.OnImageOperationListener {

    @BindView(R.id.comment_gallery)
    CommentGallery commentGallery;
    /**
     * Argument keys shared by both newInstance factories and initData.
     */
    public static final String COMMENT_LIST = "comment-list";
    public static final String CLICK_INDEX = "click-index";
    private CommentGalleryContainer container;
    /**
     * Current position, updated only from the arguments and through setIndex; onIndexChange
     * forwards its own parameter and leaves this field unchanged.
     */
    private int index ;
    private boolean withAnim;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Without CLICK_INDEX the gallery opens at position 0.
     */
    public static ShowImageFragment newInstance(CommentGalleryContainer   commentList) {
        final Bundle args = new Bundle();
        final ShowImageFragment fragment = new ShowImageFragment();
        args.putSerializable(COMMENT_LIST,commentList);
        fragment.setArguments(args);
        return fragment;
    }

    public static ShowImageFragment newInstance(CommentGalleryContainer commentList,int index) {
        final Bundle args = new Bundle();
        final ShowImageFragment fragment = new ShowImageFragment();
        args.putSerializable(COMMENT_LIST,commentList);
        args.putInt(CLICK_INDEX,index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_show_image);
        // Order matters here: setContentView must bind commentGallery before it is used, and
        // initData must fill index before initImageView reports it.
        commentGallery.setImageOperationListener(this);
        initData();
        initImageView();
    }

    private void initImageView() {
        mListener.onFragmentInteraction(index);
    }

    private void initData() {
        try {
            Bundle arguments = getArguments();
            container = (CommentGalleryContainer) arguments.getSerializable(COMMENT_LIST);
            // getInt falls back to the field's current value, so a fragment built with the
            // one-argument factory keeps index 0.
            index = arguments.getInt(CLICK_INDEX, index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the arguments were missing or unreadable, the exception is printed and the gallery is
        // left without data.
        if (container != null)
            commentGallery.setData(container, index);
    }

    @Override
    public void onBack() {
        // withAnim is set before the fragment is handed to the listener, so the listener reads the
        // new flag through isWithAnim; onAnimFinish does the same with false.
        setWithAnim(true);
        mListener.onFragmentInteraction(this);
    }

    @Override
    public void onDownloadImage(String imageUrl) {
        // The name is made unique per call from the current time in milliseconds, e.g. a save at
        // 1234567 ms is named Mdd1234567.
        String displayName = "Mdd" + System.currentTimeMillis();
        saveImageToGallery(imageUrl, displayName); }

    @Override
    public void onAnimFinish() {
        setWithAnim(false);
        mListener.onFragmentInteraction(this);
    }

    @Override
    public void onIndexChange(int index) {
        mListener.onFragmentInteraction(index);
    }

    /**
     * 保存图片到图库
     */
    private void saveImageToGallery(final String url, final String displayName) {
        // Results move to the main thread before the callbacks so the toasts run on the UI thread;
        // the subscription is kept so onDestroy can cancel it.
        Subscription subscription = PictureHelper.saveImageToGallery(mContext, url, displayName)
                .observeOn(AndroidSchedulers.mainThread())
                //当转换完成，在主线程显示
                .subscribe(new Action1<Uri>() {
                    @Override
                    public void call(Uri uri) {
                        showSaveSuccess(uri);
                    }

                    /**
                     * 图片保存成功
                     */
                    public void showSaveSuccess(Uri uri) {
                        // The message reports the Sampleapp folder under external storage; the Uri
                        // passed in is not used for it.
                        File path = new File(Environment.getExternalStorageDirectory(), "Sampleapp");
                        String msg = String.format(getString(R.string.picture_has_save_to), path.getAbsolutePath());
                        T.showToast(mContext, msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSaveError(throwable);
                    }

                    /**
                     * 图片保存异常
                     */
                    void showSaveError(Throwable e) {
                        // The error's message is shown with a retry hint; a null message appears
                        // as the text null.
                        T.showToast(mContext, e.getMessage() + "\n再试试...");
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing pending saves before the base teardown means their callbacks no longer run
        // after the fragment is gone.
        subscriptions.clear();
        super.onDestroy();
    }

    public boolean isWithAnim() {
        return withAnim;
    }

    public void setWithAnim(boolean anim) {
        withAnim = anim;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
