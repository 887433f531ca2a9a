/*
 * Turns one TopNews item into local actions: bookmarking it, saving it for offline reading,
 * queuing its photo downloads, and opening its section on the home screen. All methods read the
 * item and the Context given to the constructor. saveContent builds a Bookmark or SavedContent
 * record from the item's fields. downloadPhotos first saves the item, then writes one PhotoDetails
 * row per photo and queues the image downloads. openHomeSection and openTabIfPresent assume the
 * Context is a HomeActivityRevamp, because they cast it to that activity.
 */
package com.drarotor.ui.topnews;

import android.app.Activity;
import android.content.Context;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.articledetailview.SavedArticleDetail;
import com.drarotor.ui.home.HamburgerFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.quanorel.homeFragment.HomeFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppUtils;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.topnews.NPhoto;
import com.drarotor.vo.topnews.Photo;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TopNewsActions {

    TopNews topNews;
    Context context;
    /**
     * Optional photo list set through setPhotoDetails; saveContent counts it only when the item
     * has no NPhoto data.
     */
    List<PhotoDetails> photoDetails;

    public TopNewsActions(Context context, TopNews topNews) {
        this.context = context;
        this.topNews = topNews;
    }

    /*
    This method is used to fetch photos details from response and stored in array list
     */
    public void downloadPhotos() {
        AppLogger.logDebug("type phone grid ::: photo API success");
        // Each photo adds its own single-entry map, keyed by the news id, so the list has one
        // entry per photo.
        ArrayList<HashMap<String, String>> imageList = new ArrayList<>();
        String type = context.getString(R.string.photos);
        String dirName = AppUtils.getExternalFolder(context, type);
        // The saved-content record is written before any photo rows; an exception thrown there is
        // not caught by the try below.
        saveContent(context.getString(R.string.saved_content));

        try {
            // One PhotoDetails instance is refilled on each pass and inserted after every refill.
            PhotoDetails photoItem = new PhotoDetails();

            // Only the first NPhoto entry's photo list is read; a null or empty list throws, and
            // the catch below swallows it.
            for (int photoCount = 0; photoCount < topNews.getNPhoto().get(0).getPhotos().size(); photoCount++) {
                HashMap<String, String> images = new HashMap<>();

                photoItem.setSId(topNews.getNId());
                photoItem.setPId(topNews.getNPhoto().get(0).getPhotos().get(photoCount).getId());
                photoItem.setPImage(topNews.getNPhoto().get(0).getPhotos().get(photoCount).getImage());
                photoItem.setPCaption(topNews.getNPhoto().get(0).getPhotos().get(photoCount).getCaption());
                photoItem.setPCredit(topNews.getNPhoto().get(0).getPhotos().get(photoCount).getCredit());
                // Paths are folder/newsId/newsId plus a one-based index; for news id "42", the
                // second photo becomes folder/42/422.jpg.
                photoItem.setFilePath(dirName + File.separator + photoItem.getSId() + File.separator + photoItem.getSId() + (photoCount + 1) + ".jpg");
                photoItem.setIsDownloaded(context.getString(R.string.download_status));
                PhotoDetails.insert(context, photoItem);

                AppLogger.logDebug("type::: " + photoItem.getPImage());
                images.put(topNews.getNId(), photoItem.getPImage());
                imageList.add(images);
            }

            // Downloads are queued only if at least one photo was found.
            if (imageList.size() > 0)
                AppUtils.enqueueDownloads(context, imageList, topNews.getNId(), false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    This method returns the current date...
     */
    public String getCurrentDate() {
        Date currentTime = new Date();

        // getting calendar time
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        // Calendar.MONTH counts from zero, so March (2) becomes 3.
        int month = calendar.get(Calendar.MONTH) + 1;

        // Parts are not zero-padded, so the fifth of March comes out as year-3-5.
        return calendar.get(Calendar.YEAR) + "-" + (month) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Return the type of content like photo story,stories, videos, photos.
     */
    public String getContentType(){
        // Returns the resource string rather than the raw type, so casing follows the resources;
        // unmatched types give an empty string.
        String type = "";
        if (topNews.getNType().equalsIgnoreCase(context.getString(R.string.photo_story))){
            type = context.getString(R.string.photo_story);
        }else if (topNews.getNType().equalsIgnoreCase(context.getString(R.string.photos))){
            type = context.getString(R.string.photos);
        }else if (topNews.getNType().equalsIgnoreCase(context.getString(R.string.stories))){
            type = context.getString(R.string.stories);
        }else if (topNews.getNType().equalsIgnoreCase(context.getString(R.string.videos))){
            type = context.getString(R.string.videos);
        }
        return type;
    }

    public void openHomeSection(){
        // A null context, item or type makes this a no-op.
        if (context != null && topNews != null && topNews.getNType() != null) {
            // A fragment is built only when no existing menu tab matches the category id and type.
            if(!openTabIfPresent(topNews.getNewsCategoryId(),topNews.getNType())){
                HamburgerFragment hamburgerFragment = new HamburgerFragment();
                hamburgerFragment.setMenuType(topNews.getNType());
                hamburgerFragment.setMenuTitle(topNews.getHeader());
                hamburgerFragment.setMenuId(topNews.getNewsCategoryId());
                hamburgerFragment.setContentUrl(topNews.getNShareLink());
                ((HomeActivityRevamp) context).setHomeTabSelected(false);
                ((HomeActivityRevamp) context).replaceFragment(hamburgerFragment,"default_fragment");
            }
        }
    }

    public void saveContent(String type) {
        String contentType;
        // Each branch compares the item type ignoring case and stores the resource string.
        if(type.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            contentType = "";
            // The type checks run in order, so isExternalUrl matters only when the type is not
            // photo story, photos or stories; an external video is stored as an external story.
            if(this.topNews.getNType().equalsIgnoreCase(this.context.getString(R.string.photo_story))) {
                contentType = this.context.getString(R.string.photo_story);
            } else if(this.topNews.getNType().equalsIgnoreCase(this.context.getString(R.string.photos))) {
                contentType = this.context.getString(R.string.photos);
            } else if(this.topNews.getNType().equalsIgnoreCase(this.context.getString(R.string.stories))) {
                // Stories flagged with "1" are bookmarked as blogs.
                if(this.topNews.getNewsIsBlog().equalsIgnoreCase("1")) {
                    contentType = this.context.getString(R.string.blogs);
                } else {
                    contentType = this.context.getString(R.string.stories);
                }
            } else if(this.topNews.isExternalUrl) {
                contentType = this.context.getString(R.string.external_stories);
            } else if(this.topNews.getNType().equalsIgnoreCase(this.context.getString(R.string.videos))) {
                contentType = this.context.getString(R.string.videos);
            }

            Bookmark bookmark = new Bookmark();
            bookmark.setId(this.topNews.getNId());
            bookmark.setType(contentType);
            bookmark.setShareLink(this.topNews.getNShareLink());
            bookmark.setTitle(this.topNews.getNTitle());
            bookmark.setShortDesc(this.topNews.getNDescription());
            bookmark.setCommentCount(this.topNews.getNCommentCount());
            bookmark.setSmallImage(this.topNews.getNSmallImage());
            bookmark.setLargeImage(this.topNews.getNLargeImage());
            bookmark.setUpdatedDatetime(this.topNews.getNUpdatedDatetime());
            // The photo count comes from the first NPhoto entry's list when present, otherwise
            // from photoDetails; if both are missing, it stays unset.
            if(contentType.equals(this.context.getString(R.string.photos))) {
                if(this.topNews.getNPhoto() == null) {
                    if(this.photoDetails != null) {
                        bookmark.setPhotoCount(String.valueOf(this.photoDetails.size()));
                    }
                } else {
                    bookmark.setPhotoCount(String.valueOf(this.topNews.getNPhoto().get(0).getPhotos().size()));
                }
            }

            // Video fields come from the first NVideo entry; its duration value is passed to
            // setPAnchorId.
            if(this.topNews.getNType().equalsIgnoreCase(this.context.getString(R.string.videos))) {
                bookmark.setUrl(this.topNews.getNVideo().get(0).getNvDownloadUrl());
                bookmark.setDefaultPlayer(this.topNews.getNVideo().get(0).getNvIsJwplayer());
                bookmark.setPcategoryId(this.topNews.getNPcategoryId());
                bookmark.setPcategoryTitle(this.topNews.getNPcategoryName());
                bookmark.setVideoRatio(this.topNews.getNVideo().get(0).getNvRatio());
                bookmark.setPAnchorId(this.topNews.getNVideo().get(0).getNvDuration());
            }

            Bookmark.addBookmark(this.context, bookmark);
        } else if(type.equalsIgnoreCase(this.context.getString(R.string.saved_content))) {
            SavedContent savedContent = new SavedContent();
            // Here the type is upper-cased and compared exactly, not case-insensitively, to the
            // resource string.
            if(this.topNews.getNType().toUpperCase().equals(this.context.getString(R.string.photos))) {
                if(this.topNews.getNPhoto() == null) {
                    if(this.photoDetails != null) {
                        savedContent.setPhotoCount(String.valueOf(this.photoDetails.size()));
                    }
                } else {
                    savedContent.setPhotoCount(String.valueOf(this.topNews.getNPhoto().get(0).getPhotos().size()));
                }
            } else if(this.topNews.getNType().toUpperCase().equals(this.context.getString(R.string.videos))) {
                savedContent.setDownloadUrl(this.topNews.getNVideo().get(0).getNvDownloadUrl());
                savedContent.setVideoRatio(this.topNews.getNVideo().get(0).getNvRatio());
            }

            if(this.topNews.getNType().equalsIgnoreCase(this.context.getString(R.string.photo_story))) {
                contentType = this.context.getString(R.string.photo_story);
            } else if(this.topNews.getNType().equalsIgnoreCase(this.context.getString(R.string.photos))) {
                contentType = this.context.getString(R.string.photos);
            } else if(this.topNews.getNType().equalsIgnoreCase(this.context.getString(R.string.stories))) {
                contentType = this.context.getString(R.string.stories);
            } else if(this.topNews.isExternalUrl) {
                contentType = this.context.getString(R.string.external_stories);
            } else if(this.topNews.getNType().equalsIgnoreCase(this.context.getString(R.string.videos))) {
                contentType = this.context.getString(R.string.videos);
            } else {
                contentType = "";
            }

            savedContent.setId(this.topNews.getNId());
            savedContent.setType(contentType);
            savedContent.setShareLink(this.topNews.getNShareLink());
            savedContent.setTitle(this.topNews.getNTitle());
            savedContent.setShortDesc(this.topNews.getNDescription());
            savedContent.setCommentCount(this.topNews.getNCommentCount());
            savedContent.setSmallImage(this.topNews.getNSmallImage());
            savedContent.setLargeImage(this.topNews.getNLargeImage());
            savedContent.setUpdatedDatetime(this.topNews.getNUpdatedDatetime());
            // Marks the record as started, using the application's string resource rather than the
            // passed context.
            savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            savedContent.setPcategoryTitle(this.topNews.getNPcategoryName());
            SavedContent.saveContent(this.context, savedContent);
            // After the record is stored, only stories and photo stories start an article
            // download.
            if(this.topNews.getNType().equalsIgnoreCase(this.context.getString(R.string.stories))) {
                SavedArticleDetail.downloadArticle(savedContent);
            } else if(this.topNews.getNType().equalsIgnoreCase(this.context.getString(R.string.photo_story))) {
                SavedArticleDetail.downloadArticle(savedContent);
            }
        }



    }

    /**
     * Call this before saveContent for the list to supply a photo count when the item carries no
     * NPhoto data.
     */
    public void setPhotoDetails(List<PhotoDetails> photoDetails) {
        this.photoDetails = photoDetails;
    }

    // Switches the home screen to the matching menu tab, if one exists
    public  boolean openTabIfPresent(String menuId,String menuType){
        // An index of -1 means no matching menu entry, and false is returned.
        int index = AppHelper.findMenuIndex(context,menuId,menuType);
        if (index!=-1){
            // The context must be an Activity, because this cast runs before the instanceof check.
            Activity currentActivity = (Activity) context;
            if (currentActivity!= null && currentActivity instanceof HomeActivityRevamp) {
                HomeFragment homeFragment = ((HomeActivityRevamp)currentActivity).getHomeFragment();
                if (homeFragment!=null){
                    // An open live TV screen is popped right away and its flag cleared, so the
                    // navigation below lands on the menu tab.
                    if(homeFragment.isLiveTvShowing()){
                        ((HomeActivityRevamp)currentActivity).getSupportFragmentManager().popBackStackImmediate();
                        homeFragment.clearLiveTvFlag();
                    }
                    homeFragment.navigateToMenuEntry(index);
                    // True only when the home fragment exists and navigation ran; every other case
                    // returns false.
                    return true;
                }
            }
        }
        return false;
    }
}
