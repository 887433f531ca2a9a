package com.drarotor.vo.polls;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A single poll and its options. The sponsored flag, participant count and publish time are raw
 * strings and are not parsed here.
 */
public class PollsList implements Parcelable {
	@SerializedName("p_id")
	private String pId;

	@SerializedName("p_image")
	private String pImage;

	@SerializedName("p_is_sponsored")
	private String pIsSponsored;

	@SerializedName("p_option")
	private List<PollOptions> pollOptions;

	@SerializedName("p_publish_datetime")
	private String pPublishDatetime;

	@SerializedName("p_share_link")
	private String pShareLink;

	@SerializedName("p_sponsored_icon")
	private String pSponsoredIcon;

	@SerializedName("p_sponsored_link")
	private String pSponsoredLink;

	@SerializedName("p_title")
	private String pTitle;

	@SerializedName("total_participants")
	private String totalParticipants;
	@SerializedName("p_type")
	private String pType;

	public static final Parcelable.Creator<PollsList> CREATOR = new Parcelable.Creator<PollsList>() {
		public PollsList createFromParcel(Parcel in) {
			return new PollsList(in);
		}

		public PollsList[] newArray(int size) {
			return new PollsList[size];
		}

	};

	/**
	 * Order must mirror writeToParcel field for field. pType comes last, after the option list.
	 * New fields belong at the end of both methods.
	 */
	protected PollsList(Parcel in) {
		pId = in.readString();
		pIsSponsored = in.readString();
		pSponsoredIcon = in.readString();
		pSponsoredLink = in.readString();
		pPublishDatetime = in.readString();
		pTitle = in.readString();
		pImage = in.readString();
		pShareLink = in.readString();
		totalParticipants = in.readString();
		// readList appends into an existing list, so the list is created first. A null list
		// written by writeList is read back as an empty list, not null.
		pollOptions = new ArrayList<>();
		// PollOptions' class loader is needed to rebuild the Parcelable elements.
		in.readList(pollOptions, PollOptions.class.getClassLoader());
		pType = in.readString();
	}

	public static Parcelable.Creator<PollsList> getCreator() {
		return CREATOR;
	}

	/**
	 * @return the pollOptions
	 */
	public List<PollOptions> getPollOptions() {
		return pollOptions;
	}

	/**
	 * @return the totalParticipants
	 */
	public String getTotalParticipants() {
		return totalParticipants;
	}

	/**
	 * @return the pId
	 */
	public String getPId() {
		return pId;
	}

	/**
	 * @return the pImage
	 */
	public String getPImage() {
		return pImage;
	}

	/**
	 * @return the pIsSponsored
	 */
	public String getPIsSponsored() {
		return pIsSponsored;
	}

	/**
	 * @return the pPublishDatetime
	 */
	public String getPPublishDatetime() {
		return pPublishDatetime;
	}

	/**
	 * @return the pShareLink
	 */
	public String getPShareLink() {
		return pShareLink;
	}

	/**
	 * @return the pSponsoredIcon
	 */
	public String getPSponsoredIcon() {
		return pSponsoredIcon;
	}

	/**
	 * @return the pSponsoredLink
	 */
	public String getPSponsoredLink() {
		return pSponsoredLink;
	}

	/**
	 * @return the pTitle
	 */
	public String getPTitle() {
		return pTitle;
	}

	/**
	 * @return the pType
	 */
	public String getPType() {
		return pType;
	}

	/**
	 * @param pollOptions
	 *            the pollOptions to set
	 */
	public void setPollOptions(List<PollOptions> pollOptions) {
		this.pollOptions = pollOptions;
	}

	/**
	 * @param totalParticipants
	 *            the totalParticipants to set
	 */
	public void setTotalParticipants(String totalParticipants) {
		this.totalParticipants = totalParticipants;
	}

	/**
	 * @param pId
	 *            the pId to set
	 */
	public void setPId(String pId) {
		this.pId = pId;
	}

	/**
	 * @param pImage
	 *            the pImage to set
	 */
	public void setPImage(String pImage) {
		this.pImage = pImage;
	}

	/**
	 * @param pIsSponsored
	 *            the pIsSponsored to set
	 */
	public void setPIsSponsored(String pIsSponsored) {
		this.pIsSponsored = pIsSponsored;
	}

	/**
	 * @param pPublishDatetime
	 *            the pPublishDatetime to set
	 */
	public void setPPublishDatetime(String pPublishDatetime) {
		this.pPublishDatetime = pPublishDatetime;
	}

	/**
	 * @param pShareLink
	 *            the pShareLink to set
	 */
	public void setPShareLink(String pShareLink) {
		this.pShareLink = pShareLink;
	}

	/**
	 * @param pSponsoredIcon
	 *            the pSponsoredIcon to set
	 */
	public void setPSponsoredIcon(String pSponsoredIcon) {
		this.pSponsoredIcon = pSponsoredIcon;
	}

	/**
	 * @param pSponsoredLink
	 *            the pSponsoredLink to set
	 */
	public void setPSponsoredLink(String pSponsoredLink) {
		this.pSponsoredLink = pSponsoredLink;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pId);
		dest.writeString(pIsSponsored);
		dest.writeString(pSponsoredIcon);
		dest.writeString(pSponsoredLink);
		dest.writeString(pPublishDatetime);
		dest.writeString(pTitle);
		dest.writeString(pImage);
		dest.writeString(pShareLink);
		dest.writeString(totalParticipants);
		// Each PollOptions is written as a Parcelable, so its own field order must also stay
		// stable.
		dest.writeList(pollOptions);
		dest.writeString(pType);
	}

	/**
	 * @param pTitle
	 *            the pTitle to set
	 */
	public void setPTitle(String pTitle) {
		this.pTitle = pTitle;
	}

	/**
	 * @param pType
	 *            the pType to set
	 */
	public void setPType(String pType) {
		this.pType = pType;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
