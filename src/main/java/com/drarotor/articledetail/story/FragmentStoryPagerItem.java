package com.drarotor.articledetail.story;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.Utils.Utils;
import com.drarotor.ads.DFPConstant;
import com.drarotor.articledetail.AbstDetailActivity;
import com.drarotor.articledetail.SwipableFragment;
import com.drarotor.comments.CommentsActivity;
import com.drarotor.core.IEntityArticleDetail;
import com.drarotor.core.IRelatedItem;
import com.drarotor.core.impl.FavoriteEntity;
import com.drarotor.core.impl.details.VideopartsMp4;
import com.drarotor.database.DBController;
import com.drarotor.database.OfflineDBController;
import com.drarotor.dialogues.SaveOfflineDialogue;
import com.drarotor.dialogues.SaveOfflineDialogueCallback;
import com.drarotor.dialogues.ShareDialogActivity;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;
import com.drarotor.network.ErrorCodes;
import com.cyratra.android.TaboolaWidget;
import com.cyratra.android.listeners.TaboolaEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements StoryPagerItemView so the presenter can call back with onArticleDetailSuccess or
 * onArticleDetailError; the host must be an AbstDetailActivity because several paths cast
 * getActivity() to it.
 */
public class FragmentStoryPagerItem extends SwipableFragment implements com.drarotor.articledetail.story.StoryPagerItemView {
    /**
     * Outer scroller; init hides it until the WebView reports full progress, and its offsets are
     * saved and restored around full-screen mode.
     */
    private NestedScrollView scroll;
    Button font_inc, font_dec;

    /**
     * Step counter for the font buttons, not a size: it moves by 2 per click, and setFontSize
     * allows increases while it is at most 7 and decreases while it is at least 1, so from 3 the
     * user gets three increases (5, 7, 9) and two decreases (1, -1).
     */
    int fontsize = 3;
    /**
     * Headline and credit-line sizes passed to TextView.setTextSize, so they are scaled pixels;
     * they move by 6 and 3 per click.
     */
    int headerFontSize = 22;
    int timeFontSize = 10;

    /**
     * File names of all pages in the pager and this page's index; the entry at currentPos is the
     * request key, the source of the favourite and offline keys, and part of the analytics screen
     * name.
     */
    private ArrayList<String> articles;
    private int currentPos;

    private TextView headerRlStory, headerRlVideos, headerRlPhotos, txt_header, txt_timestamp, txt_published;
    private RelativeLayout zoomButtonLayout, rvRecomendations;
    private ImageView img_article, progressBar;
    private WebView web_body;
    private LinearLayout dfpBottom;
    private RecyclerView recyclerRelatedVideos, recyclerRelatedStory, recyclerRelatedGallary;
    private EmbeddedList embeddedList;


    /**
     * Captured in onAttach and used by the visibility and success callbacks for resources and
     * SharedPreferences.
     */
    private Context context;

    private String screen, subScreen, template;
    /**
     * Last loaded detail; null until the presenter answers and again after onDestroy, which is why
     * every menu action checks it first.
     */
    private IEntityArticleDetail articleDetail;

    /**
     * Numeric favourite key, filled lazily by isFavorite from the list entry and reused by later
     * favourite toggles.
     */
    private String id;
    /**
     * Download menu item captured in onCreateOptionsMenu; the hint callback passes it to
     * onOptionsItemSelected.
     */
    private MenuItem actionDownload;
    /**
     * The isRelated flags remember which related sections setData showed, so exitFullScreen
     * re-shows only those; isFragmentVisible mirrors the last setUserVisibleHint value.
     */
    private boolean isFullScreen, isRelatedStory, isRelatedPhotos, isRelatedVideos, isFragmentVisible;
    /**
     * Scroll offsets recorded on entering full screen and restored on exit.
     */
    int X, Y;

    TaboolaWidget mTaboolaWidget;
    /**
     * Holds the recommendation widget's settings; requestTaboolaAds writes every key and then
     * reads them back to configure the widget.
     */
    private Map<String, String> mWidgetProperties;

