/*
 * Tab that lists only the servers whose group equals Vpn.STANDARD_VPN_GROUP, in their original
 * order. Everything else is inherited from VpnCountryFragment.
 */
package com.evroto.evroto.ui.fragments;

import com.evroto.evroto.REST.items.Vpn;

import java.util.ArrayList;
import java.util.List;

public class StandardVpnTabFragment extends VpnCountryFragment {

    @Override
    protected List<Vpn> getVpnList() {
        List<Vpn> vpns = new ArrayList<>();
        for (Vpn vpn : vpnUserData.getVpns()) {
            if (vpn.getGroup().equals(Vpn.STANDARD_VPN_GROUP)) {
                vpns.add(vpn);
            }
        }
        return vpns;
    }
}
