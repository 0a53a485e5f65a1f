/*
 * Callback taking a list index and a customer id after a task is added.
 */
package com.zennerel.manager.listener;

public interface OnAddTaskWithFragmentListener {
  public void addTaskSuccessWithFragment(int index, int customerId);
}
