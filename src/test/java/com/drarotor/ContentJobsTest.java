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
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.drarotor.ui.polls.polldetail.PollDetailFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.util.AppPreferences;
import com.drarotor.vo.masterconfig.MasterConfigData;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 39-45 and 47 (cricket, polls, magazine, briefly, daily capsule, visual stories,
 * anchors, other apps; the elections are in ElectionJobsTest), each reached from home as a user
 * reaches it, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends AppTestBase {

  private final Context context = RuntimeEnvironment.getApplication();
  private final AppPreferences prefs = AppPreferences.getInstance(context);

  /**
   * Job 40: the Polls tab lists running and closed polls; a vote counts once: the poll page's back arrow, in
   * its toolbar row, leads back to the list, where the poll reads "Already voted", and opened again (fetched
   * by its id) it refuses a second vote.
   */
  @Test
  public void pollsTabListsPollsAndAVoteCountsOnce() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    View tab = openTab(home, "Polls");
    RecyclerView list = tab.findViewById(R.id.pg_recycler_view);
    AppStart.waitFor(() -> list.getChildCount() >= 2, 10000);
    assertEquals(3, list.getAdapter().getItemCount());
    ElectionJobsTest.assertReadsDown(list.getChildAt(0), R.id.iv_poll_image, R.id.tv_polls_title, R.id.tv_polls_status);
    List<String> texts = AppStart.texts(list, new ArrayList<>());
    assertTrue(texts.toString(), texts.contains("Should the city add more night buses?"));
    assertTrue(texts.toString(), texts.contains("Which sport should the new park court host?"));

    AppStart.find(list.getChildAt(0), "Vote now").performClick();
    PollDetailFragment detail = waitForFragment(home, "activity_fragment_poll");
    RecyclerView options = detail.requireView().findViewById(R.id.recycler_poll_options);
    AppStart.waitFor(() -> options.getChildCount() == 3, 5000);
    assertTrue("options list measured " + options.getHeight() + " high", options.getHeight() > 0);
    assertEquals("Yes, every night", AppStart.texts(options.getChildAt(0), new ArrayList<>()).get(0));

    options.getChildAt(1).performClick();
    AppStart.waitFor(() -> AppStart.find(options, "25\\.2%") != null, 10000);
    assertNotNull("no result after the vote: " + AppStart.texts(options, new ArrayList<>()) + ShadowToast.getTextOfLatestToast(), AppStart.find(options, "25\\.2%"));
    ElectionJobsTest.assertReadsDown(options.getChildAt(1), R.id.tv_option, R.id.option_progress);
    FeedJobsTest.touch(toolbarRowAbove(detail.requireView(), detail.requireView().findViewById(R.id.poll_container)));
    AppStart.waitFor(() -> AppStart.find(list.getChildAt(0), "Already voted") != null, 5000);
    AppStart.find(list.getChildAt(0), "Already voted").performClick();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("activity_fragment_poll") != detail, 5000);
    PollDetailFragment again = waitForFragment(home, "activity_fragment_poll");
    RecyclerView fetched = again.requireView().findViewById(R.id.recycler_poll_options);
    AppStart.waitFor(() -> fetched.getChildCount() == 3 && AppStart.find(fetched, "25\\.2%") != null, 10000);
    fetched.getChildAt(0).performClick();
    assertEquals(context.getString(R.string.you_have_already_voted), ShadowToast.getTextOfLatestToast());

    home.onBackPressed();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("activity_fragment_poll") == null, 3000);
    FeedJobsTest.drawFrames(home.getWindow().getDecorView(), 500);
    FeedJobsTest.touch(AppStart.find(tab, "Closed"));
    AppStart.waitFor(() -> AppStart.find(tab, "Should the library open on Sundays\\?") != null, 10000);
    List<String> closed = AppStart.texts(tab.findViewById(R.id.pg_recycler_view), new ArrayList<>());
    assertTrue(closed.toString(), closed.containsAll(List.of("Was the spring book fair worth a visit?", "Should the library open on Sundays?", "Show result")));
  }

  /**
   * Job 40, error path: the drawer's notifications hold an old push for a poll the server no longer
   * has; opening it shows the error message.
   */
  @Test
  public void unknownPollShowsTheErrorMessage() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    Fragment drawer = home.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof com.drarotor.ui.quanorel.NavDrawerFragment).findFirst().get();
    drawer.requireView().findViewById(R.id.rel_notification).performClick();
    Fragment hub = waitForFragment(home, "activity_fragment_notifications_hub");
    RecyclerView pushes = hub.requireView().findViewById(R.id.notification_hub_recyclerView);
    AppStart.waitFor(() -> pushes.getAdapter() != null && pushes.getAdapter().getItemCount() > 0, 10000);
    View push = scrollTo(pushes, "Have your say: should the old pier reopen\\?");
    assertNotNull(AppStart.texts(pushes, new ArrayList<>()).toString(), push);
    while (!push.hasOnClickListeners()) {
      push = (View) push.getParent();
    }
    push.performClick();
    waitForFragment(home, "activity_fragment_poll");
    AppStart.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
    assertEquals(context.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
  }

  /**
   * Job 44: the Visual Stories tab shows its categories; the All list pages on and stops at its last
   * story; a category lists its own stories; a story's card reads image, category, title, date, and opens its page, whose close control, in its toolbar row,
   * closes only it. As a home tab the page has no toolbar row of its own: its categories head it.
   */
  @Test
  public void visualStoriesTabListsCategoriesPagesAndOpensAStory() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    View tab = openTab(home, "Visual Stories");
    TabLayout categories = tab.findViewById(R.id.tabs);
    AppStart.waitFor(() -> categories.getTabCount() == 3, 10000);
    assertFalse("the tab shows a back arrow of its own", tab.findViewById(R.id.img_toolbar_back_arrow).isShown());
    int[] tabAt = new int[2], categoriesAt = new int[2];
    tab.getLocationInWindow(tabAt);
    categories.getLocationInWindow(categoriesAt);
    assertEquals("the categories don't head the tab", tabAt[1], categoriesAt[1]);
    assertEquals("All", String.valueOf(categories.getTabAt(0).getText()));
    assertEquals("Food", String.valueOf(categories.getTabAt(2).getText()));
    androidx.viewpager.widget.ViewPager pager = tab.findViewById(R.id.viewpager);
    RecyclerView stories = pager.getChildAt(0).findViewById(R.id.recyclerviewforfragment);
    AppStart.waitFor(() -> stories.getAdapter() != null && stories.getAdapter().getItemCount() == 10, 10000);
    assertEquals(10, stories.getAdapter().getItemCount());
    stories.scrollBy(0, 100000);
    AppStart.waitFor(() -> stories.getAdapter().getItemCount() == 12, 10000);
    assertEquals(12, stories.getAdapter().getItemCount());
    stories.scrollBy(0, 100000);
    AppStart.waitFor(() -> stories.getAdapter().getItemCount() > 12, 1000);
    assertEquals("paged past the last story", 12, stories.getAdapter().getItemCount());

    categories.getTabAt(1).select();
    Fragment travel = home.getHomeFragment().getCurrentFragment().getChildFragmentManager().getFragments().stream()
        .filter(f -> "Travel".equals(f.requireArguments().getString("visual_story_tab_title"))).findFirst().get();
    RecyclerView travelStories = travel.requireView().findViewById(R.id.recyclerviewforfragment);
    AppStart.waitFor(() -> pager.getCurrentItem() == 1 && travelStories.getAdapter() != null, 10000);
    assertEquals(7, travelStories.getAdapter().getItemCount());
    List<String> travelTexts = AppStart.texts(travelStories, new ArrayList<>());
    assertTrue(travelTexts.toString(), travelTexts.containsAll(List.of("Ten quiet beaches along the south coast", "A weekend in the hill villages")));
    assertTrue(travelTexts.toString(), !travelTexts.contains("Food"));
    categories.getTabAt(0).select();

    stories.scrollToPosition(0);
    AppStart.waitFor(() -> AppStart.find(stories, "Ten quiet beaches along the south coast") != null, 3000);
    FeedJobsTest.drawFrames(tab.getRootView(), 300);
    View card = rowOf(AppStart.find(stories, "Ten quiet beaches along the south coast"));
    ElectionJobsTest.assertReadsDown(card, R.id.image_view, R.id.category_title, R.id.title, R.id.date);
    FeedJobsTest.touch(card);
    Fragment detail = waitForFragment(home, "visual_story_detail_fragment");
    android.webkit.WebView page = detail.requireView().findViewById(R.id.wvVisualStoryDetail);
    AppStart.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null, 10000);
    assertEquals("https://www.news-portal.example/visualstories/travel/ten-quiet-beaches-along-the-south-coast-5101",
        shadowOf(page).getLastLoadedUrl());
    FeedJobsTest.touch(toolbarRowAbove(detail.requireView(), detail.requireView().findViewById(R.id.topline)));
    AppStart.waitFor(() -> !detail.isAdded(), 3000);
    assertNull("the close control left the story open", home.getSupportFragmentManager().findFragmentByTag("visual_story_detail_fragment"));
    assertFalse("the close control closed home", home.isFinishing());
    assertTrue("the tab is gone", tab.isShown());
  }

  /** Job 44: the All list, pulled to refresh once it has paged to its end, starts over and pages on again. */
  @Test
  public void visualStoriesRefreshedAtTheEndPageOnAgain() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    View tab = openTab(home, "Visual Stories");
    androidx.viewpager.widget.ViewPager pager = tab.findViewById(R.id.viewpager);
    AppStart.waitFor(() -> pager.getChildCount() > 0, 10000);
    RecyclerView stories = pager.getChildAt(0).findViewById(R.id.recyclerviewforfragment);
    AppStart.waitFor(() -> stories.getAdapter() != null && stories.getAdapter().getItemCount() == 10, 10000);
    stories.scrollBy(0, 100000);
    AppStart.waitFor(() -> stories.getAdapter().getItemCount() == 12, 10000);
    stories.scrollBy(0, 100000);
    AppStart.waitFor(() -> stories.getAdapter().getItemCount() > 12, 1000);
    ((com.drarotor.ui.visualstories.VisualStoriesListFragment) home.getHomeFragment().getCurrentFragment().getChildFragmentManager().getFragments().stream()
        .filter(f -> f.getView() != null && f.getView().findViewById(R.id.recyclerviewforfragment) == stories).findFirst().get()).onRefresh();
    AppStart.waitFor(() -> stories.getAdapter() != null && stories.getAdapter().getItemCount() == 10, 10000);
    stories.scrollBy(0, 100000);
    AppStart.waitFor(() -> stories.getAdapter().getItemCount() == 12, 10000);
    assertEquals("the refreshed list no longer pages", 12, stories.getAdapter().getItemCount());
  }

  /** Job 44, feed: the top news feed's visual stories row shows the stories; a tapped one opens its page. */
  @Test
  public void topNewsVisualStoriesRowOpensAStory() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = topNews(home);
    View story = scrollTo(feed, "Ten quiet beaches along the south coast");
    assertNotNull("no visual stories row", story);
    RecyclerView row = (RecyclerView) rowOf(story).getParent();
    assertEquals(2, row.getAdapter().getItemCount());
    assertNotNull(AppStart.find(rowOf(story), "Travel"));
    rowOf(story).findViewById(R.id.cl_visual_story).performClick();
    Fragment page = waitForFragment(home, "external_story_detail_fragment");
    android.webkit.WebView web = page.requireView().findViewById(R.id.wvExternalStoryDetail);
    AppStart.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
    assertEquals("https://www.news-portal.example/visualstories/travel/ten-quiet-beaches-along-the-south-coast-5101",
        shadowOf(web).getLastLoadedUrl());
  }

  /**
   * Job 41: the Magazine tab shows the issues' covers and one issue's stories; the centred cover, touched, and
   * "See more stories" open that issue's stories, one after another (its back arrow, in its toolbar row, closes it); the date filter's back arrow closes it, its from date opens a picker, this year's cell
   * searches up to today, whatever to date was picked before, and it lists the issues of a year.
   */
  @Test
  public void magazineTabShowsCoverStoriesTheIssueAndIssuesOfAYear() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    View tab = openTab(home, "Magazine");
    RecyclerView stories = tab.findViewById(R.id.stories_recycler);
    AppStart.waitFor(() -> AppStart.find(stories, "Inside story: Island school wins a regional chess cup") != null, 10000);
    List<String> texts = AppStart.texts(stories, new ArrayList<>());
    assertTrue(texts.toString(), texts.containsAll(List.of("06 May 2024", "29 April 2024", "25 December 2023")));
    View cover = AppStart.find(tab.findViewById(R.id.cover_pager), "06 May 2024");
    assertTrue("the covers are " + ((View) cover.getParent()).getHeight() + " high", cover.getHeight() > 0 && ((View) cover.getParent()).getHeight() > 0);
    FeedJobsTest.drawFrames(home.getWindow().getDecorView(), 300);
    FeedJobsTest.touch(cover);
    Fragment centred = waitForFragment(home, "activity_fragment_magazine_detail");
    AppStart.waitFor(() -> AppStart.find(centred.requireView(), "Edition: .*") != null, 10000);
    assertNotNull(AppStart.texts(centred.requireView(), new ArrayList<>()).toString(), AppStart.find(centred.requireView(), "Edition: May 06, 2024"));
    RecyclerView issueStories = centred.requireView().findViewById(R.id.stories_recycler);
    View first = rowOf(AppStart.find(issueStories, "Inside story: Harbour town opens a floating market"));
    View share = first.findViewById(R.id.ic_share);
    int[] firstAt = new int[2], shareAt = new int[2];
    first.getLocationInWindow(firstAt);
    share.getLocationInWindow(shareAt);
    int blank = firstAt[1] + first.getHeight() - shareAt[1] - share.getHeight();
    assertTrue("a blank of " + blank + " px under the issue's first story, before the next", blank < 24 * first.getResources().getDisplayMetrics().density);
    FeedJobsTest.touch(toolbarRowAbove(centred.requireView(), centred.requireView().findViewById(R.id.stories_recycler)));
    AppStart.waitFor(() -> !centred.isAdded(), 3000);
    assertNull("the back arrow left the issue open", home.getSupportFragmentManager().findFragmentByTag("activity_fragment_magazine_detail"));

    stories.scrollToPosition(stories.getAdapter().getItemCount() - 1);
    AppStart.waitFor(() -> stories.findViewById(R.id.seemore_layout) != null, 3000);
    stories.findViewById(R.id.seemore_layout).performClick();
    Fragment issue = waitForFragment(home, "activity_fragment_magazine_detail");
    AppStart.waitFor(() -> AppStart.find(issue.requireView(), "Edition: .*") != null, 10000);
    assertNotNull(AppStart.texts(issue.requireView(), new ArrayList<>()).toString(), AppStart.find(issue.requireView(), "Edition: May 06, 2024"));
    home.onBackPressed();

    tab.findViewById(R.id.filter_fab).performClick();
    View back = waitForFragment(home, "activity_fragment_magazine_filter").requireView().findViewById(R.id.nav_back);
    FeedJobsTest.drawFrames(home.getWindow().getDecorView(), 300);
    FeedJobsTest.touch(back);
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("activity_fragment_magazine_filter") == null, 3000);
    assertNull("the filter's back arrow left it open", home.getSupportFragmentManager().findFragmentByTag("activity_fragment_magazine_filter"));
    tab.findViewById(R.id.filter_fab).performClick();
    Fragment filter = waitForFragment(home, "activity_fragment_magazine_filter");
    FeedJobsTest.drawFrames(home.getWindow().getDecorView(), 300);
    FeedJobsTest.touch(filter.requireView().findViewById(R.id.tv_from));
    AppStart.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 2000);
    assertTrue("the from date opened no picker: " + org.robolectric.shadows.ShadowDialog.getLatestDialog(), org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
    org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
    filter.requireView().findViewById(R.id.btn_search).performClick();
    assertEquals(context.getString(R.string.please_select_both), ShadowToast.getTextOfLatestToast());
    android.widget.GridView years = filter.requireView().findViewById(R.id.year_grid);
    // A to date picked in an earlier year, then this year's cell: the search runs up to today, and so reads the to date.
    android.app.Dialog fromPicker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    FeedJobsTest.touch(filter.requireView().findViewById(R.id.tv_to));
    AppStart.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != fromPicker, 2000);
    android.app.DatePickerDialog toPicker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    toPicker.updateDate(2024, 3, 10);
    toPicker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    TextView to = filter.requireView().findViewById(R.id.tv_to);
    AppStart.waitFor(() -> "10/4/2024".equals(to.getText().toString()), 2000);
    assertEquals("10/4/2024", to.getText().toString());
    years.performItemClick(null, 0, 0);
    java.util.Calendar today = java.util.Calendar.getInstance();
    assertEquals(today.get(java.util.Calendar.DAY_OF_MONTH) + "/" + (today.get(java.util.Calendar.MONTH) + 1) + "/" + today.get(java.util.Calendar.YEAR),
        to.getText().toString());
    AppStart.waitFor(() -> filter.requireView().findViewById(R.id.tv_no_item).isShown(), 10000);
    int year2024 = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2024;
    years.performItemClick(null, year2024, year2024);
    RecyclerView issues = filter.requireView().findViewById(R.id.filter_recycler);
    AppStart.waitFor(() -> issues.getAdapter() != null && issues.getChildCount() == 2, 10000);
    assertEquals(2, issues.getAdapter().getItemCount());
    FeedJobsTest.touch(issues.getChildAt(1));
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("activity_fragment_magazine_detail") != null, 5000);
    Fragment chosen = waitForFragment(home, "activity_fragment_magazine_detail");
    AppStart.waitFor(() -> AppStart.find(chosen.requireView(), "Edition: .*") != null, 10000);
    assertNotNull(AppStart.texts(chosen.requireView(), new ArrayList<>()).toString(), AppStart.find(chosen.requireView(), "Edition: Apr 29, 2024"));
  }

  /**
   * Job 42: the drawer's Briefly entry opens the short-news cards, one a story, covering the feed; the first-use
   * hint holds its X, which, touched, hides the hint; a card reads image, title, then its controls row with the
   * counter ("1/6") as one; its "Read more", touched, opens its story, and its back control closes Briefly.
   */
  @Test
  public void brieflyDrawerEntryShowsTheCards() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    tapDrawerEntry(home, "Briefly");
    Fragment briefly = waitForFragment(home, "activity_fragment_newswrap");
    RecyclerView cards = briefly.requireView().findViewById(R.id.rv_newspresso);
    AppStart.waitFor(() -> cards.isShown() && AppStart.find(cards, "Garden robots learn to water by themselves") != null, 10000);
    assertNotNull(AppStart.texts(briefly.requireView(), new ArrayList<>()).toString(),
        AppStart.find(cards, "Garden robots learn to water by themselves"));
    assertTrue(cards.getAdapter().getItemCount() >= 4);
    FeedJobsTest.assertCovers(briefly.requireView());
    View hint = briefly.requireView().findViewById(R.id.walkthrough_newspresso);
    View close = briefly.requireView().findViewById(R.id.iv_close);
    assertTrue("the X lies outside the shown hint", hint.isShown() && close.getParent() == hint && close.getHeight() > 0);
    FeedJobsTest.touch(close);
    AppStart.waitFor(() -> !hint.isShown(), 2000);
    assertEquals("the X left the hint shown", View.GONE, hint.getVisibility());
    FeedJobsTest.drawFrames(home.getWindow().getDecorView(), 300);
    View card = cards.getChildAt(0);
    int[] image = new int[2], title = new int[2], readMore = new int[2], count = new int[2], total = new int[2];
    card.findViewById(R.id.iv_news_wrap_image).getLocationInWindow(image);
    card.findViewById(R.id.tv_news_wrap_title).getLocationInWindow(title);
    card.findViewById(R.id.tv_read_more).getLocationInWindow(readMore);
    card.findViewById(R.id.tv_current_card_count).getLocationInWindow(count);
    card.findViewById(R.id.tv_total_card_count).getLocationInWindow(total);
    View picture = card.findViewById(R.id.iv_news_wrap_image);
    assertTrue("the card's image lies below its title or short of the card's width",
        image[1] + picture.getHeight() <= title[1] && picture.getWidth() == card.getWidth());
    assertTrue("Read more lies above the title's end", readMore[1] >= title[1] + card.findViewById(R.id.tv_news_wrap_title).getHeight());
    assertTrue("the counter splits from its total", count[1] == total[1] && total[0] == count[0] + card.findViewById(R.id.tv_current_card_count).getWidth());
    FeedJobsTest.touch(card.findViewById(R.id.tv_read_more));
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ArticlePagerFragment") != null, 5000);
    assertNotNull("Read more opened no story", home.getSupportFragmentManager().findFragmentByTag("ArticlePagerFragment"));
    home.onBackPressed();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ArticlePagerFragment") == null, 3000);
    FeedJobsTest.touch(cards.getChildAt(0).findViewById(R.id.v_bg_back));
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("activity_fragment_newswrap") == null, 3000);
    assertNull("the card's back control left Briefly open", home.getSupportFragmentManager().findFragmentByTag("activity_fragment_newswrap"));
  }

  /**
   * Job 42, popup: with master config's capsule popup off (the stand-in's) home offers nothing; turned on
   * with a window holding the time, home's next start opens Briefly over the feed, and within four hours of
   * that showing a start offers it no more.
   */
  @Test
  public void brieflyPopupOpensOnceInItsWindow() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    assertNull(home.getSupportFragmentManager().findFragmentByTag("activity_fragment_newswrap"));
    AppPreferences prefs = AppPreferences.getInstance(home);
    MasterConfigData config = prefs.getMasterConfig();
    config.getDailyCapsule().setPopupDisplay(1);
    config.getDailyCapsule().setStartTimeMorning("00:00:00");
    config.getDailyCapsule().setEndTimeMorning("23:59:59");
    prefs.setMasterConfig(config);
    Intent again = new Intent(home, HomeActivityRevamp.class);
    AppStart.closeApp();
    HomeActivityRevamp offered = (HomeActivityRevamp) AppStart.start(again);
    Fragment briefly = waitForFragment(offered, "activity_fragment_newswrap");
    RecyclerView cards = briefly.requireView().findViewById(R.id.rv_newspresso);
    AppStart.waitFor(() -> AppStart.find(cards, "Garden robots learn to water by themselves") != null, 10000);
    AppStart.closeApp();
    HomeActivityRevamp later = (HomeActivityRevamp) AppStart.start(again);
    AppStart.waitFor(() -> false, 1000);
    assertNull(later.getSupportFragmentManager().findFragmentByTag("activity_fragment_newswrap"));
  }

  /** Job 42: a shared Briefly link opens the cards with the shared card, fetched by its id, first. */
  @Test
  public void brieflyLinkPutsTheSharedCardFirst() throws Exception {
    HomeActivityRevamp home = openLink("https://www.site.example/briefly/tiny-fish-found-deep-in-a-cold-cave-10204-2024-05-03?type=newspresso&newspresso_type=story");
    Fragment briefly = waitForFragment(home, "activity_fragment_newswrap");
    RecyclerView cards = briefly.requireView().findViewById(R.id.rv_newspresso);
    AppStart.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() >= 4, 10000);
    AppStart.waitFor(() -> cards.findViewHolderForAdapterPosition(0) != null, 3000);
    List<String> first = AppStart.texts(cards.findViewHolderForAdapterPosition(0).itemView, new ArrayList<>());
    assertTrue(first.toString(), first.contains("Tiny fish found deep in a cold cave"));
    assertTrue(cards.getAdapter().getItemCount() >= 4);
  }

  /** Job 42, error path: a Briefly link to a card the server no longer has opens the story instead. */
  @Test
  public void brieflyLinkToAnUnknownCardOpensTheStory() throws Exception {
    HomeActivityRevamp home = openLink("https://www.site.example/briefly/an-old-card-99999-2024-05-03?type=newspresso&newspresso_type=story");
    List<android.content.Intent> started = new ArrayList<>();
    AppStart.waitFor(() -> {
      android.content.Intent next = shadowOf(home).getNextStartedActivity();
      return next != null && started.add(next);
    }, 10000);
    assertEquals(1, started.size());
    assertEquals(com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailActivity.class.getName(), started.get(0).getComponent().getClassName());
    assertTrue(started.get(0).getStringExtra("list"), started.get(0).getStringExtra("list").contains("99999"));
  }

  /**
   * Job 47: the drawer's Other apps entry lists the apps under its toolbar row, a row each (icon, beside it the
   * name, the rating under the name); touching one opens its store page;
   * the back arrow closes the page.
   */
  @Test
  public void otherAppsDrawerEntryListsAppsAndOpensTheStore() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    tapDrawerEntry(home, "Other apps");
    Fragment apps = waitForFragment(home, "other_apps_fragment_dialog");
    RecyclerView list = apps.requireView().findViewById(R.id.rcylr_otherapps);
    AppStart.waitFor(() -> list.getChildCount() == 3, 10000);
    List<String> texts = AppStart.texts(list, new ArrayList<>());
    assertTrue(texts.toString(), texts.containsAll(List.of("Stand-in News Lite", "Stand-in Radio", "Stand-in Crosswords")));

    View radio = list.getChildAt(1);
    ElectionJobsTest.assertBeside(radio.findViewById(R.id.img_app_icon), radio.findViewById(R.id.tv_app_name));
    ElectionJobsTest.assertReadsDown(radio, R.id.tv_app_name, R.id.tv_app_rating);
    FeedJobsTest.touch(radio.findViewById(R.id.tv_app_name));
    AppStart.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 2000);
    android.content.Intent store = shadowOf(home).getNextStartedActivity();
    assertEquals("market://details?id=com.drarotor.radio", String.valueOf(store.getData()));
    FeedJobsTest.touch(toolbarRowAbove(apps.requireView(), list));
    AppStart.waitFor(() -> !apps.isAdded(), 3000);
    assertNull("the back arrow left Other apps open", home.getSupportFragmentManager().findFragmentByTag("other_apps_fragment_dialog"));
  }

  /**
   * Job 45: the drawer's Anchors entry lists the anchors, a row each (the photo, beside it the name and "1200
   * Followers"; following one, touched, asks a signed-out user to sign in); a
   * tapped anchor opens the profile page (AnchorDetailActivity), which lists that anchor's programmes; the back
   * arrow in the list's toolbar row closes the list; a tapped programme plays in home's video panel.
   */
  @Test
  public void anchorsDrawerEntryListsAnchorsAndOpensAProfileWithItsProgrammes() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    tapDrawerEntry(home, "Anchors");
    Fragment anchors = waitForFragment(home, "activity_fragment_anchors");
    AppStart.waitFor(() -> AppStart.find(anchors.requireView(), "Asha Verma") != null, 10000);
    View row = AppStart.find(anchors.requireView(), "Asha Verma");
    while (!(row.getParent() instanceof RecyclerView)) {
      row = (View) row.getParent();
    }
    RecyclerView list = (RecyclerView) row.getParent();
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    AppStart.waitFor(() -> AppStart.find(list, "Neha Kapoor") != null, 3000);
    assertNotNull(AppStart.find(list, "Neha Kapoor"));
    toTop(list);
    row = rowOf(AppStart.find(list, "Asha Verma"), list);
    assertTrue("an anchor's row is " + row.getHeight() + " high in a list " + list.getHeight() + " high", row.getHeight() < list.getHeight() / 2);
    ElectionJobsTest.assertBeside(row.findViewById(R.id.author_big_image), AppStart.find(row, "Asha Verma"));
    assertNotNull(AppStart.find(row, "1200 Followers"));
    FeedJobsTest.touch(row.findViewById(R.id.follow_button));
    AppStart.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 2000);
    assertEquals("a signed-out follow asks to sign in", com.drarotor.ui.login.activity.LoginActivity.class.getName(),
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    row.performClick();
    android.content.Intent opened = shadowOf(home).getNextStartedActivity();
    assertEquals(com.drarotor.ui.anchors.AnchorDetailActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("301", opened.getStringExtra("anchorId"));
    FeedJobsTest.touch(toolbarRowAbove(anchors.requireView(), list));
    AppStart.waitFor(() -> !anchors.isAdded(), 3000);
    assertNull("the back arrow left Anchors open", home.getSupportFragmentManager().findFragmentByTag("activity_fragment_anchors"));
    Activity profile = AppStart.startShown(opened);
    View page = profile.getWindow().getDecorView();
    AppStart.waitFor(() -> AppStart.find(page, "The Nine O'Clock Debate: clean rivers") != null, 20000);
    assertNotNull(AppStart.texts(page, new ArrayList<>()).toString(), AppStart.find(page, "The Nine O'Clock Debate: city transport"));
    assertNotNull(AppStart.find(page, "The Nine O'Clock Debate: clean rivers"));

    rowOf(AppStart.find(page, "The Nine O'Clock Debate: clean rivers")).performClick();
    assertTrue(profile.isFinishing());
    shadowOf(home).receiveResult(opened, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
    Fragment player = waitForFragment(home, "video_detail_fragment");
    com.drarotor.vo.program.ProgramPhotoListDetails programme = player.requireArguments().getParcelable("videos");
    assertEquals("8102", programme.getPId());
  }

  /**
   * Job 39: the top news feed's scorecard section shows the matches its URL serves, a team a row (flag, name,
   * score readable on the card): a touch on a live card opens the match page, an upcoming one the scorecard
   * list the remote config names (none upcoming there; its live tab lists the live match); the live-score
   * widget opens its full scorecard page (ScoreDetailFragment); each page opens with a toolbar row whose back
   * arrow, touched, closes it; the points table section shows the teams of the table.
   */
  @Test
  @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
  public void topNewsShowsTheScorecardAndThePointsTable() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = topNews(home);
    View scorecard = scrollTo(feed, "Stand-in Cup 2024");
    assertNotNull("no scorecard section", scorecard);
    // The feed may rebind the section to a new holder while its next page loads: its matches are read from the row shown.
    AppStart.waitFor(() -> {
      RecyclerView shown = matchesOf(feed);
      return shown != null && AppStart.find(shown, "HAW|Harbour Hawks") != null;
    }, 10000);
    RecyclerView matches = matchesOf(feed);
    assertNotNull(AppStart.texts(feed, new ArrayList<>()).toString(), matches);
    assertEquals(5, matches.getAdapter().getItemCount());
    ElectionJobsTest.assertReadsDown(rowOf(matches), R.id.tvHeadingScorecard, R.id.rcMatches, R.id.tbScorecardDots);
    // A team reads across its row (flag, name, score); the batting team's score reads on the card.
    feed.scrollBy(0, rowOf(matches).getTop());
    View card = matches.findViewHolderForAdapterPosition(0).itemView;
    ElectionJobsTest.assertBeside(card.findViewById(R.id.iv_flag_team_two), AppStart.find(card, "RIV"));
    ElectionJobsTest.assertTotalOnItsLine(rowOf(matches), R.id.rcMatches, "RIV", R.id.tv_score_team_two);
    android.widget.TextView runs = card.findViewById(R.id.tv_score_team_two);
    ElectionJobsTest.assertReads(runs, ((android.text.Spanned) runs.getText())
        .getSpans(0, runs.length(), android.text.style.ForegroundColorSpan.class)[0].getForegroundColor(), 4.5);

    FeedJobsTest.touch(AppStart.find(card, "Full scorecard"));
    Fragment web = waitForFragment(home, "webview_fragment_tag");
    android.webkit.WebView page = web.requireView().findViewById(R.id.webViewScorecard);
    AppStart.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null, 5000);
    assertEquals("https://www.news.example/cricket/scorecard/501", shadowOf(page).getLastLoadedUrl());
    FeedJobsTest.touch(toolbarRowAtTop(web.requireView(), web.requireView().findViewById(R.id.tbBackArrow), web.requireView().findViewById(R.id.tbText)));
    AppStart.waitFor(() -> !web.isAdded(), 3000);
    assertFalse("the back arrow left the match page open", web.isAdded());

    matches.scrollToPosition(3);
    AppStart.waitFor(() -> matches.findViewHolderForAdapterPosition(3) != null, 3000);
    matches.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.parent_view).performClick();
    Fragment listing = waitForFragment(home, "scorecard_listing_fragment");
    View noMatch = listing.requireView().findViewById(R.id.tv_no_match);
    AppStart.waitFor(() -> noMatch.getVisibility() == View.VISIBLE, 10000);
    assertEquals("no upcoming match in the remote config's list", View.VISIBLE, noMatch.getVisibility());
    listing.requireView().findViewById(R.id.tv_live).performClick();
    RecyclerView live = listing.requireView().findViewById(R.id.rvScoreCardList);
    AppStart.waitFor(() -> AppStart.find(live, "NTH") != null, 10000);
    assertEquals(View.GONE, noMatch.getVisibility());
    assertEquals(AppStart.texts(live, new ArrayList<>()).toString(), 1, live.getAdapter().getItemCount());
    // Left while the recent tab's list is still loading.
    listing.requireView().findViewById(R.id.tv_recent).performClick();
    home.onBackPressed();
    AppStart.waitFor(() -> !listing.isAdded(), 3000);

    View liveScore = scrollTo(feed, "Harbour Hawks v River Rangers: live score");
    assertNotNull("no live score widget", liveScore);
    rowOf(liveScore).findViewById(R.id.view_tappable).performClick();
    Fragment detail = waitForFragment(home, "scorecard_fragment_dialog");
    android.webkit.WebView score = detail.requireView().findViewById(R.id.wvScoreDetail);
    assertEquals("https://www.news.example/cricket/scorecard/501", shadowOf(score).getLastLoadedUrl());
    FeedJobsTest.touch(toolbarRowAtTop(detail.requireView()));
    AppStart.waitFor(() -> !detail.isAdded(), 3000);
    assertFalse("the back arrow left the live score page open", detail.isAdded());

    assertNotNull("no points table", scrollTo(feed, "Stand-in Cup 2024: points table"));
    AppStart.waitFor(() -> AppStart.find(feed, "COA") != null, 10000);
    assertNotNull(AppStart.texts(feed, new ArrayList<>()).toString(), AppStart.find(feed, "COA"));
    // A team's row reads across: its points stand on the team's line, the rows under the heading.
    View team = AppStart.find(feed, "COA");
    int[] teamAt = new int[2], pointsAt = new int[2], headingAt = new int[2];
    team.getLocationInWindow(teamAt);
    rowOf(team).findViewById(R.id.tv_pts).getLocationInWindow(pointsAt);
    AppStart.find(feed, "Stand-in Cup 2024: points table").getLocationInWindow(headingAt);
    assertTrue("points at " + pointsAt[0] + "," + pointsAt[1] + ", team at " + teamAt[0] + "," + teamAt[1],
        pointsAt[1] == teamAt[1] && pointsAt[0] > teamAt[0] && headingAt[1] < teamAt[1]);
  }

  /**
   * Job 45, authors: a story's author line opens the author's page (AnchorDetailActivity), which lists
   * the author's stories a page at a time.
   */
  @Test
  public void storyAuthorLineOpensTheAuthorsStories() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    RecyclerView feed = topNews(home);
    rowOf(scrollTo(feed, "River ferry service returns after repairs")).findViewById(R.id.cl_home_right_image).performClick();
    Fragment story = waitForFragment(home, "ArticlePagerFragment");
    AppStart.waitFor(() -> AppStart.find(story.requireView(), "Stand-in Desk") != null, 10000);
    FeedJobsTest.touch(AppStart.find(story.requireView(), "Stand-in Desk"));
    AppStart.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);
    android.content.Intent opened = shadowOf(home).getNextStartedActivity();
    assertEquals("1", opened.getStringExtra("authorId"));
    Activity author = AppStart.startShown(opened);
    RecyclerView stories = author.findViewById(R.id.recycler_view);
    AppStart.waitFor(() -> AppStart.find(stories, "Night market opens on the old pier") != null, 10000);
    assertEquals(AppStart.texts(stories, new ArrayList<>()).toString(), 4, stories.getAdapter().getItemCount());
    stories.scrollBy(0, 100000);
    AppStart.waitFor(() -> stories.getAdapter().getItemCount() == 5, 10000);
    assertEquals(5, stories.getAdapter().getItemCount());
  }

  /**
   * Job 45, authors: when the author's next page fails to come, the footer goes, and the next scroll
   * asks for the page again.
   */
  @Test
  public void authorsNextPageThatFailedIsAskedForAgain() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    Activity author = AppStart.startShown(new android.content.Intent(home, com.drarotor.ui.anchors.AnchorDetailActivity.class)
        .putExtra("title", home.getString(R.string.authors)).putExtra("authorId", "1"));
    RecyclerView stories = author.findViewById(R.id.recycler_view);
    View footer = author.findViewById(R.id.load_more_progress);
    AppStart.waitFor(() -> stories.getAdapter() != null && stories.getAdapter().getItemCount() == 4, 10000);
    com.drarotor.ui.anchors.AnchorListFragment list = (com.drarotor.ui.anchors.AnchorListFragment)
        ((androidx.fragment.app.FragmentActivity) author).getSupportFragmentManager().findFragmentByTag("anchor_detail_fragment");
    stories.scrollBy(0, 100000);
    assertEquals("the next page was not asked for", View.VISIBLE, footer.getVisibility());
    list.onError(new com.drarotor.vo.ApiError());
    assertEquals(View.GONE, footer.getVisibility());
    stories.scrollBy(0, -200);
    stories.scrollBy(0, 100000);
    assertEquals("after a failed page the next scroll asked for nothing", View.VISIBLE, footer.getVisibility());
  }

  /** Job 45: a signed-in user's follow of an anchor, which the server accepts, shows "followed" and no error. */
  @Test
  public void anchorFollowAcceptedShowsNoError() throws Exception {
    com.drarotor.vo.SocialLoginUser user = new com.drarotor.vo.SocialLoginUser();
    user.userId = "5001";
    user.authToken = "tok-5001-a7f3";
    prefs.setSocialLoginUser(user);
    HomeActivityRevamp home = AppStart.startHome();
    tapDrawerEntry(home, "Anchors");
    Fragment anchors = waitForFragment(home, "activity_fragment_anchors");
    AppStart.waitFor(() -> AppStart.find(anchors.requireView(), "Asha Verma") != null, 10000);
    FeedJobsTest.touch(rowOf(AppStart.find(anchors.requireView(), "Asha Verma")).findViewById(R.id.follow_button));
    AppStart.waitFor(() -> com.drarotor.vo.userfollowstatus.UserFollowStatus.hasCompletedFollow(context, "301", false), 10000);
    AppStart.waitFor(() -> false, 300);
    assertEquals(context.getString(R.string.followed), ShadowToast.getTextOfLatestToast());
  }

  /**
   * Job 45: the list of anchors online for chat, refilled as its fragment refills it, tells its list of
   * the new rows while it already holds them.
   */
  @Test
  public void onlineAnchorsListTellsOfItsNewRows() throws Exception {
    ArrayList<com.drarotor.vo.anchor.Anchor> online = new ArrayList<>();
    com.drarotor.ui.anchors.AnchorListAdapter adapter = new com.drarotor.ui.anchors.AnchorListAdapter(context, online);
    List<Integer> counts = new ArrayList<>();
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public void onItemRangeInserted(int start, int count) {
        counts.add(adapter.getItemCount());
      }
    });
    for (String id : new String[] {"301", "302"}) {
      com.drarotor.vo.anchor.Anchor anchor = new com.drarotor.vo.anchor.Anchor();
      anchor.setAId(id);
      online.add(anchor);
    }
    adapter.updateAnchors(online);
    assertEquals(List.of(2), counts);
  }

  /** Job 45, error path: an author the server does not know shows the error message. */
  @Test
  public void unknownAuthorShowsTheErrorMessage() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    android.content.Intent page = new android.content.Intent(home, com.drarotor.ui.anchors.AnchorDetailActivity.class)
        .putExtra("title", home.getString(R.string.authors)).putExtra("authorId", "99");
    AppStart.startShown(page);
    AppStart.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
    assertEquals(context.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
  }

  /** Starts the app from a link, as a tapped link does, and gives the home it reaches. */
  private HomeActivityRevamp openLink(String url) throws Exception {
    prefs.getEditor().putBoolean("onBoardingStatus", true).commit();
    android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
        .setClassName(context, com.drarotor.ui.splash.SplashActivity.class.getName());
    return (HomeActivityRevamp) AppStart.follow(AppStart.start(link), 15000);
  }

  /** Taps the drawer's entry with that title, as a user does. */
  static void tapDrawerEntry(HomeActivityRevamp home, String title) throws Exception {
    RecyclerView drawer = home.getSupportFragmentManager().findFragmentById(R.id.drawer_fragment_container).requireView().findViewById(R.id.list);
    AppStart.waitFor(() -> drawer.getAdapter() != null && drawer.getAdapter().getItemCount() > 12, 5000);
    drawer.scrollToPosition(drawer.getAdapter().getItemCount() - 1);
    AppStart.waitFor(() -> AppStart.find(drawer, title) != null, 3000);
    View entry = AppStart.find(drawer, title);
    assertNotNull("no drawer entry " + title, entry);
    rowOf(entry, drawer).performClick();
  }

  /**
   * The page's back (or close) control and its title form one row at the page's top, the title beside the
   * control, above the content; answers the control.
   */
  static View toolbarRowAbove(View page, View content) throws InterruptedException {
    View back = toolbarRowAtTop(page);
    View title = page.findViewById(R.id.toolbar_title);
    int[] b = new int[2], t = new int[2], c = new int[2];
    back.getLocationInWindow(b);
    title.getLocationInWindow(t);
    content.getLocationInWindow(c);
    assertTrue("toolbar row (control to " + (b[1] + back.getHeight()) + ", title to " + (t[1] + title.getHeight())
        + ") not above the content at " + c[1], Math.max(b[1] + back.getHeight(), t[1] + title.getHeight()) <= c[1]);
    return back;
  }

  /**
   * The page's back (or close) control, 48dp square, and its title form one row as high as a toolbar (56dp) at the
   * page's top, the title's text beside the control's icon with a gap (8dp); answers the control.
   */
  static View toolbarRowAtTop(View page) throws InterruptedException {
    return toolbarRowAtTop(page, page.findViewById(R.id.img_toolbar_back_arrow), page.findViewById(R.id.toolbar_title));
  }

  /** As toolbarRowAtTop(page), for a page whose control and title have ids of their own. */
  static View toolbarRowAtTop(View page, ImageView back, TextView title) throws InterruptedException {
    FeedJobsTest.drawFrames(page.getRootView(), 300);
    float dp = page.getResources().getDisplayMetrics().density;
    int[] p = new int[2], b = new int[2], t = new int[2];
    page.getLocationInWindow(p);
    back.getLocationInWindow(b);
    title.getLocationInWindow(t);
    RectF icon = new RectF(back.getDrawable().getBounds());
    back.getImageMatrix().mapRect(icon);
    float gap = t[0] + title.getTotalPaddingLeft() - (b[0] + back.getPaddingLeft() + icon.right);
    int row = ((View) back.getParent()).getHeight();
    String at = "page top " + p[1] + ", control at " + b[0] + "," + b[1] + " " + back.getWidth() + "x" + back.getHeight()
        + ", title at " + t[0] + "," + t[1] + " " + title.getHeight() + " high, text " + gap + " px past the icon, row " + row + " high";
    assertTrue(at, back.isShown() && back.getWidth() >= 48 * dp && back.getHeight() >= 48 * dp && row >= 56 * dp
        && title.isShown() && title.getHeight() > 0);
    assertTrue("control not at the page's top: " + at, b[1] - p[1] < back.getHeight());
    assertTrue("title not beside the control: " + at, gap >= 8 * dp && t[0] >= b[0] + back.getWidth()
        && t[1] < b[1] + back.getHeight() && b[1] < t[1] + title.getHeight());
    return back;
  }

  /** The list row (the RecyclerView's child) that holds this view. */
  static View rowOf(View view) {
    while (!(view.getParent() instanceof RecyclerView)) {
      view = (View) view.getParent();
    }
    return view;
  }

  /** The scorecard section's list of matches, once its first response has set it up. */
  private static RecyclerView matchesOf(RecyclerView feed) {
    View heading = AppStart.find(feed, "Stand-in Cup 2024");
    RecyclerView matches = heading == null ? null : rowOf(heading).findViewById(R.id.rcMatches);
    return matches == null || matches.getAdapter() == null ? null : matches;
  }

  /** Home's top news feed, once its first page is listed. */
  static RecyclerView topNews(HomeActivityRevamp home) throws Exception {
    RecyclerView feed = home.findViewById(R.id.rv_topNews);
    AppStart.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0, 10000);
    return feed;
  }

  /** The child of that list which holds this view. */
  static View rowOf(View view, View list) {
    while (view.getParent() != list) {
      view = (View) view.getParent();
    }
    return view;
  }

  /** Scrolls the list to the row that shows this text and brings that row to the list's top; fails with the message where there is none. */
  static View rowAtTop(RecyclerView list, String text, String missing) throws Exception {
    assertNotNull(missing, scrollTo(list, text));
    View row = rowOf(AppStart.find(list, text), list);
    list.scrollBy(0, row.getTop());
    return row;
  }

  /** Scrolls the list back to its first row and lets it lay out. */
  static void toTop(RecyclerView list) throws InterruptedException {
    list.scrollToPosition(0);
    AppStart.waitFor(() -> false, 300);
  }

  /** Scrolls the list down, a screen at a time, until a text shows; answers that text's view. */
  static View scrollTo(RecyclerView list, String text) throws Exception {
    for (int i = 0; i < 240 && AppStart.find(list, text) == null; i++) {
      list.scrollBy(0, list.getHeight() / 2);
      AppStart.waitFor(() -> AppStart.find(list, text) != null, 300);
    }
    return AppStart.find(list, text);
  }

  /** Selects the home tab with that title, as a user taps it, and answers the page it shows. */
  private View openTab(HomeActivityRevamp home, String title) throws Exception {
    TabLayout tabs = home.findViewById(R.id.tabLayout);
    AppStart.waitFor(() -> find(tabs, title) != null, 10000);
    TabLayout.Tab tab = find(tabs, title);
    assertNotNull("no tab " + title, tab);
    tab.select();
    AppStart.waitFor(() -> {
      Fragment page = home.getHomeFragment().getCurrentFragment();
      return page != null && page.getView() != null && page.isResumed();
    }, 5000);
    Fragment page = home.getHomeFragment().getCurrentFragment();
    assertNotNull("tab " + title + " shows nothing", page.getView());
    return page.requireView();
  }

  static TabLayout.Tab find(TabLayout tabs, String title) {
    for (int i = 0; i < tabs.getTabCount(); i++) {
      if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
        return tabs.getTabAt(i);
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  static <T extends Fragment> T waitForFragment(HomeActivityRevamp home, String tag) throws Exception {
    FragmentManager fm = home.getSupportFragmentManager();
    AppStart.waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null, 5000);
    Fragment f = fm.findFragmentByTag(tag);
    assertNotNull("nothing opened as " + tag, f);
    return (T) f;
  }


  /**
   * Job 43: nothing in the app opens the daily capsule (the master config's popup opens Briefly, the
   * previous home's "briefly" link only the capsule's news-wrap page, and no section, drawer type or
   * link names it). Added where home adds its screens, under the tag of the daily popup, it shows a
   * page for each known section of the served order (top_strory has none) with the page's texts, covers
   * home, and its Skip, touched, closes it.
   */
  @Test
  public void dailyCapsuleShowsItsPagesInTheServedOrder() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    androidx.viewpager.widget.ViewPager pager = openCapsule(home);
    AppStart.waitFor(() -> pager.getAdapter() != null, 10000);
    com.drarotor.ui.dailycapsule.CapsulePagerAdapter pages = (com.drarotor.ui.dailycapsule.CapsulePagerAdapter) pager.getAdapter();
    List<Class<?>> kinds = new ArrayList<>();
    for (int i = 0; i < pages.getCount(); i++) {
      kinds.add(pages.getItem(i).getClass());
    }
    assertEquals(List.of(com.drarotor.ui.dailycapsule.breakingnews.BreakingNewsFragment.class,
        com.drarotor.ui.dailycapsule.newswrap.NewsWrapFragment.class, com.drarotor.ui.dailycapsule.ScoreCardFragment.class,
        com.drarotor.ui.dailycapsule.BigStoryFragment.class), kinds);

    View breaking = pages.getItem(0).requireView();
    AppStart.waitFor(() -> AppStart.find(breaking, "Coastal city plants ten thousand trees") != null, 5000);
    List<String> texts = AppStart.texts(breaking, new ArrayList<>());
    assertTrue(texts.toString(), texts.containsAll(List.of("Breaking news", "Harbour town opens a floating market",
        "River ferry service returns after repairs", "Coastal city plants ten thousand trees")));
    View wrap = pages.getItem(1).requireView();
    AppStart.waitFor(() -> AppStart.find(wrap, "Your news wrap: the day in three lines") != null, 10000);
    assertNotNull(AppStart.texts(wrap, new ArrayList<>()).toString(), AppStart.find(wrap, "Your news wrap: the day in three lines"));
    assertNotNull(AppStart.find(wrap, "(?s).*Ferry fares stay the same this summer.*Two new parks open by the river.*"));
    // Loaded, the wrap asks for nothing more on a connectivity change (each request prints its URL).
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    java.io.PrintStream out = System.out;
    System.setOut(new java.io.PrintStream(printed, true));
    try {
      androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(home).sendBroadcast(new android.content.Intent(
          "com.drarotor.connectivity_changed").putExtra(home.getString(R.string.network_status), true));
      AppStart.waitFor(() -> false, 1000);
    } finally {
      System.setOut(out);
    }
    assertFalse("the loaded wrap was asked for again", printed.toString().contains("notification_url"));
    View scoreCard = pages.getItem(2).requireView();
    assertNotNull(AppStart.find(scoreCard, "Score card"));
    assertEquals("https://www.news.example/cricket/scorecard/501",
        shadowOf((android.webkit.WebView) scoreCard.findViewById(R.id.score_card_view)).getLastLoadedUrl());
    texts = AppStart.texts(pages.getItem(3).requireView(), new ArrayList<>());
    assertTrue(texts.toString(), texts.containsAll(List.of("Big story", "Night train links three valley towns",
        "The new service stops at each town twice a night.")));

    FeedJobsTest.assertCovers((View) pager.getParent());
    FeedJobsTest.touch(((View) pager.getParent()).findViewById(R.id.skip_text));
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("activity_fragment_newswrap") == null, 3000);
    assertNull("Skip left the capsule open", home.getSupportFragmentManager().findFragmentByTag("activity_fragment_newswrap"));
  }

  /**
   * Job 43, offline: opened with no network the capsule asks for nothing and shows no pages; when
   * the connection comes back (the system's sticky connectivity broadcast, which home's feed relays)
   * it loads them.
   */
  @Test
  @SuppressWarnings("deprecation")
  public void dailyCapsuleOpenedOfflineLoadsWhenTheNetworkReturns() throws Exception {
    android.content.Intent change = new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
    context.sendStickyBroadcast(change);
    HomeActivityRevamp home = AppStart.startHome();
    android.net.ConnectivityManager network = context.getSystemService(android.net.ConnectivityManager.class);
    android.net.NetworkInfo online = network.getActiveNetworkInfo();
    shadowOf(network).setActiveNetworkInfo(null);
    context.sendStickyBroadcast(change);
    androidx.viewpager.widget.ViewPager pager = openCapsule(home);
    AppStart.waitFor(() -> false, 1000);
    assertEquals(null, pager.getAdapter());

    shadowOf(network).setActiveNetworkInfo(online);
    context.sendStickyBroadcast(change);
    AppStart.waitFor(() -> pager.getAdapter() != null, 10000);
    assertNotNull("the capsule did not load when the network returned", pager.getAdapter());
    assertEquals(4, pager.getAdapter().getCount());
  }

  /** Adds the daily capsule over home as home adds its screens, and answers its pager. */
  private static androidx.viewpager.widget.ViewPager openCapsule(HomeActivityRevamp home) throws Exception {
    home.addFragment(new com.drarotor.ui.dailycapsule.DailyCapsuleFragment(), "activity_fragment_newswrap");
    return waitForFragment(home, "activity_fragment_newswrap").requireView().findViewById(R.id.pager);
  }
}
