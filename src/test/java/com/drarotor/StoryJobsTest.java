package com.drarotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.drarotor.constants.AppConstants;
import com.drarotor.standin.StandInBackend;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.util.AppPreferences;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The story screens (jobs 18-25), each reached from the launcher through the home as a user does. */
@RunWith(RobolectricTestRunner.class)
public class StoryJobsTest {

  static {
    try {
      StandInBackend.start();
    } catch (Exception e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private final Context context = RuntimeEnvironment.getApplication();
  private final AppPreferences prefs = AppPreferences.getInstance(context);

  @Before
  public void freshApp() {
    AppStart.freshApp();
  }

  @After
  public void closeApp() throws InterruptedException {
    AppStart.closeApp();
  }

  /**
   * Job 18 (and the host issue's "a story opens from the feed"): a feed card opens the story pager
   * on that story, as storydetailv2 serves it; swiping shows the next story of the section.
   */
  @Test
  public void feedCardOpensTheStoryPagerWithTheServedStory() throws Exception {
    HomeActivityRevamp home = startHome();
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
  }

  private HomeActivityRevamp startHome() throws Exception {
    prefs.getEditor().putBoolean("onBoardingStatus", true).commit();
    Activity next = AppStart.follow(AppStart.launch(), 15000);
    assertEquals(HomeActivityRevamp.class, next.getClass());
    return (HomeActivityRevamp) next;
  }

  /** Waits for the feed card with this title and taps its view with the given id, as a reader taps the card. */
  private static void tapCard(HomeActivityRevamp home, String title, int id) throws InterruptedException {
    View decor = home.getWindow().getDecorView();
    AppStart.waitFor(() -> AppStart.find(decor, title) != null, 15000);
    row(AppStart.find(decor, title)).findViewById(id).performClick();
  }

  /** The list row (card) that holds this view. */
  private static View row(View view) {
    while (!(view.getParent() instanceof RecyclerView)) {
      view = (View) view.getParent();
    }
    return view;
  }
}
