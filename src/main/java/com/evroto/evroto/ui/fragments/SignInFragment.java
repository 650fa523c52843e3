/*
 * Sign-in form. On click it reads the two text fields and passes them to the base class's signIn
 * with a null third argument. The other button swaps in the sign-up form and adds it to the back
 * stack, so that form's sign-in button can pop back here.
 */
package com.evroto.evroto.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evroto.evroto.R;
import com.evroto.evroto.databinding.FragmentSigninBinding;

public class SignInFragment extends BaseAuthFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSigninBinding binding = FragmentSigninBinding.inflate(inflater, container, false);
        initViews();
        binding.btSignIn.setOnClickListener(v -> signIn(binding.etUsername.getText().toString(),
                binding.etPassword.getText().toString(), null));
        binding.btnSignup.setOnClickListener(v -> getParentFragmentManager().beginTransaction()
                .replace(R.id.fragmentLayout, new SignUpFragment())
                .addToBackStack(null)
                .commit());
        return binding.getRoot();
    }
}
