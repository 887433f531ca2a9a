/*
 * Represents one news-feed item. Gson fills its n_-prefixed strings, nested lists of photos,
 * videos, polls, ratings, magazines and highlights, and several widget objects. Other fields have
 * no JSON key of their own and are set only through setters or directly. The class also implements
 * Parcelable, but writeToParcel and the Parcel constructor carry only the fifteen n_ strings,
 * header and the highlight list, in one fixed order that both must keep. Every other field comes
 * back at its default after a Parcel round trip.
 */
package com.drarotor.vo.topnews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.vo.article.newsarticle.Highlight;
import com.drarotor.vo.blogs.BlogData;
import com.drarotor.vo.news.NBlog;
import com.drarotor.vo.news.NewsOfflineData;
import com.drarotor.vo.polls.PollsList;
import com.drarotor.vo.topnews.widget.Carousal;
import com.drarotor.vo.topnews.widget.MultiLiveTv;
import com.drarotor.vo.topnews.widget.NNative;
import com.drarotor.vo.topnews.widget.NWidget;
import com.drarotor.vo.topnews.widget.VisualStoryMasterConfig;

import java.util.ArrayList;
import java.util.List;

public class TopNews implements Parcelable {
    public static final String NEWS_Blog = "news_blog";
    private static final String NEWS_IS_BLOG = "news_is_blog";
    /**
     * Android looks up this static CREATOR to rebuild a TopNews from a Parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray supplies typed arrays for parcelled
     * collections.
     */
    public static final Parcelable.Creator<TopNews> CREATOR = new Parcelable.Creator<TopNews>() {
        @Override
        public TopNews createFromParcel(Parcel in) {
            return new TopNews(in);
        }

        @Override
        public TopNews[] newArray(int size) {
            return new TopNews[size];
        }
    };
    public AdsZone adZone;
    public String pId;
    public int colorCode;
    public boolean isTopStory, isExternalUrl, isBigStory, isTopStoryCarousal;
    public String dailyCapsuleMessage;
    @Expose
    @SerializedName("n_id")
    private String nId;
    @Expose
    @SerializedName("n_type")
    private String nType;
    @Expose
    @SerializedName("n_is_developing")
    private String nIsDeveloping;
    @Expose
    @SerializedName("n_is_sponsored")
    private String nIsSponsored;
    @Expose
    @SerializedName("n_share_link")
    private String nShareLink;
    @Expose
    @SerializedName("n_slug")
    private String nSlug;
    @Expose
    @SerializedName("n_title")
    private String nTitle;
    @Expose
    @SerializedName("n_description")
    private String nDescription;
    @Expose
    @SerializedName("n_pcategory_id")
    private String nPcategoryId;
    @Expose
    @SerializedName("n_pcategory_name")
    private String nPcategoryName;
    @Expose
    @SerializedName("n_comment_count")
    private String nCommentCount;
    @Expose
    @SerializedName("n_small_image")
    private String nSmallImage;
    @Expose
    @SerializedName("n_large_image")
    private String nLargeImage;
    @Expose
    @SerializedName("n_image_credit")
    private String nImageCredit;
    @Expose
    @SerializedName("n_updated_datetime")
    private String nUpdatedDatetime;

    /**
     * These lists start null, so a missing key yields null and not an empty list; callers have to
     * check before iterating.
     */
    @Expose
    @SerializedName("n_photo")
    private List<NPhoto> nPhoto = null;
    @Expose
    @SerializedName("n_video")
    private List<Video> nVideo = null;
    @Expose
    @SerializedName("n_polls")
    private List<PollsList> nPolls = null;
    @Expose
    @SerializedName("n_rating")
    private List<Rating> nRating = null;
    @Expose
    @SerializedName("n_magazine")
    private List<Magazine> nMagazine = null;

    /**
     * A single carousel object, not a list; it is neither parcelled nor filled unless the
     * n_carousal_widget key is present.
     */
    @Expose
    @SerializedName("n_carousal_widget")
    private Carousal nCarousalWidget;
    @SerializedName("n_native_widgets")
    private ArrayList<NWidget> n_native_widgets;
    @SerializedName("n_election_widgets")
    private ArrayList<NWidget> n_election_widgets;

