/*
 * Reads splash-screen image URLs for six screen-density buckets, nested under
 * content/splash_screen, and a share message under content, from a Simple XML response. Each
 * getter returns the raw string, or null when its element is absent.
 */
package com.drarotor.core.impl;

import com.drarotor.core.ISplashContent;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class SplashContent implements ISplashContent {

    @Path(value = "content/splash_screen")
    @Element(name = "mdpi_url", required = false)
    private String mdpi_url;

    @Path(value = "content/splash_screen")
    @Element(name = "ldpi_url", required = false)
    private String ldpi_url;

    @Path(value = "content/splash_screen")
    @Element(name = "hdpi_url", required = false)
    private String hdpi_url;

    @Path(value = "content/splash_screen")
    @Element(name = "xdpi_url", required = false)
    private String xdpi_url;

    @Path(value = "content/splash_screen")
    @Element(name = "xxdpi_url", required = false)
    private String xxdpi_url;

    @Path(value = "content/splash_screen")
    @Element(name = "xxxdpi_url", required = false)
    private String xxxdpi_url;

    /**
     * Unlike the URL fields, this element sits directly under content, not under splash_screen.
     */
    @Element(name = "footersharemsg", required = false)
    @Path(value = "content")
    private String footersharemsg;

    @Override
    public String getMdpi_url() {
        return mdpi_url;
    }

    @Override
    public String getHdpi_url() {
        return hdpi_url;
    }

    @Override
    public String getLdpi_url() {
        return ldpi_url;
    }

    @Override
    public String getXdpi_url() {
        return xdpi_url;
    }

    @Override
    public String getXxdpi_url() {
        return xxdpi_url;
    }

    @Override
    public String getXxxdpi_url() {
        return xxxdpi_url;
    }

    @Override
    public String getFootersharemsg() {
        return footersharemsg;
    }
}
