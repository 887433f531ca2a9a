/*
 * Shows saved offline stories, galleries and videos as list rows and handles the actions on each
 * row. The constructor builds `articlesURL` next to `offlineEntities`, one entry per item and in
 * the same order, so a row position picks the same item in both lists. Binding fills each row by
 * the item's runtime type. Tapping a row opens a detail or gallery page. The overflow button opens
 * a popup whose remove or cancel action drops the item at the same index from both lists and
 * refreshes. An empty list is then reported to `offlineView`.
 */
package com.drarotor.offline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.Utils.Utils;
import com.drarotor.core.IEntityArticleDetail;
import com.drarotor.database.OfflineDBController;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;

import in.ralnedex.filedownloader.CancelDownloadReceiver;
import in.ralnedex.filedownloader.FileDownloader;

import java.util.ArrayList;

public class AdapterOffline extends RecyclerView.Adapter<AdapterOffline.ViewHolder> {

    /**
     * Raw list whose elements are `IEntityArticleDetail`, `OfflineGallaryEntity` or
     * `OfflineVideoEntity`, matching `subSection`; the adapter removes items from this same list
     * object it was given.
     */
    ArrayList offlineEntities;
    private Context mContext;
    private String toolbarTitle, subSection, section, template;
    /**
     * One string per entity, index-aligned with `offlineEntities`; detail pages receive this whole
     * list plus a position, so both lists must always lose the same index together.
     */
    private ArrayList<String> articlesURL;
    private FavoriteOfflineView offlineView;
    private OfflineDBController dbController;

    public AdapterOffline(Context mContext, ArrayList offlineEntities, String subSection, String section,
                          String template, String title, FavoriteOfflineView offlineView) {
        this.mContext = mContext;
        this.offlineEntities = offlineEntities;
        this.subSection = subSection;
        this.section = section;
        this.toolbarTitle = title;
        this.template = template;
        this.offlineView = offlineView;
        articlesURL = new ArrayList<>();
        // Each element is cast by `subSection`, not by its runtime type, so a mismatched element
        // throws `ClassCastException`; any `subSection` other than the three cases adds nothing
        // here.
        for (int i = 0; i < offlineEntities.size(); i++) {
            switch (subSection) {
                case "stories":
                    articlesURL.add(((IEntityArticleDetail) offlineEntities.get(i)).getStoryUrl());
                    break;
                case "photos":
                    articlesURL.add(((OfflineGallaryEntity) offlineEntities.get(i)).getUrl());
                    break;
                case "videos":
                    // Videos store their id as text, e.g. an id of 42 becomes "42", and
                    // `callDetailPage` later receives these ids in place of URLs.
                    articlesURL.add("" + ((OfflineVideoEntity) offlineEntities.get(i)).getVideoId());
                    break;
            }
        }
        dbController = OfflineDBController.getInstance();
    }

