package com.evroto.evroto.REST.items;

import com.evroto.evroto.AppUtils;

import org.simpleframework.xml.Text;

/**
 * The server's verdict on the app version sent: "true" when it is current.
 */
@org.simpleframework.xml.Root(name = "ver")
public class Ver
{
    @Text
    private String content;

    public String getContent()
    {
        return AppUtils.base64Decode(content);
    }
}
