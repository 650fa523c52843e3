/*
 * Gives typed access to the log_fragment layout's ListView and speed TextView under a LinearLayout
 * root. Inflation always ends in bind. bind resolves the list first and the speed view second, and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.evroto.evroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evroto.evroto.R;

public final class LogFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ListView list;
    public final TextView speed;

    private LogFragmentBinding(LinearLayout rootView, ListView list, TextView speed) {
        this.rootView = rootView;
        this.list = list;
        this.speed = speed;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LogFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The view is inflated unattached and added manually when attachToParent is true, so
        // parent must then be non-null.
        View view = inflater.inflate(R.layout.log_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LogFragmentBinding bind(@NonNull View root) {
        // The list is looked up by the platform id android.R.id.list rather than an app id, so the
        // layout must declare it under that platform name.
        int id = android.R.id.list;
        ListView list = ViewBindings.findChildViewById(root, id);
        if (list == null) {
            throw missingView(root, id);
        }
        id = R.id.speed;
        TextView speed = ViewBindings.findChildViewById(root, id);
        if (speed == null) {
            throw missingView(root, id);
        }
        // The cast to LinearLayout fails with ClassCastException for any other root type.
        return new LogFragmentBinding((LinearLayout) root, list, speed);
    }

    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }
}
