/*
 * Maps one event_block element: status, name and event_table text, plus a run of inline nlink
 * entries parsed as News. GenericEventCard collects these blocks into its list. The class is also
 * Parcelable, and writeToParcel and the Parcel constructor share a fixed field order.
 */
package com.drarotor.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.IGenericEvent;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "event_block", strict = false)
public class GenericEvent implements IGenericEvent {

    @Element(name = "event_status", required = false)
    private String status;

    @Element(name = "event_name", required = false)
    private String name;

    /**
     * Bound to event_table; the annotation, not the field name, decides which element fills it.
     */
    @Element(name = "event_table", required = false)
    private String tally;

    /**
     * Not marked required=false, so unlike the text elements it falls under Simple's default of
     * required.
     */
    @ElementList(name = "nlink", inline = true)
    private List<News> news;

    public GenericEvent() {
    }


    @Override
    public String getTally() {
        return tally;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getStatus() {
        return status;
    }


    /**
     * Returns the parsed list itself as a raw List; callers cast its elements to News.
     */
    @Override
    public List getNews() {
        return news;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is tally, name, status, then the News list, and the Parcel constructor reads in the
     * same order. writeTypedList also encodes a null list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tally);
        dest.writeString(this.name);
        dest.writeString(this.status);
        dest.writeTypedList(news);
    }

    /**
     * createTypedArrayList rebuilds each entry through News.CREATOR and returns null when a null
     * list was written.
     */
    protected GenericEvent(Parcel in) {
        this.tally = in.readString();
        this.name = in.readString();
        this.status = in.readString();
        this.news = in.createTypedArrayList(News.CREATOR);
    }

    public static final Parcelable.Creator<GenericEvent> CREATOR = new Parcelable.Creator<GenericEvent>() {
        public GenericEvent createFromParcel(Parcel source) {
            return new GenericEvent(source);
        }

        public GenericEvent[] newArray(int size) {
            return new GenericEvent[size];
        }
    };
}
