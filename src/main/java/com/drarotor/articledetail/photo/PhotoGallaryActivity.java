/*
 * Shows a photo gallery in a swipeable pager with captions, a header, ads and recommendations, and
 * offers share, comment, favourite and offline-save actions. The template from the intent picks
 * the source: "photo" asks PhotoGallaryPresenterImpl for the gallery at the url, while the empty
 * template reads the saved copy by gallaryId through AsyncGetGallary. Both paths end in setData,
 * which stores photoDetail. Every menu action checks that field first, so the actions are skipped
 * until the gallery has loaded. Fullscreen state is shared between setFullscreen, which
 * FragmentGallaryItem calls on tap, and the pager listener that decides whether captions show.
 */
package com.drarotor.articledetail.photo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarotor.BaseActivity;
import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.Utils.GlobalUrl;
import com.drarotor.Utils.PhotoDownloadService;
import com.drarotor.Utils.TransformableViewPager;
import com.drarotor.Utils.Utils;
import com.drarotor.ads.DFPConstant;
import com.drarotor.articledetail.photo.relatedgallary.FragmentRelatedGAllary;
import com.drarotor.comments.CommentsActivity;
import com.drarotor.core.IEntityPhotoDetail;
import com.drarotor.core.IGallaryItem;
import com.drarotor.core.impl.FavoriteEntity;
import com.drarotor.database.DBController;
import com.drarotor.database.OfflineDBController;
import com.drarotor.dialogues.SaveOfflineDialogue;
import com.drarotor.dialogues.SaveOfflineDialogueCallback;
import com.drarotor.dialogues.ShareDialogActivity;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;
import com.drarotor.home.DraroTorHomeActivity;
import com.drarotor.network.ErrorCodes;
import com.cyratra.android.TaboolaWidget;
import com.cyratra.android.listeners.TaboolaEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoGallaryActivity extends BaseActivity implements PhotoGallaryView, PhotopagerCallback {

    /**
     * Assigned only by the "photo" branch of refresh and returned by getPresenter; it stays null
     * for the empty template.
     */
    PhotoGallaryPresenter gallaryPresenter;

    private String title;
    private String screen;
    private NestedScrollView scroll;
    private String subScreen;
    private String url;
    private TransformableViewPager photoPager;
    private IEntityPhotoDetail photoDetail;
    /**
     * Flipped by setFullscreen; while it is true, page changes keep the header and caption hidden.
     */
    private boolean isFullscreen;
    private LinearLayout dfpLayout, dfpTop;
    private RelativeLayout rvRecomendations;

    /**
     * Visibilities of the two ad containers, captured just before fullscreen hides them. Leaving
     * fullscreen restores whatever they were, rather than forcing them visible.
     */
    private int dfpLayoutVisibility, dfpTopVisibility;

    private TextView headerTitle;
    private TextView imageCaption;

    /**
     * Download item of the options menu
     */
    private MenuItem actionDownload;

    /**
     * String template type
     */
    private String template;
    /**
     * Key for the offline store and the favourites store. It comes from the intent or, if that is
     * empty, is derived from the url in init.
     */
    private String gallaryId;

    /**
     * Toolbar- Top layout
     */
    private Toolbar toolbar;

    /**
     * Title name provided to Toolbar
     */
    private String toolbarTitle;
    TaboolaWidget mTaboolaWidget;
    /**
     * Widget settings written in requestTaboolaAds and read back from this map to configure the
     * widget.
     */
    private Map<String, String> mWidgetProperties = new HashMap<>();


    @Override
    protected void initViews() {


    }

    @Override
    protected void refresh() {

        // "photo" fetches through the presenter. The empty template loads the offline copy by
        // gallaryId, and a failed load shows a toast instead of data. Other template values load
        // nothing.
        switch (template) {
            case "photo":

                gallaryPresenter = new PhotoGallaryPresenterImpl(this);
                gallaryPresenter.requestGallary(url);
                break;

            case "":
                new AsyncGetGallary(new AsyncGetGallaryCallback() {

                    @Override
                    public void onSucess(final IEntityPhotoDetail photoDetail) {
                        setData(photoDetail);
                    }

                    @Override
                    public void onError(ErrorCodes code, String msg) {
                        Toast.makeText(PhotoGallaryActivity.this, "Photo gallary downloded is currepted", Toast.LENGTH_SHORT).show();
                    }
                }).execute(gallaryId);
                break;
        }
    }

    @Override
    protected DraroTorBasePresenter getPresenter() {
        return gallaryPresenter;
    }

    /**
     * The layout must be set before initToolBar and init look up their views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        initToolBar();
        init();
    }

    private void init() {
        url = getIntent().getStringExtra("url");
        // url now holds the prefixed request address. The raw "url" extra is read again wherever
        // the unprefixed value is needed, as for favourites and offline saves.
        url = GlobalUrl.PHOTOS_URL + url;
        title = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(title)) {
            title = title.trim();
        }

        gallaryId = getIntent().getStringExtra("gallaryId");
        // Without an explicit id, every character except digits and dots is stripped from the raw
        // url, and then the dots are removed. For example, "gallery-4521.xml" becomes "4521." and
        // then "4521". Digits anywhere in the url are kept.
        if (TextUtils.isEmpty(gallaryId)) {
            gallaryId = getIntent().getStringExtra("url").replaceAll("[^\\d.]", "").replace(".", "");
        }

        screen = getIntent().getStringExtra("screen");
        subScreen = getIntent().getStringExtra("subScreen");
        template = getIntent().getStringExtra("template");

        dfpTop = findViewById(R.id.dfp_detail_top);

        scroll = findViewById(R.id.photo_scroll);
        headerTitle = findViewById(R.id.detail_header_title);
        imageCaption = findViewById(R.id.photo_pager_adapter_text);
        photoPager = findViewById(R.id.photo_pager);
        dfpLayout = findViewById(R.id.dfp_photo_bottom_new);
        rvRecomendations = findViewById(R.id.recomendations);
        mTaboolaWidget = findViewById(R.id.taboola_widget);
        // The listener ignores resizes and returns true from the click handler for every
        // recommendation tapped.
        mTaboolaWidget.setTaboolaEventListener(new TaboolaEventListener() {

            @Override
            public void taboolaViewResizeHandler(TaboolaWidget taboolaView, int height) {
            }

            @Override
            public boolean taboolaViewItemClickHandler(String clickedURL, boolean isOrganic) {
                return true;
            }
        });
    }

    public void initToolBar() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbarTitle = getIntent().getStringExtra("toolbarTitle");
        // The toolbar title is left empty; setData shows the gallery title in headerTitle instead.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation runs first, and then the back event is sent to analytics.
                onBackPressed();
                String event = (String) getResources().getText(R.string.app_header_detail);
                String category = (String) getResources().getText(R.string.back);
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(event, category);

            }

        });

    }


    /**
     * The icons show the current state: favourite comes from DBController and download from
     * OfflineDBController, both looked up by gallaryId. The download item is kept so the couch
     * mark can trigger it later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);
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
        return true;
    }


    /**
     * Whether the gallery is already saved for offline reading, keyed by gallaryId.
     */
    private boolean isSavedOffline() {
        return OfflineDBController.getInstance().ifGallaryExist(gallaryId);
    }


    /**
     * Favourites are kept in a separate store from offline saves, also keyed by gallaryId.
     */
    private boolean isFavorite() {
        return DBController.getInstance().ifGallaryExist(gallaryId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // event stays empty for actions that set none, such as WhatsApp. It is reported to
        // analytics after the switch with the detail-header category.
        String event = "";
        switch (item.getItemId()) {
            case R.id.action_whatsapp:

                if (photoDetail != null) {
                    Utils.ShareViaWhatsApp(this, photoDetail.getWeburl(), title);
                }

                break;

            case R.id.action_download:

                // actionDownload may show a confirmation dialog before saving.
                if (photoDetail != null) {
                    actionDownload(item);
                    event = (String) getResources().getText(R.string.saved_stories);
                }

                break;

            case R.id.action_favourite:
                if (photoDetail != null) {
                    // addToFavorite toggles the state: true means the gallery was just added,
                    // false means it was just removed, and the icon follows.
                    if (addToFavorite()) {
                        item.setIcon(R.drawable.added_to_fav);
                        event = (String) getResources().getText(R.string.favorites_saved);

                    } else {
                        item.setIcon(R.drawable.add_to_fav);
                        event = (String) getResources().getText(R.string.favorites_unsaved);
                    }

                    // This is checked after the toggle, so result code 103 is set only when the
                    // gallery has just been removed from favourites.
                    if (!isFavorite()) {
                        setResult(103);
                    }
                }
                break;

            case R.id.action_share:

                if (photoDetail != null) {
                    Intent shareIntent = new Intent(PhotoGallaryActivity.this, ShareDialogActivity.class);
                    shareIntent.putExtra("message", title);
                    shareIntent.putExtra("url", photoDetail.getWeburl());
                    startActivity(shareIntent);
                    event = (String) getResources().getText(R.string.share_clicked);

                }
                break;
            case R.id.action_comment:

                if (photoDetail != null) {
                    Intent intent = new Intent(this, CommentsActivity.class);
                    intent.putExtra("contentType", "story");
                    intent.putExtra("Heading", title);
                    intent.putExtra("Details", "story");
                    // The comments screen is keyed by the gallery id, with content type "story".
                    intent.putExtra("contentId", photoDetail.getIdgallery());
                    this.startActivity(intent);
                    event = (String) getResources().getText(R.string.comment);
                }
                break;
        }

        String catagory = (String) getResources().getText(R.string.app_header_detail);
        RalnedexGoogleAnalyticTracker.getInstance().trackEvent(event, catagory);

        // Every item, handled or not, is also passed to the superclass, and its return value is
        // used.
        return super.onOptionsItemSelected(item);
    }

    private boolean addToFavorite() {
        // The id is trimmed and parsed as an int, so " 4521 " becomes 4521. The entity stores the
        // raw url extra and uses the first item's image as its thumbnail.
        FavoriteEntity entity = new FavoriteEntity(title, getIntent().getStringExtra("url"), photoDetail.getItem().get(0).getImage(), Integer.parseInt(photoDetail.getIdgallery().trim()));
        boolean flag;

        // Removal deletes by gallaryId rather than by the entity's parsed id.
        if (!isFavorite()) {

            DBController.getInstance().insertPhoto(entity);
            flag = true;

        } else {

            DBController.getInstance().deletePhoto(gallaryId);
            flag = false;
        }
        return flag;
    }

    private void addToDownlods() {
        // A gallery already saved offline is skipped. The database row is written first, and
        // downloadPhotos starts fetching the images only if that insert succeeds.
        if (!isSavedOffline()) {
            AsyncSaveGallary task = new AsyncSaveGallary(photoDetail, getIntent().getStringExtra("url"), title, new AsyncSaveGallaryCallback() {
                @Override
                public void onSucess() {
                    Toast.makeText(PhotoGallaryActivity.this, "Downloading started", Toast.LENGTH_SHORT).show();
                    downloadPhotos();
                }


                @Override
                public void onError(ErrorCodes codes, String error) {
                    Toast.makeText(PhotoGallaryActivity.this, "Downloading failed", Toast.LENGTH_SHORT).show();
                }
            });

            task.execute();
        }
    }

    @Override
    public void onGAllarySuccess(final IEntityPhotoDetail photoDetail) {
        // Only "photo" galleries get the couch mark, the top ad and recommendations; the empty
        // template just shows the data.
        switch (template) {
            case "photo":
                setData(photoDetail);
                String couchText = (String) getResources().getText(R.string.couch_text_gallary);
                SharedPreferences prefs = getSharedPreferences("itPref", MODE_PRIVATE);
                // The couch mark shows while this preference is unset or true, and showCouchMark
                // is passed the same key. Its callback replays a tap on the download item saved in
                // onCreateOptionsMenu.
                if (prefs.getBoolean(Utils.COCUHMARK_GALLARY_VISIBILITY, true)) {
                    Utils.showCouchMark(this, couchText, Utils.COCUHMARK_GALLARY_VISIBILITY, new Utils.CouchMarkCallback() {
                        @Override
                        public void onclick() {
                            onOptionsItemSelected(actionDownload);
                        }
                    });
                }

                DFPConstant dfpView = new DFPConstant();
                dfpView.initAd(this, dfpTop, "/0000000/YOUR_AD_UNIT_ID");
                requestTaboolaAds(photoDetail,0);
                break;
            case "":
                setData(photoDetail);
                break;
        }
    }


    private void setData(final IEntityPhotoDetail photoDetail) {
        this.photoDetail = photoDetail;

        // The read list is keyed by Utils.getContentId of the trimmed gallery id. Result code 102
        // is set only when the id was not yet marked as read.
        if (!DBController.getInstance().isRade(Utils.getContentId(photoDetail.getIdgallery().trim()))) {
            DBController.getInstance().addToReadlist(Utils.getContentId(photoDetail.getIdgallery().trim()));
            setResult(102);
        }

        //set Header title
        headerTitle.setText(title);

        // The cast requires getItem to return an ArrayList. The same list feeds both the adapter
        // and the caption lookups below.
        final ArrayList<IGallaryItem> gallaryItems = (ArrayList<IGallaryItem>) photoDetail.getItem();

        final PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), this, url, screen, gallaryItems, null, template);

        photoPager.setAdapter(pagerAdapter);

        // The listener below sets captions when the page changes, so the first page's caption is
        // set here.
        imageCaption.setText(gallaryItems.get(0).getCaption());

        photoPager.setOnPageChangeListener(new TransformableViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position equal to the item count is a page past the last image, and the header
                // and caption are hidden there. Otherwise they show only outside fullscreen and on
                // image pages, not on ad or related-gallery pages.
                if (position == gallaryItems.size()) {
                    setVisibility(View.INVISIBLE, View.INVISIBLE);
                } else {
                    imageCaption.setText(gallaryItems.get(position).getCaption());
                    if (!isFullscreen && !(pagerAdapter.getItem(position) instanceof FragmentAds) && !(pagerAdapter.getItem(position) instanceof FragmentRelatedGAllary)) {
                        setVisibility(View.VISIBLE, View.VISIBLE);
                    } else {
                        setVisibility(View.INVISIBLE, View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The analytics screen name uses the prefixed url without its ".xml" suffix.
        String gaString = Utils.getGaString(screen, subScreen, title, url.replace(".xml", ""));
        RalnedexGoogleAnalyticTracker.getInstance().trackScreen(gaString);

    }

    /**
     * The parameters are the visibilities for the header and the caption, in that order.
     */
    private void setVisibility(int headerTitleInvisible, int imageCaptionInvisible) {
        headerTitle.setVisibility(headerTitleInvisible);
        imageCaption.setVisibility(imageCaptionInvisible);
    }

    public void downloadPhotos() {
        // The three lists are filled in step, so index i in urlList, captions and imageIds
        // describes the same image. PhotoDownloadService receives them along with the gallery's
        // title, id and web url.
        List<IGallaryItem> photoDetailItems = photoDetail.getItem();
        final Intent intent = new Intent(this, PhotoDownloadService.class);
        ArrayList<String> urlList = new ArrayList<String>();
        ArrayList<String> captions = new ArrayList<>();
        ArrayList<String> imageIds = new ArrayList<>();
        for (IGallaryItem item : photoDetailItems) {
            urlList.add(item.getLargeimage());
            captions.add(item.getCaption());
            imageIds.add(item.getImageid());
        }

        intent.putStringArrayListExtra("urlList", urlList);
        intent.putStringArrayListExtra("captions", captions);
        intent.putStringArrayListExtra("imageIds", imageIds);
        intent.putExtra("title", title);
        intent.putExtra("gallary_id", photoDetail.getIdgallery());
        intent.putExtra("web_url", photoDetail.getWeburl());

        startService(intent);
    }


    /**
     * Each call flips the mode. Entering fullscreen hides the header and removes the caption; for
     * "photo" it also removes the recommendations and both ad containers, saving the ad
     * visibilities first. Leaving fullscreen shows the header, caption and recommendations and
     * restores the saved ad visibilities.
     */
    public void setFullscreen() {
        isFullscreen = !isFullscreen;
        if (isFullscreen) {
            setVisibility(View.INVISIBLE, View.GONE);
            if (template.equalsIgnoreCase("photo")) {

                rvRecomendations.setVisibility(View.GONE);
                // These must be read before the GONE calls below; otherwise the restore would
                // bring back GONE.
                dfpLayoutVisibility = dfpLayout.getVisibility();
                dfpTopVisibility = dfpTop.getVisibility();

                dfpLayout.setVisibility(View.GONE);
                dfpTop.setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.VISIBLE, View.VISIBLE);
            if (template.equalsIgnoreCase("photo")) {
                rvRecomendations.setVisibility(View.VISIBLE);
                dfpLayout.setVisibility(dfpLayoutVisibility);
                dfpTop.setVisibility(dfpTopVisibility);
            }
        }
    }

    /**
     * Only the value "related", in any case, hides the caption. Other values leave it as it is,
     * and no text is set here.
     */
    public void setImageCaption(String caption) {
        if (caption.equalsIgnoreCase("related")) {
            imageCaption.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a notification, the flag is cleared and the home screen
        // is started before the normal back handling runs.
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isFromNotification = preference.getBoolean("isFromNotification", false);

        if (isFromNotification) {
            Intent intent = new Intent(this, DraroTorHomeActivity.class);
            preference.edit().putBoolean("isFromNotification", false).commit();
            startActivity(intent);
        }
        super.onBackPressed();
    }

    /**
     * Returns result code 101 with the destination "Saved Stories" to the caller and closes the
     * screen.
     */
    @Override
    public void goOffLine() {

        Intent intent = new Intent();
        intent.putExtra("destination", "Saved Stories");
        setResult(101, intent);
        finish();
    }

    private void actionDownload(final MenuItem item) {
        final SharedPreferences prefs = getSharedPreferences("Offline Store", MODE_PRIVATE);
        // The dialog appears only while "dialogVisibility" is true and the gallery is not yet
        // saved. Its checkbox stores the inverse, so checking it skips the dialog next time.
        boolean visibility = prefs.getBoolean("dialogVisibility", true);

        if (visibility && !isSavedOffline()) {
            SaveOfflineDialogue saveOfflineDialogue = SaveOfflineDialogue.newInstance();
            saveOfflineDialogue.setCallback(new SaveOfflineDialogueCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onokay() {

                    addToDownlods();
                    // The icon switches to downloaded as soon as the save starts, before the
                    // database insert reports back.
                    item.setIcon(R.drawable.downloaded);
                }

                @Override
                public void onCheck(boolean isCheck) {
                    if (isCheck) {
                        prefs.edit().putBoolean("dialogVisibility", false).commit();
                    } else {
                        prefs.edit().putBoolean("dialogVisibility", true).commit();
                    }

                }
            });
            saveOfflineDialogue.show(getSupportFragmentManager(), "");
        } else {
            // With the dialog turned off, the save starts directly, again only if the gallery is
            // not already saved.
            if (!isSavedOffline()) {
                addToDownlods();
                item.setIcon(R.drawable.downloaded);
            }

        }
    }

    /**
     * Nothing is requested without gallery data. The properties are written into mWidgetProperties
     * and read back to configure the widget. The widget is reset before it is configured, and
     * fetchContent is called only after every setting and the url and referrer commands are in
     * place.
     */
    void requestTaboolaAds(IEntityPhotoDetail articleDetail,  int currentPos ) {
        if (articleDetail != null) {
            mWidgetProperties.put("publisher", "YOUR_TABOOLA_PUBLISHER_ID");
            mWidgetProperties.put("mode", "thumbnails-a");
            mWidgetProperties.put("placement", "Below Gallery Thumbnails Android");
            mWidgetProperties.put("page_type", "article");
            mWidgetProperties.put("target_type", "photo");
            mWidgetProperties.put("url", "http://news.example/");
            mWidgetProperties.put("referrer", articleDetail.getWeburl());
            mWidgetProperties.put("article", "");
            mWidgetProperties.put("scroll_enabled", "false");
            mWidgetProperties.put("auto_resize_height", "true");
            mWidgetProperties.put("item_click_enabled", "true");

            mTaboolaWidget.reset();
            mTaboolaWidget.setPublisher(mWidgetProperties.get("publisher"));
            mTaboolaWidget.setMode(mWidgetProperties.get("mode"));
            mTaboolaWidget.setPlacement(mWidgetProperties.get("placement"));
            mTaboolaWidget.setPageType(mWidgetProperties.get("page_type"));
            mTaboolaWidget.setPageUrl(mWidgetProperties.get("url"));


            // The flags are stored as text and parsed back. Boolean.parseBoolean returns true only
            // for "true", ignoring case, so scrolling ends up disabled while resizing and clicks
            // are enabled.
            boolean shouldScroll = Boolean.parseBoolean(mWidgetProperties.get("scroll_enabled"));
            mTaboolaWidget.setScrollEnabled(shouldScroll);

            boolean shouldResize = Boolean.parseBoolean(mWidgetProperties.get("auto_resize_height"));
            mTaboolaWidget.setAutoResizeHeight(shouldResize);

            boolean isClickEnabled = Boolean.parseBoolean(mWidgetProperties.get("item_click_enabled"));
            mTaboolaWidget.setItemClickEnabled(isClickEnabled);

            HashMap<String, String> otherProperties = new HashMap<>();
            otherProperties.put("url", mWidgetProperties.get("url"));
            otherProperties.put("referrer", mWidgetProperties.get("referrer"));
            mTaboolaWidget.pushCommands(otherProperties);
            mTaboolaWidget.setLogLevel(Log.DEBUG);
            mTaboolaWidget.fetchContent();
        }
    }

}
