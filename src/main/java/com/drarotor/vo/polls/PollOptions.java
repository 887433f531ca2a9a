package com.drarotor.vo.polls;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One answer option of a poll. All values, including the count, are kept as strings.
 */
public class PollOptions implements Parcelable {
	@SerializedName("o_count")
	private String oCount;
	@SerializedName("o_id")
	private String oId;
	@SerializedName("o_image")
	private String oImage;

	@SerializedName("o_title")
	private String oTitle;

	public static final Parcelable.Creator<PollOptions> CREATOR = new Parcelable.Creator<PollOptions>() {
		public PollOptions createFromParcel(Parcel in) {
			return new PollOptions(in);
		}

		public PollOptions[] newArray(int size) {
			return new PollOptions[size];
		}

	};

	/**
	 * Order is oId, oTitle, oImage, oCount, not declaration order. It must match writeToParcel
	 * exactly, or the fields come back swapped.
	 */
	protected PollOptions(Parcel in) {
		oId = in.readString();
		oTitle = in.readString();
		oImage = in.readString();
		oCount = in.readString();
	}

	/**
	 * @return the oCount
	 */
	public String getOCount() {
		return oCount;
	}

	/**
	 * @return the oId
	 */
	public String getOId() {
		return oId;
	}

	/**
	 * @return the oImage
	 */
	public String getOImage() {
		return oImage;
	}

	/**
	 * @return the oTitle
	 */
	public String getOTitle() {
		return oTitle;
	}

	/**
	 * @param oCount
	 *            the oCount to set
	 */
	public void setOCount(String oCount) {
		this.oCount = oCount;
	}

	/**
	 * @param oId
	 *            the oId to set
	 */
	public void setOId(String oId) {
		this.oId = oId;
	}

	/**
	 * @param oImage
	 *            the oImage to set
	 */
	public void setOImage(String oImage) {
		this.oImage = oImage;
	}

	/**
	 * @param oTitle
	 *            the oTitle to set
	 */
	public void setOTitle(String oTitle) {
		this.oTitle = oTitle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any field added here must be read at the same position in the Parcel constructor.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(oId);
		dest.writeString(oTitle);
		dest.writeString(oImage);
		dest.writeString(oCount);
	}
}
