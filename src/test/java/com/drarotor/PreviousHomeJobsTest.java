package com.drarotor;

import static org.junit.Assert.assertEquals;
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
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drarotor.ui.home.HomeActivity;
import com.drarotor.ui.home.PipStatusEvent;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.quanorel.NavDrawerFragment;
import com.drarotor.ui.topnews.widget.ScoreDetailFragment;
import com.drarotor.vo.share.ShareData;
import com.drarotor.ui.widget.EdgeSlidingPaneLayout;
import com.google.android.material.navigation.NavigationView;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.PreferenceHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The previous home (ui.home.HomeActivity), started by its intent after the app has started once:
 * its feed, drawer and sections (job 10), and search from its toolbar (job 46).
 */
@RunWith(RobolectricTestRunner.class)
public class PreviousHomeJobsTest extends AppTestBase {

  private final Context context = RuntimeEnvironment.getApplication();

  /** Job 10 on a phone: the feed under its section tabs, the drawer menu in a screen-wide navigation view. */
  @Test
  public void previousHomeShowsFeedAndScreenWideDrawerOnPhone() throws Exception {
    HomeActivity home = startPreviousHome();
    assertFeedAndDrawerMenu(home);
    assertNull(home.findViewById(R.id.slidingPaneLayout));
    DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
    NavigationView navigation = home.findViewById(R.id.nav_view);
    assertEquals(drawer, navigation.getParent());
    assertEquals(home.getResources().getDisplayMetrics().widthPixels, navigation.getLayoutParams().width);
  }

  /** Job 10 on a tablet: no drawer; the drawer menu stands in the sliding pane beside the feed. */
  @Test
  @Config(qualifiers = "w820dp-h1180dp")
  public void previousHomeShowsFeedBesideSlidingPaneOnTablet() throws Exception {
    HomeActivity home = startPreviousHome();
    assertFeedAndDrawerMenu(home);
    assertNull(home.findViewById(R.id.drawerLayout));
    EdgeSlidingPaneLayout pane = home.findViewById(R.id.slidingPaneLayout);
    assertNotNull("no sliding pane on a tablet", pane);
    assertEquals(pane, home.findViewById(R.id.drawer_fragment_container).getParent());
  }

  /**
   * Job 46: the toolbar's search icon opens search with the popular tags; two terms list their
   * stories, a term nothing matches lists none, an empty term asks for one; a PiP status event
   * reaches the previous home (offline, "play" answers with the network message).
   */
  @Test
  public void toolbarSearchListsPopularTagsAndResultsAndPipEventsReachHome() throws Exception {
    HomeActivity home = startPreviousHome();
    home.findViewById(R.id.search_icon).performClick();
    AppStart.follow(home, 3000);
    View root = home.getWindow().getDecorView();
    AppStart.waitFor(() -> AppStart.texts(root, new ArrayList<>()).contains("garden"), 5000);
    assertTrue(AppStart.texts(root, new ArrayList<>()).containsAll(Arrays.asList("garden", "train", "river", "bridge", "comet")));

    assertEquals(Arrays.asList("Harbour town opens a floating market"), search(home, "floating market"));
    assertEquals(Arrays.asList("River ferry service returns after repairs"), search(home, "ferry"));
    assertEquals(Arrays.asList(), search(home, "zeppelin"));
    assertTrue(AppStart.texts(root, new ArrayList<>()).contains("No results"));

    search(home, "  ");
    TextView message = home.findViewById(R.id.search_message);
    assertEquals(View.VISIBLE, message.getVisibility());
    assertEquals(home.getString(R.string.search_empty_term), message.getText().toString());

    shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    EventBus.getDefault().post(new PipStatusEvent("play_pip"));
    AppStart.follow(home, 500);
    assertEquals(home.getString(R.string.network_connection_error_message), ShadowToast.getTextOfLatestToast());
  }

