/*
 * Binds one news item that carries a photo list to a feed row: a horizontal photo carousel, a
 * heading, the title, a relative date, a comment count, and bookmark, offline-download, comment
 * and share icons. bindData copies the item's NewsPhotos into Photo objects for a
 * TopNewsPhotoAdapter and keeps the item in the news field, which every later tap handler and
 * listener callback reads, so bindData must run before any tap. A carousel tap reaches
 * onItemClick, which opens a PhotoViewFragment at the tapped index through the hosting
 * HomeActivityRevamp. Icon taps go through onClick. A download tap first writes a saved-content
 * record of type "photos", then fetches the photo details, stores one PhotoDetails row per photo
 * and queues the image downloads; if the fetch fails or returns no photos, the record is deleted
 * again.
 */
package com.drarotor.ui.news.newsviewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListAdapter;
import com.drarotor.ui.photoview.PhotoDetailCallback;
import com.drarotor.ui.photoview.PhotoDetailFetcher;
import com.drarotor.ui.topnews.PhotoViewFragment;
import com.drarotor.ui.topnews.TopNewsListener;
import com.drarotor.ui.topnews.TopNewsPhotoAdapter;
import com.drarotor.util.AppUtils;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.news.News;
import com.drarotor.vo.news.NewsPhotos;
import com.drarotor.vo.photodetails.PhotoDetailStatus;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.Magazine;
import com.drarotor.vo.topnews.Photo;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.widget.CarousalItem;
import com.drarotor.vo.topnews.widget.NWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoGalleryViewHolder extends BaseNewsViewHolder implements ViewPager.OnPageChangeListener,
        View.OnClickListener, TopNewsPhotoAdapter.OnItemClickListener, TopNewsListener {

  public RecyclerView photoRecyclerView;
  /**
   * Rebuilt on every bind, and left as an empty list when the item has no photo list, so it never
   * carries photos from a previously bound item.
   */
  List<Photo> photos;
  private final FragmentActivity activity;
  private final TextView photoStoryHeading;
  private final TextView titleView;
  private final TextView dateView;
  private final TextView commentCountView;
  private final ImageView thumbnailView;
  private final ImageView shareIcon;
  private final ImageView bookmarkIcon;
  private final ImageView downloadIcon;
  private final ImageView commentIcon;
  /**
   * The list adapter that owns this row; bindData asks it isVisible() to decide on the heading,
   * and the containerText tap asks it to open the article pager.
   */
  private final NewsListAdapter newsActionListener;
  /**
   * Set by bindData and read by saveContent, photoCount, openPhotoView, onTopNewsRead and onClick,
   * so these use whichever item was bound last.
   */
  private News news;
  /**
   * Keeps the last count that parsed; when parsing throws, it is not reassigned and keeps the
   * previous bind's value.
   */
  private int commentCount;

  public PhotoGalleryViewHolder(
      View itemView, FragmentActivity activity, NewsListAdapter newsActionListener) {
    super(itemView);
    this.activity = activity;
    this.newsActionListener = newsActionListener;

    this.photoRecyclerView = itemView.findViewById(R.id.photo_detail_view);
    this.photoStoryHeading = itemView.findViewById(R.id.photostory_heading);
    this.titleView = itemView.findViewById(R.id.tv_title);
    this.dateView = itemView.findViewById(R.id.news_date);
    this.commentCountView = itemView.findViewById(R.id.comment_count);
    this.thumbnailView = itemView.findViewById(R.id.large_thumbnail_image);
    this.bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
    this.downloadIcon = itemView.findViewById(R.id.ic_download);

    // Heading and title start visible; bindData may still hide the heading for each item.
    this.photoStoryHeading.setVisibility(View.VISIBLE);
    this.titleView.setVisibility(View.VISIBLE);

    this.shareIcon = itemView.findViewById(R.id.ic_share);
    this.commentIcon = itemView.findViewById(R.id.ic_comment);
  }

  @Override
  public void bindData(NewsData newsData, int position) {
    // Row views are recycled, so every view below is set on each bind, both to show and to clear,
    // to avoid showing state from an earlier item.
    news = newsData.primaryNews;

    // Without a photo list the carousel is emptied.
    if (news != null
        && news.getNewsPhotos() != null
        && newsData.primaryNews.getNewsPhotos().getPhotos() != null) {
      photos = new ArrayList<>();
      for (NewsPhotos nPhoto : newsData.primaryNews.getNewsPhotos().getPhotos()) {
        Photo photo = new Photo();
        photo.setCaption(nPhoto.getnPhotoCaption());
        photo.setCredit(nPhoto.getnPhotoCredit());
        photo.setId(nPhoto.getnPhotoId());
        photo.setImage(nPhoto.getnPhotoImage());
        photos.add(photo);
      }
      // A new horizontal layout manager and adapter are attached on each bind. Passing this holder
      // to the adapter as its listener makes photo taps arrive in onItemClick.
      this.photoRecyclerView.setHasFixedSize(true);
      LinearLayoutManager horizontalLayoutManagaer =
          new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
      photoRecyclerView.setLayoutManager(horizontalLayoutManagaer);
      this.photoRecyclerView.setItemAnimator(new DefaultItemAnimator());
      TopNewsPhotoAdapter photoAdapter = new TopNewsPhotoAdapter(photos, activity, this);
      photoRecyclerView.setAdapter(photoAdapter);
    } else {
      photos = new ArrayList<>();
      // Removing the adapter keeps the recycled carousel from showing the photos of the item bound
      // before.
      photoRecyclerView.setAdapter(null);
    }

    // The heading shows only when the adapter's isVisible() is true and the category name is
    // non-empty. The slug is then preferred: slug "x" shows "x", and a null or empty slug shows
    // the category name.
    if (newsActionListener.isVisible()
        && !TextUtils.isEmpty(newsData.primaryNews.getNewsPCategoryName())) {
      this.photoStoryHeading.setVisibility(View.VISIBLE);
      if(newsData.primaryNews.getNSlug() != null && !newsData.primaryNews.getNSlug().isEmpty()){
        this.photoStoryHeading.setText(newsData.primaryNews.getNSlug());
      }else {
        this.photoStoryHeading.setText(newsData.primaryNews.getNewsPCategoryName());
      }

    } else {
      this.photoStoryHeading.setVisibility(View.GONE);
    }
    this.titleView.setText(newsData.primaryNews.getNewsTitle());

    // Counts above 99 show the ninty_nine string instead of the number: 150 shows that string, 99
    // shows "99". A null or non-numeric count is caught and clears the count text.
    try {
      commentCount = Integer.parseInt(newsData.primaryNews.getNewsCommentCount());
      if (commentCount > 99) {
        this.commentCountView.setText(activity.getString(R.string.ninty_nine));
      } else {
        this.commentCountView.setText(String.valueOf(commentCount));
      }
    } catch (Exception e) {
      e.printStackTrace();
      this.commentCountView.setText("");
    }
    this.dateView.setText(DateUtils3.getTimeAgo(newsData.primaryNews.getNewsUpdatedDatetime()));

    // Bookmark and saved state are read from storage on each bind rather than cached, so icons
    // match taps made from other rows or screens.
    if (Bookmark.isBookmarked(this.activity, newsData.primaryNews.getNewsId())) {
      this.bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
    } else this.bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
    this.bookmarkIcon.setOnClickListener(this);

    // Only the id is checked here, while the download tap in onClick checks the id together with
    // the "photos" type.
    if (SavedContent.existsWithId(this.activity, newsData.primaryNews.getNewsId())) {
      this.downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
    } else this.downloadIcon.setImageResource(R.drawable.ic_offline_reading);
    // All four icons share one listener, and onClick tells them apart by view id.
    this.downloadIcon.setOnClickListener(this);
    this.commentIcon.setOnClickListener(this);
    this.shareIcon.setOnClickListener(this);
  }

  /**
   * Fetches the photo details for newsId asynchronously. The callbacks use the captured newsId
   * rather than the news field, because the row may have been rebound to another item before the
   * response arrives; the icon is only reset when the row still shows the same id.
   */
  private void downloadPhotos(String newsId) {
    PhotoDetailFetcher.fetchPhotoDetail(
        new PhotoDetailCallback() {
          @Override
          public void onPhotoDetailError(ApiError apiError) {
            // The record written on the tap is removed, so a later tap can start the download again.
            SavedContent.deleteById(activity, newsId);
            // Compared against the item bound now, so a late failure for an earlier item leaves
            // the current row's icon alone.
            if (newsId.equals(news.getNewsId())) {
              downloadIcon.setImageResource(R.drawable.ic_offline_reading);
            }
          }

          @Override
          public void onPhotoDetailLoaded(PhotoDetailStatus status) {
            AppLogger.logDebug("type tab grid ::: photo API success");
            // The photos folder name comes from a string resource and is resolved to an external
            // folder path, which prefixes every stored file path.
            final String PHOTOFOLDERNAME = activity.getString(R.string.photos);
            ArrayList<HashMap<String, String>> enqueList = new ArrayList<>();
            String filelocation = AppUtils.getExternalFolder(activity, PHOTOFOLDERNAME);
            // With no details or a null or empty list nothing is inserted and nothing is queued,
            // and the tap is undone as on an error.
            if (status.getPhotoListDetails() != null
                && status.getPhotoListDetails().getPhotoDetails() != null
                && status.getPhotoListDetails().getPhotoDetails().size() > 0) {

              // One PhotoDetails instance is reused for every photo: its fields are overwritten on
              // each pass and it is inserted after each fill.
              PhotoDetails saveList = new PhotoDetails();
              for (int i = 0; i < status.getPhotoListDetails().getPhotoDetails().size(); i++) {

                // Each queued entry is a single-entry map from the photo list id to one image URL,
                // so every map in enqueList has the same key.
                HashMap<String, String> downloadconfig = new HashMap<>();
                saveList.setSId(status.getPhotoListDetails().getPlId());
                saveList.setPId(status.getPhotoListDetails().getPhotoDetails().get(i).getPId());
                saveList.setPImage(status.getPhotoListDetails().getPhotoDetails().get(i).getPImage());
                saveList.setPCaption(status.getPhotoListDetails().getPhotoDetails().get(i).getPCaption());
                saveList.setPCredit(status.getPhotoListDetails().getPhotoDetails().get(i).getPCredit());

                saveList.setIsDownloaded(activity.getString(R.string.download_status));
                // Path is folder/plId/plId followed by the 1-based index and ".jpg"; for plId
                // "42", the first photo is folder/42/421.jpg and the third is folder/42/423.jpg.
                saveList.setFilePath(
                    filelocation
                        + File.separator
                        + saveList.getSId()
                        + File.separator
                        + saveList.getSId()
                        + (i + 1)
                        + ".jpg");
                PhotoDetails.insert(activity, saveList);
                AppLogger.logDebug("type tab grid :::" + saveList.getPImage());
                downloadconfig.put(status.getPhotoListDetails().getPlId(), saveList.getPImage());
                enqueList.add(downloadconfig);
              }
              // Holds one map per photo, so a non-empty details list always queues downloads,
              // tagged with newsId.
              if (enqueList.size() > 0)
                AppUtils.enqueueDownloads(activity, enqueList, newsId, false);
            } else {
              // Reuses the error path with a null ApiError, which that handler never reads, so the
              // saved record is deleted and the icon reset.
              onPhotoDetailError(null);
            }
          }
        },
        newsId);
  }

  /**
   * Returns the photo list size as text, e.g. "12" for twelve photos, or "0" when either the
   * photos object or its list is null.
   */
  private String photoCount() {
    if (news.getNewsPhotos() == null || news.getNewsPhotos().getPhotos() == null) {
      return "0";
    }
    return String.valueOf(news.getNewsPhotos().getPhotos().size());
  }

  /**
   * Writes a bookmark or a saved-content record of type "photos". That type must stay equal to the
   * one passed to hasSavedContent in onClick. Both branches record the photo list size, which
   * counts as zero when the list is missing.
   */
  private void saveContent(String savedImageType) {
    // The type is matched case-insensitively against the bookmark_content and saved_content
    // strings; any other value writes nothing.
    if (savedImageType.equalsIgnoreCase(this.activity.getString(R.string.bookmark_content))) {
      Bookmark bookmarkdata = new Bookmark();
      bookmarkdata.setId(news.getNewsId());
      bookmarkdata.setType(this.activity.getString(R.string.photos));
      bookmarkdata.setShareLink(news.getNewsShareLink());
      bookmarkdata.setTitle(news.getNewsTitle());
      bookmarkdata.setShortDesc(news.getNewsShortDesc());
      bookmarkdata.setCommentCount(news.getNewsCommentCount());
      bookmarkdata.setSmallImage(news.getNewsSmallImage());
      bookmarkdata.setLargeImage(news.getNewsLargeImage());
      bookmarkdata.setPhotoCount(photoCount());
      bookmarkdata.setUpdatedDatetime(news.getNewsUpdatedDatetime());
      bookmarkdata.setPcategoryTitle(news.getNewsPCategoryName());
      Bookmark.addBookmark(activity, bookmarkdata);
    } else if (savedImageType.equalsIgnoreCase(activity.getString(R.string.saved_content))) {
      SavedContent content = new SavedContent();
      content.setId(news.getNewsId());
      content.setType(activity.getString(R.string.photos));
      content.setShareLink(news.getNewsShareLink());
      content.setTitle(news.getNewsTitle());
      content.setShortDesc(news.getNewsShortDesc());
      content.setPhotoCount(photoCount());
      content.setCommentCount(news.getNewsCommentCount());
      content.setSmallImage(news.getNewsSmallImage());
      content.setLargeImage(news.getNewsLargeImage());
      // The record starts with the "started" status string; downloadPhotos runs right after this
      // in the download tap.
      content.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
      content.setUpdatedDatetime(news.getNewsUpdatedDatetime());
      content.setPcategoryTitle(news.getNewsPCategoryName());
      SavedContent.saveContent(activity, content);
    }
  }

  /**
   * Callbacks with empty bodies here and below ignore those events for this row; onTopNewsRead and
   * onTopNewsComment are the only TopNewsListener methods that act.
   */
  @Override
  public void onNewsClick(com.drarotor.ui.quanorel.api.model.News news) {}

  @Override
  public void onWidgetShare(NWidget widget) {}

  @Override
  public void onTopNewsShare(TopNews news) {}

  @Override
  public void onWidgetBookmark(NWidget widget) {}

  @Override
  public void onTopNewsBookmark(TopNews news) {}

  @Override
  public void onMagazineClick(Magazine magazine) {}

  @Override
  public void onWidgetRefresh(NWidget widget) {}

  @Override
  public void onWidgetDismiss(NWidget widget) {}

  @Override
  public void onWidgetClick(NWidget widget) {}

  @Override
  public void onCarouselItemClick(CarousalItem item) {}

  @Override
  public void onCarouselLinkClick(CarousalItem item, String url, String title) {}

  @Override
  public void onTopNewsOpen(TopNews news) {}

  @Override
  public void onTagClick(String tag) {}

  @Override
  public void onWidgetItemClick(NWidget widget, String itemId) {}

  @Override
  public void onWidgetSectionClick(NWidget widget, String sectionId) {}

  @Override
  public void onRetryClick() {}

  @Override
  public void onWidgetViewAll(NWidget widget) {}

  @Override
  public void onShareUrl(String shareUrl, String subject, String shareTitle) {}

  @Override
  public void onLinkClick(String link, String title) {}

  /**
   * Shares the given TopNews as item type "photos" with source tag "fromWidget". The main category
   * is taken from the bound news field, not from the argument.
   */
  @Override
  public void onTopNewsRead(TopNews news) {
    ShareData shareData = new ShareData();
    shareData.setContentUrl(news.getNShareLink());
    shareData.setItemDesc(news.getNTitle());
    shareData.setItemID(news.getNId());
    shareData.setImageUrl(news.getNLargeImage());
    shareData.setItemTitle(news.getNTitle());
    shareData.setItemType("photos");
    shareData.setMainCategoryTitle(this.news.getNewsPCategoryName());
    ShareHelper.shareFromSource(activity, shareData, "fromWidget");
  }

  /**
   * The host activity must be a HomeActivityRevamp, or the cast throws ClassCastException.
   */
  @Override
  public void onTopNewsComment(TopNews news) {
    ((HomeActivityRevamp) activity)
        .openComments(news.getNId(), news.getNShareLink(), news.getNTitle(), "photo");
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public void onPageSelected(int position) {}

  @Override
  public void onPageScrollStateChanged(int state) {}

  /**
   * Copies the bound News fields into a TopNews for the photo viewer. Offline, a toast is shown
   * only when showNoInternetError() returns false.
   */
  private void openPhotoView(int position) {
    if (NetworkUtils.isNetworkAvailable(activity)) {
      TopNews news = new TopNews();
      news.setNId(this.news.getNewsId());
      news.setNType(this.news.getNewsType());
      news.setNIsSponsored(this.news.getNewsSponsered());
      news.setNShareLink(this.news.getNewsShareLink());
      news.setNTitle(this.news.getNewsTitle());
      news.setNDescription(this.news.getNewsShortDesc());
      news.setNPcategoryId(this.news.getNewsPCategoryId());
      news.setNPcategoryName(this.news.getNewsPCategoryName());
      news.setNCommentCount(this.news.getNewsCommentCount());
      news.setNSmallImage(this.news.getNewsSmallImage());
      news.setNLargeImage(this.news.getNewsLargeImage());
      news.setNUpdatedDatetime(this.news.getNewsUpdatedDatetime());

      // The fragment gets the news id, no top-news list, and this holder as the TopNewsListener
      // for the item it shows.
      PhotoViewFragment fragment = new PhotoViewFragment(this.news.getNewsId());
      fragment.setTopNewsList(null);
      fragment.setReturnToHome(false);
      // The position is the tapped carousel index, so the viewer opens at that photo.
      fragment.setTopNewsArgs(position, false, false, false, false, news, PhotoGalleryViewHolder.this);
      ((HomeActivityRevamp) activity).showFragment(fragment, "activity_fragment_photo_view");
    } else if (!NetworkUtils.showNoInternetError()) {
      DialogUtils.showIntToastSafe(activity, R.string.no_internet_connection);
    }
  }

  /**
   * Called by TopNewsPhotoAdapter with the index of the tapped photo.
   */
  @Override
  public void onItemClick(int position) {
    openPhotoView(position);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ic_share:
        shareNews(activity, this.news, "photos");
        break;
      // Opens the article pager at this row's adapter position, but only when the network is up.
      case R.id.containerText:
        if (NetworkUtils.isNetworkAvailable(activity)) {
          newsActionListener.openArticlePager(getAdapterPosition(), false);
        } else if (!NetworkUtils.showNoInternetError()) {
          DialogUtils.showIntToastSafe(activity, R.string.no_internet_connection);
        }
        break;
      case R.id.ic_bookmark:
        // Toggles from the stored bookmark state read at tap time, not from the icon. Removing
        // shows a toast, and adding writes a full bookmark record through saveContent.
        if (Bookmark.isBookmarked(activity, news.getNewsId())) {
          Bookmark.removeBookmark(activity, news.getNewsId());
          bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
          Toast.makeText(activity, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
        } else {
          this.saveContent(this.activity.getString(R.string.bookmark_content));
          bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        }
        break;
      case R.id.ic_comment:
        ((HomeActivityRevamp) activity)
            .openComments(news.getNewsId(), news.getNewsShareLink(), news.getNewsTitle(), "photo");
        break;
      // The download starts only when online and no saved content of type "photos" exists for this
      // id. That record is written before the fetch, so a second tap while the fetch runs does
      // nothing. The icon turns active at once, and the error callback turns it back.
      case R.id.ic_download:
        if (NetworkUtils.isNetworkAvailable(activity)) {
          boolean isContentExists =
              SavedContent.hasSavedContent(
                  activity, news.getNewsId(), activity.getString(R.string.photos));
          if (!isContentExists) {
            this.saveContent(activity.getString(R.string.saved_content));
            this.downloadPhotos(news.getNewsId());
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
          }
        } else if (!NetworkUtils.showNoInternetError()) {
          Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }
}
