/*
 * Holds one photo gallery that Simple XML parses directly under the root element, so the @Path
 * values here start at the root rather than at an item element. The gallery's images form an
 * inline list of item elements. A gallery can also be rebuilt from a stored row plus a photo list
 * loaded separately, and written back as a row through toContentValues.
 */
package com.drarotor.core.impl.details;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarotor.Utils.Utils;
import com.drarotor.core.IEntityPhotoDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Root", strict = false)
public class EntityPhotoDetail implements IEntityPhotoDetail {

    @Element(name = "idsection", required = false)
    private String idsection;

    @Element(name = "idgallery", required = false)
    private String idgallery;

    @Element(name = "totalpics", required = false)
    private String totalpics;

    @Element(name = "weburl", required = false)
    private String weburl;

    /**
     * Unlike the other fields, this list is required, so Simple XML fails the parse when no item
     * element is present.
     */
    @ElementList(inline = true, name = "item")
    private List<GallaryItem> item;

    @Element(name = "gallery", required = false)
    private String gallery;

    @Element(name = "section", required = false)
    private String section;

    @ElementList(inline = true, name = "comment", required = false)
    @Path("comments")
    private List<Comment> comments;

    @ElementList(inline = true, name = "photo", required = false)
    @Path("related/photos")
    private List<RelatedPhoto> relatedPhotos;

    @ElementList(inline = true, name = "video", required = false)
    @Path("related/videos")
    private List<RelatedVideo> relatedVideos;

    @ElementList(inline = true, name = "story", required = false)
    @Path("related/stories")
    private List<RelatedStory> relatedStories;

    public EntityPhotoDetail() {
    }

    /**
     * Reads columns by position and skips column 4. totalpics, comments and the related lists stay
     * null. The photos list is stored as passed in, and column 0 is read as an int and turned into
     * text.
     */
    public EntityPhotoDetail(Cursor cursor, ArrayList<GallaryItem> photos) {
        this.idgallery = Integer.toString(cursor.getInt(0));
        this.gallery = cursor.getString(1);
        this.idsection = cursor.getString(2);
        this.section = cursor.getString(3);
        this.weburl = cursor.getString(5);
        this.item = photos;
    }

    public String getIdsection() {
        return idsection;
    }

    public String getTotalpics() {
        return totalpics;
    }

    public String getWeburl() {
        return weburl;
    }

    public String getGallery() {
        return gallery;
    }

    public String getIdgallery() {
        return idgallery;
    }

    public List getItem() {
        return item;
    }

    public String getSection() {
        return section;
    }

    public List getComments() {
        return comments;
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

    /**
     * gallaryId is idgallery trimmed and parsed, so idgallery must hold digits. thumbImage is the
     * blob that Utils.urlToImageBLOB makes from the thumbUrl entry. Every itemMap entry is then
     * added as its own column after the fixed ones, so a key such as webUrl replaces the value set
     * above.
     */
    public ContentValues toContentValues(HashMap<String, String> itemMap) {
        ContentValues cv = new ContentValues();
        cv.put("gallaryId", Integer.parseInt(this.idgallery.trim()));
        cv.put("idSection", this.idsection);
        cv.put("section", this.getSection());
        cv.put("totalPic", this.totalpics);
        cv.put("webUrl", this.weburl);
        cv.put("thumbImage", Utils.urlToImageBLOB(itemMap.get("thumbUrl")));
        for (Map.Entry<String, String> entry : itemMap.entrySet()) {
            cv.put(entry.getKey(), entry.getValue());
        }
        return cv;
    }

}
