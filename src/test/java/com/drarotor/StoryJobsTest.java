package com.drarotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailActivity;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.home.CommentsFragment;
import com.drarotor.ui.photolist.PhotoListFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.splash.SplashActivity;
import com.drarotor.ui.topnews.ExternalStoryDetailFragment;
import com.drarotor.util.AppPreferences;
import com.drarotor.vo.bookmark.Bookmark;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The story screens (jobs 18-25), each reached from the launcher through the home as a user does. */
@RunWith(RobolectricTestRunner.class)
public class StoryJobsTest extends AppTestBase {

  private final Context context = RuntimeEnvironment.getApplication();
  private final AppPreferences prefs = AppPreferences.getInstance(context);

  /** Each test is a fresh install (AppStart.freshApp). */
  /**
   * Job 18 (and the host issue's "a story opens from the feed"): a feed card opens the story pager
   * on that story, as storydetailv2 serves it; swiping shows the next story of the section.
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

    ((ViewPager) screen.findViewById(R.id.article_detail_pager)).setCurrentItem(2);
    AppStart.waitFor(() -> AppStart.find(screen, "Mountain village builds a new stone bridge\\. A short.*") != null, 10000);
    assertNotNull(AppStart.find(screen, "Mountain village builds a new stone bridge\\. A short.*"));
    assertTrue(shadowOf(home).clickMenuItem(1));
    assertTrue(Bookmark.isBookmarked(home, "10103"));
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

  /** Job 18, links: a story link leads through home to the article screen, which shows the served story. */
  @Test
  public void storyLinkOpensTheArticleScreenWithTheServedStory() throws Exception {
    Activity article = openLink("https://www.site.example/story/harbour-town-opens-a-floating-market-10101-2024-05-03");
    View screen = article.getWindow().getDecorView();
    AppStart.waitFor(() -> AppStart.find(screen, "Reporters from the World desk.*") != null, 10000);
    assertNotNull(AppStart.find(screen, "Harbour town opens a floating market\\. A short.*"));
  }

