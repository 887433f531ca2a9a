/*
 * Shows one video article as a page of a swipeable pager. Its article entries and position come
 * from the arguments, and a VideoPagerItemPresenterImpl fetches the detail online or offline. When
 * the result arrives, the page fills the header, timestamp, image, HTML body and related-item
 * lists. Online data is drawn only while the page is visible, so onVideoDetailSuccess and
 * setUserVisibleHint both check isFragmentVisible and the stored entityVideoDetail, and whichever
 * runs second does the drawing. Menu actions toggle favourites in DBController, queue an MP4
 * download through FileDownloader and record it in OfflineDBController, share the page or open
 * comments. After online data is drawn, the widget below the player is set up and asked to fetch
 * content.
 */
package com.drarotor.articledetail.video;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.Utils.AsyncDownloadImage;
import com.drarotor.Utils.AsyncDownloadImageCallback;
import com.drarotor.Utils.GlobalUrl;
import com.drarotor.Utils.UIUtils;
import com.drarotor.Utils.Utils;
import com.drarotor.articledetail.AbstDetailActivity;
import com.drarotor.articledetail.SwipableFragment;
import com.drarotor.articledetail.story.RelatedStoryAdapter;
import com.drarotor.comments.CommentsActivity;
import com.drarotor.core.IEntityVideoDetail;
import com.drarotor.core.IRelatedItem;
import com.drarotor.core.impl.FavoriteEntity;
import com.drarotor.database.DBController;
import com.drarotor.database.OfflineDBController;
import com.drarotor.dialogues.SaveOfflineDialogue;
import com.drarotor.dialogues.SaveOfflineDialogueCallback;
import com.drarotor.dialogues.ShareDialogActivity;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;
import com.drarotor.network.ErrorCodes;
import com.cyratra.android.TaboolaWidget;
import com.cyratra.android.listeners.TaboolaEventListener;

import in.ralnedex.filedownloader.ErrorCode;
import in.ralnedex.filedownloader.FileDownloader;
import in.ralnedex.filedownloader.FilePermissionException;
import in.ralnedex.filedownloader.FileURI;
import in.ralnedex.filedownloader.IFileURICallback;
import in.ralnedex.filedownloader.Status;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pager page that acts as the presenter's view through VideoPagerItemView and receives download
 * events as the FileDownloader callback through IFileURICallback.
 */
public class FragmentVideoPagerItem extends SwipableFragment implements VideoPagerItemView, IFileURICallback {


    LinearLayoutManager linearLayoutManager;

    boolean isFav;
    /**
     * Numeric id of the current entry, computed and cached by the first isFavorite call and passed
     * to the activity when the favourite state changes.
     */
    private String id;
    TextView txt_header, txt_timestamp;
    WebView web_body;
    ImageView img_article;
    private RecyclerView recyclerRelatedStory;
    String videoUrl;
    /**
     * Last value given to setUserVisibleHint; a success callback that arrives while this is false
     * stores the detail and defers drawing until the page becomes visible.
     */
    private boolean isFragmentVisible;
    private RecyclerView recyclerRelatedGallary;
    private RecyclerView recyclerRelatedVideos;
    TextView headerRlStory;
    TextView headerRlVideos;
    TextView headerRlPhotos;
    RelativeLayout rvRecomendations;
    NestedScrollView scroll;
    private ImageView progressBar;
    LinearLayout parent;
    RelativeLayout videoImage;

    /**
     * Index into articles of the entry this page shows; every lookup, id derivation and analytics
     * string uses articles.get(currentPos).
     */
    private int currentPos;

    /**
     * Entry strings for the whole pager; an entry is either a full URL or a suffix for VIDEOS_URL,
     * and for offline pages it is the key given to the offline lookup.
     */
    private ArrayList<String> articles;
    /**
     * Latest detail from either success callback; menu actions and the image click all read it,
     * and the menu actions do nothing until it is set.
     */
    private IEntityVideoDetail entityVideoDetail;
    VideoPagerItemPresenter pagerItemPresenter;

    private String subscreen;
    private String screen;
    private String template;
    /**
     * Set to false by the online success path and to true by setOfflineData.
     */
    private boolean isOffline = false;
    /**
     * Download menu item captured in onCreateOptionsMenu so that the coach-mark callback can
     * trigger the same download action as tapping the item.
     */
    private MenuItem actionDownload;

