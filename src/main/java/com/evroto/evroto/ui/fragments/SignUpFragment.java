/*
 * Sign-up form that sends the e-mail and password to the view model and follows the Resource
 * LiveData it returns. It shows a progress dialog while loading and a toast with the error message
 * on failure. On success it shows a toast for a known refusal reason, or otherwise hands on to the
 * base class's signIn. Its sign-in button pops the back stack, returning to the form that pushed
 * it.
 */
package com.evroto.evroto.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evroto.evroto.R;
import com.evroto.evroto.REST.items.Reg;
import com.evroto.evroto.REST.items.RegResponse;
import com.evroto.evroto.databinding.FragmentSignupBinding;
import com.evroto.evroto.repository.entity.Resource;

public class SignUpFragment extends BaseAuthFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSignupBinding binding = FragmentSignupBinding.inflate(inflater, container, false);
        initViews();
        binding.btSignUp.setOnClickListener(v -> signUp(binding.etEmail.getText().toString(),
                binding.etPassword.getText().toString()));
        binding.btnSignin.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        return binding.getRoot();
    }

    /**
     * A refused sign-up carries its reason; an accepted one signs in with the same e-mail and
     * password.
     */
    private void signUp(String email, String pass) {
        // Each click calls signUp again and adds an observer tied to the view's lifecycle, so
        // these observers are removed along with the view.
        viewModel.signUp(email, pass).observe(getViewLifecycleOwner(), resource -> {
            if (resource instanceof Resource.Loading) {
                dialogProgress.show();
                return;
            }
            // Every non-loading state closes the dialog first, so neither an error nor a result
            // leaves it showing.
            dialogProgress.dismiss();
            if (resource instanceof Resource.Error) {
                Toast.makeText(context, ((Resource.Error) resource).getCause().getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            // Anything that is neither Loading nor Error is taken to be a Success; the generic
            // cast is unchecked.
            RegResponse response = ((Resource.Success<RegResponse>) resource).getValue();
            String reason = response.getReg().getReason();
            // Putting the constant first means a null reason falls through to signIn instead of
            // throwing.
            if (Reg.FORBIDDEN_SYMBOLS.equals(reason)) {
                Toast.makeText(context, R.string.forbidden_symbols, Toast.LENGTH_LONG).show();
            } else if (Reg.EMAIL_EXIST.equals(reason)) {
                Toast.makeText(context, R.string.email_exist, Toast.LENGTH_LONG).show();
            } else {
                // freevpn from the reply becomes signIn's third argument, where SignInFragment
                // passes null.
                signIn(email, pass, response.getFreevpn());
            }
        });
    }
}
