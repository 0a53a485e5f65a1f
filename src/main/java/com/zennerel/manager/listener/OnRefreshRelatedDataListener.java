/*
 * Callback asking the implementer to refresh data for the given index.
 */
package com.zennerel.manager.listener;

public interface OnRefreshRelatedDataListener {
  public void onRefreshData(int index);
}
