/*
 * Holds typed references into item_double_vpn: an expand ImageView, a nested RecyclerView and a
 * country-name TextView under a LinearLayout root. Inflation goes through bind, which resolves the
 * three children in that order. It throws a NullPointerException naming the first absent id, so
 * every field of a returned binding is non-null.
 */
package com.evroto.evroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evroto.evroto.R;

public final class ItemDoubleVpnBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView actionExpand;
    public final RecyclerView recyclerDoubleVpn;
    public final TextView tvCountryName;

    private ItemDoubleVpnBinding(LinearLayout rootView, ImageView actionExpand,
                                 RecyclerView recyclerDoubleVpn, TextView tvCountryName) {
        this.rootView = rootView;
        this.actionExpand = actionExpand;
        this.recyclerDoubleVpn = recyclerDoubleVpn;
        this.tvCountryName = tvCountryName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDoubleVpnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the view unattached and only then adds it to parent if requested; parent must be
     * non-null in that case.
     */
    public static ItemDoubleVpnBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_double_vpn, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemDoubleVpnBinding bind(@NonNull View root) {
        // id is reassigned before each lookup so missingView reports exactly the child that
        // failed. For example, a layout lacking recycler_double_vpn gets past action_expand and
        // stops there with that name.
        int id = R.id.action_expand;
        ImageView actionExpand = ViewBindings.findChildViewById(root, id);
        if (actionExpand == null) {
            throw missingView(root, id);
        }
        id = R.id.recycler_double_vpn;
        RecyclerView recyclerDoubleVpn = ViewBindings.findChildViewById(root, id);
        if (recyclerDoubleVpn == null) {
            throw missingView(root, id);
        }
        id = R.id.tv_country_name;
        TextView tvCountryName = ViewBindings.findChildViewById(root, id);
        if (tvCountryName == null) {
            throw missingView(root, id);
        }
        // The root cast assumes a LinearLayout at the top of item_double_vpn; any other type
        // throws ClassCastException.
        return new ItemDoubleVpnBinding((LinearLayout) root, actionExpand, recyclerDoubleVpn, tvCountryName);
    }

    /**
     * Returns the exception for the caller to throw, using getResourceName so the message shows
     * the id's name.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }
}
