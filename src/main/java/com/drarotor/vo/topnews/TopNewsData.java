/*
 * Holds one row of a top news list: up to three TopNews items, an item type, an id string, an ad
 * zone, a poll and two flags, mostly in public fields. It implements Parcelable so a row can be
 * packed into an Android Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.drarotor.vo.topnews;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.vo.polls.PollsList;

public class TopNewsData  implements Parcelable{
    public TopNews topnewsPrimary;
    public TopNews topnewsSecondary;
    public int item_type;
    public String pId;
    public AdsZone adZone;
    private PollsList poll;
    public boolean isAdLoaded;
    public boolean isTypeLastItem;
    public TopNews topNewsThird;

    public TopNewsData() {
    }

    public AdsZone getAdZone() {
        return adZone;
    }

    public PollsList getPoll() {
        return poll;
    }

    public void setAdZone(AdsZone adZone) {
        this.adZone = adZone;
    }

    public void setPoll(PollsList poll) {
        this.poll = poll;
    }

    /**
     * Writes five values in this order: primary, secondary, ad zone, item type, pId. poll,
     * topNewsThird, isAdLoaded and isTypeLastItem are not written, so after a round trip they come
     * back as null or false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(topnewsPrimary);
        dest.writeValue(topnewsSecondary);
        dest.writeValue(adZone);
        dest.writeInt(item_type);
        dest.writeString(pId);
    }

    public static final Parcelable.Creator<TopNewsData> CREATOR =
            new Parcelable.Creator<TopNewsData>() {
                @Override
                public TopNewsData createFromParcel(Parcel in) {
                    return new TopNewsData(in);
                }

                @Override
                public TopNewsData[] newArray(int size) {
                    return new TopNewsData[size];
                }
            };

    /**
     * Reads in exactly the order writeToParcel wrote, because a Parcel has no field names and
     * reordering either side misreads the values. The class loaders let readValue rebuild TopNews
     * and AdsZone instances.
     */
    public TopNewsData(Parcel parcel) {
        this.topnewsPrimary = (TopNews) parcel.readValue(TopNews.class.getClassLoader());
        this.topnewsSecondary = (TopNews) parcel.readValue(TopNews.class.getClassLoader());
        this.adZone = (AdsZone) parcel.readValue(AdsZone.class.getClassLoader());
        this.item_type = parcel.readInt();
        this.pId = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
