/*
 * Shared sign-in flow for the auth fragments. initViews creates the progress dialog and the view
 * model; signIn then observes the view model's result and either picks a VPN account and opens
 * MainActivity, shows an error, or swaps in BuyFragment when the account has no subscription.
 * onResume closes the loop with BuyFragment, which sets a buying flag before opening a purchase
 * link, so the stored credentials are used to sign in again when the user returns. initViews must
 * run before signIn or the onResume retry, because both use viewModel and dialogProgress.
 */
package com.evroto.evroto.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.collect.FluentIterable;
import com.evroto.evroto.AppUtils;
import com.evroto.evroto.R;
import com.evroto.evroto.REST.items.File;
import com.evroto.evroto.SharedHelper;
import com.evroto.evroto.repository.NosubException;
import com.evroto.evroto.repository.entity.AuthData;
import com.evroto.evroto.repository.entity.Resource;
import com.evroto.evroto.ui.MainViewModel;
import com.evroto.evroto.ui.acitivity.MainActivity;
import com.evroto.evroto.ui.dialog.DialogFactory;

import java.util.List;

public class BaseAuthFragment extends Fragment {
    protected AppCompatActivity context;
    protected MainViewModel viewModel;
    protected MaterialDialog dialogProgress;

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be an AppCompatActivity; goToMainActivity relies on it to
        // finish the host.
        this.context = (AppCompatActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        this.context = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before signing in, so a later resume does not repeat the retry. A
        // null preferred user means the account is chosen by the normal rules in signIn.
        if (SharedHelper.isBuying()) {
            SharedHelper.setIsBuying(false);
            signIn(SharedHelper.getLastUserName(), SharedHelper.getLastUserPass(), null);
        }
    }

    protected void initViews() {
        dialogProgress = new MaterialDialog.Builder(context)
                .title(R.string.loading)
                .content(R.string.please_wait)
                .progress(true, 0).build();
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
    }

    protected void signIn(String login, String password, String preferredUser) {
        // When offline, only a toast is shown: nothing is observed and no progress appears.
        if (!AppUtils.isNetworkConnected(context)) {
            Toast.makeText(context, R.string.check_your_internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        // show progress
        viewModel.signIn(login, password).observe(getViewLifecycleOwner(), resource -> {

            if (resource == null) {
                return;
            }

            // Any state other than Loading ends the spinner, so both success and error dismiss it
            // before they are handled.
            if (resource instanceof Resource.Loading) {
                dialogProgress.show();
            } else {
                dialogProgress.dismiss();
            }

            if (resource instanceof Resource.Success) {
                AuthData res = ((Resource.Success<AuthData>) resource).getValue();
                if (res.getSuccess()) {
                    List<File> files = res.getFiles();
                    // users keeps the order of files, so an index into users is also an index into
                    // files.
                    List<String> users = FluentIterable.from(files).transform(File::getUser).toList();

                    // A matching preferred user wins. With several accounts the user picks from a
                    // dialog that can't be cancelled and starts with nothing selected; with one
                    // account it is used directly. Example: users [a, b] with preferredUser b
                    // picks files[1].
                    if (!TextUtils.isEmpty(preferredUser) && users.contains(preferredUser)) {
                        initUserWith(files.get(users.indexOf(preferredUser)));
                    } else if (files.size() > 1) {
                        DialogFactory.showSelectLoginDialog(context, users, -1, false, (index) -> {
                            initUserWith(files.get(index));
                        });
                    } else {
                        initUserWith(files.get(0));
                    }
                } else {
                    Toast.makeText(context, R.string.check_credentials, Toast.LENGTH_LONG).show();
                }
            } else if (resource instanceof Resource.Error) {
                Exception cause = ((Resource.Error) resource).getCause();
                // NosubException means there is no subscription, so the purchase screen replaces
                // the current fragment in fragmentLayout.
                if (cause instanceof NosubException) {
                    getFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .replace(R.id.fragmentLayout, new BuyFragment(), "buyFragment")
                            .commit();
                } else {
                    Toast.makeText(context, cause.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        });

    }


    private void initUserWith(File file) {
        // Passes the chosen account's credentials to the view model before this screen is left.
        viewModel.onVpnUser(file.getUser(), file.getPass());
        goToMainActivity();
    }


    protected void goToMainActivity() {
        startActivity(new Intent(context, MainActivity.class));
        // Finishing the host removes the auth screen, so Back from MainActivity does not return to
        // it.
        context.finish();
    }

}
