/*
 * Search tab with its own adapter but the base class's click and favourite handling. The query is
 * stored lower-cased and re-applied to the whole list on every refresh.
 */
package com.evroto.evroto.ui.fragments;

import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.widgets.adapters.selectcountry.BaseVpnAdapter;
import com.evroto.evroto.widgets.adapters.selectcountry.SearchVpnAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The servers whose name holds the search text, ignoring case.
 */
public class SearchVpnFragment extends VpnCountryFragment {

    private String query = "";

    public void setSearchQuery(String text) {
        // Both the query and the names are lower-cased with Locale.ROOT, so matching does not
        // depend on the device language. An empty query is contained in every name, so it keeps
        // all servers.
        query = text.toLowerCase(Locale.ROOT);
        // Before data arrive, only the query is stored; the observer's first refresh applies it.
        if (vpnUserData != null) refresh();
    }

    @Override
    protected List<Vpn> getVpnList() {
        List<Vpn> vpns = new ArrayList<>();
        for (Vpn vpn : vpnUserData.getVpns()) {
            if (vpn.getName().toLowerCase(Locale.ROOT).contains(query)) {
                vpns.add(vpn);
            }
        }
        return vpns;
    }

    @Override
    protected BaseVpnAdapter getAdapter() {
        return new SearchVpnAdapter(this::onClickVpnItem, this::onClickFavoriteVpn);
    }
}
