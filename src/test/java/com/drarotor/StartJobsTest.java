package com.drarotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.drarotor.common.AppUpdateChecker;
import com.drarotor.ui.onboarding.MoreSettingsActivity;
import com.drarotor.ui.onboarding.OnBoardingActivity;
import com.drarotor.ui.onboarding.OnBoardingScreenStartActivity;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.quanorel.NavDrawerFragment;
import com.drarotor.ui.quanorel.homeFragment.HomeFragment;
import com.drarotor.ui.settings.SettingsContainerFragment;
import com.drarotor.ui.splash.SplashActivity;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.livetv.CountryList;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs the app does as it starts, each through the app's own code from the launcher activity on,
 * against the stand-in backend: remote config and menus stored, onboarding, home tabs, drawer,
 * offline start, update prompt, country check.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestBase {

  private final Context context = RuntimeEnvironment.getApplication();
  private final AppPreferences prefs = AppPreferences.getInstance(context);

  /**
   * Job 1 + 3: first start fetches and stores the config, then onboarding: its start screen's picture
   * above "Get started", touched; its pages above Skip, whose icon shows beside it; the notification
   * page reads its picture, switch and "More settings" down, and its and the saved-content page's
   * "More settings", touched, opens the settings; its last page lists the sections by title, a row each
   * that reads across, whose check square, touched, flips the choice Done keeps; Done reaches home.
   */
  @Test
  public void firstStartStoresRemoteConfigAndOnboardingListsSectionsThenOpensHome() throws Exception {
    assertNull(prefs.getMasterConfig());
    Activity splash = AppStart.launch();
    assertTrue(splash instanceof SplashActivity);

    Activity start = AppStart.follow(splash, 15000);
    assertNotNull("splash opened nothing", start);
    assertNotNull(prefs.getMasterConfig());
    assertNotNull(prefs.getHorizontalMenu());
    assertNotNull(prefs.getHamburgerMenu());
    assertEquals(OnBoardingScreenStartActivity.class, start.getClass());

    ElectionJobsTest.assertReadsDown(start.getWindow().getDecorView(), R.id.img_ic_phone, R.id.btn_get_started);
    FeedJobsTest.touch(AppStart.find(start.getWindow().getDecorView(), "Get started"));
    Activity onboarding = AppStart.follow(start, 5000);
    assertNotNull("Get started opened nothing", onboarding);
    assertEquals(OnBoardingActivity.class, onboarding.getClass());
    assertFalse(prefs.isOnBoardingDone());
    View skip = onboarding.findViewById(R.id.img_skip);
    assertTrue("the skip icon is " + skip.getWidth() + "x" + skip.getHeight(), skip.getWidth() > 0 && skip.getHeight() > 0);
    ElectionJobsTest.assertReadsDown(onboarding.getWindow().getDecorView(), R.id.on_boarding_viewpager, R.id.txt_skip);
    assertEquals("Skip and its icon are not on one line", onboarding.findViewById(R.id.txt_skip).getTop(), skip.getTop());
    ViewPager pager = onboarding.findViewById(R.id.on_boarding_viewpager);
    for (int shown : new int[] {0, 2}) {
      pager.setCurrentItem(shown, false);
      FeedJobsTest.drawFrames(onboarding.getWindow().getDecorView(), 300);
      View more = null;
      for (int i = 0; i < pager.getChildCount(); i++) {
        if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
          more = pager.getChildAt(i).findViewById(R.id.txt_more_settings);
        }
      }
      assertTrue("page " + shown + "'s More settings is " + more.getWidth() + " wide", more.getWidth() > 0);
      if (shown == 0) {
        ElectionJobsTest.assertReadsDown((View) more.getParent(), R.id.img_ic_phone, R.id.enableNotificationToggleButton, R.id.txt_more_settings);
      }
      shadowOf(onboarding).clearNextStartedActivities();
      FeedJobsTest.touch(more);
      AppStart.waitFor(() -> false, 300);
      Intent next = shadowOf(onboarding).getNextStartedActivity();
      assertEquals(MoreSettingsActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    pager.setCurrentItem(3);
    View page = onboarding.getWindow().getDecorView();
    AppStart.waitFor(() -> AppStart.texts(page, new ArrayList<>()).contains("World"), 5000);
    List<String> shown = AppStart.texts(page, new ArrayList<>());
    assertTrue("sections listed by title: " + shown, shown.contains("World") && shown.contains("Science"));
    assertFalse("a slug shown: " + shown, shown.contains("world"));
    FeedJobsTest.drawFrames(page, 500);
    RecyclerView sections = onboarding.findViewById(R.id.preference_container);
    AccountJobsTest.assertSectionRow(sections.getChildAt(0));
    boolean chosen = !prefs.getMasterConfig().getPreference().get(0).isSelected();
    FeedJobsTest.touch(sections.getChildAt(0).findViewById(R.id.preference_check));
    AppStart.waitFor(() -> false, 300);
    assertNull("the sections page shows a back arrow that leads nowhere", onboarding.findViewById(R.id.img_toolbar_back_arrow));
    AppStart.find(page, "Done").performClick();
    Activity home = AppStart.follow(onboarding, 15000);
    assertNotNull("Done opened nothing", home);
    assertEquals(HomeActivityRevamp.class, home.getClass());
    assertTrue(prefs.isOnBoardingDone());
    assertEquals("the touched check square's choice was not kept", chosen, prefs.getMasterConfig().getPreference().get(0).isSelected());
  }

  /** Job 1, deep links: a story link skips onboarding even on a first start and reaches home. */
  @Test
  public void storyLinkOnFirstStartOpensHomeWithTheStory() throws Exception {
    Intent link = new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://www.site.example/story/harbour-town-opens-a-floating-market-10101-2024-05-03"))
        .setClassName(context, SplashActivity.class.getName());
    Activity home = AppStart.follow(AppStart.start(link), 15000);

    assertEquals(HomeActivityRevamp.class, home.getClass());
    ShareData story = (ShareData) home.getIntent().getParcelableExtra("shareBundle");
    assertEquals("story", story.getItemType());
    assertEquals("10101", story.getItemID());
    assertFalse(prefs.isOnBoardingDone());
  }

  /** Job 1, deep links: a story link with a date and no id before it still reaches home, with no id. */
  @Test
  public void storyLinkWithNoIdBeforeItsDateOpensHome() throws Exception {
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.site.example/story/2024-05-03"))
        .setClassName(context, SplashActivity.class.getName());
    Activity home = AppStart.follow(AppStart.start(link), 15000);

    assertEquals(HomeActivityRevamp.class, home.getClass());
    assertNull(((ShareData) home.getIntent().getParcelableExtra("shareBundle")).getItemID());
  }

  /**
   * Job 8: a later start goes from the splash to home, with one tab per enabled menu entry; the tab
   * bar scrolls, so each label shows whole; the ad config's detail bottom banner unit is stored.
   */
  @Test
  public void laterStartOpensHomeWithOneTabPerHorizontalMenuEntry() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    List<String> expected = new ArrayList<>();
    for (JsonElement entry : doc("horizontal_menu").getAsJsonArray("horizontal_menu")) {
      JsonObject item = entry.getAsJsonObject();
      if ("true".equals(item.get("enabled").getAsString()) && "true".equals(item.get("is_horizontal").getAsString())) {
        expected.add(item.get("title").getAsString());
      }
    }
    TabLayout tabs = home.findViewById(R.id.tabLayout);
    assertNotNull("no tab layout on home", tabs);
    AppStart.waitFor(() -> tabs.getTabCount() >= expected.size(), 10000);

    List<String> titles = new ArrayList<>();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      titles.add(String.valueOf(tabs.getTabAt(i).getText()));
    }
    assertEquals(expected, titles);
    assertEquals("tabs squeezed into the width", TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
    AppStart.waitFor(() -> prefs.getBottomDetailAdUnit() != null, 5000);
    assertEquals("/1000001/standin_app/bottom_detail", prefs.getBottomDetailAdUnit());
  }

  /**
   * Job 9: the drawer lists the hamburger menu, each entry one row tall enough to touch with its icon
   * beside its label, and tapping Settings opens the settings screen. Its head's update notice, Update
   * button and Login row stand at the rows' 16dp margins, touch-high, and Update opens the app's page.
   * The head stands above the list: the avatar and the close control, which closes the drawer, then the
   * notice and Login.
   */
  @Test
  public void drawerListsHamburgerMenuAndSettingsEntryOpensSettings() throws Exception {
    // The stand-in offers no update: a later start, after one whose stored config held an update.
    AppStart.startHome();
    JSONObject active = new JSONObject(remoteConfigPrefs().getString("active", "{}")).put("is_update_required", "true")
        .put("app_version_code", "5.9.9").put("update_app_screen", "{\"update_view_on_hamburger\":\"1\"}");
    FirebaseRemoteConfig.getInstance().reset();
    remoteConfigPrefs().edit().putString("active", active.toString()).putLong("last_fetch", System.currentTimeMillis()).commit();
    AppStart.closeApp();
    HomeActivityRevamp home = AppStart.startHome();
    List<String> expected = new ArrayList<>();
    JsonArray groups = doc("hamburger_menu").getAsJsonArray("hamburger_menu");
    for (JsonElement entry : groups.get(0).getAsJsonObject().getAsJsonArray("menu")) {
      expected.add(entry.getAsJsonObject().get("title").getAsString());
    }
    View head = openDrawer(home).requireView();
    TextView notice = head.findViewById(R.id.tv_update);
    ViewGroup update = head.findViewById(R.id.ll_update_btn);
    TextView login = head.findViewById(R.id.signup_body);
    TextView word = (TextView) update.getChildAt(0);
    float dp = head.getResources().getDisplayMetrics().density;
    assertEquals(View.VISIBLE, head.findViewById(R.id.cl_update_view).getVisibility());
    assertEquals("Update Available (5.9.9)", notice.getText().toString());
    assertEquals("notice's start", 16 * dp, notice.getLeft(), 1);
    assertEquals("Update's end", head.getWidth() - 16 * dp, update.getRight(), 1);
    assertEquals("Login's start", 16 * dp, login.getLeft() + login.getPaddingStart(), 1);
    assertTrue("Update " + update.getHeight() + ", Login " + login.getHeight() + " px high", Math.min(update.getHeight(), login.getHeight()) >= 48 * dp);
    assertTrue("Update's word is cut", update.getWidth() >= word.getPaint().measureText(word.getText().toString()));
    update.performClick();
    assertEquals(Uri.parse("https://apps.example/details?id=com.drarotor"), shadowOf(home).getNextStartedActivity().getData());
    // Above the list, the avatar at the start and the close control at the end, then the notice, then
    // Login right under it (the empty sign-up header takes no room).
    ElectionJobsTest.assertReadsDown(head, R.id.prof_pic, R.id.cl_update_view, R.id.signup_body, R.id.list);
    ElectionJobsTest.assertReadsDown(head, R.id.nav_close, R.id.cl_update_view);
    View avatar = head.findViewById(R.id.prof_pic), close = head.findViewById(R.id.nav_close), notices = head.findViewById(R.id.cl_update_view);
    Rect h = FeedJobsTest.at(head), a = FeedJobsTest.at(avatar), c = FeedJobsTest.at(close), n = FeedJobsTest.at(notices), l = FeedJobsTest.at(login);
    assertTrue("avatar at " + (a.left - h.left) + ", close control " + c.width() + " wide to " + (c.right - h.left) + " of " + head.getWidth()
        + ", Login at " + l.top + " under the notice's row ending at " + n.bottom, Math.abs(a.left - h.left - 16 * dp) <= 1
        && c.width() >= 48 * dp && c.right - h.left >= head.getWidth() - 16 * dp && l.top == n.bottom);
    FeedJobsTest.touch(close);
    assertTrue("the close control left the drawer open", drawerCloses(home));
    RecyclerView list = head.findViewById(R.id.list);
    AppStart.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= expected.size(), 5000);

    List<String> titles = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      int position = i;
      list.scrollToPosition(position);
      AppStart.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
      titles.add(((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lblItems)).getText().toString());
    }
    assertEquals(expected, titles);

    int settingsAt = titles.indexOf("Settings");
    list.scrollToPosition(settingsAt);
    AppStart.waitFor(() -> list.findViewHolderForAdapterPosition(settingsAt) != null, 2000);
    View settings = list.findViewHolderForAdapterPosition(settingsAt).itemView;
    ElectionJobsTest.assertBeside(settings.findViewById(R.id.listitem_icons), settings.findViewById(R.id.lblItems));
    assertTrue("the entry is " + settings.getHeight() + " px high", settings.getHeight() >= 48 * settings.getResources().getDisplayMetrics().density);

    settings.performClick();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("activity_fragment_settings") != null, 5000);
    Fragment opened = home.getSupportFragmentManager().findFragmentByTag("activity_fragment_settings");
    assertTrue(opened instanceof SettingsContainerFragment);
    assertTrue(opened.isAdded());
    // 5.10.0 is newer than the installed 5.4.5, though "1" sorts before "4".
    FirebaseRemoteConfig.getInstance().reset();
    remoteConfigPrefs().edit().putString("active", active.put("app_version_code", "5.10.0").toString()).commit();
    assertTrue(((NavDrawerFragment) home.getSupportFragmentManager().findFragmentById(R.id.drawer_fragment_container)).isUpdateAvailable());
  }

  /** Job 9, a menu with no groups: home opens and its drawer has an empty list. */
  @Test
  public void drawerOpensWithAMenuOfNoGroups() throws Exception {
    AppStart.startHome();
    JSONObject active = new JSONObject(remoteConfigPrefs().getString("active", "{}")).put("hamburger_menu", "{\"hamburger_menu\": []}");
    FirebaseRemoteConfig.getInstance().reset();
    remoteConfigPrefs().edit().putString("active", active.toString()).putLong("last_fetch", System.currentTimeMillis()).commit();
    AppStart.closeApp();
    HomeActivityRevamp home = AppStart.startHome();
    assertNull(((RecyclerView) openDrawer(home).requireView().findViewById(R.id.list)).getAdapter());
  }

  /**
   * Job 1, no network: the config fetch fails (the connection drops) and the network is gone when
   * its answer comes, so the splash, with no stored config, shows the no-network dialog.
   */
  @Test
  public void configFetchFailingOfflineShowsTheNoNetworkDialog() throws Exception {
    String proxyPort = System.getProperty("https.proxyPort");
    CountDownLatch reached = new CountDownLatch(1);
    CountDownLatch offline = new CountDownLatch(1);
    AtomicBoolean over = new AtomicBoolean();
    Activity splash;
    try (ServerSocket droppingProxy = new ServerSocket(0)) {
      // Holds the fetch's connections until the network is gone, then drops them, and drops any
      // later one (a retry, or a fetch that connects late) at once, until the test is over.
      Thread dropper = new Thread(() -> {
        List<Socket> held = new ArrayList<>();
        try {
          droppingProxy.setSoTimeout(100);
          while (!over.get()) {
            try {
              held.add(droppingProxy.accept());
              reached.countDown();
            } catch (SocketTimeoutException none) {
              // keep waiting
            }
            if (offline.getCount() == 0) {
              for (Socket socket : held) {
                socket.close();
              }
              held.clear();
            }
          }
        } catch (IOException ignored) {
          // the test is over
        }
      });
      dropper.start();
      System.setProperty("https.proxyPort", Integer.toString(droppingProxy.getLocalPort()));
      splash = AppStart.launch();
      AppStart.waitFor(() -> reached.getCount() == 0, 30000);
      assertEquals("the config fetch never connected", 0, reached.getCount());
      shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
      offline.countDown();
      AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null
          || shadowOf(splash).peekNextStartedActivity() != null, 30000);
      over.set(true);
      dropper.join(5000);
    } finally {
      System.setProperty("https.proxyPort", proxyPort);
    }

    assertNull(shadowOf(splash).peekNextStartedActivity());
    assertNull(prefs.getMasterConfig());
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertNotNull("no dialog on the offline splash", dialog);
    assertTrue(dialog.isShowing());
    List<String> texts = AppStart.texts(dialog.getWindow().getDecorView(), new ArrayList<>());
    assertTrue(texts.toString(), texts.contains(context.getString(R.string.check_network_connectivity_title)));
  }

  /** Job 1, no network at launch: a later start opens home from the config an earlier start stored. */
  @Test
  public void laterStartWithNoNetworkOpensHomeFromTheStoredConfig() throws Exception {
    AppStart.startHome();
    AppStart.closeApp();
    shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    Activity next = AppStart.follow(AppStart.launch(), 15000);

    assertNotNull("the splash opened nothing with no network", next);
    assertEquals(HomeActivityRevamp.class, next.getClass());
  }

  /**
   * Job 4: with update values in the activated remote config (as a previous start stored them),
   * the app's update checker asks for the update and the drawer has an update to offer.
   */
  @Test
  public void updateRequiredInRemoteConfigPromptsTheUpdate() throws Exception {
    JSONObject active = new JSONObject()
        .put("is_update_required", "true").put("is_force_update", "false")
        .put("app_version_code", "99999").put("update_title", "Update available")
        .put("update_message", "A new version of the app is ready.")
        .put("app_url", "https://apps.example/details?id=com.drarotor");
    remoteConfigPrefs().edit().putString("active", active.toString()).commit();

    AtomicReference<String> prompt = new AtomicReference<>();
    AppUpdateChecker.builder(context)
        .setListener((url, message, title, force) -> prompt.set(title + "|" + message + "|" + url + "|" + force))
        .buildAndCheck();
    assertEquals("Update available|A new version of the app is ready.|https://apps.example/details?id=com.drarotor|false",
        prompt.get());
  }

  /** Job 2: home's live TV check asks the stand-in for the country (IN), which is not blocked. */
  @Test
  public void countryCheckStoresCountryAndLiveTvIsNotBlocked() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    HomeFragment homeFragment = home.getHomeFragment();
    assertNotNull(homeFragment);
    homeFragment.loadLiveTvForCountry(null);
    AppStart.waitFor(homeFragment::isLiveTvShowing, 10000);
    assertTrue(HomeActivityRevamp.isCountryFetched);
    assertTrue("live TV did not open", homeFragment.isLiveTvShowing());

    assertEquals("IN", prefs.getCountryCode());
    List<CountryList> blocked = AppHelper.getBlockedLiveTvData().getCountryList();
    assertFalse(blocked.isEmpty());
    for (CountryList country : blocked) {
      assertFalse("IN".equalsIgnoreCase(country.getCountryCode().trim()));
    }
  }

  /** Draws home's window frame by frame until its drawer is closed; answers whether it closed. */
  static boolean drawerCloses(HomeActivityRevamp home) throws InterruptedException {
    DrawerLayout layout = home.findViewById(R.id.drawerLayout);
    FeedJobsTest.drawFrames(home.getWindow().getDecorView(), () -> !layout.isDrawerVisible(GravityCompat.START), 3000);
    return !layout.isDrawerVisible(GravityCompat.START);
  }

  /** Opens home's drawer as a user does, with a touch on the toolbar's menu button; answers the drawer. */
  static NavDrawerFragment openDrawer(HomeActivityRevamp home) throws InterruptedException {
    DrawerLayout layout = home.findViewById(R.id.drawerLayout);
    // A drawer closed with no frame drawn since still dims the page, and would take the touch.
    FeedJobsTest.drawFrames(home.getWindow().getDecorView(), () -> !layout.isDrawerVisible(GravityCompat.START), 3000);
    Toolbar toolbar = home.findViewById(R.id.toolbar);
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) {
        FeedJobsTest.touch(toolbar.getChildAt(i));
      }
    }
    FeedJobsTest.drawFrames(home.getWindow().getDecorView(), () -> layout.isDrawerOpen(GravityCompat.START), 3000);
    assertTrue("the menu button did not open the drawer", layout.isDrawerOpen(GravityCompat.START));
    return (NavDrawerFragment) home.getSupportFragmentManager().findFragmentById(R.id.drawer_fragment_container);
  }

  /**
   * Touches the open drawer's entry outside its list (head or foot) through the window, the drawer
   * scrolled to show it first; the entry is a row at least 48dp high whose label reads as the list's.
   */
  static void touchDrawerEntry(View drawer, int id) throws InterruptedException {
    View row = drawer.findViewById(id), scroll = drawer.findViewById(R.id.nsv_drawer);
    assertTrue(drawer.getResources().getResourceEntryName(id) + " is " + row.getHeight() + " px high",
        row.getHeight() >= 48 * drawer.getResources().getDisplayMetrics().density);
    assertReadsAsListLabels(drawer, row instanceof TextView ? (TextView) row : (TextView) ((ViewGroup) row).getChildAt(0));
    Rect r = FeedJobsTest.at(row), s = FeedJobsTest.at(scroll);
    if (r.top < s.top || r.bottom > s.bottom) {
      scroll.scrollBy(0, r.top - s.top);
    }
    FeedJobsTest.touch(row);
    shadowOf(Looper.getMainLooper()).idle();
    // The next frame: an entry that closed the drawer leaves the page undimmed for the next touch.
    FeedJobsTest.drawFrames(drawer.getRootView(), () -> true, 3000);
  }

  /** These labels of the drawer, outside its list, read as the list's: at the rows' 16dp margin, in the list labels' size and colour. */
  static void assertReadsAsListLabels(View drawer, TextView... labels) {
    TextView listed = ((RecyclerView) drawer.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.lblItems);
    int[] d = new int[2], t = new int[2];
    drawer.getLocationInWindow(d);
    for (TextView label : labels) {
      label.getLocationInWindow(t);
      int start = t[0] + label.getTotalPaddingLeft() - d[0];
      assertTrue(label.getText() + " at " + start + ", " + label.getTextSize() + " px, colour " + Integer.toHexString(label.getCurrentTextColor()),
          Math.abs(start - 16 * drawer.getResources().getDisplayMetrics().density) <= 1 && label.getTextSize() == listed.getTextSize()
          && label.getCurrentTextColor() == listed.getCurrentTextColor());
    }
  }

  /**
   * Where the Remote Config client keeps the fetched and activated values: the preferences of the
   * default FirebaseApp's context, which outlives one test's application.
   */
  private SharedPreferences remoteConfigPrefs() {
    Context owner;
    try {
      owner = FirebaseApp.getInstance().getApplicationContext();
    } catch (IllegalStateException notInitialised) {
      owner = context;
    }
    return owner.getSharedPreferences("com.google.firebase.remoteconfig.standin", Context.MODE_PRIVATE);
  }

  /** A stand-in document (standin-data/docs/NAME.json on the class path). */
  private static JsonObject doc(String name) throws Exception {
    try (InputStreamReader in = new InputStreamReader(
        StartJobsTest.class.getResourceAsStream("/standin-data/docs/" + name + ".json"), StandardCharsets.UTF_8)) {
      return new JsonParser().parse(in).getAsJsonObject();
    }
  }
}
