/*
 * Handles JPush broadcasts according to their action. Registration and notification receipt are
 * only logged. A custom message becomes a toast and a system notification. An opened notification
 * starts MainActivity. The notification built here holds a pending broadcast with the
 * NOTIFICATION_OPENED action and the original extras, and that is the same action this receiver
 * handles by starting MainActivity.
 */
package com.zennerel.manager.receivers;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;

import core.base.log.T;

/**
 * Description : 自定义推送接收器
 */

public class JPushReceiver extends BroadcastReceiver {

    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("jpush-broadcast-receiver", "onReceive - " + intent.getAction());
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String jpushRegId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d("jpush-broadcast-receiver", "[MyReceiver] 接收Registration Id : " + jpushRegId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d("jpush-broadcast-receiver", "收到了自定义消息。消息内容是：" +
                    bundle.getString("cn.jpush.android.MESSAGE"));
            T.showToast(context, "自定义通知,msg->" + bundle.getString("cn.jpush.android.MESSAGE"));

            // Any exception while building or posting the notification is only printed, and the
            // toast above has already been shown by then.
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentText(bundle.getString("cn.jpush.android.MESSAGE"))
                        .setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(context.getResources().getString(R.string.app_name));

                Intent pushIntent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
                pushIntent.putExtras(bundle);

                // Request code 1 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, so each
                // new message replaces the extras carried by the previous one.
                PendingIntent contentItent = PendingIntent.getBroadcast(context
                        , 1, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(contentItent);
                builder.setAutoCancel(true);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification id is fixed at 1, so each new custom message replaces the
                // previous notification instead of adding another.
                notificationManager.notify(1, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("jpush-broadcast-receiver", "收到了通知");

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("jpush-broadcast-receiver", "用户点击打开了通知");

            Intent mainActivityIntent = new Intent(context, MainActivity.class);
            // NEW_TASK lets a receiver's context start an activity. CLEAR_TOP together with
            // SINGLE_TOP brings an existing MainActivity forward and clears the activities above
            // it, instead of creating another instance.
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainActivityIntent);

        } else {
            Log.d("jpush-broadcast-receiver", "Unhandled intent - " + intent.getAction());
        }

    }
}
