/*
 * Simple XML binding for a banner element, with a name, a logo image and a link, that can also be
 * sent through a Parcel. @Path makes the parser look one level deeper for the logo and the link,
 * and each is parsed into its own Parcelable class. writeToParcel writes the name, logo and link
 * in that order, and the Parcel constructor reads them back in the same order, with class loaders
 * for the nested objects.
 */
package com.drarotor.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.IEleBanner;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "banner", strict = false)
public class EleBanner implements IEleBanner, Parcelable {

    @Element(name = "name", required = false)
    private String name;

    /**
     * Example: <banner><logo><img src="x"/></logo></banner> fills logo, so getLogo() returns "x".
     */
    @Element(name = "img", required = false)
    @Path("logo")
    private BannerLogo logo;

    /**
     * Looked up as <link><a href="..."/></link> inside banner.
     */
    @Element(name = "a", required = false)
    @Path("link")
    private BannerLink link;

    public EleBanner() {
    }

    public String getName() {
        return name;
    }

    /**
     * logo is null when the feed omits <logo><img>, so this assumes it was present. getLink gives
     * null when the feed omits <link><a>.
     */
    public String getLogo() {
        return logo.getSrc();
    }

    public String getLink() {
        return link == null ? null : link.getHref();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeParcelable(this.logo, flags);
        dest.writeParcelable(this.link, flags);
    }

    /**
     * The reads must follow the write order (name, logo, link), or the fields are filled from the
     * wrong entries.
     */
    protected EleBanner(Parcel in){
        this.name = in.readString();
        this.logo = in.readParcelable(BannerLogo.class.getClassLoader());
        this.link = in.readParcelable(BannerLink.class.getClassLoader());
    }

    public static final Parcelable.Creator<EleBanner> CREATOR = new Parcelable.Creator<EleBanner>() {
        @Override
        public EleBanner createFromParcel(Parcel source) {
            return new EleBanner(source);
        }

        @Override
        public EleBanner[] newArray(int size) {
            return new EleBanner[size];
        }
    };
 }
