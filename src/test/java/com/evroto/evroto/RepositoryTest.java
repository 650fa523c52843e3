/*
 * Tests Repository against the test server. It covers the version gate, the no-subscription case,
 * caching the config, publishing VpnUserData once a VPN user is chosen, protocol filtering,
 * restoring from cache, updates while outdated and parsing a raw XML config. Repository results
 * arrive as Resource values (Success or Error) and through the VpnUserData LiveData. What was
 * cached is read back through SharedHelper.
 */
package com.evroto.evroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.evroto.evroto.REST.items.ConfigItem;
import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.repository.NosubException;
import com.evroto.evroto.repository.Repository;
import com.evroto.evroto.repository.entity.AuthData;
import com.evroto.evroto.repository.entity.Resource;
import com.evroto.evroto.repository.entity.VpnUserData;
import com.evroto.evroto.ui.MainViewModel;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import java.util.ArrayList;
import java.util.List;

public class RepositoryTest extends AppTest {

    private static List<String> names(VpnUserData data) {
        List<String> names = new ArrayList<>();
        for (Vpn vpn : data.getVpns()) names.add(vpn.getName());
        return names;
    }

    @Test
    public void outdatedAppIsRefusedAndNothingCached() {
        String email = paidAccount(new long[]{inDays(30)}, GERMANY);
        server.setCurrentVersion("2.0");

        Resource<AuthData> result = result(app().getRepository().init(email, PASS));

        assertEquals(app().getString(R.string.app_is_outdated), ((Resource.Error) result).getCause().getMessage());
        assertEquals("", SharedHelper.getLastUserName());
        assertEquals("", SharedHelper.getLastConfig());
    }

    @Test
    public void noSubscriptionCachesTheUserOnly() {
        String email = newEmail();
        assertTrue(result(new MainViewModel(app()).signUp(email, PASS)) instanceof Resource.Success);

        Resource<AuthData> result = result(app().getRepository().init(email, PASS));

        assertTrue(((Resource.Error) result).getCause() instanceof NosubException);
        assertEquals(email, SharedHelper.getLastUserName());
        assertEquals(PASS, SharedHelper.getLastUserPass());
        assertEquals("", SharedHelper.getLastConfig());
    }

    @Test
    public void signInCachesTheConfigAndPublishesOnceAVpnUserIsSet() {
        String email = paidAccount(new long[]{inDays(30), inDays(60)}, GERMANY);
        Repository repository = app().getRepository();

        AuthData auth = ((Resource.Success<AuthData>) result(repository.init(email, PASS))).getValue();

        assertTrue(auth.getSuccess());
        assertEquals(2, auth.getFiles().size());
        assertFalse(SharedHelper.getLastConfig().isEmpty());
        assertNull(repository.getVpnUserData().getValue());

        repository.setCurrentVpnUser("vpn1-" + email, "vpnpass1");
        await(() -> repository.getVpnUserData().getValue() != null);
        VpnUserData data = repository.getVpnUserData().getValue();
        assertEquals("vpn1-" + email, data.getFile().getUser());
        assertEquals("vpn1-" + email, data.getCert().getUser());
        // Dividing both sides by 100 lets the check pass when the two inDays(60) calls differ
        // slightly, as long as both fall in the same hundred-unit bucket.
        assertEquals(inDays(60) / 100, data.getFile().getExp() / 100);
        // The account has two logins, so the data is not single.
        assertFalse(data.isSingle());
    }

    @Test
    public void protocolSettingsFilterTheServersAndSwitchOffWhatTheyLack() {
        Repository repository = app().getRepository();
        String email = paidAccount(new long[]{inDays(30)}, GERMANY, FRANCE);
        result(repository.init(email, PASS));
        repository.setCurrentVpnUser("vpn0-" + email, "vpnpass0");
        await(() -> repository.getVpnUserData().getValue() != null);

        // The arguments are the UDP and HTTPS flags. UDP keeps only Germany, HTTPS keeps only
        // France, and with both off both servers are listed.
        repository.setUseUdpAndHttps(true, false);
        await(() -> names(repository.getVpnUserData().getValue()).equals(List.of("Germany")));
        repository.setUseUdpAndHttps(false, true);
        await(() -> names(repository.getVpnUserData().getValue()).equals(List.of("France")));
        repository.setUseUdpAndHttps(false, false);
        await(() -> names(repository.getVpnUserData().getValue()).size() == 2);

        // Servers without ssl: HTTPS imitation is switched off and nothing is filtered.
        String udpOnly = paidAccount(new long[]{inDays(30)}, GERMANY, US_DE);
        result(repository.init(udpOnly, PASS));
        repository.setCurrentVpnUser("vpn0-" + udpOnly, "vpnpass0");
        repository.setUseUdpAndHttps(false, true);
        // Awaits data for the new login, since the previous account's data is still published
        // until then.
        await(() -> repository.getVpnUserData().getValue().getFile().getUser().equals("vpn0-" + udpOnly));
        assertFalse(SharedHelper.isUseHTTPSImitation());
        assertEquals(List.of("Germany", "US-DE"), names(repository.getVpnUserData().getValue()));
        assertFalse(repository.getVpnUserData().getValue().getHasSsl());
    }

