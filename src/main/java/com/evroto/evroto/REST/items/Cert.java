/*
 * Binds a cert element whose text body is the certificate and whose user attribute names its
 * owner. Both values stay encoded in the fields and are decoded by AppUtils on each getter call.
 */
package com.evroto.evroto.REST.items;

import com.evroto.evroto.AppUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

@org.simpleframework.xml.Root(name = "cert")
public class Cert
{
    @Text
    private String cert;

    @Attribute(name = "user")
    private String user;

    public String getCert ()
    {
        return AppUtils.base64Decode(cert);
    }

    public void setCert (String cert)
    {
        this.cert = cert;
    }

    public String getUser ()
    {
        return AppUtils.base64Decode(user);
    }

    public void setUser (String user)
    {
        this.user = user;
    }

    @Override
    public String toString()
    {
        // Prints the raw encoded fields, not the decoded values the getters return.
        return "ClassPojo [cert = "+cert+", user = "+user+"]";
    }
}
