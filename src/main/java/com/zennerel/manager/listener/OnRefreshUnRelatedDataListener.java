/*
 * Callback with one index, kept apart from the related-data refresh listener.
 */
package com.zennerel.manager.listener;

public interface OnRefreshUnRelatedDataListener {
  public void onRefreshData(int index);
}
