/*
 * Holds one article's detail payload as parsed by Gson: each JSON key named in a SerializedName
 * annotation is bound to a camelCase mutable property, and nested objects such as ratings,
 * listicles, authors and related-story lists are bound to their own model types. Because every
 * constructor parameter has a default, Kotlin emits a no-argument constructor. So when a key is
 * missing from the JSON, its default stays in place: null for text fields, an empty list for
 * collections, or a freshly built instance for nested objects.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.annotations.SerializedName
import com.drarotor.vo.article.newsarticle.Highlight
import com.drarotor.vo.article.newsarticle.Listicles
import com.drarotor.vo.article.newsarticle.Rating
import com.drarotor.vo.article.newsarticle.TechPhotoGallery
import com.drarotor.vo.article.newsarticle.TechPhotos
import com.drarotor.vo.visualstory.VisualStoryAll

/**
 * Scalar fields are kept as nullable strings exactly as sent, including flags and counts such as
 * is_sponsored, buzzflag, techflag, is_cover_video and comment_count, so any reader must parse
 * them and handle null itself. The annotations also let keys that are not valid Kotlin
 * identifiers, such as expert-chunk, bind to a property. As a data class, equals, hashCode and
 * copy cover every property. Copy is shallow: a copied instance shares the same list and
 * nested-object instances, so adding to a copy's article or authors list also changes the source.
 */
data class Data(

    @SerializedName("category_id")
    var categoryId: String? = null,
    @SerializedName("category_title")
    var categoryTitle: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("large_image")
    var largeImage: String? = null,
    @SerializedName("image_credit")
    var imageCredit: String? = null,
    @SerializedName("image_caption")
    var imageCaption: String? = null,
    @SerializedName("app_video_caption")
    var videoCaption: String? = null,
    @SerializedName("updated_datetime")
    var updatedDatetime: String? = null,
    @SerializedName("published_datetime")
    var publishedDatetime: String? = null,
    @SerializedName("buzzflag")
    var buzzflag: String? = null,
    @SerializedName("techflag")
    var techflag: String? = null,
    @SerializedName("location")
    var location: String? = null,
    @SerializedName("star_cast")
    var starCast: String? = null,
    @SerializedName("rating")
    var rating: Rating? = Rating(),
    @SerializedName("director")
    var director: String? = null,
    @SerializedName("movie_plot")
    var moviePlot: String? = null,
    @SerializedName("share_link")
    var shareLink: String? = null,
    @SerializedName("snappost")
    var snappost: EmptyModelA? = EmptyModelA(),
    @SerializedName("comment_count")
    var commentCount: String? = null,
    @SerializedName("is_sponsored")
    var isSponsored: String? = null,
    @SerializedName("sponsored_icon")
    var sponsoredIcon: String? = null,
    @SerializedName("sponsored_url")
    var sponsoredUrl: String? = null,
    @SerializedName("desc_withouthtml")
    var descWithouthtml: String? = null,
    @SerializedName("article")
    var article: ArrayList<Article> = ArrayList(),
    @SerializedName("native_video")
    var nativeVideo: ArrayList<String> = ArrayList(),
    @SerializedName("tag")
    var tag: ArrayList<String> = ArrayList(),
    @SerializedName("highlight")
    var highlight: ArrayList<Highlight> = ArrayList(),
    @SerializedName("is_enable_micro_payment")
    var isEnableMicroPayment: String? = null,
    @SerializedName("listicles")
    var listicles: Listicles? = Listicles(),
    @SerializedName("visual_story")
    var visualStories: List<VisualStoryAll> = ArrayList(),
    @SerializedName("factoids")
    var factoids: EmptyModelB? = EmptyModelB(),
    @SerializedName("buzz")
    var buzz: ArrayList<String> = ArrayList(),
    @SerializedName("tech_photo_gallery")
    var techPhotoGallery: List<TechPhotoGallery> = ArrayList(),
    @SerializedName("tech_photos")
    var techPhotos: List<TechPhotos> = ArrayList(),
    @SerializedName("tech_pros_cons")
    var techProsCons: EmptyModelB? = EmptyModelB(),
    @SerializedName("polls")
    var polls: ArrayList<String> = ArrayList(),
    @SerializedName("n_emoji_left")
    var nEmojiLeft: ArrayList<String> = ArrayList(),
    @SerializedName("n_emoji_right")
    var nEmojiRight: ArrayList<String> = ArrayList(),
    @SerializedName("factcheck")
    var factcheck: EmptyModelA? = EmptyModelA(),
    @SerializedName("expert-chunk")
    var expertChunk: ArticleDetailHolder? = ArticleDetailHolder(),
    @SerializedName("author")
    var author: Author2? = Author2(),
    @SerializedName("authors")
    var authors: ArrayList<Author2> = ArrayList(),
    @SerializedName("editors")
    var editors: ArrayList<Author2> = ArrayList(),
    @SerializedName("body_ender_text")
    var bodyEnderText: String? = null,
    @SerializedName("is_cover_video")
    var isCoverVideo: String? = null,
    @SerializedName("cover_video_url")
    var coverVideoUrl: String? = null,
    @SerializedName("must_read")
    var mustRead: ArrayList<MustRead> = ArrayList(),
    @SerializedName("trending_topic")
    var trendingTopic: ArrayList<TrendingTopic> = ArrayList(),
    @SerializedName("also_read")
    var alsoRead: ArrayList<AlsoRead> = ArrayList(),
    @SerializedName("in_this_story")
    var inThisStory: ArrayList<InThisStory> = ArrayList(),
    @SerializedName("cover_video_ratio")
    var coverVideoRatio: String? = null
)
