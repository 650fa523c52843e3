/*
 * Shows and edits the signed-in user's VPN settings: the protocol type spinner, the choice of
 * login, the subscription expiry date, extending or buying a subscription, and logging out. The
 * view model's user-data LiveData drives the screen, and each non-null emission stores the data
 * and rebuilds every view. Changing the spinner or the login while a VPN is active first asks the
 * user to disconnect. Disconnect and sign-out requests go out as local broadcasts with the action
 * "settings" and an int "status" extra. A purchase sets a shared flag before opening the payment
 * link, so that the next onResume refreshes the config at once rather than after a one-second
 * delay.
 */
package com.evroto.evroto.ui.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.collect.FluentIterable;
import com.evroto.evroto.AppUtils;
import com.evroto.evroto.R;
import com.evroto.evroto.REST.items.BuyResponse;
import com.evroto.evroto.REST.items.File;
import com.evroto.evroto.SharedHelper;
import com.evroto.evroto.repository.entity.Resource;
import com.evroto.evroto.repository.entity.VpnUserData;
import com.evroto.evroto.ui.MainViewModel;
import com.evroto.evroto.ui.dialog.DialogFactory;

import de.blinkt.openvpn.core.VpnStatus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SettingsActivity extends BaseActivity {

    public static final String TAG = "SettingsActivity";

    /**
     * Used only in initCurrentLogin to render the expiry as day.month.year in the device locale.
     */
    DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btn_back)
    View btnBack;

    @BindView(R.id.btn_exit)
    View btnExit;

    @BindView(R.id.spinner)
    Spinner vpnTypesSpinner;

    @BindView(R.id.loginLayout)
    ViewGroup loginLayout;

    @BindView(R.id.tv_login)
    TextView tvLogin;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_select_login)
    TextView tvSelectLogin;

    @BindView(R.id.btn_extend)
    View btnExtendSubscription;

    @BindView(R.id.btn_subscribe)
    View btnSubscribe;

    MainViewModel viewModel;

    VpnUserData vpnUserData;

    /**
     * Spinner position of the type last applied; a declined disconnect dialog moves the spinner
     * back here.
     */
    private int currentVpnTypeIndex = 0;

    /**
     * When false, the next onItemSelected call comes from a setSelection made in code; that call
     * is swallowed and resets this to true.
     */
    private boolean isVpnTypeUserActed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        ButterKnife.bind(this);
        initToolbar();
        initViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the payment page: clearing the flag first means only this one resume gets
        // the immediate refresh, and later resumes take the delayed path.
        if (SharedHelper.isBuying()) {
            SharedHelper.setIsBuying(false);
            updateConfig();
        } else {
            // Otherwise the refresh waits 1000 ms, and the network is checked only when the delay
            // ends, not when it is scheduled.
            new Handler().postDelayed(() -> {
                if (AppUtils.isNetworkConnected(SettingsActivity.this))
                    viewModel.update();
            }, 1000);
        }

    }

    private void initToolbar() {

        setSupportActionBar(toolbar);

        btnBack.setOnClickListener(v -> onBackPressed());
        btnExit.setOnClickListener(view -> showLogOutDialog());
    }

    private void initViews() {

        setVpnsAdapter();

        initCurrentLogin();

        initLoginSelection();

        btnExtendSubscription.setOnClickListener(v -> extendSubscription());

        btnSubscribe.setOnClickListener(v -> buySubscription());
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // Null emissions are ignored; each non-null one sets a new adapter and new listeners, so
        // the spinner position is worked out again from the stored preferences every time the data
        // changes.
        viewModel.getVpnUserData().observe(this, vpnUserData -> {
            if (vpnUserData == null) return;
            this.vpnUserData = vpnUserData;
            initViews();
        });
    }

    private AdapterView.OnItemSelectedListener vpnSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            // Skip the selection made programmatically
            if (!isVpnTypeUserActed) {
                isVpnTypeUserActed = true;
                return;
            }

            // With no active VPN the new type applies at once. With a VPN active, confirming
            // disconnects and then applies. Declining flags the next selection as programmatic and
            // moves the spinner back, so the revert is not sent to the view model.
            if (!VpnStatus.isVPNActive()) {
                updateWithNewVpnType(adapterView, position);
            } else {
                DialogFactory.showAskDisconnectDialog(
                        SettingsActivity.this,
                        () -> {
                            disconnectService();
                            updateWithNewVpnType(adapterView, position);
                        },
                        () -> {
                            isVpnTypeUserActed = false;
                            adapterView.setSelection(currentVpnTypeIndex);
                        });
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    private void updateWithNewVpnType(AdapterView<?> adapterView, int position) {
        // The index is recorded before the item is read, so it changes even when the item is null
        // and nothing is sent.
        currentVpnTypeIndex = position;
        String type = (String) adapterView.getAdapter().getItem(position);
        if (type == null) return;

        // Both flags come from substrings of the label: a label containing "UDP" but not "HTTPS"
        // sends (true, false), and a label containing neither sends (false, false).
        viewModel.onUseUdpAndHttps(type.contains("UDP"), type.contains("HTTPS"));
    }

    private void setVpnsAdapter() {
        List<String> types = getVpnTypes();
        vpnTypesSpinner.setAdapter(getVpnsAdapter(types));
        // The listener is attached before the flag is cleared and the selection set, so the
        // spinner's programmatic pick is swallowed instead of calling onUseUdpAndHttps.
        vpnTypesSpinner.setOnItemSelectedListener(vpnSelectedListener);

        currentVpnTypeIndex = getSpinnerSelectedIndex(types);
        isVpnTypeUserActed = false;
        vpnTypesSpinner.setSelection(currentVpnTypeIndex);
    }

    private List<String> getVpnTypes() {
        // hasSsl chooses between the two resource arrays; without UDP support, every entry
        // containing "UDP" is then filtered out, so the spinner never offers a type the account
        // lacks.
        final int typesArrayRes = vpnUserData.getHasSsl() ? R.array.type_array : R.array.type_array_no_ssl;
        List<String> types = Arrays.asList(getResources().getStringArray(typesArrayRes));
        if (!vpnUserData.getHasUdp())
            types = FluentIterable.from(types)
                    .filter(s -> s != null && !s.contains("UDP"))
                    .toList();
        return types;
    }

    /**
     * Starts at 0. The HTTPS check runs after the UDP check, so when both preferences are on and
     * both entries exist, HTTPS wins: for [plain, x-UDP, x-HTTPS] the result is 2. A missing match
     * leaves the earlier value.
     */
    private int getSpinnerSelectedIndex(List<String> types) {
        int index = 0;
        if (SharedHelper.isUseUDP() && vpnUserData.getHasUdp()) {
            String udpType = FluentIterable.from(types)
                    .firstMatch(s -> s != null && s.contains("UDP"))
                    .orNull();
            if (udpType != null)
                index = types.indexOf(udpType);
        }
        if (SharedHelper.isUseHTTPSImitation() && vpnUserData.getHasSsl()) {
            String httpsType = FluentIterable.from(types)
                    .firstMatch(s -> s != null && s.contains("HTTPS"))
                    .orNull();
            if (httpsType != null)
                index = types.indexOf(httpsType);
        }
        return index;
    }

    private void initCurrentLogin() {
        File file = vpnUserData.getFile();

        // The login name row appears only when the account has more than one file; the expiry date
        // always shows.
        if (vpnUserData.getAvailableFiles().size() > 1) {
            tvLogin.setText(file.getUser());
            loginLayout.setVisibility(View.VISIBLE);
        } else
            loginLayout.setVisibility(View.GONE);

        // getExp is in seconds, and multiplying by 1000L keeps the product in long arithmetic:
        // 86400 becomes 86,400,000 ms.
        long timestamp = file.getExp() * 1000L;
        tvDate.setText(dateFormat.format(new Date(timestamp)));
    }

    private void initLoginSelection() {

        // Uses the same more-than-one-file rule as initCurrentLogin, so the name row and the
        // change-login control show together.
        boolean isVisible = vpnUserData.getAvailableFiles().size() > 1;
        tvSelectLogin.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if (isVisible) {
            tvSelectLogin.setOnClickListener(view -> {
                if (!VpnStatus.isVPNActive())
                    openSelectLoginDialog();
                else {
                    // Confirming opens the dialog, which sends its own disconnect; the null
                    // decline action means declining just closes the dialog.
                    DialogFactory.showAskDisconnectDialog(
                            SettingsActivity.this,
                            this::openSelectLoginDialog,
                            null);
                }
            });
        }
    }

    private void openSelectLoginDialog() {

        // Sends the disconnect broadcast every time, even when no VPN is active.
        disconnectService();

        File currentFile = vpnUserData.getFile();
        List<File> files = vpnUserData.getAvailableFiles();

        // Preselects the current file by equals-based lookup; a file not in the list gives -1.
        int selectedIndex = files.indexOf(currentFile);
        DialogFactory.showSelectLoginDialog(
                SettingsActivity.this,
                FluentIterable.from(files).transform(File::getUser).toList(),
                selectedIndex,
                true,
                (position) -> {
                    File selectedFile = files.get(position);
                    // Only the chosen file's user and password reach the view model; the screen is
                    // rebuilt when the resulting user data is emitted.
                    viewModel.onVpnUser(selectedFile.getUser(), selectedFile.getPass());
                });
    }

    private void extendSubscription() {
        // Each click creates a new dialog and a new observer on the LiveData that the view model
        // returns. Loading shows the dialog and any other state dismisses it. Success sets the
        // buying flag before opening the link, so onResume can detect the return, and Error shows
        // the cause's message as a long toast.
        MaterialDialog dialog = DialogFactory.getProgressDialog(this, R.string.loading, R.string.please_wait);

        viewModel.extendSubscription()
                .observe(this, resource -> {
                    if (resource instanceof Resource.Loading)
                        dialog.show();
                    else
                        dialog.dismiss();
                    if (resource instanceof Resource.Success) {
                        SharedHelper.setIsBuying(true);
                        openUrl(((BuyResponse) ((Resource.Success) resource).getValue()).getLink());
                    } else if (resource instanceof Resource.Error)
                        Toast.makeText(this, ((Resource.Error) resource).getCause().getMessage(), Toast.LENGTH_LONG).show();
                });
    }

    private void buySubscription() {
        // Same state handling as extendSubscription, but the LiveData comes from buySubscription.
        MaterialDialog dialog = DialogFactory.getProgressDialog(this, R.string.loading, R.string.please_wait);

        viewModel.buySubscription()
                .observe(this, resource -> {
                    if (resource instanceof Resource.Loading)
                        dialog.show();
                    else
                        dialog.dismiss();
                    if (resource instanceof Resource.Success) {
                        SharedHelper.setIsBuying(true);
                        openUrl(((BuyResponse) ((Resource.Success) resource).getValue()).getLink());
                    } else if (resource instanceof Resource.Error)
                        Toast.makeText(this, ((Resource.Error) resource).getCause().getMessage(), Toast.LENGTH_LONG).show();
                });
    }

    private ArrayAdapter<String> getVpnsAdapter(List<String> vpns) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, vpns);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        return arrayAdapter;
    }

    private void showLogOutDialog() {
        // The wording is chosen from the VPN state when the dialog opens; on confirm the state is
        // checked again before disconnecting.
        String msg = VpnStatus.isVPNActive() ? getString(R.string.you_sure_you_want_to_exit_and_stop_vpn) : getString(R.string.you_sure_you_want_to_exit);
        new MaterialDialog.Builder(this)
                .title(R.string.exit)
                .content(msg)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive((dialog, which) -> {
                    if (VpnStatus.isVPNActive())
                        disconnectService();

                    // Signs out, broadcasts status 1, and then finishAffinity closes this activity
                    // and every activity below it in the task.
                    viewModel.signOut();

                    goToLoginActivity();
                    finish();
                    finishAffinity();
                })
                .show();
    }

    private void updateConfig() {
        // Offline, nothing is refreshed and the buying flag stays cleared.
        if (!AppUtils.isNetworkConnected(this)) return;

        viewModel.update();
    }

    private void goToLoginActivity() {
        // Status 1: finish the app and return to login
        LocalBroadcastManager.getInstance(this).sendBroadcast(getIntentWithStatus(1));
    }

    private void disconnectService() {
        // Status 0: disconnect the VPN service
        LocalBroadcastManager.getInstance(this).sendBroadcast(getIntentWithStatus(0));
    }

    private Intent getIntentWithStatus(int status) {
        // Receivers of the "settings" action tell the requests apart by the "status" extra: 0
        // disconnects the VPN and 1 returns to login.
        Intent intent = new Intent("settings");
        intent.putExtra("status", status);
        return intent;
    }
}
