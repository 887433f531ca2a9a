/*
 * One child entry of a horizontal-menu item, filled by Gson from s_-prefixed JSON keys and passed
 * between Android components as a Parcelable. All eight string fields go through the parcel:
 * writeToParcel and the Parcel constructor handle them in the same order, sIsNew first and
 * webViewUrl last, and CREATOR is what Android calls to rebuild an instance.
 */
package com.drarotor.vo.horizontalmenu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HorizontalMenuSubcategory implements Parcelable {

    @SerializedName("s_content_url")
    private String contentUrl;

    @SerializedName("s_is_new")
    private String sIsNew;

    @SerializedName("s_order")
    private String sOrder;

    @SerializedName("s_id")
    private String sId;

    @SerializedName("s_title")
    private String sTitle;

    @SerializedName("s_type")
    private String sType;

    @SerializedName("s_webview_url")
    private String webViewUrl;

    /**
     * No annotation, so under Gson's default naming it reads a key spelled horizontalMenuId and
     * stays null if that key is absent; like the other fields, it is carried through the parcel.
     */
    private String horizontalMenuId;

    public String getContentUrl() {
        return contentUrl;
    }

    public String getHorizontalMenuId() {
        return horizontalMenuId;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public String getSId() {
        return sId;
    }

    public String getSIsNew() {
        return sIsNew;
    }

    public String getSOrder() {
        return sOrder;
    }

    public String getSTitle() {
        return sTitle;
    }

    public String getSType() {
        return sType;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setHorizontalMenuId(String horizontalMenuId) {
        this.horizontalMenuId = horizontalMenuId;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public void setSIsNew(String sIsNew) {
        this.sIsNew = sIsNew;
    }

    public void setSOrder(String sOrder) {
        this.sOrder = sOrder;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public void setSType(String sType) {
        this.sType = sType;
    }


    /**
     * This order is a contract with the Parcel constructor: swapping two writes, say sOrder and
     * sId, would hand each value to the other field on the read side.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(sIsNew);
        parcel.writeString(sOrder);
        parcel.writeString(sId);
        parcel.writeString(sTitle);
        parcel.writeString(horizontalMenuId);
        parcel.writeString(contentUrl);
        parcel.writeString(sType);
        parcel.writeString(webViewUrl);
    }

    public static final Parcelable.Creator<HorizontalMenuSubcategory> CREATOR = new Parcelable.Creator<HorizontalMenuSubcategory>() {
        @Override
        public HorizontalMenuSubcategory createFromParcel(
                Parcel parcel) {
            return new HorizontalMenuSubcategory(parcel);
        }

        @Override
        public HorizontalMenuSubcategory[] newArray(int size) {
            return new HorizontalMenuSubcategory[size];
        }
    };


    /**
     * Reads the eight strings back in the order writeToParcel wrote them; a null written by
     * writeString comes back as null.
     */
    public HorizontalMenuSubcategory(Parcel in) {
        this.sIsNew = in.readString();
        this.sOrder = in.readString();
        this.sId = in.readString();
        this.sTitle = in.readString();
        this.horizontalMenuId = in.readString();
        this.contentUrl = in.readString();
        this.sType = in.readString();
        this.webViewUrl = in.readString();
    }

    /**
     * Public no-arg constructor that Gson uses before setting fields by reflection.
     */
    public HorizontalMenuSubcategory() {
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
