/*
 * Binds log_window, whose FrameLayout root is also the container field, so no child lookup
 * happens. bind null-checks and casts the given view and stores it twice, so getRoot and container
 * return one object.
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

public final class LogWindowBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout container;

    private LogWindowBinding(FrameLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LogWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params only. addView attaches the view afterwards and needs a
     * non-null parent in that case.
     */
    public static LogWindowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        View view = inflater.inflate(R.layout.log_window, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LogWindowBinding bind(@NonNull View root) {
        Objects.requireNonNull(root, "rootView");
        // A root of any other type fails here with ClassCastException.
        FrameLayout container = (FrameLayout) root;
        return new LogWindowBinding(container, container);
    }
}
