/*
 * Gives typed access to the fragment_signup layout: a sign-up Button, a LinearLayout acting as the
 * switch to sign-in, and email and password EditTexts, all under a LinearLayout root. Inflation
 * always ends in bind, which checks children in the order bt_sign_up, btn_signin, et_email,
 * et_password. It throws on the first missing one, so a returned binding holds only non-null
 * views.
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

public final class FragmentSignupBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btSignUp;
    public final LinearLayout btnSignin;
    public final EditText etEmail;
    public final EditText etPassword;

    private FragmentSignupBinding(LinearLayout rootView, Button btSignUp, LinearLayout btnSignin,
                                  EditText etEmail, EditText etPassword) {
        this.rootView = rootView;
        this.btSignUp = btSignUp;
        this.btnSignin = btnSignin;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate only for layout params. Attaching is done by addView
     * afterwards, which needs a non-null parent when attachToParent is true.
     */
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_signup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentSignupBinding bind(@NonNull View root) {
        // Checks stop at the first failure. If both et_email and et_password were absent, only
        // et_email would be reported.
        int id = R.id.bt_sign_up;
        Button btSignUp = ViewBindings.findChildViewById(root, id);
        if (btSignUp == null) {
            throw missingView(root, id);
        }
        id = R.id.btn_signin;
        LinearLayout btnSignin = ViewBindings.findChildViewById(root, id);
        if (btnSignin == null) {
            throw missingView(root, id);
        }
        id = R.id.et_email;
        EditText etEmail = ViewBindings.findChildViewById(root, id);
        if (etEmail == null) {
            throw missingView(root, id);
        }
        id = R.id.et_password;
        EditText etPassword = ViewBindings.findChildViewById(root, id);
        if (etPassword == null) {
            throw missingView(root, id);
        }
        return new FragmentSignupBinding((LinearLayout) root, btSignUp, btnSignin, etEmail, etPassword);
    }

    /**
     * Resolves the id to its resource name through the root's Resources, so the message names the
     * layout entry rather than a bare integer.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }
}
