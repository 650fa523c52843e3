/*
 * Drives the sign-in screen end to end under Robolectric against the test server held by the base
 * class. It covers the privacy-policy gate, sign-up, sign-in with one or several VPN logins,
 * failed sign-in, the buy path for an unpaid account and a cached session that skips the form.
 * Each test launches AuthActivity, fills the form with the type and click helpers, then awaits the
 * fragment, toast, dialog or started activity that results. What the app stored is read back
 * through SharedHelper and the "settings" preferences. Tests that are not about the policy call
 * acceptPolicy() first, so the form is shown without the policy dialog.
 */
package com.evroto.evroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evroto.evroto.repository.entity.Resource;
import com.evroto.evroto.ui.acitivity.AuthActivity;
import com.evroto.evroto.ui.acitivity.MainActivity;
import com.evroto.evroto.ui.fragments.BuyFragment;
import com.evroto.evroto.ui.fragments.SignInFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AuthFlowTest extends AppTest {

    /**
     * Returns once either the sign-in button exists or the activity has already started another
     * activity. Accepting both states lets the same helper serve the form path and the
     * cached-session path, where AuthActivity goes straight to MainActivity and never shows
     * bt_sign_in.
     */
    private static ActivityController<AuthActivity> launch() {
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        await(() -> controller.get().findViewById(R.id.bt_sign_in) != null
                || shadowOf(controller.get()).peekNextStartedActivity() != null);
        return controller;
    }

    /**
     * peekNextStartedActivity leaves the intent in place, so the await can poll it repeatedly.
     * getNextStartedActivity then consumes it, so a later call on the same activity sees only a
     * newer start.
     */
    private static Intent awaitStarted(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Both fields are filled before the click, because the click submits whatever the fields hold
     * at that moment.
     */
    private static void signIn(Activity activity, String login, String pass) {
        type(activity, R.id.et_username, login);
        type(activity, R.id.et_password, pass);
        click(activity, R.id.bt_sign_in);
    }

    /**
     * Uses two fresh activities. After a decline the activity finishes and accept_policy stays
     * false. After an accept the form appears, the flag is true and the activity keeps running.
     */
    @Test
    public void policyAcceptIsStoredAndDeclineClosesTheApp() {
        AuthActivity declined = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The policy dialog is shown during setup(), so at this point it is the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.decline).performClick();
        await(declined::isFinishing);
        assertFalse(app().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("accept_policy", false));

        AuthActivity accepted = Robolectric.buildActivity(AuthActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        policy.findViewById(R.id.accept).performClick();
        // The sign-in button only exists once the policy is accepted, so waiting for it shows that
        // the gate was lifted.
        await(() -> accepted.findViewById(R.id.bt_sign_in) != null);
        assertTrue(app().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("accept_policy", false));
        assertFalse(accepted.isFinishing());
    }

    @Test
    public void signUpSignsInOrShowsTheServersReason() {
        acceptPolicy();
        AuthActivity activity = launch().get();
        String email = newEmail();
        click(activity, R.id.btn_signup);
        type(activity, R.id.et_email, email);
        type(activity, R.id.et_password, PASS);
        click(activity, R.id.bt_sign_up);
        // A new account is unpaid: the sign-in that follows lands on the buy screen.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("buyFragment") != null);
        assertEquals(email, SharedHelper.getLastUserName());

        // A second activity registers the same address, and the server is expected to answer that
        // it already exists.
        AuthActivity again = launch().get();
        click(again, R.id.btn_signup);
        type(again, R.id.et_email, email);
        type(again, R.id.et_password, PASS);
        click(again, R.id.bt_sign_up);
        await(() -> app().getString(R.string.email_exist).equals(ShadowToast.getTextOfLatestToast()));

        // The address contains a space and is expected to produce the forbidden_symbols toast. The
        // password field still holds PASS from before.
        type(again, R.id.et_email, "bad email@mail.example");
        click(again, R.id.bt_sign_up);
        await(() -> app().getString(R.string.forbidden_symbols).equals(ShadowToast.getTextOfLatestToast()));

        // Raising the server's current version makes this client outdated. A fresh address is used
        // so that only the version check can fail.
        server.setCurrentVersion("2.0");
        type(again, R.id.et_email, newEmail());
        click(again, R.id.bt_sign_up);
        await(() -> app().getString(R.string.app_is_outdated).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInWithOneLoginOpensTheMainScreen() {
        acceptPolicy();
        String email = paidAccount(new long[]{inDays(30)}, GERMANY);
        AuthActivity activity = launch().get();

        signIn(activity, email, PASS);

        // A single login opens MainActivity with no choice dialog. The assertions here and below
        // expect the test server to name logins vpnN-<email> by their index, so the only login is
        // vpn0-.
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("vpn0-" + email, SharedHelper.getLastVpnUser());
    }

    @Test
    public void signInWithSeveralLoginsAsksWhichOne() {
        acceptPolicy();
        String email = paidAccount(new long[]{inDays(30), inDays(60)}, GERMANY);
        AuthActivity activity = launch().get();

        signIn(activity, email, PASS);
        // Waits for a MaterialDialog that has list items, because the latest dialog can for a
        // while be some other dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The offered logins follow the order in which their expiries were passed to paidAccount:
        // vpn0 for 30 days, vpn1 for 60 days.
        assertEquals(List.of("vpn0-" + email, "vpn1-" + email), dialog.getItems().stream().map(String::valueOf).toList());
        // Nothing is started until the user picks a login.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Index 1 picks the second login, so vpn1-<email> becomes the stored VPN user.
        dialog.setSelectedIndex(1);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals("vpn1-" + email, SharedHelper.getLastVpnUser());
    }

    @Test
    public void failedSignInIsShown() {
        acceptPolicy();
        String email = paidAccount(new long[]{inDays(30)}, GERMANY);
        AuthActivity activity = launch().get();
        signIn(activity, email, "wrong");
        await(() -> app().getString(R.string.check_credentials).equals(ShadowToast.getTextOfLatestToast()));

        // The password is now correct, so the outdated message shows that the version check is
        // reported rather than a credentials error.
        server.setCurrentVersion("2.0");
        signIn(activity, email, PASS);
        await(() -> app().getString(R.string.app_is_outdated).equals(ShadowToast.getTextOfLatestToast()));

        // With no active network info the app treats the device as offline. The toast is checked
        // without an await, so this check must run synchronously inside the click.
        shadowOf(app().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        signIn(activity, email, PASS);
        assertEquals(app().getString(R.string.check_your_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void noSubscriptionBuysThenSignsInAgainOnReturn() {
        acceptPolicy();
        String email = newEmail();
        // The account is created directly through MainViewModel, which leaves an unpaid login for
        // the sign-in below.
        result(new com.evroto.evroto.ui.MainViewModel(app()).signUp(email, PASS));
        ActivityController<AuthActivity> controller = launch();
        AuthActivity activity = controller.get();

        signIn(activity, email, PASS);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("buyFragment") instanceof BuyFragment);
        click(activity, R.id.btn_subscribe);
        // Subscribing opens an ACTION_VIEW intent whose URI carries the login as a query
        // parameter.
        Intent purchase = awaitStarted(activity);
        assertEquals(Intent.ACTION_VIEW, purchase.getAction());
        assertEquals(email, purchase.getData().getQueryParameter("login"));

        // The login is paid on the server side. The restart cycle then stands for returning from
        // the purchase, and the next sign-in now finds a paid login and opens MainActivity.
        server.addPaidLogin(email, PASS, "vpn-" + email, "vpnpass", inDays(30), GERMANY);
        controller.pause().stop().restart().start().resume();
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void cachedSessionSkipsSignIn() {
        acceptPolicy();
        String email = paidAccount(new long[]{inDays(30)}, GERMANY);
        // A successful init here leaves a session cached before the activity exists.
        assertTrue(result(app().getRepository().init(email, PASS)) instanceof Resource.Success);

        AuthActivity activity = launch().get();

        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        // The form fragment is never added when the cached session is used.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SignInFragment));
    }
}