    /**
     * Created anew in refresh according to template; stays null for any other template, and
     * getPresenter returns it as it is.
     */
    StoryPagerItemPresenter pagerItemPresenter;

    /**
     * Android recreates fragments through this public no-argument constructor, so all inputs
     * travel in the arguments bundle built by newInstance rather than as constructor parameters.
     */
    public FragmentStoryPagerItem() {
        mWidgetProperties = new HashMap<>();
    }

    /**
     * Packs the inputs under the same keys init reads back; clickedPostion is the index into
     * articles for this page.
     */
    public static FragmentStoryPagerItem newInstance(ArrayList<String> articles, int clickedPostion, String screen, String subScreen, String template) {
        //Setting Arguments
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("articles", articles);
        bundle.putInt("currentPos", clickedPostion);
        bundle.putString("screen", screen);
        bundle.putString("subScreen", subScreen);
        bundle.putString("template", template);

        FragmentStoryPagerItem fragment = new FragmentStoryPagerItem();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void refresh() {
        progressBar.setVisibility(View.VISIBLE);
        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(progressBar);
        Glide.with(getContext()).load(R.raw.it_loader).into(imageViewTarget);
        switch (template) {
            case "story":
                pagerItemPresenter = new StoryPagerItemPresenterImpl(this);
                pagerItemPresenter.requestArticleDetail(articles.get(currentPos));
                break;

            case "story_home":
                pagerItemPresenter = new StoryPagerItemPresenterImpl(this);
                pagerItemPresenter.requestArticleDetail(articles.get(currentPos));
                break;

            case "syory_offline":
                pagerItemPresenter = new StoryPagerItemPresenterImpl(this);
                pagerItemPresenter.requestOfflineArticleDetail(articles.get(currentPos));
                break;

            default:
        }
    }

    @Override
    protected DraroTorBasePresenter getPresenter() {
        return pagerItemPresenter;
    }

    @Override
    public View getViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_detail_pager_item, null);
        init(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Looks up views, hides the scroller until the body has loaded, wires the recommendation
     * widget listener and the two font buttons, and copies the arguments into fields; refresh and
     * the rendering code depend on these fields being set here.
     */
    private void init(View view) {
        dfpBottom = view.findViewById(R.id.dfp_detail_bottom);
        txt_header = view.findViewById(R.id.txt_header);
        txt_timestamp = view.findViewById(R.id.txt_timestamp);
        web_body = view.findViewById(R.id.web_text);
        web_body.setFocusable(false);
        img_article = view.findViewById(R.id.list_article_thumbimage);
        font_dec = view.findViewById(R.id.font_dec);
        font_inc = view.findViewById(R.id.font_inc);
        scroll = view.findViewById(R.id.scroll);
        scroll.setVisibility(View.INVISIBLE);
        progressBar = view.findViewById(R.id.progress);
        embeddedList = view.findViewById(R.id.embedded_list);
        zoomButtonLayout = view.findViewById(R.id.zoom_button_layout);
        zoomButtonLayout.setVisibility(View.VISIBLE);
        rvRecomendations = view.findViewById(R.id.recomendations);
        txt_published = view.findViewById(R.id.end_line);

        //RelatedStories
        recyclerRelatedStory = view.findViewById(R.id.rv_related_stories);
        recyclerRelatedGallary = view.findViewById(R.id.rv_related_gallaries);
        recyclerRelatedVideos = view.findViewById(R.id.rv_related_videos);

        headerRlStory = view.findViewById(R.id.header_related_stories);
        headerRlVideos = view.findViewById(R.id.header_related_videos);
        headerRlPhotos = view.findViewById(R.id.header_related_gallaries);

        mTaboolaWidget = view.findViewById(R.id.taboola_widget);
        // The listener returns true for every item click and ignores resize reports.
        mTaboolaWidget.setTaboolaEventListener(new TaboolaEventListener() {
            @Override
            public boolean taboolaViewItemClickHandler(String url, boolean isOrganic) {
                return true;
            }

            @Override
            public void taboolaViewResizeHandler(TaboolaWidget taboolaWidget, int height) {

            }
        });

        // Arguments must come from newInstance; getArguments returns null when none were set, and
        // the reads below would then fail.
        Bundle bundle = getArguments();
        articles = bundle.getStringArrayList("articles");
        currentPos = bundle.getInt("currentPos");
        screen = bundle.getString("screen");
        subScreen = bundle.getString("subScreen");
        template = bundle.getString("template");

        // Each button logs an analytics event first, then asks setFontSize for one step; a false
        // result means the bound was hit, and only a toast is shown.
        font_inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String event = (String) getContext().getResources().getText(R.string.font_increase);
                String category = (String) getContext().getResources().getText(R.string.story_detail);
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(event, category);
                boolean result = setFontSize(1);
                if (result == false)
                    Toast.makeText(getContext(), "Reached maximum size", Toast.LENGTH_SHORT).show();
            }
        });

        font_dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String event = (String) getContext().getResources().getText(R.string.font_decrease);
                String category = (String) getContext().getResources().getText(R.string.story_detail);
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(event, category);
                boolean result = setFontSize(-1);
                if (result == false)
                    Toast.makeText(getContext(), "Reached minimum size", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        if (isFragmentVisible && articleDetail != null) {
            setData(articleDetail);
            String couchtext = (String) context.getResources().getText(R.string.couch_text_story);
            SharedPreferences prefs = context.getSharedPreferences("itPref", Context.MODE_PRIVATE);
            // The hint shows while the "itPref" flag is true, defaulting to true when absent;
            // tapping it runs the same path as the download menu item.
            if (prefs.getBoolean(Utils.COCUHMARK_STORY_VISIBILITY, true))
                Utils.showCouchMark(context, couchtext, Utils.COCUHMARK_STORY_VISIBILITY, new Utils.CouchMarkCallback() {
                    @Override
                    public void onclick() {
                        onOptionsItemSelected(actionDownload);
                    }
                });

            // A null or empty template, or the offline template, gets neither the ad nor the
            // recommendations.
            if (!TextUtils.isEmpty(template) && !template.equals("syory_offline")) {
                requestTaboolaAds(articleDetail, currentPos);
                DFPConstant dfpConstant = new DFPConstant();
                dfpConstant.initAdBig(getActivity(), dfpBottom, "/0000000/AD_UNIT_PLACEHOLDER");
            }
        }
    }

    @Override
    public void onArticleDetailSuccess(IEntityArticleDetail articleDetails) {
        this.articleDetail = articleDetails;
        DBController.getInstance().cacheStory(articleDetails);
        if (isFragmentVisible) {
            setData(articleDetail);
            String couchtext = (String) context.getResources().getText(R.string.couch_text_story);
            SharedPreferences prefs = context.getSharedPreferences("itPref", Context.MODE_PRIVATE);
            if (prefs.getBoolean(Utils.COCUHMARK_STORY_VISIBILITY, true))
                Utils.showCouchMark(context, couchtext, Utils.COCUHMARK_STORY_VISIBILITY, new Utils.CouchMarkCallback() {
                    @Override
                    public void onclick() {
                        onOptionsItemSelected(actionDownload);
                    }
                });


            if (!TextUtils.isEmpty(template) && !template.equals("syory_offline")) {
                requestTaboolaAds(articleDetail, currentPos);
                DFPConstant dfpConstant = new DFPConstant();
                dfpConstant.initAdBig(getActivity(), dfpBottom, "/0000000/AD_UNIT_PLACEHOLDER");
            }
        }
    }

    @Override
    public void onArticleDetailError(ErrorCodes errorCodes, String msg) {

    }

    /**
     * Renders one detail into the views: it marks the story read, builds the credit line, loads
     * the hero image, wraps the body HTML in a page that links a style sheet, fills the embedded
     * video list and related sections, and finally reports a screen view.
     */
    private void setData(IEntityArticleDetail detail) {
        // Read state is keyed by Utils.getContentId of the trimmed story id; only the first visit
        // adds it to the read list and tells the host activity.
        if (!DBController.getInstance().isRade(Utils.getContentId(detail.getStoryid().trim()))) {
            DBController.getInstance().addToReadlist(Utils.getContentId(detail.getStoryid().trim()));
            AbstDetailActivity activity = (AbstDetailActivity) getActivity();
            activity.setIsRade(true);
        }

        String storyHtml = detail.getBody();
        txt_header.setText(detail.getHeadline());
        // Joins credit, city and date with " | ", skipping empty parts: credit "A", city "B", date
        // "C" give "A | B | C", while an empty credit with city "B" and date "C" gives "B | C".
        // Trimming before each check stops a blank credit from producing a leading separator.
        String timeStamp = "";
        timeStamp += detail.getCredit();
        if (!TextUtils.isEmpty(detail.getCity())) {
            timeStamp = timeStamp.trim();
            if (!TextUtils.isEmpty(timeStamp))
                timeStamp += " | " + detail.getCity();
            else
                timeStamp += detail.getCity();
        }
        if (!TextUtils.isEmpty(detail.getDate())) {
            timeStamp = timeStamp.trim();
            if (!TextUtils.isEmpty(timeStamp))
                timeStamp += " | " + detail.getDate();
            else
                timeStamp += detail.getDate();
        }
        txt_timestamp.setText(timeStamp);
        txt_published.setText("This story was published on " + detail.getDate());

        // Glide loads the high-resolution image into the header image, scaled with fitCenter.
        Glide.with(getContext()).load(detail.getBodyimages().getHighres()).fitCenter().into(img_article);

        StringBuilder sb = new StringBuilder();
        // The link points at a style.css file in the app's external files directory by absolute
        // path; the inline rule sets line spacing for the body.
        File outFile = new File(getActivity().getExternalFilesDir(null), "style.css");
        sb.append("<HTML><HEAD><LINK href=\"" + outFile + "\" "
                + "type=\"text/css\" rel=\"stylesheet\"/><style>body{line-height:1.5}</style></HEAD><body>");
        // For saved stories every width and height attribute holding a quoted number is rewritten
        // to "0", so width="640" becomes width="0".
        if (screen.contains("saved stories")) {
            storyHtml = storyHtml.replaceAll("width=(\"[0-9]*\")", "width=\"0\"");
            storyHtml = storyHtml.replaceAll("height=(\"[0-9]*\")", "height=\"0\"");
        }
        // Custom block tags become blockquote, sources starting with // gain an https: prefix, and
        // newlines are removed before the body is inserted.
        storyHtml = storyHtml.replaceAll("<block ", "<blockquote ");
        storyHtml = storyHtml.replaceAll("</block>", "</blockquote>").
                replaceAll(" src=\"//", " src=\"https://").replace("\n", "");
        sb.append(storyHtml);
        sb.append("</body></HTML>");
        setWebview(web_body, sb.toString());
        // The embedded list shows only when the first video entry has a non-empty part; that entry
        // is cast to VideopartsMp4, so any other entry type there fails with ClassCastException.
        if (detail.getVideoEmbed() != null && detail.getVideoEmbed().size() > 0
                && detail.getVideoEmbed().get(0) != null
                && !TextUtils.isEmpty(((VideopartsMp4) detail.getVideoEmbed().get(0)).getPart())) {
            embeddedList.setVisibility(View.VISIBLE);
            settingEmbeddedListAdapter();
        }

        // Each related section shows only when its list is non-empty and its first item has a
        // title, and the result is kept in a flag for exitFullScreen; the three sections differ
        // only in source list and the type string given to RelatedStoryAdapter.
        List<IRelatedItem> relatedStories = detail.getRelatedStories();
        isRelatedStory = relatedStories != null && relatedStories.size() > 0
                && !TextUtils.isEmpty(relatedStories.get(0).getTitle());
        if (isRelatedStory) {
            headerRlStory.setVisibility(View.VISIBLE);
            recyclerRelatedStory.setVisibility(View.VISIBLE);

            RelatedStoryAdapter adapter = new RelatedStoryAdapter(getContext(), relatedStories, "story");
            recyclerRelatedStory.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerRelatedStory.setAdapter(adapter);
        }

        List<IRelatedItem> relatedPhotos = detail.getRelatedPhotos();
        isRelatedPhotos = relatedPhotos != null && relatedPhotos.size() > 0
                && !TextUtils.isEmpty(relatedPhotos.get(0).getTitle());
        if (isRelatedPhotos) {
            headerRlPhotos.setVisibility(View.VISIBLE);
            recyclerRelatedGallary.setVisibility(View.VISIBLE);

            RelatedStoryAdapter adapter = new RelatedStoryAdapter(getContext(), relatedPhotos, "photo");
            recyclerRelatedGallary.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerRelatedGallary.setAdapter(adapter);
        }

        List<IRelatedItem> relatedVideos = detail.getRelatedVideos();
        isRelatedVideos = relatedVideos != null && relatedVideos.size() > 0
                && !TextUtils.isEmpty(relatedVideos.get(0).getTitle());
        if (isRelatedVideos) {
            headerRlVideos.setVisibility(View.VISIBLE);
            recyclerRelatedVideos.setVisibility(View.VISIBLE);

            RelatedStoryAdapter adapter = new RelatedStoryAdapter(getContext(), relatedVideos, "video");
            recyclerRelatedVideos.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerRelatedVideos.setAdapter(adapter);
        }


        // The analytics screen name combines screen, sub screen, headline and the list entry with
        // ".xml" removed.
        String gaString = Utils.getGaString(screen, subScreen, detail.getHeadline(), articles.get(currentPos).replace(".xml", ""));
        RalnedexGoogleAnalyticTracker.getInstance().trackScreen(gaString);
    }

    /**
     * Installs link handling and a progress listener, applies settings, and loads the HTML as
     * UTF-8 text/html with a null base URL.
     */
    private void setWebview(WebView webview, String htmalText) {

        // Link taps leave the page: the target comes from the hit test of the element last touched
        // rather than the url argument, opens through an ACTION_VIEW intent, and returning true
        // stops the WebView from navigating. A failure, such as no activity able to handle the
        // intent, is printed and swallowed.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    WebView.HitTestResult result = view.getHitTestResult();
                    String data = result.getExtra();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                    getContext().startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        webview.getSettings().setSupportMultipleWindows(true);                         // Allowing multiple windows of the Webview.
        webview.setTag(0);
        WebChromeClient webChrome = new WebChromeClient() {             // Settings the Web chrome client for the wevView.


            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                WebView.HitTestResult result = view.getHitTestResult();
                String data = result.getExtra();
                Context context = view.getContext();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                context.startActivity(browserIntent);

                return false;

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    scroll.setVisibility(View.VISIBLE);

                    //checking and adding the article to the read list
                    if (!DBController.getInstance().isRade(Utils.getContentId(articleDetail.getStoryid().trim()))) {
                        DBController.getInstance().addToReadlist(Utils.getContentId(articleDetail.getStoryid().trim()));
                        AbstDetailActivity activity = (AbstDetailActivity) getActivity();
                        activity.setIsRade(true);

                    }
                }
            }
        };
        webview.setWebChromeClient(webChrome);

        // JavaScript and DOM storage are enabled for scripts embedded in the body, while scripts
        // may not open windows on their own.
        WebSettings settings = webview.getSettings();
        settings.setLoadsImagesAutomatically(true);

        settings.setJavaScriptEnabled(true);                        // Enabling Javascriptfor the webView

        settings.setJavaScriptCanOpenWindowsAutomatically(false);   // Not allowing javascript to open windows automatically.
        settings.setSupportMultipleWindows(false);                  // Multiple windows are off for this application.
        webview.setHorizontalScrollBarEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        webview.loadDataWithBaseURL(null, htmalText, "text/html", "UTF-8", null);
        settings.setDatabaseEnabled(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        actionDownload = menu.findItem(R.id.action_download);
        if (isFavorite())
            menu.findItem(R.id.action_favourite).setIcon(R.drawable.added_to_fav);
        else
            menu.findItem(R.id.action_favourite).setIcon(R.drawable.add_to_fav);

        if (isSavedOffline())
            menu.findItem(R.id.action_download).setIcon(R.drawable.downloaded);
        else
            menu.findItem(R.id.action_download).setIcon(R.drawable.download);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String event = "";

        switch (item.getItemId()) {
            case R.id.action_download:
                if (articleDetail != null) {
                    actionDownload(item);
                    event = (String) getResources().getText(R.string.saved_stories);
                }
                break;
            case R.id.action_favourite:
                if (articleDetail != null) {
                    // addToFavorite toggles the stored state and returns true when it added; the
                    // host gets false after adding and true after removing, and the icon is
                    // switched to match.
                    if (addToFavorite()) {
                        AbstDetailActivity activity = (AbstDetailActivity) getActivity();

                        activity.setFavouritised(id, false);
                        item.setIcon(R.drawable.added_to_fav);
                        event = (String) getResources().getText(R.string.favorites_saved);
                        Toast.makeText(getContext(), "Added to favourites successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        AbstDetailActivity activity = (AbstDetailActivity) getActivity();
                        activity.setFavouritised(id, true);
                        item.setIcon(R.drawable.add_to_fav);
                        event = (String) getResources().getText(R.string.favorites_unsaved);
                        Toast.makeText(getContext(), "Removed from favourites successfully", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.action_whatsapp:
                if (articleDetail != null) {
                    Utils.ShareViaWhatsApp(getActivity(), articleDetail.getWeburl(), articleDetail.getHeadline());
                }
                break;
            case R.id.action_share:
                if (articleDetail != null) {
                    Intent intent = new Intent(getContext(), ShareDialogActivity.class);
                    intent.putExtra("message", articleDetail.getHeadline());
                    intent.putExtra("url", articleDetail.getWeburl());
                    getContext().startActivity(intent);
                    event = (String) getResources().getText(R.string.share_clicked);
                }
                break;
            // Comments are keyed by the raw story id, not the list entry.
            case R.id.action_comment:
                if (articleDetail != null) {
                    Intent commentsIntent = new Intent(getContext(), CommentsActivity.class);
                    commentsIntent.putExtra("contentType", "story");
                    commentsIntent.putExtra("Heading", articleDetail.getHeadline());
                    commentsIntent.putExtra("Details", "story");
                    commentsIntent.putExtra("contentId", articleDetail.getStoryid());

                    startActivity(commentsIntent);
                    event = (String) getResources().getText(R.string.comment);
                }
        }
        String catagory = (String) getResources().getText(R.string.app_header_detail);
        RalnedexGoogleAnalyticTracker.getInstance().trackEvent(event, catagory);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saving asks for confirmation first unless the "dialogVisibility" flag in "Offline Store" was
     * turned off, and an already saved story is left untouched either way. On OK the story is
     * saved and the icon switched; the checkbox stores false when checked and true when cleared,
     * and commit writes synchronously, so the next tap sees the change.
     */
    private void actionDownload(final MenuItem item) {
        final SharedPreferences prefs = getContext().getSharedPreferences("Offline Store", Context.MODE_PRIVATE);
        boolean isVisible = prefs.getBoolean("dialogVisibility", true);
        if (isVisible && !isSavedOffline()) {
            SaveOfflineDialogue dialogFragment = SaveOfflineDialogue.newInstance();
            dialogFragment.setCallback(new SaveOfflineDialogueCallback() {
                @Override
                public void onokay() {
                    addToDownloads();
                    item.setIcon(R.drawable.downloaded);
                }

                @Override
                public void onCheck(boolean ischecked) {
                    if (ischecked) {
                        prefs.edit().putBoolean("dialogVisibility", false).commit();
                    } else {
                        prefs.edit().putBoolean("dialogVisibility", true).commit();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            dialogFragment.show(getActivity().getSupportFragmentManager(), "");
        } else if (!isSavedOffline()) {
            addToDownloads();
            item.setIcon(R.drawable.downloaded);
        }
    }

    @Override
    public boolean isFavorite() {
        if (id == null) {
            id = articles.get(currentPos);
            id = id.replaceAll("[^\\d.]", "");
            id = id.replace(".", "");
        }
        return DBController.getInstance().ifStoryExist(id.trim());
    }

    @Override
    public boolean isSavedOffline() {
        return OfflineDBController.getInstance().ifStoryExist(Utils.getContentId(articles.get(currentPos)));
    }

    @Override
    public boolean addToFavorite() {
        boolean isAdded;
        FavoriteEntity favoriteEntity = new FavoriteEntity(articleDetail.getHeadline(), articles.get(currentPos), articleDetail.getBodyimages().getHighres(), Integer.parseInt(articleDetail.getStoryid().trim()));
        if (!isFavorite()) {
            DBController.getInstance().insertStory(favoriteEntity);
            isAdded = true;
        } else {
            DBController.getInstance().deleteStory(articleDetail.getStoryid());
            isAdded = false;
        }
        return isAdded;
    }

    @Override
    public void addToDownloads() {
        articleDetail.setStoryUrl(articles.get(currentPos));
        boolean isInserted = OfflineDBController.getInstance().insertStory(articleDetail);
        if (isInserted) {
            AbstDetailActivity activity = (AbstDetailActivity) getActivity();
            activity.setDownload(true);

            Toast.makeText(getContext(), "Story saved successfully", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        try {
            articleDetail = null;
            articles = null;
            web_body.destroy();
            web_body = null;
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    public boolean setFontSize(int increase) {
        boolean result = true;
        if (fontsize >= 1 && increase == -1 || fontsize <= 7 && increase == 1) {
            if (web_body != null) {
                fontsize += 2 * increase;
                int currentSize = web_body.getSettings().getTextZoom();
                web_body.getSettings().setTextZoom(currentSize + increase * 30);
            }
            if (txt_header != null) {
                headerFontSize += 3 * 2 * increase;
                txt_header.setTextSize(headerFontSize);
            }
            if (txt_timestamp != null) {
                timeFontSize += 3 * increase;
                txt_timestamp.setTextSize(timeFontSize);
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Fills the list from the stored detail's video entries and routes its full-screen requests to
     * enterFullScreen and exitFullScreen.
     */
    private void settingEmbeddedListAdapter() {
        embeddedList.addItems(articleDetail.getVideoEmbed());
        embeddedList.setGofullscreenCallback(new EmbeddedList.gofullscreenCallback() {
            @Override
            public void enterFullscreenView() {
                enterFullScreen();
            }

            @Override
            public void exitFullscreenView() {
                exitFullScreen();

            }
        });
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Clears only the flag; orientation and hidden views are left as they are.
     */
    public void setJWplayerPortait() {
        isFullScreen = false;
    }

    @Override
    public void onPause() {
        if (embeddedList != null)
            embeddedList.onDestroy();
        try {
            if (scroll != null) {
                scroll.post(new Runnable() {
                    public void run() {
                        scroll.scrollTo(0, 0);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        if (embeddedList != null)
            embeddedList.onDestroy();
        super.onDetach();
    }

    /**
     * Saves scroll offsets, hides every section but the embedded video list, and locks the
     * activity to landscape.
     */
    public void enterFullScreen() {
        isFullScreen = true;
        X = scroll.getScrollX();
        Y = scroll.getScrollY();
        txt_header.setVisibility(View.GONE);
        txt_timestamp.setVisibility(View.GONE);
        txt_published.setVisibility(View.GONE);
        web_body.setVisibility(View.GONE);
        zoomButtonLayout.setVisibility(View.GONE);
        img_article.setVisibility(View.GONE);
        headerRlStory.setVisibility(View.GONE);
        headerRlVideos.setVisibility(View.GONE);
        headerRlPhotos.setVisibility(View.GONE);
        embeddedList.setVisibility(View.VISIBLE);
        dfpBottom.setVisibility(View.GONE);
        rvRecomendations.setVisibility(View.GONE);
        recyclerRelatedStory.setVisibility(View.GONE);
        recyclerRelatedGallary.setVisibility(View.GONE);
        recyclerRelatedVideos.setVisibility(View.GONE);
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Undoes enterFullScreen: restores the fixed sections, re-shows related sections only if
     * setData found them, locks portrait, and posts a scroll back to the saved offsets, so it runs
     * after the queued visibility changes.
     */
    public void exitFullScreen() {
        isFullScreen = false;
        txt_header.setVisibility(View.VISIBLE);
        txt_timestamp.setVisibility(View.VISIBLE);
        txt_published.setVisibility(View.VISIBLE);
        web_body.setVisibility(View.VISIBLE);
        zoomButtonLayout.setVisibility(View.VISIBLE);
        img_article.setVisibility(View.VISIBLE);
        embeddedList.setVisibility(View.VISIBLE);
        dfpBottom.setVisibility(View.VISIBLE);
        rvRecomendations.setVisibility(View.VISIBLE);

        if (isRelatedStory) {
            recyclerRelatedStory.setVisibility(View.VISIBLE);
            headerRlStory.setVisibility(View.VISIBLE);
        }

        if (isRelatedPhotos) {
            recyclerRelatedGallary.setVisibility(View.VISIBLE);
            headerRlPhotos.setVisibility(View.VISIBLE);
        }

        if (isRelatedVideos) {
            recyclerRelatedVideos.setVisibility(View.VISIBLE);
            headerRlVideos.setVisibility(View.VISIBLE);
        }
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            if (scroll != null) {
                scroll.post(new Runnable() {
                    public void run() {
                        scroll.scrollTo(X, Y);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards back presses to the embedded list's exitFull.
     */
    public void onBackPressed() {
        embeddedList.exitFull();
    }

    // Configures the Taboola widget and fetches its content
    void requestTaboolaAds(IEntityArticleDetail detail, int pos) {
        // Nothing happens without a detail. The map is filled on every call, then the widget is
        // reset and configured from it; the three flags are stored as "true" and "false" strings
        // and read back with Boolean.parseBoolean, giving scrolling off, auto-resize on and item
        // clicks on.
        if (detail != null) {
            mWidgetProperties.put("publisher", "taboola-publisher-placeholder");
            mWidgetProperties.put("mode", "thumbnails-a");
            mWidgetProperties.put("placement", "Below Article Thumbnails Android");

            mWidgetProperties.put("page_type", "article");
            mWidgetProperties.put("target_type", "text");
            mWidgetProperties.put("url", "http://drarotor.intoday.in/");

            mWidgetProperties.put("referrer", detail.getWeburl());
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

            String isScrollEnabled = mWidgetProperties.get("scroll_enabled");
            boolean scrollEnabled = Boolean.parseBoolean(isScrollEnabled);
            mTaboolaWidget.setScrollEnabled(scrollEnabled);

            String isAutoResizeHeightEnabled = mWidgetProperties.get("auto_resize_height");
            boolean autoResizeHeightEnabled = Boolean.parseBoolean(isAutoResizeHeightEnabled);
            mTaboolaWidget.setAutoResizeHeight(autoResizeHeightEnabled);

            String isItemClickEnabled = mWidgetProperties.get("item_click_enabled");
            boolean itemClickEnabled = Boolean.parseBoolean(isItemClickEnabled);
            mTaboolaWidget.setItemClickEnabled(itemClickEnabled);

            // Set page/click context
            HashMap<String, String> clickContext = new HashMap<>();
            // The click context pairs the page URL with the article's web URL as referrer.
            clickContext.put("url", mWidgetProperties.get("url"));
            clickContext.put("referrer", mWidgetProperties.get("referrer"));

            mTaboolaWidget.pushCommands(clickContext);
            mTaboolaWidget.setLogLevel(Log.DEBUG);
            // fetchContent runs last, after the reset, the settings and the pushed commands.
            mTaboolaWidget.fetchContent();
        }
    }
}
