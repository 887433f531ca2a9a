/*
 * Holds one section record that can come from three sources: an item XML element, a database
 * Cursor row, or a Parcel. It can be written back as ContentValues or to a Parcel. The new flag is
 * stored as text: XML supplies it directly, while the Cursor turns integer 1 into ON and anything
 * else into OFF. isNew treats ON in any letter case as true. ga_string is never read from XML; it
 * comes from the Cursor, the Parcel or setGaString. Equality and hashing look only at the section
 * name.
 */
package com.drarotor.core.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.ISection;

import java.util.HashMap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Datamodelimplementation
 */
@Root(name = "item", strict = false)
public class Section implements ISection {
    @Element(name = "sectionname", required = false)
    private String sectionname;
    @Element(name = "template", required = false)
    private String template;
    @Element(name = "sectionurl", required = false)
    private String sectionurl;
    @Element(name = "sectionicon", required = false)
    private String sectionicon;
    @Element(name = "displayname", required = false)
    private String displayname;
    /**
     * Holds raw text such as ON or OFF; isNew compares it ignoring case.
     */
    @Element(name = "new", required = false)
    private String _new;

    /**
     * Not mapped by Simple, so it starts as an empty string and getGaString gives empty rather
     * than null for XML-parsed sections.
     */
    private String ga_string = "";

    // platform-specific section urls
    @Element(name = "sectionurl_android", required = false)
    private String sectionurl_android;
    @Element(name = "sectionurl_iphone", required = false)
    private String sectionurl_iphone;
    @Element(name = "sectionurl_ipad", required = false)
    private String sectionurl_ipad;

    public Section() {

    }

    /**
     * Reads columns by position: 0 name, 1 template, 2 url, 3 icon, 4 ga string, 5 display name, 6
     * new flag as an integer. The platform URLs aren't read, so they stay null for sections loaded
     * this way.
     */
    public Section(Cursor cursor) {
        this.sectionname = cursor.getString(0);
        this.template = cursor.getString(1);
        this.sectionurl = cursor.getString(2);
        this.sectionicon = cursor.getString(3);
        this.ga_string = cursor.getString(4);
        this.displayname = cursor.getString(5);
        int is_new = cursor.getInt(6);
        // For example, 1 gives ON and isNew true, while 0 or 2 give OFF.
        this._new = is_new == 1 ? "ON" : "OFF";
    }

    /**
     * Reads ten strings in the order writeToParcel writes them, starting with template rather than
     * name.
     */
    protected Section(Parcel in) {
        this.template = in.readString();
        this.sectionname = in.readString();
        this.displayname = in.readString();
        this.sectionurl = in.readString();
        this.sectionicon = in.readString();
        this._new = in.readString();
        this.sectionurl_android = in.readString();
        this.sectionurl_iphone = in.readString();
        this.sectionurl_ipad = in.readString();
        this.ga_string = in.readString();
    }

    @Override
    public String getName() {
        return sectionname;
    }

    @Override
    public String getDisplayName() {
        return displayname;
    }

    @Override
    public String getURL() {
        return sectionurl;
    }

    @Override
    public String getIcon() {
        return sectionicon;
    }

    /**
     * Calling equalsIgnoreCase on the literal avoids a NullPointerException: a missing new element
     * gives false, and on, On and ON all give true.
     */
    @Override
    public boolean isNew() {
        return "ON".equalsIgnoreCase(this._new);
    }

    @Override
    public String getAndroidURL() {
        return sectionurl_android;
    }

    @Override
    public String getIphoneURL() {
        return sectionurl_iphone;
    }

    @Override
    public String getIpadURL() {
        return sectionurl_ipad;
    }

    @Override
    public String getTemplate() {
        return template;
    }

    @Override
    public String getGaString() {
        return ga_string;
    }

    @Override
    public void setGaString(String ga_string) {
        this.ga_string = ga_string;
    }

    /**
     * Two sections are equal when their names match, with null matching null. Template, URLs and
     * other fields are ignored, so same-named sections collapse in a HashSet or as map keys.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Section)) return false;
        Section other = (Section) obj;
        return this.getName() == null ? other.getName() == null : this.getName().equals(other.getName());
    }

    /**
     * Agrees with equals by hashing only the name, with 0 for a null name.
     */
    @Override
    public int hashCode() {
        return this.getName() == null ? 0 : this.getName().hashCode();
    }

    /**
     * Writes six columns; isNew and the platform URLs are not included.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("sectionname", this.getName());
        values.put("template", this.getTemplate());
        values.put("sectionurl", this.getURL());
        values.put("sectionicon", this.getIcon());
        values.put("gaString", this.getGaString());
        values.put("displayName", this.getDisplayName());

        return values;
    }

    /**
     * Writes the same six columns plus isNew as 1 or 0, which the Cursor constructor maps back to
     * ON or OFF.
     */
    public ContentValues toContentValues(HashMap hashMap) {
        ContentValues values = new ContentValues();
        values.put("sectionname", this.getName());
        values.put("template", this.getTemplate());
        values.put("sectionurl", this.getURL());
        values.put("sectionicon", this.getIcon());
        values.put("gaString", this.getGaString());
        values.put("displayName", this.getDisplayName());

        values.put("isNew", this.isNew() ? 1 : 0);
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes template before name. The Parcel constructor must read in this exact order, so adding
     * a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.template);
        dest.writeString(this.sectionname);
        dest.writeString(this.displayname);
        dest.writeString(this.sectionurl);
        dest.writeString(this.sectionicon);
        dest.writeString(this._new);
        dest.writeString(this.sectionurl_android);
        dest.writeString(this.sectionurl_iphone);
        dest.writeString(this.sectionurl_ipad);
        dest.writeString(this.ga_string);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild sections and arrays of sections
     * from a Parcel.
     */
    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
