/*
 * Tab listing every VPN, of any group, whose name is in the saved favorite set, in the source
 * order; an empty set gives an empty list.
 */
package com.evroto.evroto.ui.fragments;

import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.SharedHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FavoritesVpnTabFragment extends VpnCountryFragment {

    public FavoritesVpnTabFragment() {
    }

    @Override
    protected List<Vpn> getVpnList() {
        List<Vpn> vpns = new ArrayList<>();

        List<Vpn> allVpns = vpnUserData.getVpns();
        Set<String> favorites = SharedHelper.getFavoriteVpnSet();

        for (Vpn vpn : allVpns) {
            if (favorites.contains(vpn.getName())) {
                // Favorite state is matched by name against the saved set and stored on each entry
                // that is kept.
                vpn.setFavorite(true);
                vpns.add(vpn);
            }
        }

        return vpns;
    }

}