  /** Job 19: the feed's partner (external) item opens the partner's story in the app's web view. */
  @Test
  public void externalFeedItemOpensThePartnerStoryInTheWebView() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    tapCard(home, "A week on the river boats", R.id.cl_big_image);
    Fragment external = waitForFragment(home, "external_story_detail_fragment");
    assertTrue(external instanceof ExternalStoryDetailFragment);
    WebView page = external.requireView().findViewById(R.id.wvExternalStoryDetail);
    AppStart.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null, 5000);
    assertEquals("https://partner-site.example/stories/a-week-on-the-river-boats", shadowOf(page).getLastLoadedUrl());
    assertEquals("From our partners",
        ((TextView) external.requireView().findViewById(R.id.toolbar_title)).getText().toString());
  }

  /** Job 20: the story's comment action opens that story's comments. */
  @Test
  public void storyCommentActionOpensTheStoryComments() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    openStory(home);
    assertTrue(shadowOf(home).clickMenuItem(5));
    Fragment comments = waitForFragment(home, "fragment_vuukle_text_dialog");
    assertTrue(comments instanceof CommentsFragment);
    WebView page = comments.requireView().findViewById(R.id.activity_main_webview_comments);
    String url = shadowOf(page).getLastLoadedUrl();
    assertTrue(url, url.contains("postId=10102&"));
    assertTrue(url, url.contains("referUrl=https://www.news.example/world/story/river-ferry-service-returns-after-repairs-10102"));
  }

  /** Job 22: the feed's photo-gallery item opens the gallery photodetail serves, with each photo's caption. */
  @Test
  public void feedGalleryItemShowsThePhotosWithTheirCaptions() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    tapCard(home, "The floating market in pictures", R.id.cl_home_right_image);
    Fragment gallery = waitForFragment(home, "activity_fragment_photo_view");
    View screen = gallery.requireView();
    AppStart.waitFor(() -> AppStart.find(screen, "Stalls open on the boats at dawn") != null, 10000);
    List<String> texts = AppStart.texts(screen, new ArrayList<>());
    assertTrue(texts.toString(), texts.contains("Stalls open on the boats at dawn"));
    assertTrue(texts.toString(), texts.contains("1/3"));
  }

  /**
   * Job 23: a feed video opens the video screen (after videodetail), whose player gets the video's
   * stream URL and whose list below shows the related videos of its section.
   */
  @Test
  public void feedVideoOpensTheVideoScreenWithItsStreamAndRelatedVideos() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    tapCard(home, "How a floating market is built", R.id.cl_full_video);
    Fragment video = waitForFragment(home, "video_detail_fragment");
    StyledPlayerView player = video.requireView().findViewById(R.id.video_view);
    AppStart.waitFor(() -> player.getPlayer() != null && player.getPlayer().getCurrentMediaItem() != null, 10000);
    assertEquals("https://media.example/video/20101.mp4",
        String.valueOf(player.getPlayer().getCurrentMediaItem().localConfiguration.uri));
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
  }

  /** Job 18, unknown id: a link to a story storydetailv2 doesn't know opens an empty story page. */
  @Test
  public void unknownStoryLinkOpensAnEmptyStoryPage() throws Exception {
    Activity article = openLink("https://www.site.example/story/a-story-no-longer-there-19999-2024-05-03");
    AppStart.waitFor(() -> false, 3000);
    assertNull(AppStart.find(article.getWindow().getDecorView(), "Reporters from the .*"));
    assertFalse(article.isFinishing());
  }

  /** Job 22, from the Photos tab: a gallery row opens that gallery, with its photos' captions. */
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
    View screen = waitForFragment(home, "activity_fragment_photo_view").requireView();
    AppStart.waitFor(() -> AppStart.find(screen, "Runners climb the last bend") != null, 10000);
    assertNotNull(AppStart.find(screen, "Runners climb the last bend"));
  }

  /** Job 24: the feed's live-blog card opens the blog manual_blog serves, with its updates. */
  @Test
  public void liveBlogCardOpensTheBlogWithItsUpdates() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    tapCard(home, "Harbour festival: live updates from the quay", R.id.cl_live_blog);
    Fragment pager = waitForFragment(home, "ArticlePagerFragment");
    View screen = pager.requireView();
    AppStart.waitFor(() -> AppStart.find(screen, "Fireworks set for nine o'clock") != null, 10000);
    assertNotNull(AppStart.find(screen, "Fireworks set for nine o'clock"));
    RecyclerView updates = screen.findViewById(R.id.rv_blog);
    updates.scrollToPosition(updates.getAdapter().getItemCount() - 1);
    AppStart.waitFor(() -> AppStart.find(screen, "Boats line up for the parade") != null, 5000);
    assertNotNull(AppStart.find(screen, "Boats line up for the parade"));
  }

  /** Job 25: the story's share action and a card's share button open the chooser with the title and link. */
  @Test
  public void storyAndCardShareOpenTheChooserWithTheLink() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    tapCard(home, "Mountain village builds a new stone bridge", R.id.iv_share_home_article);
    assertShared(home, "https://www.news.example/world/story/mountain-village-builds-a-new-stone-bridge-10103");
    openStory(home);
    assertTrue(shadowOf(home).clickMenuItem(2));
    assertShared(home, "https://www.news.example/world/story/river-ferry-service-returns-after-repairs-10102");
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
    View tapArea = row(shown).findViewById(id);
    View up = shown;
    while (up != null && up != tapArea) {
      up = up.getParent() instanceof View ? (View) up.getParent() : null;
    }
    assertTrue(title + " lies outside the card's tap area", !(tapArea instanceof ViewGroup) || tapArea.getHeight() > 0 && up == tapArea);
    tapArea.performClick();
  }

  /** The list row (card) that holds this view. */
  private static View row(View view) {
    while (!(view.getParent() instanceof RecyclerView)) {
      view = (View) view.getParent();
    }
    return view;
  }
}
