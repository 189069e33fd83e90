package com.selravex.quickb2b.helper.helper;

import android.content.Context;

/**
 * Network check used by the search presenter.
 */
public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        return Utils.isNetworkAvailable(context);
    }
}
