/*
 * Subclasses supply only convert: getView obtains a MyViewHolder for the row from the layout id,
 * fills it through convert with the item at that position, and returns the holder's root view.
 */
package com.zennerel.manager.adapters.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list: every row is the given layout, held by a MyViewHolder and filled
 * by convert().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> datas;
    private int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = MyViewHolder.obtain(context, convertView, layoutId, parent, position);
        convert(holder, getItem(position));
        return holder.getRootView();
    }

    public abstract void convert(MyViewHolder holder, T item);
}
