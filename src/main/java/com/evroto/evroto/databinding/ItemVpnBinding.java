/*
 * Binds item_vpn, exposing country-flag and favorite ImageViews and a country-name TextView
 * beneath a LinearLayout root. Both inflate paths end in bind, which looks up img_country_flag,
 * img_vpn_favorite and tv_country_name in that order. It aborts on the first one not found, so no
 * binding with a null field is built.
 */
package com.evroto.evroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evroto.evroto.R;

public final class ItemVpnBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView imgCountryFlag;
    public final ImageView imgVpnFavorite;
    public final TextView tvCountryName;

    private ItemVpnBinding(LinearLayout rootView, ImageView imgCountryFlag,
                           ImageView imgVpnFavorite, TextView tvCountryName) {
        this.rootView = rootView;
        this.imgCountryFlag = imgCountryFlag;
        this.imgVpnFavorite = imgVpnFavorite;
        this.tvCountryName = tvCountryName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemVpnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The attach flag is always false on inflate, so the parent gives layout params only. The
     * explicit addView then needs a non-null parent.
     */
    public static ItemVpnBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                         boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_vpn, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemVpnBinding bind(@NonNull View root) {
        // A single id variable feeds both the lookup and the error, so the message always matches
        // the lookup that failed.
        int id = R.id.img_country_flag;
        ImageView imgCountryFlag = ViewBindings.findChildViewById(root, id);
        if (imgCountryFlag == null) {
            throw missingView(root, id);
        }
        id = R.id.img_vpn_favorite;
        ImageView imgVpnFavorite = ViewBindings.findChildViewById(root, id);
        if (imgVpnFavorite == null) {
            throw missingView(root, id);
        }
        id = R.id.tv_country_name;
        TextView tvCountryName = ViewBindings.findChildViewById(root, id);
        if (tvCountryName == null) {
            throw missingView(root, id);
        }
        // The LinearLayout cast rejects any other root type with ClassCastException.
        return new ItemVpnBinding((LinearLayout) root, imgCountryFlag, imgVpnFavorite, tvCountryName);
    }

    /**
     * Turns the int id into its resource name for the NullPointerException text.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }
}
