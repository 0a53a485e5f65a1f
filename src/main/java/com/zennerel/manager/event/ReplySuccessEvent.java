/*
 * Carries one reply id, fixed at construction, for whoever receives the event.
 */
package com.zennerel.manager.event;

public class ReplySuccessEvent {
  private int replyId;
  public ReplySuccessEvent(int taskId) {
    this.replyId = taskId;
  }
  public int getReplyId() {
    return replyId;
  }
}
