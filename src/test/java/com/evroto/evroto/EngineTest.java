/*
 * Tests the VPN engine's launch path, mostly through LaunchVPN shortcut intents. A stored profile
 * is started, an unknown UUID or a profile that fails its checks is logged and opens LogWindow,
 * and a cancelled VPN permission leaves nothing connected. VpnProfile construction is also
 * checked: it picks port, SNI and server per protocol flags. Profiles are built from the
 * VpnUserData of a signed-in paid account and added to ProfileManager, which is how LaunchVPN
 * finds them by UUID. ShadowVpnService.setPrepareResult decides whether consent is needed: null
 * means the VPN is already prepared, and an intent means a consent screen must be shown.
 */
package com.evroto.evroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evroto.evroto.REST.items.Key;
import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.deBlink.VpnProfile;
import com.evroto.evroto.repository.entity.VpnUserData;
import com.evroto.evroto.ui.acitivity.LaunchVPN;
import com.evroto.evroto.ui.acitivity.LogWindow;

import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.List;

public class EngineTest extends AppTest {

    /**
     * A shortcut is an ACTION_MAIN intent to LaunchVPN carrying the profile UUID under EXTRA_KEY.
     */
    private static Intent shortcut(String uuid) {
        return new Intent(app(), LaunchVPN.class).setAction(Intent.ACTION_MAIN).putExtra(LaunchVPN.EXTRA_KEY, uuid);
    }

    /**
     * Builds a profile for the account's first server with both protocol flags off and registers
     * it, so it can be looked up by UUID.
     */
    private static VpnProfile storedProfile() {
        VpnUserData data = signIn(paidAccount(new long[]{inDays(30)}, GERMANY));
        VpnProfile profile = new VpnProfile(data, data.getVpns().get(0), false, false);
        ProfileManager.getInstance(app()).addProfile(profile);
        return profile;
    }

    @Test
    public void shortcutStartsTheStoredProfile() {
        VpnProfile profile = storedProfile();
        // A null prepare result means the permission is already granted, so LaunchVPN can start
        // without a consent screen.
        ShadowVpnService.setPrepareResult(null);

        // Only create() is run. The assertions that follow show the whole launch happens in
        // onCreate.
        LaunchVPN launch = Robolectric.buildActivity(LaunchVPN.class, shortcut(profile.getUUIDString())).create().get();

        // The connected profile is the same instance that was registered, not a reloaded copy.
        assertSame(profile, VPNLaunchHelper.getConnectedProfile());
        assertTrue(VpnStatus.isVPNActive());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void unknownProfileIsLoggedAndShownInTheLogWindow() {
        // No profile is registered under this UUID.
        LaunchVPN launch = Robolectric.buildActivity(LaunchVPN.class, shortcut("no-such-uuid")).create().get();

        Intent opened = shadowOf(launch).getNextStartedActivity();
        assertEquals(LogWindow.class.getName(), opened.getComponent().getClassName());
        assertNull(VPNLaunchHelper.getConnectedProfile());
        LogWindow log = Robolectric.buildActivity(LogWindow.class, opened).setup().get();
        ListView list = log.findViewById(android.R.id.list);
        // The not-found message is the newest entry, the last row of the log list.
        assertEquals(app().getString(R.string.shortcut_profile_notfound), list.getAdapter().getItem(list.getCount() - 1));
    }

    @Test
    public void profileWithAnErrorIsLoggedAndShownInTheLogWindow() {
        VpnUserData data = signIn(paidAccount(new long[]{inDays(30)}, GERMANY));
        // Copies the signed-in data with an empty Key in place of the real one. Everything else is
        // kept, so the missing key is the only fault.
        VpnUserData noKey = new VpnUserData(data.getConfig(), data.getAvailableFiles(), data.getFile(), data.getCert(),
                new Key(), data.getVpns(), true, true, true);
        VpnProfile profile = new VpnProfile(noKey, data.getVpns().get(0), false, false);
        ProfileManager.getInstance(app()).addProfile(profile);

        LaunchVPN launch = Robolectric.buildActivity(LaunchVPN.class, shortcut(profile.getUUIDString())).create().get();

        assertNull(VPNLaunchHelper.getConnectedProfile());
        assertTrue(launch.isFinishing());
        Intent opened = shadowOf(launch).getNextStartedActivity();
        assertEquals(LogWindow.class.getName(), opened.getComponent().getClassName());
        // The check error is the first entry in the log buffer.
        assertEquals(app().getString(R.string.no_keystore_cert_selected), VpnStatus.getlogbuffer()[0].getString(app()));
    }

    @Test
    public void cancelledPermissionLeavesTheEngineNotConnected() {
        VpnProfile profile = storedProfile();
        List<String> states = new ArrayList<>();
        VpnStatus.StateListener listener = (state, message, resId, level) -> states.add(state);
        VpnStatus.addStateListener(listener);
        // A non-null prepare result means consent is required, so LaunchVPN starts that intent for
        // a result.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));

        LaunchVPN launch = Robolectric.buildActivity(LaunchVPN.class, shortcut(profile.getUUIDString())).create().get();
        // The last state reported before consent is USER_VPN_PERMISSION.
        assertEquals("USER_VPN_PERMISSION", states.get(states.size() - 1));
        Intent consent = shadowOf(launch).getNextStartedActivityForResult().intent;
        // Delivers a cancelled result, as if the user refused the consent screen.
        shadowOf(launch).receiveResult(consent, Activity.RESULT_CANCELED, null);
        // VpnStatus listeners are registered statically, so the listener is removed once the
        // states have been captured.
        VpnStatus.removeStateListener(listener);

        assertEquals("USER_VPN_PERMISSION_CANCELLED", states.get(states.size() - 1));
        assertFalse(VpnStatus.isVPNActive());
        assertNull(VPNLaunchHelper.getConnectedProfile());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void profileTakesTheChosenProtocolAndChecksWhatIsMissing() {
        VpnUserData data = signIn(paidAccount(new long[]{inDays(30)}, GERMANY, FRANCE));
        Vpn germany = data.getVpns().get(0);
        Vpn france = data.getVpns().get(1);

        VpnProfile udp = new VpnProfile(data, germany, true, false);
        assertEquals("1194", udp.mServerPort);
        assertTrue(udp.mUseUdp);
        VpnProfile https = new VpnProfile(data, france, false, true);
        assertEquals("8443", https.mServerPort);
        assertEquals("france.example", https.mSni);
        assertFalse(https.mUseUdp);
        VpnProfile noSsl = new VpnProfile(data, germany, false, true);
        assertEquals("443", noSsl.mServerPort);
        assertNull(noSsl.mSni);
        assertEquals("127.0.0.2", noSsl.mServerName);
        assertEquals(R.string.no_error_found, noSsl.checkProfile(app()));

        // An empty Key is the only change, and checkProfile reports it as a missing keystore
        // certificate.
        VpnUserData noKey = new VpnUserData(data.getConfig(), data.getAvailableFiles(), data.getFile(), data.getCert(),
                new Key(), data.getVpns(), true, true, true);
        assertEquals(R.string.no_keystore_cert_selected, new VpnProfile(noKey, germany, false, false).checkProfile(app()));
    }
}
