/*
 * Groups VPN entries by the part of the name before the first hyphen and shows each group as one
 * expandable row. setData builds the groups and the expansion flags. A row's expand click toggles
 * its flag and rebinds that row, while item and favorite clicks pass to the nested list of that
 * group.
 */
package com.evroto.evroto.widgets.adapters.selectcountry;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evroto.evroto.REST.items.DoubleVpn;
import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.listeners.Consumer;
import com.evroto.evroto.widgets.adapters.selectcountry.viewholders.DoubleVpnViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DoubleVpnAdapter extends BaseVpnAdapter<DoubleVpnViewHolder> {

    private List<DoubleVpn> data;
    /**
     * Holds one flag per group row, indexed like data; both lists must stay the same size, or
     * get(position) throws while binding.
     */
    private List<Boolean> isItemExpanded;

    private Consumer<Vpn> itemClickListener;
    private Consumer<Vpn> favoriteClickListener;

    public DoubleVpnAdapter(Consumer<Vpn> itemClickListener, Consumer<Vpn> favoriteClickListener) {
        this.itemClickListener = itemClickListener;
        this.favoriteClickListener = favoriteClickListener;
        this.data = new ArrayList<>();
        this.isItemExpanded = new ArrayList<>();
    }

    @Override
    public DoubleVpnViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new DoubleVpnViewHolder(parent, itemClickListener, favoriteClickListener, position -> {
            // notifyItemChanged reruns bind, so the nested list is shown or hidden.
            isItemExpanded.set(position, !isItemExpanded.get(position));
            notifyItemChanged(position);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull DoubleVpnViewHolder holder, int position) {
        holder.bind(data.get(position), isItemExpanded.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void setData(List<Vpn> allDoubleVpn) {
        Map<String, List<Vpn>> map = new HashMap<>();
        for (Vpn vpn : allDoubleVpn) {
            // Example: the names DE-NL and DE-FR both give the key Double DE; a name with no
            // hyphen keeps its whole name.
            String key = "Double " + vpn.getName().split("-")[0];
            List<Vpn> vpns = map.get(key);
            if (vpns == null) {
                vpns = new ArrayList<>();
                map.put(key, vpns);
            }
            vpns.add(vpn);
        }
        data.clear();
        for (Map.Entry<String, List<Vpn>> entry : map.entrySet()) {
            data.add(new DoubleVpn(entry.getKey(), entry.getValue()));
        }
        // Flags are rebuilt, all collapsed, only when the group count changes; otherwise the
        // earlier flags are kept by position.
        if (data.size() != isItemExpanded.size()) {
            isItemExpanded.clear();
            for (int i = 0; i < data.size(); i++) {
                isItemExpanded.add(false);
            }
        }
        // HashMap order is unspecified, so sorting by the unique titles fixes the row order.
        Collections.sort(data, ((left, right) -> left.getTitle().compareTo(right.getTitle())));
        notifyDataSetChanged();
    }
}