    @Expose
    @SerializedName("n_widget")
    private List<NWidget> nWidgets = null;

    /**
     * A single NNative object under n_native, distinct from the n_native_widgets list above; each
     * has its own accessors.
     */
    @Expose
    @SerializedName("n_native")
    private NNative nNativeWidget = null;

    @SerializedName("multiple_livetv")
    private MultiLiveTv multipleLiveTv;

    @SerializedName("visual_story")
    private ArrayList<VisualStoryMasterConfig> visual_story;

    /**
     * The only collection that survives parcelling; writeToParcel and the Parcel constructor
     * encode it behind a presence byte.
     */
    @SerializedName("n_highlight")
    private List<Highlight> newsHighlight = null;

    /**
     * Read from n_is_blog as text; nothing here turns it into a boolean.
     */
    @SerializedName("n_is_blog")
    private String newsIsBlog;
    /**
     * The unannotated private fields from here on have no JSON key of their own, and of them only
     * header is parcelled.
     */
    private boolean showPhotoGallery;
    private boolean showVideoPlay;
    /**
     * Set only through setNewsCategoryId and separate from nPcategoryId, which Gson fills; the two
     * are not linked in this class.
     */
    private String newsCategoryId;
    @SerializedName("n_blog")
    private NBlog newsBlog;
    @SerializedName("n_offline_data")
    private NewsOfflineData newsOfflineData;
    private String header;
    /**
     * A single poll set through setPoll, separate from the nPolls list that Gson fills; neither is
     * parcelled.
     */
    private PollsList poll;
    /**
     * Defaults to 0 until setNewsTypeId is called; it is not parcelled.
     */
    private int newsTypeId;
    private boolean isFirstAd;
    private BlogData blogData;


    /**
     * Reads values in exactly the order writeToParcel writes them: fifteen n_ strings, then
     * header, then a flag byte and the highlight list. Adding, removing or reordering a read
     * without the matching write shifts every later value into the wrong field.
     */
    protected TopNews(Parcel in) {
        nId = in.readString();
        nType = in.readString();
        nIsDeveloping = in.readString();
        nIsSponsored = in.readString();
        nShareLink = in.readString();
        nSlug = in.readString();
        nTitle = in.readString();
        nDescription = in.readString();
        nPcategoryId = in.readString();
        nPcategoryName = in.readString();
        nCommentCount = in.readString();
        nSmallImage = in.readString();
        nLargeImage = in.readString();
        nImageCredit = in.readString();
        nUpdatedDatetime = in.readString();
        header = in.readString();
        // A byte of 0x01 means a list follows, and any other value leaves newsHighlight null. For
        // example, an empty list written as 0x01 plus zero items is read back as an empty
        // ArrayList, while a null list written as 0x00 comes back null.
        if (in.readByte() == 0x01) {
            newsHighlight = new ArrayList<Highlight>();
            // readList needs a class loader that can load Highlight to rebuild each element from
            // the values writeList stored.
            in.readList(newsHighlight, Highlight.class.getClassLoader());
        } else {
            newsHighlight = null;
        }
    }

    public String getNUpdatedDatetime() {
        return nUpdatedDatetime;
    }

    public void setNewsTypeId(int newsTypeId) {
        this.newsTypeId = newsTypeId;
    }

    public List<Video> getNVideo() {
        return nVideo;
    }

    public void setPoll(PollsList poll) {
        this.poll = poll;
    }

    /**
     * Returns the stored list itself, so changes made through the result affect this item.
     */
    public ArrayList<NWidget> getNNativeWidgets() {
        return n_native_widgets;
    }

    public void setShowPhotoGallery(boolean showPhotoGallery) {
        this.showPhotoGallery = showPhotoGallery;
    }

    public NBlog getNewsBlog() {
        return newsBlog;
    }

