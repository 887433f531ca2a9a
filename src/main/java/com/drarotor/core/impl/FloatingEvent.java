/*
 * Maps an xml root to four optional text values: status, name, url and icon. Simple XML fills the
 * package-private fields by reflection, ignoring unknown elements because strict is false and
 * leaving absent ones null. setStatus lets callers overwrite the parsed status afterwards.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IFloatingEvent;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class FloatingEvent implements IFloatingEvent {
    @Element(name = "status", required = false)
     String status;
    @Element(name = "name", required = false)
     String name;
    @Element(name = "url", required = false)
     String url;
    @Element(name = "icon", required = false)
     String icon;

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }
}
