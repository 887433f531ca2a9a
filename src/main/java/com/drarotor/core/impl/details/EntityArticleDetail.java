/*
 * Holds one news story that Simple XML parses from a feed, with its fields under an item element.
 * It moves the story between a SQLite row of separate columns (toContentValues and the Cursor
 * constructor), a row that holds the whole object as Gson JSON (toJsonContentValues and the String
 * constructor), and an Android Parcel. Each constructor fills only the fields its source carries.
 * Both row shapes key the story by storyid parsed as an int, so storyid must hold digits.
 */
package com.drarotor.core.impl.details;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.drarotor.Utils.Utils;
import com.drarotor.core.IEntityArticleDetail;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class EntityArticleDetail implements IEntityArticleDetail, Parcelable {

    @Element(name = "headline", required = false)
    @Path("item")
    private String headline;

    /**
     * Only the image element inside item/bodyimages is bound. Its highres URL is the only part
     * that the rows and the JSON constructor keep.
     */
    @Element(name = "image", required = false)
    @Path("item/bodyimages")
    private Image bodyimages;

    @Element(name = "idsection", required = false)
    @Path("item")
    private String idsection;

    @Element(name = "body_android", required = false)
    @Path("item")
    private String body;

    @Element(name = "weburl", required = false)
    @Path("item")
    private String weburl;

    @Element(name = "date", required = false)
    @Path("item")
    private String date;

    @Element(name = "storyid", required = false)
    @Path("item")
    private String storyid;

    @Element(name = "section", required = false)
    @Path("item")
    private String section;

    /**
     * inline = true means the photo elements sit directly under item/related/photos with no
     * wrapping list element. The video and story lists below follow the same rule.
     */
    @ElementList(inline = true, name = "photo", required = false)
    @Path("item/related/photos")
    private List<RelatedPhoto> relatedPhotos;

    @ElementList(inline = true, name = "video", required = false)
    @Path("item/related/videos")
    private List<RelatedVideo> relatedVideos;

    @ElementList(inline = true, name = "story", required = false)
    @Path("item/related/stories")
    private List<RelatedStory> relatedStories;

    @Element(name = "city", required = false)
    @Path("item")
    private String city;

    @Element(name = "courtesy", required = false)
    @Path("item")
    private String courtesy;

    @Element(name = "datetime", required = false)
    @Path("item")
    private String datetime;

    @Element(name = "credit", required = false)
    @Path("item")
    private String credit;

    /**
     * Holds the videoparts_m3u8 entries of item/video_embed. getVideoEmbed returns this list, and
     * the JSON constructor fills it again from that getter.
     */
    @ElementList(inline = true, name = "videoparts_m3u8", required = false)
    @Path("item/video_embed")
    private List<VideopartsMp4> videopartsM3u8s;

    private List<VideoEmbed> videoEmbed;

    @ElementList(inline = true, name = "comment", required = false)
    @Path("item/comments")
    private List<Comment> comments;

    /**
     * storyUrl and image have no XML binding. storyUrl comes from setStoryUrl or a stored row;
     * image is set only by the Cursor and Parcel constructors.
     */
    private String storyUrl;

    private Bitmap image;

    public EntityArticleDetail() {

    }

    /**
     * Rebuilds an article from the JSON written by toJsonContentValues. Gson matches Java field names
     * there, not the XML names. Only the fields assigned below are kept. idsection, section,
     * courtesy, datetime, comments and the bitmap stay null.
     */
    public EntityArticleDetail(String jsonInString) {
        Gson gson = new Gson();
        EntityArticleDetail entityArticleDetail = gson.fromJson(jsonInString, EntityArticleDetail.class);
        this.storyid = entityArticleDetail.getStoryid();
        this.headline = entityArticleDetail.getHeadline();
        this.body = entityArticleDetail.getBody();
        this.city = entityArticleDetail.getCity();
        this.date = entityArticleDetail.getDate();
        this.credit = entityArticleDetail.getCredit();
        this.weburl = entityArticleDetail.getWeburl();
        this.storyUrl = entityArticleDetail.getStoryUrl();
        // Only the high-resolution URL survives, so the rebuilt Image has lowres, thumbimage,
        // largeimage and caption null. The JSON must contain a bodyimages object, because
        // getHighres is called on it.
        this.bodyimages = new Image(entityArticleDetail.getBodyimages().getHighres());
        this.videopartsM3u8s = entityArticleDetail.getVideoEmbed();
        this.relatedPhotos = entityArticleDetail.getRelatedPhotos();
        this.relatedStories = entityArticleDetail.getRelatedStories();
        this.relatedVideos = entityArticleDetail.getRelatedVideos();
    }

    /**
     * Reads a row of separate columns by position, so the query must return them in this order;
     * columns 8 and 9 are not read. Column 10 must hold a non-null image blob for getImage, and
     * column 11 becomes the highres URL of a new Image.
     */
    public EntityArticleDetail(Cursor cursor) {
        this.storyid = cursor.getString(0);
        this.headline = cursor.getString(1);
        this.body = cursor.getString(2);
        this.city = cursor.getString(3);
        this.date = cursor.getString(4);
        this.credit = cursor.getString(5);
        this.weburl = cursor.getString(6);
        this.storyUrl = cursor.getString(7);
        this.image = getImage(cursor.getBlob(10));
        this.bodyimages = new Image(cursor.getString(11));
    }

    public String getHeadline() {
        return headline;
    }


    public Image getBodyimages() {
        return bodyimages;
    }

    public String getIdsection() {
        return idsection;
    }

    public String getBody() {
        return body;
    }


    public String getWeburl() {
        return weburl;
    }


    public String getDate() {
        return date;
    }


    public String getStoryid() {
        return storyid;
    }


    public String getSection() {
        return section;
    }

    @Override
    public List getRelatedPhotos() {
        return relatedPhotos;
    }

    @Override
    public List getRelatedVideos() {
        return relatedVideos;
    }

    @Override
    public List getRelatedStories() {
        return relatedStories;
    }


    public String getCity() {
        return city;
    }


    public String getCourtesy() {
        return courtesy;
    }


    public String getDatetime() {
        return datetime;
    }


    public String getCredit() {
        return credit;
    }


    public List getComments() {
        return comments;
    }


    /**
     * Returns videopartsM3u8s, not the videoEmbed field.
     */
    public List getVideoEmbed() {
        return videopartsM3u8s;
    }


    public String getStoryUrl() {
        return storyUrl;
    }

    @Override
    public void setStoryUrl(String url) {
        this.storyUrl = url;
    }

    /**
     * Builds the column row. storyid is trimmed and then parsed, so " 1234 " gives 1234 and any
     * non-digit text throws NumberFormatException. bodyimages must be set. The high-resolution
     * image is stored twice: as a blob from Utils.urlToImageBLOB under image, and as its URL under
     * storyImage.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("storyId", Integer.parseInt(this.getStoryid().trim()));
        cv.put("storyTitle", this.getHeadline());
        cv.put("storyBody", this.getBody());
        cv.put("city", this.getCity());
        cv.put("date", this.getDate());
        cv.put("credit", this.getCredit());
        cv.put("webUrl", this.getWeburl());
        cv.put("stotyUrl", this.getStoryUrl());
        cv.put("contentType", "");
        cv.put("imageCaption", "");
        cv.put("image", Utils.urlToImageBLOB(this.getBodyimages().getHighres()));
        cv.put("storyImage", this.getBodyimages().getHighres());
        return cv;
    }

    /**
     * Stores the whole object as Gson JSON in storyDetails, beside the same numeric storyId that
     * toContentValues uses. The String constructor reads this JSON back.
     */
    public ContentValues toJsonContentValues() {
        ContentValues cv = new ContentValues();
        Gson gson = new Gson();
        String json = gson.toJson(this);
        cv.put("storyId", Integer.parseInt(this.getStoryid().trim()));
        cv.put("storyDetails", json);
        return cv;
    }


    /**
     * Decodes the whole array, so image must be non-null. BitmapFactory returns null when the
     * bytes are not a decodable image.
     */
    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. The Parcel constructor reads the same fields in the
     * same order, so adding or moving a field needs the same change on both sides. storyUrl is not
     * written, so it is null after unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headline);
        dest.writeParcelable(this.bodyimages, flags);
        dest.writeString(this.idsection);
        dest.writeString(this.body);
        dest.writeString(this.weburl);
        dest.writeString(this.date);
        dest.writeString(this.storyid);
        dest.writeString(this.section);
        dest.writeList(this.relatedPhotos);
        dest.writeList(this.relatedVideos);
        dest.writeList(this.relatedStories);
        dest.writeString(this.city);
        dest.writeString(this.courtesy);
        dest.writeList(this.videopartsM3u8s);
        dest.writeString(this.datetime);
        dest.writeString(this.credit);
        dest.writeList(this.comments);
        dest.writeParcelable(this.image, flags);
    }

    /**
     * Each list gets a new ArrayList before readList fills it, so the lists are non-null after
     * unparceling. Each readParcelable uses the class loader of the type it expects.
     */
    protected EntityArticleDetail(Parcel in) {
        this.headline = in.readString();
        this.bodyimages = in.readParcelable(Image.class.getClassLoader());
        this.idsection = in.readString();
        this.body = in.readString();
        this.weburl = in.readString();
        this.date = in.readString();
        this.storyid = in.readString();
        this.section = in.readString();
        this.relatedPhotos = new ArrayList<RelatedPhoto>();
        in.readList(this.relatedPhotos, RelatedPhoto.class.getClassLoader());
        this.relatedVideos = new ArrayList<RelatedVideo>();
        in.readList(this.relatedVideos, RelatedVideo.class.getClassLoader());
        this.relatedStories = new ArrayList<RelatedStory>();
        in.readList(this.relatedStories, RelatedStory.class.getClassLoader());
        this.city = in.readString();
        this.courtesy = in.readString();
        this.videopartsM3u8s = new ArrayList<VideopartsMp4>();
        in.readList(this.videopartsM3u8s, VideopartsMp4.class.getClassLoader());
        this.datetime = in.readString();
        this.credit = in.readString();
        this.comments = new ArrayList<Comment>();
        in.readList(this.comments, Comment.class.getClassLoader());
        this.image = in.readParcelable(Bitmap.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances from a Parcel; it hands each Parcel to the protected
     * constructor.
     */
    public static final Creator<EntityArticleDetail> CREATOR = new Creator<EntityArticleDetail>() {
        @Override
        public EntityArticleDetail createFromParcel(Parcel source) {
            return new EntityArticleDetail(source);
        }

        @Override
        public EntityArticleDetail[] newArray(int size) {
            return new EntityArticleDetail[size];
        }
    };
}
