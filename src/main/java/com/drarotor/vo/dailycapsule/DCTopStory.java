/*
 * Describes the top-story section header parsed by Gson: title, icon, display count, category id
 * and type, all as strings. The same five fields travel between Android components through a
 * Parcel, where the constructor and writeToParcel must keep one shared order.
 */
package com.drarotor.vo.dailycapsule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DCTopStory implements Parcelable {

    private String title;

    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * Stored as a String even though it names a count, so callers must parse it before any
     * arithmetic.
     */
    @SerializedName("display_count")
    private String displayCount;

    @SerializedName("category_id")
    private String categoryID;

    /**
     * No annotation, so Gson binds it to the JSON key "type".
     */
    private String type;

    /**
     * Order is title, iconUrl, displayCount, categoryID, type, identical to writeToParcel;
     * changing one without the other swaps values between fields after unparcelling.
     */
    protected DCTopStory(Parcel in) {
        title = in.readString();
        iconUrl = in.readString();
        displayCount = in.readString();
        categoryID = in.readString();
        type = in.readString();
    }

    public static final Creator<DCTopStory> CREATOR = new Creator<DCTopStory>() {
        @Override
        public DCTopStory createFromParcel(Parcel in) {
            return new DCTopStory(in);
        }

        @Override
        public DCTopStory[] newArray(int size) {
            return new DCTopStory[size];
        }
    };

    public String getCategoryID() {
        return categoryID;
    }

    public String getDisplayCount() {
        return displayCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setDisplayCount(String displayCount) {
        this.displayCount = displayCount;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 since no file descriptors are among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(iconUrl);
        dest.writeString(displayCount);
        dest.writeString(categoryID);
        dest.writeString(type);
    }
}