    /**
     * Three part URLs joined with "::", built in setData and passed to the player under "URL".
     */
    private String videoUrlPost;
    TaboolaWidget mTaboolaWidget;
    /**
     * Reused between calls to requestTaboolaAds; each call overwrites the same keys before the
     * widget reads them back.
     */
    private Map<String, String> mWidgetProperties = new HashMap<>();

    /**
     * Packs every constructor input into the argument Bundle, so the values survive re-creation of
     * the fragment and init reads them back under the same keys; the callback must be Serializable
     * to be stored this way.
     */
    public static FragmentVideoPagerItem newInstance(ArrayList<String> articles, int pos, String subscreen, String screen,
                                                     String template, VideoDataCallback callback) {
        Bundle args = new Bundle();
        args.putStringArrayList("articles", articles);
        args.putInt("currentPos", pos);
        args.putString("subScreen", subscreen);
        args.putString("screen", screen);
        args.putString("template", template);
        args.putSerializable("callback", callback);
        FragmentVideoPagerItem fragment = new FragmentVideoPagerItem();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the animated loader and requests the detail for the current entry. For "video", an
     * entry containing "http:" or "https:" is used as the full URL and anything else is appended to
     * VIDEOS_URL. For "video_offline", the entry goes straight to the offline lookup. Any other
     * template makes no request and leaves the presenter null; a null template throws in the
     * switch. This relies on init having set template, articles and progressBar.
     */
    @Override
    protected void refresh() {
        progressBar.setVisibility(View.VISIBLE);
        String url;
        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(progressBar);
        Glide.with(getContext())
                .load(R.raw.it_loader)
                .into(imageViewTarget);
        switch (template) {
            case "video":
                pagerItemPresenter = new VideoPagerItemPresenterImpl(this);
                if (articles.get(currentPos).contains("http:") || articles.get(currentPos).contains("https:")) {
                    url = articles.get(currentPos);
                } else {
                    url = GlobalUrl.VIDEOS_URL + articles.get(currentPos);
                }
                pagerItemPresenter.requestVideoDetail(url);
                break;
            case "video_offline":
                pagerItemPresenter = new VideoPagerItemPresenterImpl(this);
                pagerItemPresenter.requestOfflineVideoDetail(articles.get(currentPos));
                break;
        }
    }

    /**
     * Returns whichever presenter refresh created last, or null before refresh has run.
     */
    @Override
    protected DraroTorBasePresenter getPresenter() {
        return pagerItemPresenter;
    }

    @Override
    public View getViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Inflates without a parent, then wires views and reads arguments before the view is handed
     * back, so that the fields used by refresh and the callbacks are set in time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_video_pager_item, null);
        init(view);
        return view;
    }

    /**
     * Looks up every view and reads the arguments; it must run before refresh, setUserVisibleHint
     * or any presenter callback, because all of them use these fields.
     */
    private void init(View view) {
        txt_header = view.findViewById(R.id.txt_header);
        txt_timestamp = view.findViewById(R.id.txt_timestamp);
        web_body = view.findViewById(R.id.web_body);
        img_article = view.findViewById(R.id.list_article_thumbimage);
        videoImage = view.findViewById(R.id.image);
        recyclerRelatedStory = view.findViewById(R.id.rv_related_stories);
        recyclerRelatedGallary = view.findViewById(R.id.rv_related_gallaries);
        recyclerRelatedVideos = view.findViewById(R.id.rv_related_videos);
        headerRlStory = view.findViewById(R.id.header_related_stories);
        headerRlVideos = view.findViewById(R.id.header_related_videos);
        headerRlPhotos = view.findViewById(R.id.header_related_gallaries);
        rvRecomendations = view.findViewById(R.id.recomendations);
        scroll = view.findViewById(R.id.scroll);
        parent = view.findViewById(R.id.rel_container);
        progressBar = view.findViewById(R.id.progress);

        // The WebView is not focusable and the scroll view blocks descendant focus, so loading the
        // body cannot pull keyboard focus or jump the scroll position; the container stays
        // invisible until the body finishes loading or fails.
        web_body.setFocusable(false);
        scroll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.setVisibility(View.INVISIBLE);

        mTaboolaWidget = view.findViewById(R.id.taboola_widget);
        // The resize callback is empty and the click handler returns true for every item.
        mTaboolaWidget.setTaboolaEventListener(new TaboolaEventListener() {
            @Override
            public void taboolaViewResizeHandler(TaboolaWidget taboolaWidget, int height) {

            }

            @Override
            public boolean taboolaViewItemClickHandler(String url, boolean isOrganic) {
                return true;
            }
        });

        // Keys here must match those written in newInstance; a missing key gives null strings and
        // position 0.
        Bundle args = getArguments();
        articles = args.getStringArrayList("articles");
        currentPos = args.getInt("currentPos");
        subscreen = args.getString("subScreen");
        screen = args.getString("screen");
        template = args.getString("template");
        // Builds the player intent on each tap from the current template, videoUrlPost and the
        // entity token, so a tap before any detail has arrived reads a null entityVideoDetail.
        videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.setClass(getContext(), VideoPlayerActivity.class);
                bundle.putString("template", template);
                bundle.putString("URL", videoUrlPost);
                bundle.putString("offlineURL", entityVideoDetail.getToken());
                intent.putExtras(bundle);

                // Logs a play event to the analytics tracker before the template decides whether
                // the player actually starts.
                String trackMsg = (String) getContext().getResources().getText(R.string.video_play);
                String trackMsgArticle = (String) getContext().getResources().getText(R.string.video_detail);
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(trackMsg, trackMsgArticle);

                switch (template) {
                    case "video":
                        final ConnectivityManager connManager = (ConnectivityManager) getContext()
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        final NetworkInfo mobile = connManager
                                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        final NetworkInfo wifi = connManager
                                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        // Online videos start only when the mobile or the wifi network reports a
                        // connection.
                        if ((mobile != null && mobile.isConnected()) || wifi.isConnected()) {
                            getContext().startActivity(intent);
                        } else {
                            // Without a connection the tap only writes a line to standard output
                            // and the player is not opened.
                            System.out.println("createRetryAlert 3");
                        }

                        break;
                    // Offline videos start without a network check because they are played from
                    // the stored token.
                    case "video_offline":
                        getContext().startActivity(intent);
                        break;
                }
            }
        });


    }

    /**
     * Runs when the pager shows or hides this page; if the detail arrived earlier while the page
     * was hidden, it is drawn here and then handled the same way as in onVideoDetailSuccess.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;

        if (isFragmentVisible && entityVideoDetail != null) {
            switch (template) {
                case "video":
                    setData(entityVideoDetail);
                    final String couchMarkText = (String) getContext().getResources().getText(R.string.couch_text_video);
                    SharedPreferences preferences = getContext().getSharedPreferences("itPref", Context.MODE_PRIVATE);
                    // The coach mark is shown while the preference flag is unset or true; its
                    // callback runs the download menu action as if that item had been tapped.
                    if (preferences.getBoolean(Utils.COCUHMARK_VIDEO_VISIBILITY, true))
                        Utils.showCouchMark(getContext(), couchMarkText, Utils.COCUHMARK_VIDEO_VISIBILITY,
                                new Utils.CouchMarkCallback() {
                                    @Override
                                    public void onclick() {
                                        onOptionsItemSelected(actionDownload);
                                    }
                                });

                    if (!TextUtils.isEmpty(template)) {
                        requestTaboolaAds(entityVideoDetail, currentPos);
                    }
                    break;
                case "video_offline":
                    setOfflineData(entityVideoDetail);
                    break;
            }
        }
    }

    /**
     * Stores and caches the detail each time it arrives, but draws it, shows the coach mark and
     * requests the widget content only when the page is visible; otherwise setUserVisibleHint does
     * this later.
     */
    @Override
    public void onVideoDetailSuccess(IEntityVideoDetail entityVideoDetail) {
        isOffline = false;
        this.entityVideoDetail = entityVideoDetail;
        DBController.getInstance().cacheVideo(entityVideoDetail);
        if (isFragmentVisible && entityVideoDetail != null) {
            setData(entityVideoDetail);
            final String couchMarkText = (String) getContext().getResources().getText(R.string.couch_text_video);
            SharedPreferences preferences = getContext().getSharedPreferences("itPref", Context.MODE_PRIVATE);
            if (preferences.getBoolean(Utils.COCUHMARK_VIDEO_VISIBILITY, true))
                Utils.showCouchMark(getContext(), couchMarkText, Utils.COCUHMARK_VIDEO_VISIBILITY,
                        new Utils.CouchMarkCallback() {
                            @Override
                            public void onclick() {
                                onOptionsItemSelected(actionDownload);
                            }
                        });

            if (!TextUtils.isEmpty(template)) {
                requestTaboolaAds(entityVideoDetail, currentPos);
            }
        }


    }

    /**
     * Offline detail is drawn immediately, with no visibility check; setOfflineData stores the
     * entity itself.
     */
    @Override
    public void onOfflineVideoDetailSuccess(IEntityVideoDetail entityVideoDetail) {
        setOfflineData(entityVideoDetail);
    }

    /**
     * Fills every online view from the detail, marks the content read and reports the screen to
     * the analytics tracker; the WebView client hides the loader once the body has loaded.
     */
    private void setData(IEntityVideoDetail entityVideoDetail) {
        // Marks the trimmed content id as read only the first time, and tells the host activity,
        // which must be an AbstDetailActivity.
        if (!DBController.getInstance().isRade(Utils.getContentId(entityVideoDetail.getVideoid().trim()))) {
            DBController.getInstance().addToReadlist(Utils.getContentId(entityVideoDetail.getVideoid().trim()));
            ((AbstDetailActivity) getActivity()).setIsRade(true);
        }

        // Example: mp4 part "a", flv part "b" and 3gp part "c" give "a::b::c"; each of the three
        // part objects must be non-null.
        videoUrlPost = entityVideoDetail.getVideoparts().getPart() + "::" + entityVideoDetail.getFlvvideoparts().getPart() + "::" + entityVideoDetail.getVideoparts_3gp().getPart();

        txt_header.setText(entityVideoDetail.getTitle());

        // Credit "X" with date "Y" gives "X | Y", only a date gives "Y", and only a credit gives
        // "X | "; the result is parsed as HTML.
        String authourDatestring = "";
        if (!TextUtils.isEmpty(entityVideoDetail.getCredit()))
            authourDatestring = entityVideoDetail.getCredit() + " | ";
        if (!TextUtils.isEmpty(entityVideoDetail.getDate()))
            authourDatestring = authourDatestring + entityVideoDetail.getDate();

        txt_timestamp.setText(Html.fromHtml(authourDatestring));

        // The high-resolution body image is used when body images exist, otherwise the thumbnail
        // URL.
        if (entityVideoDetail.getBodyimages() != null) {
            Glide.with(getContext()).load(entityVideoDetail.getBodyimages().getHighres()).fitCenter().into(img_article);
        } else {
            Glide.with(getContext()).load(entityVideoDetail.getThumbimage()).fitCenter().into(img_article);
        }


        // Any exception while building or loading the body, for example a null description, hides
        // the loader and shows the content anyway, so the page is not stuck invisible.
        try {
            String descriptionHtml = entityVideoDetail.getMetadescription();
            StringBuilder builder = new StringBuilder();
            builder.append("<HTML><body>");
            // On the saved-stories screen, numeric width and height attributes are set to "0", so
            // for example width="560" becomes width="0" and embedded frames take no space.
            if (screen.contains("saved stories")) {
                descriptionHtml = descriptionHtml.replaceAll("width=(\"[0-9]*\")", "width=\"0\"")
                        .replaceAll("height=(\"[0-9]*\")", "height=\"0\"");
            }
            builder.append(descriptionHtml
                    .replaceAll("<block ", "<blockquote ")
                    .replaceAll("</block>", "</blockquote>")
                    .replaceAll(" src=\"//", " src=\"https://")
                    .replace("\n", ""));
            builder.append("</body></HTML>");
            setWebview(web_body, builder.toString());
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            parent.setVisibility(View.VISIBLE);
            Log.e("details videos ", "does not found  " + e);
        }

        // Each related list is shown only when it is non-empty and its first item has a title;
        // otherwise the header and list keep their layout visibility.
        List<IRelatedItem> relatedStories = entityVideoDetail.getRelatedStories();
        if (relatedStories != null && relatedStories.size() > 0) {
            if (!TextUtils.isEmpty(relatedStories.get(0).getTitle())) {
                headerRlStory.setVisibility(View.VISIBLE);
                recyclerRelatedStory.setVisibility(View.VISIBLE);
                RelatedStoryAdapter adapter = new RelatedStoryAdapter(getContext(), relatedStories, "story");
                recyclerRelatedStory.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerRelatedStory.setAdapter(adapter);
            }
        }
        List<IRelatedItem> relatedPhotos = entityVideoDetail.getRelatedPhotos();
        if (relatedPhotos != null && relatedPhotos.size() > 0) {
            if (!TextUtils.isEmpty(relatedPhotos.get(0).getTitle())) {
                headerRlPhotos.setVisibility(View.VISIBLE);
                recyclerRelatedGallary.setVisibility(View.VISIBLE);
                RelatedStoryAdapter adapter = new RelatedStoryAdapter(getContext(), relatedPhotos, "photo");
                recyclerRelatedGallary.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerRelatedGallary.setAdapter(adapter);
            }
        }
        List<IRelatedItem> relatedVideos = entityVideoDetail.getRelatedVideos();
        if (relatedVideos != null && relatedVideos.size() > 0) {
            if (!TextUtils.isEmpty(relatedVideos.get(0).getTitle())) {
                headerRlVideos.setVisibility(View.VISIBLE);
                recyclerRelatedVideos.setVisibility(View.VISIBLE);
                RelatedStoryAdapter adapter = new RelatedStoryAdapter(getContext(), relatedVideos, "video");
                recyclerRelatedVideos.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerRelatedVideos.setAdapter(adapter);
            }
        }

        // The analytics screen name is built from screen, subscreen, title and the entry with
        // ".xml" removed.
        String gaString = Utils.getGaString(screen, subscreen, entityVideoDetail.getTitle(), articles.get(currentPos).replace(".xml", ""));
        RalnedexGoogleAnalyticTracker.getInstance().trackScreen(gaString);

    }

    /**
     * Draws the stored offline copy: marks the page offline, stores the entity and uses the saved
     * bitmap in place of a network image, with no related lists and no read marking.
     */
    private void setOfflineData(IEntityVideoDetail entityVideoDetail) {
        isOffline = true;
        this.entityVideoDetail = entityVideoDetail;
        txt_header.setText(entityVideoDetail.getTitle());

        // Differs from the online format: credit "X" with date "Y" gives "X | Y", only a credit
        // gives "X", and only a date gives " | Y".
        String authourDatestring = "";
        if (!TextUtils.isEmpty(entityVideoDetail.getCredit())) {
            authourDatestring = entityVideoDetail.getCredit();
        }
        if (!TextUtils.isEmpty(entityVideoDetail.getDate())) {
            authourDatestring = authourDatestring + " | " + entityVideoDetail.getDate();
        }
        txt_timestamp.setText(Html.fromHtml(authourDatestring));

        // The stored image is resized against the screen width in pixels before being set on the
        // image view.
        Bitmap bitmap = Utils.getResizedBitmap(entityVideoDetail.getOfflineImage(),
                UIUtils.getScreenSize(getContext()).x);
        img_article.setImageBitmap(bitmap);

        try {
            String descriptionHtml = entityVideoDetail.getMetadescription();
            StringBuilder builder = new StringBuilder();
            builder.append("<HTML><body>");
            if (screen.contains("saved stories")) {
                descriptionHtml = descriptionHtml.replaceAll("width=(\"[0-9]*\")", "width=\"0\"")
                        .replaceAll("height=(\"[0-9]*\")", "height=\"0\"");
            }
            builder.append(descriptionHtml
                    .replaceAll("<block ", "<blockquote ")
                    .replaceAll("</block>", "</blockquote>")
                    .replaceAll(" src=\"//", " src=\"https://")
                    .replace("\n", ""));
            builder.append("</body></HTML>");
            setWebview(web_body, builder.toString());
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            parent.setVisibility(View.VISIBLE);
            Log.e("details videos ", "des not found  " + e);
        }
    }


    /**
     * Chooses the favourite and download icons from the database state each time the menu is
     * built, and keeps the download item for the coach-mark callback.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        actionDownload = menu.findItem(R.id.action_download);
        if (isFavorite()) {
            menu.findItem(R.id.action_favourite).setIcon(R.drawable.added_to_fav);
        } else {
            menu.findItem(R.id.action_favourite).setIcon(R.drawable.add_to_fav);
        }

        if (isSavedOffline()) {
            menu.findItem(R.id.action_download).setIcon(R.drawable.downloaded);
        } else {
            menu.findItem(R.id.action_download).setIcon(R.drawable.download);
        }
    }

    @Override
    public void addToDownloads() {

    }

    /**
     * Dispatches the menu actions; each one is ignored until a detail has arrived, and an
     * analytics event is sent afterwards with whatever action text was set.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String eventAction = "";
        switch (item.getItemId()) {
            case R.id.action_download:
                if (entityVideoDetail != null) {
                    actionDownload(item);
                    eventAction = (String) getResources().getText(R.string.saved_stories);

                }
                break;

            case R.id.action_favourite:
                if (entityVideoDetail != null) {
                    // addToFavorite toggles the database row and returns true when it has just
                    // added it, which picks the icon, message and flag passed to the activity.
                    if (addToFavorite()) {

                        ((AbstDetailActivity) getActivity()).setFavouritised(id, false);

                        item.setIcon(R.drawable.added_to_fav);
                        eventAction = (String) getResources().getText(R.string.favorites_saved);
                        Toast.makeText(getContext(), "Added to favourites successfully", Toast.LENGTH_SHORT).show();

                    } else {
                        ((AbstDetailActivity) getActivity()).setFavouritised(id, true);

                        item.setIcon(R.drawable.add_to_fav);
                        eventAction = (String) getResources().getText(R.string.favorites_unsaved);
                        Toast.makeText(getContext(), "Removed from favourites successfully", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            // The WhatsApp share sets no action text, so the event below is tracked with an empty
            // action.
            case R.id.action_whatsapp:
                if (entityVideoDetail != null) {
                    if (TextUtils.isEmpty(entityVideoDetail.getWeburl())) {
                    }
                    Utils.ShareViaWhatsApp(getContext(), entityVideoDetail.getWeburl(), entityVideoDetail.getTitle());
                }

                break;
            case R.id.action_share:
                if (entityVideoDetail != null) {
                    Intent shareIntent = new Intent(getContext(), ShareDialogActivity.class);
                    shareIntent.putExtra("message", entityVideoDetail.getTitle());
                    shareIntent.putExtra("url", entityVideoDetail.getWeburl());
                    getContext().startActivity(shareIntent);
                    eventAction = (String) getResources().getText(R.string.share_clicked);
                }
                break;
            case R.id.action_comment:
                if (entityVideoDetail != null) {
                    Intent intent = new Intent(getContext(), CommentsActivity.class);
                    intent.putExtra("contentType", "story");
                    intent.putExtra("Heading", entityVideoDetail.getTitle());
                    intent.putExtra("Details", "story");
                    intent.putExtra("contentId", entityVideoDetail.getVideoid());
                    startActivity(intent);
                    eventAction = (String) getResources().getText(R.string.comment);
                }
                break;
            default:
                break;
        }
        // Tracked for every selection, including unhandled items, where the action text stays
        // empty.
        String trackMsgArticle = (String) getResources().getText(R.string.app_header_detail);
        RalnedexGoogleAnalyticTracker.getInstance().trackEvent(eventAction, trackMsgArticle);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Points the shared FileDownloader at this page and the app's file folder, then queues the MP4
     * part only when nothing else is downloading; a folder error is printed and the download still
     * goes ahead.
     */
    private void callDownloader(final IEntityVideoDetail entity, MenuItem item) {

        FileDownloader downloader = FileDownloader.getInstance(getContext());
        downloader.setFileURICallback(this);
        try {
            downloader.setFolderLocation(Utils.getFilePath(getContext()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (FilePermissionException e) {
            e.printStackTrace();
        }
        final IEntityVideoDetail entityVideoDetail = entity;
        // Only one download at a time: if the downloader already has one, the icon is reset and
        // the user is told.
        if (!downloader.hasDownloads()) {
            // With no MP4 part, nothing happens: the icon is unchanged and no toast appears.
            if (entity.getVideoparts_mp4() != null) {
                item.setIcon(R.drawable.downloaded);
                Toast.makeText(getContext(), "Downloading started", Toast.LENGTH_SHORT).show();
                // add returns the queued FileURI, whose token and status are saved to the offline
                // database.
                FileURI fileURI = new FileURI(entity.getVideoparts_mp4().getPart());
                final FileURI finalFileURI = downloader.add(fileURI);
                // The preview image is the low-resolution body image, or the thumbnail when body
                // images are missing or the low-resolution URL is null.
                String url = null;
                if (entity.getBodyimages() != null) {
                    url = entity.getBodyimages().getLowres();
                }
                if (url == null) {
                    url = entity.getThumbimage();
                }
                // The offline row is written once the image fetch ends, with the bitmap on success
                // or null on error, so a failed image still records the download with progress
                // 0.0.
                new AsyncDownloadImage(
                        new AsyncDownloadImageCallback() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                OfflineDBController.getInstance().insertdownloads(entityVideoDetail, bitmap, finalFileURI.getToken(),
                                        finalFileURI.getStatus(), 0.0);
                            }

                            @Override
                            public void onError(ErrorCodes errorCode, String error) {
                                OfflineDBController.getInstance().insertdownloads(entityVideoDetail, null, finalFileURI.getToken(),
                                        finalFileURI.getStatus(), 0.0);
                            }
                        }
                ).execute(url);
            }
        } else {
            item.setIcon(R.drawable.download);
            Toast.makeText(getContext(), "Already downloading a video", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloader events are received here but change nothing in the page or the stored row.
     */
    @Override
    public void onStatusChanged(Status status) {

    }

    @Override
    public void onProgressChanged(double progressPer, double remainingPer) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(ErrorCode errorCode) {

    }

    @Override
    public void onCanceled(String url) {

    }

    /**
     * Computes the id once and caches it. For example "videos/67890.cms" keeps digits and dots to
     * give "67890.", then dropping dots gives "67890", which is then checked against the favourite
     * videos table.
     */
    @Override
    public boolean isFavorite() {
        if (id == null) {
            id = articles.get(currentPos);
            id = id.replaceAll("[^\\d.]", "");
            id = id.replace(".", "");
        }
        return DBController.getInstance().ifVideoExist(id.trim());
    }

    /**
     * Derives the same numeric id as isFavorite but computes it on every call, without caching,
     * and checks the offline table instead.
     */
    @Override
    public boolean isSavedOffline() {
        String id = articles.get(currentPos);
        id = id.replaceAll("[^\\d.]", "");
        id = id.replace(".", "");
        return OfflineDBController.getInstance().ifVideoExist(id.trim());
    }

    /**
     * Toggles the favourite row for the current entity and reports which way it went; the entity
     * must already be loaded.
     */
    @Override
    public boolean addToFavorite() {
        String title = entityVideoDetail.getTitle();
        String url = "";

        if (entityVideoDetail.getBodyimages() != null) {
            url = entityVideoDetail.getBodyimages().getHighres();
        }

        if (entityVideoDetail.getBodyimages() != null) {
            entityVideoDetail.getBodyimages().getHighres();
        }

        // The favourite id is parsed from the trimmed video id, so a non-numeric id throws
        // NumberFormatException before the database is touched.
        FavoriteEntity entity = new FavoriteEntity(title, articles.get(currentPos), url,
                Integer.parseInt(entityVideoDetail.getVideoid().trim()));
        boolean status;
        // If the entry is not yet a favourite it is inserted and true is returned; otherwise the
        // row with the same id is deleted and false is returned.
        if (!isFavorite()) {
            DBController.getInstance().insertVideo(entity);
            status = true;
        } else {
            DBController.getInstance().deleteVideo(String.valueOf(entity.getFavoriteId()));
            status = false;
        }
        return status;
    }

    /**
     * Configures the WebView and loads the given HTML; the chrome client opens new-window links in
     * a browser and reveals the page once loading reaches 100 percent.
     */
    private void setWebview(WebView webView, String text) {

        webView.getSettings().setSupportMultipleWindows(true);
        webView.setTag(0);
        WebChromeClient client = new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                // Open links that request a new window in the external browser
                WebView.HitTestResult result = view.getHitTestResult();
                // The link comes from the hit-test result of the tap, so the intent opens the URL
                // the user touched.
                String data = result.getExtra();
                Context context = view.getContext();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                context.startActivity(browserIntent);
                // Returning false tells the WebView no new window was created; the link is handled
                // only by the external intent.
                return false;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The loader is hidden and the container shown only at full progress, which is the
                // normal way the page becomes visible after init hid it.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    parent.setVisibility(View.VISIBLE);
                }
            }
        };
        webView.setWebChromeClient(client);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(true);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // With a null base URL, relative links in the body have nothing to resolve against; this
        // is why protocol-relative sources were given https first.
        webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        webSettings.setDatabaseEnabled(true);

    }

    /**
     * Downloads directly when the confirmation dialog has been turned off, shows the dialog
     * otherwise, and does nothing when the video is already saved.
     */
    private void actionDownload(final MenuItem item) {
        SharedPreferences prefs = getContext().getSharedPreferences("Offline Store", Context.MODE_PRIVATE);
        boolean isVisible = prefs.getBoolean("dialogVisibility", true);
        // Reaching this branch with the video already saved does nothing; the inner check stops a
        // second download.
        if (!isVisible || isSavedOffline()) {
            if (!isSavedOffline())
                callDownloader(entityVideoDetail, item);
        } else {
            SaveOfflineDialogue dialogue = SaveOfflineDialogue.newInstance();
            dialogue.setCallback(new SaveOfflineDialogueCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onokay() {
                    callDownloader(entityVideoDetail, item);
                }

                // The checkbox state is written back with commit, so the choice is saved before
                // the dialog closes and is read by the next download attempt.
                @Override
                public void onCheck(boolean checked) {
                    if (checked) {
                        prefs.edit().putBoolean("dialogVisibility", false).commit();
                    } else {
                        prefs.edit().putBoolean("dialogVisibility", true).commit();
                    }
                }
            });
            // Shown through the activity's fragment manager, so the activity must support fragment
            // transactions.
            dialogue.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * Taboola Ads
     */


    void requestTaboolaAds(IEntityVideoDetail articleDetail, int currentPos) {
        if (articleDetail != null) {
            // String values
            mWidgetProperties.put("publisher", "YOUR_TABOOLA_PUBLISHER_ID");
            mWidgetProperties.put("mode", "thumbnails-a");
            mWidgetProperties.put("placement", "Below Player Thumbnails Android");
            mWidgetProperties.put("page_type", "article");
            mWidgetProperties.put("target_type", "video");
            mWidgetProperties.put("url", "http://news.example/");
            mWidgetProperties.put("referrer",articleDetail.getWeburl());
            mWidgetProperties.put("article", "");
            mWidgetProperties.put("scroll_enabled", "false");
            mWidgetProperties.put("auto_resize_height", "true");
            mWidgetProperties.put("item_click_enabled", "true");

            // Clears earlier settings, so calling this again for a new detail starts from a fresh
            // widget state.
            mTaboolaWidget.reset();

            mTaboolaWidget.setPublisher(mWidgetProperties.get("publisher"));

            mTaboolaWidget.setMode(mWidgetProperties.get("mode"));

            mTaboolaWidget.setPlacement(mWidgetProperties.get("placement"));

            mTaboolaWidget.setPageType(mWidgetProperties.get("page_type"));

            mTaboolaWidget.setPageUrl(mWidgetProperties.get("url"));


            // Boolean value
            boolean shouldScroll = Boolean.parseBoolean(mWidgetProperties.get("scroll_enabled"));
            mTaboolaWidget.setScrollEnabled(shouldScroll);

            // Boolean value
            boolean shouldResize = Boolean.parseBoolean(mWidgetProperties.get("auto_resize_height"));
            mTaboolaWidget.setAutoResizeHeight(shouldResize);

            // Boolean value
            boolean isClickEnabled = Boolean.parseBoolean(mWidgetProperties.get("item_click_enabled"));
            mTaboolaWidget.setItemClickEnabled(isClickEnabled);

            // Only the page URL and referrer are sent as extra commands.
            HashMap<String, String> otherProperties = new HashMap<>();
            // Forward additional properties from the widget properties cache
            otherProperties.put("url", mWidgetProperties.get("url"));
            otherProperties.put("referrer", mWidgetProperties.get("referrer"));

            // Push the additional properties to the widget
            mTaboolaWidget.pushCommands(otherProperties);
            mTaboolaWidget.setLogLevel(Log.DEBUG);
            // Content is fetched only after every setting and command above is in place.
            mTaboolaWidget.fetchContent();
        }
    }
}
