/*
 * Binds a vpn element whose attributes describe one server: flag, name, udp, tcp, ssl, sni, group,
 * user and ip. Each getter except getSni decodes its attribute through AppUtils. A favorite flag
 * that exists only in memory sits beside the parsed attributes. Equality and hashing use six of
 * the encoded attributes, so two entries from the server match when those raw strings match.
 */
package com.evroto.evroto.REST.items;

import com.evroto.evroto.AppUtils;

import java.util.Objects;

import org.simpleframework.xml.Attribute;

@org.simpleframework.xml.Root(name = "vpn")
public class Vpn
{
    /**
     * UDP_NULL and SSL_NULL share the value "0", and the group constants "1" and "2" are meant for
     * comparison against the decoded getGroup() value.
     */
    public static final String UDP_NULL = "0";
    public static final String SSL_NULL = "0";
    public static final String STANDARD_VPN_GROUP = "1";
    public static final String DOUBLE_VPN_GROUP = "2";

    @Attribute(name = "flag")
    private String flag;
    @Attribute(name = "name")
    private String name;
    @Attribute(name = "udp")
    private String udp;
    @Attribute(name = "tcp")
    private String tcp;
    @Attribute(name = "ssl")
    private String ssl;
    @Attribute(name = "sni")
    private String sni;
    @Attribute(name = "group")
    private String group;
    @Attribute(name = "user")
    private String user;
    @Attribute(name = "ip")
    private String ip;

    /**
     * Has no XML annotation, so the parser does not set it from the document; it starts false and
     * changes only through setFavorite.
     */
    private boolean isFavorite = false;

    public String getFlag()
    {
        return AppUtils.base64Decode(flag);
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public String getName()
    {
        return AppUtils.base64Decode(name);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUdp()
    {
        return AppUtils.base64Decode(udp);
    }

    public void setUdp(String udp)
    {
        this.udp = udp;
    }

    public String getTcp()
    {
        return AppUtils.base64Decode(tcp);
    }

    public void setTcp(String tcp)
    {
        this.tcp = tcp;
    }

    public String getSsl()
    {
        return AppUtils.base64Decode(ssl);
    }

    public void setSsl(String ssl)
    {
        this.ssl = ssl;
    }

    public String getSni()
    {
        // The only getter that returns its attribute undecoded.
        return sni;
    }

    public void setSni(String sni)
    {
        this.sni = sni;
    }

    public String getGroup()
    {
        return AppUtils.base64Decode(group);
    }

    public void setGroup(String group)
    {
        this.group = group;
    }

    public String getUser()
    {
        return AppUtils.base64Decode(user);
    }

    public void setUser(String user)
    {
        this.user = user;
    }

    public String getIp()
    {
        return AppUtils.base64Decode(ip);
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    @Override
    public String toString()
    {
        // Uses the decoded values and leaves out sni and the favorite flag.
        return "VPN [flag = " + getFlag() + ", name = " + getName() + ", udp = " + getUdp() + ", tcp = " + getTcp() + ", ssl = " + getSsl() + ", group = " + getGroup() + ", user = " + getUser() + ", ip = " + getIp() + "]";
    }

    public boolean isFavorite()
    {
        return isFavorite;
    }

    public void setFavorite(boolean favorite)
    {
        isFavorite = favorite;
    }

    @Override
    public boolean equals (Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Vpn vpn = (Vpn) o;
        // This compares the raw encoded fields.
        return Objects.equals(name, vpn.name) && Objects.equals(udp, vpn.udp) && Objects.equals(tcp, vpn.tcp) && Objects.equals(ssl, vpn.ssl) && Objects.equals(user, vpn.user) && Objects.equals(ip, vpn.ip);
    }

    @Override
    public int hashCode ()
    {
        // Hashes exactly the six fields that equals compares, which keeps equal entries in the
        // same hash bucket.
        return Objects.hash(name, udp, tcp, ssl, user, ip);
    }
}
