/*
 * Carries the offline form of a news item, an author and a description without HTML, which Gson
 * reads from the no_author and no_desc_withouthtml keys, and passes it between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the two fields in the same
 * order.
 */
package com.drarotor.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsOfflineData implements Parcelable { 

    @SerializedName("no_author")
    private OfflineAuthor offlineAuthorDetails;
    @SerializedName("no_desc_withouthtml")
    private String offlineDescriptionWithoutHTML;

    public OfflineAuthor getOfflineAuthorDetails() {
        return offlineAuthorDetails;
    }

    public String getOfflineDescriptionWithoutHTML() {
        return offlineDescriptionWithoutHTML;
    }

    public void setOfflineAuthorDetails(OfflineAuthor offlineAuthorDetails) {
        this.offlineAuthorDetails = offlineAuthorDetails;
    }

    public void setOfflineDescriptionWithoutHTML(String offlineDescriptionWithoutHTML) {
        this.offlineDescriptionWithoutHTML = offlineDescriptionWithoutHTML;
    }

    public static final Creator<NewsOfflineData> CREATOR = new Creator<NewsOfflineData>() {
        @Override
        public NewsOfflineData createFromParcel(Parcel in) {
            return new NewsOfflineData(in);
        }

        @Override
        public NewsOfflineData[] newArray(int size) {
            return new NewsOfflineData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The description is written first and the author second; the constructor reads them back
        // in that order, so any change here must be mirrored there.
        dest.writeString(offlineDescriptionWithoutHTML);
        // writeValue tags the value with its type, so a null author comes back as null, and
        // readValue needs OfflineAuthor's class loader to find its CREATOR.
        dest.writeValue(offlineAuthorDetails);
    }

    protected NewsOfflineData(Parcel in) {
        offlineDescriptionWithoutHTML = in.readString(); 
        offlineAuthorDetails = (OfflineAuthor) in.readValue(OfflineAuthor.class.getClassLoader());
    }
}
