/*
 * Holds a single cert, file and key, an array of vpn entries, and config, ver and auth values. It
 * carries no XML annotations, and its getters return the stored values without any Base64
 * decoding.
 */
package com.evroto.evroto.REST.items;

public class Root
{
    private Cert cert;

    private File file;

    /**
     * Held as an array, while ConfigItem holds the same entries as a List.
     */
    private Vpn[] vpn;

    /**
     * Returned as stored, unlike ConfigItem.getConfig, which decodes.
     */
    private String config;

    private Ver ver;

    private String auth;

    private Key key;

    public Cert getCert ()
    {
        return cert;
    }

    public void setCert (Cert cert)
    {
        this.cert = cert;
    }

    public File getFile ()
    {
        return file;
    }

    public void setFile (File file)
    {
        this.file = file;
    }

    public Vpn[] getVpn ()
    {
        return vpn;
    }

    public void setVpn (Vpn[] vpn)
    {
        this.vpn = vpn;
    }

    public String getConfig ()
    {
        return config;
    }

    public void setConfig (String config)
    {
        this.config = config;
    }

    public Ver getVer ()
    {
        return ver;
    }

    public void setVer (Ver ver)
    {
        this.ver = ver;
    }

    public String getAuth ()
    {
        return auth;
    }

    public void setAuth (String auth)
    {
        this.auth = auth;
    }

    public Key getKey ()
    {
        return key;
    }

    public void setKey (Key key)
    {
        this.key = key;
    }

    @Override
    public String toString()
    {
        // The vpn array is concatenated with Object's default toString, so it prints its type and
        // hash code rather than its entries. The nested objects print through their own toString.
        return "ClassPojo [cert = "+cert+", file = "+file+", vpn = "+vpn+", config = "+config+", ver = "+ver+", auth = "+auth+", key = "+key+"]";
    }
}
