/*
 * Shows one VPN entry as a row with its name, a flag image and a favorite star. Clicks on the row
 * and on the star send the current adapter position to the two listeners passed in. bind refills
 * the views from a Vpn each time the row is reused.
 */
package com.evroto.evroto.widgets.adapters.selectcountry.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroto.evroto.R;
import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.listeners.Consumer;

public final class VpnViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_country_flag) protected ImageView imgCountryFlag;
    @BindView(R.id.tv_country_name) protected TextView tvCountryName;
    @BindView(R.id.img_vpn_favorite) protected ImageView imgIsFavorite;

    public VpnViewHolder(ViewGroup parent, Consumer<Integer> itemClickListener, Consumer<Integer> favoriteClickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vpn, parent, false));
        ButterKnife.bind(this, itemView);
        imgIsFavorite.setOnClickListener(view -> {
            int adapterPosition = getAdapterPosition();
            // getAdapterPosition gives NO_POSITION when the row was removed or the adapter data
            // changed before the layout was redone, and such clicks are dropped.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                favoriteClickListener.apply(adapterPosition);
            }
        });

        itemView.setOnClickListener(v -> {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                itemClickListener.apply(adapterPosition);
            }
        });
    }

    public void bind(Vpn vpn) {
        // A null name clears whatever text the recycled view showed last.
        if (vpn.getName() != null) {
            tvCountryName.setText(vpn.getName());
        } else {
            tvCountryName.setText("");
        }
        imgIsFavorite.setImageResource(vpn.isFavorite() ? R.drawable.ic_star_filled : R.drawable.ic_star_empty);
        Context context = itemView.getContext();
        // The flag value is used as a drawable name in this package; getIdentifier returns 0 when
        // no such drawable exists.
        int resource = context.getResources()
                .getIdentifier(vpn.getFlag(), "drawable", context.getPackageName());
        imgCountryFlag.setImageResource(resource);
    }
}
