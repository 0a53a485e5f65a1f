/*
 * Returns a per-install random UUID token. It is read from private preferences on first use,
 * generated and saved when absent, then kept in a volatile static for later calls.
 */
package com.zennerel.manager.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import core.base.security.Digest;

import java.util.UUID;

public final class DeviceInfo {

    private static volatile String cachedToken = null;

    private DeviceInfo() {

    }

    private static SharedPreferences getPreferences(@NonNull Context context) {

        return context.getSharedPreferences(Digest.md5.hexDigest("DeviceInfo"), Context.MODE_PRIVATE);
    }

    @NonNull
    public static String getDeviceToken(@NonNull Context context) {

        if (TextUtils.isEmpty(cachedToken)) {

            synchronized (DeviceInfo.class) {

                // Re-checked under the lock so that only one thread loads or creates the token.
                if (TextUtils.isEmpty(cachedToken)) {

                    cachedToken = getPreferences(context).getString("deviceToken", null);
                }

                // An empty stored value counts as missing and is replaced with a new UUID; apply
                // writes to disk asynchronously.
                if (TextUtils.isEmpty(cachedToken)) {

                    cachedToken = UUID.randomUUID().toString();

                    getPreferences(context).edit().putString("deviceToken", cachedToken).apply();
                }
            }
        }

        return cachedToken;
    }
}
