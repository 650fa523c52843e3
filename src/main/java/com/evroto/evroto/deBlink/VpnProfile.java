package com.evroto.evroto.deBlink;

import android.content.Context;
import android.text.TextUtils;

import com.evroto.evroto.R;
import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.repository.entity.VpnUserData;

import java.util.UUID;

/**
 * What one connection needs: the login's config, cert, key and credentials, and the chosen
 * server's address, port and protocol.
 */
public class VpnProfile {

    private final String mUuid = UUID.randomUUID().toString();
    public final String mName;
    public final String mConfig;
    public final String mCaCert;
    public final String mKey;
    public final String mUsername;
    public final String mPassword;
    public final String mServerName;
    public final String mServerPort;
    public final boolean mUseUdp;
    /**
     * Set only for HTTPS imitation, which goes over the server's ssl port.
     */
    public final String mSni;

    /**
     * HTTPS imitation takes the ssl port, UDP the udp port, each when chosen and the server has
     * it; otherwise the tcp port.
     */
    public VpnProfile(VpnUserData data, Vpn server, boolean useUdp, boolean useHttpsImitation) {
        boolean https = useHttpsImitation && !Vpn.SSL_NULL.equals(server.getSsl());
        mName = server.getName();
        mConfig = data.getConfig();
        mCaCert = data.getCert().getCert();
        mKey = data.getKey().getContent();
        mUsername = data.getFile().getUser();
        mPassword = data.getFile().getPass();
        mServerName = server.getIp();
        mUseUdp = !https && useUdp && !Vpn.UDP_NULL.equals(server.getUdp());
        mServerPort = https ? server.getSsl() : mUseUdp ? server.getUdp() : server.getTcp();
        mSni = https ? server.getSni() : null;
    }

    public String getUUIDString() {
        return mUuid;
    }

    public String getName() {
        return mName;
    }

    public int checkProfile(Context context) {
        if (TextUtils.isEmpty(mConfig)) return R.string.missing_config;
        if (TextUtils.isEmpty(mServerName) || TextUtils.isEmpty(mServerPort)) return R.string.no_server_address;
        if (TextUtils.isEmpty(mCaCert)) return R.string.no_ca_cert_selected;
        if (TextUtils.isEmpty(mKey)) return R.string.no_keystore_cert_selected;
        if (TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mPassword)) return R.string.no_credentials;
        return R.string.no_error_found;
    }
}
