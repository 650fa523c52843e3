/*
 * Maps a "root" registration reply with a required reg element and ver element and an optional
 * freevpn string. Only freevpn is decoded here, since reg decodes its own fields.
 */
package com.evroto.evroto.REST.items;

import com.evroto.evroto.AppUtils;

import org.simpleframework.xml.Element;

@org.simpleframework.xml.Root(name = "root")
public class RegResponse
{
    @Element(name = "reg")
    private Reg reg;

    @Element(name = "ver")
    private Ver version;

    /**
     * The only optional child; getFreevpn decodes whatever was stored, including an unset field.
     */
    @Element(name = "freevpn", required = false)
    private String freevpn;

    public Reg getReg()
    {
        return reg;
    }

    public void setReg(Reg reg)
    {
        this.reg = reg;
    }

    public Ver getVersion()
    {
        return version;
    }

    public void setVersion(Ver version)
    {
        this.version = version;
    }

    public String getFreevpn()
    {
        return AppUtils.base64Decode(freevpn);
    }

    public void setFreevpn(String freevpn)
    {
        this.freevpn = freevpn;
    }
}
