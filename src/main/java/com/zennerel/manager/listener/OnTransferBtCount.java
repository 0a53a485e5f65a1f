/*
 * Callback that passes a single count to the implementer.
 */
package com.zennerel.manager.listener;

public interface OnTransferBtCount {
  public void onTransferBtCount(int count);
}
