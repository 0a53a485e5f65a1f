/*
 * Callback that receives the selected time as one long value.
 */
package com.zennerel.manager.listener;

public interface ReserveTimeSelectedListener {
  void updateSelectedDate(long selected);
}
