/*
 * Main body of an article detail response, read by Gson from the "data" object of
 * ArticleDetailBase. Most values are plain strings bound to snake_case keys, while structured
 * sections such as tags, polls, author, photo gallery, pros and cons, listicle, rating,
 * highlights, factoids, buzz and the expert block map to nested model types or arrays of them.
 * Every getter and setter only reads or writes its field, so a missing key simply leaves null.
 * Flags, counts and dates are all kept as strings, so callers parse or compare them themselves.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import com.google.gson.annotations.SerializedName;
import com.drarotor.vo.polls.PollsList;

import java.io.Serializable;
import java.util.Arrays;

public class ArticleDetailData implements Serializable {

    /**
     * Two description forms arrive side by side, this one under "desc_withouthtml" and the markup
     * version under "desc_withhtml"; they are independent fields and nothing here keeps them in
     * step.
     */
    @SerializedName("desc_withouthtml")
    private String desc_withouthtml;

    /**
     * Timestamps are stored as the raw strings from the response; no date parsing happens in this
     * class.
     */
    @SerializedName("updated_datetime")
    private String updated_datetime;

    /**
     * techflag and buzzflag are strings, not booleans, so any check against them is a text
     * comparison made by the caller.
     */
    @SerializedName("techflag")
    private String techflag;

    @SerializedName("desc_withhtml")
    private String desc_withhtml;

    @SerializedName("large_image")
    private String large_image;

    @SerializedName("location")
    private String location;

    /**
     * JSON arrays map to Java arrays here: an empty array gives length zero, while an absent key
     * leaves null, so callers should handle both.
     */
    @SerializedName("tag")
    private ArticleDetailTag[] tag;

    /**
     * getPolls returns the same array reference that Gson built.
     */
    @SerializedName("polls")
    private PollsList[] polls;

    @SerializedName("id")
    private String id;

    /**
     * Nested author object, bound by the keys declared in ArticleDetailAuthor.
     */
    @SerializedName("author")
    private ArticleDetailAuthor author;

    @SerializedName("title")
    private String title;

    @SerializedName("category_title")
    private String category_title;

    @SerializedName("published_datetime")
    private String published_datetime;

    /**
     * Holds a single ArticleDetailTechPhotoGallery object, which carries only a p_id string.
     */
    @SerializedName("tech_photo_gallery")
    private ArticleDetailTechPhotoGallery tech_photo_gallery;

    @SerializedName("tech_photos")
    private ArticleDetailTechPhoto tech_photos;

    /**
     * Count kept as a string; turning it into a number, and handling a missing or non-numeric
     * value, is left to the caller.
     */
    @SerializedName("comment_count")
    private String comment_count;

    @SerializedName("movie_plot")
    private String movie_plot;

    @SerializedName("category_id")
    private String category_id;

    @SerializedName("image_caption")
    private String image_caption;

    @SerializedName("sponsored_url")
    private String sponsored_url;

    @SerializedName("image_credit")
    private String image_credit;

    @SerializedName("director")
    private String director;

    /**
     * Pros and cons arrive as one nested object holding an image, label, rating and the two
     * labelled lists.
     */
    @SerializedName("tech_pros_cons")
    private ArticleDetailTechProsCons tech_pros_cons;

    /**
     * is_sponsored, sponsored_url and sponsored_icon are three separate strings; nothing here ties
     * them together or checks one against another.
     */
    @SerializedName("is_sponsored")
    private String is_sponsored;

    @SerializedName("share_link")
    private String share_link;

    @SerializedName("buzzflag")
    private String buzzflag;

    @SerializedName("sponsored_icon")
    private String sponsored_icon;

    @SerializedName("star_cast")
    private String star_cast;

    /**
     * The JSON key is plural "listicles" but binds to one ArticleDetailListicle object, so the
     * response must send an object here; a JSON array at this key makes Gson fail the parse.
     */
    @SerializedName("listicles")
    private ArticleDetailListicle listicle;

    /**
     * Rating object whose values are also strings; see ArticleDetailRating.
     */
    @SerializedName("rating")
    private ArticleDetailRating rating;

    @SerializedName("highlight")
    private ArticleDetailHighlight[] highlight;

    /**
     * The plural "factoids" key binds to a single ArticleDetailFactoid object, not an array, so
     * the same object-versus-array rule as for listicles applies.
     */
    @SerializedName("factoids")
    private ArticleDetailFactoid factoid;

    @SerializedName("buzz")
    private ArticleDetailBuzz[] buzz;

    @SerializedName("expert-chunk")
    private ArticleDetailExpertChunk articleDetailExpertChunk;

    /**
     * Getters use camel case (getShareLink for share_link) and sit in no particular order; Gson
     * reads fields, not these methods, so renaming a method never changes the JSON key.
     */
    public String getShareLink() {
        return share_link;
    }

    public String getSponsoredIcon() {
        return sponsored_icon;
    }

    public String getSponsoredUrl() {
        return sponsored_url;
    }

    public String getStarCast() {
        return star_cast;
    }

    public ArticleDetailTag[] getTag() {
        return tag;
    }

    public ArticleDetailTechPhotoGallery getTechPhotoGallery() {
        return tech_photo_gallery;
    }

    public ArticleDetailTechPhoto getTechPhotos() {
        return tech_photos;
    }

    public ArticleDetailTechProsCons getTechProsCons() {
        return tech_pros_cons;
    }

    public String getTechflag() {
        return techflag;
    }


    public String getTitle() {
        return title;
    }

    public String getUpdatedDatetime() {
        return updated_datetime;
    }

    /**
     * Setters store exactly what they are given, including null, with no validation and no copying
     * of arrays.
     */
    public void setArticleDetailExpertChunk(ArticleDetailExpertChunk articleDetailExpertChunk) {
        this.articleDetailExpertChunk = articleDetailExpertChunk;
    }

    public void setAuthor(ArticleDetailAuthor author) {
        this.author = author;
    }

    public void setBuzz(ArticleDetailBuzz[] buzz) {
        this.buzz = buzz;
    }

    public void setBuzzflag(String buzzflag) {
        this.buzzflag = buzzflag;
    }

    public void setCategoryId(String category_id) {
        this.category_id = category_id;
    }

    public void setCategoryTitle(String category_title) {
        this.category_title = category_title;
    }

    public void setCommentCount(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setDescWithhtml(String desc_withhtml) {
        this.desc_withhtml = desc_withhtml;
    }

    public void setDescWithouthtml(String desc_withouthtml) {
        this.desc_withouthtml = desc_withouthtml;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setFactoid(ArticleDetailFactoid factoid) {
        this.factoid = factoid;
    }

    public void setHighlight(ArticleDetailHighlight[] highlight) {
        this.highlight = highlight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArticleDetailExpertChunk getArticleDetailExpertChunk() {
        return articleDetailExpertChunk;
    }

    public void setImageCaption(String image_caption) {
        this.image_caption = image_caption;
    }

    public ArticleDetailAuthor getAuthor() {
        return author;
    }

    public void setImageCredit(String image_credit) {
        this.image_credit = image_credit;
    }

    public ArticleDetailBuzz[] getBuzz() {
        return buzz;
    }

    public void setIsSponsored(String is_sponsored) {
        this.is_sponsored = is_sponsored;
    }

    public String getBuzzflag() {
        return buzzflag;
    }

    public void setLargeImage(String large_image) {
        this.large_image = large_image;
    }

    public String getCategoryId() {
        return category_id;
    }

    public void setListicle(ArticleDetailListicle listicle) {
        this.listicle = listicle;
    }

    public String getCategoryTitle() {
        return category_title;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCommentCount() {
        return comment_count;
    }

    public void setMoviePlot(String movie_plot) {
        this.movie_plot = movie_plot;
    }

    public String getDescWithhtml() {
        return desc_withhtml;
    }

    public void setPolls(PollsList[] polls) {
        this.polls = polls;
    }

    public String getDescWithouthtml() {
        return desc_withouthtml;
    }

    public void setPublishedDatetime(String published_datetime) {
        this.published_datetime = published_datetime;
    }

    public String getDirector() {
        return director;
    }

    public void setRating(ArticleDetailRating rating) {
        this.rating = rating;
    }

    public ArticleDetailFactoid getFactoid() {
        return factoid;
    }

    public void setShareLink(String share_link) {
        this.share_link = share_link;
    }

    public ArticleDetailHighlight[] getHighlight() {
        return highlight;
    }

    public void setSponsoredIcon(String sponsored_icon) {
        this.sponsored_icon = sponsored_icon;
    }

    public void setSponsoredUrl(String sponsored_url) {
        this.sponsored_url = sponsored_url;
    }

    public void setStarCast(String star_cast) {
        this.star_cast = star_cast;
    }

    public String getId() {
        return id;
    }

    public void setTag(ArticleDetailTag[] tag) {
        this.tag = tag;
    }

    public String getImageCaption() {
        return image_caption;
    }

    public void setTechPhotoGallery(ArticleDetailTechPhotoGallery tech_photo_gallery) {
        this.tech_photo_gallery = tech_photo_gallery;
    }

    public String getImageCredit() {
        return image_credit;
    }

    public void setTechPhotos(ArticleDetailTechPhoto tech_photos) {
        this.tech_photos = tech_photos;
    }

    public String getIsSponsored() {
        return is_sponsored;
    }

    public void setTechProsCons(ArticleDetailTechProsCons tech_pros_cons) {
        this.tech_pros_cons = tech_pros_cons;
    }

    public String getLargeImage() {
        return large_image;
    }

    @Override
    public String toString() {
        // Arrays go through Arrays.toString so their elements print instead of an identity hash,
        // and nested objects print through their own toString.
        return "ClassPojo [desc_withouthtml = " + desc_withouthtml + ", updated_datetime = " + updated_datetime + ", desc_withhtml = " + desc_withhtml + ", large_image = " + large_image + ", location = " + location + ", tag = " + Arrays.toString(tag) + ", polls = " + Arrays.toString(polls) + ", highlight = " + Arrays.toString(highlight) + ", id = " + id + ", author = " + author + ", title = " + title + ", category_title = " + category_title + ", published_datetime = " + published_datetime + ", buzz = " + Arrays.toString(buzz) + ", tech_photos = " + tech_photos + ", comment_count = " + comment_count + ", movie_plot = " + movie_plot + ", category_id = " + category_id + ", image_caption = " + image_caption + ", sponsored_url = " + sponsored_url + ", image_credit = " + image_credit + ", director = " + director + ", tech_pros_cons = " + tech_pros_cons + ", is_sponsored = " + is_sponsored + ", share_link = " + share_link + ", buzzflag = " + buzzflag + ", sponsored_icon = " + sponsored_icon + ", listicle = " + listicle + ", tech_photo_gallery = " + tech_photo_gallery + ", techflag = " + techflag + ", rating = " + rating + ", star_cast = " + star_cast + ", factoid = " + factoid + "]";
    }

    public ArticleDetailListicle getListicle() {
        return listicle;
    }

    public void setTechflag(String techflag) {
        this.techflag = techflag;
    }

    public String getLocation() {
        return location;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoviePlot() {
        return movie_plot;
    }

    public void setUpdatedDatetime(String updated_datetime) {
        this.updated_datetime = updated_datetime;
    }

    public PollsList[] getPolls() {
        return polls;
    }

    public String getPublishedDatetime() {
        return published_datetime;
    }

    public ArticleDetailRating getRating() {
        return rating;
    }
}
