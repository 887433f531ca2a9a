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
     * Never returns null: a null input yields an NBlog left at its defaults.
     */
    private fun mapBlog(nBlog: com.drarotor.ui.quanorel.api.model.NBlog?): com.drarotor.vo.news.NBlog {
        val blog = com.drarotor.vo.news.NBlog()
        if (nBlog != null) {
            blog.new_blog = nBlog.getNewBlog()
            blog.blog_type = nBlog.getBlogType()
            blog.id = nBlog.getId()
            blog.live_tv = nBlog.getLiveTv()
            blog.sub_title = nBlog.getSubTitle()
            blog.short_desc = nBlog.getShortDesc()

        }
        return blog
    }

    /**
     * Returns an empty list for null or empty input, otherwise exactly one entry built only from
     * the first source element.
     */
    private fun mapPhotos(nPhoto: List<NPhoto>?): List<com.drarotor.vo.topnews.NPhoto> {
        val nPhotos = ArrayList<com.drarotor.vo.topnews.NPhoto>()
        val photos = ArrayList<Photo>()
        if (nPhoto != null && nPhoto.size > 0) {
            // Throws NullPointerException if the first element's photo list is null.
            val photoHome = nPhoto.get(0).getPhoto()!!
            for (item in photoHome) {
                val photo = Photo()
                photo.setId(item.getNpId())
                photo.setCaption(item.getNpCaption())
                photo.setImage(item.getNpImage())
                photo.setCredit(item.getNpCredit())

                photos.add(photo)
            }

            val nPhotoTopNews = com.drarotor.vo.topnews.NPhoto()
            nPhotoTopNews.photos = photos
            nPhotos.add(nPhotoTopNews)
        }
        return nPhotos
    }

    /**
     * Null or empty input yields an empty list; otherwise one Video per item, in the same order.
     */
    private fun mapVideos(nVideo: List<NVideo>?): List<Video> {
        val videos = ArrayList<Video>()

        if (nVideo != null && nVideo.size > 0) {
            for (item in nVideo) {
                val video = com.drarotor.vo.topnews.Video()
                video.nvId = item.getNvId()
                video.nvByline = item.getNvByline()
                video.nvCommentCount = item.getNvCommentCount()
                video.nvCredit = item.getNvCredit()
                video.nvDownloadUrl = item.getNvDownloadUrl()
                video.nvDuration = item.getNvDuration()
                video.nvIsJwplayer = item.getNvIsJwplayer()
                video.nvLargeImage = item.getNvLargeImage()
                video.nvRatio = item.getNvRatio()
                video.nvShareUrl = item.getNvShareUrl()
                video.nvShortDesc = item.getNvShortDesc()
                video.nvSmallImage = item.getNvSmallImage()
                video.nvTitle = item.getNvTitle()
                video.setNvShowAd(item.getNvShowAd())
                video.nvUpdatedDatetime = item.getNvUpdatedDatetime()
                video.nvViewCount = item.getNvViewCount()
                video.nvUrl = item.getNvUrl()
                video.pAnchorId = item.getPAnchorId()
                videos.add(video)
            }
        }
        return videos
    }

    /**
     * Expects "HH:MM:SS"; fewer than three parts throws IndexOutOfBoundsException.
     */
    fun formatDuration(duration: String): String {
        val values = duration!!.split(":")
        val hour = values[0]
        val min = values[1]
        val sec = values[2]

        // Only the exact text "00" counts as zero, and leading zeros are kept. "01:05:30" gives
        // "01 hrs 05 min", "00:05:30" gives "05 min", "00:00:45" gives "45 sec".
        return if (hour != "00") "$hour hrs $min min" else if (min != "00") "$min min" else "$sec sec"
    }

    /**
     * Photo, video and blog fields are always non-null after mapping, possibly empty.
     */
    fun toTopNews(news: News): TopNews {
        val topNews = TopNews()
        topNews.nId = news.getNId()
        topNews.newsIsBlog = news.getNIsBlog()
        topNews.nTitle = news.getNTitle()
        topNews.nLargeImage = news.getNLargeImage()
        topNews.nSmallImage = news.getNSmallImage()
        topNews.nUpdatedDatetime = news.getNUpdatedDatetime()
        topNews.newsCategoryId = news.getNPcategoryId()
        topNews.nPcategoryName = news.getNPcategoryName()
        topNews.nType = news.getNType()
        topNews.nShareLink = news.getNShareLink()
        topNews.nPhoto = mapPhotos(news.getNPhoto())
        topNews.nVideo = mapVideos(news.getNVideo())
        topNews.newsBlog = mapBlog(news.getNBlog())
        return topNews
    }

    fun dpToPx(context: Context, dp: Float): Float {
        // For example, 16 dp at density 2.0 gives 32 px.
        return dp * context.resources.displayMetrics.density
    }
}
