/*
 * Binds a key element whose text body is the key content and whose user attribute names its owner.
 * Both are stored encoded and decoded by AppUtils in the getters.
 */
package com.evroto.evroto.REST.items;

import com.evroto.evroto.AppUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

@org.simpleframework.xml.Root(name = "key")
public class Key
{
    @Text
    private String content;

    @Attribute(name = "user")
    private String user;

    public String getContent ()
    {
        return AppUtils.base64Decode(content);
    }

    public void setContent (String content)
    {
        this.content = content;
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
        // Shows the raw encoded fields, not the decoded getter results.
        return "ClassPojo [content = "+content+", user = "+user+"]";
    }
}
