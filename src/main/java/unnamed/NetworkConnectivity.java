/*
 * Singleton helper that reports whether the device has a usable network, counting one that is
 * still connecting as connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkConnectivity {
    public static final NetworkConnectivity INSTANCE;

    public final boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the call gives null, which counts as disconnected.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private NetworkConnectivity() {
    }

    static {
        INSTANCE = new NetworkConnectivity();
    }
}
