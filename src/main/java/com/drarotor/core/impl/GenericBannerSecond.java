/*
 * Maps the values of a single event/it_event_block element inside an xml root to five optional
 * strings. The Path annotation reads those nested values directly, with no wrapper classes.
 * is_visible turns the visibility text into a boolean.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IGenericBannerSecond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class GenericBannerSecond implements IGenericBannerSecond {
    @Element(name = "is_visible", required = false)
    @Path(value = "event/it_event_block")
    private String is_visible;

    @Element(name = "link", required = false)
    @Path(value = "event/it_event_block")
    private String link;

    @Element(name = "event_name", required = false)
    @Path(value = "event/it_event_block")
    private String event_name;

    @Element(name = "bannerimage", required = false)
    @Path(value = "event/it_event_block")
    private String bannerimage;

    @Element(name = "bannerlink", required = false)
    @Path(value = "event/it_event_block")
    private String bannerlink;

    /**
     * True only for the exact text 1; null, 0, true or " 1" all give false. Calling equals on the
     * literal avoids a NullPointerException when the element is missing.
     */
    @Override
    public boolean is_visible() {
        return "1".equals(is_visible);
    }

    @Override
    public String getBannerlink() {
        return bannerlink;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public String getEvent_name() {
        return event_name;
    }

    @Override
    public String getBannerimage() {
        return bannerimage;
    }
}