    public void setShowVideoPlay(boolean showVideoPlay) {
        this.showVideoPlay = showVideoPlay;
    }

    public String getNewsCategoryId() {
        return newsCategoryId;
    }

    /**
     * Accepts an ArrayList while getVisualStory returns it typed as List; the same object is
     * stored and returned.
     */
    public void setVisualStory(ArrayList<VisualStoryMasterConfig> visualStory) {
        this.visual_story = visualStory;
    }

    public String getNewsIsBlog() {
        return newsIsBlog;
    }

    public void setNCarousalWidget(Carousal carousalWidget) {
        this.nCarousalWidget = carousalWidget;
    }

    public NewsOfflineData getNewsOfflineData() {
        return newsOfflineData;
    }

    public int getNewsTypeId() {
        return newsTypeId;
    }

    public void setNNativeWidget(NNative nWidget) {
        this.nNativeWidget = nWidget;
    }

    public PollsList getPoll() {
        return poll;
    }

    public List<VisualStoryMasterConfig> getVisualStory() {
        return visual_story;
    }

    public void setNWidgets(List<NWidget> nWidgets) {
        this.nWidgets = nWidgets;
    }

    public Carousal getNCarousalWidget() {
        return nCarousalWidget;
    }

    public NNative getNNativeWidget() {
        return nNativeWidget;
    }

    public List<NWidget> getNWidgets() {
        return nWidgets;
    }

    public boolean isFirstAd() {
        return isFirstAd;
    }

    public boolean isShowPhotoGallery() {
        return showPhotoGallery;
    }

    public boolean isShowVideoPlay() {
        return showVideoPlay;
    }

    public void setAdZone(AdsZone adsZone) {
        this.adZone = adsZone;
    }

    public void setBlogData(BlogData blogData) {
        this.blogData = blogData;
    }

