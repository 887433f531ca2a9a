package com.drarotor.core.impl;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A live TV channel of the live TV feed: its name and stream address.
 */
@Root(name = "channel", strict = false)
public class Channel {
    @Element(name = "name", required = false)
    private String name;
    @Element(name = "url", required = false)
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
