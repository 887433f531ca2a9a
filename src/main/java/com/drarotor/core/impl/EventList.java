/*
 * Simple XML binding for an events root whose event children, with no wrapper element, are parsed
 * into Event objects and returned as a raw List.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IEventList;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "events", strict = false)
public class EventList implements IEventList {

    @ElementList(name = "event", inline = true)
    List<Event> eventList;

    public List getEventList() {
        return eventList;
    }
}
