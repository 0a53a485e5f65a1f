/*
 * Lists first-level kinds, showing each name plus a corner icon when the kind is checked. setData
 * swaps the adapter's own list field for a new list and then appends through addData, which adds
 * the entries and refreshes.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.base.CommonAdapter;
import com.zennerel.manager.adapters.base.MyViewHolder;
import com.zennerel.manager.model.FirstKind;

import java.util.ArrayList;
import java.util.List;

public class FirstKindAdapter extends CommonAdapter<FirstKind> {

    private List<FirstKind> data;

    public FirstKindAdapter(Context context, List<FirstKind> data, int layoutId) {
        super(context, data, layoutId);
        this.data = data;
    }

    @Override
    public void convert(MyViewHolder holder, FirstKind firstKind) {
        ((TextView) holder.getView(R.id.tv_first_kind)).setText(firstKind.getName());

        // Both branches set visibility, so a reused row never keeps the icon from an earlier kind.
        if (firstKind.isChecked()) {
            holder.getView(R.id.iv_corner_icon).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_corner_icon).setVisibility(View.GONE);
        }
    }

    public void setData(List<FirstKind> data) {
        // A new empty list is made before appending, so the earlier entries are dropped from this
        // field instead of being cleared in place.
        this.data = new ArrayList<>();
        addData(data);
    }

    public void addData(List<FirstKind> data) {
        // A null list is ignored and triggers no refresh.
        if (data != null) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }
}
