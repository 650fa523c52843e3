/*
 * Shows a flat list of VPN rows. setData sorts the entries by name and copies them into data, and
 * holders report clicks by adapter position. The constructor wraps the caller's Vpn consumers into
 * position consumers that look up data at click time, so they always read the current list.
 */
package com.evroto.evroto.widgets.adapters.selectcountry;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.listeners.Consumer;
import com.evroto.evroto.widgets.adapters.selectcountry.viewholders.VpnViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VpnAdapter extends BaseVpnAdapter<VpnViewHolder> {

    protected List<Vpn> data  = new ArrayList<>();

    private Consumer<Integer> itemClickListener;
    private Consumer<Integer> favoriteClickListener;


    public VpnAdapter(Consumer<Vpn> itemClickConsumer, Consumer<Vpn> favoriteClickConsumer) {
        this.itemClickListener = getOnClickListener(itemClickConsumer);
        this.favoriteClickListener = getOnFavoriteClickListener(favoriteClickConsumer);
    }

    private Consumer<Integer> getOnClickListener(Consumer<Vpn> itemClickConsumer) {
        return position -> {
            Vpn vpn = data.get(position);
            itemClickConsumer.apply(vpn);
        };
    }

    /**
     * Toggles the entry's favorite flag before calling the consumer, so the consumer receives the
     * new state.
     */
    private Consumer<Integer> getOnFavoriteClickListener(Consumer<Vpn> favoriteClickConsumer) {
        return position -> {
            Vpn vpn = data.get(position);
            vpn.setFavorite(!vpn.isFavorite());
            favoriteClickConsumer.apply(vpn);
        };
    }

    @Override
    public VpnViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new VpnViewHolder(parent, itemClickListener, favoriteClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VpnViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A position outside data throws IndexOutOfBoundsException; all rows are rebound afterwards.
     */
    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<Vpn> vpns) {
        // The passed list itself is reordered before it is copied.
        sortByAlphabetic(vpns);
        data.clear();
        data.addAll(vpns);
        notifyDataSetChanged();
    }
}
