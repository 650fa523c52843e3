/*
 * Binds a file element whose user, pass and exp attributes are all required. The fields keep the
 * encoded text, and the getters decode it, with exp also turned into a long.
 */
package com.evroto.evroto.REST.items;

import com.evroto.evroto.AppUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@org.simpleframework.xml.Root(name = "file")
public class File
{
    @Attribute(name = "user")
    private String user;

    @Attribute(name = "pass")
    private String pass;

    @Attribute(name = "exp")
    private String exp;

    public String getUser()
    {
        return AppUtils.base64Decode(user);
    }

    public void setUser(String user)
    {
        this.user = user;
    }

    public String getPass()
    {
        return AppUtils.base64Decode(pass);
    }

    public void setPass(String pass)
    {
        this.pass = pass;
    }

    public long getExp()
    {
        try
        {
            // For example, a decoded "1700" returns 1700L, while a decoded "abc" returns 0. A null
            // argument also lands in the catch, because Long.parseLong throws
            // NumberFormatException for null.
            return Long.parseLong(AppUtils.base64Decode(exp));
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public void setExp(String exp)
    {
        this.exp = exp;
    }

    @Override
    public String toString()
    {
        // Unlike Cert and Key, this prints the decoded user and pass by calling the getters.
        return "ClassPojo [user = " + getUser() + ", pass = " + getPass() + "]";
    }
}
