/*
 * Offers two unrelated connectivity checks: a DNS lookup of a fixed host, and a query of the
 * system's active network.
 */
package com.belravia.services.Utilt;

import android.content.Context;
import android.net.ConnectivityManager;

import java.net.InetAddress;

public class InternetConnection {

    /**
     * Performs a blocking lookup, so on the main thread Android throws
     * NetworkOnMainThreadException, which the catch turns into false.
     */
    public boolean isInternetAvailable() {
        try {
            // getByName expects a bare host name, not a URL
            InetAddress inetAddress = InetAddress.getByName("admin.service.example");
            return !inetAddress.equals("");
        } catch (Exception e) {
            return false;
        }
    }
    public boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo is null when there is no default network, giving false.
        ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isConnected())
            return true;
        else
            return false;
    }

}
