package com.evroto.evroto.widgets.adapters.selectcountry;

import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.listeners.Consumer;

import java.util.List;

/**
 * Adapter class to handle search result click events and flat lists(only one hierarchy level)
 */
public class SearchVpnAdapter extends VpnAdapter {

    public SearchVpnAdapter(Consumer<Vpn> itemClickListener, Consumer<Vpn> favoriteClickListener) {
        super(itemClickListener, favoriteClickListener);
    }

    /**
     * Keeps the given order. Unlike VpnAdapter.setData, this neither sorts nor changes the
     * caller's list.
     */
    @Override
    public void setData(List<Vpn> singleVpn) {
        data.clear();
        data.addAll(singleVpn);
        notifyDataSetChanged();
    }
}
