/*
 * Binds search_view_layout, whose root is itself the AppCompat SearchView exposed as actionSearch.
 * bind null-checks the view, casts it once and stores it as both rootView and actionSearch.
 * getRoot and actionSearch are therefore the same object.
 */
package com.evroto.evroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.evroto.evroto.R;

import java.util.Objects;

public final class SearchViewLayoutBinding implements ViewBinding {
    private final SearchView rootView;

    public final SearchView actionSearch;

    private SearchViewLayoutBinding(SearchView rootView, SearchView actionSearch) {
        this.rootView = rootView;
        this.actionSearch = actionSearch;
    }

    @NonNull
    @Override
    public SearchView getRoot() {
        return rootView;
    }

    public static SearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the view unattached, so parent only gives layout params, then adds it when
     * attachToParent is true, which needs a non-null parent.
     */
    public static SearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        View view = inflater.inflate(R.layout.search_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SearchViewLayoutBinding bind(@NonNull View root) {
        Objects.requireNonNull(root, "rootView");
        // Only the androidx.appcompat SearchView passes this cast; a platform
        // android.widget.SearchView root would throw ClassCastException.
        SearchView searchView = (SearchView) root;
        return new SearchViewLayoutBinding(searchView, searchView);
    }
}
