/*
 * Tells whether the device has a connected active network.
 */
package com.garrevel.animalbirdsounds.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppsRetriever {

    /**
     * Promoted apps open in the store, so they are offered only while the device is online.
     */
    public static boolean canShowPromoApps(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
