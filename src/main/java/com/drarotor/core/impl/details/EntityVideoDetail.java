/*
 * Holds one video entry that Simple XML parses from under an item element. Several values can
 * arrive under either of two element names, and the getters return the first name's value, falling
 * back to the second. The entry converts to two row shapes: toContentValues with a single playback
 * URL, and toCacheContentValues with the image and the part URLs. Two Cursor constructors rebuild
 * it from rows by column position.
 */
package com.drarotor.core.impl.details;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.drarotor.Utils.Utils;
import com.drarotor.core.IEntityVideoDetail;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class EntityVideoDetail implements IEntityVideoDetail {

    /**
     * Both fields bind an element named image, one under item/bodyimages and one under
     * item/images. getBodyimages returns bodyimages when it is set, otherwise images.
     */
    @Element(name = "image", required = false)
    @Path("item/bodyimages")
    private Image bodyimages;

    @Element(name = "image", required = false)
    @Path("item/images")
    private Image images;

    @Element(name = "uurl", required = false)
    @Path("item")
    private String uurl;

    @Element(name = "idsection", required = false)
    @Path("item")
    private String idsection;

    /**
     * Fallback for idsection in getIdsection. createddate, sectionname, longdescription and id
     * play the same role for date, section, metadescription and videoid.
     */
    @Element(name = "sectionid", required = false)
    @Path("item")
    private String sectionid;

    @Element(name = "size_364bit", required = false)
    @Path("item")
    private String size_364bit;

    @Element(name = "weburl", required = false)
    @Path("item")
    private String weburl;

    @Element(name = "syndications", required = false)
    @Path("item")
    private String syndications;

    /**
     * Every videoparts element, whatever its format, maps to a VideopartsMp4 object. The row
     * methods read only its part value.
     */
    @Element(name = "videoparts_3gp", required = false)
    @Path("item")
    private VideopartsMp4 videoparts_3gp;

    @Element(name = "videoparts", required = false)
    @Path("item")
    private VideopartsMp4 videoparts;

    @Element(name = "videoparts_m3u8", required = false)
    @Path("item")
    private VideopartsMp4 videoparts_m3u8;

    @Element(name = "flvvideoparts", required = false)
    @Path("item")
    private VideopartsMp4 flvvideoparts;

    @Element(name = "videoparts_mp4", required = false)
    @Path("item")
    private VideopartsMp4 videoparts_mp4;

    @Element(name = "date", required = false)
    @Path("item")
    private String date;

    @Element(name = "createddate", required = false)
    @Path("item")
    private String createddate;

    @Element(name = "section", required = false)
    @Path("item")
    private String section;

    @Element(name = "sectionname", required = false)
    @Path("item")
    private String sectionname;

    @Element(name = "is_favorite", required = false)
    @Path("item")
    private String is_favorite;

    @ElementList(inline = true, name = "photo", required = false)
    @Path("item/related/photos")
    private List<RelatedPhoto> relatedPhotos;

    @ElementList(inline = true, name = "video", required = false)
    @Path("item/related/videos")
    private List<RelatedVideo> relatedVideos;

    @ElementList(inline = true, name = "story", required = false)
    @Path("item/related/stories")
    private List<RelatedStory> relatedStories;

    @Element(name = "title", required = false)
    @Path("item")
    private String title;

    @Element(name = "metakeyword", required = false)
    @Path("item")
    private String metakeyword;

    @Element(name = "create_date", required = false)
    @Path("item")
    private String create_date;

    @Element(name = "thumbimage", required = false)
    @Path("item")
    private String thumbimage;

    @Element(name = "metadescription", required = false)
    @Path("item")
    private String metadescription;

    @Element(name = "longdescription", required = false)
    @Path("item")
    private String longdescription;

    @Element(name = "create_datetime", required = false)
    @Path("item")
    private String create_datetime;

    @Element(name = "datetime", required = false)
    @Path("item")
    private String datetime;

    @Element(name = "credit", required = false)
    @Path("item")
    private String credit;

    @Element(name = "videoid", required = false)
    @Path("item")
    private String videoid;

    @Element(name = "id", required = false)
    @Path("item")
    private String id;

    @ElementList(inline = true, name = "comment", required = false)
    @Path("item/comments")
    private List<Comment> comments;

    @Element(name = "mediaid", required = false)
    @Path("item")
    private String mediaid;

    /**
     * videoUrl, offlineImage and token have no XML binding; only the one-argument Cursor
     * constructor sets them.
     */
    private String videoUrl;

    private Bitmap offlineImage;

    private String token;

    public EntityVideoDetail() {

    }

    /**
     * Reads by position. Column 0 is the integer video id, columns 1 to 4 are title, credit,
     * create date and description, and column 5 is the body image URL. Columns 6 to 8 are the part
     * URLs for videoparts, flvvideoparts and videoparts_3gp, each wrapped in a new VideopartsMp4.
     */
    public EntityVideoDetail(Cursor cursor, boolean fromOfflineDB) {
        this.videoid = String.valueOf(cursor.getInt(0));
        this.title = cursor.getString(1);
        this.credit = cursor.getString(2);
        this.create_date = cursor.getString(3);
        this.metadescription = cursor.getString(4);
        this.bodyimages = new Image(cursor.getString(5));
        this.videoparts = new VideopartsMp4();
        this.videoparts.setPart(cursor.getString(6));
        this.flvvideoparts = new VideopartsMp4();
        this.flvvideoparts.setPart(cursor.getString(7));
        this.videoparts_3gp = new VideopartsMp4();
        this.videoparts_3gp.setPart(cursor.getString(8));
    }

    /**
     * Reads a different layout by position. Column 0 is the token and the common fields shift by
     * one. Column 6 is decoded only when it is non-null, so a row without a stored image leaves
     * offlineImage null. Columns 8 and 9 are not read, and weburl comes from column 10.
     */
    public EntityVideoDetail(Cursor cursor) {
        this.token = cursor.getString(0);
        this.videoid = String.valueOf(cursor.getInt(1));
        this.title = cursor.getString(2);
        this.credit = cursor.getString(3);
        this.create_date = cursor.getString(4);
        this.metadescription = cursor.getString(5);
        if (cursor.getBlob(6) != null)
            this.offlineImage = Utils.getImage(cursor.getBlob(6));
        this.videoUrl = cursor.getString(7);
        this.weburl = cursor.getString(10);
    }

    /**
     * Example: a feed with only item/images/image returns that image here, because bodyimages
     * stays null.
     */
    public Image getBodyimages() {
        return (bodyimages != null ? bodyimages : images);
    }

    public String getUurl() {
        return uurl;
    }

    public String getIdsection() {
        return (idsection != null ? idsection : sectionid);
    }

    public String getSize_364bit() {
        return size_364bit;
    }

    public String getWeburl() {
        return weburl;
    }

    public String getSyndications() {
        return syndications;
    }

    public VideopartsMp4 getVideoparts_3gp() {
        return videoparts_3gp;
    }

    public VideopartsMp4 getVideoparts() {
        return videoparts;
    }

    public VideopartsMp4 getVideoparts_m3u8() {
        return videoparts_m3u8;
    }

    public VideopartsMp4 getFlvvideoparts() {
        return flvvideoparts;
    }

    public VideopartsMp4 getVideoparts_mp4() {
        return videoparts_mp4;
    }

    public String getDate() {
        return (date != null ? date : createddate);
    }

    public String getSection() {
        return (section != null ? section : sectionname);
    }

    public String getIs_favorite() {
        return is_favorite;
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

    public String getTitle() {
        return title;
    }

    public String getMetakeyword() {
        return metakeyword;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getThumbimage() {
        return thumbimage;
    }

    /**
     * Falls back to longdescription. Both row methods store this combined value under
     * metaDescription.
     */
    public String getMetadescription() {
        return (metadescription != null ? metadescription : longdescription);
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getCredit() {
        return credit;
    }

    /**
     * Returns videoid when set, otherwise id. Both Cursor constructors set videoid from an integer
     * column, so an entry read from a row gets text such as "42".
     */
    public String getVideoid() {
        return (videoid != null ? videoid : id);
    }

    @Override
    public List<Comment> getComments() {
        return comments;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public Bitmap getOfflineImage() {
        return offlineImage;
    }

    /**
     * videoUrl takes the mp4 part, so videoparts_mp4 must be non-null. date comes from
     * create_date, not from the getDate fallback pair.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("videoId", this.getVideoid());
        cv.put("title", this.getTitle());
        cv.put("credit", this.getCredit());
        cv.put("date", this.getCreate_date());
        cv.put("metaDescription",
                this.getMetadescription());
        cv.put("videoUrl",
                this.getVideoparts_mp4().getPart());
        cv.put("weburl", this.getWeburl());
        return cv;
    }

    /**
     * The body image, videoparts, flvvideoparts and videoparts_3gp must all be non-null, because a
     * getter is called on each. The thumbnail stored is the high-resolution URL, which falls back
     * to largeimage when highres is null.
     */
    @Override
    public ContentValues toCacheContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("videoId", this.getVideoid());
        cv.put("title", this.getTitle());
        cv.put("credit", this.getCredit());
        cv.put("date", this.getCreate_date());
        cv.put("metaDescription",
                this.getMetadescription());
        cv.put("thumbImage", this.getBodyimages().getHighres());
        cv.put("videoUrlParts", this.getVideoparts().getPart());
        cv.put("videoUrlFlv", this.getFlvvideoparts().getPart());
        cv.put("videoUrl3gp", this.getVideoparts_3gp()
                .getPart());
        return cv;
    }
}
