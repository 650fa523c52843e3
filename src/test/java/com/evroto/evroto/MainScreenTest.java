/*
 * Tests MainActivity once a paid account is signed in. It covers the chosen server and expiry
 * labels, connecting and disconnecting with the shield image, the local "settings" broadcasts and
 * navigation to the other screens. Connecting takes two steps: clicking iv_connect starts a
 * LaunchVPN intent, and the test must build LaunchVPN from that intent itself, because Robolectric
 * does not run activities that are only started. The shield state is read as the resource id its
 * drawable was created from.
 */
package com.evroto.evroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evroto.evroto.deBlink.VpnProfile;
import com.evroto.evroto.ui.acitivity.AuthActivity;
import com.evroto.evroto.ui.acitivity.LaunchVPN;
import com.evroto.evroto.ui.acitivity.LogWindow;
import com.evroto.evroto.ui.acitivity.MainActivity;
import com.evroto.evroto.ui.acitivity.SettingsActivity;
import com.evroto.evroto.ui.acitivity.VPNLocationsActivity;

import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVpnService;

public class MainScreenTest extends AppTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the shield drawable came from, to compare with ic_shield_on or
     * ic_shield_off.
     */
    private static int shield(MainActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.img_shield)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Consumes the started intent, so consecutive calls each see the next start.
     */
    private static String startedClass(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void connectsToTheChosenServerAndDisconnects() {
        String email = paidAccount(new long[]{inDays(30)}, GERMANY, FRANCE);
        signIn(email);
        // France is stored as the chosen server before the activity is created, so it is shown
        // instead of Germany.
        SharedHelper.setLastCheckedItem("France");
        ShadowVpnService.setPrepareResult(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("France", text(activity, R.id.tv_vpn_country_name));
        assertEquals(app().getString(R.string.expires), text(activity, R.id.tv_expired));

        click(activity, R.id.iv_connect);
        // The loader is visible between the click and the connection.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_loader).getVisibility());
        Intent launch = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(LaunchVPN.class, launch).create();

        VpnProfile profile = VPNLaunchHelper.getConnectedProfile();
        assertEquals("France", profile.mName);
        // France's server address is 127.0.0.3. The profile user is the account's first VPN login.
        assertEquals("127.0.0.3", profile.mServerName);
        assertEquals("vpn0-" + email, profile.mUsername);
        assertEquals(R.drawable.ic_shield_on, shield(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_loader).getVisibility());

        // iv_power stops the connection and turns the shield off.
        click(activity, R.id.iv_power);
        assertFalse(VpnStatus.isVPNActive());
        assertEquals(R.drawable.ic_shield_off, shield(activity));
    }

    @Test
    public void settingsBroadcastsDisconnectAndReturnToSignIn() {
        // Builds a profile from the first server and starts it directly through VPNLaunchHelper,
        // without LaunchVPN.
        VpnProfile profile = new VpnProfile(signIn(paidAccount(new long[]{inDays(30)}, GERMANY)),
                app().getRepository().getVpnUserData().getValue().getVpns().get(0), false, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VPNLaunchHelper.startOpenVpn(profile, app());

        // Status 0 only disconnects. Status 1 finishes the activity and returns to AuthActivity.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("settings").putExtra("status", 0));
        await(() -> !VpnStatus.isVPNActive());

        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("settings").putExtra("status", 1));
        await(activity::isFinishing);
        assertEquals(AuthActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void expiredLoginShowsAsExpired() {
        // inDays(-1) puts the login's expiry in the past.
        signIn(paidAccount(new long[]{inDays(-1)}, GERMANY));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(app().getString(R.string.expired), text(activity, R.id.tv_expired));
        assertEquals("Germany", text(activity, R.id.tv_vpn_country_name));
    }

    @Test
    public void opensLocationsLogAndSettings() {
        signIn(paidAccount(new long[]{inDays(30)}, GERMANY));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        click(activity, R.id.rl_choose_vpn_location);
        assertEquals(VPNLocationsActivity.class.getName(), startedClass(activity));
        click(activity, R.id.rl_show_connection);
        assertEquals(LogWindow.class.getName(), startedClass(activity));
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), startedClass(activity));
    }
}
