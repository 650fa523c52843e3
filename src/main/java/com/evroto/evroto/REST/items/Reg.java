/*
 * Binds a reg element: its text body is the registration content and an optional reason attribute
 * explains the result. Both are decoded on read.
 */
package com.evroto.evroto.REST.items;

import com.evroto.evroto.AppUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

@org.simpleframework.xml.Root(name = "reg")
public class Reg
{
    /**
     * Plain reason strings for comparison with the decoded getReason() result; nothing in this
     * class reads them.
     */
    public static final String FORBIDDEN_SYMBOLS = "forbidden-symbols";
    public static final String EMAIL_EXIST = "email-exist";

    @Text
    private String content;

    /**
     * Optional, so a document may carry only the text body.
     */
    @Attribute(name = "reason", required = false)
    private String reason;

    public String getReason()
    {
        return AppUtils.base64Decode(reason);
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public String  getContent()
    {
        return AppUtils.base64Decode(content);
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
