/*
 * Maps an xml root whose event child holds repeated eventname entries, each a HeaderEvent. This
 * Root isn't marked strict = false, so Simple's strict default applies and unmapped elements make
 * the parse fail.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IHeaderEventList;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "xml")
public class HeaderEventList implements IHeaderEventList {
    @ElementList(name = "eventname", inline = true)
    @Path(value = "event")
    private List<HeaderEvent> headerEvents;

    public HeaderEventList() {

    }

    @Override
    public List getHeaderEvents() {
        return headerEvents;
    }

}