    @Override
    public AdapterOffline.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `attachToRoot` is false because the `RecyclerView` adds the row view itself; `parent` is
        // still passed so the layout params resolve.
        View articlesView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_article_item, parent, false);


        AdapterOffline.ViewHolder viewHolder = new AdapterOffline.ViewHolder(articlesView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AdapterOffline.ViewHolder holder, final int position) {

        // Holders are recycled, so the overflow icon and its visibility are set again on every
        // bind.
        holder.showMore.setImageResource(R.drawable.more_holo_grey);
        holder.showMore.setVisibility(View.VISIBLE);

        // Unlike the constructor, binding picks the row type with `instanceof` on each element.
        if (offlineEntities.get(position) instanceof IEntityArticleDetail) {
            final IEntityArticleDetail articleDetail = (IEntityArticleDetail) offlineEntities.get(position);

            holder.articleTitle.setText(articleDetail.getHeadline());

            // Glide loads the high-res body image asynchronously into the row's image view.
            Glide.with(mContext).
                    load(articleDetail.getBodyimages().getHighres()).
                    into(holder.articleImage);

        } else if (offlineEntities.get(position) instanceof OfflineGallaryEntity) {

            holder.articleTitle.setText(((OfflineGallaryEntity) offlineEntities.get(position)).getTitle());
            Glide.with(mContext).
                    load(((OfflineGallaryEntity) offlineEntities.get(position)).getThumbUrl()).
                    into(holder.articleImage);

        } else if (offlineEntities.get(position) instanceof OfflineVideoEntity) {
            holder.articleTitle.setText(((OfflineVideoEntity) offlineEntities.get(position)).getTitle());
            // Video rows use a `Bitmap` held by the entity itself rather than loading an image
            // from a URL.
            Bitmap thumbImage = ((OfflineVideoEntity) offlineEntities.get(position)).getThumbImage();
            holder.articleImage.setImageBitmap(thumbImage);
            OfflineVideoEntity articleDetail = (OfflineVideoEntity) offlineEntities.get(position);
            // The download token is looked up by the video id as text; the row shows
            // "Downloading..." only while the downloader reports an active download for it.
            String token = OfflineDBController.getInstance().getToken(String.valueOf(articleDetail.getVideoId()));
            if (FileDownloader.getInstance().hasActiveDownload(token)) {
                holder.status.setText("Downloading...");
            } else {
                // Cleared explicitly because a recycled holder may still carry "Downloading..."
                // from an earlier row.
                holder.status.setText("");
            }
        }

    }

    @Override
    public int getItemCount() {
        // The row count comes from `offlineEntities`, so `articlesURL` must stay the same length
        // for positions to line up.
        return this.offlineEntities.size();
    }

    /**
     * `position` is fixed when the popup opens and is read again in the click listener. For videos
     * with an active download, the menu that holds the cancel action is inflated; all other rows
     * get the plain menu.
     */
    private void showOptionPopup(View v, final int position) {
        PopupMenu menu = new PopupMenu(mContext, v);
        MenuInflater inflater = menu.getMenuInflater();
        switch (subSection) {
            case "videos":
                OfflineVideoEntity articleDetail = (OfflineVideoEntity) offlineEntities.get(position);
                String token = OfflineDBController.getInstance().getToken(String.valueOf(articleDetail.getVideoId()));
                if (FileDownloader.getInstance().hasActiveDownload(token)) {
                    inflater.inflate(R.menu.popup_menu_video, menu.getMenu());
                } else
                    inflater.inflate(R.menu.popup_menu, menu.getMenu());
                break;
            default:
                inflater.inflate(R.menu.popup_menu, menu.getMenu());
                break;
        }

        menu.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // `id` is derived per type: a story uses its story id, a video uses its video URL
                // as text, and a gallery uses its gallery id; it stays null for any other type.
                IEntityArticleDetail articleDetail = null;

                String id = null;
                if (offlineEntities.get(position) instanceof IEntityArticleDetail) {
                    articleDetail = (IEntityArticleDetail) offlineEntities.get(position);
                    id = String.valueOf(articleDetail.getStoryid());
                }
                if (offlineEntities.get(position) instanceof OfflineVideoEntity) {
                    OfflineVideoEntity Articledetail = (OfflineVideoEntity) offlineEntities.get(position);
                    id = String.valueOf(Articledetail.getVideoUrl());
                }
                if (offlineEntities.get(position) instanceof OfflineGallaryEntity) {
                    OfflineGallaryEntity Articledetail = (OfflineGallaryEntity) offlineEntities.get(position);
                    id = String.valueOf(Articledetail.getGallaryId());
                }

                switch (item.getItemId()) {

                    case R.id.action_remove:
                        // A null entry returns false and leaves both lists untouched.
                        if (offlineEntities != null && offlineEntities.get(position) != null) {

                            switch (subSection) {
                                case "stories":
                                    OfflineDBController.getInstance().deleteStory(id);
                                    Toast.makeText(mContext, "Removed from Saved Stories", Toast.LENGTH_SHORT).show();
                                    break;
                                case "photos":
                                    OfflineDBController.getInstance().deletePhotos(id);
                                    Toast.makeText(mContext, "Removed from Saved Gallaries", Toast.LENGTH_SHORT).show();
                                    break;

                                case "videos":
                                    // The video row is deleted by its URL string, since `id` holds
                                    // that URL for videos. Any running download is then cancelled
                                    // with the token and URL held by the entity.
                                    OfflineDBController.getInstance().deleteVideo(id);
                                    OfflineVideoEntity entity = (OfflineVideoEntity) offlineEntities.get(position);
                                    FileDownloader.getInstance().cancel(entity.getToken(), entity.getVideoUrl());
                                    Toast.makeText(mContext, "Removed from Saved Videos", Toast.LENGTH_SHORT).show();
                                    break;
                            }

                            // Both lists drop the same index before `notifyDataSetChanged`, which
                            // keeps them aligned with each other.
                            articlesURL.remove(position);
                            offlineEntities.remove(position);
                            // The same analytics event and category strings are sent whatever the
                            // `subSection` is.
                            String event = (String) mContext.getResources().getText(R.string.remove_from_saved);
                            String category = (String) mContext.getResources().getText(R.string.saved_stories);
                            RalnedexGoogleAnalyticTracker.getInstance().trackEvent(event, category);
                            // A full rebind shifts later rows up by one; removing index 1 of three
                            // items leaves the old index 2 at index 1.
                            AdapterOffline.this.notifyDataSetChanged();

                            // Removing the last item lets the hosting view switch to its
                            // empty-state message.
                            if (offlineEntities.size() <= 0) {
                                offlineView.onDataNotFound();
                            }


                        } else {
                            return false;
                        }
                        return true;

                    // Cancel is handled only for videos. It sends an explicit broadcast to
                    // `CancelDownloadReceiver` with the token and URL as extras, then drops the
                    // row locally without calling the database delete.
                    case R.id.action_cancel:
                        switch (subSection) {
                            case "videos":
                                if (offlineEntities.get(position) instanceof OfflineVideoEntity) {
                                    OfflineVideoEntity videoEntity = (OfflineVideoEntity) offlineEntities.get(position);
                                    Intent intent = new Intent(mContext, CancelDownloadReceiver.class);
                                    intent.putExtra("token", videoEntity.getToken());
                                    intent.putExtra("url", videoEntity.getVideoUrl());
                                    mContext.sendBroadcast(intent);
                                }
                                articlesURL.remove(position);
                                offlineEntities.remove(position);
                                AdapterOffline.this.notifyDataSetChanged();
                                if (offlineEntities.size() <= 0) {
                                    offlineView.onDataNotFound();
                                }
                                return true;
                            default:
                                return false;
                        }
                }
                // Menu items other than remove and cancel are not consumed.
                return false;
            }
        });
        menu.show();
    }

    /**
     * Removes an item by position from outside the popup, keeping both lists paired; unlike the
     * popup actions, it does not report an empty list.
     */
    public void notifyList(int position) {
        articlesURL.remove(position);
        offlineEntities.remove(position);
        AdapterOffline.this.notifyDataSetChanged();

    }

    /**
     * Caches the row's four views; `status` reuses the article date view to show download state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView articleImage;
        TextView articleTitle;
        TextView status;
        ImageView showMore;

        public ViewHolder(View itemView) {
            super(itemView);

            this.articleImage = itemView.findViewById(R.id.list_article_thumbimage);
            this.articleTitle = itemView.findViewById(R.id.list_article_title);
            this.status = itemView.findViewById(R.id.list_article_date);
            this.showMore = itemView.findViewById(R.id.showmore);

            // Clicks read `getAdapterPosition()` at tap time, so they follow rows that moved after
            // removals.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (subSection) {
                        case "stories":
                            // Passes the position and the full URL list so the detail page can
                            // open the tapped story among all saved ones.
                            Utils.callDetailPage(getAdapterPosition(),
                                    mContext, articlesURL, "syory_offline", section, "", toolbarTitle);

                            break;
                        case "photos":

                            // A gallery opens from its own URL, title and gallery id rather than
                            // from `articlesURL`.
                            OfflineGallaryEntity offlineGallaryEntity = (OfflineGallaryEntity) offlineEntities.get(getAdapterPosition());
                            String url = offlineGallaryEntity.getUrl();
                            String title = offlineGallaryEntity.getTitle();
                            String gallaryId = String.valueOf(offlineGallaryEntity.getGallaryId());


                            Utils.callGallaryPage(mContext, url, title, gallaryId, section, "", template, toolbarTitle);


                            break;

                        case "videos":

                            OfflineVideoEntity articleDetail = (OfflineVideoEntity) offlineEntities.get(getAdapterPosition());
                            String token = OfflineDBController.getInstance().getToken(String.valueOf(articleDetail.getVideoId()));
                            // Videos still downloading cannot be opened yet
                            if (!FileDownloader.getInstance().hasActiveDownload(token)) {
                                OfflineVideoEntity entity = (OfflineVideoEntity) offlineEntities.get(getAdapterPosition());
                                // The video detail page gets the same position-plus-list pair,
                                // where the list entries are video ids.
                                Utils.callDetailPage(getAdapterPosition(), mContext,
                                        articlesURL, "video_offline", section, "", toolbarTitle);
                            }


                            break;
                    }
                }
            });


            showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup anchors on the overflow icon and targets the holder's current
                    // position.
                    showOptionPopup(showMore, getAdapterPosition());
                }
            });
        }
    }
}