  /** Job 10, videos: the previous home's video panel shows the widget page; a link touched in it opens in the app. */
  @Test
  public void previousHomeVideoWidgetLinkOpensInTheApp() throws Exception {
    HomeActivity home = startPreviousHome();
    ShareData video = new ShareData();
    video.setItemID("20101");
    video.setItemType("videos");
    home.openVideoList(video);
    AppStart.waitFor(() -> {
      RecyclerView list = home.findViewById(R.id.sliding_layout).findViewById(R.id.recycle_view);
      return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
    }, 10000);
    RecyclerView panel = home.findViewById(R.id.sliding_layout).findViewById(R.id.recycle_view);
    // the panel's list is given no height here, so the widget's row (after the video's text) is bound by hand
    RecyclerView.ViewHolder row = panel.getAdapter().createViewHolder(panel, panel.getAdapter().getItemViewType(1));
    panel.getAdapter().bindViewHolder(row, 1);
    WebView widget = row.itemView.findViewById(R.id.programme_webview);
    assertNotNull("no widget page in the video panel", widget);
    Uri link = Uri.parse("https://www.news.example/cricket/scorecard/501");
    shadowOf(widget).getWebViewClient().shouldOverrideUrlLoading(widget, new WebResourceRequest() {
      public Uri getUrl() { return link; }
      public boolean isForMainFrame() { return true; }
      public boolean isRedirect() { return false; }
      public boolean hasGesture() { return true; }
      public String getMethod() { return "GET"; }
      public Map<String, String> getRequestHeaders() { return Map.of(); }
    });
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("scorecard_fragment_dialog") != null, 5000);
    assertTrue(home.getSupportFragmentManager().findFragmentByTag("scorecard_fragment_dialog") instanceof ScoreDetailFragment);
  }

  /** Types a term, taps Search, and gives the titles of the results list. */
  private List<String> search(HomeActivity home, String term) throws Exception {
    EditText query = home.findViewById(R.id.search_query);
    query.setText(term);
    home.findViewById(R.id.search_button).performClick();
    AppStart.follow(home, 3000);
    List<String> titles = new ArrayList<>();
    RecyclerView list = home.findViewById(R.id.search_results).findViewById(R.id.recycler_news);
    if (list != null && list.getAdapter() != null) {
      for (int i = 0; i < list.getChildCount(); i++) {
        for (int id : new int[] {R.id.tv_title, R.id.news_title}) {
          TextView title = list.getChildAt(i).findViewById(id);
          if (title != null && title.length() > 0) titles.add(title.getText().toString());
        }
      }
    }
    return titles;
  }

  /** The feed's first story under the horizontal menu's tabs, and the drawer fragment listing the hamburger menu. */
  private void assertFeedAndDrawerMenu(HomeActivity home) throws Exception {
    View root = home.getWindow().getDecorView();
    AppStart.waitFor(() -> AppStart.texts(root, new ArrayList<>()).contains("Harbour town opens a floating market"), 10000);
    List<String> texts = AppStart.texts(root, new ArrayList<>());
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Top News", "World", "Videos",
        "Harbour town opens a floating market")));
    Fragment drawer = home.getSupportFragmentManager().findFragmentById(R.id.drawer_fragment_container);
    assertTrue(String.valueOf(drawer), drawer instanceof NavDrawerFragment);
  }

  /**
   * The app started once (config and menus stored), then the previous home by its intent: its first
   * open runs its one-time reset (PreferenceHelper "version_update_action_59"), which wipes the stored
   * preferences, and still has its menus.
   */
  private HomeActivity startPreviousHome() throws Exception {
    AppPreferences.getInstance(context).getEditor().putBoolean("onBoardingStatus", true).commit();
    Activity next = AppStart.follow(AppStart.launch(), 15000);
    assertEquals(HomeActivityRevamp.class, next.getClass());
    Activity home = AppStart.start(new Intent(context, HomeActivity.class));
    assertNotNull(home);
    assertTrue(new PreferenceHelper(context).getBoolean("version_update_action_59", false));
    return (HomeActivity) home;
  }
}
