/*
 * Binds the launchvpn layout, which exposes no child views, so the binding carries only the
 * FrameLayout root. bind null-checks and casts the view it receives, and getRoot returns that same
 * object.
 */
package com.evroto.evroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evroto.evroto.R;

import java.util.Objects;

public final class LaunchvpnBinding implements ViewBinding {
    private final FrameLayout rootView;

    private LaunchvpnBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LaunchvpnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LaunchvpnBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // The parent supplies layout params only. addView attaches the view afterwards, which
        // requires parent to be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.launchvpn, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LaunchvpnBinding bind(@NonNull View root) {
        // A null root fails here with a message naming rootView, before the cast can run.
        Objects.requireNonNull(root, "rootView");
        return new LaunchvpnBinding((FrameLayout) root);
    }
}
