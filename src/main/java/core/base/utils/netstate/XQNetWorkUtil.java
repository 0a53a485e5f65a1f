/*
 * Asks the system ConnectivityManager for the active network and reports whether it is connected;
 * NetType names the WIFI, MOBILE and NONE kinds.
 */
package core.base.utils.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class XQNetWorkUtil {

    public enum NetType {
        WIFI, MOBILE, NONE
    }

    /**
     * True when there is a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
