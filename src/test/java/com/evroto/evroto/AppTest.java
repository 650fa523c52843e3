/*
 * Shared base for Robolectric tests. One account server is kept in a static for the whole JVM, and
 * its URL is published through the evroto.api.url system property. Before each test, the
 * view-model factory singleton is cleared, the server's current version is reset, and any running
 * VPN is stopped with its log cleared. The static helpers create accounts with paid VPN logins,
 * sign in through the app's Repository, drive views by id, and wait for LiveData values by idling
 * the main looper.
 */
package com.evroto.evroto;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.evroto.evroto.repository.Repository;
import com.evroto.evroto.repository.entity.Resource;
import com.evroto.evroto.repository.entity.VpnUserData;

import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import api.example.AccountServer;

/**
 * Runs the app against the account server stand-in on 127.0.0.1, with the engine stand-in reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String PASS = "secret1";
    /**
     * Each fixture passes the name, then the udp, tcp and ssl ports, the group and the address, in
     * server()'s parameter order. The two US entries share a group value that the first two do
     * not.
     */
    static final AccountServer.Server GERMANY = server("Germany", "1194", "443", "0", "1", "127.0.0.2");
    static final AccountServer.Server FRANCE = server("France", "0", "443", "8443", "1", "127.0.0.3");
    static final AccountServer.Server US_DE = server("US-DE", "1194", "443", "0", "2", "127.0.0.4");
    static final AccountServer.Server US_UK = server("US-UK", "1194", "443", "0", "2", "127.0.0.5");

    /**
     * Static and created only once, so every test class in the JVM reuses the same server and the
     * accounts already on it.
     */
    static AccountServer server;
    /**
     * Counter behind newEmail. It keeps every test's account distinct on the shared server.
     */
    private static final AtomicInteger accounts = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws Exception {
        // Created for the first class only; later classes reuse it and just set the property
        // again.
        if (server == null) server = new AccountServer("1.0");
        System.setProperty("evroto.api.url", server.url());
    }

    @Before
    public void reset() throws Exception {
        // The view models' factory keeps the first Application it saw; each test has a new one.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // The field is static, so set takes null as the target object. Clearing it makes the next
        // request build a factory for the current test's Application.
        factory.setAccessible(true);
        factory.set(null, null);
        // The server outlives each test, so any version change a test made is undone here.
        server.setCurrentVersion("1.0");
        // The VPN engine's state is static as well, so a connection left by one test is stopped
        // before the next test starts.
        VPNLaunchHelper.stopOpenVpn();
        VpnStatus.clearLog();
    }

    static AccountServer.Server server(String name, String udp, String tcp, String ssl, String group, String ip) {
        // Lower-cases the name to build both the flag key and the host name; for example,
        // "Germany" gets the flag key flag_germany.
        return new AccountServer.Server(name, "flag_" + name.toLowerCase(), udp, tcp, ssl, name.toLowerCase() + ".example", group, ip);
    }

    static String newEmail() {
        // incrementAndGet starts at 1 and never repeats within the JVM, even across test classes.
        return "user" + accounts.incrementAndGet() + "@mail.example";
    }

    /** A new account with one paid VPN login ("vpn-" + email) per given expiry, each with these servers. */
    static String paidAccount(long[] expiries, AccountServer.Server... servers) {
        String email = newEmail();
        for (int i = 0; i < expiries.length; i++) {
            // Login i is named "vpn" + i + "-" + email. For example, two expiries create the vpn0-
            // and vpn1- logins, and signIn below chooses the vpn0 one.
            server.addPaidLogin(email, PASS, "vpn" + i + "-" + email, "vpnpass" + i, expiries[i], servers);
        }
        return email;
    }

    static long inDays(int days) {
        // Returns seconds since the epoch, the unit MainActivity multiplies by 1000. For example,
        // inDays(-1) lies one day in the past, so that login shows as expired.
        return System.currentTimeMillis() / 1000 + days * 86400L;
    }

    static SecureApp app() {
        return (SecureApp) RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper, where the app's LiveData arrive, until the condition holds. */
    static void await(BooleanSupplier condition) {
        // Ten-second wall-clock limit. The condition is checked after each idle, with a 10 ms
        // pause between rounds.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the work posted to the main thread, which is where LiveData values are
            // set and observers are called. The sleep gives work on other threads time to post its
            // results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Wraps the interrupt in an unchecked exception so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        // fail throws AssertionError, so a condition that never holds fails the test instead of
        // hanging it.
        fail("timed out");
    }

    /** Signs the account in as the app does and picks its first VPN login. */
    static VpnUserData signIn(String email) {
        Repository repository = app().getRepository();
        // Blocks until init's resource leaves Loading, before a VPN login is chosen.
        result(repository.init(email, PASS));
        // Chooses login 0, the one paidAccount built from the first expiry.
        repository.setCurrentVpnUser("vpn0-" + email, "vpnpass0");
        // The data arrive asynchronously after the choice, so getValue is read again after the
        // wait rather than kept from it.
        await(() -> repository.getVpnUserData().getValue() != null);
        return repository.getVpnUserData().getValue();
    }

    static void acceptPolicy() {
        // Sets the flag that AuthActivity reads from its "settings" file, so the policy dialog is
        // skipped.
        app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("accept_policy", true).apply();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        // performClick runs the click listener synchronously; idling then delivers anything the
        // listener posted to the main looper.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Observes the resource and returns its first value that is no longer Loading. */
    static <T> Resource<T> result(LiveData<Resource<T>> live) {
        // An empty forever observer makes the LiveData active, which LiveData built by
        // transformations or the liveData builder need before they produce values.
        live.observeForever(value -> { });
        // Loading values are skipped; the first Success or Error ends the wait.
        await(() -> live.getValue() != null && !(live.getValue() instanceof Resource.Loading));
        return live.getValue();
    }
}
