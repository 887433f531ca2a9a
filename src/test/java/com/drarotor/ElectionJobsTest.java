package com.drarotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drarotor.ui.news.NewsListFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 36-38 (elections): the feed's result tally, key candidates, big fights, results by house and
 * state and the live-result widget, each reached from home as a user reaches it, against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectionJobsTest extends AppTestBase {

  /**
   * Job 38: the feed's result tally shows each state's tab, whole on one line in a bar that scrolls
   * when the tabs don't fit, and party tally; the key candidates
   * section shows a state's first candidates on screen below its arrow, which, touched, opens that state's full list.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void topNewsShowsTheResultTallyAndKeyCandidates() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = ContentJobsTest.topNews(home);
    assertNotNull("no result tally section", ContentJobsTest.scrollTo(feed, "Assembly results tally"));
    AppStart.waitFor(() -> AppStart.find(feed, "Southland") != null && AppStart.find(feed, "62") != null, 10000);
    List<String> tally = AppStart.texts(feed, new ArrayList<>());
    assertTrue(tally.toString(), tally.containsAll(List.of("Northland", "(120 Seats)", "Sun Party", "62", "River Front", "49")));
    com.google.android.material.tabs.TabLayout stateTabs = feed.findViewById(R.id.tab_layout_kc);
    AppStart.waitFor(() -> stateTabs.getTabMode() == com.google.android.material.tabs.TabLayout.MODE_SCROLLABLE, 5000);
    assertEquals("six state tabs don't fit: the bar scrolls", com.google.android.material.tabs.TabLayout.MODE_SCROLLABLE, stateTabs.getTabMode());
    assertEquals(List.of("Northland", "Southland", "Eastmarch", "Westvale", "Highmoor Ridge", "Lakeshore Plains"), tabLabels(stateTabs));
    assertReadsDown(ContentJobsTest.rowOf(AppStart.find(feed, "Assembly results tally"), feed), R.id.title_kc, R.id.tab_layout_kc, R.id.result_tally_pager);
    assertReadsDown(ContentJobsTest.rowOf(AppStart.find(feed, "Assembly results tally"), feed), R.id.textHalfMark, R.id.graph_table, R.id.result_tally_details);
    ((View) AppStart.find(feed, "Southland").getParent().getParent()).performClick();
    AppStart.waitFor(() -> AppStart.find(feed, "41") != null, 10000);
    assertNotNull(AppStart.texts(feed, new ArrayList<>()).toString(), AppStart.find(feed, "41"));

    assertNotNull("no key candidates section", ContentJobsTest.scrollTo(feed, "Ravi Menon"));
    List<String> first = AppStart.texts(feed, new ArrayList<>());
    assertTrue(first.toString(), first.containsAll(List.of("Ravi Menon", "Lata Iyer", "Arjun Das")));
    assertTrue(first.toString(), !first.contains("Kabir Rao"));
    assertBeside(near(AppStart.find(feed, "Ravi Menon"), R.id.iv_candidate), AppStart.find(feed, "Ravi Menon"));
    View section = ContentJobsTest.rowOf(ContentJobsTest.scrollTo(feed, "See more"));
    feed.scrollBy(0, section.getTop());
    assertOnScreenWithTheTop(feed, section, "Ravi Menon");
    assertReadsDown(section, R.id.tv_heading_red, R.id.tabs, R.id.pager, R.id.tv_see_more);
    feed.scrollBy(0, section.getBottom() - feed.getHeight());
    FeedJobsTest.touch(section.findViewById(R.id.arrow_img));
    Fragment detail = ContentJobsTest.waitForFragment(home, "key_candidate_detail_fragment");
    RecyclerView all = detail.requireView().findViewById(R.id.rc_candidate_list);
    AppStart.waitFor(() -> AppStart.find(all, "Meera Shah") != null, 10000);
    assertEquals(AppStart.texts(all, new ArrayList<>()).toString(), 5, all.getAdapter().getItemCount());
    assertNotNull(AppStart.find(detail.requireView(), "Key candidates"));
  }

  /**
   * Job 38: the feed's big fights section shows a state's first contests under its state tabs, the
   * selected tab's label readable on its ground; "See more" opens them all.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void topNewsBigFightsOpenTheirDetail() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = ContentJobsTest.topNews(home);
    View row = sectionRow(feed, "big fights", "Vikram Sethi", "Deepak Joshi");
    List<String> shown = AppStart.texts(row, new ArrayList<>());
    assertTrue(shown.toString(), shown.containsAll(List.of("Big fights", "Northland", "Vikram Sethi", "Anita Roy", "Deepak Joshi")));
    assertReadsDown(row, R.id.tv_title, R.id.tabs_bf, R.id.viewpager_bf, R.id.tv_see_more);
    assertSelectedLabelReads(feed, row.findViewById(R.id.tabs_bf));
    assertBeside(near(AppStart.find(row, "Vikram Sethi"), R.id.img_1), AppStart.find(row, "Vikram Sethi"));
    assertBeside(near(AppStart.find(row, "Anita Roy"), R.id.img_2), AppStart.find(row, "Anita Roy"));
    assertTrue(shown.toString(), !shown.contains("Omar Sheikh"));
    row.findViewById(R.id.tv_see_more).performClick();
    Fragment detail = ContentJobsTest.waitForFragment(home, "big_fights_detail_fragment");
    AppStart.waitFor(() -> AppStart.find(detail.requireView(), "Priya Bose") != null, 10000);
    List<String> all = AppStart.texts(detail.requireView(), new ArrayList<>());
    assertTrue(all.toString(), all.containsAll(List.of("Vikram Sethi", "Farah Khan", "Omar Sheikh", "Priya Bose")));
  }

  /**
   * Job 38: the feed's win/loss section shows each state's first winners and losers with their
   * status icons, the first on screen with the section's top, under state tabs whose selected label
   * reads on its ground; "See more" opens the state's full win/loss list, whose back arrow, in its toolbar row, closes it.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void topNewsWinLossShowsWinnersAndLosers() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = ContentJobsTest.topNews(home);
    View row = sectionRow(feed, "win/loss", "Hari Nair", "Rekha Menon");
    assertOnScreenWithTheTop(feed, row, "Hari Nair");
    List<String> shown = AppStart.texts(row, new ArrayList<>());
    assertTrue(shown.toString(), shown.containsAll(List.of("Winners", "and losers", "Won", "Lost", "Northland",
        "(120 Seats)", "Southland", "Hari Nair", "Geeta Kulkarni", "Rekha Menon", "Ajay Sinha")));
    assertTrue(shown.toString(), !shown.contains("Mohan Verma"));
    assertReadsDown(row, R.id.tv_heading_red, R.id.tabs, R.id.pager_winloss, R.id.tv_see_more);
    assertSelectedLabelReads(feed, row.findViewById(R.id.tabs));
    // Both states' pages stay laid out (the pager keeps every page), so a page shows when it lies within the pager.
    View pager = row.findViewById(R.id.pager_winloss);
    FeedJobsTest.touch(AppStart.find(row, "Southland"));
    AppStart.waitFor(() -> onPage(pager, "Rekha Menon"), 5000);
    assertTrue("Southland's winners are not on the page", onPage(pager, "Rekha Menon") && !onPage(pager, "Hari Nair"));
    FeedJobsTest.touch(AppStart.find(row, "Northland"));
    AppStart.waitFor(() -> onPage(pager, "Hari Nair"), 5000);
    android.widget.ImageView status = (android.widget.ImageView) near(AppStart.find(row, "Hari Nair"), R.id.iv_candi_status);
    assertBeside(near(AppStart.find(row, "Hari Nair"), R.id.iv_candidate), AppStart.find(row, "Hari Nair"));
    AppStart.waitFor(() -> status.getDrawable() != null, 5000);
    assertNotNull("no status icon", status.getDrawable());
    row.findViewById(R.id.tv_see_more).performClick();
    Fragment detail = ContentJobsTest.waitForFragment(home, "key_candidate_detail_fragment");
    RecyclerView all = detail.requireView().findViewById(R.id.rc_candidate_list);
    AppStart.waitFor(() -> AppStart.find(all, "Mohan Verma") != null, 10000);
    assertEquals(3, all.getAdapter().getItemCount());
    assertNotNull(AppStart.find(detail.requireView(), "Winners and losers"));
    FeedJobsTest.touch(ContentJobsTest.toolbarRowAbove(detail.requireView(), all));
    AppStart.waitFor(() -> !detail.isAdded(), 5000);
    assertTrue("the back arrow left the list open", !detail.isAdded());
  }

  /** Job 38, error path: a win/loss list the server does not know keeps the loader, untitled, as coded. */
  @Test
  public void unknownWinLossStateKeepsTheLoader() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    com.drarotor.ui.election.KeyCandidateDetailFragment detail = new com.drarotor.ui.election.KeyCandidateDetailFragment();
    detail.setDataId("https://feeds.example/appapi/election/win_loss/9");
    detail.setListType("candidate_native_win_loss");
    detail.setTitle("Winners and losers");
    home.showFragment(detail, "key_candidate_detail_fragment");
    ContentJobsTest.waitForFragment(home, "key_candidate_detail_fragment");
    AppStart.waitFor(() -> false, 3000);
    assertEquals(View.VISIBLE, detail.requireView().findViewById(R.id.kc_loader).getVisibility());
    assertEquals(null, AppStart.find(detail.requireView(), "Winners and losers"));
  }

  /**
   * Job 36: the feed's results-by-house section shows its tabs' labels and a house's tally
   * (LokSabhaFragment), and paints its seat map in the parties' colours, the most seats in the leading
   * party's; a touch on its states tab (RajyaSabhaResultsFragment) lists the states and shows the
   * chosen state's tally.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void topNewsShowsTheTallyByHouseAndByState() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = ContentJobsTest.topNews(home);
    View row = ContentJobsTest.rowAtTop(feed, "Results Tally", "no results-by-house section");
    AppStart.waitFor(() -> AppStart.find(feed, "Stand-in figures\\.") != null, 10000);
    com.google.android.material.tabs.TabLayout tabs = row.findViewById(R.id.tabLayout);
    assertEquals(List.of("Northland", "States"), tabLabels(tabs));
    List<String> house = AppStart.texts(feed, new ArrayList<>());
    assertTrue(house.toString(), house.containsAll(List.of("Live", "Results Tally", "Northland", "States", "Dashboard",
        "*Result (Leads + Wins) for 75 out of total 120 seats", "61")));
    // Seats from the left go to the leading Sun Party (62), from the right to the others, the
    // smallest last: River Front (49), Others (9); the seats between stay white.
    com.richpath.RichPathView seats = feed.findViewById(R.id.iv_seats);
    String painted = "62 #E8A317, 423 #FFFFFF, 49 #1E6FD9, 9 #777777";
    AppStart.waitFor(() -> painted.equals(seatColours(seats)), 10000);
    assertEquals(painted, seatColours(seats));
    assertTotalOnItsLine(row, "Sun Party");
    assertTotalOnItsLine(row, R.id.rv_states_grid, "Sun Party", R.id.tv_seat_count);

    FeedJobsTest.touch(AppStart.find(tabs, "States"));
    AppStart.waitFor(() -> feed.findViewById(R.id.spinner_states) != null
        && ((android.widget.Spinner) feed.findViewById(R.id.spinner_states)).getCount() == 6, 10000);
    android.widget.Spinner states = feed.findViewById(R.id.spinner_states);
    assertEquals(6, states.getCount());
    View page = (View) states.getParent();
    while (page.findViewById(R.id.tv_state_name) == null) {
      page = (View) page.getParent();
    }
    android.widget.TextView stateName = page.findViewById(R.id.tv_state_name);
    AppStart.waitFor(() -> "Northland".contentEquals(stateName.getText()), 5000);
    states.setSelection(1);
    AppStart.waitFor(() -> "Southland".contentEquals(stateName.getText()) && AppStart.find(feed, "41") != null, 10000);
    assertEquals("Southland", stateName.getText().toString());
    assertNotNull(AppStart.texts(page, new ArrayList<>()).toString(), AppStart.find(page, "41"));
    assertReadsDown(page, R.id.spinner_states, R.id.tv_state_name, R.id.rv_parties);
    assertTotalOnItsLine(page, "River Front");
    assertTotalOnItsLine(page, R.id.rv_states_grid, "River Front", R.id.tv_seat_count);
  }

  /**
   * Job 38: a news-list tab's election widget (the master config's n_election_widgets, on Science) shows
   * its title, then a tab for each state, labelled, then the first state's tally; a touch on the second
   * tab selects it and shows that state's tally.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void newsListElectionWidgetShowsEachStatesTally() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    NewsListFragment science = FeedJobsTest.openTab(home, "Science", NewsListFragment.class);
    RecyclerView list = science.requireView().findViewById(R.id.rcylr_news_list);
    View row = ContentJobsTest.rowAtTop(list, "Assembly", "no election widget");
    AppStart.waitFor(() -> AppStart.find(row, "Stand-in figures\\.") != null, 10000);
    // Home's pager scrolls to the tab as the window is drawn, which Robolectric leaves undone: the
    // window is drawn as a device's frames draw it until the page lies on screen, where a touch finds it.
    View window = home.getWindow().getDecorView();
    Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
    int[] at = new int[2];
    AppStart.waitFor(() -> {
      window.draw(frame);
      row.getLocationInWindow(at);
      return at[0] == 0;
    }, 5000);
    assertEquals(List.of("Assembly", "Results", "Northland", "Southland"), AppStart.texts(row, new ArrayList<>()).subList(0, 4));
    com.google.android.material.tabs.TabLayout tabs = row.findViewById(R.id.tabLayout);
    assertEquals(List.of("Northland", "Southland"), tabLabels(tabs));
    assertNotNull(AppStart.find(row, ".* for 75 out of total 120 seats"));

    FeedJobsTest.touch(AppStart.find(tabs, "Southland"));
    AppStart.waitFor(() -> AppStart.find(row, ".* for 40 out of total 80 seats") != null, 10000);
    assertEquals(1, tabs.getSelectedTabPosition());
    assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) row.findViewById(R.id.rt_pager)).getCurrentItem());
    assertNotNull(AppStart.texts(row, new ArrayList<>()).toString(), AppStart.find(row, ".* for 40 out of total 80 seats"));
  }

  /**
   * Jobs 37, 38: a news-list tab's exit poll and live-result widget (the master config's
   * n_election_widgets on Science) read title, state tabs, then the chosen state's figures, a party's
   * seats on its line; a touch on a state's tab shows that state's.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void newsListExitPollAndLiveResultShowTheChosenState() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    NewsListFragment science = FeedJobsTest.openTab(home, "Science", NewsListFragment.class);
    RecyclerView list = science.requireView().findViewById(R.id.rcylr_news_list);
    FeedJobsTest.drawFrames(home.getWindow().getDecorView(), 1500);
    View poll = ContentJobsTest.rowAtTop(list, "Poll Results", "no exit poll");
    AppStart.waitFor(() -> AppStart.find(poll, "Poll Track") != null, 5000);
    assertReadsDown(poll, R.id.tv_election_widget_title, R.id.rv_result_states, R.id.rv_result_agency);
    FeedJobsTest.touch(AppStart.find(poll, "Southland \\(90\\)"));
    AppStart.waitFor(() -> AppStart.find(poll, "Hill Alliance") != null, 5000);
    assertNotNull(AppStart.texts(poll, new ArrayList<>()).toString(), AppStart.find(poll, "Hill Alliance"));

    View live = ContentJobsTest.rowAtTop(list, "Election Results", "no live-result widget");
    AppStart.waitFor(() -> AppStart.find(live, "61 to win") != null, 10000);
    assertReadsDown(live, R.id.tv_widget_tile, R.id.rv_states, R.id.to_win_tv, R.id.tallyRv);
    assertTotalOnItsLine(live, R.id.tallyRv, "Sun Party", R.id.leading_count_1);
    FeedJobsTest.touch(AppStart.find(live, "Southland"));
    AppStart.waitFor(() -> AppStart.find(live, "41 to win") != null, 5000);
    assertNotNull(AppStart.texts(live, new ArrayList<>()).toString(), AppStart.find(live, "41 to win"));
  }

  /** An election widget's tab labels, each more than 0 high and on one line, as is its seat count where it has one. */
  private static List<String> tabLabels(com.google.android.material.tabs.TabLayout tabs) {
    List<String> labels = new ArrayList<>();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      android.widget.TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_state_name);
      assertTrue(label.getText() + " is " + label.getHeight() + " high", label.getHeight() > 0);
      assertEquals(label.getText() + " is cut", 0, label.getLayout().getEllipsisCount(0));
      assertEquals(label.getText() + " breaks over lines", 1, label.getLineCount());
      View seats = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_seat_count);
      assertTrue(label.getText() + "'s seat count has no height", seats == null || seats.getHeight() > 0);
      labels.add(label.getText().toString());
    }
    return labels;
  }

  /** The colours of the seat map's seats _1 to _543 as drawn, in runs ("62 #E8A317, ..."). */
  private static String seatColours(com.richpath.RichPathView seats) {
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, seats.getWidth()), Math.max(1, seats.getHeight()), Bitmap.Config.ARGB_8888);
    seats.draw(new Canvas(bitmap));
    StringBuilder runs = new StringBuilder();
    android.graphics.RectF seat = new android.graphics.RectF();
    int colour = 0;
    int run = 0;
    for (int i = 1; i <= 544; i++) {
      int next = 0;
      if (i <= 543) {
        seats.findPath("_" + i).computeBounds(seat, true);
        // The seat map's viewport is 400 by 208.
        next = bitmap.getPixel((int) (seat.centerX() * bitmap.getWidth() / 400), (int) (seat.centerY() * bitmap.getHeight() / 208));
      }
      if (next != colour && run > 0) {
        runs.append(runs.length() > 0 ? ", " : "").append(run).append(String.format(" #%06X", colour & 0xFFFFFF));
        run = 0;
      }
      colour = next;
      run++;
    }
    return runs.toString();
  }

  /** Job 36, error path: a house tally the server does not know leaves the tally loading, as coded. */
  @Test
  public void unknownHouseTallyKeepsTheLoader() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    home.showFragment(com.drarotor.ui.weldelor.loksabha.LokSabhaFragment.Companion.newInstance(
        "https://feeds.example/appapi/election/result_tally/9", 0, "0", "", "", "", "", "", "", ""), "loksabha_tally");
    Fragment tally = ContentJobsTest.waitForFragment(home, "loksabha_tally");
    AppStart.waitFor(() -> false, 3000);
    assertEquals(View.VISIBLE, tally.requireView().findViewById(R.id.shimmerLayout).getVisibility());
    assertEquals(List.of(), AppStart.texts(tally.requireView(), new ArrayList<>()));
  }

  /** Job 36: a house tab whose refresh time is left blank shows its tally, without auto-refresh. */
  @Test
  public void houseTallyWithABlankRefreshTimeShowsTheTally() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    home.showFragment(com.drarotor.ui.weldelor.loksabha.LokSabhaFragment.Companion.newInstance(
        "https://feeds.example/appapi/election/result_tally/1", 0, "", "", "", "", "", "", "", ""), "loksabha_tally");
    Fragment tally = ContentJobsTest.waitForFragment(home, "loksabha_tally");
    AppStart.waitFor(() -> AppStart.find(tally.requireView(), ".* for 75 out of total 120 seats") != null, 10000);
    assertNotNull(AppStart.texts(tally.requireView(), new ArrayList<>()).toString(),
        AppStart.find(tally.requireView(), ".* for 75 out of total 120 seats"));
  }

  /**
   * Job 37: the feed's live-result widget fills its pie chart and its state list from its URL; the
   * figures under the pie stand over their labels, and the party table has its header.
   */
  @Test
  public void topNewsShowsTheLiveResultPieAndStates() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = ContentJobsTest.topNews(home);
    assertNotNull("no live-result widget", ContentJobsTest.scrollTo(feed, "Election Results"));
    View row = ContentJobsTest.rowOf(AppStart.find(feed, "Election Results"));
    feed.scrollBy(0, row.getTop());
    com.drarotor.customLibrary.charting.charts.PieChart pie = feed.findViewById(R.id.pieChart);
    RecyclerView states = feed.findViewById(R.id.rv_states);
    AppStart.waitFor(() -> pie.getData() != null && !pie.getData().getDataSet().getEntries().isEmpty()
        && states.getAdapter() != null, 10000);
    List<String> slices = new ArrayList<>();
    pie.getData().getDataSet().getEntries().forEach(e -> slices.add(e.getLabel() + " " + (int) e.getY()));
    assertEquals(List.of("Sun Party 62", "River Front 49", "Others 9"), slices);
    assertEquals(6, states.getAdapter().getItemCount());
    assertNotNull(AppStart.find(feed, "Stand-in figures\\."));
    List<String> shown = AppStart.texts(row, new ArrayList<>());
    assertTrue(shown.toString(), shown.containsAll(List.of("75", "of 120 seats", "Leads + wins", "61 to win", "Majority",
        "Party", "Leads", "Won", "Total")));
    assertReadsDown(row, R.id.tv_declared_seat, R.id.lead_wins, R.id.rv_legend, R.id.tv_party, R.id.rv_parties);
    assertReadsDown(row, R.id.tv_widget_tile, R.id.viewPager);
    assertReadsDown(row, R.id.rv_states, R.id.pieChart, R.id.rv_parties);
    assertTotalOnItsLine(row, "River Front");
  }

  /**
   * Job 38: the feed's exit-poll widget (section "talrazo") shows a tab for each state the server
   * marks for display and, for the chosen state, each agency's parties with their projected seats.
   */
  @Test
  public void topNewsShowsTheExitPollByStateAndAgency() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = ContentJobsTest.topNews(home);
    View row = exitPollRow(feed, "Poll Results");
    assertNotNull("the exit poll shows no agency", row);
    RecyclerView tabs = row.findViewById(R.id.recycler_view_tab);
    RecyclerView agencies = row.findViewById(R.id.recyclerView);
    List<String> shown = AppStart.texts(row, new ArrayList<>());
    assertTrue(shown.toString(), shown.containsAll(List.of("Exit", "Poll Results", "Northland (120)", "Poll Track",
        "61 - Halfway Mark", "Sun Party", "64", "River Front", "48", "Others", "8")));
    assertEquals("the state not marked for display has no tab", 2, tabs.getAdapter().getItemCount());
    assertEquals("the agency not marked for display is left out", 2, agencies.getAdapter().getItemCount());
    assertReadsDown(row, R.id.election_news_title_first_line, R.id.recycler_view_tab, R.id.recyclerView);
    assertTrue("an agency is " + agencies.getChildAt(0).getHeight() + " high", agencies.getChildAt(0).getHeight() < feed.getHeight());

    tabs.scrollToPosition(1);
    AppStart.waitFor(() -> AppStart.find(tabs, "Southland \\(90\\)") != null, 5000);
    ((View) AppStart.find(tabs, "Southland \\(90\\)").getParent()).performClick();
    AppStart.waitFor(() -> AppStart.find(agencies, "Hill Alliance") != null, 5000);
    List<String> south = AppStart.texts(agencies, new ArrayList<>());
    assertTrue(south.toString(), south.containsAll(List.of("Poll Track", "46 - Halfway Mark", "Hill Alliance", "50",
        "Coast Union", "35")));
  }

  /**
   * Job 38: the feed's Lok Sabha exit-poll widget (section "talraZo_Loksabha") shows each agency's
   * alliances with their projected seats, with no state tabs.
   */
  @Test
  public void topNewsShowsTheLokSabhaExitPoll() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = ContentJobsTest.topNews(home);
    View row = exitPollRow(feed, "Sabha Exit Poll");
    assertNotNull("the Lok Sabha exit poll shows no agency", row);
    RecyclerView agencies = row.findViewById(R.id.recylerViewRightList);
    List<String> shown = AppStart.texts(row, new ArrayList<>());
    assertTrue(shown.toString(), shown.containsAll(List.of("Lok", "Sabha Exit Poll", "Poll Track", "272 - Halfway Mark",
        "National Front", "296", "People's Alliance", "198", "Others", "49")));
    assertEquals(2, agencies.getAdapter().getItemCount());
    assertReadsDown(row, R.id.tv_election, R.id.recylerViewRightList);
    assertEquals(View.GONE, row.findViewById(R.id.recycler_view_tab).getVisibility());
  }

  /**
   * Job 38: an exit poll whose second displayed state has no agency detail still loads, and each
   * state keeps its own detail (the state with none gets an empty one).
   */
  @Test
  public void exitPollStateWithNoDetailKeepsTheOthersInStep() {
    app.talrazo.data.ElectionTalraZoBase poll = new com.google.gson.Gson().fromJson("{\"data\": {\"state\": ["
        + "{\"id\": \"1\", \"tally_ordering\": \"1\", \"is_display_tally\": \"1\"},"
        + "{\"id\": \"2\", \"tally_ordering\": \"2\", \"is_display_tally\": \"1\"},"
        + "{\"id\": \"3\", \"tally_ordering\": \"3\", \"is_display_tally\": \"1\"}], \"state_detail\": ["
        + "{\"state_id\": \"S1_assembly\", \"agency_detail\": []}, {\"state_id\": \"S3_assembly\", \"agency_detail\": []}]}}",
        app.talrazo.data.ElectionTalraZoBase.class);
    List<app.talrazo.data.TalraZoStateDetailsData> details =
        com.drarotor.ui.topnews.topnewsviewholder.election.ElectionWidgetLoader.filterAndSortStates(poll).getPayload().getStateDetails();
    assertEquals(3, details.size());
    assertEquals("S1_assembly", details.get(0).getId());
    assertTrue(details.get(1).getAgencyList().isEmpty());
    assertEquals("S3_assembly", details.get(2).getId());
  }

  /** Job 38, error path: an exit poll the server answers with status 0 leaves the widget loading, as coded. */
  @Test
  public void unknownExitPollKeepsTheLoader() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = ContentJobsTest.topNews(home);
    com.drarotor.ui.quanorel.api.model.News widget = new com.drarotor.ui.quanorel.api.model.News();
    widget.setWidgetTitle("Exit Poll Results");
    widget.setWidgetShortUrl("https://feeds.example/appapi/election/exit_poll/rajyasabha");
    RecyclerView.ViewHolder holder = feed.getAdapter().createViewHolder(feed, R.layout.exit_poll_layout);
    ((com.drarotor.ui.quanorel.adapter.viewholder.TopNewsViewHolder) holder)
        .bind(new app.quanorel.state.TopNewsTalraZoViewState(widget), 0);
    AppStart.waitFor(() -> false, 3000);
    assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.sl_exit_poll).getVisibility());
    assertEquals(null, ((RecyclerView) holder.itemView.findViewById(R.id.recyclerView)).getAdapter());
    assertEquals(List.of("Exit", "Poll Results"), AppStart.texts(holder.itemView, new ArrayList<>()));
  }

  /**
   * Job 38: an exit poll with a refresh time (both kinds) reloads on its timer while its row is on
   * the window, stops while it is off, and reloads again once it comes back.
   */
  @Test
  public void exitPollReloadsOnlyWhileOnTheWindow() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = ContentJobsTest.topNews(home);
    android.view.ViewGroup screen = home.findViewById(android.R.id.content);
    for (int layout : new int[] {R.layout.exit_poll_lok_sabha_layout, R.layout.exit_poll_layout}) {
      com.drarotor.ui.quanorel.api.model.News widget = new com.drarotor.ui.quanorel.api.model.News();
      widget.setWidgetTitle("Exit Poll Results");
      widget.setWidgetShortUrl("https://feeds.example/appapi/election/exit_poll/" + (layout == R.layout.exit_poll_layout ? "assembly" : "loksabha"));
      widget.setWidgetRefreshTime("1");
      RecyclerView.ViewHolder holder = feed.getAdapter().createViewHolder(feed, layout);
      ((com.drarotor.ui.quanorel.adapter.viewholder.TopNewsViewHolder) holder).bind(layout == R.layout.exit_poll_layout
          ? new app.quanorel.state.TopNewsTalraZoViewState(widget) : new app.quanorel.state.TopNewsTalraZoLokSabhaViewState(widget), 0);
      View list = holder.itemView.findViewById(R.id.recyclerView);
      screen.addView(holder.itemView);
      AppStart.waitFor(() -> list.getVisibility() == View.VISIBLE, 5000);
      screen.removeView(holder.itemView);
      AppStart.waitFor(() -> false, 1500);
      list.setVisibility(View.GONE);
      AppStart.waitFor(() -> false, 3000);
      assertEquals("the exit poll off the window reloads", View.GONE, list.getVisibility());
      screen.addView(holder.itemView);
      AppStart.waitFor(() -> list.getVisibility() == View.VISIBLE, 5000);
      screen.removeView(holder.itemView);
      assertEquals("the exit poll back on the window does not reload", View.VISIBLE, list.getVisibility());
    }
  }

  /** Job 37: a state's tally row with its parties travels in a bundle, as a screen's saved state carries it. */
  @Test
  public void seatRowWithPartiesTravelsInABundle() {
    com.drarotor.vo.election.PartyDetail party = new com.drarotor.vo.election.PartyDetail();
    party.setParty_name("Sun Party");
    android.os.Bundle bundle = new android.os.Bundle();
    bundle.putSerializable("row", new com.drarotor.vo.election.OverallSeatDistribution("1", "1", "Northland", null, "120", "75",
        new ArrayList<>(List.of(party))));
    android.os.Parcel parcel = android.os.Parcel.obtain();
    bundle.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    android.os.Bundle back = parcel.readBundle(getClass().getClassLoader());
    assertEquals("Sun Party", ((com.drarotor.vo.election.OverallSeatDistribution) back.getSerializable("row")).getPartyDetail().get(0).getParty_name());
  }

  /**
   * Job 37: a live-result tally row rebound to another party while the first party's image still
   * loads shows the second party's bar when all is done.
   */
  @Test
  public void liveResultRowReboundShowsTheNewPartysBar() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    com.drarotor.vo.election.PartyDetail first = new com.drarotor.vo.election.PartyDetail();
    first.setCurrent_total("100");
    first.setRun_gif("");
    com.drarotor.vo.election.PartyDetail second = new com.drarotor.vo.election.PartyDetail();
    second.setCurrent_total("10");
    unnamed.LiveResultTallyAdapter adapter = new unnamed.LiveResultTallyAdapter(List.of(first, second), 120, "61", "75");
    unnamed.LiveResultTallyAdapter.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(home), 0);
    adapter.bindViewHolder(row, 0);
    adapter.bindViewHolder(row, 1);
    AppStart.waitFor(() -> false, 4000);
    assertEquals(10, ((android.widget.ProgressBar) row.itemView.findViewById(R.id.progressBar)).getProgress());
  }

  /** Job 38: the feed's election cards hand their widget to the listener to share when their share icon is touched. */
  @Test
  public void electionCardsShareIconSharesTheWidget() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    List<String> calls = new ArrayList<>();
    com.drarotor.ui.topnews.TopNewsListener listener = (com.drarotor.ui.topnews.TopNewsListener) java.lang.reflect.Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {com.drarotor.ui.topnews.TopNewsListener.class}, (proxy, method, args) -> {
          calls.add(method.getName());
          return null;
        });
    android.view.LayoutInflater inflater = android.view.LayoutInflater.from(home);
    new com.drarotor.ui.topnews.topnewsviewholder.election.ElectionWidgetViewHolder(inflater.inflate(R.layout.topnews_big_fights, null), home, listener, null)
        .itemView.findViewById(R.id.kc_share).performClick();
    android.widget.LinearLayout card = new android.widget.LinearLayout(home);
    for (int id : new int[] {R.id.tv_title, R.id.kc_share, R.id.tv_see_more, R.id.arrow_img}) {
      View view = id == R.id.kc_share || id == R.id.arrow_img ? new android.widget.ImageView(home) : new com.drarotor.ui.widget.CustomFontTextView(home);
      view.setId(id);
      card.addView(view);
    }
    new com.drarotor.ui.topnews.topnewsviewholder.election.ElectionTabViewHolder(card, home, listener, "candidate_native_win_loss", null)
        .itemView.findViewById(R.id.kc_share).performClick();
    new com.drarotor.ui.topnews.topnewsviewholder.election.ElectionTallyViewHolder(inflater.inflate(R.layout.topnews_result_tally, null), home, listener, null)
        .itemView.findViewById(R.id.kc_share).performClick();
    assertEquals(List.of("onWidgetShare", "onWidgetShare", "onWidgetShare"), calls);
  }

  /**
   * Scrolls the feed to the exit-poll widget with that title line (again if the rows loading around
   * it push it off screen) and answers its row once it shows an agency; else null.
   */
  private static View exitPollRow(RecyclerView feed, String title) throws Exception {
    for (int i = 0; i < 10 && agencyRow(feed, title) == null; i++) {
      assertNotNull("no section " + title, ContentJobsTest.scrollTo(feed, title));
      AppStart.waitFor(() -> agencyRow(feed, title) != null, 2000);
    }
    return agencyRow(feed, title);
  }

  private static View agencyRow(RecyclerView feed, String title) {
    View titleView = AppStart.find(feed, title);
    View row = titleView == null ? null : ContentJobsTest.rowOf(titleView);
    return row != null && AppStart.find(row, "Poll Track") != null ? row : null;
  }

  /**
   * With the tab bar scrolled to the feed's top, each state label against the ground the window draws
   * under it (drawn with the label hidden): the selected one's contrast ratio is at least 3, the second
   * (unselected) one's at least 4.5.
   */
  private static void assertSelectedLabelReads(RecyclerView feed, com.google.android.material.tabs.TabLayout tabs) {
    assertLabelReads(feed, tabs, tabs.getSelectedTabPosition(), 3);
    assertLabelReads(feed, tabs, 1, 4.5);
  }

  private static void assertLabelReads(RecyclerView feed, com.google.android.material.tabs.TabLayout tabs, int tab, double least) {
    int[] at = new int[2], top = new int[2];
    tabs.getLocationInWindow(at);
    feed.getLocationInWindow(top);
    feed.scrollBy(0, at[1] - top[1]);
    android.widget.TextView label = tabs.getTabAt(tab).getCustomView().findViewById(R.id.tab_state_name);
    assertReads(label, label.getCurrentTextColor(), least);
  }

  /** The text, in this colour, reads on the ground drawn under it (drawn with the text hidden): contrast ratio at least least. */
  static void assertReads(android.widget.TextView label, int colour, double least) {
    int[] at = new int[2];
    View window = label.getRootView();
    Bitmap ground = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    label.setVisibility(View.INVISIBLE);
    window.draw(new Canvas(ground));
    label.setVisibility(View.VISIBLE);
    label.getLocationInWindow(at);
    int under = ground.getPixel(at[0] + label.getWidth() / 2, at[1] + label.getHeight() / 2);
    double text = luminance(colour), back = luminance(under);
    double contrast = (Math.max(text, back) + 0.05) / (Math.min(text, back) + 0.05);
    assertTrue(String.format("label #%08X on #%08X: contrast %.2f", colour, under, contrast), contrast >= least);
  }

  private static double luminance(int colour) {
    double[] c = {android.graphics.Color.red(colour), android.graphics.Color.green(colour), android.graphics.Color.blue(colour)};
    for (int i = 0; i < 3; i++) {
      c[i] /= 255;
      c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
    }
    return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
  }

  /** The view with that id in the nearest row around the text. */
  private static View near(View text, int id) {
    View view = text;
    while (view.findViewById(id) == null) {
      view = (View) view.getParent();
    }
    return view.findViewById(id);
  }

  /** The image, with a size, lies left of the text and on its line. */
  static void assertBeside(View image, View text) {
    int[] i = new int[2], t = new int[2];
    image.getLocationInWindow(i);
    text.getLocationInWindow(t);
    assertTrue("image " + image.getWidth() + "x" + image.getHeight() + " at " + i[0] + "," + i[1] + ", text at " + t[0] + "," + t[1],
        image.getWidth() > 0 && image.getHeight() > 0 && i[0] + image.getWidth() <= t[0] && i[1] < t[1] + text.getHeight() && t[1] < i[1] + image.getHeight());
  }

  /** A party's row in the page's rv_parties reads across: its total stands on the party's line, to its right. */
  private static void assertTotalOnItsLine(View page, String name) {
    assertTotalOnItsLine(page, R.id.rv_parties, name, R.id.tv_total_count);
  }

  /** A party's item in the page's list (the list's id) reads across: its count (the count's id) stands on the party's line, to its right. */
  static void assertTotalOnItsLine(View page, int list, String name, int count) {
    View party = AppStart.find(page.findViewById(list), name);
    int[] partyAt = new int[2], totalAt = new int[2];
    party.getLocationInWindow(partyAt);
    View total = ContentJobsTest.rowOf(party).findViewById(count);
    total.getLocationInWindow(totalAt);
    assertTrue(name + " at " + partyAt[0] + "," + partyAt[1] + ", its total at " + totalAt[0] + "," + totalAt[1],
        totalAt[1] < partyAt[1] + party.getHeight() && partyAt[1] < totalAt[1] + total.getHeight() && totalAt[0] > partyAt[0]);
  }

  /** These views lie one below the other, each with a height, in this order. */
  static void assertReadsDown(View root, int... ids) {
    int[] at = new int[2];
    int bottom = Integer.MIN_VALUE;
    for (int id : ids) {
      View view = root.findViewById(id);
      view.getLocationInWindow(at);
      String name = view.getResources().getResourceEntryName(id);
      assertTrue(name + " is " + view.getHeight() + " high, at " + at[1] + ", above " + bottom, view.getHeight() > 0 && at[1] >= bottom);
      bottom = at[1] + view.getHeight();
    }
  }

  /** The pager shows that text on its page: the text lies within the pager's width on screen. */
  private static boolean onPage(View pager, String text) {
    int[] pagerAt = new int[2], textAt = new int[2];
    pager.getLocationInWindow(pagerAt);
    AppStart.find(pager, text).getLocationInWindow(textAt);
    return textAt[0] >= pagerAt[0] && textAt[0] < pagerAt[0] + pager.getWidth();
  }

  /** The section's row shows that text within a screen's height of its top. */
  private static void assertOnScreenWithTheTop(RecyclerView feed, View row, String text) {
    int[] rowAt = new int[2], textAt = new int[2];
    row.getLocationInWindow(rowAt);
    AppStart.find(row, text).getLocationInWindow(textAt);
    assertTrue(text + " lies " + (textAt[1] - rowAt[1]) + " below the section's top", textAt[1] - rowAt[1] < feed.getHeight());
  }

  /** The feed's row of a section that lists the first name, once it shows the last name too. */
  private static View sectionRow(RecyclerView feed, String section, String first, String last) throws Exception {
    assertNotNull("no " + section + " section", ContentJobsTest.scrollTo(feed, first));
    AppStart.waitFor(() -> AppStart.find(feed, last) != null, 5000);
    return ContentJobsTest.rowOf(AppStart.find(feed, first), feed);
  }
}
