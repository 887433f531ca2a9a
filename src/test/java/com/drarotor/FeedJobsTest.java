package com.drarotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drarotor.standin.StandInBackend;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.news.NewsListFragment;
import com.drarotor.ui.photolist.PhotoListFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.util.AppPreferences;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home feed and the section lists (issue 8), each reached from the launcher through the home as a
 * user reaches it, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

  static {
    try {
      StandInBackend.start();
    } catch (Exception e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

  @Before
  public void freshInstall() {
    AppStart.freshApp();
  }

  @After
  public void closeApp() throws InterruptedException {
    AppStart.closeApp();
  }

  /** Job 12 (and the main-thread delivery): the World tab's rows show once its callback has run. */
  @Test
  public void newsListTabShowsItsRowsAfterTheCallback() throws Exception {
    HomeActivityRevamp home = startHome();
    NewsListFragment world = openTab(home, "World", NewsListFragment.class);
    RecyclerView list = world.requireView().findViewById(R.id.rcylr_news_list);
    List<String> texts = waitForTexts(list, "Harbour town opens a floating market");

    assertEquals(View.VISIBLE, list.getVisibility());
    assertEquals(View.GONE, world.requireView().findViewById(R.id.loadingProgress).getVisibility());
    assertTrue(texts.toString(), texts.contains("River ferry service returns after repairs"));
  }

  /** Job 14: the Photos tab opens (the home takes its scroll reports) and lists the galleries. */
  @Test
  public void photosTabListsTheGalleries() throws Exception {
    HomeActivityRevamp home = startHome();
    PhotoListFragment photos = openTab(home, "Photos", PhotoListFragment.class);
    RecyclerView list = photos.requireView().findViewById(R.id.recycler_view);
    List<String> texts = waitForTexts(list, "Lanterns over the harbour");

    assertTrue(texts.toString(), texts.contains("Faces of the hill race"));
  }

  /**
   * Job 6: scrolling the top-news feed through its pages shows each kind of section the stand-in
   * serves (live blog, photos, video tabs, podcasts, reviews, web widget, mixed top stories, explore,
   * briefly, topic list), a card's kicker rather than its URL slug, and "Released-" only on reviews.
   */
  @Test
  public void topNewsFeedShowsEverySectionKindAsItPages() throws Exception {
    HomeActivityRevamp home = startHome();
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

    feed.scrollToPosition(0);
    AppStart.waitFor(() -> feed.findViewHolderForAdapterPosition(1) != null, 2000);
    feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_big_image).performClick();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ArticlePagerFragment") != null, 5000);
    Fragment pager = home.getSupportFragmentManager().findFragmentByTag("ArticlePagerFragment");
    assertTrue(String.valueOf(pager), pager instanceof ArticleDetailHostFragment);
    assertTrue(pager.requireArguments().getString("list"), pager.requireArguments().getString("list").contains("10101"));
  }

  /** Onboarding done as the app stores it; the splash then leads straight to home. */
  private HomeActivityRevamp startHome() throws Exception {
    prefs.getEditor().putBoolean("onBoardingStatus", true).commit();
    Activity next = AppStart.follow(AppStart.launch(), 15000);
    assertNotNull("splash opened nothing", next);
    assertEquals(HomeActivityRevamp.class, next.getClass());
    return (HomeActivityRevamp) next;
  }

  /** Taps the home tab with that title, as a user does, and gives the page it shows. */
  private <T extends Fragment> T openTab(HomeActivityRevamp home, String title, Class<T> type) throws Exception {
    TabLayout tabs = home.findViewById(R.id.tabLayout);
    AppStart.waitFor(() -> tabs != null && tabs.getTabCount() > 1, 10000);
    for (int i = 0; i < tabs.getTabCount(); i++) {
      if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
        tabs.getTabAt(i).select();
      }
    }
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
    assertTrue("no " + title + " page", !found.isEmpty());
    return found.get(0);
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
      return seen.contains(expected) && !list.canScrollVertically(1);
    }, 30000);
    assertTrue(seen.toString(), seen.contains(expected));
    return seen;
  }
}
