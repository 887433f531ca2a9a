/*
 * Maps a details element to its inline event_block children, each parsed as a GenericEvent;
 * GenericBannerEntity holds it as its details member. Simple needs the no-argument constructor to
 * create it.
 */
package com.drarotor.core.impl;

import com.drarotor.core.IGenericEventCard;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "details", strict = false)
public class GenericEventCard implements IGenericEventCard {

    @ElementList(name = "event_block", inline = true)
    private ArrayList<GenericEvent> state;


    public GenericEventCard() {

    }

    @Override
    public ArrayList getState() {
        return state;
    }
}
