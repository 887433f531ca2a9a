/*
 * Robolectric tests that start the legacy screens (grid home, settings, detail pagers, gallery,
 * sponsored banner, splash and scorecard) from the intents their callers build, then check what
 * they show and which intent or service they start next. Every test polls with AppStart.waitFor
 * until the expected text or state appears, and fails through the assertion after the wait, with
 * the screen's texts in its message. Layout order is checked with
 * ElectionJobsTest.assertReadsDown. Touches use FeedJobsTest.touch, and shadowOf exposes the next
 * started activity or service. Before each test, the static singleton fields are nulled by
 * reflection, so no cached client, database or downloader carries over.
 */
package com.drarotor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;
import androidx.viewpager.widget.ViewPager;
import com.drarotor.articledetail.AbstDetailActivity;
import com.drarotor.articledetail.photo.PhotoGallaryActivity;
import com.drarotor.articledetail.video.VideoPlayerActivity;
import com.drarotor.core.impl.EleBanner;
import com.drarotor.core.impl.GenericEvent;
import com.drarotor.core.impl.SplashContent;
import com.drarotor.database.DBController;
import com.drarotor.genericbanner.BannerDetailActivity;
import com.drarotor.database.OfflineDBController;
import com.drarotor.home.DraroTorHomeActivity;
import com.drarotor.network.AppLib;
import com.drarotor.spalsh.SplashscreenActivity;
import com.drarotor.ui.scorecard.ScoreCardActivity;
import in.ralnedex.filedownloader.DownloadQueueDB;
import in.ralnedex.filedownloader.DownloadService;
import in.ralnedex.filedownloader.FileDownloader;
import in.ralnedex.filedownloader.FileURI;
import in.ralnedex.filedownloader.Status;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simpleframework.xml.core.Persister;

