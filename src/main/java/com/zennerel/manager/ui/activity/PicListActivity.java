/*
 * Shows the device's JPEG and PNG images in a three-column grid and lets the user filter them by
 * folder through a drop-down list. loadData seeds pics with one empty placeholder map, then a
 * background thread queries MediaStore. The resulting cursor is handed to the UI thread, which
 * groups image paths by parent folder name into mGroupMap, appends them to pics and builds files,
 * one summary map per folder headed by an all-images entry. Tapping the folder title toggles a
 * PopupWindow listing files, and choosing a row rebuilds pics from mGroupMap.
 */
package com.zennerel.manager.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.util.DensityUtil;
import com.zennerel.manager.view.photo.FileListAdapter;
import com.zennerel.manager.view.photo.HeaderGridView;

import core.base.log.T;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicListActivity extends TitleBarActivity implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    protected FileListAdapter fAdapter;
    /**
     * Message code sent after each scan; handler has no case for it.
     */
    public static final int WHAT_ARG = 0;
    /**
     * Image maps hold KEY_IMG_PATH and KEY_CHECKED; folder summary maps hold KEY_PARENT_NAME,
     * KEY_COUNT and KEY_IMG_PATH as the cover path.
     */
    public static final String KEY_IMG_PATH = "picPath";
    public static final String KEY_PARENT_NAME = "parentName";
    public static final String KEY_COUNT = "count";
    public static final String KEY_CHECKED = "isChecked";

    @BindView(R.id.pic_list_gridview)
    protected HeaderGridView mPicListGridView;

    @BindView(R.id.tv_pic_name)
    protected TextView tvPicFolderName;
    /**
     * Maps a folder name to the list of image maps in that folder. It is filled on the UI
     * thread.
     */
    private Map<String, Object> mGroupMap;
    /**
     * Folder rows shown in the popup; after addData, index 0 is the all-images row and the folders
     * follow in mGroupMap iteration order.
     */
    private List<Map<String, Object>> files;
    //显示所有本地的图片
    private List<Map<String, Object>> pics;

    //悬浮窗PopupWindow
    private PopupWindow pop;


    @BindView(R.id.line_title)
    protected View dividerLine;


    public static void toPicListActivity(Context context) {
        Intent intent = new Intent(context, PicListActivity.class);
        context.startActivity(intent);

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setContentView(R.layout.activity_pic_list);
        mPicListGridView.setNumColumns(3);
        mPicListGridView.addHeaderView(new View(mContext));
    }

    @Override
    protected void loadData() {
        super.loadData();
        // pics is created only on the first load, always with an empty map at index 0, so real
        // images start at index 1.
        if (pics == null) {
            pics = new ArrayList<>();
            Map<String, Object> firstImgMap = new HashMap<>();
            //柱头
            pics.add(firstImgMap);
        }
        getSystemAllImage();


    }

    //第一步：查询自己手机系统的图片列表
    private void getSystemAllImage() {
        // The scan runs only when external storage is mounted; otherwise a toast is shown and pics
        // keeps just the placeholder.
        boolean isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        //判断SD卡上是否挂载着SD存储卡
        if (!isSDCardExist) {
            T.showToast(mContext, "无法访问手机存储目录");
            return;
        }
        // The query runs off the UI thread; the fields the UI reads are filled on the UI thread.
        final ImageRunnable imageRunnable = new ImageRunnable();
        new Thread(imageRunnable).start();
    }

    class ImageRunnable implements Runnable {

        @Override
        public void run() {
            Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = mContext.getContentResolver();
            //在子线程中加载所有的jpeg/png图片
            initCursor(resolver, externalUri);
        }
    }

    //初始化Cursor，执行查询
    private void initCursor(ContentResolver resolver, Uri externalUri) {
        // Each ? is replaced in order from types, so rows match either MIME type; the sort column
        // has no direction, so SQL's ascending default applies.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=?" + " or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] types = {"image/jpeg", "image/png"};
        String sortOrder = MediaStore.Images.ImageColumns.DATE_MODIFIED;
        final Cursor imgCursor = resolver.query(externalUri, null, selection, types, sortOrder);
        // Reading the cursor inside handler.post means mGroupMap, files and pics are only changed
        // on the UI thread, where handler was created.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //开始数据初始化
                if (mGroupMap == null) {
                    mGroupMap = new HashMap<>();
                } else {
                    // Clearing instead of reallocating keeps files the same list object that
                    // fAdapter was built with, so notifyDataSetChanged shows the new rows.
                    mGroupMap.clear();
                }
                if (files == null) {
                    files = new ArrayList<>();
                } else {
                    files.clear();
                }
                loopGetImgPath(imgCursor);
                // Sent before addData; the handler ignores it.
                handler.sendEmptyMessage(WHAT_ARG);

                //汇总图片并生成文件夹分组列表
                addData();
                if (fAdapter != null) {
                    fAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Appends each folder's images to pics and adds a summary row whose cover is the folder's
     * first image; a group always has at least one entry, so get(0) is valid. The all-images row
     * is then inserted at index 0. Its count is pics.size() - 1, skipping the placeholder.
     * Example: folder A with 2 images and B with 1 give 4 entries in pics and files of all(3),
     * A(2), B(1).
     */
    private void addData() {
        for (Map.Entry<String, Object> entry : mGroupMap.entrySet()) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> group = (List<Map<String, Object>>) entry.getValue();
            pics.addAll(group);
            //接下来添加组
            Map<String, Object> mMap = new HashMap<>();
            mMap.put(KEY_PARENT_NAME, entry.getKey());
            mMap.put(KEY_COUNT, group.size());
            mMap.put(KEY_IMG_PATH, group.get(0).get(KEY_IMG_PATH));
            files.add(mMap);
        }
        //全部图片的组拼接好
        Map<String, Object> mMap = new HashMap<>();
        mMap.put(KEY_PARENT_NAME, "全部图片");
        mMap.put(KEY_COUNT, pics.size() - 1);
        // With no images pics holds only the placeholder, so the cover is null instead of reading
        // index 1.
        mMap.put(KEY_IMG_PATH, pics.size() > 1 ? pics.get(1).get(KEY_IMG_PATH) : null);
        files.add(0, mMap);
    }

    /**
     * Skips rows whose DATA path is null or whose file no longer exists. Groups by the parent
     * directory's name alone, so same-named folders in different places merge into one group. The
     * cursor is closed after the last row.
     */
    private void loopGetImgPath(Cursor imgCursor) {
        while (imgCursor.moveToNext()) {
            String path = imgCursor.getString(imgCursor.getColumnIndex(MediaStore.Images
                    .Media.DATA));
            if (path == null) {
                continue;
            }
            File f = new File(path);
            if (!f.exists()) {
                continue;
            }
            Map<String, Object> maps = new HashMap<>();
            maps.put(KEY_IMG_PATH, path);
            maps.put(KEY_CHECKED, false);
            //设置文件夹名
            String parentName = f.getParentFile().getName();
            //设置文件夹中文件的路径
            if (!mGroupMap.containsKey(parentName)) {
                //当文件夹不存在时，重新添加文件夹
                List<Map<String, Object>> subImages = new ArrayList<>();
                subImages.add(maps);
                mGroupMap.put(parentName, subImages);
            } else {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> subImages = (List<Map<String, Object>>) mGroupMap.get(parentName);
                subImages.add(maps);
            }
        }
        imgCursor.close();
    }


    /**
     * 查询完成后收到的消息，目前不做处理
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };


    /**
     * 显示PopupWindow列表
     */
    private void showPopWindowList() {
        // The first call builds and shows the popup; later calls hide it if showing, otherwise
        // show it again and flip the arrow icon.
        if (pop == null) {
            initListView();
        } else {
            //如果当前组正在显示,把他干掉
            if (pop.isShowing()) {
                pop.dismiss();
                return;
            }
            setArrowState(R.mipmap.ic_ready_to_hide);
            pop.showAsDropDown(dividerLine);
        }
    }

    //PopupWindow组内容实现(listView)
    private void initListView() {
        ListView listView = new ListView(mContext);
        listView.setDivider(new ColorDrawable(0xe1e1e1e1));
        listView.setDividerHeight(1);
        // files is still null if the scan has not finished; the adapter then shares this empty
        // list, which the scan later fills in place.
        if (files == null) {
            files = new ArrayList<>();
        }
        fAdapter = new FileListAdapter(mContext, files);
        listView.setAdapter(fAdapter);

        // -2 equals WRAP_CONTENT. With five or more folders the height is fixed at 280dp converted
        // to pixels. The popup is built once, so this is decided from the folder count at first
        // open.
        int mHeight = -2;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        if (files.size() >= 5) {  //设置子项目分组的listview高度
            mHeight = DensityUtil.dip2px(mContext, 280f);
        }

        listView.setLayoutParams(lp);
        listView.setOnItemClickListener(this);

        initPopWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
    }

    //PopupWindow组实现
    private void initPopWindow(ListView mListView, int width, int height) {
        pop = new PopupWindow(mListView, width, height);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focusable with a background drawable set, so a touch outside the popup dismisses it and
        // fires onDismiss.
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(dividerLine);
        setArrowState(R.mipmap.ic_ready_to_hide);
        pop.setOnDismissListener(this);
    }


    //点击文件夹名称或箭头时显示或隐藏文件夹列表
    @OnClick({R.id.ll_pic_list, R.id.tv_pic_name, R.id.iv_pic_arrow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pic_list:
            case R.id.tv_pic_name:
            case R.id.iv_pic_arrow:
                showPopWindowList();
                break;
        }
    }

    /**
     * position indexes files directly: 0 rebuilds pics from every group, and any other position
     * looks up its folder by name. Both paths put the empty placeholder first again.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //通过position获取文件夹名字
        Map<String, Object> map = files.get(position);
        pics.clear();
        //第一项为占位
        Map<String, Object> firstImgMap = new HashMap<>();
        pics.add(firstImgMap);
        if (position == 0) {  //展示全部图片的时候
            for (Map.Entry<String, Object> entry : mGroupMap.entrySet()) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> group = (List<Map<String, Object>>) entry.getValue();
                pics.addAll(group);
            }
        } else {
            String parentName = String.valueOf(map.get(KEY_PARENT_NAME));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> maps = (List<Map<String, Object>>) mGroupMap.get(parentName);
            pics.addAll(maps);
        }
    }

    /**
     * PopupWindow小时时候的监听事件
     */
    @Override
    public void onDismiss() {
        // Resets the arrow to the show icon whenever the popup closes, including by an outside
        // touch.
        setArrowState(R.mipmap.ic_ready_to_show);

    }

    /**
     * 设置箭头状态
     *
     * @param newPopWindowArrow 显示列表和隐藏列表的图片
     */
    private void setArrowState(int newPopWindowArrow) {
        // The icon is drawn to the right of the folder name text.
        Drawable drawable = ContextCompat.getDrawable(mContext, newPopWindowArrow);
        tvPicFolderName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

}
