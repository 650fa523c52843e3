/*
 * Two static helpers: base64Decode turns an encoded string into UTF-8 text, and isNetworkConnected
 * asks the system connectivity service whether there is an active network that is connected.
 */
package com.evroto.evroto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class AppUtils {

    /**
     * The server sends its fields base64-encoded; null stays null.
     */
    public static String base64Decode(String value) {
        if (value == null) return null;
        // Base64.DEFAULT tolerates line breaks in the input; text that is not valid base64 makes
        // decode throw IllegalArgumentException.
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null and the result is false rather than an exception.
        return info != null && info.isConnected();
    }
}