    @Test
    public void initWithCacheRestoresTheCachedConfigAndTakesAMalformedOneAsNone() {
        String email = paidAccount(new long[]{inDays(30)}, GERMANY);
        result(app().getRepository().init(email, PASS));
        SharedHelper.setLastVpnUser("vpn0-" + email);

        Repository restored = new Repository(app(), app().getApiHelper());
        LiveData<Boolean> cached = restored.initWithCache();
        // An observer keeps the LiveData active while its value is awaited.
        cached.observeForever(value -> { });
        await(() -> cached.getValue() != null && restored.getVpnUserData().getValue() != null);
        assertTrue(cached.getValue());
        assertEquals(List.of("Germany"), names(restored.getVpnUserData().getValue()));

        // A config that is not valid JSON makes initWithCache report false.
        SharedHelper.setLastConfig("{not json");
        LiveData<Boolean> malformed = new Repository(app(), app().getApiHelper()).initWithCache();
        malformed.observeForever(value -> { });
        await(() -> malformed.getValue() != null);
        assertFalse(malformed.getValue());
    }

    @Test
    public void updateKeepsTheOldConfigWhileTheAppIsOutdated() throws Exception {
        Repository repository = app().getRepository();
        String email = paidAccount(new long[]{inDays(30)}, GERMANY);
        result(repository.init(email, PASS));
        repository.setCurrentVpnUser("vpn0-" + email, "vpnpass0");
        String config = SharedHelper.getLastConfig();
        // Adds a second login, which only a successful update can bring in.
        server.addPaidLogin(email, PASS, "extra-" + email, "extrapass", inDays(90), FRANCE);

        server.setCurrentVersion("2.0");
        repository.update();
        Thread.sleep(1000);
        await(() -> repository.getVpnUserData().getValue() != null);
        assertEquals(1, repository.getVpnUserData().getValue().getAvailableFiles().size());
        assertEquals(config, SharedHelper.getLastConfig());

        // With the version back at 1.0, the update fetches the new config and the second login
        // appears.
        server.setCurrentVersion("1.0");
        repository.update();
        await(() -> repository.getVpnUserData().getValue().getAvailableFiles().size() == 2);
    }

    @Test
    public void configWithTwoLoginsAndNoErrorParses() throws Exception {
        String xml = "<root><ver>dHJ1ZQ==</ver><auth>dHJ1ZQ==</auth><config>Y2xpZW50</config>"
                + "<file user=\"YQ==\" pass=\"cA==\" exp=\"MTA=\"/><file user=\"Yg==\" pass=\"cQ==\" exp=\"eA==\"/>"
                + "<cert user=\"YQ==\">Yw==</cert><key user=\"YQ==\">aw==</key>"
                + "<vpn flag=\"Zg==\" name=\"Tkw=\" udp=\"MA==\" tcp=\"NDQz\" ssl=\"MA==\" sni=\"nl.example\""
                + " group=\"MQ==\" user=\"YQ==\" ip=\"MTI3LjAuMC4x\"/></root>";

        // strict set to false lets Simple XML skip elements and attributes that ConfigItem does
        // not map.
        ConfigItem config = new Persister().read(ConfigItem.class, xml, false);

        // The XML has no error element, so getError is null.
        assertNull(config.getError());
        assertEquals("true", config.getVersion().getContent());
        assertEquals(2, config.getFile().size());
        assertEquals("b", config.getFile().get(1).getUser());
        assertEquals(10, config.getFile().get(0).getExp());
        // The second file's expiry is expected to come out as 0.
        assertEquals(0, config.getFile().get(1).getExp());
        assertEquals("nl.example", config.getVpnList().get(0).getSni());
        assertEquals("client", config.getConfig());
    }
}
