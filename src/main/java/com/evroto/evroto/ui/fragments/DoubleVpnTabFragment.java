/*
 * Country tab that lists only the VPNs in the double-VPN group, with favorites first. Clicks on an
 * item or on its favorite control go to the shared handlers in VpnCountryFragment.
 */
package com.evroto.evroto.ui.fragments;

import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.SharedHelper;
import com.evroto.evroto.widgets.adapters.selectcountry.BaseVpnAdapter;
import com.evroto.evroto.widgets.adapters.selectcountry.DoubleVpnAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DoubleVpnTabFragment extends VpnCountryFragment {

    public DoubleVpnTabFragment() {
    }

    @Override
    protected List<Vpn> getVpnList() {
        List<Vpn> vpns = new ArrayList<>();

        List<Vpn> allVpns = vpnUserData.getVpns();
        Set<String> favorites = SharedHelper.getFavoriteVpnSet();
        List<Vpn> availableVpns = new LinkedList<>();

        // Favorites go straight into the result, while the others wait in availableVpns and are
        // appended afterwards; each group keeps the source order. Example: A (favorite), B, C
        // (favorite) gives A, C, B.
        for (Vpn vpn : allVpns) {
            if (vpn.getGroup().equals(Vpn.DOUBLE_VPN_GROUP)) {
                if (favorites.contains(vpn.getName())) {
                    vpns.add(vpn);
                } else {
                    availableVpns.add(vpn);
                }
            }
        }
        vpns.addAll(availableVpns);

        return vpns;
    }

    @Override
    protected BaseVpnAdapter getAdapter() {
        // super here calls VpnCountryFragment's handlers directly.
        return new DoubleVpnAdapter(
                (Vpn vpn) -> super.onClickVpnItem(vpn),
                (Vpn vpn) -> super.onClickFavoriteVpn(vpn));
    }

}
