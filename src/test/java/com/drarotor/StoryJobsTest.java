package com.drarotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailActivity;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.home.CommentsFragment;
import com.drarotor.ui.photolist.PhotoListFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.splash.SplashActivity;
import com.drarotor.ui.topnews.ExternalStoryDetailFragment;
import com.drarotor.ui.topnews.ExternalStoryDetailLiteFragment;
import com.drarotor.ui.video.VideoListFragment;
import com.drarotor.ui.widget.draggableview.DraggablePanel;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.CommonUtils;
import com.drarotor.vo.article.newsarticle.MovieRating;
import com.drarotor.vo.article.newsarticle.Rating;
import com.drarotor.vo.article.photoarticle.PhotoArticleData;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.videolist.Video;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The story screens (jobs 18-25), each reached from the launcher through the home as a user does. */
@RunWith(RobolectricTestRunner.class)
public class StoryJobsTest extends AppTestBase {

  private final Context context = RuntimeEnvironment.getApplication();
  private final AppPreferences prefs = AppPreferences.getInstance(context);

  /** Each test is a fresh install (AppStart.freshApp). */
  /**
   * Job 18 (and the host issue's "a story opens from the feed"): a feed card opens the story pager
   * on that story, as storydetailv2 serves it; swiping shows the next story of the section. Home's
   * toolbar carries the story's menu: bookmark, share, and listen from its overflow. The story's header
   * image, touched, opens its photo gallery.
   */
  @Test
  public void feedCardOpensTheStoryPagerWithTheServedStory() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    tapCard(home, "River ferry service returns after repairs", R.id.cl_home_right_image);
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ArticlePagerFragment") != null, 5000);
    Fragment pager = home.getSupportFragmentManager().findFragmentByTag("ArticlePagerFragment");
    assertTrue(pager instanceof ArticleDetailHostFragment);
    View screen = pager.requireView();
    AppStart.waitFor(() -> AppStart.find(screen, "Reporters from the World desk.*") != null, 10000);
    List<String> texts = AppStart.texts(screen, new ArrayList<>());
    assertTrue(texts.toString(), texts.contains("River ferry service returns after repairs"));
    assertTrue(texts.toString(), texts.contains("Stand-in Desk"));
    assertTitleAboveSummary(screen, "River ferry service returns after repairs");
    FeedJobsTest.touch(((View) AppStart.find(screen, "River ferry service returns after repairs").getParent()).findViewById(R.id.title_image));
    AppStart.waitFor(() -> pager.getChildFragmentManager().findFragmentByTag("photo_view_fragment") != null, 5000);
    assertEquals("https://media.example/img/10102_l.png",
        pager.getChildFragmentManager().findFragmentByTag("photo_view_fragment").requireArguments().getString("selected_image_url"));
    home.onBackPressed();
    assertNull(pager.getChildFragmentManager().findFragmentByTag("photo_view_fragment"));

    ((ViewPager) screen.findViewById(R.id.article_detail_pager)).setCurrentItem(2);
    AppStart.waitFor(() -> AppStart.find(screen, "Mountain village builds a new stone bridge\\. A short.*") != null, 10000);
    assertNotNull(AppStart.find(screen, "Mountain village builds a new stone bridge\\. A short.*"));
    View toolbar = home.findViewById(R.id.toolbar);
    tapMenu(toolbar, context.getString(R.string.bookmark_content));
    assertTrue(Bookmark.isBookmarked(home, "10103"));
    tapMenu(toolbar, context.getString(R.string.share));
    assertShared(home, "https://www.news.example/world/story/mountain-village-builds-a-new-stone-bridge-10103");

