/*
 * Starts a VPN connection for a profile named in the launching intent, and takes the user through
 * the system VPN consent screen when it is needed. onCreate hands off to startVpnFromIntent, which
 * resolves the profile and calls launchVPN. launchVPN validates the profile, runs optional root
 * commands, and then either asks for consent or calls onActivityResult itself. onActivityResult
 * starts the connection or records the refusal. The chosen profile is kept in a field between
 * launchVPN and onActivityResult because the consent screen answers asynchronously.
 */
package com.evroto.evroto.ui.acitivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;

import com.evroto.evroto.R;
import com.evroto.evroto.deBlink.VpnProfile;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.IOException;

public class LaunchVPN extends Activity {

    /**
     * Intent extra holding the profile UUID, which is looked up first; EXTRA_NAME is used only as
     * a fallback when this UUID matches no profile.
     */
    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";
    public static final String EXTRA_NAME = "de.blinkt.openvpn.shortcutProfileName" ;
    /**
     * Intent extra that, when true, stops the log window from opening after a granted start; error
     * paths still open it.
     */
    public static final String EXTRA_HIDELOG = "de.blinkt.openvpn.showNoLogWindow";
    /**
     * Preference key whose missing value counts as true, so the log is cleared on each ACTION_MAIN
     * launch unless the preference is turned off.
     */
    public static final String CLEARLOG = "clearlogconnect";
    /**
     * Request code that onActivityResult checks to recognise the consent screen's answer.
     */
    private static final int START_VPN_PROFILE = 70;

    private VpnProfile mSelectedProfile;
    private boolean mhideLog = false;
    /**
     * Set when any su command exits with status 0; while it is true, launchVPN skips the chown
     * command for this activity instance.
     */
    private boolean mCmfixed = false;
    private String mTransientAuthPW;
    private String mTransientCertOrPCKS12PW;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launchvpn);
        startVpnFromIntent();
    }

    protected void startVpnFromIntent() {
        Intent intent = getIntent();
        // Only a launch with ACTION_MAIN does anything; any other action leaves the activity open
        // showing its layout.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            // Shortcut was clicked
            if (Preferences.getDefaultSharedPreferences(this).getBoolean(CLEARLOG, true)) {
                VpnStatus.clearLog();
            }
            String profileUUID = intent.getStringExtra(EXTRA_KEY);
            String profileName = intent.getStringExtra(EXTRA_NAME);
            mhideLog = intent.getBooleanExtra(EXTRA_HIDELOG, false);
            // Example: a UUID that matches nothing, together with a name that matches a stored
            // profile, still launches that profile; if both miss, the error branch below runs.
            VpnProfile profile = ProfileManager.get(this, profileUUID);

            if (profileName != null && profile == null) {
                profile = ProfileManager.getInstance(this).getProfileByName(profileName);
            }
            if (profile == null) {
                VpnStatus.logError(R.string.shortcut_profile_notfound);
                /* show Log window to display error */
                showLogWindow();
                finish();
            } else {
                mSelectedProfile = profile;
                launchVPN();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than OK and CANCELED, and any other request code, fall through
        // without finishing.
        if (requestCode == START_VPN_PROFILE) {
            if (resultCode == Activity.RESULT_OK) {
                boolean showlogpref = Preferences.getDefaultSharedPreferences(this).getBoolean("showlogwindow", true);
                // The log window opens only when neither the intent flag nor the showlogwindow
                // preference (default true) hides it.
                if (mhideLog || !showlogpref)
                    ;
                    // No Logview
                else
                    showLogWindow();
                // The profile is marked as recently used before the connection is started.
                ProfileManager.updateLRU(this, mSelectedProfile);
                VPNLaunchHelper.startOpenVpn(mSelectedProfile, getBaseContext());
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {

                // User does not want us to start, so we just vanish
                VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "", R.string.state_user_vpn_permission_cancelled,
                        ConnectionStatus.LEVEL_NOTCONNECTED);

                // On API 24 and above, an extra error entry is logged besides the state change.
                if (Build.VERSION.SDK_INT >= 24) {
                    VpnStatus.logError(R.string.nought_alwayson_warning);
                }
                finish();
            }
        }
    }

    void showLogWindow() {
        Intent intent = new Intent(getBaseContext(), LogWindow.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    void launchVPN() {
        // Any result other than no_error_found is logged and shown in the log window. Nothing is
        // started and this activity finishes.
        int vpnok = mSelectedProfile.checkProfile(this);
        if (vpnok != R.string.no_error_found) {
            VpnStatus.logError(vpnok);
            showLogWindow();
            finish();
            return;
        }

        // VpnService.prepare returns null when this app already holds VPN permission, and a
        // consent intent otherwise; both cases are handled at the end.
        Intent intent;
        // Start VPN
        intent = VpnService.prepare(this);

        SharedPreferences prefs = Preferences.getDefaultSharedPreferences(this);
        // Both root options default to false, so no su command runs unless it is enabled in
        // preferences.
        boolean usecm9hack = prefs.getBoolean("useCM9Fix", false);
        boolean loadTunModule = prefs.getBoolean("loadTunModule", false);
        if (loadTunModule) {
            execeuteSUcmd("insmod /system/lib/modules/tun.ko");
        }

        // mCmfixed is set by any successful su command, so a successful tun module load just above
        // also skips this chown.
        if (usecm9hack && !mCmfixed) {
            execeuteSUcmd("chown system /dev/tun");
        }

      // A null intent means consent is already granted, so onActivityResult is called directly
      // with RESULT_OK and null data, taking the same start path as an approved consent screen.
      if (intent != null) {
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                    ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);

            try {
                // start the intent with the startActivityForResult so that on finish of the component it will call the method onActivityResult
                startActivityForResult(intent, START_VPN_PROFILE);
            } catch (ActivityNotFoundException ane) {
                // Reached when no activity handles the consent intent; the error is logged and
                // shown, and the activity is not finished on this path.
                VpnStatus.logError(R.string.no_vpn_support_image);
                showLogWindow();
            }
        } else onActivityResult(START_VPN_PROFILE, Activity.RESULT_OK, null);

    }

    /**
     * Runs cmd through su -c and blocks the calling thread in waitFor until the process exits.
     * Only exit status 0 sets mCmfixed; a non-zero status is ignored, and a failure to start or an
     * interrupt is logged as an exception.
     */
    private void execeuteSUcmd(String cmd) {
        ProcessBuilder pb = new ProcessBuilder("su", "-c", cmd);
        try {
            Process p = pb.start();
            int ret = p.waitFor();
            if (ret == 0)
                mCmfixed = true;
        } catch (InterruptedException | IOException e) {
            VpnStatus.logException("SU command", e);
        }
    }
}
