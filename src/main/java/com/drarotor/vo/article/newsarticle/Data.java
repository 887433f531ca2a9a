/*
 * Models the article payload of a news-article reply: Gson fills the fields from JSON keys
 * covering the body text in several forms, images, text flags, sponsorship, and nested sections
 * such as tags, highlights, listicles, factoids, buzz items, tech photos, polls, authors, native
 * videos and a fact check. The same object also travels as a Parcelable: writeToParcel flattens
 * the fields in a fixed order and the Parcel constructor, reached through CREATOR, reads them back
 * in that order. Getters and setters hand fields out and in as stored, without copying or
 * checking.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.drarotor.vo.author.Author;
import com.drarotor.vo.polls.PollsList;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {
    /**
     * Ids, counts and dates below stay Strings exactly as the JSON carries them; nothing here
     * parses them, so callers that sort by date or show a count convert the text themselves.
     */
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_title")
    private String categoryTitle;
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("large_image")
    private String largeImage;
    @SerializedName("image_credit")
    private String imageCredit;
    @SerializedName("image_caption")
    private String imageCaption;
    @SerializedName("updated_datetime")
    private String updatedDatetime;
    @SerializedName("published_datetime")
    private String publishedDatetime;
    /**
     * buzzflag and techflag are text, not booleans; callers test their string value, and a missing
     * key leaves them null, so check null or put the literal on the left of equals.
     */
    @SerializedName("buzzflag")
    private String buzzflag;
    @SerializedName("techflag")
    private String techflag;
    @SerializedName("location")
    private String location;
    @SerializedName("director")
    private String director;
    @SerializedName("movie_plot")
    private String moviePlot;
    @SerializedName("star_cast")
    private String starCast;
    @SerializedName("share_link")
    private String shareLink;
    @SerializedName("comment_count")
    private String commentCount;
    /**
     * is_sponsored, sponsored_icon and sponsored_url are three independent Strings; Gson sets each
     * only when its key is present, so any mix of null and non-null can arrive.
     */
    @SerializedName("is_sponsored")
    private String isSponsored;
    @SerializedName("sponsored_icon")
    private String sponsoredIcon;
    @SerializedName("sponsored_url")
    private String sponsoredUrl;
    /**
     * The body comes as separate keys, without HTML, with HTML, and desc_withembedded further
     * down; one may be present while another is null.
     */
    @SerializedName("desc_withouthtml")
    private String descWithouthtml;
    @SerializedName("desc_withhtml")
    private String descWithhtml;
    /**
     * Lists stay null when the key is absent, while an empty JSON array gives an empty list; the
     * parcel code keeps that difference.
     */
    @SerializedName("tag")
    private List<Tag> tag = null;
    @SerializedName("highlight")
    private List<Highlight> highlight = null;
    @SerializedName("listicles")
    private Listicles listicles;
    @SerializedName("factoids")
    private Factoids factoids;
    @SerializedName("buzz")
    private List<Buzz> buzz = null;
    /**
     * tech_photo_gallery is typed as List but tech_photos as ArrayList, so their setters take
     * different types.
     */
    @SerializedName("tech_photo_gallery")
    private List<TechPhotoGallery> techPhotoGallery;
    @SerializedName("tech_photos")
    private ArrayList<TechPhotos> techPhotos;
    @SerializedName("tech_pros_cons")
    private TechProsCons techProsCons;
    /**
     * The key contains a hyphen, which no Java identifier can, so this annotation is the only link
     * between expert-chunk and the field.
     */
    @SerializedName("expert-chunk")
    private ExpertChunk expertChunk;
    @SerializedName("polls")
    private List<PollsList> polls = null;
    /**
     * authors is public and can be read or replaced directly as well as through getAuthors and
     * setAuthors; author below holds one Author from a separate key.
     */
    @SerializedName("authors")
    public List<Author> authors;

    /**
     * coverVideoUrl has no setter and is read through getCoverVideo; is_cover_video further down
     * is a separate String.
     */
    @SerializedName("cover_video_url")
    private String coverVideoUrl;

    @SerializedName("author")
    private Author author;

    @SerializedName("snappost")
    private Snappost snappost;

    public Snappost getSnappost() {
        return snappost;
    }

    public void setSnappost(Snappost snappost) {
        this.snappost = snappost;
    }

    @SerializedName("native_video")
    private ArrayList<NativeVideo> nativeVideo = null;

    /**
     * FactCheck implements Serializable rather than Parcelable, which decides how writeValue
     * flattens it in writeToParcel.
     */
    @SerializedName("factcheck")
    private FactCheck factCheck;

    public void setDescWithEmbedded(String descWithEmbedded) {
        this.descWithEmbedded = descWithEmbedded;
    }

    @SerializedName("desc_withembedded")
    private String descWithEmbedded;

    @SerializedName("rating")
    private Rating rating;

    /**
     * Only a getter exists; the value comes from Gson or from the Parcel constructor.
     */
    @SerializedName("is_cover_video")
    private String isCoverVideo;

    /**
     * Reads must mirror writeToParcel one for one, in order and type: twenty-two strings, then
     * presence bytes, lists, values and further strings. A new field goes at the same position on
     * both sides.
     */
    protected Data(Parcel in) {
        categoryId = in.readString();
        categoryTitle = in.readString();
        id = in.readString();
        title = in.readString();
        largeImage = in.readString();
        imageCredit = in.readString();
        imageCaption = in.readString();
        updatedDatetime = in.readString();
        publishedDatetime = in.readString();
        buzzflag = in.readString();
        techflag = in.readString();
        location = in.readString();
        director = in.readString();
        moviePlot = in.readString();
        starCast = in.readString();
        shareLink = in.readString();
        commentCount = in.readString();
        isSponsored = in.readString();
        sponsoredIcon = in.readString();
        sponsoredUrl = in.readString();
        descWithouthtml = in.readString();
        descWithhtml = in.readString();
        // A presence byte comes before each list: 0x01 means a list follows and is read into a
        // fresh ArrayList, any other byte leaves the field null with nothing more consumed.
        // Example: a null tag was written as 0x00 alone, so the next read is highlight's byte; an
        // empty tag list was written as 0x01 plus a zero-length list and comes back as an empty
        // list.
        if (in.readByte() == 0x01) {
            tag = new ArrayList<Tag>();
            // readList appends to the list it is given and uses the element class's loader to find
            // each element's CREATOR or class.
            in.readList(tag, Tag.class.getClassLoader());
        } else {
            tag = null;
        }
        if (in.readByte() == 0x01) {
            highlight = new ArrayList<Highlight>();
            in.readList(highlight, Highlight.class.getClassLoader());
        } else {
            highlight = null;
        }
        // Single nested objects need no presence byte: readValue reads the type tag writeValue
        // stored and returns null for a null field or the rebuilt object, which is then cast. A
        // read out of step with the writer shows up here as a ClassCastException or a wrongly
        // typed value.
        listicles = (Listicles) in.readValue(Listicles.class.getClassLoader());
        factoids = (Factoids) in.readValue(Factoids.class.getClassLoader());
        if (in.readByte() == 0x01) {
            buzz = new ArrayList<Buzz>();
            in.readList(buzz, Buzz.class.getClassLoader());
        } else {
            buzz = null;
        }
        if (in.readByte() == 0x01) {
            techPhotoGallery = new ArrayList<TechPhotoGallery>();
            in.readList(techPhotoGallery, TechPhotoGallery.class.getClassLoader());
        } else {
            techPhotoGallery = null;
        }
        if (in.readByte() == 0x01) {
            techPhotos = new ArrayList<TechPhotos>();
            in.readList(techPhotos, TechPhotos.class.getClassLoader());
        } else {
            techPhotos = null;
        }
        techProsCons = (TechProsCons) in.readValue(TechProsCons.class.getClassLoader());
        expertChunk = (ExpertChunk) in.readValue(ExpertChunk.class.getClassLoader());
        if (in.readByte() == 0x01) {
            polls = new ArrayList<PollsList>();
            in.readList(polls, PollsList.class.getClassLoader());
        } else {
            polls = null;
        }
        // author and rating are read before the authors list, following writeToParcel and not the
        // field declarations; moving either side alone shifts every later read.
        author = (Author) in.readValue(Author.class.getClassLoader());
        rating = (Rating) in.readValue(Rating.class.getClassLoader());
        if (in.readByte() == 0x01) {
            authors = new ArrayList<Author>();
            in.readList(authors, Author.class.getClassLoader());
        } else {
            authors = null;
        }
        // coverVideoUrl sits between the authors list and snappost, away from the other strings,
        // because that is where writeToParcel puts it.
        coverVideoUrl = in.readString();
        snappost = (Snappost) in.readValue(Snappost.class.getClassLoader());
        if (in.readByte() == 0x01) {
            nativeVideo = new ArrayList<NativeVideo>();
            in.readList(nativeVideo, NativeVideo.class.getClassLoader());
        } else {
            nativeVideo = null;
        }
        // factCheck comes back through readValue's Serializable path as a freshly deserialized
        // object, not through a CREATOR.
        factCheck = (FactCheck) in.readValue(FactCheck.class.getClassLoader());
        descWithEmbedded = in.readString();
        isCoverVideo = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild Data from a parcel, as Base's
     * constructor does through readParcelable; newArray only allocates an array of nulls of the
     * requested length.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @SerializedName("movie_plot")
    public String getMoviePlot() {
        return moviePlot;
    }

    @SerializedName("star_cast")
    public void setStarCast(String starCast) {
        this.starCast = starCast;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up here and
     * in the next writeToParcel; the other list getters behave the same.
     */
    public ArrayList<NativeVideo> getNativeVideo() {
        return nativeVideo;
    }

    @SerializedName("tag")
    public void setTag(List<Tag> tag) {
        this.tag = tag;
    }

    @SerializedName("polls")
    public List<PollsList> getPolls() {
        return polls;
    }

    @SerializedName("tech_photo_gallery")
    public void setTechPhotoGallery(List<TechPhotoGallery> techPhotoGallery) {
        this.techPhotoGallery = techPhotoGallery;
    }

    @SerializedName("published_datetime")
    public String getPublishedDatetime() {
        return publishedDatetime;
    }

    @SerializedName("tech_photos")
    public void setTechPhotos(ArrayList<TechPhotos> techPhotos) {
        this.techPhotos = techPhotos;
    }

    public Rating getRating() {
        return rating;
    }

    @SerializedName("tech_pros_cons")
    public void setTechProsCons(TechProsCons techProsCons) {
        this.techProsCons = techProsCons;
    }

    @SerializedName("share_link")
    public String getShareLink() {
        return shareLink;
    }

    @SerializedName("techflag")
    public void setTechflag(String techflag) {
        this.techflag = techflag;
    }

    public String getSponsoredIcon() {
        return sponsoredIcon;
    }

    @SerializedName("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @SerializedName("sponsored_url")
    public String getSponsoredUrl() {
        return sponsoredUrl;
    }

    @SerializedName("star_cast")
    public String getStarCast() {
        return starCast;
    }

    @SerializedName("updated_datetime")
    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    @SerializedName("tag")
    public List<Tag> getTag() {
        return tag;
    }

    @SerializedName("tech_photo_gallery")
    public List<TechPhotoGallery> getTechPhotoGallery() {
        return techPhotoGallery;
    }

    @SerializedName("tech_photos")
    public ArrayList<TechPhotos> getTechPhotos() {
        return techPhotos;
    }

    @SerializedName("tech_pros_cons")
    public TechProsCons getTechProsCons() {
        return techProsCons;
    }

    @SerializedName("techflag")
    public String getTechflag() {
        return techflag;
    }

    @SerializedName("title")
    public String getTitle() {
        return title;
    }

    @SerializedName("updated_datetime")
    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }

    @SerializedName("buzz")
    public void setBuzz(List<Buzz> buzz) {
        this.buzz = buzz;
    }

    @SerializedName("buzzflag")
    public void setBuzzflag(String buzzflag) {
        this.buzzflag = buzzflag;
    }

    @SerializedName("category_id")
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @SerializedName("category_title")
    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @SerializedName("comment_count")
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public Author getAuthor() {
        return author;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    public String getDescWithEmbedded() {
        return descWithEmbedded;
    }

    @SerializedName("buzz")
    public List<Buzz> getBuzz() {
        return buzz;
    }

    @SerializedName("desc_withhtml")
    public void setDescWithhtml(String descWithhtml) {
        this.descWithhtml = descWithhtml;
    }

    @SerializedName("buzzflag")
    public String getBuzzflag() {
        return buzzflag;
    }

    @SerializedName("desc_withouthtml")
    public void setDescWithouthtml(String descWithouthtml) {
        this.descWithouthtml = descWithouthtml;
    }

    @SerializedName("category_id")
    public String getCategoryId() {
        return categoryId;
    }

    @SerializedName("director")
    public void setDirector(String director) {
        this.director = director;
    }

    @SerializedName("category_title")
    public String getCategoryTitle() {
        return categoryTitle;
    }

    @SerializedName("expert-chunk")
    public void setExpertChunk(ExpertChunk expertChunk) {
        this.expertChunk = expertChunk;
    }

    @SerializedName("comment_count")
    public String getCommentCount() {
        return commentCount;
    }

    public void setFactCheck(FactCheck factCheck) {
        this.factCheck = factCheck;
    }

    /**
     * Returns the cover_video_url value; the getter name drops the Url suffix the field has.
     */
    public String getCoverVideo() {
        return coverVideoUrl;
    }

    @SerializedName("factoids")
    public void setFactoids(Factoids factoids) {
        this.factoids = factoids;
    }

    public FactCheck getFactCheck() {
        return factCheck;
    }

    @SerializedName("highlight")
    public void setHighlight(List<Highlight> highlight) {
        this.highlight = highlight;
    }

    public String getDescWithhtml() {
        return descWithhtml;
    }

    @SerializedName("id")
    public void setId(String id) {
        this.id = id;
    }

    @SerializedName("desc_withouthtml")
    public String getDescWithouthtml() {
        return descWithouthtml;
    }

    @SerializedName("image_caption")
    public void setImageCaption(String imageCaption) {
        this.imageCaption = imageCaption;
    }

    @SerializedName("director")
    public String getDirector() {
        return director;
    }

    @SerializedName("image_credit")
    public void setImageCredit(String imageCredit) {
        this.imageCredit = imageCredit;
    }

    @SerializedName("expert-chunk")
    public ExpertChunk getExpertChunk() {
        return expertChunk;
    }

    @SerializedName("is_sponsored")
    public void setIsSponsored(String isSponsored) {
        this.isSponsored = isSponsored;
    }

    @SerializedName("large_image")
    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    @SerializedName("listicles")
    public void setListicles(Listicles listicles) {
        this.listicles = listicles;
    }

    @SerializedName("location")
    public void setLocation(String location) {
        this.location = location;
    }

    @SerializedName("factoids")
    public Factoids getFactoids() {
        return factoids;
    }

    @SerializedName("movie_plot")
    public void setMoviePlot(String moviePlot) {
        this.moviePlot = moviePlot;
    }

    @SerializedName("highlight")
    public List<Highlight> getHighlight() {
        return highlight;
    }

    public void setNativeVideo(ArrayList<NativeVideo> nativeVideo) {
        this.nativeVideo = nativeVideo;
    }

    @SerializedName("id")
    public String getId() {
        return id;
    }

    /**
     * Stores the caller's list as is; a null argument makes writeToParcel send the absent marker
     * for polls.
     */
    public void setPolls(List<PollsList> polls) {
        this.polls = polls;
    }

    @SerializedName("image_caption")
    public String getImageCaption() {
        return imageCaption;
    }

    @SerializedName("image_credit")
    public String getImageCredit() {
        return imageCredit;
    }

    @SerializedName("published_datetime")
    public void setPublishedDatetime(String publishedDatetime) {
        this.publishedDatetime = publishedDatetime;
    }

    /**
     * Returns the raw is_cover_video text; compare it as a string, since nothing here converts it
     * to a boolean.
     */
    public String getIsCoverVideo() {
        return isCoverVideo;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    @SerializedName("is_sponsored")
    public String getIsSponsored() {
        return isSponsored;
    }

    @SerializedName("share_link")
    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * 0 tells Android the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("large_image")
    public String getLargeImage() {
        return largeImage;
    }

    @SerializedName("listicles")
    public Listicles getListicles() {
        return listicles;
    }

    @SerializedName("sponsored_icon")
    public void setSponsoredIcon(String sponsoredIcon) {
        this.sponsoredIcon = sponsoredIcon;
    }

    @SerializedName("location")
    public String getLocation() {
        return location;
    }

    @SerializedName("sponsored_url")
    public void setSponsoredUrl(String sponsoredUrl) {
        this.sponsoredUrl = sponsoredUrl;
    }

    /**
     * writeString accepts null and readString returns it as null, so unset string fields need no
     * marker, unlike the lists further down.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryTitle);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(largeImage);
        dest.writeString(imageCredit);
        dest.writeString(imageCaption);
        dest.writeString(updatedDatetime);
        dest.writeString(publishedDatetime);
        dest.writeString(buzzflag);
        dest.writeString(techflag);
        dest.writeString(location);
        dest.writeString(director);
        dest.writeString(moviePlot);
        dest.writeString(starCast);
        dest.writeString(shareLink);
        dest.writeString(commentCount);
        dest.writeString(isSponsored);
        dest.writeString(sponsoredIcon);
        dest.writeString(sponsoredUrl);
        dest.writeString(descWithouthtml);
        dest.writeString(descWithhtml);
        // readList can only add to a list the reader already created, so this byte tells the
        // reader whether to create one: 0x00 for null, 0x01 followed by writeList's size and
        // elements.
        if (tag == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(tag);
        }
        if (highlight == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(highlight);
        }
        // writeValue writes a type tag and then the value, so a null listicles or factoids costs
        // only the tag and needs no separate marker.
        dest.writeValue(listicles);
        dest.writeValue(factoids);
        if (buzz == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(buzz);
        }
        if (techPhotoGallery == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(techPhotoGallery);
        }
        if (techPhotos == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(techPhotos);
        }
        dest.writeValue(techProsCons);
        dest.writeValue(expertChunk);
        if (polls == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(polls);
        }
        // author and rating go out before the authors list; the constructor reads them in this
        // same order.
        dest.writeValue(author);
        dest.writeValue(rating);
        if (authors == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(authors);
        }
        dest.writeString(coverVideoUrl);
        dest.writeValue(snappost);
        if (nativeVideo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(nativeVideo);
        }
        // Because FactCheck is Serializable, writeValue stores it with Java object serialization,
        // which throws if anything it holds is not serializable.
        dest.writeValue(factCheck);
        dest.writeString(descWithEmbedded);
        // isCoverVideo is the final item and the reader stops after it, so a new field belongs
        // after it on both sides.
        dest.writeString(isCoverVideo);
    }
}
