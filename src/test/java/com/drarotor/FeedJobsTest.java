package com.drarotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailActivity;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.splash.SplashActivity;
import com.drarotor.ui.news.NewsListFragment;
import com.drarotor.ui.home.HamburgerFragment;
import com.drarotor.ui.home.WebViewFragment;
import com.drarotor.ui.photolist.PhotoListFragment;
import com.drarotor.ui.programlist.ProgramListFragment;
import com.drarotor.ui.quanorel.NavDrawerFragment;
import com.drarotor.ui.topnews.topstories.TopStoriesFragment;
import com.drarotor.ui.video.VideoListFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.util.AppPreferences;
import com.drarotor.vo.bookmark.Bookmark;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home feed and the section lists, each reached from the launcher through the home as a
 * user reaches it, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest extends AppTestBase {

  private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

  /**
   * Job 12 (and the main-thread delivery): the World tab's rows show once its callback has run, with
   * their kicker, and later pages come in as the list scrolls; a row's share icon, beside its comment
   * icon, opens the share chooser.
   */
  @Test
  public void newsListTabShowsItsRowsAfterTheCallback() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    NewsListFragment world = openTab(home, "World", NewsListFragment.class);
    RecyclerView list = world.requireView().findViewById(R.id.rcylr_news_list);
    List<String> texts = waitForTexts(list, "Snowfall closes a high pass for a day");

    assertEquals(View.VISIBLE, list.getVisibility());
    assertEquals(View.GONE, world.requireView().findViewById(R.id.loadingProgress).getVisibility());
    assertTrue(texts.toString(), texts.contains("Harbour town opens a floating market"));
    assertTrue(texts.toString(), texts.contains("World"));
    assertRowSharesBesideItsComment(home, list, "Harbour town opens a floating market");
  }

  /** Job 12: a carousel the master config places on the World tab shows in its list, once as pages come in. */
  @Test
  public void newsListTabShowsTheMasterConfigsCarousel() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    com.drarotor.vo.masterconfig.MasterConfigData config = prefs.getMasterConfig();
    com.drarotor.vo.topnews.widget.CarousalMasterConfig carousel = new com.drarotor.vo.topnews.widget.CarousalMasterConfig();
    carousel.setTitle("Editors' carousel");
    carousel.setNewsListSection("101");
    carousel.setNewsListPosition("1");
    com.drarotor.vo.topnews.widget.CarousalItem item = new com.drarotor.vo.topnews.widget.CarousalItem();
    item.setShortUrl("https://www.news.example/widgets/markets");
    carousel.setCarousalItems(new ArrayList<>(List.of(item)));
    config.setNCarousalWidget(new ArrayList<>(List.of(carousel)));
    prefs.setMasterConfig(config);
    Intent again = new Intent(home, HomeActivityRevamp.class);
    AppStart.closeApp();
    NewsListFragment world = openTab((HomeActivityRevamp) AppStart.start(again), "World", NewsListFragment.class);
    RecyclerView list = world.requireView().findViewById(R.id.rcylr_news_list);
    List<String> texts = waitForTexts(list, "Snowfall closes a high pass for a day");
    assertTrue(texts.toString(), texts.contains("Editors' carousel"));
    int carousels = 0;
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      carousels += list.getAdapter().getItemViewType(i) == 16 ? 1 : 0;
    }
    assertEquals(1, carousels);
  }

  /** Job 12: a news list's points table whose answer has no standings takes a touch on either group label. */
  @Test
  public void newsListPointsTableWithoutStandingsTakesAGroupTouch() throws Exception {
    NewsListFragment world = openTab(AppStart.startHome(), "World", NewsListFragment.class);
    RecyclerView list = world.requireView().findViewById(R.id.rcylr_news_list);
    com.drarotor.ui.news.newsviewholders.PointsTableViewHolder table =
        (com.drarotor.ui.news.newsviewholders.PointsTableViewHolder) list.getAdapter().createViewHolder(list, 38);
    com.drarotor.ui.news.NewsData row = new com.drarotor.ui.news.NewsData();
    row.setPrimaryNews(new com.drarotor.vo.news.News());
    table.bindData(row, 0);
    table.onPointsTableLoaded(new com.google.gson.Gson().fromJson("{}", standings.model.PointTable.class));
    table.itemView.findViewById(R.id.tv_group_one).performClick();
    table.itemView.findViewById(R.id.tv_group_two).performClick();
  }

  /** Job 12: a news list's video card, its share icon touched, opens the share chooser and not the video. */
  @Test
  public void newsListVideoCardShareOnlyShares() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView.ViewHolder card = worldListCard(home, 5, "{\"n_id\": \"20101\", \"n_type\": \"videogallery\", "
        + "\"n_title\": \"How a floating market is built\", \"n_share_link\": \"https://www.news.example/videos/20101\", "
        + "\"n_updated_datetime\": \"2024-05-03 09:00:00\", \"n_video\": {\"nv_id\": \"20101\", "
        + "\"nv_title\": \"How a floating market is built\", \"nv_updated_datetime\": \"2024-05-03 09:00:00\"}}");
    shadowOf(home).clearNextStartedActivities();
    card.itemView.findViewById(R.id.ic_share).performClick();
    AppStart.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment") != null, 1000);
    assertNull("sharing the card opened the video", home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment"));
  }

  /**
   * Job 12: a news list's photo gallery whose detail the backend does not have (status 0, no data),
   * its download icon touched, keeps no saved record and shows the icon idle again.
   */
  @Test
  public void newsListGalleryDownloadWithoutDetailLeavesNothingSaved() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView.ViewHolder card = worldListCard(home, 2, "{\"n_id\": \"99901\", \"n_type\": \"photogallery\", "
        + "\"n_title\": \"Lanterns over the bay\", \"n_updated_datetime\": \"2024-05-03 09:00:00\"}");
    android.widget.ImageView icon = card.itemView.findViewById(R.id.ic_download);
    icon.performClick();
    String photos = home.getString(R.string.photos);
    AppStart.waitFor(() -> !com.drarotor.vo.savedcontent.SavedContent.hasSavedContent(home, "99901", photos), 5000);
    assertFalse("the failed download stays saved", com.drarotor.vo.savedcontent.SavedContent.hasSavedContent(home, "99901", photos));
    assertSame(androidx.core.content.ContextCompat.getDrawable(home, R.drawable.ic_offline_reading).getConstantState(),
        icon.getDrawable().getConstantState());
  }

  /** A card of this view type made by the World tab's list and bound to the news item of this JSON (the feed's keys). */
  private static RecyclerView.ViewHolder worldListCard(HomeActivityRevamp home, int viewType, String news) throws Exception {
    RecyclerView list = openTab(home, "World", NewsListFragment.class).requireView().findViewById(R.id.rcylr_news_list);
    AppStart.waitFor(() -> list.getAdapter() != null, 10000);
    RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, viewType);
    com.drarotor.ui.news.NewsData row = new com.drarotor.ui.news.NewsData();
    row.setPrimaryNews(new com.google.gson.Gson().fromJson(news, com.drarotor.vo.news.News.class));
    ((com.drarotor.ui.news.newsviewholders.BaseNewsViewHolder) card).bindData(row, 0);
    return card;
  }

  /** Job 14: the Photos tab opens (the home takes its scroll reports) and lists the galleries. */
  @Test
  public void photosTabListsTheGalleries() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    PhotoListFragment photos = openTab(home, "Photos", PhotoListFragment.class);
    RecyclerView list = photos.requireView().findViewById(R.id.recycler_view);
    List<String> texts = waitForTexts(list, "Lanterns over the harbour");

    assertTrue(texts.toString(), texts.contains("Faces of the hill race"));

    // A two-gallery row (as on tablets) with no second gallery shows the first alone.
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, com.drarotor.ui.photolist.photosviewholder.PhotosViewHolderFactory.ViewType.TYPE_HEADER);
    com.drarotor.ui.photolist.PhotosListData single = new com.drarotor.ui.photolist.PhotosListData();
    single.photosPrimary = new com.drarotor.vo.photolist.Photos();
    single.photosPrimary.setPId("60009");
    single.photosPrimary.setPTitle("Lanterns at dusk");
    ((com.drarotor.ui.photolist.photosviewholder.BasePhotosViewHolder) row).bindItem(single, List.of(single));
    assertEquals("Lanterns at dusk", ((TextView) row.itemView.findViewById(R.id.large_news_desc)).getText().toString());
    assertEquals(View.GONE, row.itemView.findViewById(R.id.secondary_container).getVisibility());
  }

  /**
   * Job 13: the Videos tab lists its videos (no empty web-widget slot above them), its first card labelled
   * with its section rather than a URL slug, its image across the card at 16:9, and a touch
   * on that card opens the video in the player panel, whose list reads "More videos from Videos"; a related
   * video touched there plays, the section's videos kept under it, the touched one now playing. A list
   * laid out as rows (the drawer's Travel videos) shows a row after its first card as assertVideoRow
   * says, and a touch on it plays that video.
   */
  @Test
  public void videosTabListsVideosAndACardOpensTheVideo() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    VideoListFragment videos = openTab(home, "Videos", VideoListFragment.class);
    RecyclerView list = videos.requireView().findViewById(R.id.recycler_view);
    List<String> texts = waitForTexts(list, "Training with the rowing club");
    assertTrue(texts.toString(), texts.contains("How a floating market is built"));
    assertTrue("the first card's label is not its section: " + texts, texts.contains("Videos"));
    assertFalse("a URL slug read as a label: " + texts, texts.stream().anyMatch(text -> text.matches("[a-z0-9]+(-[a-z0-9]+)+")));
    assertFalse("the empty web widget's share icon shows above the list", videos.requireView().findViewById(R.id.iv_widget_share).isShown());

    Fragment player = tapFirstCardForVideo(home, list);
    assertEquals("fromVideo", player.requireArguments().getString("from"));
    RecyclerView panel = home.findViewById(R.id.draggable_panel).findViewById(R.id.recycle_view);
    waitForTexts(panel, "More videos from Videos");
    ContentJobsTest.toTop(panel);
    touch(ContentJobsTest.rowAtTop(panel, "A day on the night train", "no related video").findViewById(R.id.parent));
    drawFrames(home.getWindow().getDecorView(), 1000);
    StoryJobsTest.assertPlays(home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment"), "https://media.example/video/20102.mp4");
    ContentJobsTest.toTop(panel);
    List<String> shown = waitForTexts(panel, "Planting trees along the coast");
    assertTrue(shown.toString(), shown.contains("More videos from Videos") && shown.contains("How a floating market is built"));
    ContentJobsTest.toTop(panel);
    View playing = ContentJobsTest.rowOf(ContentJobsTest.scrollTo(panel, "Now playing"), panel);
    assertNotNull("the touched video is not the one playing", AppStart.find(playing, "A day on the night train"));

    home.onBackPressed();
    ContentJobsTest.tapDrawerEntry(home, "Travel videos");
    RecyclerView travel = ContentJobsTest.waitForFragment(home, "default_fragment").requireView().findViewById(R.id.recycler_view);
    View row = ContentJobsTest.rowAtTop(travel, "A ferry ride to the outer islands", "no row after the list's first card");
    drawFrames(home.getWindow().getDecorView(), 500);
    assertVideoRow(row, R.id.iv_video_image, R.id.tv_video_desc);
    touch(row.findViewById(R.id.tv_video_desc));
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment") != player, 5000);
    StoryJobsTest.assertPlays(ContentJobsTest.waitForFragment(home, "video_detail_fragment"), "https://media.example/video/20107.mp4");
  }

  /**
   * Job 17: the Puzzles tab (a webview menu entry) loads its page in the web view, behind the loader
   * until the page has finished.
   */
  @Test
  public void puzzlesTabLoadsItsPageBehindTheLoader() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    WebViewFragment puzzles = openTab(home, "Puzzles", WebViewFragment.class);
    WebView web = puzzles.requireView().findViewById(R.id.webView);
    View loader = puzzles.requireView().findViewById(R.id.loadingProgress);

    assertEquals("https://www.news.example/puzzles", shadowOf(web).getLastLoadedUrl());
    assertEquals(View.VISIBLE, loader.getVisibility());
    shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.news.example/puzzles");
    assertEquals(View.GONE, loader.getVisibility());
  }

  /**
   * Job 15: the Shows tab (a programlist menu entry) pages through its programmes; its first card
   * (image across it at 16:9) opens in the player and plays, with its detail, "More episodes Shows" and
   * the tab's other programmes below, whose share icons, beside their comment icons, open the share
   * chooser; one touched there plays, every programme of the tab kept under it. Back leaves the player
   * in the corner; a tile of the tab's grid (not its first card) shares from its share icon and plays
   * when touched.
   */
  @Test
  public void showsTabPagesProgrammesAndOneOpensInThePlayer() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    ProgramListFragment shows = openTab(home, "Shows", ProgramListFragment.class);
    RecyclerView list = shows.requireView().findViewById(R.id.pg_recycler_view);
    List<String> texts = waitForTexts(list, "Weekend debate");
    assertTrue(texts.toString(), texts.contains("Morning bulletin"));

    Fragment player = tapFirstCardForVideo(home, list);
    assertEquals("fromProgram", player.requireArguments().getString("from"));
    StoryJobsTest.assertPlays(player, "https://media.example/video/50101.mp4");
    List<String> shown = waitForTexts(home.findViewById(R.id.draggable_panel).findViewById(R.id.recycle_view), "Weekend debate");
    assertTrue(shown.toString(), shown.contains("Morning bulletin. The full episode of 06:00."));
    assertTrue(shown.toString(), shown.contains("More episodes Shows"));
    RecyclerView panel = home.findViewById(R.id.draggable_panel).findViewById(R.id.recycle_view);
    assertRowSharesBesideItsComment(home, panel, "Weekend debate");
    // A row shown for a video and then reused for a programme bookmarks the programme.
    RecyclerView.ViewHolder reused = panel.getAdapter().createViewHolder(panel, com.drarotor.ui.videodetail.videodetailviewholder.VideoDetailViewHolderFactory.ViewType.PROGRAM_LIST);
    com.drarotor.ui.videodetail.videodetailviewholder.VideoDetailItem entry = new com.drarotor.ui.videodetail.videodetailviewholder.VideoDetailItem();
    entry.video = new com.drarotor.vo.videolist.Video();
    entry.video.setVideoId("20102");
    ((com.drarotor.ui.videodetail.VideoDetailBaseViewHolder) reused).bindData(entry);
    entry.video = null;
    entry.program = new com.drarotor.vo.program.ProgramPhotoListDetails();
    entry.program.setPId("50105");
    entry.program.setPCommentCount("0");
    ((com.drarotor.ui.videodetail.VideoDetailBaseViewHolder) reused).bindData(entry);
    // A programme without a comment count binds as well, as a video without one does.
    entry.program.setPCommentCount(null);
    ((com.drarotor.ui.videodetail.VideoDetailBaseViewHolder) reused).bindData(entry);
    reused.itemView.findViewById(R.id.ic_bookmark).performClick();
    AppStart.waitFor(() -> Bookmark.isBookmarked(home, "50105"), 2000);
    assertTrue("the programme's bookmark icon kept no bookmark", Bookmark.isBookmarked(home, "50105"));
    assertFalse("the programme's bookmark icon bookmarked the earlier video", Bookmark.isBookmarked(home, "20102"));
    touch(ContentJobsTest.rowAtTop(panel, "Weekend debate", "no programme").findViewById(R.id.parent));
    drawFrames(home.getWindow().getDecorView(), 1000);
    StoryJobsTest.assertPlays(player, "https://media.example/video/50105.mp4");
    ContentJobsTest.toTop(panel);
    List<String> kept = waitForTexts(panel, "Weekend debate");
    assertTrue("the programme touched in the list left the others: " + kept, kept.containsAll(List.of("Morning bulletin", "Evening bulletin", "The science hour", "Sports tonight")));

    home.onBackPressed();
    View tile = ContentJobsTest.rowOf(ContentJobsTest.scrollTo(list, "Evening bulletin"), list);
    list.scrollBy(0, tile.getTop());
    drawFrames(home.getWindow().getDecorView(), 1000);
    shadowOf(home).clearNextStartedActivities();
    touch(tile.findViewById(R.id.ic_share));
    AppStart.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    touch(tile);
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment") != player, 5000);
    StoryJobsTest.assertPlays(home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment"), "https://media.example/video/50102.mp4");
  }

  /**
   * Job 15: live TV's Programmes link selects the Shows tab, which comes after the menu's Live TV
   * entry that has no tab, and shows its programmes.
   */
  @Test
  public void programmesLinkSelectsTheShowsTab() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    TabLayout tabs = home.findViewById(R.id.tabLayout);
    AppStart.waitFor(() -> tabs != null && tabs.getTabCount() > 1, 10000);
    home.openProgrammes("");
    waitForTexts(shownPage(home, ProgramListFragment.class).requireView().findViewById(R.id.pg_recycler_view), "Weekend debate");
    assertEquals("Shows", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
  }

  /** Job 16: the drawer's Top stories entry (type topstories) opens the top stories list, whose refresh, failed or answered with no data, lets go; its back arrow, in its toolbar row, touched, closes it. */
  @Test
  public void drawerTopStoriesEntryListsTopStories() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    NavDrawerFragment drawer = null;
    for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof NavDrawerFragment) {
        drawer = (NavDrawerFragment) fragment;
      }
    }
    RecyclerView menu = drawer.requireView().findViewById(R.id.list);
    List<View> entry = new ArrayList<>();
    AppStart.waitFor(() -> {
      menu.scrollBy(0, menu.getHeight() / 2);
      View found = AppStart.find(menu, "Top stories");
      return found != null && entry.add(found);
    }, 5000);
    assertTrue("no Top stories entry in the drawer", !entry.isEmpty());
    ContentJobsTest.rowOf(entry.get(0), menu).performClick();

    TopStoriesFragment opened = drawerPage(home, TopStoriesFragment.class);
    RecyclerView list = opened.requireView().findViewById(R.id.rcylr_news_list);
    List<String> texts = waitForTexts(list, "Cheap sensor spots leaks in water pipes");
    assertTrue(texts.toString(), texts.contains("Mountain village builds a new stone bridge"));
    // A pull to refresh whose request fails stops the spinner and takes the next pull.
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = opened.requireView().findViewById(R.id.refreshLayout);
    refresh.setRefreshing(true);
    opened.onRefresh();
    opened.onError(new com.drarotor.vo.ApiError());
    assertTrue("a failed refresh left pull-to-refresh off", refresh.isEnabled());
    assertFalse("a failed refresh left the spinner turning", refresh.isRefreshing());
    refresh.setRefreshing(true);
    opened.onRefresh();
    opened.onTopStoriesLoaded(new com.drarotor.vo.topnews.topstories.TopStoriesResponse());
    assertTrue("an answer with no data left pull-to-refresh off", refresh.isEnabled());
    assertFalse("an answer with no data left the spinner turning", refresh.isRefreshing());
    touch(ContentJobsTest.toolbarRowAtTop(home.getSupportFragmentManager().findFragmentByTag("default_fragment").requireView()));
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("default_fragment") == null, 3000);
    assertNull("the back arrow left the page open", home.getSupportFragmentManager().findFragmentByTag("default_fragment"));
  }

  /**
   * Job 6: scrolling the top-news feed through its pages shows each kind of section the stand-in
   * serves (live blog, photos, video tabs, podcasts, reviews, web widget, mixed top stories, explore,
   * briefly, topic list), a card's kicker rather than its URL slug, and "Released-" only on reviews;
   * a card with no rating shows no star row; a tap on the card's title reaches its tap area, which opens the story;
   * a touch on the big-text widget's title opens its story; a touch on a video card plays its video in the
   * panel over the feed, its title and details under the player, then its section's videos; a row of the
   * Videos section after its first card reads as assertVideoRow says, its share icon opens the share
   * chooser, its bookmark icon keeps the video, and a touch on its title plays it. Job 12: the
   * topic section's View more opens the topic's list over home, with its stories.
   */
  @Test
  public void topNewsFeedShowsEverySectionKindAsItPages() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = home.getHomeFragment().requireView().findViewById(R.id.rv_topNews);
    List<String> texts = waitForTexts(feed, "Science topics");

    for (String expected : new String[] {"Marathon live", "Runners reach the old bridge", "Lanterns over the harbour",
        "Travel", "The morning briefing", "Review: The lake festival film", "Poll of the day", "7 Photos",
        "Training with the rowing club", "Explore", "Ancient seeds sprout in a university lab"}) {
      assertTrue(expected + " not in " + texts, texts.contains(expected));
    }
    assertTrue(texts.contains("World"));
    assertTrue(!texts.contains("harbour-town-opens-a-floating-market"));
    assertEquals(texts.toString(), 1, texts.stream().filter(text -> text.startsWith("Released")).count());
    assertTrue(texts.contains("Released - 2024-04-26 00:00:00"));

    // Job 12: the topic section's View more opens that topic's list (topiclist) over home, with its stories.
    feed.scrollToPosition(0);
    touch(viewMoreOf(feed, "Science topics"));
    NewsListFragment topicList = drawerPage(home, NewsListFragment.class);
    assertTrue("not a topic list", topicList.requireArguments().getBoolean("isTopic"));
    assertEquals("Science topics", topicList.requireArguments().getString("menu_title"));
    waitForTexts(topicList.requireView().findViewById(R.id.rcylr_news_list), "Sea glass reveals the path of old currents");
    home.onBackPressed();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("default_fragment") == null, 3000);

    feed.scrollToPosition(0);
    View bigText = null;
    for (int i = 0; i < 240 && bigText == null; i++) {
      feed.scrollBy(0, feed.getHeight() / 2);
      AppStart.waitFor(() -> false, 100);
      bigText = feed.findViewById(R.id.tv_dhamaka_text);
    }
    feed.scrollBy(0, ContentJobsTest.rowOf(bigText, feed).getTop());
    touch(bigText);
    assertOpensStory(home, "10304");

    feed.scrollToPosition(0);
    AppStart.waitFor(() -> feed.findViewHolderForAdapterPosition(1) != null, 2000);
    View card = feed.findViewHolderForAdapterPosition(1).itemView;
    assertFalse("a star row on a card with no rating", card.findViewById(R.id.rating_bar).isShown());
    View tapArea = card.findViewById(R.id.cl_big_image);
    TextView title = tapArea.findViewById(R.id.tv_big_image_desc);
    assertTrue("the card's tap area is " + tapArea.getHeight() + " high", tapArea.getHeight() > 0);
    assertEquals("Harbour town opens a floating market", title.getText().toString());
    touch(title);
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ArticlePagerFragment") != null, 5000);
    Fragment pager = home.getSupportFragmentManager().findFragmentByTag("ArticlePagerFragment");
    assertTrue(String.valueOf(pager), pager instanceof ArticleDetailHostFragment);
    assertTrue(pager.requireArguments().getString("list"), pager.requireArguments().getString("list").contains("10101"));

    home.onBackPressed();
    Fragment homeTab = home.getHomeFragment();
    touch(AppStart.find(ContentJobsTest.rowAtTop(feed, "Training with the rowing club", "no video card"), "Training with the rowing club"));
    StoryJobsTest.assertPlays(ContentJobsTest.waitForFragment(home, "video_detail_fragment"), "https://media.example/video/20104.mp4");
    assertSame("the video card rebuilt home", homeTab, home.getHomeFragment());
    List<String> panel = waitForTexts(home.findViewById(R.id.draggable_panel).findViewById(R.id.recycle_view), "More videos from Videos");
    assertTrue(panel.toString(), panel.contains("Training with the rowing club. A short video report.") && panel.contains("A day on the night train"));

    home.onBackPressed();
    Fragment played = home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment");
    ContentJobsTest.toTop(feed);
    View section = ContentJobsTest.rowAtTop(feed, "A day on the night train", "no second row in the Videos section");
    RecyclerView videos = section.findViewById(R.id.rv_video_home);
    View row = ContentJobsTest.rowOf(AppStart.find(videos, "A day on the night train"), videos);
    feed.scrollBy(0, videos.getTop() + row.getTop());
    drawFrames(home.getWindow().getDecorView(), 500);
    assertVideoRow(row, R.id.iv_thumbnail_home_article, R.id.tv_desc_home_article);
    shadowOf(home).clearNextStartedActivities();
    touch(row.findViewById(R.id.iv_share_home_article));
    AppStart.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    touch(row.findViewById(R.id.iv_bookmark_home_article));
    AppStart.waitFor(() -> Bookmark.isBookmarked(home, "20102"), 2000);
    assertTrue("the bookmark icon kept no bookmark", Bookmark.isBookmarked(home, "20102"));
    touch(row.findViewById(R.id.tv_desc_home_article));
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment") != played, 5000);
    StoryJobsTest.assertPlays(ContentJobsTest.waitForFragment(home, "video_detail_fragment"), "https://media.example/video/20102.mp4");
  }

  /**
   * A row after the first card of the feed's Videos section or of a video list: a 16:9 thumbnail (the
   * image view of this id) at least 96dp wide at the page's 16dp margin with the duration on it, the title
   * (this id) beside it, and the share icon at the row's end, at the margin.
   */
  static void assertVideoRow(View row, int thumbnail, int title) {
    float dp = row.getResources().getDisplayMetrics().density;
    Rect list = at((View) row.getParent()), image = at(row.findViewById(thumbnail));
    Rect time = at(row.findViewById(R.id.tv_duration)), name = at(row.findViewById(title)), share = at(row.findViewById(R.id.iv_share_home_article));
    assertTrue("the thumbnail is " + image.width() + "x" + image.height(), image.width() >= 96 * dp && Math.abs(image.width() * 9f / image.height() - 16) < 1);
    assertEquals("the thumbnail's start", list.left + 16 * dp, image.left, 1);
    assertTrue("the duration " + time + " is not on the thumbnail " + image, image.contains(time));
    assertTrue("the title " + name + " is not beside the thumbnail " + image, name.left >= image.right && name.top < image.bottom && name.right <= list.right - 16 * dp);
    assertEquals("the share icon's end", list.right - 16 * dp, share.right, 1);
  }

  /** The view's bounds in its window. */
  static Rect at(View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
  }

  /**
   * Jobs 6, 8: the feed's Explore tiles stand side by side, each whole within the row; a touch on the
   * Sports tile opens home on the Sports tab, with its stories.
   */
  @Test
  public void exploreTileOpensItsSectionTab() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = home.getHomeFragment().requireView().findViewById(R.id.rv_topNews);
    ContentJobsTest.rowAtTop(feed, "Explore", "no Explore row");
    drawFrames(home.getWindow().getDecorView(), 300);
    RecyclerView tiles = feed.findViewById(R.id.rv_explore_it_home);
    int[] rowAt = new int[2], at = new int[2];
    tiles.getLocationInWindow(rowAt);
    View before = null;
    for (String name : new String[] {"World", "Science", "Sports"}) {
      View label = AppStart.find(tiles, name);
      assertNotNull(name + " is off the row", label);
      View tile = ContentJobsTest.rowOf(label, tiles);
      tile.getLocationInWindow(at);
      assertTrue(name + " at " + at[0] + ", " + tile.getWidth() + " wide, in a row " + tiles.getWidth() + " wide",
          at[0] >= rowAt[0] && at[0] + tile.getWidth() <= rowAt[0] + tiles.getWidth());
      if (before != null) {
        ElectionJobsTest.assertBeside(before, tile);
      }
      before = tile;
    }
    touch(AppStart.find(tiles, "Sports"));
    NewsListFragment sports = shownPage(home, NewsListFragment.class);
    assertEquals("103", sports.requireArguments().getString("menu_id"));
    TabLayout tabs = home.findViewById(R.id.tabLayout);
    assertEquals("Sports", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
    waitForTexts(sports.requireView().findViewById(R.id.rcylr_news_list), "Late goal settles the valley derby");
  }

  /**
   * Job 12: a big-image card of a photo gallery that lists no photos, and a full-image card of a video gallery
   * that lists no videos, bind with their titles, no photos counted and no duration.
   */
  @Test
  public void galleryCardsWithNoPhotosOrVideosBind() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = home.getHomeFragment().requireView().findViewById(R.id.rv_topNews);
    com.drarotor.ui.quanorel.api.model.News gallery = new com.drarotor.ui.quanorel.api.model.News();
    gallery.setNType("photogallery");
    gallery.setNTitle("Lanterns over the bay");
    RecyclerView.ViewHolder card = feed.getAdapter().createViewHolder(feed, R.layout.layout_home_big_story_image);
    ((com.drarotor.ui.quanorel.adapter.viewholder.TopNewsViewHolder) card)
        .bind(new app.quanorel.state.BigImageNewsViewState(gallery, "", List.of(gallery), false), 0);
    assertEquals("Lanterns over the bay", ((TextView) card.itemView.findViewById(R.id.tv_big_image_desc)).getText().toString());
    assertEquals("0 Photos", ((TextView) card.itemView.findViewById(R.id.tv_vid_photo_info)).getText().toString());

    gallery.setNType("videogallery");
    card = feed.getAdapter().createViewHolder(feed, R.layout.layout_home_full_story_image);
    ((com.drarotor.ui.quanorel.adapter.viewholder.TopNewsViewHolder) card)
        .bind(new app.quanorel.state.FullImageViewState(gallery, "", List.of(gallery), false), 0);
    assertEquals("Lanterns over the bay", ((TextView) card.itemView.findViewById(R.id.tv_big_image_desc)).getText().toString());
    assertEquals("", ((TextView) card.itemView.findViewById(R.id.tv_vid_photo_info)).getText().toString());
  }

  /** Job 12: the feed, refreshed in place through its pager, loads its first page again. */
  @Test
  public void topNewsFeedRefreshedInPlaceLoadsAgain() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = home.getHomeFragment().requireView().findViewById(R.id.rv_topNews);
    AppStart.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0, 10000);
    androidx.paging.PagingDataAdapter<?, ?> pages = (androidx.paging.PagingDataAdapter<?, ?>) feed.getAdapter();
    List<androidx.paging.LoadState> refresh = new ArrayList<>();
    pages.addLoadStateListener(states -> {
      refresh.add(states.getRefresh());
      return kotlin.Unit.INSTANCE;
    });
    pages.refresh();
    AppStart.waitFor(() -> refresh.contains(androidx.paging.LoadState.Loading.INSTANCE)
        && refresh.get(refresh.size() - 1) instanceof androidx.paging.LoadState.NotLoading, 10000);
    assertTrue("the refresh loaded no page: " + refresh, refresh.contains(androidx.paging.LoadState.Loading.INSTANCE)
        && refresh.get(refresh.size() - 1) instanceof androidx.paging.LoadState.NotLoading);
    assertTrue(pages.getItemCount() > 0);
  }

  /** Job 12: a big story section whose news list is empty, or null, binds with no stories under it; its image takes a tap. */
  @Test
  public void bigStoryWithNoNewsBinds() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = home.getHomeFragment().requireView().findViewById(R.id.rv_topNews);
    com.drarotor.ui.quanorel.adapter.viewholder.BigStoryViewHolder2 card = new com.drarotor.ui.quanorel.adapter.viewholder.BigStoryViewHolder2(
        feed, home.getLayoutInflater(), feed, (com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView) androidx.fragment.app.FragmentManager.findFragment(feed));
    card.bind(new app.quanorel.state.BigStoryViewState(new com.drarotor.ui.quanorel.api.model.Data(), null), 0);
    assertEquals(0, ((RecyclerView) card.itemView.findViewById(R.id.rvSlider)).getAdapter().getItemCount());
    card.itemView.findViewById(R.id.iv_first_page_news).performClick();
    com.drarotor.ui.quanorel.api.model.Data none = new com.drarotor.ui.quanorel.api.model.Data();
    none.setNews(null);
    card.bind(new app.quanorel.state.BigStoryViewState(none, null), 0);
    assertEquals(0, ((RecyclerView) card.itemView.findViewById(R.id.rvSlider)).getAdapter().getItemCount());
  }

  /** Job 12: a live blog's entry updated in the noon hour shows its time as 12, not 0. */
  @Test
  public void liveBlogEntryOfTheNoonHourShowsTwelve() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = home.getHomeFragment().requireView().findViewById(R.id.rv_topNews);
    com.drarotor.ui.quanorel.api.model.NLiveBlogContent entry = new com.drarotor.ui.quanorel.api.model.NLiveBlogContent();
    entry.setTitle("Runners rest at the square");
    entry.setDatetimeUpdated("2024-05-03 12:30:00");
    RecyclerView.ViewHolder row = feed.getAdapter().createViewHolder(feed, R.layout.item_live_blog);
    ((com.drarotor.ui.quanorel.adapter.viewholder.TopNewsViewHolder) row)
        .bind(new app.quanorel.state.LiveBlogNewsItemsViewState(entry, null), 0);
    assertEquals("12:30 PM (IST)", ((TextView) row.itemView.findViewById(R.id.tv_live_time)).getText().toString());
  }

  /** Scrolls the feed to the section with that heading and gives the section's "View more", at the list's top. */
  static View viewMoreOf(RecyclerView feed, String heading) throws Exception {
    int sectionAt = feed.getChildAdapterPosition(ContentJobsTest.rowOf(ContentJobsTest.scrollTo(feed, heading), feed));
    View viewMore = null;
    for (int i = 0; i < 20 && viewMore == null; i++) {
      for (int c = 0; c < feed.getChildCount() && viewMore == null; c++) {
        if (feed.getChildAdapterPosition(feed.getChildAt(c)) > sectionAt) {
          viewMore = feed.getChildAt(c).findViewById(R.id.ll_view_more);
        }
      }
      feed.scrollBy(0, viewMore == null ? feed.getHeight() / 3 : ContentJobsTest.rowOf(viewMore, feed).getTop());
      AppStart.waitFor(() -> false, 100);
    }
    return viewMore;
  }

  /** A screen opened over home covers it down to the window's foot: an opaque ground, and it takes the touches its own views leave, so none reaches the feed beneath. */
  static void assertCovers(View screen) {
    assertTrue("see-through: " + screen.getBackground(),
        screen.getBackground() instanceof ColorDrawable && ((ColorDrawable) screen.getBackground()).getAlpha() == 255);
    assertTrue("touches pass through to the feed", screen.isClickable() && screen.isFocusable());
    assertEquals("the screen stops short of the window's foot", ((View) screen.getParent()).getHeight(), screen.getBottom());
  }

  /** Runs the main looper that long, drawing the window as a device draws its frames: a pager's scroll moves on only as it is drawn. */
  static void drawFrames(View window, long millis) throws InterruptedException {
    drawFrames(window, () -> false, millis);
  }

  /** The same until done, at most that long: a drawer slides open or shut only as it is drawn. */
  static void drawFrames(View window, java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
    Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
    AppStart.waitFor(() -> {
      window.draw(frame);
      return done.getAsBoolean();
    }, millis);
  }

  /**
   * The list's row with this title shows its share icon in one row with its comment icon (the same
   * top), and a touch on the share icon through the window opens the share chooser.
   */
  static void assertRowSharesBesideItsComment(Activity screen, RecyclerView list, String title) throws Exception {
    ContentJobsTest.toTop(list);
    View row = ContentJobsTest.rowOf(ContentJobsTest.scrollTo(list, title), list);
    list.scrollBy(0, row.getTop());
    drawFrames(screen.getWindow().getDecorView(), 500);
    View share = row.findViewById(R.id.ic_share), comment = row.findViewById(R.id.ic_comment);
    int[] shareAt = new int[2], commentAt = new int[2];
    share.getLocationInWindow(shareAt);
    comment.getLocationInWindow(commentAt);
    assertTrue("the share icon is " + share.getWidth() + "x" + share.getHeight(), share.getWidth() > 0 && share.getHeight() > 0);
    assertEquals("the share and comment icons are not in one row", commentAt[1], shareAt[1]);
    shadowOf(screen).clearNextStartedActivities();
    touch(share);
    AppStart.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 5000);
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
  }

  /** A finger's tap on the middle of this view, through the window, reaching whatever takes it there. */
  static void touch(View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
  }

  /** A finger's tap at this point of the window. */
  static void touch(View window, float x, float y) {
    long now = SystemClock.uptimeMillis();
    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
  }

  /**
   * Job 28: the feed's live TV sections (a live TV widget, a big story with live TV, several
   * channels) lay out as their rows, with the widget's title and the channels' names; the channels'
   * mute button, touched, mutes them, and their play button closes a video minimised under home.
   */
  @Test
  public void feedLiveTvWidgetsShowTheirChannels() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = home.getHomeFragment().requireView().findViewById(R.id.rv_topNews);
    List<String> kinds = new ArrayList<>();
    feed.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
      @Override
      public void onChildViewAttachedToWindow(View view) {
        kinds.add(feed.getChildViewHolder(view).getClass().getSimpleName());
      }

      @Override
      public void onChildViewDetachedFromWindow(View view) {
      }
    });
    List<String> texts = waitForTexts(feed, "Science topics");

    assertTrue(kinds.toString(), kinds.contains("TopNewsLiveTvViewHolder2"));
    assertTrue(kinds.toString(), kinds.contains("TopNewsLiveTvViewHolder"));
    assertTrue(texts.toString(), texts.contains("Watch live"));
    assertTrue(texts.toString(), texts.contains("Late goal settles the valley derby"));

    List<View> channels = new ArrayList<>();
    feed.scrollToPosition(0);
    AppStart.waitFor(() -> {
      for (int c = 0; c < feed.getChildCount(); c++) {
        if (feed.getChildViewHolder(feed.getChildAt(c)).getClass().getSimpleName().equals("TopNewsLiveTvViewHolder")) {
          return channels.add(feed.getChildAt(c));
        }
      }
      feed.scrollBy(0, feed.getHeight() / 2);
      return false;
    }, 20000);
    feed.scrollBy(0, channels.get(0).getTop());
    android.widget.ImageView mute = channels.get(0).findViewById(R.id.iv_mute_button);
    android.graphics.drawable.Drawable.ConstantState muted = RuntimeEnvironment.getApplication().getDrawable(R.drawable.ic_volume_off).getConstantState();
    java.util.function.BooleanSupplier mutedShown = () -> mute.getBackground() != null && muted.equals(mute.getBackground().getConstantState());
    touch(mute);
    AppStart.waitFor(mutedShown, 2000);
    assertTrue("the channels' mute button takes no touch", mutedShown.getAsBoolean());
    int at = feed.getChildAdapterPosition(channels.get(0));
    ContentJobsTest.toTop(feed);
    touch(AppStart.find(ContentJobsTest.rowAtTop(feed, "Training with the rowing club", "no video card"), "Training with the rowing club"));
    ContentJobsTest.waitForFragment(home, "video_detail_fragment");
    home.onBackPressed();
    feed.scrollToPosition(at);
    AppStart.waitFor(() -> feed.findViewHolderForAdapterPosition(at) != null, 2000);
    View play = feed.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.iv_play_pause_button);
    feed.scrollBy(0, ContentJobsTest.rowOf(play, feed).getTop());
    assertNotNull("the video ended before live TV played", home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment"));
    touch(play);
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment") == null, 3000);
    assertNull("the minimised video plays on under live TV", home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment"));

    // A widget whose first channel has no stream yet still shows that channel's tab.
    RecyclerView.ViewHolder widget = feed.getAdapter().createViewHolder(feed, R.layout.multi_live_tv);
    com.drarotor.ui.quanorel.api.model.ChannelList soon = new com.drarotor.ui.quanorel.api.model.ChannelList();
    soon.setName("Coming soon");
    ((com.drarotor.ui.quanorel.adapter.viewholder.TopNewsViewHolder) widget)
        .bind(new app.quanorel.state.MultiLiveTvViewState("Watch live", new ArrayList<>(List.of(soon))), 0);
    assertEquals("Coming soon", String.valueOf(((TabLayout) widget.itemView.findViewById(R.id.tab_layout)).getTabAt(0).getText()));
  }

  /** Job 7: a story link reaches home through the splash, and home opens that story's pager, once: a rebuilt home leaves it. */
  @Test
  public void storyLinkOpensTheStoryFromHome() throws Exception {
    Activity home = openLink("https://www.site.example/story/river-ferry-service-returns-after-repairs-10102-2024-05-03");
    assertOpensStory(home, "10102");
    // Home rebuilt, as on a rotation, does not open the story a second time.
    assertNull("the rebuilt home opened the story again", nextStarted(AppStart.recreate(home), 3000));
  }

  /** Job 7: a link whose kind its address doesn't tell goes to home, which asks the check-type API and opens the story it names. */
  @Test
  public void linkOfAnUnknownKindOpensTheStoryTheCheckTypeApiNames() throws Exception {
    assertOpensStory(openLink("https://www.news.example/world/story/harbour-town-opens-a-floating-market-10101"), "10101");
  }

  /** Job 7, a mistake the code checks: a link the check-type API doesn't know (status 0, no data) leaves home as it is. */
  @Test
  public void linkTheCheckTypeApiDoesNotKnowLeavesHomeAsItIs() throws Exception {
    Activity home = openLink("https://www.news.example/world/story/an-old-story-that-is-gone-99999");
    assertNull(nextStarted(home, 3000));
    assertTrue(((HomeActivityRevamp) home).getHomeFragment().isResumed());
  }

  /** Job 12: the World list holds the master config's blog highlights widget, its title above that blog's entries. */
  @Test
  public void worldListShowsTheBlogHighlightsWidget() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    NewsListFragment world = openTab(home, "World", NewsListFragment.class);
    RecyclerView list = world.requireView().findViewById(R.id.rcylr_news_list);
    AppStart.waitFor(() -> AppStart.find(list, "Fireworks set for nine o'clock") != null, 10000);

    List<String> texts = AppStart.texts(list, new ArrayList<>());
    assertTrue(texts.toString(), texts.contains("Harbour festival live"));
    ElectionJobsTest.assertReadsDown(ContentJobsTest.rowOf(AppStart.find(list, "Harbour festival live"), list), R.id.tvBlogTitle, R.id.recyclerViewBlog);
    assertTrue(texts.toString(), texts.contains("Fireworks set for nine o'clock"));
    assertTrue(texts.toString(), texts.contains("Boats line up for the parade"));
  }

  /** Job 12, a mistake the code checks: a topic the server doesn't know (status 0), opened as a drawer entry opens it, ends the loader and lists nothing. */
  @Test
  public void unknownTopicEndsTheLoaderWithNothingListed() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    HamburgerFragment entry = new HamburgerFragment();
    entry.setMenuType("topiclist");
    entry.setMenuTitle("An old topic");
    entry.setMenuId("99999");
    home.addFragment(entry, "default_fragment");
    NewsListFragment topic = drawerPage(home, NewsListFragment.class);
    View loader = topic.requireView().findViewById(R.id.loadingProgress);
    AppStart.waitFor(() -> loader.getVisibility() == View.GONE, 10000);

    assertEquals(View.GONE, loader.getVisibility());
    RecyclerView list = topic.requireView().findViewById(R.id.rcylr_news_list);
    assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
  }

  /** Starts the app from a link, as a tapped link does, and gives the home it reaches. */
  private Activity openLink(String url) throws Exception {
    prefs.getEditor().putBoolean("onBoardingStatus", true).commit();
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
        .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
    Activity home = AppStart.follow(AppStart.start(link), 15000);
    assertEquals(HomeActivityRevamp.class, home.getClass());
    return home;
  }

  /** Home opens the story pager on that story. */
  private static void assertOpensStory(Activity home, String id) throws InterruptedException {
    Intent story = nextStarted(home, 10000);
    assertNotNull("home opened no story", story);
    assertEquals(ArticleDetailActivity.class.getName(), story.getComponent().getClassName());
    assertTrue(story.getStringExtra("list"), story.getStringExtra("list").contains(id));
  }

  /** The next screen the activity starts within that time, or null. */
  private static Intent nextStarted(Activity activity, long ms) throws InterruptedException {
    List<Intent> started = new ArrayList<>();
    AppStart.waitFor(() -> {
      Intent next = shadowOf(activity).getNextStartedActivity();
      return next != null && started.add(next);
    }, ms);
    return started.isEmpty() ? null : started.get(0);
  }

  /** The page of that type a drawer entry opened in the home's drawer host, once it has its view. */
  private static <T extends Fragment> T drawerPage(HomeActivityRevamp home, Class<T> type) throws InterruptedException {
    List<T> opened = new ArrayList<>();
    AppStart.waitFor(() -> {
      Fragment host = home.getSupportFragmentManager().findFragmentByTag("default_fragment");
      if (host != null && host.isAdded()) {
        for (Fragment child : host.getChildFragmentManager().getFragments()) {
          if (type.isInstance(child) && child.getView() != null) {
            return opened.add(type.cast(child));
          }
        }
      }
      return false;
    }, 5000);
    assertTrue("the entry opened no " + type.getSimpleName(), !opened.isEmpty());
    return opened.get(0);
  }

  /** Taps the home tab with that title, as a user does, and gives the page it shows. */
  static <T extends Fragment> T openTab(HomeActivityRevamp home, String title, Class<T> type) throws Exception {
    TabLayout tabs = home.findViewById(R.id.tabLayout);
    AppStart.waitFor(() -> tabs != null && tabs.getTabCount() > 1, 10000);
    for (int i = 0; i < tabs.getTabCount(); i++) {
      if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
        tabs.getTabAt(i).select();
      }
    }
    return shownPage(home, type);
  }

  /** The home tab's page of that type that shows, once it has its view. */
  static <T extends Fragment> T shownPage(HomeActivityRevamp home, Class<T> type) throws Exception {
    List<T> found = new ArrayList<>();
    AppStart.waitFor(() -> {
      for (Fragment page : home.getHomeFragment().getChildFragmentManager().getFragments()) {
        if (type.isInstance(page) && page.isResumed() && page.getView() != null && page.getUserVisibleHint()) {
          found.add(type.cast(page));
          return true;
        }
      }
      return false;
    }, 10000);
    assertTrue("no " + type.getSimpleName() + " page shows", !found.isEmpty());
    return found.get(0);
  }

  /**
   * Touches the first full-image card of the list, whose image spans it at 16:9 with the title right under
   * it, and gives the video panel it opened.
   */
  static Fragment tapFirstCardForVideo(HomeActivityRevamp home, RecyclerView list) throws InterruptedException {
    list.scrollToPosition(0);
    drawFrames(home.getWindow().getDecorView(), 500);
    View card = null;
    for (int i = 0; i < list.getChildCount() && card == null; i++) {
      card = list.getChildAt(i).findViewById(R.id.cl_full_video);
    }
    assertNotNull("no card on screen", card);
    View image = card.findViewById(R.id.iv_video_image);
    assertTrue("the card's image is " + image.getWidth() + "x" + image.getHeight() + " in " + card.getWidth(),
        image.getWidth() == card.getWidth() && Math.abs(image.getHeight() - card.getWidth() * 9 / 16) <= 1);
    View title = card.findViewById(R.id.tv_video_desc);
    int[] imageAt = new int[2], titleAt = new int[2];
    image.getLocationInWindow(imageAt);
    title.getLocationInWindow(titleAt);
    int gap = titleAt[1] - imageAt[1] - image.getHeight();
    assertTrue("the title stands " + gap + " px under the image", gap >= 0 && gap < title.getHeight());
    touch(card);
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment") != null, 5000);
    Fragment player = home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment");
    assertNotNull("the card opened no video", player);
    return player;
  }

  /**
   * The texts the list shows as a user scrolls through it, once the given one has shown (or time is
   * up): the small host screen lays out a few rows at a time.
   */
  private static List<String> waitForTexts(RecyclerView list, String expected) throws InterruptedException {
    List<String> seen = new ArrayList<>();
    AppStart.waitFor(() -> {
      for (String text : AppStart.texts(list, new ArrayList<>())) {
        if (!seen.contains(text)) {
          seen.add(text);
        }
      }
      list.scrollBy(0, list.getHeight() / 2);
      // the last row laid out within the list: the list's end (a row with no height, as an ad row
      // with no fill, leaves the list's scroll estimate short of its end)
      if (!seen.contains(expected)) {
        return false;
      }
      View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
      return last != null && last.getBottom() <= list.getHeight();
    }, 30000);
    assertTrue(seen.toString(), seen.contains(expected));
    return seen;
  }
}
