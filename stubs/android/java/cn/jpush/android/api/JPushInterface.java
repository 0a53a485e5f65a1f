package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

/**
 * Stand-in for the JPush SDK: only the members this app calls. The SDK itself is served
 * (io.github.jpush:jiguang-sdk), but it is a client of JPush's push server, which can't be had here,
 * and alias results come from that server. Here an alias operation succeeds at once, and its result
 * is broadcast to the app's own receivers for ACTION_RECEIVE_MESSAGE (the JPushMessageReceiver
 * subclasses).
 */
public class JPushInterface {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";

    private static final String TAG = "JPushInterface";
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) {
            Log.d(TAG, "init " + context.getPackageName());
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
        deliverAliasResult(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        deliverAliasResult(context, sequence, null);
    }

    private static void deliverAliasResult(Context context, int sequence, String alias) {
        if (sDebug) {
            Log.d(TAG, "alias operation " + sequence + ": " + alias);
        }
        Intent query = new Intent(ACTION_RECEIVE_MESSAGE);
        query.addCategory(context.getPackageName());
        query.setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            Intent intent = new Intent(query);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            intent.putExtra(EXTRA_SEQUENCE, sequence);
            intent.putExtra(EXTRA_ERROR_CODE, 0);
            intent.putExtra(EXTRA_ALIAS, alias);
            context.sendBroadcast(intent);
        }
    }
}
