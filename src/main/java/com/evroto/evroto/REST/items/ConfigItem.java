/*
 * Maps the "root" configuration document: a version, auth and config strings, an optional error,
 * and repeated cert, key, file and vpn entries. Scalar strings are stored encoded and decoded by
 * AppUtils in their getters. Lists and the Ver object are returned as parsed, and each list entry
 * decodes its own fields.
 */
package com.evroto.evroto.REST.items;

import com.evroto.evroto.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@org.simpleframework.xml.Root(name = "root")
public class ConfigItem
{
    /**
     * Inline lists sit as repeated sibling elements directly under root rather than inside a
     * wrapper element, and required=false lets a document omit them.
     */
    @ElementList(inline = true, name = "cert", required = false)
    private List<Cert> cert;

    @ElementList(inline = true, name = "key", required = false)
    private List<Key> key;

    @Element(name = "ver")
    private Ver version;

    @Element(name = "auth")
    private String auth;

    @Element(name = "config")
    private String config;

    @ElementList(inline = true, name = "file", required = false)
    private List<File> file;

    /**
     * Has no explicit name and starts as an empty list rather than null, unlike the cert, key and
     * file lists, which have no initial value.
     */
    @ElementList(inline = true, required = false)
    private List<Vpn> vpnList = new ArrayList<>();

    /**
     * Optional, so a successful response may leave it unset.
     */
    @Element(name = "error", required = false)
    private String error;

    public List<Cert> getCert()
    {
        return cert;
    }

    public void setCert(List<Cert> cert)
    {
        this.cert = cert;
    }

    public List<Key> getKey()
    {
        return key;
    }

    public void setKey(List<Key> key)
    {
        this.key = key;
    }

    public Ver getVersion ()
    {
        return version;
    }

    public void setVersion(Ver version)
    {
        this.version = version;
    }

    public String getAuth ()
    {
        return AppUtils.base64Decode(auth);
    }

    public void setAuth (String auth)
    {
        this.auth = auth;
    }

    public String getConfig ()
    {
        return AppUtils.base64Decode(config);
    }

    public void setConfig (String config)
    {
        this.config = config;
    }

    public List<File> getFile()
    {
        return file;
    }

    public void setFile(List<File> file)
    {
        this.file = file;
    }

    public void setVpnList(List<Vpn> vpnList)
    {
        this.vpnList = vpnList;
    }

    public List<Vpn> getVpnList()
    {
        return vpnList;
    }

    public String getError ()
    {
        return AppUtils.base64Decode(error);
    }

    public void setError (String error)
    {
        this.error = error;
    }
}
