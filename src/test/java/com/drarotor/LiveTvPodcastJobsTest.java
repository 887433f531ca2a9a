package com.drarotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.app.Notification;
import android.app.NotificationManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.fragment.app.Fragment;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.drarotor.ui.home.VideoPlayerService;
import app.quanorel.state.TopNewsLiveTvViewState;
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsLiveTvViewHolder2;
import com.drarotor.ui.livetv.pip.PipPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowService;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.podcast.db.PodcastHistory;
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase;
import com.drarotor.database.draroTorRoomDatabase.dao.PodcastHistoryDao;
import com.drarotor.ui.podcast.podcastcategorydetailpage.PodcastCategoryDetailFragment;
import androidx.media.MediaBrowserServiceCompat;
import com.drarotor.ui.podcast.landalio.LandaLioFragment;
import com.drarotor.ui.podcast.melvatra.MelvaTraFragment;
import com.drarotor.ui.podcast.podcastplayer.MusicService;
import com.drarotor.ui.podcast.podcastplayer.PodcastConstants;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.splash.SplashActivity;
import com.drarotor.util.AppPreferences;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Podcasts (jobs 29-35) and live TV (jobs 26, 27), each from the launcher through the home, against
 * the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionBridge.Session.class, MediaSessionBridge.Controller.class, MediaSessionBridge.Transport.class,
    LiveTvPodcastJobsTest.Services.class})
public class LiveTvPodcastJobsTest extends AppTestBase {

  private final Context context = RuntimeEnvironment.getApplication();
  private ServiceController<MusicService> musicService;

  @Before
  public void freshInstall() {
    AppStart.freshApp();
    Services.clients.clear();
    Services.binding = this::startMusicService;
    Services.allLeft = this::endUnlessStarted;
    startMusicService();
  }

