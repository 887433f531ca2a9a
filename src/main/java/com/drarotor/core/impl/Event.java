/*
 * Simple XML binding for an event element. The name, short name and summary are read from a nested
 * brief element through @Path, while event_link sits directly under event. All four are optional
 * strings, and strict=false ignores any other elements.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IEvent;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "event", strict = false)
public class Event implements IEvent {

    @Element(name = "eventname", required = false)
    @Path("brief")
    String name;

    /**
     * The element name must match the feed exactly for this field to bind.
     */
    @Element(name = "eventname_breif", required = false)
    @Path("brief")
    String eventnameBreif;

    @Element(name = "event_summary", required = false)
    @Path("brief")
    String eventSummary;

    @Element(name = "event_link", required = false)
    String eventLink;

    public String getEventLink() {
        return eventLink;
    }

    public String getName() {
        return name;
    }

    public String getEventnameBreif() {
        return eventnameBreif;
    }

    public String getEventSummary() {
        return eventSummary;
    }
}
