/*
 * Maps an XML document with root element "root" that holds ver, auth and link children. The auth
 * and link strings are stored exactly as received and are only Base64-decoded through AppUtils
 * when their getters run, while the parsed Ver object is handed back unchanged.
 */
package com.evroto.evroto.REST.items;

import com.evroto.evroto.AppUtils;

import org.simpleframework.xml.Element;

@org.simpleframework.xml.Root(name = "root")
public class BuyResponse
{
    @Element(name = "ver")
    private Ver ver;

    @Element(name = "auth")
    private String auth;

    @Element(name = "link")
    private String link;

    public Ver getVersion ()
    {
        return ver;
    }

    public void setVersion(Ver version)
    {
        this.ver = version;
    }

    public String getAuth ()
    {
        // Decoding happens on every call, so repeated calls decode the same stored text again.
        return AppUtils.base64Decode(auth);
    }

    public void setAuth (String auth)
    {
        this.auth = auth;
    }

    public String getLink ()
    {
        return AppUtils.base64Decode(link);
    }

    public void setLink (String link)
    {
        this.link = link;
    }
}