    /**
     * Has no JSON key and is not parcelled; it holds whatever was last set, false by default.
     */
    public void setIsFirstAd(boolean isFirstAd) {
        this.isFirstAd = isFirstAd;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setNewsHighlight(List<Highlight> newsHighlight) {
        this.newsHighlight = newsHighlight;
    }

    public void setMultipleLiveTv(MultiLiveTv multipleLiveTv) {
        this.multipleLiveTv = multipleLiveTv;
    }

    public void setNCommentCount(String nCommentCount) {
        this.nCommentCount = nCommentCount;
    }

    public void setNDescription(String nDescription) {
        this.nDescription = nDescription;
    }

    public AdsZone getAdZone() {
        return adZone;
    }

    public BlogData getBlogData() {
        return blogData;
    }

    public void setNElectionWidgets(ArrayList<NWidget> n_election_widgets) {
        this.n_election_widgets = n_election_widgets;
    }

    public String getHeader() {
        return header;
    }

    public void setNId(String nId) {
        this.nId = nId;
    }

    public List<Highlight> getNewsHighlight() {
        return newsHighlight;
    }

    public void setNImageCredit(String nImageCredit) {
        this.nImageCredit = nImageCredit;
    }

    public MultiLiveTv getMultipleLiveTv() {
        return multipleLiveTv;
    }

    public void setNIsDeveloping(String nIsDeveloping) {
        this.nIsDeveloping = nIsDeveloping;
    }

    public String getNCommentCount() {
        return nCommentCount;
    }

    public void setNIsSponsored(String nIsSponsored) {
        this.nIsSponsored = nIsSponsored;
    }

    public String getNDescription() {
        return nDescription;
    }

    public void setNLargeImage(String nLargeImage) {
        this.nLargeImage = nLargeImage;
    }

    public List<NWidget> getNElectionWidgets() {
        return n_election_widgets;
    }

    public void setNMagazine(List<Magazine> nMagazine) {
        this.nMagazine = nMagazine;
    }

    public String getNId() {
        return nId;
    }

    public void setNPcategoryId(String nPcategoryId) {
        this.nPcategoryId = nPcategoryId;
    }

    public String getNImageCredit() {
        return nImageCredit;
    }

    public void setNPcategoryName(String nPcategoryName) {
        this.nPcategoryName = nPcategoryName;
    }

    public String getNIsDeveloping() {
        return nIsDeveloping;
    }

    public void setNPhoto(List<NPhoto> nPhoto) {
        this.nPhoto = nPhoto;
    }

    public String getNIsSponsored() {
        return nIsSponsored;
    }

    public void setNPolls(List<PollsList> nPolls) {
        this.nPolls = nPolls;
    }

    public String getNLargeImage() {
        return nLargeImage;
    }

    public void setNRating(List<Rating> nRating) {
        this.nRating = nRating;
    }

    public void setNShareLink(String nShareLink) {
        this.nShareLink = nShareLink;
    }

    public void setNSlug(String nSlug) {
        this.nSlug = nSlug;
    }

    public List<Magazine> getNMagazine() {
        return nMagazine;
    }

    public void setNSmallImage(String nSmallImage) {
        this.nSmallImage = nSmallImage;
    }

    public String getNPcategoryId() {
        return nPcategoryId;
    }

    public void setNTitle(String nTitle) {
        this.nTitle = nTitle;
    }

    public String getNPcategoryName() {
        return nPcategoryName;
    }

    public void setNType(String nType) {
        this.nType = nType;
    }

    public List<NPhoto> getNPhoto() {
        return nPhoto;
    }

    public void setNUpdatedDatetime(String nUpdatedDatetime) {
        this.nUpdatedDatetime = nUpdatedDatetime;
    }

    public List<PollsList> getNPolls() {
        return nPolls;
    }

    public List<Rating> getNRating() {
        return nRating;
    }

    public void setNVideo(List<Video> nVideo) {
        this.nVideo = nVideo;
    }

    public String getNShareLink() {
        return nShareLink;
    }

    public void setNNativeWidgets(ArrayList<NWidget> n_native_widgets) {
        this.n_native_widgets = n_native_widgets;
    }

    public String getNSlug() {
        return nSlug;
    }

    public void setNewsBlog(NBlog newsBlog) {
        this.newsBlog = newsBlog;
    }

    /**
     * Writes sixteen strings, then the highlight list behind a presence byte; the order must
     * mirror the Parcel constructor field for field. Widgets, photos, videos, polls, ratings,
     * magazines, blog, offline data and all flags are not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(nId);
        parcel.writeString(nType);
        parcel.writeString(nIsDeveloping);
        parcel.writeString(nIsSponsored);
        parcel.writeString(nShareLink);
        parcel.writeString(nSlug);
        parcel.writeString(nTitle);
        parcel.writeString(nDescription);
        parcel.writeString(nPcategoryId);
        parcel.writeString(nPcategoryName);
        parcel.writeString(nCommentCount);
        parcel.writeString(nSmallImage);
        parcel.writeString(nLargeImage);
        parcel.writeString(nImageCredit);
        parcel.writeString(nUpdatedDatetime);
        parcel.writeString(header);
        // The leading byte lets the reader tell a null list from an empty one: 0x00 for null, and
        // 0x01 followed by the list otherwise.
        if (newsHighlight == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            // Each element goes through Parcel's generic value writing, so every Highlight must be
            // a type Parcel can write, such as a Parcelable or Serializable, or writeList throws.
            parcel.writeList(newsHighlight);
        }
    }

    public String getNSmallImage() {
        return nSmallImage;
    }

    public void setNewsCategoryId(String newsCategoryId) {
        this.newsCategoryId = newsCategoryId;
    }

    public String getNTitle() {
        return nTitle;
    }

    public void setNewsIsBlog(String newsIsBlog) {
        this.newsIsBlog = newsIsBlog;
    }

    public String getNType() {
        return nType;
    }

    public void setNewsOfflineData(NewsOfflineData newsOfflineData) {
        this.newsOfflineData = newsOfflineData;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The no-argument constructor used for direct creation and by Gson. It keeps the list fields
     * at their null initial values until Gson fills whichever keys are present.
     */
    public TopNews() {

    }
}
