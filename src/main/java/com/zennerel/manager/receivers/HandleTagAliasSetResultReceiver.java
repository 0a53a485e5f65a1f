/*
 * Receives JPush alias operation results and logs each error code with the name of the thread that
 * delivered it. It then republishes the error code and the sequence as a JPushAliasSetResultEvent
 * on the default EventBus.
 */
package com.zennerel.manager.receivers;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zennerel.manager.event.JPushAliasSetResultEvent;

import core.base.log.L;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 极光推送监听
 */

public class HandleTagAliasSetResultReceiver extends JPushMessageReceiver {

    @Override
    // alias操作结果的回调
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        // Sequence 1 is logged as a set operation and every other sequence as a delete; the event
        // is posted after either branch.
        if (jPushMessage.getSequence() == 1) {
            L.debug("alias设置成功与否－>" + jPushMessage.getErrorCode() + ",thread:" + Thread.currentThread().getName());
        } else {
            L.debug("alias删除成功与否－>" + jPushMessage.getErrorCode() + ",thread:" + Thread.currentThread().getName());
        }

        // 发送事件：极光推送的alias操作结果
        EventBus.getDefault().post(new JPushAliasSetResultEvent(jPushMessage.getErrorCode(), jPushMessage.getSequence()));
    }

}
