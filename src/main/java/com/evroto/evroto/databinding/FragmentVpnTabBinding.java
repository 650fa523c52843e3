/*
 * Binds the fragment_vpn_tab layout, whose root is itself the RecyclerView list, so no child
 * lookup is needed. bind only null-checks and casts the root. It then stores that one object in
 * both rootView and recyclerVpnList.
 */
package com.evroto.evroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evroto.evroto.R;

import java.util.Objects;

public final class FragmentVpnTabBinding implements ViewBinding {
    private final RecyclerView rootView;

    public final RecyclerView recyclerVpnList;

    private FragmentVpnTabBinding(RecyclerView rootView, RecyclerView recyclerVpnList) {
        this.rootView = rootView;
        this.recyclerVpnList = recyclerVpnList;
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static FragmentVpnTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVpnTabBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to addView, so the parent only supplies layout params. parent may
        // be null only when attachToParent is false.
        View view = inflater.inflate(R.layout.fragment_vpn_tab, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentVpnTabBinding bind(@NonNull View root) {
        Objects.requireNonNull(root, "rootView");
        // A root that is not a RecyclerView fails here with ClassCastException, not with the
        // missing-view exception the other bindings throw.
        RecyclerView list = (RecyclerView) root;
        return new FragmentVpnTabBinding(list, list);
    }
}
