/*
 * Converts API news models into the app's TopNews view objects and offers two small formatting
 * helpers. toTopNews copies the scalar fields directly and hands the nested photo, video and blog
 * data to private mappers. Each mapper returns an empty list or a blank object instead of null
 * when its input is missing, so the resulting TopNews never holds null for those three parts.
 * formatDuration and dpToPx do not depend on the mapping.
 */
package com.drarotor.common

import android.content.Context

import com.drarotor.ui.quanorel.api.model.NPhoto
import com.drarotor.ui.quanorel.api.model.NVideo
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.vo.topnews.Photo
import com.drarotor.vo.topnews.TopNews
import com.drarotor.vo.topnews.Video

import java.util.ArrayList

object NewsMapper {

    /**
     * A null input yields a default-constructed blog with no fields set, so the caller always gets
     * a non-null object.
     */
    private fun mapBlog(nBlog: com.drarotor.ui.quanorel.api.model.NBlog?): com.drarotor.vo.news.NBlog {
        val blog = com.drarotor.vo.news.NBlog()
        if (nBlog != null) {
            blog.new_blog = nBlog.newBlog
            blog.blog_type = nBlog.blogType
            blog.id = nBlog.id
            blog.live_tv = nBlog.liveTv
            blog.sub_title = nBlog.subTitle
            blog.short_desc = nBlog.shortDesc

        }
        return blog
    }

    /**
     * Only the first API photo group is read, and its photos become a single view NPhoto, so the
     * result holds zero or one element. The !! throws if that first group's photo list is null.
     */
    private fun mapPhotos(nPhoto: List<NPhoto>?): List<com.drarotor.vo.topnews.NPhoto> {
        val nPhotos = ArrayList<com.drarotor.vo.topnews.NPhoto>()
        val photos = ArrayList<Photo>()
        if (nPhoto != null && nPhoto.size > 0) {
            val photoHome = nPhoto.get(0).photo!!
            for (item in photoHome) {
                val photo = Photo()
                photo.setId(item.npId)
                photo.setCaption(item.npCaption)
                photo.setImage(item.npImage)
                photo.setCredit(item.npCredit)

                photos.add(photo)
            }

            val nPhotoTopNews = com.drarotor.vo.topnews.NPhoto()
            nPhotoTopNews.photos = photos
            nPhotos.add(nPhotoTopNews)
        }
        return nPhotos
    }

    /**
     * Copies each API video field by field, keeping input order; null or empty input gives an
     * empty list.
     */
    private fun mapVideos(nVideo: List<NVideo>?): List<Video> {
        val videos = ArrayList<Video>()

        if (nVideo != null && nVideo.size > 0) {
            for (item in nVideo) {
                val video = com.drarotor.vo.topnews.Video()
                video.nvId = item.nvId
                video.nvByline = item.nvByline
                video.nvCommentCount = item.nvCommentCount
                video.nvCredit = item.nvCredit
                video.nvDownloadUrl = item.nvDownloadUrl
                video.nvDuration = item.nvDuration
                video.nvIsJwplayer = item.nvIsJwplayer
                video.nvLargeImage = item.nvLargeImage
                video.nvRatio = item.nvRatio
                video.nvShareUrl = item.nvShareUrl
                video.nvShortDesc = item.nvShortDesc
                video.nvSmallImage = item.nvSmallImage
                video.nvTitle = item.nvTitle
                video.setNvShowAd(item.nvShowAd)
                video.nvUpdatedDatetime = item.nvUpdatedDatetime
                video.nvViewCount = item.nvViewCount
                video.nvUrl = item.nvUrl
                video.pAnchorId = item.pAnchorId
                videos.add(video)
            }
        }
        return videos
    }

    /**
     * Expects an hh:mm:ss string and reports only the largest non-zero unit. For example,
     * "01:05:30" gives "01 hrs 05 min", "00:00:45" gives "45 sec" and "00:00:00" gives "00 sec".
     * Fewer than three colon-separated parts throws IndexOutOfBoundsException.
     */
    fun formatDuration(duration: String): String {
        val values = duration!!.split(":")
        val hour = values[0]
        val min = values[1]
        val sec = values[2]

        return if (hour != "00") "$hour hrs $min min" else if (min != "00") "$min min" else "$sec sec"
    }

    fun toTopNews(news: News): TopNews {
        val topNews = TopNews()
        topNews.nId = news.nId
        topNews.newsIsBlog = news.nIsBlog
        topNews.nTitle = news.nTitle
        topNews.nLargeImage = news.nLargeImage
        topNews.nSmallImage = news.nSmallImage
        topNews.nUpdatedDatetime = news.nUpdatedDatetime
        topNews.newsCategoryId = news.nPcategoryId
        topNews.nPcategoryName = news.nPcategoryName
        topNews.nType = news.nType
        topNews.nShareLink = news.nShareLink
        topNews.nPhoto = mapPhotos(news.nPhoto)
        topNews.nVideo = mapVideos(news.nVideo)
        topNews.newsBlog = mapBlog(news.nBlog)
        return topNews
    }

    /**
     * Multiplies by the display density, e.g. 16 dp at density 3.0 gives 48 px.
     */
    fun dpToPx(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }
}
