/*
 * Backs a list view with one FileItemView row per map in the given list, filled through
 * FileItemView.initData. The list is kept by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package com.zennerel.manager.view.photo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * One FileItemView row per folder map (keys picPath, parentName, count).
 */
public class FileListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Map<String, Object>> files;

    public FileListAdapter(Context context, List<Map<String, Object>> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks getItem and getView for no positions.
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a FileItemView. initData also runs on reused
        // rows, so it has to reset everything a row shows.
        FileItemView item = convertView instanceof FileItemView ? (FileItemView) convertView : new FileItemView(context);
        item.initData(context, files.get(position));
        return item;
    }
}
