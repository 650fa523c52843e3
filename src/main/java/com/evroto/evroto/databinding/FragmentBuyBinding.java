/*
 * Wraps the inflated fragment_buy layout so callers reach its LinearLayout root and its subscribe
 * Button through typed fields instead of repeated id lookups. Both inflate overloads funnel into
 * bind. bind does the single lookup and fails fast with a NullPointerException naming the missing
 * id. getRoot then hands back the same root that bind was given.
 */
package com.evroto.evroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evroto.evroto.R;

public final class FragmentBuyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnSubscribe;

    private FragmentBuyBinding(LinearLayout rootView, Button btnSubscribe) {
        this.rootView = rootView;
        this.btnSubscribe = btnSubscribe;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentBuyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets attach=false, so the parent only supplies layout params, and the view is
     * added by hand afterwards. This means parent must be non-null whenever attachToParent is
     * true.
     */
    public static FragmentBuyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_buy, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentBuyBinding bind(View root) {
        Button btnSubscribe = ViewBindings.findChildViewById(root, R.id.btn_subscribe);
        if (btnSubscribe == null) {
            // getResourceName turns the numeric id into its resource name, so the error text names
            // the missing entry rather than an integer.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_subscribe));
        }
        return new FragmentBuyBinding((LinearLayout) root, btnSubscribe);
    }
}
