/*
 * A subclass supplies only the list, through getVpnList, and may swap in a different adapter. The
 * base class observes the activity-scoped MainViewModel, so every tab reads the same data.
 * Favourites are stored in preferences by server name. refresh recomputes each listed Vpn's
 * favourite flag from that stored set and then hands the list to the adapter.
 */
package com.evroto.evroto.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.SharedHelper;
import com.evroto.evroto.databinding.FragmentVpnTabBinding;
import com.evroto.evroto.repository.entity.VpnUserData;
import com.evroto.evroto.ui.MainViewModel;
import com.evroto.evroto.widgets.adapters.selectcountry.BaseVpnAdapter;
import com.evroto.evroto.widgets.adapters.selectcountry.VpnAdapter;

import java.util.List;
import java.util.Set;

/**
 * A list of servers in the locations screen. Picking one makes it the chosen server; the star
 * adds it to or removes it from the favourites.
 */
public abstract class VpnCountryFragment extends Fragment {

    /**
     * Null until the observer's first non-null value. refresh calls getVpnList, and subclasses
     * read this field there, so refresh is only called once it is set.
     */
    protected VpnUserData vpnUserData;

    private BaseVpnAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentVpnTabBinding binding = FragmentVpnTabBinding.inflate(inflater, container, false);
        // Created before the observer is attached, so refresh always finds an adapter.
        adapter = getAdapter();
        binding.recyclerVpnList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerVpnList.setAdapter(adapter);
        // Scoped to the activity, so every fragment on this screen gets the same view model and
        // the same data.
        ViewModelProviders.of(requireActivity()).get(MainViewModel.class).getVpnUserData()
                .observe(getViewLifecycleOwner(), vpnUserData -> {
                    if (vpnUserData == null) return;
                    this.vpnUserData = vpnUserData;
                    refresh();
                });
        return binding.getRoot();
    }

    protected void refresh() {
        // Read afresh on every refresh, so a change stored by another tab appears here the next
        // time this tab refreshes.
        Set<String> favorites = SharedHelper.getFavoriteVpnSet();
        List<Vpn> vpns = getVpnList();
        for (Vpn vpn : vpns) {
            // Sets the flag on the objects getVpnList returned, not on copies.
            vpn.setFavorite(favorites.contains(vpn.getName()));
        }
        adapter.setData(vpns);
    }

    protected abstract List<Vpn> getVpnList();

    protected BaseVpnAdapter getAdapter() {
        return new VpnAdapter(this::onClickVpnItem, this::onClickFavoriteVpn);
    }

    protected void onClickVpnItem(Vpn vpn) {
        SharedHelper.setLastCheckedItem(vpn.getName());
        // Finishing returns to the screen below, which reads the new choice in onResume.
        requireActivity().finish();
    }

    /**
     * The adapter has already flipped the star; every open list, Favorites among them, follows.
     */
    protected void onClickFavoriteVpn(Vpn vpn) {
        // Works on the copy from getFavoriteVpnSet and then stores it, so the set held by the
        // preferences is never changed in place.
        Set<String> favorites = SharedHelper.getFavoriteVpnSet();
        if (vpn.isFavorite()) {
            favorites.add(vpn.getName());
        } else {
            favorites.remove(vpn.getName());
        }
        SharedHelper.setFavoriteVpn(favorites);

        // Reaches only fragments held by the same fragment manager, this one included. Those with
        // no data yet are skipped because refresh needs it.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof VpnCountryFragment && ((VpnCountryFragment) fragment).vpnUserData != null) {
                ((VpnCountryFragment) fragment).refresh();
            }
        }
    }
}
