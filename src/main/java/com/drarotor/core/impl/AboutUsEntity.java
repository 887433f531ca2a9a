/*
 * Simple XML binding for a Root document whose required item element is parsed into an
 * AboutUsItem; strict=false skips any other elements.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IAboutUsEntity;
import com.drarotor.core.IAboutUsItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class AboutUsEntity implements IAboutUsEntity {

    @Element(name = "item")
    AboutUsItem aboutUsItem;

    public IAboutUsItem getAboutUsItem() {
        return aboutUsItem;
    }
}
