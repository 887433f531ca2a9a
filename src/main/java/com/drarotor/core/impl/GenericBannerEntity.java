/*
 * Maps an xml root with optional status, name, bannerurl and livetv text elements and a nested
 * details element parsed as GenericEventCard, which holds the event blocks. Every field stays null
 * when its element is absent, and unknown elements are ignored because strict is false.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IGenericBannerEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class GenericBannerEntity implements IGenericBannerEntity {

    @Element(name = "status", required = false)
    private String status;

    @Element(name = "name", required = false)
    private String name;

    @Element(name = "bannerurl", required = false)
    private String bannerurl;

    @Element(name = "livetv", required = false)
    private String livetv;

    @Element(name = "details", required = false)
    private GenericEventCard details;

    @Override
    public GenericEventCard getDetails() {
        return details;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getBannerurl() {
        return bannerurl;
    }

    @Override
    public String getLivetv() {
        return livetv;
    }
}
