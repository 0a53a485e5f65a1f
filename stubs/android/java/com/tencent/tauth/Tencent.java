package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK (not served by Maven Central): only the members this app calls.
 * There is no QQ client to hand a share to, so every share reports an error to its listener.
 */
public class Tencent {

    private static final int ERROR_NO_CLIENT = -6;

    private final String mAppId;

    private Tencent(String appId) {
        this.mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNoClient("shareToQQ", listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportNoClient("shareToQzone", listener);
    }

    private void reportNoClient(String action, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NO_CLIENT, "QQ client is not available",
                    action + " for app " + mAppId + " needs the QQ client"));
        }
    }
}
