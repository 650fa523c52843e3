/*
 * Stand-in for the OpenVPN engine library (de.blinkt.openvpn.core). No tun device can be had
 * here: starting takes the profile as the connected one, stopping drops it.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

import com.evroto.evroto.deBlink.VpnProfile;

public class VPNLaunchHelper {

    private static VpnProfile connectedProfile;

    public static void startOpenVpn(VpnProfile profile, Context context) {
        connectedProfile = profile;
        VpnStatus.updateStateString("CONNECTED", profile.getName(), 0, ConnectionStatus.LEVEL_CONNECTED);
    }

    public static void stopOpenVpn() {
        connectedProfile = null;
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    public static VpnProfile getConnectedProfile() {
        return connectedProfile;
    }
}
