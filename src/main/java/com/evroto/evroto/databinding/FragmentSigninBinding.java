/*
 * Gives typed access to the fragment_signin layout: a sign-in Button, a LinearLayout used as the
 * sign-up control, and the username and password EditTexts, all under a LinearLayout root. Both
 * inflate overloads end in bind. bind looks up each child in a fixed order and throws on the first
 * one absent, so a partly built binding is never returned.
 */
package com.evroto.evroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evroto.evroto.R;

public final class FragmentSigninBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btSignIn;
    public final LinearLayout btnSignup;
    public final EditText etPassword;
    public final EditText etUsername;

    private FragmentSigninBinding(LinearLayout rootView, Button btSignIn, LinearLayout btnSignup,
                                  EditText etPassword, EditText etUsername) {
        this.rootView = rootView;
        this.btSignIn = btSignIn;
        this.btnSignup = btnSignup;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes attach=false to the inflater so the parent only supplies layout params, then adds the
     * view manually when asked. A null parent with attachToParent true would fail at addView.
     */
    public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_signin, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentSigninBinding bind(@NonNull View root) {
        // One id variable is reused for every lookup, so the throw always reports the id that just
        // failed. For example, if et_password is absent, bt_sign_in and btn_signup succeed and the
        // exception names et_password.
        int id = R.id.bt_sign_in;
        Button btSignIn = ViewBindings.findChildViewById(root, id);
        if (btSignIn == null) {
            throw missingView(root, id);
        }
        id = R.id.btn_signup;
        LinearLayout btnSignup = ViewBindings.findChildViewById(root, id);
        if (btnSignup == null) {
            throw missingView(root, id);
        }
        id = R.id.et_password;
        EditText etPassword = ViewBindings.findChildViewById(root, id);
        if (etPassword == null) {
            throw missingView(root, id);
        }
        id = R.id.et_username;
        EditText etUsername = ViewBindings.findChildViewById(root, id);
        if (etUsername == null) {
            throw missingView(root, id);
        }
        // The cast expects the layout's root to be a LinearLayout; any other root type gives
        // ClassCastException here.
        return new FragmentSigninBinding((LinearLayout) root, btSignIn, btnSignup, etPassword, etUsername);
    }

    /**
     * Returns rather than throws the exception, so each call site's own throw statement ends the
     * path at the null check.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }
}
