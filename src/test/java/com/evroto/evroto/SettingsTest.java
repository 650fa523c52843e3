package com.evroto.evroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.deBlink.VpnProfile;
import com.evroto.evroto.repository.entity.VpnUserData;
import com.evroto.evroto.ui.acitivity.AuthActivity;
import com.evroto.evroto.ui.acitivity.MainActivity;
import com.evroto.evroto.ui.acitivity.SettingsActivity;

import de.blinkt.openvpn.core.VPNLaunchHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Set;

public class SettingsTest extends AppTest {

    private static SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        await(() -> ((Spinner) activity.findViewById(R.id.spinner)).getAdapter() != null);
        return activity;
    }

    private static void choose(SettingsActivity activity, int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static VpnUserData data() {
        return app().getRepository().getVpnUserData().getValue();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void protocolFiltersTheServersAndAsksToDisconnectFirst() {
        VpnUserData signedIn = signIn(paidAccount(new long[]{inDays(30)}, GERMANY, FRANCE));
        SettingsActivity activity = open();
        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals("HTTPS imitation", spinner.getAdapter().getItem(2));

        choose(activity, 1);
        await(() -> data().getVpns().size() == 1);
        assertEquals("Germany", data().getVpns().get(0).getName());
        assertTrue(SharedHelper.isUseUDP());

        VPNLaunchHelper.startOpenVpn(new VpnProfile(signedIn, signedIn.getVpns().get(0), false, false), app());
        choose(activity, 2);
        assertEquals(app().getString(R.string.dialog_ask_disconnect_title), dialog().getTitleView().getText().toString());
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        await(() -> spinner.getSelectedItemPosition() == 1);
        assertFalse(SharedHelper.isUseHTTPSImitation());
        assertEquals("Germany", data().getVpns().get(0).getName());
    }

    @Test
    public void switchingLoginPublishesItsFile() {
        String email = paidAccount(new long[]{inDays(30), inDays(60)}, GERMANY);
        signIn(email);
        SettingsActivity activity = open();
        assertEquals("vpn0-" + email, ((TextView) activity.findViewById(R.id.tv_login)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_select_login).getVisibility());

        click(activity, R.id.tv_select_login);
        assertEquals(List.of("vpn0-" + email, "vpn1-" + email), dialog().getItems().stream().map(String::valueOf).toList());
        dialog().setSelectedIndex(1);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        await(() -> data().getFile().getUser().equals("vpn1-" + email));
        assertEquals("vpn1-" + email, ((TextView) activity.findViewById(R.id.tv_login)).getText().toString());
    }

    @Test
    public void extendOpensTheLinkForTheCurrentLogin() {
        String email = paidAccount(new long[]{inDays(30)}, GERMANY);
        signIn(email);
        SettingsActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.loginLayout).getVisibility());

        click(activity, R.id.btn_extend);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(email, link.getData().getQueryParameter("login"));
        assertEquals("vpn0-" + email, link.getData().getQueryParameter("loginvpn"));
        assertTrue(SharedHelper.isBuying());
    }

    @Test
    public void signOutClearsTheSessionAndReturnsToSignIn() {
        acceptPolicy();
        signIn(paidAccount(new long[]{inDays(30)}, GERMANY));
        SharedHelper.setFavoriteVpn(Set.of("Germany"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsActivity activity = open();

        click(activity, R.id.btn_exit);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        await(main::isFinishing);

        assertEquals("", SharedHelper.getLastUserPass());
        assertEquals("", SharedHelper.getLastConfig());
        assertTrue(SharedHelper.getFavoriteVpnSet().isEmpty());
        assertNull(data());
        assertTrue(activity.isFinishing());
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, signIn).setup().get();
        await(() -> auth.findViewById(R.id.bt_sign_in) != null);
    }
}
