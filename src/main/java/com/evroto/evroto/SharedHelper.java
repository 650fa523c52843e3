/*
 * Every accessor goes through one static SharedPreferences that init opens once. The file is named
 * after the package and opened in private mode. String getters return an empty string for a
 * missing key, and boolean getters return false. Each setter opens its own editor and commits with
 * apply, so each write stands alone and there is no batching across keys.
 */
package com.evroto.evroto;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's stored settings and session, kept in its SharedPreferences.
 */
public class SharedHelper {

    /**
     * Null until init runs. Every accessor dereferences it, so any call made before
     * SecureApp.onCreate throws NullPointerException.
     */
    private static SharedPreferences prefs;

    static void init(Context context) {
        // Named after the package, this is a different file from the "settings" file that
        // AuthActivity reads for the policy flag.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        // A missing key gives an empty string rather than null.
        return prefs.getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background. A read
        // right after sees the new value, but a process crash before the write can lose it.
        prefs.edit().putString(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static String getLastUserName() { return getString("last_user_name"); }

    public static void setLastUserName(String value) { putString("last_user_name", value); }

    public static String getLastUserPass() { return getString("last_user_pass"); }

    public static void setLastUserPass(String value) { putString("last_user_pass", value); }

    public static String getLastVpnUser() { return getString("last_vpn_user"); }

    public static void setLastVpnUser(String value) { putString("last_vpn_user", value); }

    public static void setLastVpnPass(String value) { putString("last_vpn_pass", value); }

    public static String getLastConfig() { return getString("last_config"); }

    public static void setLastConfig(String value) { putString("last_config", value); }

    public static void setLastUpdateTime(long time) { prefs.edit().putLong("last_update_time", time).apply(); }

    public static boolean isUseUDP() { return prefs.getBoolean("use_udp", false); }

    public static void setIsUseUDP(boolean value) { putBoolean("use_udp", value); }

    public static boolean isUseHTTPSImitation() { return prefs.getBoolean("use_https_imitation", false); }

    public static void setIsUseHTTPSImitation(boolean value) { putBoolean("use_https_imitation", value); }

    public static void setIsSettingsChanged(boolean value) { putBoolean("settings_changed", value); }

    public static boolean getIsUserAtFirst() { return prefs.getBoolean("user_at_first", false); }

    public static void setIsUserAtFirst(boolean value) { putBoolean("user_at_first", value); }

    public static boolean isBuying() { return prefs.getBoolean("is_buying", false); }

    public static void setIsBuying(boolean value) { putBoolean("is_buying", value); }

    /**
     * The name of the server picked in the locations screen.
     */
    public static String getLastCheckedItem() { return getString("last_checked_item"); }

    public static void setLastCheckedItem(String name) { putString("last_checked_item", name); }

    /**
     * After removal, getLastCheckedItem returns its empty default, and MainActivity.getChosenVpn
     * compares that value against the server names.
     */
    public static void removeLastCheckedItem() { prefs.edit().remove("last_checked_item").apply(); }

    public static Set<String> getFavoriteVpnSet() {
        // The set that getStringSet returns must not be modified, so it is copied into a new
        // LinkedHashSet that callers may add to or remove from. A missing key yields an empty set.
        return new LinkedHashSet<>(prefs.getStringSet("favorite_vpn", new LinkedHashSet<>()));
    }

    public static void setFavoriteVpn(Set<String> names) {
        // Stores whatever set it is given. VpnCountryFragment passes the copy it got from
        // getFavoriteVpnSet, not the instance held by the preferences.
        prefs.edit().putStringSet("favorite_vpn", names).apply();
    }
}
