/*
 * Shows one VPN group as a row with a title, an expand arrow and a nested list of the group's
 * entries. Each holder makes its own VpnAdapter once, in the constructor, and refills it on each
 * expanded bind. Clicking the row sends its adapter position to the expand listener, and clicks on
 * nested entries go through the inner adapter to the item and favorite consumers.
 */
package com.evroto.evroto.widgets.adapters.selectcountry.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroto.evroto.R;
import com.evroto.evroto.REST.items.DoubleVpn;
import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.listeners.Consumer;
import com.evroto.evroto.widgets.adapters.selectcountry.VpnAdapter;

public final class DoubleVpnViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.recycler_double_vpn) protected RecyclerView recycler;

    @BindView(R.id.tv_country_name) protected TextView title;

    @BindView(R.id.action_expand) protected ImageView actionExpand;

    private final VpnAdapter adapter;

    public DoubleVpnViewHolder(ViewGroup parent, Consumer<Vpn> itemClickListener, Consumer<Vpn> favoriteClickListener, Consumer<Integer> expandClickListener) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_double_vpn, parent, false));
        // Fills the annotated fields, so it must run before recycler is used below.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(view -> expandClickListener.apply(getAdapterPosition()));
        adapter = new VpnAdapter(itemClickListener, favoriteClickListener);
        recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // The nested list does not scroll on its own, so scrolling stays with the outer list.
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);
    }

    public void bind(DoubleVpn doubleVpn, boolean isItemExpanded) {
        title.setText(doubleVpn.getTitle());
        actionExpand.setRotation(isItemExpanded ? 180F : 0);
        recycler.setVisibility(isItemExpanded ? View.VISIBLE : View.GONE);
        // A collapsed row is hidden and keeps its old entries until the next expanded bind
        // replaces them.
        if (isItemExpanded) {
            adapter.setData(doubleVpn.getVpns());
        }
    }
}
