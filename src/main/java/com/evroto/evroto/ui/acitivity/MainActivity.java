/*
 * Data arrive through MainViewModel's VpnUserData LiveData, are kept in a field, and are drawn by
 * showUserData. onResume also calls showUserData, so a server chosen on another screen shows when
 * the user returns. Connecting builds a VpnProfile from that data, the stored server choice and
 * the UDP and HTTPS-imitation settings. It then registers the profile with ProfileManager and
 * passes its UUID to LaunchVPN. Engine states come back through VpnStatus's listener list, and
 * SettingsActivity reaches this screen by local broadcast. Both registrations are made in onCreate
 * and undone in onDestroy.
 */
package com.evroto.evroto.ui.acitivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroto.evroto.AppUtils;
import com.evroto.evroto.R;
import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.SharedHelper;
import com.evroto.evroto.deBlink.VpnProfile;
import com.evroto.evroto.repository.entity.VpnUserData;
import com.evroto.evroto.ui.MainViewModel;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The main screen: the chosen server and the login's expiry, connect and disconnect, and the way
 * to the locations, settings and log screens.
 */
public class MainActivity extends AppCompatActivity implements VpnStatus.StateListener {

    /**
     * Each bound view is filled by ButterKnife.bind in onCreate and is null before that.
     */
    @BindView(R.id.img_shield)
    ImageView ivShield;

    @BindView(R.id.iv_connect)
    ImageView ivConnect;

    @BindView(R.id.iv_power)
    ImageView ivPower;

    @BindView(R.id.iv_loader)
    ImageView ivLoader;

    @BindView(R.id.tv_vpn_country_name)
    TextView tvVpnCountryName;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rl_choose_vpn_location)
    RelativeLayout rlChooseVpnLocation;

    @BindView(R.id.rl_show_connection)
    RelativeLayout rlShowConnection;

    @BindView(R.id.expiredLayout)
    ViewGroup expiredLayout;

    @BindView(R.id.tv_expired)
    TextView tvExpired;

    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * SimpleDateFormat is not thread-safe. Here it is used only from showUserData, which runs from
     * a LiveData observer or onResume, both on the main thread.
     */
    DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    private MainViewModel viewModel;

    /**
     * Holds the last non-null value from the view model. It is null until the first one arrives,
     * which is why showUserData and toggleConnection check it before use.
     */
    private VpnUserData vpnUserData;

    /**
     * SettingsActivity's "settings" broadcasts: status 0 disconnects, 1 returns to sign-in.
     */
    private final BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the default when the extra is missing, so such an intent matches neither
            // branch and is ignored.
            int status = intent.getIntExtra("status", -1);
            if (status == 0) {
                VPNLaunchHelper.stopOpenVpn();
            } else if (status == 1) {
                // finish removes this screen, so pressing back from the sign-in screen does not
                // return to it.
                startActivity(new Intent(MainActivity.this, AuthActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // bind must follow setContentView because it looks the views up in the inflated layout.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        ivConnect.setOnClickListener(v -> toggleConnection());
        ivPower.setOnClickListener(v -> toggleConnection());
        rlChooseVpnLocation.setOnClickListener(v -> startActivity(new Intent(this, VPNLocationsActivity.class)));
        rlShowConnection.setOnClickListener(v -> startActivity(new Intent(this, LogWindow.class)));
        // Registered here and unregistered only in onDestroy, so broadcasts still arrive while
        // this screen is stopped behind SettingsActivity.
        LocalBroadcastManager.getInstance(this).registerReceiver(settingsReceiver, new IntentFilter("settings"));

        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // The lambda parameter shadows the field. Null updates are dropped before assignment, so
        // the field keeps the last real data.
        viewModel.getVpnUserData().observe(this, vpnUserData -> {
            if (vpnUserData == null) return;
            this.vpnUserData = vpnUserData;
            showUserData();
        });
        // VpnStatus keeps its listeners statically. The removal in onDestroy is what stops it from
        // holding and updating a destroyed activity.
        VpnStatus.addStateListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Offline, no refresh is requested, and the screen keeps whatever data the view model
        // already holds.
        if (AppUtils.isNetworkConnected(this))
            viewModel.update();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The locations screen may have picked another server.
        showUserData();
    }

    @Override
    protected void onDestroy() {
        // Both the static listener and the local receiver are released before the activity goes
        // away.
        VpnStatus.removeStateListener(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(settingsReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The server picked in the locations screen, or the first of the list when none is picked or
     * it is no longer listed.
     */
    private Vpn getChosenVpn() {
        // Assumes vpnUserData is set; both callers return early when it is null.
        List<Vpn> vpns = vpnUserData.getVpns();
        String name = SharedHelper.getLastCheckedItem();
        for (Vpn vpn : vpns) {
            // Exact, case-sensitive match on the stored name. If two servers share a name, the
            // first one listed wins.
            if (vpn.getName().equals(name)) return vpn;
        }
        // An empty list gives null. showUserData then shows an empty name, and toggleConnection
        // does nothing.
        return vpns.isEmpty() ? null : vpns.get(0);
    }

    private void showUserData() {
        if (vpnUserData == null) return;
        Vpn vpn = getChosenVpn();
        tvVpnCountryName.setText(vpn != null ? vpn.getName() : "");

        // exp is in seconds.
        long expires = vpnUserData.getFile().getExp() * 1000L;
        // Formats in the device's default time zone, so the same exp can show a different day on
        // devices in different zones.
        tvDate.setText(dateFormat.format(new Date(expires)));
        // The test is strictly less-than, so an expiry exactly at the current millisecond still
        // shows as not expired.
        tvExpired.setText(expires < System.currentTimeMillis() ? R.string.expired : R.string.expires);
    }

    private void toggleConnection() {
        // Any active VPN is stopped, whichever server is chosen. A click never switches servers
        // directly; the user must click again to connect.
        if (VpnStatus.isVPNActive()) {
            VPNLaunchHelper.stopOpenVpn();
            return;
        }
        // Clicks before the first data arrive, or when no servers are listed, do nothing.
        if (vpnUserData == null) return;
        Vpn vpn = getChosenVpn();
        if (vpn == null) return;

        // Both settings are read at click time, so a changed setting takes effect on the next
        // connect. Each click builds a new profile with a fresh random UUID.
        VpnProfile profile = new VpnProfile(vpnUserData, vpn, SharedHelper.isUseUDP(), SharedHelper.isUseHTTPSImitation());
        // Registered first so that LaunchVPN can find the profile by the UUID sent in EXTRA_KEY.
        ProfileManager.getInstance(this).addProfile(profile);
        // The loader stays visible until updateState reports a level other than waiting for user
        // input.
        ivLoader.setVisibility(View.VISIBLE);
        startActivity(new Intent(this, LaunchVPN.class)
                .setAction(Intent.ACTION_MAIN)
                .putExtra(LaunchVPN.EXTRA_KEY, profile.getUUIDString())
                .putExtra(LaunchVPN.EXTRA_HIDELOG, true));
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {
        // VpnStatus may call from another thread, so every view change is posted to the UI thread.
        runOnUiThread(() -> {
            boolean connected = level == ConnectionStatus.LEVEL_CONNECTED;
            ivShield.setImageResource(connected ? R.drawable.ic_shield_on : R.drawable.ic_shield_off);
            // Waiting for user input leaves the loader showing; every other level, connected or
            // not, hides it.
            if (level != ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT)
                ivLoader.setVisibility(View.GONE);
            // Runs on every update that reports connected, not only the first one.
            if (connected)
                viewModel.onConnected();
        });
    }
}
