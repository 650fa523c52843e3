/*
 * Stand-in for the OpenVPN engine library (de.blinkt.openvpn.core): keeps the VPN profiles of
 * this process by UUID, the most recently used last.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

import com.evroto.evroto.deBlink.VpnProfile;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProfileManager {

    private static ProfileManager instance;

    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) instance = new ProfileManager();
        return instance;
    }

    public static VpnProfile get(Context context, String uuid) {
        return getInstance(context).profiles.get(uuid);
    }

    public void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
    }

    public VpnProfile getProfileByName(String name) {
        for (VpnProfile profile : profiles.values()) {
            if (profile.getName().equals(name)) return profile;
        }
        return null;
    }

    public static void updateLRU(Context context, VpnProfile profile) {
        Map<String, VpnProfile> profiles = getInstance(context).profiles;
        profiles.remove(profile.getUUIDString());
        profiles.put(profile.getUUIDString(), profile);
    }
}
