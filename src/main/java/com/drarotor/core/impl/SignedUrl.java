/*
 * Maps a response whose root carries a signed_url element; url stays null when that element is
 * absent.
 */
package com.drarotor.core.impl;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class SignedUrl {

    @Element(name = "signed_url", required = false)
    String url;

    public String getUrl() {
        return url;
    }
}
