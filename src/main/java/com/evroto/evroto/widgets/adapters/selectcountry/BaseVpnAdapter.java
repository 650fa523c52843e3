/*
 * Base for the country-list adapters, which receive their rows through setData.
 */
package com.evroto.evroto.widgets.adapters.selectcountry;

import androidx.recyclerview.widget.RecyclerView;

import com.evroto.evroto.REST.items.Vpn;

import java.util.Collections;
import java.util.List;

public abstract class BaseVpnAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * Sorts the given list in place, so the caller also sees the new order; names compare ignoring
     * case.
     */
    void sortByAlphabetic(List<Vpn> vpns) {
        Collections.sort(vpns, (left, right) -> left.getName().compareToIgnoreCase(right.getName()));
    }

    public abstract void setData(List<Vpn> vpns);

}
