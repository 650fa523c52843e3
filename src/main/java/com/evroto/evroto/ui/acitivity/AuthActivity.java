package com.evroto.evroto.ui.acitivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.evroto.evroto.R;
import com.evroto.evroto.ui.MainViewModel;
import com.evroto.evroto.ui.fragments.SignInFragment;

/**
 * The launcher: asks for the privacy policy until it is accepted, then opens the main screen
 * with a cached session, or signs in.
 */
public class AuthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        if (savedInstanceState != null) {
            // A policy dialog restored by the fragment manager has lost its listener.
            PolicyDialog restored = (PolicyDialog) getSupportFragmentManager().findFragmentByTag("policy");
            if (restored != null) restored.setListener(this::start);
            return;
        }

        if (getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("accept_policy", false)) {
            start();
        } else {
            PolicyDialog dialog = new PolicyDialog();
            dialog.setListener(this::start);
            dialog.show(getSupportFragmentManager(), "policy");
        }
    }

    private void start() {
        ViewModelProviders.of(this).get(MainViewModel.class).initWithCache().observe(this, cached -> {
            if (cached) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentLayout, new SignInFragment())
                        .commit();
            }
        });
    }
}
