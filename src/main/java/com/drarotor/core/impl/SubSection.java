/*
 * Models one <item> of a subsection listing and can be carried in an Android Parcel. Feed variants
 * spell the name and link differently, so getName and getUrl pick the first non-null of several
 * fields. writeToParcel and the Parcel constructor must keep the same five-field order.
 */
package com.drarotor.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.ISubSection;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "item", strict = false)
public class SubSection implements ISubSection {

    @Element(name = "section", required = false)
    String name;

    @Element(name = "sectionname", required = false)
    String sectionname;

    @Element(name = "sectionurl", required = false)
    String sectionurl;

    @Text(required = false)
    @Path(value = "title")
    String title;

    @Text(required = false)
    @Path(value = "url")
    String url;

    @Override
    public String getName() {
        // Preference runs section, then sectionname, then title. For example, an item with only
        // sectionname and title yields sectionname, and one with none of the three yields null.
        return name != null ? name : sectionname != null ? sectionname : title;
    }

    @Override
    public String getUrl() {
        // Falls back to the url element text only when sectionurl is absent.
        return sectionurl != null ? sectionurl : url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.sectionname);
        dest.writeString(this.sectionurl);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    public SubSection() {
    }

    /**
     * Must read in write order: name, sectionname, sectionurl, title, url.
     */
    protected SubSection(Parcel in) {
        this.name = in.readString();
        this.sectionname = in.readString();
        this.sectionurl = in.readString();
        this.title = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<SubSection> CREATOR = new Parcelable.Creator<SubSection>() {
        @Override
        public SubSection createFromParcel(Parcel source) {
            return new SubSection(source);
        }

        @Override
        public SubSection[] newArray(int size) {
            return new SubSection[size];
        }
    };
}
