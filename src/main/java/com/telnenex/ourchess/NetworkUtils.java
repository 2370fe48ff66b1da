/*
 * Reports whether the device's active network uses Wi-Fi, cellular or Ethernet transport. It
 * returns false when the connectivity service, the active network or its capabilities are null.
 */
package com.telnenex.ourchess;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            Network currentNetwork = connectivityManager.getActiveNetwork();
            if (currentNetwork != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(currentNetwork);
                // Only the transport type is checked, not whether the network actually reaches the
                // internet; a network reporting none of these three transports counts as
                // unavailable.
                return capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
            }
        }
        return false;
    }
}
