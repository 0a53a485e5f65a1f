/*
 * Declares view-type constants for a head row and a menu row, on a RecyclerView adapter whose
 * getItemCount returns 0, so no row is ever created or bound.
 */
package com.zennerel.manager.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class ShowQualificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static final int TYPE_HEAD = 0;

    public static final int TYPE_MENU = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