  /**
   * Robolectric starts no service on bindService: the podcast player's MediaBrowser gets the binder
   * MusicService gives, as the device's service manager hands it on (to that bind only: Play services'
   * clients bind too), from a new MusicService when none runs.
   */
  private void startMusicService() {
    if (musicService != null) {
      return;
    }
    musicService = Robolectric.buildService(MusicService.class).create();
    ComponentName name = new ComponentName(context, MusicService.class);
    Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name);
    shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(bind, name, musicService.get().onBind(bind));
  }

  /**
   * As on a device, MusicService ends when its last client leaves unless it is started (it starts
   * itself with its foreground notification, until it stops itself).
   */
  private void endUnlessStarted() {
    ShadowService service = shadowOf(musicService.get());
    if (service.isStoppedBySelf() || service.getLastForegroundNotification() == null) {
      new Handler(Looper.getMainLooper()).post(musicService::destroy);
      musicService = null;
    }
  }

  /** Host piece: Robolectric runs no service's life on bind and unbind; these tell the test of MusicService's clients. */
  @Implements(className = ShadowContextImpl.CLASS_NAME)
  public static class Services extends ShadowContextImpl {
    static final Set<ServiceConnection> clients = new HashSet<>();
    static Runnable binding = () -> { };
    static Runnable allLeft = () -> { };

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
      if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MusicService.class.getName())) {
        clients.add(connection);
        binding.run();
      }
      return super.bindService(intent, connection, flags);
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
      super.unbindService(connection);
      if (clients.remove(connection) && clients.isEmpty()) {
        allLeft.run();
      }
    }
  }

  /** The player service ends with the test, as the process would, so its player posts nothing into the next. */
  @After
  public void closeApp() throws InterruptedException {
    AppStart.closeApp();
    if (musicService != null) {
      musicService.destroy();
    }
  }

  /** Job 29: a podcast link opens the podcast landing, found under its tag, with the served shows. */
  @Test
  public void podcastLinkOpensTheLandingWithItsShows() throws Exception {
    HomeActivityRevamp home = openLink("https://podcasts.site.example/");
    LandaLioFragment landing = landing(home);
    List<String> texts = waitForTexts(landing.requireView(), "The Tech Hour", 10000);
    assertTrue(texts.toString(), texts.contains("Morning Brief"));
    assertTrue(texts.toString(), texts.contains("Harbour town opens a floating market"));
  }

  /** Job 29: the feed's "View more" under the latest podcasts opens the podcast landing with its episodes; back returns home. */
  @Test
  public void latestPodcastsViewMoreOpensTheLanding() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    FeedJobsTest.touch(FeedJobsTest.viewMoreOf(home.getHomeFragment().requireView().findViewById(R.id.rv_topNews), "Latest podcasts"));
    LandaLioFragment landing = landing(home);
    waitForTexts(landing.requireView(), "Harbour town opens a floating market", 10000);
    home.onBackPressed();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("podcast_fragment") == null, 3000);
    assertNull(home.getSupportFragmentManager().findFragmentByTag("podcast_fragment"));
    assertTrue("home is not shown", !home.isFinishing() && home.getHomeFragment().isVisible());
  }

  /**
   * Job 30: a link naming an episode opens its show page over the landing: the episode, read as image, title,
   * date and time on one line, description, then share and follow, and the show's others, the last above the
   * peeking player. The show's episodes stand at the page's margins under their header, each row reading image,
   * title, play, menu across: the menu, touched, shares that episode, play, touched while the show's own episode plays,
   * plays it instead, and a touch on its title opens its page.
   */
  @Test
  public void episodeLinkOpensTheShowPageWithItsEpisodes() throws Exception {
    HomeActivityRevamp home = openLink("https://podcasts.site.example/episode/harbour-town-opens-a-floating-market-30101-2024-05-03");
    LandaLioFragment landing = landing(home);
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PODCAST_DETAIL_FRAGMENT") != null, 8000);
    Fragment detail = home.getSupportFragmentManager().findFragmentByTag("PODCAST_DETAIL_FRAGMENT");
    assertTrue(String.valueOf(detail), detail instanceof MelvaTraFragment);
    waitForTexts(detail.requireView(), "Harbour town opens a floating market", 10000);
    View top = detail.requireView();
    ElectionJobsTest.assertReadsDown(top, R.id.ivMelvaTraImage, R.id.tvMelvaTraTitle, R.id.podcastDate, R.id.tvPodcastDesc,
        R.id.share_icon, R.id.followFacebook);
    int[] dateAt = new int[2], timeAt = new int[2];
    top.findViewById(R.id.podcastDate).getLocationInWindow(dateAt);
    top.findViewById(R.id.podcastTime).getLocationInWindow(timeAt);
    assertTrue("the time at " + timeAt[0] + "," + timeAt[1] + " is not beside the date at " + dateAt[0] + "," + dateAt[1],
        timeAt[1] == dateAt[1] && timeAt[0] >= dateAt[0] + top.findViewById(R.id.podcastDate).getWidth());

    RecyclerView page = detail.requireView().findViewById(R.id.rvMelvatra);
    assertNotNull("no other episode on the show page", ContentJobsTest.scrollTo(page, "Rain returns to the hill towns"));
    int[] headerAt = new int[2], imageAt = new int[2];
    page.findViewById(R.id.mainTitleTxt).getLocationInWindow(headerAt);
    page.findViewById(R.id.ivPodcastImage).getLocationInWindow(imageAt);
    assertTrue("the header at x " + headerAt[0] + ", the episodes' images at x " + imageAt[0], headerAt[0] > 0 && headerAt[0] == imageAt[0]);
    page.scrollBy(0, 100000);
    RecyclerView episodes = page.findViewById(R.id.rvRelatedPodcast);
    View last = episodes.getChildAt(episodes.getChildCount() - 1);
    View player = home.findViewById(R.id.podcastPlayer);
    int[] lastAt = new int[2], playerAt = new int[2];
    last.getLocationInWindow(lastAt);
    player.getLocationInWindow(playerAt);
    assertTrue("the last episode lies under the player", !player.isShown() || lastAt[1] + last.getHeight() <= playerAt[1]);
    View other = AppStart.find(detail.requireView(), "Rain returns to the hill towns");
    int[] at = new int[2], listAt = new int[2];
    other.getLocationInWindow(at);
    page.getLocationInWindow(listAt);
    page.scrollBy(0, at[1] - listAt[1]);
    View row = ContentJobsTest.rowOf(other, episodes);
    View play = row.findViewById(R.id.ivPodcastPlaystatusListing), menu = row.findViewById(R.id.ivPodcastThreeDot);
    ElectionJobsTest.assertBeside(row.findViewById(R.id.ivPodcastImage), other);
    ElectionJobsTest.assertBeside(other, play);
    ElectionJobsTest.assertBeside(play, menu);
    shadowOf(home).clearNextStartedActivities();
    FeedJobsTest.touch(menu);
    AppStart.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 3000);
    Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("-30102-"));
    // The page's load plays the show's own episode; play on another row, touched, stops it and plays that one.
    // Each touch rebinds the rows: the row is found again.
    TextView playing = home.findViewById(R.id.sheet_episode_title);
    assertEquals("Harbour town opens a floating market", playing.getText().toString());
    assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaControllerCompat.getMediaController(home).getPlaybackState().getState());
    FeedJobsTest.touch(ContentJobsTest.rowOf(AppStart.find(page, "Rain returns to the hill towns")).findViewById(R.id.ivPodcastPlaystatusListing));
    AppStart.waitFor(() -> "30102".equals(landing.getSelectedEpisodeId()), 5000);
    assertEquals("30102", landing.getSelectedEpisodeId());
    AppStart.waitFor(() -> "Rain returns to the hill towns".equals(playing.getText().toString())
        && MediaControllerCompat.getMediaController(home).getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING, 10000);
    assertEquals("Rain returns to the hill towns", playing.getText().toString());
    assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaControllerCompat.getMediaController(home).getPlaybackState().getState());
    FeedJobsTest.touch(AppStart.find(page, "Rain returns to the hill towns"));
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PODCAST_DETAIL_FRAGMENT") != detail, 5000);
    Fragment opened = home.getSupportFragmentManager().findFragmentByTag("PODCAST_DETAIL_FRAGMENT");
    assertEquals("30102", opened.requireArguments().getString("pid"));
    // The page is loaded before the test ends: its load may post its playlist, which must not reach the next test.
    waitForTexts(opened.requireView(), "Rain returns to the hill towns", 10000);
  }

  /**
   * Job 30: a show page's queue (the linked episode, then the show's one other) played to its end,
   * Play on the episode that ended, touched on its row, plays it again and the sheet shows it; the header's Play
   * queues the page's episode alone, and touched again once that queue of one has ended, plays it again.
   */
  @Test
  public void endedEpisodePlaysAgainFromItsRow() throws Exception {
    HomeActivityRevamp home = openLink("https://podcasts.site.example/episode/the-night-train-derby-30301-2024-05-03");
    landing(home);
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PODCAST_DETAIL_FRAGMENT") != null, 8000);
    Fragment detail = home.getSupportFragmentManager().findFragmentByTag("PODCAST_DETAIL_FRAGMENT");
    waitForTexts(detail.requireView(), "The night train derby", 10000);
    TextView playing = home.findViewById(R.id.sheet_episode_title);
    AppStart.waitFor(() -> "Harbour town opens a floating market".equals(playing.getText().toString())
        && MediaControllerCompat.getMediaController(home).getPlaybackState().getState() == PlaybackStateCompat.STATE_STOPPED, 40000);
    assertEquals(PlaybackStateCompat.STATE_STOPPED, MediaControllerCompat.getMediaController(home).getPlaybackState().getState());
    RecyclerView page = detail.requireView().findViewById(R.id.rvMelvatra);
    View ended = ContentJobsTest.scrollTo(page, "Harbour town opens a floating market");
    page.scrollBy(0, FeedJobsTest.at(ended).top - FeedJobsTest.at(page).top);
    FeedJobsTest.touch(ContentJobsTest.rowOf(AppStart.find(page, "Harbour town opens a floating market")).findViewById(R.id.ivPodcastPlaystatusListing));
    AppStart.waitFor(() -> MediaControllerCompat.getMediaController(home).getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING, 10000);
    assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaControllerCompat.getMediaController(home).getPlaybackState().getState());
    assertEquals("Harbour town opens a floating market", playing.getText().toString());
    page.scrollBy(0, -100000);
    FeedJobsTest.touch(ContentJobsTest.rowOf(AppStart.find(page, "The night train derby"), page).findViewById(R.id.ivPodcastPlaystatusListing));
    AppStart.waitFor(() -> "30301.mp3".equals(playingAudio())
        && MediaControllerCompat.getMediaController(home).getPlaybackState().getState() == PlaybackStateCompat.STATE_STOPPED, 20000);
    assertEquals(1, LandaLioFragment.Companion.getPlaylist().size());
    FeedJobsTest.touch(ContentJobsTest.rowOf(AppStart.find(page, "The night train derby"), page).findViewById(R.id.ivPodcastPlaystatusListing));
    AppStart.waitFor(() -> MediaControllerCompat.getMediaController(home).getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING, 5000);
    assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaControllerCompat.getMediaController(home).getPlaybackState().getState());
    assertEquals("30301.mp3", playingAudio());
    assertEquals("The night train derby", playing.getText().toString());
  }

  /** Job 30, a mistake the code checks: an episode the server doesn't know answers status 0, and the show page stays empty. */
  @Test
  public void unknownEpisodeLinkOpensAnEmptyShowPage() throws Exception {
    HomeActivityRevamp home = openLink("https://podcasts.site.example/episode/an-old-episode-99999-2024-05-03");
    landing(home);
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PODCAST_DETAIL_FRAGMENT") != null, 8000);
    Fragment detail = home.getSupportFragmentManager().findFragmentByTag("PODCAST_DETAIL_FRAGMENT");
    View shimmer = detail.requireView().findViewById(R.id.videoLandingShimmer);
    AppStart.waitFor(() -> shimmer.getVisibility() == View.GONE, 10000);
    assertEquals(View.GONE, shimmer.getVisibility());
    RecyclerView list = detail.requireView().findViewById(R.id.rvMelvatra);
    assertEquals(0, list.getAdapter().getItemCount());
  }

  /** Job 31: a show's cover on the landing opens its category page over the landing, its episodes grouped by date. */
  @Test
  public void showCoverOpensItsCategoryPageWithItsEpisodes() throws Exception {
    HomeActivityRevamp home = openLink("https://podcasts.site.example/");
    LandaLioFragment landing = landing(home);
    waitForTexts(landing.requireView(), "Morning Brief", 10000);
    rowOf(landing.requireView(), "Morning Brief", R.id.ivPodcastsubCover).performClick();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PODCAST_CATEGORIES_DETAIL_FRAGMENT") != null, 5000);
    Fragment category = home.getSupportFragmentManager().findFragmentByTag("PODCAST_CATEGORIES_DETAIL_FRAGMENT");
    assertTrue(String.valueOf(category), category instanceof PodcastCategoryDetailFragment);
    FeedJobsTest.assertCovers(category.requireView());
    List<String> texts = waitForTexts(category.requireView(), "Rain returns to the hill towns", 10000);
    assertTrue(texts.toString(), texts.contains("Harbour town opens a floating market"));
  }

  /** Job 31 offline: the category page shows the offline notice, and its Retry, back online, loads the episodes. */
  @Test
  public void showCoverTappedOfflineOffersRetry() throws Exception {
    HomeActivityRevamp home = openLink("https://podcasts.site.example/");
    LandaLioFragment landing = landing(home);
    waitForTexts(landing.requireView(), "Morning Brief", 10000);
    ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
    NetworkInfo online = network.getActiveNetworkInfo();
    shadowOf(network).setActiveNetworkInfo(null);
    rowOf(landing.requireView(), "Morning Brief", R.id.ivPodcastsubCover).performClick();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PODCAST_CATEGORIES_DETAIL_FRAGMENT") != null, 5000);
    View category = home.getSupportFragmentManager().findFragmentByTag("PODCAST_CATEGORIES_DETAIL_FRAGMENT").requireView();
    AppStart.waitFor(() -> category.findViewById(R.id.no_connection_layout).isShown(), 10000);
    assertTrue("no retry offered", category.findViewById(R.id.no_connection_layout).isShown());
    assertEquals(context.getString(R.string.you_are_now_offline), ((TextView) category.findViewById(R.id.tv_error)).getText().toString());
    shadowOf(network).setActiveNetworkInfo(online);
    category.findViewById(R.id.rl_retry).performClick();
    waitForTexts(category, "Rain returns to the hill towns", 10000);
  }

  /**
   * Job 32: nothing in the sources opens the podcaster page (no caller of its newInstance, no landing
   * section, show or category row naming a podcaster); put where the landing opens its pages, under
   * the tag the code names for it, it shows the podcaster and their episodes, page by page.
   */
  @Test
  public void podcasterPageShowsThePodcasterAndTheirEpisodes() throws Exception {
    Fragment page = openPodcaster(401);
    List<String> texts = waitForTexts(page.requireView(), "Asha Rao", 10000);
    assertTrue(texts.toString(), texts.contains("Harbour town opens a floating market"));
  }

  /** Job 32, a mistake the code checks: a podcaster the server doesn't know answers status 0, and the page stays empty. */
  @Test
  public void unknownPodcasterShowsAnEmptyPage() throws Exception {
    Fragment page = openPodcaster(999);
    View shimmer = page.requireView().findViewById(R.id.videoLandingShimmer);
    AppStart.waitFor(() -> shimmer.getVisibility() == View.GONE, 10000);
    AppStart.waitFor(() -> false, 1000);
    assertEquals(View.GONE, shimmer.getVisibility());
    RecyclerView list = page.requireView().findViewById(R.id.rvMelvatra);
    assertEquals(0, list.getAdapter().getItemCount());
  }

  private Fragment openPodcaster(int id) throws Exception {
    HomeActivityRevamp home = openLink("https://podcasts.site.example/");
    landing(home);
    home.getSupportFragmentManager().beginTransaction()
        .add(R.id.main_content_frame_podcast, com.drarotor.ui.podcast.podcasterpage.MelvaTraFragment.Companion.newInstance(id), PodcastConstants.QUABERIA_FRAGMENT)
        .addToBackStack(PodcastConstants.QUABERIA_FRAGMENT).commit();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(PodcastConstants.QUABERIA_FRAGMENT) != null, 5000);
    return home.getSupportFragmentManager().findFragmentByTag(PodcastConstants.QUABERIA_FRAGMENT);
  }

  /**
   * Job 33: play on a featured episode hands its URL to MusicService, whose session plays it and
   * shows the player notification; the episode goes into the history; a second tap pauses the session.
   */
  @Test
  public void playingAFeaturedEpisodeReachesThePlayerAndTheHistory() throws Exception {
    HomeActivityRevamp home = openLink("https://podcasts.site.example/");
    LandaLioFragment landing = landing(home);
    waitForTexts(landing.requireView(), "Harbour town opens a floating market", 10000);
    AppStart.waitFor(() -> LandaLioFragment.Companion.isPlayerActive(), 5000);
    // The play icon of the featured page that shows this episode (the pager may stand on another).
    View play = rowOf(landing.requireView(), "Harbour town opens a floating market", R.id.ivPodcastPlaystatusListing);
    play.performClick();
    MediaControllerCompat controller = MediaControllerCompat.getMediaController(home);
    AppStart.waitFor(() -> controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING, 10000);
    assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());
    List<Notification> notes = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    assertEquals(1, notes.size());
    assertEquals("Harbour town opens a floating market", notes.get(0).extras.getString(Notification.EXTRA_TITLE));
    PodcastHistoryDao history = DraroTorRoomDatabase.Companion.getDatabase(context).getPodcastHistoryDao();
    assertEquals("https://media.example/audio/30101.mp3", history.getAllHistory().blockingFirst().get(0).getAudioUrl());

    play.performClick();
    AppStart.waitFor(() -> controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED, 5000);
    assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());
  }

  /** Job 33: MusicService, asked to play another episode's URI while one plays, plays that one. */
  @Test
  public void musicServicePlaysASecondRequestedEpisode() throws Exception {
    MediaControllerCompat controller = new MediaControllerCompat(context, musicService.get().getSessionToken());
    controller.getTransportControls().playFromUri(Uri.parse("https://media.example/audio/30101.mp3"), null);
    AppStart.waitFor(() -> "30101.mp3".equals(playingAudio()), 5000);
    assertEquals("30101.mp3", playingAudio());
    controller.getTransportControls().playFromUri(Uri.parse("https://media.example/audio/30102.mp3"), null);
    AppStart.waitFor(() -> "30102.mp3".equals(playingAudio()), 5000);
    assertEquals("30102.mp3", playingAudio());
  }

  /**
   * Job 33: a featured episode played from the second page queues the featured episodes with it first and goes
   * into the history once; play on the first page, touched then, plays that episode, and the sheet shows it, named
   * in its collapsed band.
   */
  @Test
  public void playOnAnotherFeaturedEpisodePlaysThatEpisode() throws Exception {
    HomeActivityRevamp home = openLink("https://podcasts.site.example/");
    LandaLioFragment landing = landing(home);
    waitForTexts(landing.requireView(), "Harbour town opens a floating market", 10000);
    AppStart.waitFor(() -> LandaLioFragment.Companion.isPlayerActive(), 5000);
    ViewPager2 featured = landing.requireView().findViewById(R.id.viewpager);
    TextView playing = home.findViewById(R.id.sheet_episode_title);
    swipeTo(featured, 1);
    FeedJobsTest.touch(featuredPlay(featured, 1));
    AppStart.waitFor(() -> "30201.mp3".equals(playingAudio()) && "How a phone battery is tested".equals(playing.getText().toString())
        && MediaControllerCompat.getMediaController(home).getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING, 10000);
    assertEquals("How a phone battery is tested", playing.getText().toString());
    assertEquals(1, DraroTorRoomDatabase.Companion.getDatabase(context).getPodcastHistoryDao().getAllHistory().blockingFirst().stream()
        .filter(row -> "https://media.example/audio/30201.mp3".equals(row.getAudioUrl())).count());
    swipeTo(featured, 0);
    FeedJobsTest.touch(featuredPlay(featured, 0));
    AppStart.waitFor(() -> "30101.mp3".equals(playingAudio()) && "Harbour town opens a floating market".equals(playing.getText().toString()), 5000);
    assertEquals("30101.mp3", playingAudio());
    assertEquals("Harbour town opens a floating market", playing.getText().toString());
    TextView band = home.findViewById(R.id.tvCategoryTitle);
    Rect sheet = FeedJobsTest.at(home.findViewById(R.id.podcastPlayer)), at = FeedJobsTest.at(band);
    assertTrue(at + " not in the collapsed sheet's band " + sheet, band.isShown() && at.top >= sheet.top && at.bottom <= sheet.top + 105 * band.getResources().getDisplayMetrics().density);
    assertEquals("Harbour town opens a floating market", band.getText().toString());
  }

  /** A finger's swipe across the featured pager to the page beside; then the pager settles there. */
  private static void swipeTo(ViewPager2 pager, int page) throws InterruptedException {
    Rect at = FeedJobsTest.at(pager);
    View window = pager.getRootView();
    float y = at.centerY(), from = at.left + at.width() * (page > pager.getCurrentItem() ? 0.8f : 0.2f), to = at.right - (from - at.left);
    long now = SystemClock.uptimeMillis();
    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, to, y, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, y, 0));
    FeedJobsTest.drawFrames(window, () -> pager.getCurrentItem() == page && pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE, 3000);
    assertEquals(page, pager.getCurrentItem());
  }

  /** The play icon on the featured pager's page at that index. */
  private static View featuredPlay(ViewPager2 pager, int page) {
    return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.ivPodcastPlaystatusListing);
  }

  /** The file MusicService's player plays (the service keeps its player to itself). */
  private String playingAudio() {
    ExoPlayer exo = musicService == null ? null : ReflectionHelpers.getField(musicService.get(), "player");
    MediaItem item = exo == null ? null : exo.getCurrentMediaItem();
    return item == null ? null : item.localConfiguration.uri.getLastPathSegment();
  }

  /** Job 34: the landing's settings icon opens the settings, whose History row lists what was played; a touch on a played episode opens its show's page. */
  @Test
  public void settingsIconOpensTheHistoryOfPlayedEpisodes() throws Exception {
    PodcastHistoryDao history = DraroTorRoomDatabase.Companion.getDatabase(context).getPodcastHistoryDao();
    history.insertHistory(new PodcastHistory(0, "https://media.example/audio/30102.mp3", "Rain returns to the hill towns",
        "https://media.example/img/pod_30102.png", 580, 2, 120, "30102", "2024-05-03", "", "Morning Brief", "2024-05-02 08:00:00")).blockingAwait();
    history.insertHistory(new PodcastHistory(0, "https://media.example/audio/30202.mp3", "Inside a small chip factory",
        "https://media.example/img/pod_30202.png", 1270, 2, 300, "30202", "2024-05-03", "", "The Tech Hour", "2024-05-01 11:00:00")).blockingAwait();
    HomeActivityRevamp home = openLink("https://podcasts.site.example/");
    LandaLioFragment landing = landing(home);
    landing.requireView().findViewById(R.id.toolbarPodcastSetting).performClick();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PODCAST_SETTINGS_FRAGMENT") != null, 5000);
    Fragment settings = home.getSupportFragmentManager().findFragmentByTag("PODCAST_SETTINGS_FRAGMENT");
    View label = AppStart.find(settings.requireView(), "History");
    assertNotNull("no History label in the settings", label);
    ((View) label.getParent()).performClick();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PODCAST_HISTORY") != null, 5000);
    Fragment list = home.getSupportFragmentManager().findFragmentByTag("PODCAST_HISTORY");
    List<String> texts = waitForTexts(list.requireView(), "Rain returns to the hill towns", 10000);
    assertTrue(texts.toString(), texts.contains("Inside a small chip factory"));
    FeedJobsTest.touch(AppStart.find(list.requireView(), "Rain returns to the hill towns"));
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PODCAST_DETAIL_FRAGMENT") != null, 5000);
    Fragment show = home.getSupportFragmentManager().findFragmentByTag("PODCAST_DETAIL_FRAGMENT");
    assertNotNull("the played episode, touched, opened nothing", show);
    assertEquals("30102", show.requireArguments().getString("pid"));
    // The page is loaded before the test ends: its load posts its playlist, which must not reach the next test.
    waitForTexts(show.requireView(), "Rain returns to the hill towns", 10000);
  }

  /** Job 35: the follow buttons on the show page, touched, open the podcast's social pages. */
  @Test
  public void followButtonsOnTheShowPageOpenTheirLinks() throws Exception {
    HomeActivityRevamp home = openLink("https://podcasts.site.example/episode/harbour-town-opens-a-floating-market-30101-2024-05-03");
    landing(home);
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PODCAST_DETAIL_FRAGMENT") != null, 8000);
    Fragment detail = home.getSupportFragmentManager().findFragmentByTag("PODCAST_DETAIL_FRAGMENT");
    waitForTexts(detail.requireView(), "Harbour town opens a floating market", 10000);
    View follow = detail.requireView().findViewById(R.id.followFacebook);
    RecyclerView page = detail.requireView().findViewById(R.id.rvMelvatra);
    int[] followAt = new int[2], pageAt = new int[2];
    follow.getLocationInWindow(followAt);
    page.getLocationInWindow(pageAt);
    page.scrollBy(0, followAt[1] - pageAt[1]);
    shadowOf(home).clearNextStartedActivities();
    FeedJobsTest.touch(follow);
    AppStart.waitFor(() -> false, 300);
    assertEquals("https://facebook.example/ExamplePodcasts", shadowOf(home).getNextStartedActivity().getDataString());
    FeedJobsTest.touch(detail.requireView().findViewById(R.id.followTelegram));
    AppStart.waitFor(() -> false, 300);
    assertEquals("https://telegram.example/examplepodcasts", shadowOf(home).getNextStartedActivity().getDataString());
  }

  /**
   * Job 26: the drawer's Live TV entry opens live TV with one tab a channel, each name on one line in
   * a tab bar that scrolls; the first channel's signed stream goes to the player, with the featured
   * programmes on screen below it; touching another tab loads that channel's, and a channel the
   * server answers with status 0 shows the code's error dialog. A featured programme tapped while a
   * channel plays plays in home's video panel, its detail below, and the channel pauses.
   */
  @Test
  public void drawerLiveTvShowsChannelTabsAndHandsEachSignedStreamToThePlayer() throws Exception {
    HomeActivityRevamp home = openLink(null);
    ContentJobsTest.tapDrawerEntry(home, "Live TV");
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("LiveTV") != null, 10000);
    Fragment liveTv = home.getSupportFragmentManager().findFragmentByTag("LiveTV");
    TabLayout tabs = liveTv.requireView().findViewById(R.id.tab_layout);
    StyledPlayerView player = liveTv.requireView().findViewById(R.id.styled_player_view);
    AppStart.waitFor(() -> tabs.getTabCount() == 3 && streamOf(player) != null, 10000);
    assertEquals("News 24", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.livev_text)).getText().toString());
    assertEquals("Sports Extra", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.livev_text)).getText().toString());
    assertEquals("https://media.example/live/news24.m3u8?token=standin-1", streamOf(player));
    Rect featured = new Rect();
    AppStart.waitFor(() -> {
      View title = AppStart.find(liveTv.requireView(), context.getString(R.string.featured_programmes));
      return title != null && title.getGlobalVisibleRect(featured);
    }, 10000);
    assertTrue("no featured row on screen", !featured.isEmpty());
    assertEquals("channel tabs squeezed into the width", TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
    for (int i = 0; i < tabs.getTabCount(); i++) {
      TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.livev_text);
      assertTrue(label.getText() + " wraps or is cut", label.getLineCount() == 1
          && label.getPaint().measureText(label.getText().toString()) <= label.getWidth());
    }
    View featuredRow = (View) AppStart.find(liveTv.requireView(), "Morning bulletin").getParent();

    FeedJobsTest.touch(tabs.getTabAt(1).view);
    AppStart.waitFor(() -> String.valueOf(streamOf(player)).contains("business"), 10000);
    assertEquals("https://media.example/live/business.m3u8?token=standin-2", streamOf(player));

    tabs.getTabAt(2).select();
    AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000);
    List<String> texts = AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
    assertTrue(texts.toString(), texts.contains(context.getString(R.string.error_message)));

    tabs.getTabAt(1).select();
    AppStart.waitFor(() -> player.getPlayer() != null && player.getPlayer().isPlaying(), 10000);
    assertTrue("live TV does not play", player.getPlayer().isPlaying());
    featuredRow.performClick();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment") != null, 10000);
    StoryJobsTest.assertPlays(home.getSupportFragmentManager().findFragmentByTag("video_detail_fragment"), "https://media.example/video/50101.mp4");
    waitForTexts(home.findViewById(R.id.draggable_panel).findViewById(R.id.recycle_view), "Morning bulletin. The full episode of 06:00.", 10000);
    assertFalse("live TV plays on under the programme", player.getPlayer().isPlaying());
  }

  /**
   * Job 26: a featured video on Live TV plays in home's video panel, whose list pages on through all the featured
   * videos, each with its row.
   */
  @Test
  public void liveTvFeaturedVideoPanelListsEveryFeaturedVideo() throws Exception {
    HomeActivityRevamp home = openLink(null);
    ContentJobsTest.tapDrawerEntry(home, "Live TV");
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("LiveTV") != null, 10000);
    RecyclerView channels = home.getSupportFragmentManager().findFragmentByTag("LiveTV").requireView().findViewById(R.id.recyclerview);
    View row = ContentJobsTest.rowAtTop(channels, "How a floating market is built", "no featured video");
    row.findViewById(R.id.parent).performClick();
    AppStart.waitFor(() -> home.findViewById(R.id.draggable_panel).findViewById(R.id.recycle_view) != null, 10000);
    RecyclerView panel = home.findViewById(R.id.draggable_panel).findViewById(R.id.recycle_view);
    List<String> seen = new ArrayList<>();
    AppStart.waitFor(() -> {
      AppStart.texts(panel, seen);
      panel.scrollBy(0, panel.getHeight() / 2);
      return seen.contains("Sleeping in a mountain hut");
    }, 30000);
    assertTrue("the list did not page on: " + seen, seen.contains("Sleeping in a mountain hut"));
    assertTrue("the sixth featured video has no row: " + seen, seen.contains("Crossing the salt flats by bike"));
  }

  /**
   * Jobs 28 and 27: the feed's live-TV widget, scrolled to from the home feed, plays its stream when
   * the user touches its play button; a screen opened over home (the drawer's Briefly) hands the playing stream to
   * the floating player, whose window actions, delivered through VideoPlayerService, pause and resume it.
   */
  @Test
  public void feedLiveTvWidgetPlaysAndGoesOnInTheFloatingPlayer() throws Exception {
    HomeActivityRevamp home = openLink(null);
    RecyclerView feed = home.getHomeFragment().requireView().findViewById(R.id.rv_topNews);
    AppStart.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0, 10000);
    TopNewsLiveTvViewHolder2 widget = null;
    for (int i = 0; i < 40 && widget == null; i++) {
      feed.scrollBy(0, feed.getHeight() / 2);
      AppStart.waitFor(() -> false, 300);
      for (int c = 0; c < feed.getChildCount(); c++) {
        if (feed.getChildViewHolder(feed.getChildAt(c)) instanceof TopNewsLiveTvViewHolder2) {
          widget = (TopNewsLiveTvViewHolder2) feed.getChildViewHolder(feed.getChildAt(c));
        }
      }
    }
    assertNotNull("no live-TV widget in the feed", widget);
    feed.scrollBy(0, widget.itemView.getTop());
    View playButton = widget.itemView.findViewById(R.id.iv_play_pause_button);
    assertTrue("the play button is " + playButton.getWidth() + "x" + playButton.getHeight(), playButton.getWidth() > 0 && playButton.getHeight() > 0);
    FeedJobsTest.touch(playButton);
    ExoPlayer player = widget.getPlayer();
    AppStart.waitFor(player::isPlaying, 10000);
    assertTrue(player.isPlaying());
    assertEquals("https://media.example/live/news24_home.m3u8", streamOf(widget.itemView.findViewById(R.id.player_view)));

    PipPlayer pip = PipPlayer.Companion.getInstance();
    try {
      ContentJobsTest.tapDrawerEntry(home, "Briefly");
      AppStart.waitFor(pip::isActive, 5000);
      assertTrue(pip.isActive());
      assertTrue(pip.isHomePage());
      assertEquals("https://media.example/live/news24_home.m3u8", streamOf(home.findViewById(R.id.pip_player_view)));
      assertEquals(View.VISIBLE, home.findViewById(R.id.player_parent).getVisibility());

      Robolectric.buildService(VideoPlayerService.class, new Intent().putExtra("pip_status", "pause_pip")).create().startCommand(0, 1);
      AppStart.waitFor(() -> !player.getPlayWhenReady(), 3000);
      assertEquals(View.VISIBLE, home.findViewById(R.id.ivPipPlay).getVisibility());
      assertTrue(!player.getPlayWhenReady());

      Robolectric.buildService(VideoPlayerService.class, new Intent().putExtra("pip_status", "play_pip")).create().startCommand(0, 2);
      AppStart.waitFor(player::getPlayWhenReady, 3000);
      assertEquals(View.VISIBLE, home.findViewById(R.id.ivPipPause).getVisibility());
      assertTrue(player.getPlayWhenReady());
    } finally {
      pip.releasePlayer(true);
    }

    // An item that names a YouTube video plays it in the YouTube view, which the holder initialises itself.
    com.drarotor.ui.quanorel.api.model.News youTube = new com.drarotor.ui.quanorel.api.model.News();
    java.lang.reflect.Field videoId = youTube.getClass().getDeclaredField("youTubeUrl");
    videoId.setAccessible(true);
    videoId.set(youTube, "standin-video");
    widget.bind(new TopNewsLiveTvViewState(youTube), 0);
    assertEquals(View.VISIBLE, widget.itemView.findViewById(R.id.youtubePlayerView).getVisibility());
  }

  private static String streamOf(StyledPlayerView player) {
    MediaItem item = player.getPlayer() == null ? null : player.getPlayer().getCurrentMediaItem();
    return item == null || item.localConfiguration == null ? null : item.localConfiguration.uri.toString();
  }

  /** A later start reaches home; then the user follows a link, which the splash hands to the running home. */
  private HomeActivityRevamp openLink(String url) throws Exception {
    AppPreferences.getInstance(context).getEditor().putBoolean("onBoardingStatus", true).commit();
    Activity home = AppStart.follow(AppStart.launch(), 15000);
    assertNotNull("the splash opened nothing", home);
    assertEquals(HomeActivityRevamp.class, home.getClass());
    if (url != null) {
      AppStart.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(context, SplashActivity.class.getName()));
    }
    return (HomeActivityRevamp) home;
  }

  private static LandaLioFragment landing(HomeActivityRevamp home) throws InterruptedException {
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("podcast_fragment") != null, 5000);
    Fragment landing = home.getSupportFragmentManager().findFragmentByTag("podcast_fragment");
    assertTrue(String.valueOf(landing), landing instanceof LandaLioFragment);
    return (LandaLioFragment) landing;
  }

  /** The view with the given id in the row that shows the text. */
  private static View rowOf(View root, String text, int id) {
    View row = AppStart.find(root, text);
    assertNotNull(text + " not on screen", row);
    while (row.findViewById(id) == null) {
      row = (View) row.getParent();
    }
    return row.findViewById(id);
  }

  private static List<String> waitForTexts(View view, String wanted, long millis) throws InterruptedException {
    AppStart.waitFor(() -> AppStart.texts(view, new ArrayList<>()).contains(wanted), millis);
    List<String> texts = AppStart.texts(view, new ArrayList<>());
    assertTrue(wanted + " not in " + texts, texts.contains(wanted));
    return texts;
  }
}
