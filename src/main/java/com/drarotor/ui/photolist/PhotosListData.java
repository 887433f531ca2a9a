/*
 * Holds one row of the photo list: a primary and a secondary Photos, an optional AdsZone and
 * display flags. item_type selects the adapter's view type, and customTarget and contentUrl feed
 * its ad requests. Only the two photos, the ad zone and item_type are written to the parcel.
 */
package com.drarotor.ui.photolist;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.vo.photolist.Photos;

import java.util.List;

public class PhotosListData implements Parcelable {
      public Photos photosPrimary;
      public Photos photoSecondary;
      public AdsZone adZone;
      public boolean isVisible = false;
      public String photoCategoryId;
      private boolean isFeatured = false;
      /**
       * Returned unchanged as the RecyclerView view type, and compared with TYPE_BANNER_AD to tell
       * ad rows apart from photo rows.
       */
      public int item_type;
      public String contentUrl;
      public List<String> customTarget;

      public AdsZone getAdZone() {
            return adZone;
      }

      public boolean isFeatured() {
            return isFeatured;
      }

      public void setAdZone(AdsZone adZone) {
            this.adZone = adZone;
      }

      public void setFeatured(boolean featured) {
            isFeatured = featured;
      }

      public PhotosListData() {
      }

      @Override
      public int describeContents() {
            return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.photosPrimary, flags);
            dest.writeParcelable(this.photoSecondary, flags);
            dest.writeParcelable(this.adZone, flags);
            dest.writeInt(this.item_type);
      }

      /**
       * Reads values back in the order writeToParcel writes them. Each read passes its own class's
       * loader so that the nested Parcelables can be rebuilt.
       */
      protected PhotosListData(Parcel in) {
            this.photosPrimary = in.readParcelable(Photos.class.getClassLoader());
            this.photoSecondary = in.readParcelable(Photos.class.getClassLoader());
            this.adZone = in.readParcelable(AdsZone.class.getClassLoader());
            this.item_type = in.readInt();
      }

      public static final Creator<PhotosListData> CREATOR = new Creator<PhotosListData>() {
            @Override
            public PhotosListData createFromParcel(Parcel source) {
                  return new PhotosListData(source);
            }

            @Override
            public PhotosListData[] newArray(int size) {
                  return new PhotosListData[size];
            }
      };
}
