/*
 * Callback taking a customer id, a customer name and a user name for an added task.
 */
package com.zennerel.manager.listener;

public interface AddTaskSuccessListener {
  public void addTaskSuccess(int customerId, String customerName, String userName);
}
