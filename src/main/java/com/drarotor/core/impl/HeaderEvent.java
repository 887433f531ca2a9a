/*
 * Maps one eventname element with optional event_type, url and flag values, which Simple writes as
 * CDATA when serializing. isFlag is true only when flag is exactly 1, so a missing flag reads as
 * false.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IHeaderEvent;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "eventname", strict = false)
public class HeaderEvent implements IHeaderEvent {
    @Element(name = "event_type", data = true, required = false)
    private String eventType;
    @Element(name = "url", data = true, required = false)
    private String url;
    @Element(name = "flag", data = true, required = false)
    private String flag;

    public HeaderEvent() {

    }

    @Override
    public String getEventType() {
        return eventType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isFlag() {
        return "1".equals(flag);
    }
}
