package core.base.views.recyclerview.listener;

import android.view.View;

/**
 * Click on a list item, with its adapter position and data.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