/**
 * The legacy generation's jobs, each started by the intent its starter builds, against the
 * stand-in backend's legacy XML feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyJobsTest extends AppTestBase {

  /**
   * The Robolectric application, against which every intent and the download receiver are built.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  /** A fresh install, whose legacy singletons (network client, databases) start over as in a new process. */
  @Before
  public void freshInstall() throws Exception {
    // The shared fresh-app setup runs first; the legacy singletons are cleared after it.
    AppStart.freshApp();
    // Each pair is a class name and the name of one of its static fields. Class.forName or
    // getDeclaredField throws if either is renamed, which fails every test at setup rather than
    // letting state leak between tests.
    String[][] singletons = {{AppLib.class.getName(), "instance"}, {DBController.class.getName(), "instance"},
        {OfflineDBController.class.getName(), "instance"}, {DownloadQueueDB.class.getName(), "repository"},
        {FileDownloader.class.getName(), "appContext"}};
    for (String[] singleton : singletons) {
      Field instance = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
      instance.setAccessible(true);
      // The first null is the receiver, which is ignored for a static field; the second is the
      // value stored.
      instance.set(null, null);
    }
  }

  /**
   * Collects the texts under the window's root view into a new list each call, so every poll sees
   * the screen as it is now.
   */
  private static List<String> texts(Activity screen) {
    return AppStart.texts(screen.getWindow().getDecorView(), new ArrayList<>());
  }

  /**
   * The wait only gives up after millis; the assertion is what fails the test, and it lists the
   * texts found to show what was on screen instead.
   */
  private static void waitForText(Activity screen, String text, long millis) throws InterruptedException {
    AppStart.waitFor(() -> texts(screen).contains(text), millis);
    assertTrue("no \"" + text + "\" in " + texts(screen), texts(screen).contains(text));
  }

  /** The story pages' WebViews report their page loaded, as a device's WebView does once it has drawn it. */
  private static void pagesLoaded(View view) {
    // Only WebViews that have a chrome client get progress 100, which fires that client's
    // page-loaded path. Others are skipped, and groups are walked depth-first through every child.
    if (view instanceof WebView && shadowOf((WebView) view).getWebChromeClient() != null) {
      shadowOf((WebView) view).getWebChromeClient().onProgressChanged((WebView) view, 100);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        pagesLoaded(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  private static void waitForStory(Activity pager, String headline) throws InterruptedException {
    // The progress is re-sent on every poll pass, because pager pages created later (for example
    // after a swipe) also need it before their text appears.
    AppStart.waitFor(() -> {
      pagesLoaded(pager.getWindow().getDecorView());
      return texts(pager).contains(headline);
    }, 10000);
    assertTrue("no \"" + headline + "\" in " + texts(pager), texts(pager).contains(headline));
  }

  /** Job 64: the grid home lists the sections; a media section shows its subsections and their items. */
  @Test
  public void gridHomeShowsSectionsSubsectionsAndItems() throws Exception {
    // Job 64.
    Activity home = AppStart.start(new Intent(context, DraroTorHomeActivity.class));
    TabLayout sections = home.findViewById(R.id.legacy_home_sections);
    // The six section tabs appear only once the sections feed is read; the next assertion fails if
    // the count settles elsewhere.
    AppStart.waitFor(() -> sections.getTabCount() == 6, 10000);
    assertEquals(6, sections.getTabCount());
    waitForText(home, "Top Videos", 10000);
    assertTrue(texts(home).contains("World Videos"));
    waitForText(home, "Flood waters recede in the valley", 10000);
    // The header names the section the home opened on.
    assertEquals("Videos", ((android.widget.TextView) home.findViewById(R.id.legacy_home_header)).getText().toString());
    // rowOf climbs from the headline's text view to the grid tile that holds it, which is the view
    // checked for order and touched.
    View tile = ContentJobsTest.rowOf(AppStart.find(home.getWindow().getDecorView(), "Flood waters recede in the valley"));
    ElectionJobsTest.assertReadsDown(home.getWindow().getDecorView(), R.id.legacy_home_sections, R.id.tabLayout);
    ElectionJobsTest.assertReadsDown(tile, R.id.grid_adapter_image, R.id.grid_adapter_text);
    FeedJobsTest.touch(tile);
    // A condition that is never true turns waitFor into a fixed 300 ms pause, so work posted by
    // the touch can run.
    AppStart.waitFor(() -> false, 300);
    // getNextStartedActivity hands back the intent the tile started; its template extra shows that
    // a video detail was chosen.
    assertEquals("video", shadowOf(home).getNextStartedActivity().getStringExtra("template"));
  }

  /**
   * Opens the grid home and selects the tab whose label equals section, then pauses 500 ms for the
   * section's screen to load.
   */
  private static DraroTorHomeActivity homeAt(Context context, String section) throws Exception {
    DraroTorHomeActivity home = (DraroTorHomeActivity) AppStart.start(new Intent(context, DraroTorHomeActivity.class));
    TabLayout sections = home.findViewById(R.id.legacy_home_sections);
    // Tabs exist only after the sections feed arrives, so selecting before this wait would find
    // nothing.
    AppStart.waitFor(() -> sections.getTabCount() == 6, 10000);
    for (int i = 0; i < sections.getTabCount(); i++) {
      // String.valueOf turns a null tab label into "null" rather than throwing. If no label
      // matches, no tab is selected; if several match, the last one selected wins.
      if (section.equals(String.valueOf(sections.getTabAt(i).getText()))) {
        sections.getTabAt(i).select();
      }
    }
    AppStart.waitFor(() -> false, 500);
    return home;
  }

  /**
   * Matches on a part of a text, unlike texts().contains, which needs the whole text; the privacy
   * policy's sentence sits inside a longer paragraph.
   */
  private static boolean shows(Activity screen, String part) {
    for (String text : texts(screen)) {
      if (text.contains(part)) {
        return true;
      }
    }
    return false;
  }

  /** The names on the notification settings' category rows laid out on screen. */
  private static List<String> categoryRows(Activity screen) {
    List<String> names = new ArrayList<>();
    // The list is null until the notification screen is shown, and then no names are returned.
    RecyclerView list = screen.findViewById(R.id.catagory_list);
    // Only laid-out children are read, not every adapter item, so the result can be shorter than
    // the adapter's count.
    for (int i = 0; list != null && i < list.getChildCount(); i++) {
      names.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.txt_cat)).getText().toString());
    }
    return names;
  }

  /** Job 66: settings list the sections as notification categories and show the privacy policy; About Us shows its page. */
  @Test
  public void settingsShowCategoriesAndPrivacyPolicyAndAboutUsShowsItsPage() throws Exception {
    // Job 66.
    DraroTorHomeActivity home = homeAt(context, "Settings");
    ElectionJobsTest.assertReadsDown(home.getWindow().getDecorView(), R.id.notification, R.id.saved_story, R.id.privacy_policy);
    FeedJobsTest.touch(home.findViewById(R.id.notification));
    // At least four rows must be laid out before the layout is checked.
    AppStart.waitFor(() -> categoryRows(home).size() >= 4, 5000);
    ElectionJobsTest.assertReadsDown(home.getWindow().getDecorView(), R.id.notification_switch, R.id.breaking_news_switch,
        R.id.silent_hour_switch, R.id.category_switch, R.id.catagory_list);
    List<String> rows = categoryRows(home);
    // subList(0, rows.size()) compares only as many leading names as rows are on screen; for
    // example, four rows are checked against videos, photos, Saved Stories and favorite. More than
    // six rows would make subList throw.
    assertEquals(Arrays.asList("videos", "photos", "Saved Stories", "favorite", "settings", "aboutus").subList(0, rows.size()), rows);
    // The adapter's count covers rows scrolled out of sight as well.
    assertEquals(6, ((RecyclerView) home.findViewById(R.id.catagory_list)).getAdapter().getItemCount());
    // Leaves the notification screen so the settings list, with its privacy policy item, is back
    // on screen.
    home.getSupportFragmentManager().popBackStackImmediate();
    AppStart.waitFor(() -> false, 300);
    FeedJobsTest.touch(home.findViewById(R.id.privacy_policy));
    AppStart.waitFor(() -> shows(home, "We collect only what the app needs"), 10000);
    assertTrue(String.valueOf(texts(home)), shows(home, "We collect only what the app needs"));

    TabLayout sections = home.findViewById(R.id.legacy_home_sections);
    // The last tab is taken to be About Us; the header assertion below confirms it.
    sections.getTabAt(sections.getTabCount() - 1).select();
    // The About Us view exists before its page is loaded, so the wait also needs
    // loadDataWithBaseURL to have been called on it.
    AppStart.waitFor(() -> home.findViewById(R.id.about_us_web_view) != null
        && shadowOf((WebView) home.findViewById(R.id.about_us_web_view)).getLastLoadDataWithBaseURL() != null, 10000);
    WebView about = home.findViewById(R.id.about_us_web_view);
    assertTrue(shadowOf(about).getLastLoadDataWithBaseURL().data.contains("news service"));
    assertEquals("About Us", ((android.widget.TextView) home.findViewById(R.id.legacy_home_header)).getText().toString());
  }

  /** The detail pager's intent, as Utils.callDetailPage builds it, at the first of the articles. */
  private Intent detailIntent(String template, String screen, String subScreen, String title, String... articles) {
    // The articles go in as an ArrayList, which is Serializable; position 0 makes the pager start
    // at the first article.
    return new Intent(context, AbstDetailActivity.class).putExtra("articlesURL", new ArrayList<>(Arrays.asList(articles)))
        .putExtra("screen", screen).putExtra("subScreen", subScreen).putExtra("template", template)
        .putExtra("title", title).putExtra("position", 0);
  }

  /** Taps the detail page's download item and confirms the save-offline question. */
  private static void saveOffline(Activity pager) throws InterruptedException {
    // Robolectric's clickMenuItem sends the item to the activity's options-item handling without
    // drawing a menu.
    shadowOf(pager).clickMenuItem(R.id.action_download);
    // The save only proceeds through the confirmation dialog, so the test waits for it before
    // pressing its positive button.
    AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 3000);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
  }

  /** Touches the saved list's row with this title, under the kinds' tabs; the intent it starts. */
  private static Intent openSaved(Activity saved, String title) throws InterruptedException {
    // The title must be on screen first, or find has nothing to climb from.
    waitForText(saved, title, 5000);
    View row = AppStart.find(saved.getWindow().getDecorView(), title);
    // Climbs from the title's text view until the view whose parent is the RecyclerView, which is
    // the row that takes the touch.
    while (!(row.getParent() instanceof RecyclerView)) {
      row = (View) row.getParent();
    }
    ElectionJobsTest.assertReadsDown(saved.getWindow().getDecorView(), R.id.tabLayout, R.id.pager);
    FeedJobsTest.touch(row);
    AppStart.waitFor(() -> false, 300);
    // The intent the row's touch started, handed to the caller to check and to start.
    return shadowOf(saved).getNextStartedActivity();
  }

  /** Job 65: a story saved offline and one made a favourite are listed under Saved Stories and Favourites; the saved one opens offline. */
  @Test
  public void savedAndFavouriteStoriesAreListedAndOpenOffline() throws Exception {
    // Job 65. The story's id is its feed file's name without ".xml", which is the key the offline
    // database is queried with below.
    Activity pager = AppStart.start(detailIntent("story", "Home", "", "Top Stories", "1001.xml"));
    waitForStory(pager, "City council approves new tram line");
    // Favouriting happens before the save, and both must show in their own lists later.
    shadowOf(pager).clickMenuItem(R.id.action_favourite);
    saveOffline(pager);
    // The save runs off the main thread, so the test polls the offline database until the row
    // appears.
    AppStart.waitFor(() -> OfflineDBController.getInstance().ifStoryExist("1001"), 10000);
    assertTrue(OfflineDBController.getInstance().ifStoryExist("1001"));

    DraroTorHomeActivity saved = homeAt(context, "Saved Stories");
    Intent opened = openSaved(saved, "City council approves new tram line");
    // A saved story must reopen with the offline template, not the online one.
    assertEquals("syory_offline", opened.getStringExtra("template"));
    waitForStory(AppStart.start(opened), "City council approves new tram line");

    DraroTorHomeActivity favourites = homeAt(context, "Favourites");
    waitForText(favourites, "City council approves new tram line", 5000);
  }

  /**
   * Job 65, videos: a video saved offline is fetched by the file downloader's service from the URL its
   * detail names, listed under Saved Stories' videos, and opened offline plays the decrypted file.
   */
  @Test
  public void savedVideoDownloadsIsListedAndPlaysOffline() throws Exception {
    Activity pager = AppStart.start(detailIntent("video", "Videos", "Top Videos", "Videos", "2001.xml"));
    waitForStory(pager, "Flood waters recede in the valley");
    saveOffline(pager);
    // Lambdas can only capture effectively final locals, so a one-element array holds the result.
    // The assignment inside the condition keeps the service intent found on the pass that
    // succeeds.
    Intent[] started = new Intent[1];
    // getNextStartedService takes each started intent once, so the first non-null one is the
    // download's.
    AppStart.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null, 3000);
    Intent download = started[0];
    assertNotNull("no download started", download);
    assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
    // Holds the latest status that the progress receiver has seen; each broadcast overwrites it.
    Status[] status = new Status[1];
    // Every progress broadcast carries a FileURI, whose status is read on arrival.
    context.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context c, Intent progress) {
        status[0] = ((FileURI) progress.getSerializableExtra("fileURI")).getStatus();
      }
    }, new IntentFilter("com.ralnedex.drarotor.PROGRESS"));
    // Robolectric does not run a started service by itself, so the service is built from the
    // captured intent, created and given one start command with flags 0 and start id 1.
    Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
    AppStart.waitFor(() -> status[0] == Status.DOWNLOAD_COMPLETED, 10000);
    assertEquals(Status.DOWNLOAD_COMPLETED, status[0]);
    // After completion the video is recorded offline under id 2001, and the downloader's queue is
    // empty.
    assertTrue(OfflineDBController.getInstance().ifVideoExist("2001"));
    assertFalse(FileDownloader.getInstance().hasDownloads());

    DraroTorHomeActivity saved = homeAt(context, "Saved Stories");
    TabLayout kinds = saved.findViewById(R.id.tabLayout);
    // The TabLayout's first child is its strip of tab views; index 2 is the videos kind.
    FeedJobsTest.touch(((ViewGroup) kinds.getChildAt(0)).getChildAt(2));
    // Draws frames for 500 ms so the pager lays out the videos page before the row is searched
    // for.
    FeedJobsTest.drawFrames(saved.getWindow().getDecorView(), 500);
    Intent opened = openSaved(saved, "Flood waters recede in the valley");
    assertEquals("video_offline", opened.getStringExtra("template"));
    // The offline video page, which must show the saved headline before its image is touched.
    Activity offline = AppStart.start(opened);
    waitForStory(offline, "Flood waters recede in the valley");
    offline.findViewById(R.id.image).performClick();
    Intent play = shadowOf(offline).getNextStartedActivity();
    assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
    Activity player = AppStart.start(play);
    // The VideoView's shadow records the path it was given, which is the downloaded file.
    String path = shadowOf((VideoView) player.findViewById(R.id.videosurface_view)).getVideoPath();
    assertNotNull("nothing to play", path);
    // The played file must equal the served video byte for byte, so what the downloader wrote to
    // disk reads back as the original. try-with-resources closes the resource stream.
    try (InputStream served = getClass().getResourceAsStream("/standin-data/store/legacy/video_2001.mp4")) {
      assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(path)));
    }
  }

  /** Job 62: the story pager opens the story by id, swipes to the next, and lists related stories. */
  @Test
  public void storyPagerShowsStorySwipesAndListsRelated() throws Exception {
    // Job 62. Two articles are passed so there is a page to swipe to.
    Activity pager = AppStart.start(detailIntent("story", "Home", "", "Top Stories", "1001.xml", "1002.xml"));
    waitForStory(pager, "City council approves new tram line");
    // The first story lists the second as a related story.
    assertTrue(texts(pager).contains("Related: Schools reopen after winter break"));
    // The headline's parent is the page that holds the story's parts, whose order is checked
    // below.
    View page = (View) AppStart.find(pager.getWindow().getDecorView(), "City council approves new tram line").getParent();
    ElectionJobsTest.assertReadsDown(pager.getWindow().getDecorView(), R.id.toolbar, R.id.story_pager);
    ElectionJobsTest.assertReadsDown(page, R.id.list_article_thumbimage, R.id.txt_header, R.id.txt_timestamp,
        R.id.zoom_button_layout, R.id.end_line, R.id.header_related_stories, R.id.rv_related_stories);

    ((ViewPager) pager.findViewById(R.id.story_pager)).setCurrentItem(1);
    // setCurrentItem(1) stands for the swipe; the second story must then load in its own WebView
    // page.
    waitForStory(pager, "Schools reopen after winter break");
  }

  /**
   * Job 62: the video pager opens a video by id with its related items, each list under its heading, which its page's
   * scroll reaches; a related video, touched, opens in a pager of its own.
   */
  @Test
  public void videoPagerShowsVideo() throws Exception {
    // Job 62, videos. Two articles give the pager a second page.
    Activity pager = AppStart.start(detailIntent("video", "Videos", "Top Videos", "Videos", "2001.xml", "2002.xml"));
    waitForStory(pager, "Flood waters recede in the valley");
    // Frames are drawn so the related lists are laid out and have positions.
    FeedJobsTest.drawFrames(pager.getWindow().getDecorView(), 300);
    for (String related : new String[] {"City council approves new tram line", "Marathon day", "Night launch lights up the coast"}) {
      View row = AppStart.find(pager.getWindow().getDecorView(), related);
      View scroll = row;
      // Climbs to the ancestor whose id is scroll; it becomes null if none is found before the
      // root.
      while (scroll != null && scroll.getId() != R.id.scroll) {
        scroll = scroll.getParent() instanceof View ? (View) scroll.getParent() : null;
      }
      assertNotNull(related + " is not inside the page's scroll", scroll);
      int[] at = new int[2], frame = new int[2];
      row.getLocationInWindow(at);
      scroll.getLocationInWindow(frame);
      // Scrolls by the distance from the scroll's bottom to the row's bottom. For example, a row
      // at y 1500 and 100 high, in a scroll at y 200 and 1000 high, scrolls 1500 + 100 − 200 −
      // 1000 = 400. A negative result scrolls up.
      scroll.scrollBy(0, at[1] + row.getHeight() - frame[1] - scroll.getHeight());
      android.graphics.Rect shown = new android.graphics.Rect();
      // The row counts as reachable only if it is visible and none of its height is clipped.
      assertTrue(related + " not reachable by scrolling: shown " + shown, row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
    }
    View page = (View) AppStart.find(pager.getWindow().getDecorView(), "Flood waters recede in the valley").getParent();
    // The headings and their lists must alternate down the page in this order.
    ElectionJobsTest.assertReadsDown(page, R.id.header_related_stories, R.id.rv_related_stories, R.id.header_related_gallaries,
        R.id.rv_related_gallaries, R.id.header_related_videos, R.id.rv_related_videos);
    List<String> headings = new ArrayList<>();
    for (int id : new int[] {R.id.header_related_stories, R.id.header_related_gallaries, R.id.header_related_videos}) {
      headings.add(String.valueOf(((android.widget.TextView) page.findViewById(id)).getText()));
    }
    assertEquals(Arrays.asList("Related Stories", "Related Galleries", "Related Videos"), headings);
    // Touching a related video opens a new pager, not the same one.
    FeedJobsTest.touch(ContentJobsTest.rowOf(AppStart.find(pager.getWindow().getDecorView(), "Night launch lights up the coast")));
    AppStart.waitFor(() -> false, 300);
    Intent related = shadowOf(pager).getNextStartedActivity();
    // The related item's intent carries one absolute feed URL, not the short file name the first
    // pager took.
    assertEquals(Arrays.asList("http://feeds.news.example/xml/video/2002.xml"), related.getStringArrayListExtra("articlesURL"));
    waitForStory(AppStart.start(related), "Night launch lights up the coast");
  }

  /** Job 63: the gallery shows the photos with their captions, then its related galleries. */
  @Test
  public void galleryShowsPhotosAndRelatedGalleries() throws Exception {
    // Job 63. The intent carries the gallery's feed file, its title and an empty gallery id.
    Intent intent = new Intent(context, PhotoGallaryActivity.class)
        .putExtra("url", "3001.xml").putExtra("title", "Winter market in pictures").putExtra("gallaryId", "")
        .putExtra("screen", "Photos").putExtra("subScreen", "Top Galleries").putExtra("template", "photo")
        .putExtra("toolbarTitle", "Photos");
    Activity gallery = AppStart.start(intent);
    waitForText(gallery, "Winter market in pictures: first picture", 10000);
    View window = gallery.getWindow().getDecorView();
    ElectionJobsTest.assertReadsDown(window, R.id.toolbar, R.id.photo_pager, R.id.photo_pager_adapter_text);
    // The title must be a direct child of the toolbar.
    assertEquals("the title is not in the toolbar row", gallery.findViewById(R.id.toolbar), gallery.findViewById(R.id.detail_header_title).getParent());
    ViewPager photos = gallery.findViewById(R.id.photo_pager);
    // The last photo page is the one that shows the related galleries.
    photos.setCurrentItem(photos.getAdapter().getCount() - 1);
    waitForText(gallery, "Marathon day", 10000);
    FeedJobsTest.drawFrames(window, 500);
    View related = ContentJobsTest.rowOf(AppStart.find(window, "Marathon day"));
    // The row's grandparent holds both the header and the related grid, in that order.
    ElectionJobsTest.assertReadsDown((View) related.getParent().getParent(), R.id.detail_header_title, R.id.article_grid_list);
    FeedJobsTest.touch(related);
    AppStart.waitFor(() -> false, 300);
    // The related gallery opens a new gallery with its own feed file.
    assertEquals("3002.xml", shadowOf(gallery).getNextStartedActivity().getStringExtra("url"));
  }

  /**
   * Job 48: the sponsored banner shows its title, each state's block with its tally (from the store) and headlines, and
   * its sponsors; one with no link opens nothing when touched.
   */
  @Test
  public void sponsoredBannerShowsStatesHeadlinesAndSponsor() throws Exception {
    // Job 48. A false strict flag lets read skip elements the mapped class does not declare.
    Persister xml = new Persister();
    GenericEvent state = xml.read(GenericEvent.class, "<event_block><event_name>North State</event_name>"
        + "<event_status>Counting on</event_status><event_table>http://feeds.news.example/xml/tally/north.xml</event_table>"
        + "<nlink><title>Counting begins in North State</title>"
        + "<url>1001.xml</url></nlink></event_block>", false);
    ArrayList<EleBanner> sponsors = new ArrayList<>();
    for (String name : new String[] {"Acme", "Globex", "Initech"}) {
      // The third sponsor is built without a link element, so its touch below has nowhere to go.
      sponsors.add(xml.read(EleBanner.class, "<banner><name>Results brought to you by " + name + "</name>"
          + "<logo><img src=\"https://media.example/img/sponsor.png\"/></logo>"
          + (name.equals("Initech") ? "" : "<link><a href=\"https://www.news.example/sponsor\"/></link>")
          + "</banner>", false));
    }
    // The states and sponsors travel as parcelable lists, which the mapped classes must support.
    Intent intent = new Intent(context, BannerDetailActivity.class)
        .putParcelableArrayListExtra("states", new ArrayList<>(Arrays.asList(state)))
        .putParcelableArrayListExtra("sponsors", sponsors)
        .putExtra("livetv", "http://feeds.news.example/xml/livetv/election.xml").putExtra("name", "Election results");
    Activity banner = AppStart.start(intent);
    waitForText(banner, "Counting begins in North State", 10000);
    List<String> shown = texts(banner);
    assertTrue(String.valueOf(shown), shown.containsAll(Arrays.asList("Election results", "North State", "Results brought to you by Acme")));
    AppStart.waitFor(() -> banner.findViewById(R.id.livetv_ele).getVisibility() == View.VISIBLE, 5000);
    assertEquals(View.VISIBLE, banner.findViewById(R.id.livetv_ele).getVisibility());
    // This party name comes only from the tally feed named by the state's event_table, so its
    // appearance shows the tally was fetched.
    waitForText(banner, "Harbour Party", 5000);
    ElectionJobsTest.assertReadsDown(banner.getWindow().getDecorView(), R.id.header, R.id.livetv_ele, R.id.election_result, R.id.election_sponsor);
    ElectionJobsTest.assertReadsDown(banner.findViewById(R.id.election_result), R.id.state_name, R.id.table_parent, R.id.full_coverage, R.id.headlines);
    // The third sponsor has no link, so its click must start nothing.
    banner.findViewById(R.id.sponsor3).performClick();
    assertNull(shadowOf(banner).getNextStartedActivity());

    // A tally row that sends no cell for a column shows that cell empty.
    com.drarotor.core.impl.TableData table = xml.read(com.drarotor.core.impl.TableData.class, "<xml><header><column>Party</column>"
        + "<column>Won</column></header><details><row><cell name=\"Party\">Hill League</cell></row></details></xml>", false);
    // The adapter is built directly, with pre-loaded tables parallel to the states by position.
    com.drarotor.genericbanner.GenericBannerDetailAdapter states = new com.drarotor.genericbanner.GenericBannerDetailAdapter(banner,
        new ArrayList<>(Arrays.asList(state)), new ArrayList<>(Arrays.asList(table)), "Election results");
    // Created under the result list, as the banner's own rows are.
    com.drarotor.genericbanner.GenericBannerDetailAdapter.ViewHolder block = states.onCreateViewHolder(banner.findViewById(R.id.election_result), 0);
    states.onBindViewHolder(block, 0);
    assertNotNull(AppStart.find(block.itemView, "Hill League"));
    assertNotNull(AppStart.find(block.itemView, "Counting on"));
    // A block with no pre-loaded table binds without one.
    states = new com.drarotor.genericbanner.GenericBannerDetailAdapter(banner, new ArrayList<>(Arrays.asList(state, state)),
        new ArrayList<>(Arrays.asList(table, null)), "Election results");
    block = states.onCreateViewHolder(banner.findViewById(R.id.election_result), 0);
    // Position 1 pairs the second state with the null table.
    states.onBindViewHolder(block, 1);
    assertNotNull(AppStart.find(block.itemView, "North State"));

    // A refresh whose tally fails ends, and so does its timer's thread.
    GenericEvent south = xml.read(GenericEvent.class, "<event_block><event_name>South State</event_name>"
        + "<event_table>http://feeds.news.example/xml/tally/south.xml</event_table>"
        + "<nlink><title>Counting begins in South State</title><url>1001.xml</url></nlink></event_block>", false);
    states = new com.drarotor.genericbanner.GenericBannerDetailAdapter(banner, new ArrayList<>(Arrays.asList(south)),
        new ArrayList<>(Arrays.asList(table)), "Election results");
    block = states.onCreateViewHolder(banner.findViewById(R.id.election_result), 0);
    states.onBindViewHolder(block, 0);
    // Lets the bind's own loading settle before the thread snapshot.
    AppStart.waitFor(() -> false, 1000);
    // A snapshot of the live threads before the click, so only threads the refresh starts are
    // counted.
    java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
    block.itemView.findViewById(R.id.tally_refresh).performClick();
    List<Thread> timers = new ArrayList<>(Thread.getAllStackTraces().keySet());
    // java.util.Timer names its threads "Timer-" plus a number by default, so the new timer
    // threads are the ones left.
    timers.removeIf(thread -> before.contains(thread) || !thread.getName().startsWith("Timer-"));
    assertEquals(1, timers.size());
    // The failed refresh must end its timer's thread within five seconds.
    AppStart.waitFor(() -> !timers.get(0).isAlive(), 5000);
    assertFalse(timers.get(0).isAlive());

    // A row reused for another block before its tally answers keeps that late tally out.
    states = new com.drarotor.genericbanner.GenericBannerDetailAdapter(banner, new ArrayList<>(Arrays.asList(state, south)),
        null, "Election results");
    // No pre-loaded tables, so each bind fetches its own tally.
    block = states.onCreateViewHolder(banner.findViewById(R.id.election_result), 0);
    states.onBindViewHolder(block, 0);
    // Rebinding to the second state before the first state's tally returns is what makes that
    // tally late.
    states.onBindViewHolder(block, 1);
    // Two seconds give the first tally time to arrive, so its absence below is not a timing
    // accident.
    AppStart.waitFor(() -> false, 2000);
    assertNotNull(AppStart.find(block.itemView, "South State"));
    assertNull(AppStart.find(block.itemView, "Harbour Party"));
  }

  /** The legacy splash: with storage allowed it checks the update status, then opens the legacy home. */
  @Test
  public void legacySplashChecksUpdateStatusThenOpensLegacyHome() throws Exception {
    // Storage permissions are granted ahead, so the splash moves on without asking for them.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Activity splash = AppStart.start(new Intent(context, SplashscreenActivity.class));
    // follow waits up to ten seconds for the activity the splash starts next.
    Activity home = AppStart.follow(splash, 10000);
    assertNotNull("splash opened nothing", home);
    assertEquals(DraroTorHomeActivity.class, home.getClass());
    // The splash finishes itself after opening the home.
    assertTrue(splash.isFinishing());
  }

  /** The splash feed as the legacy splash's content service reads it: each density keeps its own image. */
  @Test
  public void legacySplashContentKeepsEachDensitysImage() throws Exception {
    // Each density's URL has its own element, and the assertion checks that the three are read
    // into their own fields.
    SplashContent splash = new Persister().read(SplashContent.class, "<Root><content><splash_screen>"
        + "<ldpi_url>l.png</ldpi_url><mdpi_url>m.png</mdpi_url><hdpi_url>h.png</hdpi_url></splash_screen></content></Root>", false);
    assertEquals(Arrays.asList("l.png", "m.png", "h.png"), Arrays.asList(splash.getLdpi_url(), splash.getMdpi_url(), splash.getHdpi_url()));
  }

  /** A push (as CustomReceiver opens the legacy splash) whose link is no story, video, photo or live TV: home opens. */
  @Test
  public void legacySplashOpensLegacyHomeForAPushWithAPlainLink() throws Exception {
    // Storage permissions are granted for the same reason as in the plain-splash test.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // Title and url extras, as a push hands them over; the link's path is neither a story, video,
    // photo nor live TV one.
    Activity splash = AppStart.start(new Intent(context, SplashscreenActivity.class)
        .putExtra("title", "Markets close higher").putExtra("url", "https://www.news.example/business/markets-close-higher"));
    Activity home = AppStart.follow(splash, 10000);
    assertNotNull("splash opened nothing", home);
    assertEquals(DraroTorHomeActivity.class, home.getClass());
  }

  /** The cricket scorecard: the live tab lists the live match of the scorecard feed the remote config names. */
  @Test
  public void scorecardListsLiveMatch() throws Exception {
    FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
    // fetchAndActivate returns at once, so the test polls until the fetched common_api value is
    // active.
    config.fetchAndActivate();
    AppStart.waitFor(() -> !config.getString("common_api").isEmpty(), 10000);
    // The scorecard's list feed is named inside common_api.
    assertTrue(config.getString("common_api").contains("scorecard_list"));
    // The key extra of 1 is the one this test uses to open the live tab.
    Activity scorecard = AppStart.start(new Intent(context, ScoreCardActivity.class).putExtra("key", 1));
    waitForText(scorecard, "Winter Cup 2026", 10000);
    // A second text from the same match must show, not only its title.
    assertTrue(texts(scorecard).contains("NTH"));
  }
}
