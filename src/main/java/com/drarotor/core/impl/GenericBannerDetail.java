/*
 * Maps an xml root holding a banner element and a sponsor element with children sponsor1 to
 * sponsor3, each parsed as an EleBanner. The Path annotation places the three sponsor fields under
 * that shared sponsor element. Instances can also travel through a Parcel, where the write and
 * read sides share one fixed order. getSponsors builds a new three-slot list on each call and
 * keeps empty slots as null.
 */
package com.drarotor.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.IGenericBannerDetail;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class GenericBannerDetail implements IGenericBannerDetail {


    @Element(name = "banner", required = false)
    private EleBanner banner;

    @Element(name = "sponsor1", required = false)
    @Path(value = "sponsor")
    private EleBanner sponsorOne;

    @Element(name = "sponsor2", required = false)
    @Path(value = "sponsor")
    private EleBanner sponsorTwo;

    @Element(name = "sponsor3", required = false)
    @Path(value = "sponsor")
    private EleBanner sponsorThree;

    public GenericBannerDetail() {
    }

    /**
     * Reads sponsorOne, sponsorTwo, sponsorThree, then banner, matching writeToParcel. The
     * EleBanner class loader is passed so the nested Parcelables can be instantiated.
     */
    protected GenericBannerDetail(Parcel in) {
        sponsorOne = in.readParcelable(EleBanner.class.getClassLoader());
        sponsorTwo = in.readParcelable(EleBanner.class.getClassLoader());
        sponsorThree = in.readParcelable(EleBanner.class.getClassLoader());
        banner = in.readParcelable(EleBanner.class.getClassLoader());
    }

    public static final Parcelable.Creator<GenericBannerDetail> CREATOR = new Parcelable.Creator<GenericBannerDetail>() {
        @Override
        public GenericBannerDetail createFromParcel(Parcel in) {
            return new GenericBannerDetail(in);
        }

        @Override
        public GenericBannerDetail[] newArray(int size) {
            return new GenericBannerDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Banner is written last, after the three sponsors, and the reader depends on this order.
     * writeParcelable accepts null, so absent elements come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sponsorOne, flags);
        dest.writeParcelable(sponsorTwo, flags);
        dest.writeParcelable(sponsorThree, flags);
        dest.writeParcelable(banner, flags);
    }

    /**
     * Always returns three entries in sponsor order, even when some are missing. A response
     * without sponsor2 gives [sponsorOne, null, sponsorThree], so callers must null-check each
     * item.
     */
    @Override
    public ArrayList<EleBanner> getSponsors() {
        ArrayList<EleBanner> sponserList = new ArrayList<>();
        sponserList.add(sponsorOne);
        sponserList.add(sponsorTwo);
        sponserList.add(sponsorThree);
        return sponserList;
    }

    @Override
    public EleBanner getBanner() {
        return banner;
    }
}