    tapMenu(toolbar, "More options");
    AppStart.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000);
    View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    View listen = row(AppStart.find(menu, context.getString(R.string.listen)));
    ListView items = (ListView) listen.getParent();
    items.performItemClick(listen, items.getPositionForView(listen), 0);
    // The speech engine reports ready, as a device's does: the story is read to its end, and the menu's
    // speaker follows it.
    TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
    shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    assertTrue(shadowOf(speech).getLastSpokenText().startsWith("Mountain village builds a new stone bridge."));
    AppStart.waitFor(() -> !ArticleDetailHostFragment.isSpeakerActive, 5000);
    assertFalse(ArticleDetailHostFragment.isSpeakerActive);
  }

  /**
   * Job 18: a story whose page another screen replaced (Settings, from the drawer's entry) shows its story
   * again when back returns to it.
   */
  @Test
  public void storyShowsAgainAfterBackFromAScreenThatReplacedIt() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    openStory(home);
    ContentJobsTest.tapDrawerEntry(home, "Settings");
    waitForFragment(home, "activity_fragment_settings");
    home.onBackPressed();
    View screen = waitForFragment(home, "ArticlePagerFragment").requireView();
    AppStart.waitFor(() -> AppStart.find(screen, "Reporters from the World desk.*") != null, 10000);
    assertNotNull(AppStart.texts(screen, new ArrayList<>()).toString(), AppStart.find(screen, "Reporters from the World desk.*"));
  }

  /**
   * Job 18, text size, by touch on the article screen's toolbar: a size picked in the sheet (every row
   * labelled) and confirmed with Done stays, and the story's body shows it; a size picked then
   * cancelled gives back the opening size.
   */
  @Test
  public void textSizePickedAndDoneResizesTheStoryBodyAndCancelRestoresIt() throws Exception {
    Activity article = openLink("https://www.site.example/story/harbour-town-opens-a-floating-market-10101-2024-05-03");
    View screen = article.getWindow().getDecorView();
    String body = "Reporters from the World desk.*";
    AppStart.waitFor(() -> AppStart.find(screen, body) != null, 10000);
    tapMenu(article.findViewById(R.id.toolbar), "Text size");
    View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    assertNotNull(AppStart.find(sheet, "Medium"));
    assertNotNull(AppStart.find(sheet, "Small"));
    FeedJobsTest.touch(AppStart.find(sheet, "Large"));
    FeedJobsTest.touch(AppStart.find(sheet, "Done"));
    float large = context.getResources().getDimension(R.dimen.article_detail_fact_text_size_5);
    AppStart.waitFor(() -> ((TextView) AppStart.find(screen, body)).getTextSize() == large, 5000);
    assertEquals(large, ((TextView) AppStart.find(screen, body)).getTextSize(), 0.01);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());

    tapMenu(article.findViewById(R.id.toolbar), "Text size");
    View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    FeedJobsTest.touch(AppStart.find(again, "Small"));
    float small = context.getResources().getDimension(R.dimen.article_detail_fact_text_size_1);
    AppStart.waitFor(() -> ((TextView) AppStart.find(screen, body)).getTextSize() == small, 5000);
    FeedJobsTest.touch(AppStart.find(again, "Cancel"));
    AppStart.waitFor(() -> ((TextView) AppStart.find(screen, body)).getTextSize() == large, 5000);
    assertEquals(large, ((TextView) AppStart.find(screen, body)).getTextSize(), 0.01);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  /** Job 18: a story with two authors shows a row for each, its editor and its date. */
  @Test
  public void storyWithTwoAuthorsShowsEachAuthorAndTheEditor() throws Exception {
    Activity article = openLink("https://www.site.example/story/harbour-town-plans-a-second-market-10401-2024-05-03");
    View screen = article.getWindow().getDecorView();
    AppStart.waitFor(() -> AppStart.find(screen, "Harbour Correspondent") != null, 10000);
    List<String> texts = AppStart.texts(screen, new ArrayList<>());
    assertTrue(texts.toString(), texts.containsAll(List.of("Stand-in Desk", "Harbour Correspondent", "Stand-in Editor")));
    assertNotNull(texts.toString(), AppStart.find(screen, context.getString(R.string.last_updated) + " .*"));
  }

  /** Job 24, no network: the code checks the connection before opening a live blog, says so and opens nothing. */
  @Test
  public void liveBlogCardOfflineSaysSoAndOpensNothing() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    tapCard(home, "Harbour festival: live updates from the quay", R.id.cl_live_blog);
    AppStart.waitFor(() -> false, 500);
    assertNull(home.getSupportFragmentManager().findFragmentByTag("ArticlePagerFragment"));
    assertEquals(context.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
  }

  /**
   * Job 18, links: a story link leads through home to the article screen, which shows the served story
   * under its toolbar at the top: the title heads the page, above the summary, and no empty player
   * fills the page below it, and the pages reach the window's foot (no podcast controls stand below them
   * while no podcast plays); the author line, touched, opens the author's stories; the header image and
   * the in-article image, touched, open the story's photo gallery, whose X, the back key and the toolbar's
   * arrow each close only the gallery, and the story's comment icon its comments. Comments, from the
   * toolbar's overflow, cover the story; back closes them, and a further back the story.
   */
  @Test
  public void storyLinkOpensTheArticleScreenWithTheServedStory() throws Exception {
    Activity article = openLink("https://www.site.example/story/harbour-town-opens-a-floating-market-10101-2024-05-03");
    View screen = article.getWindow().getDecorView();
    AppStart.waitFor(() -> AppStart.find(screen, "Reporters from the World desk.*") != null, 10000);
    View toolbar = article.findViewById(R.id.toolbar);
    int[] at = new int[2];
    toolbar.getLocationInWindow(at);
    assertEquals(0, at[1]);
    assertTrue(toolbar.getHeight() > 0);
    assertTitleAboveSummary(screen, "Harbour town opens a floating market");
    assertNotEquals(View.VISIBLE, screen.findViewById(R.id.article_player_view).getVisibility());
    View pages = screen.findViewById(R.id.article_detail_pager);
    pages.getLocationInWindow(at);
    assertEquals("the pages stop short of the window's foot", screen.getHeight(), at[1] + pages.getHeight());
    FeedJobsTest.touch(AppStart.find(screen, "Stand-in Desk"));
    AppStart.waitFor(() -> shadowOf(article).peekNextStartedActivity() != null, 5000);
    assertEquals("1", shadowOf(article).getNextStartedActivity().getStringExtra("authorId"));
    View head = (View) AppStart.find(screen, "Harbour town opens a floating market").getParent();
    FeedJobsTest.touch(head.findViewById(R.id.title_image));
    assertEquals("https://media.example/img/10101_l.png", shownAs(article, "photo_view_fragment").requireArguments().getString("selected_image_url"));
    View gallery = shownAs(article, "photo_view_fragment").requireView();
    FeedJobsTest.touch(gallery.findViewById(R.id.coach_mark));
    closeGallery(article, gallery.findViewById(R.id.ivClose));
    RecyclerView body = ((View) head.getParent()).findViewById(R.id.article_detail_container);
    FeedJobsTest.touch(dragTo(screen, body, R.id.imgView));
    assertEquals("https://media.example/img/10101_l.png", shownAs(article, "photo_view_fragment").requireArguments().getString("selected_image_url"));
    closeGallery(article, null);
    FeedJobsTest.touch(dragTo(screen, body, R.id.imgView));
    ArrayList<View> arrow = new ArrayList<>();
    toolbar.findViewsWithText(arrow, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    closeGallery(article, arrow.get(0));
    FeedJobsTest.touch(dragTo(screen, body, R.id.ic_comment));
    String url = shadowOf((WebView) shownAs(article, "fragment_vuukle_text_dialog").requireView().findViewById(R.id.activity_main_webview_comments)).getLastLoadedUrl();
    assertTrue(url, url.contains("postId=10101&"));
    close(article, "fragment_vuukle_text_dialog");

    tapMenu(toolbar, "More options");
    AppStart.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000);
    View comments = row(AppStart.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Comments"));
    ((ListView) comments.getParent()).performItemClick(comments, ((ListView) comments.getParent()).getPositionForView(comments), 0);
    AppStart.waitFor(() -> article.findViewById(R.id.activity_main_webview_comments) != null, 5000);
    View shown = (View) article.findViewById(R.id.activity_main_webview_comments).getParent();
    FeedJobsTest.assertCovers(shown);
    Rect over = new Rect(), story = new Rect();
    assertTrue(shown.getGlobalVisibleRect(over) && pages.getGlobalVisibleRect(story));
    assertTrue("the comments cover " + over + " of the story's " + story, over.contains(story));
    article.onBackPressed();
    assertFalse("closing the comments closed the story", article.isFinishing());
    article.onBackPressed();
    assertTrue("back left the story open", article.isFinishing());
  }

  /** Closes the article screen's gallery by a touch on this control (null: the back key); the story stays on screen. */
  private static void closeGallery(Activity article, View control) throws InterruptedException {
    Fragment gallery = shownAs(article, "photo_view_fragment");
    FeedJobsTest.drawFrames(article.getWindow().getDecorView(), 300);
    if (control == null) {
      article.onBackPressed();
    } else {
      FeedJobsTest.touch(control);
    }
    assertFalse("closing the gallery closed the story", article.isFinishing());
    AppStart.waitFor(() -> !gallery.isAdded(), 3000);
    assertFalse("the gallery stays open", gallery.isAdded());
  }

  /** The fragment the article screen shows under this tag, once it shows. */
  private static Fragment shownAs(Activity article, String tag) throws InterruptedException {
    FragmentManager fragments = ((FragmentActivity) article).getSupportFragmentManager();
    AppStart.waitFor(() -> fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).getView() != null, 5000);
    assertNotNull("nothing shown as " + tag, fragments.findFragmentByTag(tag));
    return fragments.findFragmentByTag(tag);
  }

  /** Takes what the article screen shows under this tag off it again. */
  private static void close(Activity article, String tag) {
    FragmentManager fragments = ((FragmentActivity) article).getSupportFragmentManager();
    fragments.popBackStackImmediate();
    assertNull(tag + " stays open", fragments.findFragmentByTag(tag));
  }

  /** Drags the story up, as a finger does, until a view with this id shows whole in the window; gives that view. */
  private static View dragTo(View window, RecyclerView list, int id) throws InterruptedException {
    int[] at = new int[2];
    for (int i = 0; i < 20; i++) {
      View view = list.findViewById(id);
      if (view != null) {
        view.getLocationInWindow(at);
        if (view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= window.getHeight()) {
          return view;
        }
      }
      long now = SystemClock.uptimeMillis();
      window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, window.getWidth() / 2f, window.getHeight() - 20, 0));
      window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, window.getWidth() / 2f, window.getHeight() / 2f, 0));
      window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, window.getWidth() / 2f, window.getHeight() / 2f, 0));
      FeedJobsTest.drawFrames(window, 300);
    }
    throw new AssertionError("no view " + id + " shows in the story");
  }

  /** The story page shows this title above its summary (the first paragraph, which starts with the title). */
  private static void assertTitleAboveSummary(View page, String title) {
    View shown = AppStart.find(page, title);
    View summary = AppStart.find(page, title + "\\. A short.*");
    assertNotNull("no title " + title, shown);
    assertNotNull("no summary", summary);
    int[] titleAt = new int[2];
    int[] summaryAt = new int[2];
    shown.getLocationInWindow(titleAt);
    summary.getLocationInWindow(summaryAt);
    assertTrue("title below the summary", shown.getHeight() > 0 && titleAt[1] + shown.getHeight() <= summaryAt[1]);
  }

  /** Job 19: the feed's partner (external) item shows its image across the card; its title touched opens the partner's story in the app's web view over the feed, under a toolbar row; its back arrow, touched, goes back. */
  @Test
  public void externalFeedItemOpensThePartnerStoryInTheWebView() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    View card = cardPart(home, "A week on the river boats", R.id.cl_big_image);
    assertImageAcross(card, R.id.iv_home_big_image);
    FeedJobsTest.touch(AppStart.find(card, "A week on the river boats"));
    Fragment external = waitForFragment(home, "external_story_detail_fragment");
    assertTrue(external instanceof ExternalStoryDetailFragment);
    FeedJobsTest.assertCovers(external.requireView());
    WebView page = external.requireView().findViewById(R.id.wvExternalStoryDetail);
    AppStart.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null, 5000);
    assertEquals("https://partner-site.example/stories/a-week-on-the-river-boats", shadowOf(page).getLastLoadedUrl());
    assertEquals("From our partners",
        ((TextView) external.requireView().findViewById(R.id.toolbar_title)).getText().toString());
    FeedJobsTest.touch(ContentJobsTest.toolbarRowAtTop(external.requireView()));
    AppStart.waitFor(() -> !external.isAdded(), 5000);
    assertFalse(external.isAdded());
  }

  /** Job 19, lite: the lite partner page's factory gives the lite page, which keeps links in its web view. */
  @Test
  public void liteExternalStoryFactoryGivesTheLitePage() {
    Fragment lite = ExternalStoryDetailLiteFragment.newInstance();
    assertTrue(lite.getClass().getName(), lite instanceof ExternalStoryDetailLiteFragment);
  }

  /** Job 20: the feed's full-image card's comment icon, touched, and the story's comment action open that story's comments. */
  @Test
  public void storyCommentActionOpensTheStoryComments() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    FeedJobsTest.touch(cardPart(home, "Harbour town opens a floating market", R.id.iv_comment_article));
    Fragment cardComments = waitForFragment(home, "fragment_vuukle_text_dialog");
    String cardUrl = shadowOf((WebView) cardComments.requireView().findViewById(R.id.activity_main_webview_comments)).getLastLoadedUrl();
    assertTrue(cardUrl, cardUrl.contains("postId=10101&"));
    home.onBackPressed();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("fragment_vuukle_text_dialog") == null, 5000);
    openStory(home);
    assertTrue(shadowOf(home).clickMenuItem(5));
    Fragment comments = waitForFragment(home, "fragment_vuukle_text_dialog");
    assertTrue(comments instanceof CommentsFragment);
    WebView page = comments.requireView().findViewById(R.id.activity_main_webview_comments);
    String url = shadowOf(page).getLastLoadedUrl();
    assertTrue(url, url.contains("postId=10102&"));
    assertTrue(url, url.contains("referUrl=https%3A%2F%2Fwww.news.example%2Fworld%2Fstory%2Friver-ferry-service-returns-after-repairs-10102&"));
  }

  /**
   * Job 22: the feed's photo-gallery card shows its title beside the image and its count badge; a touch on the
   * title opens the gallery photodetail serves, with each photo's caption, and its share icon, touched, opens
   * the chooser with the gallery's link.
   */
  @Test
  public void feedGalleryItemShowsThePhotosWithTheirCaptions() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    View card = cardPart(home, "The floating market in pictures", R.id.cl_home_right_image);
    TextView title = card.findViewById(R.id.tv_category_desc);
    TextView badge = card.findViewById(R.id.tv_vid_photo_info);
    assertTrue("the title is " + title.getWidth() + " wide", title.getWidth() > card.getWidth() / 2);
    assertTrue(badge.isShown());
    assertEquals("3 Photos", badge.getText().toString());
    FeedJobsTest.touch(title);
    Fragment gallery = waitForFragment(home, "activity_fragment_photo_view");
    View screen = gallery.requireView();
    AppStart.waitFor(() -> AppStart.find(screen, "Stalls open on the boats at dawn") != null, 10000);
    List<String> texts = AppStart.texts(screen, new ArrayList<>());
    assertTrue(texts.toString(), texts.contains("Stalls open on the boats at dawn"));
    assertTrue(texts.toString(), texts.contains("1/3"));
    assertGalleryShowsAndCloses(home, gallery, "Stalls open on the boats at dawn", "https://www.news.example/photo/the-floating-market-in-pictures-60001");

    // A gallery that lists no photos yet gets its card with a count of 0.
    RecyclerView feed = home.findViewById(R.id.rv_topNews);
    RecyclerView.ViewHolder row = feed.getAdapter().createViewHolder(feed, R.layout.layout_home_right_image);
    com.drarotor.ui.quanorel.api.model.News empty = new com.drarotor.ui.quanorel.api.model.News();
    empty.setNType("photogallery");
    empty.setNTitle("Lanterns at dusk");
    ((com.drarotor.ui.quanorel.adapter.viewholder.TopNewsViewHolder) row)
        .bind(new app.quanorel.state.RightImageNewsViewState(empty, "topnews", List.of(empty), false), 0);
    assertEquals("0 Photos", ((TextView) row.itemView.findViewById(R.id.tv_vid_photo_info)).getText().toString());
  }

  /** Job 22: an open gallery's photo page keeps its caption when home is rebuilt, as on a rotation. */
  @Test
  public void galleryPageKeepsItsPhotoWhenHomeIsRebuilt() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    FeedJobsTest.touch(cardPart(home, "The floating market in pictures", R.id.cl_home_right_image).findViewById(R.id.tv_category_desc));
    View opened = waitForFragment(home, "activity_fragment_photo_view").requireView();
    AppStart.waitFor(() -> AppStart.find(opened, "Stalls open on the boats at dawn") != null, 10000);
    HomeActivityRevamp rebuilt = (HomeActivityRevamp) AppStart.recreate(home);
    View screen = waitForFragment(rebuilt, "activity_fragment_photo_view").requireView();
    AppStart.waitFor(() -> AppStart.find(screen, "Stalls open on the boats at dawn") != null, 5000);
    assertNotNull("the rebuilt page lost its photo " + AppStart.texts(screen, new ArrayList<>()), AppStart.find(screen, "Stalls open on the boats at dawn"));
  }

  /**
   * The gallery covers home on an opaque ground; its walkthrough goes at a touch on Got it, and the photo with
   * this caption stands at a real size. The share icon, touched, opens the chooser with this link (if one is
   * given), and the close icon, touched, closes the gallery. All touches go through the window.
   */
  private static void assertGalleryShowsAndCloses(HomeActivityRevamp home, Fragment gallery, String caption, String link) throws InterruptedException {
    View screen = gallery.requireView();
    assertTrue("the gallery is see-through", screen.getBackground() != null && screen.getBackground().getOpacity() == PixelFormat.OPAQUE);
    View gotIt = screen.findViewById(R.id.walkthrough_btn);
    AppStart.waitFor(() -> gotIt.getHeight() > 0, 5000);
    FeedJobsTest.touch(gotIt);
    View walkthrough = screen.findViewById(R.id.walkthrough_photodetail);
    AppStart.waitFor(() -> !walkthrough.isShown(), 5000);
    assertFalse("the walkthrough stays", walkthrough.isShown());
    View page = (View) AppStart.find(screen, caption).getParent().getParent();
    assertTrue("the photo is " + page.findViewById(R.id.photo).getHeight() + " high", page.findViewById(R.id.photo).getHeight() > 0);
    if (link != null) {
      shadowOf(home).clearNextStartedActivities();
      FeedJobsTest.touch(screen.findViewById(R.id.ic_share));
      assertShared(home, link);
    }
    FeedJobsTest.touch(screen.findViewById(R.id.ic_close));
    AppStart.waitFor(() -> !gallery.isAdded(), 5000);
    assertFalse("the gallery stays open", gallery.isAdded());
  }

  /**
   * Job 23: a feed video opens the video screen (after videodetail), whose player plays the video's
   * stream and whose list below shows the related videos of its section, under "More videos from Videos"; its fullscreen button fills
   * the window with the player, and touched again gives back the maximized panel; back leaves it in the
   * corner as the mini player, and a Videos-tab tile (not the tab's first card) beside it shares
   * from its share icon and plays when tapped; the close icon over the player closes the panel.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void feedVideoOpensTheVideoScreenWithItsStreamAndRelatedVideos() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    tapCard(home, "How a floating market is built", R.id.cl_full_video);
    Fragment video = waitForFragment(home, "video_detail_fragment");
    assertPlays(video, "https://media.example/video/20101.mp4");
    View window = home.getWindow().getDecorView();
    Rect full = new Rect();
    FeedJobsTest.touch(video.requireView().findViewById(R.id.exo_fullscreen));
    FeedJobsTest.drawFrames(window, 500);
    video.requireView().findViewById(R.id.video_view).getGlobalVisibleRect(full);
    assertEquals("fullscreen does not fill the window", new Rect(0, 0, window.getWidth(), window.getHeight()), full);
    FeedJobsTest.touch(video.requireView().findViewById(R.id.exo_fullscreen));
    FeedJobsTest.drawFrames(window, 500);
    assertPlays(video, "https://media.example/video/20101.mp4");
    assertTrue("leaving fullscreen left the panel small", ((DraggablePanel) home.findViewById(R.id.draggable_panel)).isMaximized());
    RecyclerView related = home.findViewById(R.id.draggable_panel).findViewById(R.id.recycle_view);
    AppStart.waitFor(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 5, 10000);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < related.getAdapter().getItemCount(); i++) {
      related.scrollToPosition(i);
      AppStart.waitFor(() -> false, 100);
      AppStart.texts(related, texts);
    }
    assertTrue(texts.toString(), texts.contains("A day on the night train"));
    assertTrue(texts.toString(), texts.contains("Training with the rowing club"));
    assertTrue(texts.toString(), texts.contains("More videos from Videos"));

    home.onBackPressed();
    AppStart.waitFor(() -> false, 500);
    Rect mini = new Rect();
    video.requireView().getGlobalVisibleRect(mini);
    assertEquals("the mini player is not in the corner", new Rect(window.getWidth() / 2, window.getHeight() - mini.height(), window.getWidth(), window.getHeight()), mini);
    assertTrue(mini.toString(), mini.height() > 0);

    VideoListFragment tab = FeedJobsTest.openTab(home, "Videos", VideoListFragment.class);
    RecyclerView videos = tab.requireView().findViewById(R.id.recycler_view);
    View tile = ContentJobsTest.scrollTo(videos, "A day on the night train");
    videos.scrollBy(0, row(tile).getTop());
    FeedJobsTest.drawFrames(window, 1000);
    shadowOf(home).clearNextStartedActivities();
    FeedJobsTest.touch(((View) tile.getParent()).findViewById(R.id.ic_share));
    assertShared(home, "https://www.news.example/videos/a-day-on-the-night-train-20102");
    FeedJobsTest.touch(tile);
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment") != video, 5000);
    Fragment fromTab = waitForFragment(home, "video_detail_fragment");
    assertTrue("the tile opened no new video screen", fromTab != video);
    assertPlays(fromTab, "https://media.example/video/20102.mp4");
    View panel = home.findViewById(R.id.draggable_panel);
    FeedJobsTest.touch(fromTab.requireView().findViewById(R.id.iv_video_close));
    AppStart.waitFor(() -> panel.getVisibility() == View.GONE, 5000);
    assertEquals("the close icon left the panel open", View.GONE, panel.getVisibility());
    assertFalse("the close icon left the video screen", fromTab.isAdded());
  }

  /**
   * Waits until the video screen's player plays, and checks that it plays the given stream, shown at
   * the top of home's maximized panel at the player's height, on the panel's opaque ground.
   */
  static void assertPlays(Fragment video, String stream) throws InterruptedException {
    StyledPlayerView view = video.requireView().findViewById(R.id.video_view);
    AppStart.waitFor(() -> view.getPlayer() != null && view.getPlayer().isPlaying(), 15000);
    assertTrue("no stream plays", view.getPlayer() != null && view.getPlayer().isPlaying());
    assertEquals(stream, String.valueOf(view.getPlayer().getCurrentMediaItem().localConfiguration.uri));
    View panel = video.requireActivity().findViewById(R.id.draggable_panel);
    Rect player = new Rect(), ground = new Rect();
    assertTrue("the player is not shown", view.getGlobalVisibleRect(player) && panel.getGlobalVisibleRect(ground));
    assertEquals(CommonUtils.getVideoPlayerHeight(video.requireContext()), player.height());
    assertEquals("the player is not on top", ground.top, player.top);
    assertTrue("the panel is see-through", panel.getBackground() != null && panel.getBackground().getOpacity() == PixelFormat.OPAQUE);
  }

  /** Job 18, unknown id: a link to a story storydetailv2 doesn't know opens an empty story page. */
  @Test
  public void unknownStoryLinkOpensAnEmptyStoryPage() throws Exception {
    Activity article = openLink("https://www.site.example/story/a-story-no-longer-there-19999-2024-05-03");
    AppStart.waitFor(() -> false, 3000);
    assertNull(AppStart.find(article.getWindow().getDecorView(), "Reporters from the .*"));
    assertFalse(article.isFinishing());
  }

  /** Job 22, from the Photos tab: a gallery row opens that gallery, with its photos' captions; close closes it. */
  @Test
  public void photoListRowOpensTheGallery() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    TabLayout tabs = home.findViewById(R.id.tabLayout);
    AppStart.waitFor(() -> tabs.getTabCount() > 1, 10000);
    for (int i = 0; i < tabs.getTabCount(); i++) {
      if ("Photos".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
        tabs.getTabAt(i).select();
      }
    }
    List<RecyclerView> lists = new ArrayList<>();
    AppStart.waitFor(() -> {
      for (Fragment page : home.getHomeFragment().getChildFragmentManager().getFragments()) {
        if (page instanceof PhotoListFragment && page.getView() != null) {
          lists.add(page.requireView().findViewById(R.id.recycler_view));
        }
      }
      return !lists.isEmpty();
    }, 10000);
    RecyclerView list = lists.get(0);
    AppStart.waitFor(() -> {
      list.scrollBy(0, 100);
      return AppStart.find(list, "Faces of the hill race") != null;
    }, 10000);
    row(AppStart.find(list, "Faces of the hill race")).performClick();
    Fragment gallery = waitForFragment(home, "activity_fragment_photo_view");
    AppStart.waitFor(() -> AppStart.find(gallery.requireView(), "Runners climb the last bend") != null, 10000);
    assertNotNull(AppStart.find(gallery.requireView(), "Runners climb the last bend"));
    assertGalleryShowsAndCloses(home, gallery, "Runners climb the last bend", null);
  }

  /** Job 22, the album: a page of the photo album keeps its photo's title when the screen is rebuilt, as on a rotation. */
  @Test
  public void photoAlbumPageKeepsItsPhotoWhenRebuilt() throws Exception {
    ArrayList<com.drarotor.vo.news.NewsPhotos> photos = new ArrayList<>();
    for (String title : List.of("Boats at dawn", "Lanterns at dusk")) {
      com.drarotor.vo.news.NewsPhotos photo = new com.drarotor.vo.news.NewsPhotos();
      photo.setPhotoTitle(title);
      photo.setnPhotoCaption("A photo of the harbour");
      photos.add(photo);
    }
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.drarotor.ui.articledetailview.photoarticle.photodetailview.PhotoAlbumActivity.class)
        .putParcelableArrayListExtra("photoListDatas", photos).putExtra("position", 1);
    org.robolectric.android.controller.ActivityController<?> album = org.robolectric.Robolectric.buildActivity(
        com.drarotor.ui.articledetailview.photoarticle.photodetailview.PhotoAlbumActivity.class, intent).setup();
    assertNotNull(AppStart.find(album.get().getWindow().getDecorView(), "Lanterns at dusk"));
    album.recreate();
    AppStart.waitFor(() -> false, 500);
    assertNotNull("the rebuilt page lost its photo", AppStart.find(album.get().getWindow().getDecorView(), "Lanterns at dusk"));
    album.close();
  }

  /** Job 24: the feed's live-blog card shows its image across the card; its title, touched, opens the blog manual_blog serves, with its updates and its authors, each photo beside the name. */
  @Test
  public void liveBlogCardOpensTheBlogWithItsUpdates() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    View card = cardPart(home, "Harbour festival: live updates from the quay", R.id.cl_live_blog);
    assertImageAcross(card, R.id.iv_live_blog_home);
    FeedJobsTest.touch(AppStart.find(card, "Harbour festival: live updates from the quay"));
    Fragment pager = waitForFragment(home, "ArticlePagerFragment");
    View screen = pager.requireView();
    AppStart.waitFor(() -> screen.findViewById(R.id.rv_blog) != null, 10000);
    RecyclerView updates = screen.findViewById(R.id.rv_blog);
    AppStart.waitFor(() -> AppStart.find(screen, "Kavya Nair") != null, 10000);
    View author = AppStart.find(screen, "Kavya Nair");
    ElectionJobsTest.assertBeside(((View) author.getParent()).findViewById(R.id.article_detail_author_image), author);
    for (String update : new String[] {"Fireworks set for nine o'clock", "Boats line up for the parade"}) {
      AppStart.waitFor(() -> {
        updates.scrollBy(0, 100);
        return AppStart.find(screen, update) != null;
      }, 10000);
      assertNotNull(update, AppStart.find(screen, update));
    }
  }

  /** Job 25: the story's share action and a card's share icon (a right-image card's, the full-image card's), touched, open the chooser with the title and link. */
  @Test
  public void storyAndCardShareOpenTheChooserWithTheLink() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    View share = cardPart(home, "Mountain village builds a new stone bridge", R.id.iv_share_home_article);
    assertTrue("the share icon is " + share.getWidth() + "x" + share.getHeight(), share.getWidth() > 0 && share.getHeight() > 0);
    FeedJobsTest.touch(share);
    assertShared(home, "https://www.news.example/world/story/mountain-village-builds-a-new-stone-bridge-10103");
    FeedJobsTest.touch(cardPart(home, "Harbour town opens a floating market", R.id.iv_share_home_article));
    assertShared(home, "https://www.news.example/world/story/harbour-town-opens-a-floating-market-10101");
    openStory(home);
    assertTrue(shadowOf(home).clickMenuItem(2));
    assertShared(home, "https://www.news.example/world/story/river-ferry-service-returns-after-repairs-10102");
  }

  /** A movie review's block, its rating with it, carried in a parcel (as an intent or saved state carries it) comes back whole. */
  @Test
  public void movieReviewKeepsItsRatingThroughAParcel() {
    Rating stars = new Rating();
    stars.setRCurValue("3.5");
    stars.setRUpperRange("5");
    MovieRating review = new MovieRating();
    review.setDirector("R. Sen");
    review.setRating(stars);
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(review, 0);
    parcel.setDataPosition(0);
    MovieRating back = parcel.readParcelable(MovieRating.class.getClassLoader());
    assertEquals(List.of("R. Sen", "3.5", "5"), List.of(back.getDirector(), back.getRating().getRCurValue(), back.getRating().getRUpperRange()));
  }

  /**
   * Job 18: a story's embed, as the article adapter makes and binds it, takes audio focus with its own
   * listener: another app taking focus pauses the page, focus back resumes it; recycled, it gives focus up.
   */
  @Test
  public void storyEmbedPausesWhileAnotherAppHoldsAudioFocus() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    com.drarotor.ui.articledetailview.articledetailsv2.articles.ArticleDetailFragment story =
        new com.drarotor.ui.articledetailview.articledetailsv2.articles.ArticleDetailFragment();
    com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter adapter =
        new com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter(
            home, story, story, "10101", List.of("news"), story, story, null, new ArticleDetailHostFragment());
    com.drarotor.ui.articledetailview.articledetailsv2.Article row = new com.drarotor.ui.articledetailview.articledetailsv2.Article();
    row.setType("embed");
    row.setValue("<iframe src=\"https://www.youtube.com/embed/harbour\"></iframe>");
    adapter.getDiffer().submitList(List.of(row));
    AppStart.waitFor(() -> adapter.getItemCount() == 1, 2000);
    RecyclerView list = new RecyclerView(home);
    list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(home));
    com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ArticleDetailViewHolder holder =
        adapter.createViewHolder(list, adapter.getItemViewType(0));
    adapter.bindViewHolder(holder, 0);
    WebView page = holder.itemView.findViewById(R.id.webView);
    org.robolectric.shadows.ShadowAudioManager audio = shadowOf((android.media.AudioManager) home.getSystemService(Context.AUDIO_SERVICE));
    assertNotNull("the embed took no audio focus", audio.getLastAudioFocusRequest());
    android.media.AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
    focus.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
    assertTrue("another app's focus left the page playing", shadowOf(page).wasOnPauseCalled());
    focus.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_GAIN);
    assertTrue("focus back left the page paused", shadowOf(page).wasOnResumeCalled());
    adapter.onViewRecycled(holder);
    assertEquals(focus, audio.getLastAbandonedAudioFocusListener());
  }

  /** Job 23: a video handed to another screen in a Parcel keeps its anchor, time, section and ratio. */
  @Test
  public void videoKeepsItsFieldsThroughAParcel() {
    Video video = new Video();
    video.setPAnchorId("7");
    video.setVUpdatedDatetime("2024-05-04 09:00:00");
    video.setVSubcategoryId("101");
    video.setVSubcategoryTitle("World");
    video.setVRatio("16:9");
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(video, 0);
    parcel.setDataPosition(0);
    Video back = parcel.readParcelable(Video.class.getClassLoader());
    assertEquals(Arrays.asList("7", "2024-05-04 09:00:00", "101", "World", "16:9"),
        Arrays.asList(back.getPAnchorId(), back.getVUpdatedDatetime(), back.getVSubcategoryId(), back.getVSubcategoryTitle(), back.getVRatio()));
  }

  /** Job 22: a photo story handed to another screen in a Parcel keeps its author. */
  @Test
  public void photoStoryKeepsItsAuthorThroughAParcel() {
    PhotoArticleData story = new Gson().fromJson("{\"id\": \"20101\", \"author\": {\"a_id\": \"1\", \"a_title\": \"Stand-in Desk\"}}", PhotoArticleData.class);
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(story, 0);
    parcel.setDataPosition(0);
    PhotoArticleData back = parcel.readParcelable(PhotoArticleData.class.getClassLoader());
    assertNotNull("the author was lost", back.getAuthor());
    assertEquals(List.of("20101", "1", "Stand-in Desk"), List.of(back.getId(), back.getAuthor().getAId(), back.getAuthor().getATitle()));
  }

  private static void assertShared(Activity screen, String link) throws InterruptedException {
    AppStart.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 5000);
    Intent chooser = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    String text = send.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text, text.contains(link));
  }

  /** Opens a story link as a returning user does (the launcher, then home) and gives the article screen it leads to. */
  private Activity openLink(String url) throws Exception {
    prefs.getEditor().putBoolean("onBoardingStatus", true).commit();
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(context, SplashActivity.class.getName());
    Activity article = AppStart.follow(AppStart.follow(AppStart.start(link), 15000), 15000);
    assertNotNull("home opened no story", article);
    assertEquals(ArticleDetailActivity.class, article.getClass());
    return article;
  }

  /** Opens the feed's second story in the story pager and waits for its text. */
  private static void openStory(HomeActivityRevamp home) throws Exception {
    tapCard(home, "River ferry service returns after repairs", R.id.cl_home_right_image);
    View screen = waitForFragment(home, "ArticlePagerFragment").requireView();
    AppStart.waitFor(() -> AppStart.find(screen, "Reporters from the World desk.*") != null, 10000);
  }

  private static Fragment waitForFragment(HomeActivityRevamp home, String tag) throws InterruptedException {
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null, 5000);
    Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
    assertNotNull("nothing shown as " + tag, fragment);
    return fragment;
  }

  /** Scrolls the feed to the card with this title and taps its view with the given id (a tap area must hold the title and be laid out), as a reader taps the card. */
  private static void tapCard(HomeActivityRevamp home, String title, int id) throws InterruptedException {
    cardPart(home, title, id).performClick();
  }

  /** Scrolls the feed until the card with this title stands at its top, and gives the card's view with the given id (a tap area must hold the title and be laid out). */
  private static View cardPart(HomeActivityRevamp home, String title, int id) throws InterruptedException {
    View decor = home.getWindow().getDecorView();
    AppStart.waitFor(() -> decor.findViewById(R.id.rv_topNews) != null, 15000);
    RecyclerView feed = decor.findViewById(R.id.rv_topNews);
    AppStart.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0, 15000);
    feed.scrollToPosition(0);
    for (int step = 0; step < 40 && AppStart.find(feed, title) == null; step++) {
      feed.scrollBy(0, 200);
      AppStart.waitFor(() -> false, 100);
    }
    View shown = AppStart.find(feed, title);
    assertNotNull("no card " + title, shown);
    View card = row(shown);
    AppStart.waitFor(() -> {
      feed.scrollBy(0, card.getTop());
      return card.getBottom() <= feed.getHeight();
    }, 5000);
    View tapArea = card.findViewById(id);
    assertTrue(title + " lies outside the card's tap area",
        !(tapArea instanceof ViewGroup) || tapArea.getHeight() > 0 && AppStart.find(tapArea, title) == shown);
    return tapArea;
  }

  /** The card's image (this id) stands across the card, at more than half its width high. */
  private static void assertImageAcross(View card, int id) {
    View image = card.findViewById(id);
    assertTrue("the card's image is " + image.getWidth() + "x" + image.getHeight(), image.getWidth() == card.getWidth() && image.getHeight() > card.getWidth() / 2);
  }

  /** Touches the item of the toolbar's menu that shows this label (its icon's description), through the window. */
  static void tapMenu(View toolbar, String label) throws InterruptedException {
    ArrayList<View> found = new ArrayList<>();
    AppStart.waitFor(() -> {
      toolbar.findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
      return !found.isEmpty();
    }, 5000);
    assertFalse("no menu item " + label, found.isEmpty());
    FeedJobsTest.touch(found.get(0));
    AppStart.waitFor(() -> false, 100);
  }

  /** The list row (a card, a menu entry) that holds this view. */
  private static View row(View view) {
    while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof ListView)) {
      view = (View) view.getParent();
    }
    return view;
  }
}
