/*
 * Full-screen viewer for a single image URL passed in the IMAGE_URL extra; tapping the image
 * closes the screen. initVariables reads the URL into imageUrl, and onCreate hands that field to
 * GlideDisplay with a placeholder resource, so the display depends on initVariables having run
 * before that call.
 */
package com.zennerel.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.ui.base.TitleBarActivity;

import core.base.utils.GlideDisplay;

public class ShowImageActivity extends TitleBarActivity {
    public static final String IMAGE_URL = "image_url";

    @BindView(R.id.iv_big_image)
    ImageView ivBigImage;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusColor();
        setContentView(R.layout.activity_show_image);
        ButterKnife.bind(this);

        // ic_mdd_def_icon is given as the placeholder image for the URL load.
        GlideDisplay.displayUrlSized(ivBigImage, imageUrl, R.mipmap.ic_mdd_def_icon, null);
    }

    /**
     * Any tap on the big image finishes the activity and returns to the caller.
     */
    @OnClick(R.id.iv_big_image)
    void clickEvent(View view) {
        finish();
    }

    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra(IMAGE_URL, imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // Null if the activity was started without the extra.
        imageUrl = getIntent().getStringExtra(IMAGE_URL);
    }

    @Override
    protected void loadData() { }
}
