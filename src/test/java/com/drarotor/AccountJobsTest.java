package com.drarotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.JobIntentService;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.drarotor.common.RatingPrompt;
import com.drarotor.sso.SSOHelper;
import com.drarotor.sso.SocialLoginCallback;
import com.drarotor.ui.articledetailview.SavedArticleDetail;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailActivity;
import com.drarotor.ui.login.LoginService;
import com.drarotor.ui.login.LogoutCallback2;
import com.drarotor.ui.login.activity.LoginActivity;
import com.drarotor.ui.news.NewsListFragment;
import com.drarotor.ui.notifications.NotificationInApp;
import com.drarotor.ui.onboarding.PreferenceSettingsFragment;
import com.drarotor.ui.profile.AnchorListFragment;
import com.drarotor.ui.profile.ProfileFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.quanorel.NavDrawerFragment;
import com.drarotor.ui.savedcontent.SavedContentFragment2;
import com.drarotor.ui.settings.ForgetMeFragment;
import com.drarotor.ui.settings.OfflineSettingsFragment;
import com.drarotor.ui.settings.SettingsFragment;
import com.drarotor.ui.settings.WebContentFragment;
import com.drarotor.ui.settings.widgetsettings.WidgetSettingsFragment;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.AppUtils;
import com.drarotor.util.CircularProgressBar;
import com.drarotor.util.DownloadHelper;
import com.drarotor.util.PreferenceHelper;
import com.drarotor.util.savedcontent.ArticleResourcesDownloadService;
import com.drarotor.util.ITFirebaseMessagingService;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.anchor.AnchorResponse;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.logout.Logout;
import com.drarotor.vo.logout.LogoutResponse;
import com.drarotor.vo.news.News;
import com.drarotor.vo.savedcontent.SavedContent;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.ralrito.ssosdk.account.SSOAuth;
import com.ralrito.ssosdk.account.callback.UserCallback;
import com.ralrito.ssosdk.account.fragment.GoogleBottomSheetDialog;
import com.ralrito.ssosdk.account.model.UserSession;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs (saved content, log in and the account screens, rating, settings, notifications,
 * push), each reached from the launcher through the home as a user reaches it, against the
 * stand-in backend and the sign-in SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

  private final Context context = RuntimeEnvironment.getApplication();
  private final AppPreferences prefs = AppPreferences.getInstance(context);

  /**
   * Job 49: stories bookmarked from the feed are listed under Bookmarks (the drawer's foot, a row read as
   * the list's, touched), each its image with the title beside it; one removed
   * leaves the others, and "Clear all" empties the list and shows the empty message, whose
   * "Explore home", touched, leaves the list.
   */
  @Test
  public void feedBookmarksAreListedOneRemovedLeavesTheOthersClearAllEmpties() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    View root = home.getWindow().getDecorView();
    RecyclerView feed = ContentJobsTest.topNews(home);
    for (int i = 0; i < 20 && views(root, R.id.iv_bookmark_home_article).size() < 2; i++) {
      feed.scrollBy(0, feed.getHeight() / 2);
      AppStart.waitFor(() -> views(root, R.id.iv_bookmark_home_article).size() >= 2, 500);
    }
    List<View> buttons = views(root, R.id.iv_bookmark_home_article);
    assertTrue("feed rows with a bookmark button: " + buttons.size(), buttons.size() >= 2);
    for (int i = 0; i < 2; i++) {
      buttons.get(i).performClick();
    }
    List<Bookmark> stored = Bookmark.getBookmarksByType(context, context.getString(R.string.stories));
    assertEquals(2, stored.size());

    StartJobsTest.touchDrawerEntry(StartJobsTest.openDrawer(home).requireView(), R.id.rel_settings);
    SavedContentFragment2 saved = (SavedContentFragment2) waitForFragment(home, "activity_fragment_saved_content");
    RecyclerView list = saved.requireView().findViewById(R.id.pg_recycler_view);
    AppStart.waitFor(() -> list.getChildCount() == 2, 5000);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      titles.add(((TextView) list.getChildAt(i).findViewById(R.id.story_desc)).getText().toString());
    }
    for (Bookmark bookmark : stored) {
      assertTrue(titles + " lacks " + bookmark.getTitle(), titles.contains(bookmark.getTitle()));
    }
    ElectionJobsTest.assertBeside(list.getChildAt(0).findViewById(R.id.story_image), list.getChildAt(0).findViewById(R.id.story_desc));

    list.getChildAt(0).findViewById(R.id.story_delete).performClick();
    AppStart.waitFor(() -> list.getChildCount() == 1, 5000);
    assertEquals(1, list.getChildCount());
    assertEquals(1, Bookmark.getBookmarksByType(context, context.getString(R.string.stories)).size());

    AppStart.find(saved.requireView(), context.getString(R.string.clear_all)).performClick();
    AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null, 2000);
    AppStart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes|OK|Clear").performClick();
    AppStart.waitFor(() -> Bookmark.getBookmarksByType(context, context.getString(R.string.stories)).isEmpty(), 5000);
    assertTrue(Bookmark.getBookmarksByType(context, context.getString(R.string.stories)).isEmpty());
    TextView empty = saved.requireView().findViewById(R.id.tv_nodata);
    AppStart.waitFor(() -> empty.getVisibility() == View.VISIBLE, 3000);
    assertEquals(View.VISIBLE, empty.getVisibility());
    ContentJobsTest.toolbarRowAtTop(saved.requireView());
    FeedJobsTest.touch(saved.requireView().findViewById(R.id.tv_explore_home));
    AppStart.waitFor(() -> !saved.isAdded(), 3000);
    assertFalse("a touch on Explore home left the list on screen", saved.isAdded());
  }

  /**
   * Job 54: the drawer's sign-in row opens the login flow in LoginActivity; its fields, found by
   * their hints, span the form and take a touch, the password hides what is typed and the login
   * button lies below them; empty and malformed fields show the code's messages under themselves,
   * an unknown email is not registered, a known one's wrong password is refused as wrong, and a good
   * login returns the user to home, whose drawer then shows the user.
   */
  @Test
  public void drawerSignInLogsInAfterRefusingEmptyMalformedAndWrongPassword() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    TextView signIn = drawer(home).requireView().findViewById(R.id.signup_body);
    assertEquals(context.getString(R.string.login_button), signIn.getText().toString());
    StartJobsTest.touchDrawerEntry(StartJobsTest.openDrawer(home).requireView(), R.id.signup_body);
    LoginActivity login = openLogin(home);

    View screen = login.getWindow().getDecorView();
    View button = screen.findViewById(R.id.bt_login_login);
    ElectionJobsTest.assertReadsDown(screen, R.id.toolbar_close, R.id.et_login_username, R.id.et_password, R.id.bt_login_login);
    assertHidesText(screen, R.id.et_password);
    button.performClick();
    assertEquals(context.getString(R.string.err_signup_empty_email), errorUnder(screen, R.id.et_login_username));
    assertEquals(context.getString(R.string.err_signup_empty_password), errorUnder(screen, R.id.et_password));

    fill(screen, R.string.enter_mobile_number_email_id, "asha.rao");
    fill(screen, R.string.forms_password, "Harbour7!");
    button.performClick();
    assertEquals(context.getString(R.string.err_invalid_user_format), errorUnder(screen, R.id.et_login_username));

    type(screen, R.id.et_login_username, "asha.roa@mail.example");
    button.performClick();
    assertToast(R.string.err_user_not_registered);
    signIn(login, "asha.rao@mail.example", "Harbour8!", "Harbour7!");
    assertEquals("tok-5001-a7f3", prefs.getSocialLoginUser().authToken);

    handBack(home, login);
    View header = drawer(home).requireView();
    assertEquals(View.VISIBLE, header.findViewById(R.id.cl_logged_in_Layout).getVisibility());
    assertEquals("Asha", ((TextView) header.findViewById(R.id.tv_userName)).getText().toString());
    assertSame("the name, set bold, is not in the bold face", ResourcesCompat.getFont(context, R.font.font_bold),
        ((TextView) header.findViewById(R.id.tv_userName)).getTypeface());
    assertEquals("asha.rao@mail.example", ((TextView) header.findViewById(R.id.tv_userId)).getText().toString());
  }

  /**
   * Job 54: a social sign-in whose profile has no image address still signs the user up: the login flow
   * sends the sign-up and, answered, hands the signed-in user back.
   */
  @Test
  public void socialProfileWithoutImageIsSignedUp() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    StartJobsTest.touchDrawerEntry(StartJobsTest.openDrawer(home).requireView(), R.id.signup_body);
    LoginActivity login = openLogin(home);
    SocialLoginUser user = new SocialLoginUser();
    user.type = 2;
    user.userId = "meera.g@mail.example";
    user.name = "Meera";
    user.email = "meera.g@mail.example";
    ((com.drarotor.ui.login.LoginFragment) login.getSupportFragmentManager().findFragmentByTag("activity_fragment_login")).onNewSocialUser(user);
    AppStart.waitFor(login::isFinishing, 10000);
    assertTrue("no sign-up came back to the login flow", login.isFinishing());
    assertEquals("tok-new-meera.g@mail.example", prefs.getSocialLoginUser().authToken);
  }

  /**
   * Job 57: a signed-in user (the app's login and the SSO session) logs out from the drawer (Log out, a
   * row at its foot read as the list's, touched): cancel keeps the session; confirming ends it on the
   * server and in the SSO SDK, and the drawer offers sign-in again.
   */
  @Test
  public void drawerLogoutEndsTheSessionAfterCancelKeptIt() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    logIn(home);
    SSOHelper.create().loginWithSso(home, new SocialLoginCallback() {
      @Override public void onLoginSuccess(SocialLoginUser user) { }
      @Override public void onError(String message) { }
    });
    SSOAuth.get().getSsoCallback().onSuccess(ssoSession());

    StartJobsTest.touchDrawerEntry(StartJobsTest.openDrawer(home).requireView(), R.id.tv_logout);
    AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
    question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    assertEquals("tok-5001-a7f3", prefs.getSocialLoginUser().authToken);
    Logout request = new Logout();
    request.setUserId(prefs.getSocialLoginUser().userId);
    request.setAuthToken(prefs.getSocialLoginUser().authToken);

    logOut(home);
    assertNull(prefs.getSocialLoginUser().authToken);
    View header = drawer(home).requireView();
    assertEquals(View.GONE, header.findViewById(R.id.cl_logged_in_Layout).getVisibility());
    assertEquals(View.VISIBLE, header.findViewById(R.id.signup_body).getVisibility());
    assertNull("the SSO session is still open", sso(home));
    // The server's answer to the log-out call reaches its caller.
    AtomicReference<LogoutResponse> answer = new AtomicReference<>();
    LoginService.logoutWithLog(request, new LogoutCallback2() {
      @Override public void onLogoutSuccess(LogoutResponse response) { answer.set(response); }
      @Override public void onLogoutError(ApiError error) { }
    });
    AppStart.waitFor(() -> answer.get() != null, 5000);
    assertEquals("Logged out", answer.get().getStatusMessage());
  }

  /**
   * Google one-tap sign-in's sheet, rebuilt by the framework (as after a rotation: from its class name,
   * then added back), has no caller to report to and closes.
   */
  @Test
  public void oneTapSheetRebuiltByTheFrameworkCloses() throws Exception {
    ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
    FragmentManager fragments = login.get().getSupportFragmentManager();
    Fragment sheet = fragments.getFragmentFactory().instantiate(getClass().getClassLoader(), GoogleBottomSheetDialog.class.getName());
    fragments.beginTransaction().add(sheet, "sheet").commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(fragments.findFragmentByTag("sheet"));
    login.close();
  }

  /**
   * Job 58: the drawer's view-profile entry shows only for a signed-in user, in the head above the list
   * under the avatar, name and email, its arrow beside it; touched, it asks the SSO SDK for
   * the profile (signing in there when the SDK has no session) and the profile lists the authors
   * and anchors the user follows, an anchor's row reading photo, name, "5400 Followers" under the name, then
   * the unfollow icon; an author's unfollow icon, touched, drops the author.
   */
  @Test
  public void viewProfileSignsInToSsoAndListsFollowedAuthorsAndAnchors() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    assertEquals("view profile shown to a signed-out user", View.GONE,
        drawer(home).requireView().findViewById(R.id.cl_logged_in_Layout).getVisibility());
    ProfileFragment profile = openProfile(home);
    assertEquals("Pune", ((TextView) profile.requireView().findViewById(R.id.txt_place)).getText().toString());
    assertEquals(Arrays.asList("Lena Ortiz", "Ravi Menon"), listed(profile, false, R.id.author_name));
    assertEquals(Arrays.asList("Mara Quinn", "Omar Haddad"), listed(profile, true, R.id.txt_name));
    View mara = ContentJobsTest.rowOf(AppStart.find(profile.requireView(), "Mara Quinn"));
    ElectionJobsTest.assertBeside(mara.findViewById(R.id.anchorIcon), mara.findViewById(R.id.txt_name));
    ElectionJobsTest.assertReadsDown(mara, R.id.txt_name, R.id.txt_followers_count);
    ElectionJobsTest.assertBeside(mara.findViewById(R.id.txt_followers_count), mara.findViewById(R.id.unFollowIcon));
    assertEquals("5400 Followers", ((TextView) mara.findViewById(R.id.txt_followers_count)).getText().toString());
    View lena = (View) AppStart.find(profile.requireView(), "Lena Ortiz").getParent();
    FeedJobsTest.touch(lena.findViewById(R.id.author_unfollow));
    AppStart.waitFor(() -> AppStart.find(profile.requireView(), "Lena Ortiz") == null, 3000);
    assertEquals(Arrays.asList("Ravi Menon"), listed(profile, false, R.id.author_name));
    // An anchors answer whose data has no anchor list shows the page's empty state.
    AnchorListFragment anchors = (AnchorListFragment) profile.getChildFragmentManager().getFragments().stream()
        .filter(page -> page.getView() != null && page.requireArguments().getBoolean("is_anchor")).findFirst().get();
    anchors.onAnchorResponse(new Gson().fromJson("{\"status_code\": \"1\", \"data\": {}}", AnchorResponse.class));
    assertEquals(View.VISIBLE, anchors.requireView().findViewById(R.id.tv_nodata).getVisibility());
  }

  /**
   * Job 5: each start counts a session and hands it to the rating prompt; with the remote config's
   * session and article counts reached the prompt is due, a story scrolled twice shows it with the
   * remote config's heading, and its "Later" closes it. Once rated or dismissed it is not due.
   */
  @Test
  public void startsAreCountedForTheRatingPrompt() throws Exception {
    prefs.setRatingSessionCount(3);
    AppStart.startHome();
    assertEquals(4, prefs.getRatingSessionCount());
    RatingPrompt rating = RatingPrompt.getInstance();
    rating.setRatedOrDismissed(false);
    rating.setEventCount(5);
    assertEquals(4, rating.getLaunchCount());
    assertFalse("due before the fifth start", rating.shouldShowRating());

    AppStart.closeApp();
    HomeActivityRevamp home = AppStart.startHome();
    assertEquals(5, rating.getLaunchCount());
    assertTrue(rating.shouldShowRating());
    View card = ContentJobsTest.scrollTo(ContentJobsTest.topNews(home), "River ferry service returns after repairs");
    ContentJobsTest.rowOf(card).findViewById(R.id.cl_home_right_image).performClick();
    View story = waitForFragment(home, "ArticlePagerFragment").requireView();
    AppStart.waitFor(() -> AppStart.find(story, "Reporters from the World desk.*") != null, 10000);
    RecyclerView text = (RecyclerView) ContentJobsTest.rowOf(AppStart.find(story, "Reporters from the World desk.*")).getParent();
    assertEquals(R.id.article_detail_container, text.getId());
    drag(text);
    drag(text);
    View prompt = waitForFragment(home, "RatingAppFragment").requireView();
    assertNotNull(AppStart.find(prompt, "Enjoying the app\\?"));
    AppStart.find(prompt, "Later").performClick();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("RatingAppFragment") == null, 3000);
    assertNull("Later left the prompt open", home.getSupportFragmentManager().findFragmentByTag("RatingAppFragment"));
    rating.setRatedOrDismissed(true);
    assertFalse(rating.shouldShowRating());
  }

  /** A reader's drag up a list: down, a move past the touch slop, a release; then the list settles. */
  private static void drag(RecyclerView list) throws InterruptedException {
    long at = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 400, 0));
    list.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
    list.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_UP, 100, 200, 0));
    AppStart.waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 3000);
  }

  /** A reader's quick drag down the window from one height to another; then the page settles. */
  private static void fling(View window, int fromY, int toY) throws InterruptedException {
    long at = SystemClock.uptimeMillis();
    window.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, fromY, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    FeedJobsTest.drawFrames(window, 1000);
  }

  private static void assertInWindow(View view, View window) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    assertTrue(view.getResources().getResourceEntryName(view.getId()) + ", " + view.getHeight() + " high at " + at[1] + ", is not in the window",
        view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= window.getHeight());
  }

  /**
   * Job 59: editing the profile (its title beside the back arrow, the photo and fields below, Save below the last field)
   * offers camera or gallery for the photo (touched), refuses an emptied first name (fields found by their hints) with the
   * code's message under the field, and saves a new name and city to the SSO profile and the stored user; the edit page
   * then closes back to the profile, which shows the new name, as the drawer's header does.
   */
  @Test
  public void editProfileRefusesAnEmptyFirstNameAndSavesTheNewOne() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    openProfile(home).requireView().findViewById(R.id.img_edit_profile).performClick();
    View screen = waitForFragment(home, "activity_fragment_edit_profile").requireView();
    View photo = screen.findViewById(R.id.image_profile_photo);
    AppStart.waitFor(() -> photo.getHeight() > 0, 2000);
    ContentJobsTest.toolbarRowAbove(screen, screen.findViewById(R.id.image_profile_photo));
    ElectionJobsTest.assertReadsDown(screen, R.id.image_profile_photo, R.id.ed_firstname);
    ElectionJobsTest.assertReadsDown(screen, R.id.ed_location, R.id.ed_save);
    FeedJobsTest.touch(photo);
    AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 2000);
    assertNotNull("the photo's choice did not open", ShadowDialog.getLatestDialog());
    assertNotNull(AppStart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.gallery)));
    ShadowDialog.getLatestDialog().dismiss();
    fill(screen, R.string.forms_first_name, "");
    View save = screen.findViewById(R.id.ed_save);
    ((View) save.getParent().getParent()).scrollTo(0, save.getBottom());
    FeedJobsTest.touch(save);
    AppStart.waitFor(() -> errorUnder(screen, R.id.ed_firstname) != null, 2000);
    assertEquals(context.getString(R.string.err_signup_invalid_name), errorUnder(screen, R.id.ed_firstname));
    assertEquals("Asha", sso(home).getFirstName());
    ((View) save.getParent().getParent()).scrollTo(0, 0);

    fill(screen, R.string.forms_first_name, "Anya");
    ((View) save.getParent().getParent()).scrollTo(0, save.getBottom());
    fill(screen, R.string.forms_location, "Goa");
    screen.findViewById(R.id.ed_save).performClick();
    AppStart.waitFor(() -> "Anya".equals(prefs.getSocialLoginUser().name), 5000);
    assertEquals("Anya", prefs.getSocialLoginUser().name);
    assertEquals("Goa", prefs.getSocialLoginUser().location);
    assertEquals("Anya", sso(home).getFirstName());
    assertEquals("Goa", sso(home).getCity());
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("activity_fragment_edit_profile") == null, 3000);
    assertNull("Save left the edit page open", home.getSupportFragmentManager().findFragmentByTag("activity_fragment_edit_profile"));
    Fragment profile = home.getSupportFragmentManager().findFragmentByTag("activity_fragment_profile");
    assertNotNull("Save closed the profile too", profile);
    AppStart.waitFor(() -> profile.getView() != null, 3000);
    assertEquals("Anya Rao", ((TextView) profile.requireView().findViewById(R.id.txt_name)).getText().toString());
    AppStart.waitFor(() -> drawer(home).getView() != null, 3000);
    assertEquals("Anya", ((TextView) drawer(home).requireView().findViewById(R.id.tv_userName)).getText().toString());
  }

  /**
   * Job 60: the settings screen (drawer) keeps the video autoplay and notification switches (the
   * latter with the permission granted), rates the app in the store, and opens the terms page (its back
   * arrow returns to the list) and the forget-me page (its title beside its arrow); its rows are 48dp high
   * above the version, at the foot; it covers the feed (a touch on its empty foot opens nothing) and its back
   * arrow, touched, leaves it.
   */
  @Test
  public void settingsKeepAutoplayRateTheAppAndOpenTheTerms() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    Fragment settings = openSettings(home);
    ContentJobsTest.toolbarRowAtTop(settings.requireView());
    assertRowsDownToTheVersion(settings.requireView().findViewById(R.id.tv_version));
    CompoundButton autoplay = settings.requireView().findViewById(R.id.toggle_auto_play);
    assertTrue(prefs.isAutoPlay());
    autoplay.setChecked(false);
    assertFalse(prefs.isAutoPlay());
    autoplay.setChecked(true);
    assertTrue(prefs.isAutoPlay());

    CompoundButton notifications = settings.requireView().findViewById(R.id.togglebtn_allow_notif);
    notifications.setChecked(true);
    notifications.setChecked(false);
    assertFalse(prefs.isPushEnabled());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
    notifications.setChecked(true);
    assertTrue(prefs.isPushEnabled());

    settings.requireView().findViewById(R.id.rate_app).performClick();
    Intent store = shadowOf(home).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals(context.getString(R.string.playstore_link), store.getDataString());

    settings.requireView().findViewById(R.id.terms).performClick();
    AppStart.waitFor(() -> find(settings, WebContentFragment.class) != null, 3000);
    assertNotNull("terms page not opened", find(settings, WebContentFragment.class));
    ContentJobsTest.toolbarRowAtTop(find(settings, WebContentFragment.class).requireView());
    FeedJobsTest.touch(find(settings, WebContentFragment.class).requireView().findViewById(R.id.img_toolbar_back_arrow));
    AppStart.waitFor(() -> find(settings, SettingsFragment.class) != null, 3000);
    assertTrue("the terms page's back arrow did not return to the settings list", settings.isAdded() && find(settings, SettingsFragment.class) != null);
    settings.requireView().findViewById(R.id.forget_me).performClick();
    AppStart.waitFor(() -> find(settings, ForgetMeFragment.class) != null, 3000);
    assertNotNull("forget-me page not opened", find(settings, ForgetMeFragment.class));
    ContentJobsTest.toolbarRowAtTop(find(settings, ForgetMeFragment.class).requireView());

    settings.getChildFragmentManager().popBackStackImmediate();
    FeedJobsTest.assertCovers(settings.requireView());
    View window = home.getWindow().getDecorView();
    int screens = home.getSupportFragmentManager().getBackStackEntryCount();
    FeedJobsTest.touch(window, window.getWidth() / 2f, window.getHeight() - 10);
    AppStart.waitFor(() -> false, 500);
    assertEquals("a touch on settings' empty foot opened a screen", screens, home.getSupportFragmentManager().getBackStackEntryCount());
    FeedJobsTest.touch(settings.requireView().findViewById(R.id.img_toolbar_back_arrow));
    AppStart.waitFor(() -> !settings.isAdded(), 3000);
    assertFalse("the back arrow left settings on screen", settings.isAdded());
  }

  /** Each settings row is tall enough to touch (48dp) and stands above the version, which is at the foot. */
  private static void assertRowsDownToTheVersion(View version) {
    ViewGroup rows = (ViewGroup) version.getParent();
    for (int i = 0; i < rows.getChildCount(); i++) {
      View row = rows.getChildAt(i);
      if (row != version) {
        String name = row.getId() == View.NO_ID ? "row " + i : row.getResources().getResourceEntryName(row.getId());
        assertTrue(name + " is " + row.getHeight() + " px high", row.getHeight() >= 48 * row.getResources().getDisplayMetrics().density);
        assertTrue(name + " stands below the version", row.getBottom() <= version.getTop());
      }
    }
  }

  /**
   * Job 60, clear cache: the question's "no" keeps the bookmarks; "yes" deletes them and the saved
   * stories with the cached files, and says so.
   */
  @Test
  public void clearCacheKeepsBookmarksOnNoAndDeletesThemOnYes() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    View root = home.getWindow().getDecorView();
    AppStart.waitFor(() -> !views(root, R.id.iv_bookmark_home_article).isEmpty(), 15000);
    views(root, R.id.iv_bookmark_home_article).get(0).performClick();
    File cached = new File(context.getCacheDir(), "page.tmp");
    Files.write(cached.toPath(), new byte[] {1});
    Fragment settings = openSettings(home);

    settings.requireView().findViewById(R.id.clear_app).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertEquals(1, Bookmark.getBookmarksByType(context, context.getString(R.string.stories)).size());

    settings.requireView().findViewById(R.id.clear_app).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    AppStart.waitFor(() -> !cached.exists(), 3000);
    assertTrue(Bookmark.getBookmarksByType(context, context.getString(R.string.stories)).isEmpty());
    assertFalse(cached.exists());
    assertEquals(context.getString(R.string.clear_cache_successful), ShadowToast.getTextOfLatestToast());
  }

  /**
   * Job 60, customize sections: the sections of the master config (kept as the user's choice from
   * the second start on) are listed, a row each that reads across; leaving with a change (a touch on a row's check
   * square) asks first, and saving keeps the new choice and returns to settings.
   */
  @Test
  public void customizeSectionsAsksBeforeLeavingAndSavesTheChoice() throws Exception {
    AppStart.startHome();
    AppStart.closeApp();
    HomeActivityRevamp home = AppStart.startHome();
    Fragment settings = openSettings(home);
    PreferenceSettingsFragment page = openSetting(settings, R.id.customize_section, PreferenceSettingsFragment.class);
    View screen = page.requireView();
    ContentJobsTest.toolbarRowAtTop(screen);
    RecyclerView sections = screen.findViewById(R.id.preference_container);
    AppStart.waitFor(() -> sections.getChildCount() > 1, 3000);
    assertNotNull(AppStart.find(sections, "World"));
    assertNotNull(AppStart.find(sections, "Science"));

    assertSectionRow(sections.getChildAt(0));
    FeedJobsTest.touch(sections.getChildAt(0).findViewById(R.id.preference_check));
    FeedJobsTest.touch(screen.findViewById(R.id.img_toolbar_back_arrow));
    AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null, 2000);
    assertTrue("leaving with a change asked nothing", ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().isShowing());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

    FeedJobsTest.touch(screen.findViewById(R.id.ed_save));
    AppStart.waitFor(() -> find(settings, PreferenceSettingsFragment.class) == null, 3000);
    assertNull("save did not return to settings", find(settings, PreferenceSettingsFragment.class));
    assertEquals("World", prefs.getUserPreferenceSet().get(0).getTitle());
    assertFalse(prefs.getUserPreferenceSet().get(0).isSelected());
    assertTrue(prefs.getUserPreferenceSet().get(1).isSelected());
  }

  /** Job 60 on a first start, before any choice is kept: leaving with a change asks first all the same. */
  @Test
  public void customizeSectionsAsksBeforeLeavingOnAFirstStart() throws Exception {
    Fragment settings = openSettings(AppStart.startHome());
    View screen = openSetting(settings, R.id.customize_section, PreferenceSettingsFragment.class).requireView();
    RecyclerView sections = screen.findViewById(R.id.preference_container);
    AppStart.waitFor(() -> sections.getChildCount() > 1, 3000);
    assertNull(prefs.getUserPreferenceSet());
    FeedJobsTest.touch(sections.getChildAt(0).findViewById(R.id.preference_check));
    FeedJobsTest.touch(screen.findViewById(R.id.img_toolbar_back_arrow));
    AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null, 2000);
    assertTrue("leaving with a change asked nothing", ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().isShowing());
  }

  /** A section's row reads across, 48dp high, inside its list's 16dp margins: icon, name, then its check square. */
  static void assertSectionRow(View row) {
    View icon = row.findViewById(R.id.preference_icon), check = row.findViewById(R.id.preference_check), list = (View) row.getParent();
    ElectionJobsTest.assertBeside(icon, row.findViewById(R.id.preference_name));
    ElectionJobsTest.assertBeside(row.findViewById(R.id.preference_name), check);
    int[] l = new int[2], i = new int[2], c = new int[2];
    list.getLocationInWindow(l);
    icon.getLocationInWindow(i);
    check.getLocationInWindow(c);
    float dp = row.getResources().getDisplayMetrics().density;
    assertTrue("row " + row.getHeight() + " px high, from " + i[0] + " to " + (c[0] + check.getWidth()) + " in a list " + list.getWidth() + " wide at " + l[0],
        row.getHeight() >= 48 * dp && i[0] >= l[0] + 16 * dp && c[0] + check.getWidth() <= l[0] + list.getWidth() - 16 * dp);
  }

  /**
   * Job 60, feedback and share: the feedback page loads the feedback form, its back arrow returns to the
   * list; sharing the app opens the chooser with the store link.
   */
  @Test
  public void feedbackLoadsTheFormAndShareAppSharesTheStoreLink() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    Fragment settings = openSettings(home);
    WebContentFragment page = openSetting(settings, R.id.feedback, WebContentFragment.class);
    ContentJobsTest.toolbarRowAtTop(page.requireView());
    WebView form = page.requireView().findViewById(R.id.webview_feedback);
    AppStart.waitFor(() -> shadowOf(form).getLastLoadedUrl() != null, 3000);
    assertEquals(context.getString(R.string.feedback_url), shadowOf(form).getLastLoadedUrl());
    FeedJobsTest.touch(page.requireView().findViewById(R.id.img_toolbar_back_arrow));
    AppStart.waitFor(() -> find(settings, SettingsFragment.class) != null, 3000);

    settings.requireView().findViewById(R.id.share_app).performClick();
    Intent chooser = shadowOf(home).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(context.getString(R.string.hey_check_out), share.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals(context.getString(R.string.hey_check_out) + " " + context.getString(R.string.play_store_link),
        share.getStringExtra(Intent.EXTRA_TEXT));
  }

  /**
   * Job 53: on a short window Settings scrolls to its foot and back, and its Widget settings row is touched; the page
   * lists the widgets the master config offers (each header with its arrow), each with its options (a radio button
   * with no text of its own, then the option's icon, no taller than the row, and its label, on the button's line);
   * a choice is kept for that widget only; its back arrow returns to the settings list.
   */
  @Test
  @Config(qualifiers = "h300dp")
  public void widgetSettingsListTheConfiguredWidgetsAndKeepAChoice() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    Fragment settings = openSettings(home);
    View window = home.getWindow().getDecorView(), row = settings.requireView().findViewById(R.id.widget_settings);
    fling(window, window.getHeight() - 20, 40);
    assertInWindow(settings.requireView().findViewById(R.id.tv_version), window);
    fling(window, 80, window.getHeight() - 20);
    assertInWindow(row, window);
    FeedJobsTest.touch(row);
    AppStart.waitFor(() -> find(settings, WidgetSettingsFragment.class) != null, 3000);
    WidgetSettingsFragment page = find(settings, WidgetSettingsFragment.class);
    assertNotNull("the widget settings row, touched, opened nothing", page);
    ContentJobsTest.toolbarRowAtTop(page.requireView());
    RecyclerView widgets = page.requireView().findViewById(R.id.rv_widget_settings);
    AppStart.waitFor(() -> widgets.getChildCount() > 0, 3000);
    assertEquals(2, widgets.getAdapter().getItemCount());
    assertEquals(context.getString(R.string.watch_live),
        ((TextView) widgets.getChildAt(0).findViewById(R.id.tv_widget_title)).getText().toString());

    RecyclerView watchLive = widgets.getChildAt(0).findViewById(R.id.rv_options);
    AppStart.waitFor(() -> watchLive.getChildCount() == 3, 3000);
    View never = AppStart.find(watchLive, "Never show");
    TextView choice = ((View) never.getParent()).findViewById(R.id.rb_option);
    int[] choiceAt = new int[2], labelAt = new int[2];
    choice.getLocationInWindow(choiceAt);
    never.getLocationInWindow(labelAt);
    assertEquals("the option's radio button has a text of its own", "", choice.getText().toString());
    assertTrue("the option's label is not beside its radio button", labelAt[0] >= choiceAt[0] + choice.getWidth()
        && labelAt[1] + never.getHeight() / 2 > choiceAt[1] && labelAt[1] + never.getHeight() / 2 < choiceAt[1] + choice.getHeight());
    View icon = ((View) never.getParent()).findViewById(R.id.iv_icon), arrow = widgets.getChildAt(0).findViewById(R.id.iv_arrow);
    assertTrue("the option's icon is " + icon.getHeight() + " high", icon.getHeight() <= ((View) never.getParent()).getHeight());
    ElectionJobsTest.assertBeside(icon, never);
    assertTrue("the widget's arrow is " + arrow.getWidth() + "x" + arrow.getHeight(), arrow.getWidth() > 0 && arrow.getHeight() > 0);
    choice.performClick();
    assertEquals("3", prefs.getWidgetPref("watchlive"));
    FeedJobsTest.touch(page.requireView().findViewById(R.id.img_toolbar_back_arrow));
    AppStart.waitFor(() -> !page.isAdded(), 3000);
    assertFalse("the back arrow left widget settings on screen", page.isAdded());
    assertTrue("widget settings' back arrow did not return to the settings list", settings.isAdded() && find(settings, SettingsFragment.class) != null);
  }

  /**
   * Job 51: the drawer's notification row (at its foot, read as the list's), touched, opens the hub,
   * which lists the past pushes the notification feed serves, newest first; touching one, the last at
   * the list's foot, opens its story. The hub opens with its toolbar row (back, title, settings at the
   * row's end); a day's date heads its cards, which stand at the page's margins, each image beside its
   * heading, time and title. Opened offline, its offline notice stands under the row (Saved content
   * opens the saved stories; Retry, once the network is back, loads the list) and goes when the
   * connection returns (the network gone again before then brings it back); the list runs to the
   * page's foot, nothing of the notice taking room while it is hidden.
   */
  @Test
  @SuppressWarnings("deprecation")
  public void notificationHubListsPastPushesNewestFirstAndATapOpensItsStory() throws Exception {
    Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
    context.sendStickyBroadcast(change);
    HomeActivityRevamp home = AppStart.startHome();
    ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
    NetworkInfo online = network.getActiveNetworkInfo();
    shadowOf(network).setActiveNetworkInfo(null);
    context.sendStickyBroadcast(change);
    StartJobsTest.touchDrawerEntry(StartJobsTest.openDrawer(home).requireView(), R.id.rel_notification);
    View hub = waitForFragment(home, "activity_fragment_notifications_hub").requireView();
    RecyclerView list = hub.findViewById(R.id.notification_hub_recyclerView);
    ImageView back = hub.findViewById(R.id.img_toolbar_back_arrow);
    View row = (View) back.getParent(), notice = hub.findViewById(R.id.offline_msg);
    AppStart.waitFor(notice::isShown, 3000);
    FeedJobsTest.drawFrames(hub.getRootView(), 500);
    assertEquals(context.getString(R.string.you_are_now_offline), ((TextView) hub.findViewById(R.id.tv_offline)).getText().toString());
    assertReadsDown(row, notice, list, hub);
    FeedJobsTest.touch(hub.findViewById(R.id.tv_saved_content));
    waitForFragment(home, "activity_fragment_saved_content");
    home.getSupportFragmentManager().popBackStackImmediate();
    shadowOf(network).setActiveNetworkInfo(online);
    FeedJobsTest.touch(hub.findViewById(R.id.layout_retry));
    AppStart.waitFor(() -> views(list, R.id.tv_notification_heading).size() >= 2, 8000);
    context.sendStickyBroadcast(change);
    TextView status = hub.findViewById(R.id.tv_offline);
    AppStart.waitFor(() -> context.getString(R.string.you_are_now_connected).equals(status.getText().toString()), 3000);
    shadowOf(network).setActiveNetworkInfo(null);
    context.sendStickyBroadcast(change);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertTrue("the network gone again within 2 s left no offline notice", notice.isShown()
        && context.getString(R.string.you_are_now_offline).equals(status.getText().toString()));
    shadowOf(network).setActiveNetworkInfo(online);
    context.sendStickyBroadcast(change);
    AppStart.waitFor(() -> !notice.isShown(), 3000);
    FeedJobsTest.drawFrames(hub.getRootView(), 500);
    assertReadsDown(row, list, hub);
    List<String> headings = new ArrayList<>();
    for (View heading : views(list, R.id.tv_notification_heading)) {
      headings.add(((TextView) heading).getText().toString());
    }
    assertEquals(Arrays.asList("Harbour town opens a floating market", "Students map the stars from a school roof"),
        headings.subList(0, 2));
    View settings = hub.findViewById(R.id.iv_notification_settings);
    ContentJobsTest.toolbarRowAtTop(hub, back, (TextView) AppStart.find(hub, "Notification"));
    float dp = hub.getResources().getDisplayMetrics().density;
    int[] r = new int[2], s = new int[2], d = new int[2], c = new int[2];
    row.getLocationInWindow(r);
    settings.getLocationInWindow(s);
    assertTrue("settings at " + s[0] + " " + settings.getWidth() + " wide, row ends at " + (r[0] + row.getWidth()), settings.getParent() == row
        && settings.getWidth() >= 48 * dp && s[0] + settings.getWidth() >= r[0] + row.getWidth() - 8 * dp);
    View date = views(list, R.id.tv_notification_date).get(0), card = views(list, R.id.cv_news_noti).get(0);
    date.getLocationInWindow(d);
    card.getLocationInWindow(c);
    assertTrue("date at " + d[0] + "," + d[1] + ", its card at " + c[0] + "," + c[1] + " " + card.getWidth() + " wide", d[1] + date.getHeight() <= c[1]
        && d[0] >= 8 * dp && c[0] >= 8 * dp && c[0] + card.getWidth() <= hub.getWidth() - 8 * dp);
    View heading = card.findViewById(R.id.tv_notification_heading), column = (View) heading.getParent();
    ElectionJobsTest.assertBeside(card.findViewById(R.id.iv_notification_image), column);
    assertTrue("time and title are not in the heading's column", column == card.findViewById(R.id.tv_notification_time).getParent()
        && column == card.findViewById(R.id.tv_notification_title).getParent());

    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    AppStart.waitFor(() -> AppStart.find(list, "Old lighthouse becomes a small museum") != null, 3000);
    FeedJobsTest.drawFrames(hub.getRootView(), 500);
    View last = AppStart.find(list, "Old lighthouse becomes a small museum");
    FeedJobsTest.touch(last);
    View story = waitForFragment(home, "ArticlePagerFragment").requireView();
    AppStart.waitFor(() -> AppStart.find(story, "Old lighthouse becomes a small museum\\. A short.*") != null, 10000);
    assertNotNull("the touched push's story did not open", AppStart.find(story, "Old lighthouse becomes a small museum\\. A short.*"));
  }

  /** These views stand one under the other with nothing between them, the last one's foot the page's foot (the page is last). */
  private static void assertReadsDown(View... views) {
    int[] at = new int[2];
    views[0].getLocationInWindow(at);
    int foot = at[1] + views[0].getHeight();
    for (int i = 1; i < views.length - 1; i++) {
      views[i].getLocationInWindow(at);
      assertEquals("view " + i + " does not start where the one above it ends", foot, at[1]);
      foot = at[1] + views[i].getHeight();
    }
    views[views.length - 1].getLocationInWindow(at);
    assertEquals("the list does not reach the page's foot", at[1] + views[views.length - 1].getHeight(), foot);
  }

  /**
   * Job 52: a push for a story, received while the app is not running in the foreground, is posted
   * in the tray with its title, text and colour; tapping it starts the app through the splash to
   * home, which opens the pushed story.
   */
  @Test
  public void pushedStoryIsPostedInTheTrayAndItsTapOpensTheStory() throws Exception {
    prefs.getEditor().putBoolean("onBoardingStatus", true).commit();
    ActivityManager.RunningAppProcessInfo background =
        new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 0, null);
    background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
    shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));
    RemoteMessage push = new RemoteMessage.Builder("sender@push.example")
        .addData("header", "Breaking news").addData("title", "Harbour town opens a floating market")
        .addData("l", "https://www.site.example/story/harbour-town-opens-a-floating-market-10101-2024-05-03")
        .addData("ibc", "#B00020").build();
    Robolectric.setupService(ITFirebaseMessagingService.class).onMessageReceived(push);

    NotificationManager tray = context.getSystemService(NotificationManager.class);
    AppStart.waitFor(() -> !shadowOf(tray).getAllNotifications().isEmpty(), 3000);
    assertEquals(1, shadowOf(tray).getAllNotifications().size());
    Notification posted = shadowOf(tray).getAllNotifications().get(0);
    assertEquals("Breaking news", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE)));
    assertEquals("Harbour town opens a floating market", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)));
    assertEquals(Color.parseColor("#B00020"), posted.color);

    Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
    List<Activity> screens = new ArrayList<>(Collections.singletonList(AppStart.start(tap)));
    Intent story = followUntil(screens, ArticleDetailActivity.class, 15000);
    assertNotNull("the pushed story did not open", story);
    assertTrue(story.getStringExtra("data"), story.getStringExtra("data").contains("10101"));
  }

  /**
   * Job 50: Settings -> Offline reading keeps the networks on which stories are saved for offline
   * reading (wifi, 2G, 3G/4G), each switch on its own, touched; each is a row, its label at the start
   * and its switch at the row's end.
   */
  @Test
  public void offlineReadingSettingsKeepTheNetworksChosen() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    Fragment settings = openSettings(home);
    OfflineSettingsFragment page = openSetting(settings, R.id.saved_content, OfflineSettingsFragment.class);
    View offline = page.requireView();
    CompoundButton wifi = offline.findViewById(R.id.toggle_wifi);
    CompoundButton mobile2g = offline.findViewById(R.id.togglebtn_2g);
    assertEquals(prefs.isWifi(), wifi.isChecked());
    assertEquals(prefs.is2GEnabledStrict(), mobile2g.isChecked());

    boolean wifiChosen = !wifi.isChecked(), mobileChosen = !mobile2g.isChecked();
    FeedJobsTest.touch(wifi);
    FeedJobsTest.touch(mobile2g);
    FeedJobsTest.drawFrames(offline.getRootView(), 300);
    assertEquals(wifiChosen, prefs.isWifi());
    assertEquals(mobileChosen, prefs.is2GEnabledStrict());
    assertEquals(wifiChosen, wifi.isChecked());
    assertSwitchRows(offline, R.id.toggle_wifi, R.id.togglebtn_2g, R.id.togglebtn_3g);

    ContentJobsTest.toolbarRowAtTop(offline);
    FeedJobsTest.touch(offline.findViewById(R.id.img_toolbar_back_arrow));
    AppStart.waitFor(() -> find(settings, OfflineSettingsFragment.class) == null, 3000);
    assertNull("the back arrow left offline reading on screen", find(settings, OfflineSettingsFragment.class));
  }

  /** Each switch is a 48dp row across the page: its label inside the 16dp margin at the start, its switch drawn at the row's end. */
  private static void assertSwitchRows(View page, int... ids) {
    float dp = page.getResources().getDisplayMetrics().density;
    for (int id : ids) {
      SwitchCompat row = page.findViewById(id);
      Rect track = row.getTrackDrawable().getBounds();
      assertTrue(row.getText() + ": " + row.getWidth() + "x" + row.getHeight() + " at " + row.getLeft() + " on a page " + page.getWidth() + " wide, label at "
          + row.getCompoundPaddingLeft() + ", switch to " + track.right, row.getLeft() == 0 && row.getWidth() == page.getWidth() && row.getHeight() >= 48 * dp
          && row.getCompoundPaddingLeft() >= 16 * dp && track.right <= row.getWidth() - 16 * dp && track.right >= row.getWidth() - 24 * dp);
    }
  }

  /**
   * Job 50: a story opened from the feed is saved for offline from the story screen's menu (not
   * while the network is off): its full text is stored and its images downloaded; with the network
   * off, the drawer's saved-content list holds it and opens it from the stored copy.
   */
  @Test
  public void storySavedForOfflineIsListedAndReadWithTheNetworkOff() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    View card = ContentJobsTest.scrollTo(ContentJobsTest.topNews(home), "River ferry service returns after repairs");
    while (!(card.getParent() instanceof RecyclerView)) {
      card = (View) card.getParent();
    }
    card.findViewById(R.id.cl_home_right_image).performClick();
    View story = waitForFragment(home, "ArticlePagerFragment").requireView();
    AppStart.waitFor(() -> AppStart.find(story, "Reporters from the World desk.*") != null, 10000);
    ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
    NetworkInfo online = network.getActiveNetworkInfo();
    shadowOf(network).setActiveNetworkInfo(null);
    assertTrue(shadowOf(home).clickMenuItem(6));
    assertEquals(context.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    assertFalse(SavedContent.hasSavedContent(context, "10102", context.getString(R.string.stories)));

    shadowOf(network).setActiveNetworkInfo(online);
    assertTrue(shadowOf(home).clickMenuItem(6));
    AppStart.waitFor(() -> SavedArticleDetail.findById(context, "10102") != null, 5000);
    SavedArticleDetail stored = SavedArticleDetail.findById(context, "10102");
    assertNotNull("story text not stored", stored);
    runEnqueuedWork(ArticleResourcesDownloadService.class, 2256, new Intent()
        .putExtra(ArticleResourcesDownloadService.resourceIdExtra, "10102")
        .putExtra(ArticleResourcesDownloadService.resourceObjectExtra, stored.getDescription()));
    File image = new File(AppUtils.getExternalFolder(context, context.getString(R.string.stories)), "10102/101021.jpg");
    AppStart.waitFor(() -> image.length() > 0, 10000);
    assertTrue("image not downloaded", image.length() > 0);

    shadowOf(network).setActiveNetworkInfo(null);
    home.getSupportFragmentManager().popBackStackImmediate();
    StartJobsTest.touchDrawerEntry(StartJobsTest.openDrawer(home).requireView(), R.id.rel_savedcontents);
    SavedContentFragment2 saved = (SavedContentFragment2) waitForFragment(home, "activity_fragment_saved_content");
    RecyclerView list = saved.requireView().findViewById(R.id.pg_recycler_view);
    AppStart.waitFor(() -> list.getChildCount() == 1, 5000);
    assertEquals("River ferry service returns after repairs",
        ((TextView) list.getChildAt(0).findViewById(R.id.story_desc)).getText().toString());
    list.getChildAt(0).performClick();
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ArticlePagerFragment") != null
        && home.getSupportFragmentManager().findFragmentByTag("ArticlePagerFragment").getView() != null, 5000);
    View offline = home.getSupportFragmentManager().findFragmentByTag("ArticlePagerFragment").requireView();
    AppStart.waitFor(() -> AppStart.find(offline, "Reporters from the World desk.*") != null, 10000);
    assertNotNull("the saved story did not show offline", AppStart.find(offline, "Reporters from the World desk.*"));
  }

  /** A saved item's download row as DownloadHelper updates it from the item's status: a finished one hides its size and progress. */
  @Test
  public void savedItemsFinishedDownloadHidesItsSizeAndProgress() {
    SavedContent item = new SavedContent();
    item.setIsDownloaded(context.getString(R.string.success));
    TextView size = new TextView(context);
    FrameLayout progress = new FrameLayout(context);
    DownloadHelper.Companion.updateDownloadProgress(item, size, progress, new CircularProgressBar(context), context);
    assertEquals("size shown as \"" + size.getText() + "\"", View.GONE, size.getVisibility());
    assertEquals(View.GONE, progress.getVisibility());
  }

  /**
   * Job 50, the offline-reading switches (kept as the settings screen writes them) as the section
   * lists use them: on wifi with the wifi switch off the World page is not kept; switched on, the
   * next load keeps it, and home reopened with the network off shows the kept page.
   */
  @Test
  public void sectionPageIsKeptOnlyOnANetworkItsSwitchAllowsAndShowsOffline() throws Exception {
    ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
    shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    prefs.getEditor().putBoolean("wifi", false).commit();
    HomeActivityRevamp home = AppStart.startHome();
    NewsListFragment world = openTab(home, "World");
    RecyclerView list = world.requireView().findViewById(R.id.rcylr_news_list);
    AppStart.waitFor(() -> AppStart.find(list, "Harbour town opens a floating market") != null, 10000);
    assertTrue("kept with the wifi switch off", News.getNews(context, "101").isEmpty());

    prefs.getEditor().putBoolean("wifi", true).commit();
    world.onRefresh();
    AppStart.waitFor(() -> !News.getNews(context, "101").isEmpty(), 10000);
    assertFalse("not kept with the wifi switch on", News.getNews(context, "101").isEmpty());

    AppStart.closeApp();
    shadowOf(network).setActiveNetworkInfo(null);
    HomeActivityRevamp offline = (HomeActivityRevamp) AppStart.start(new Intent(context, HomeActivityRevamp.class));
    RecyclerView kept = openTab(offline, "World").requireView().findViewById(R.id.rcylr_news_list);
    AppStart.waitFor(() -> AppStart.find(kept, "Harbour town opens a floating market") != null, 10000);
    assertNotNull("the kept page did not show offline", AppStart.find(kept, "Harbour town opens a floating market"));
  }

  /**
   * Job 52, app in front: the push is not posted in the tray but shown as the in-app popup over
   * home, its header, then the story's title, then "Read story"; its close control, touched, closes it.
   */
  @Test
  public void pushWhileTheAppIsInFrontShowsTheInAppPopup() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    ActivityManager.RunningAppProcessInfo front =
        new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 0, null);
    front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(front));
    Robolectric.setupService(ITFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("sender@push.example")
        .addData("header", "Breaking news").addData("title", "Night train links three valley towns")
        .addData("l", "https://www.site.example/story/night-train-links-three-valley-towns-10105-2024-05-03").build());
    AppStart.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 3000);

    assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    Intent popup = shadowOf(home).getNextStartedActivity();
    assertEquals(NotificationInApp.class.getName(), popup.getComponent().getClassName());
    Activity shown = AppStart.start(popup);
    AppStart.waitFor(() -> AppStart.find(shown.getWindow().getDecorView(), "Night train links three valley towns") != null
        || ShadowDialog.getLatestDialog() != null, 3000);
    View root = ShadowDialog.getLatestDialog() != null ? ShadowDialog.getLatestDialog().getWindow().getDecorView()
        : shown.getWindow().getDecorView();
    List<String> texts = AppStart.texts(root, new ArrayList<>());
    assertTrue(texts.toString(), texts.contains("Night train links three valley towns"));
    ElectionJobsTest.assertReadsDown(root, R.id.notification_title, R.id.notification_msg, R.id.tv_read_story);
    FeedJobsTest.touch(root.findViewById(R.id.close_btn));
    AppStart.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 3000);
    assertFalse("the popup's close control left it open", ShadowDialog.getLatestDialog().isShowing());
  }

  /**
   * Job 52, notifications turned off: a push received while the app is in front, with in-app popups
   * off (the Remote Config has not given show_in_app_popup), is not posted in the tray.
   */
  @Test
  public void pushWithNotificationsOffIsNotPosted() throws Exception {
    PreferenceHelper.getInstance().putBoolean("push_enabled", false);
    ActivityManager.RunningAppProcessInfo front =
        new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 0, null);
    front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(front));
    Robolectric.setupService(ITFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("sender@push.example")
        .addData("header", "Breaking news").addData("title", "Night train links three valley towns")
        .addData("l", "https://www.site.example/story/night-train-links-three-valley-towns-10105-2024-05-03").build());
    AppStart.waitFor(() -> false, 1000);

    assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
  }

  /** Job 52: a video push's popup, its bookmark touched and then closed before the video's detail answers, closes without a crash. */
  @Test
  public void inAppPopupClosedBeforeItsBookmarkLoadsCloses() throws Exception {
    Activity shown = AppStart.start(new Intent(context, NotificationInApp.class).putExtra("header", "Videos")
        .putExtra("message", "A new video").putExtra("deeplink", "drarotor://videolist?content_id=20101"));
    AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
    View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    FeedJobsTest.touch(root.findViewById(R.id.tv_bookmark));
    FeedJobsTest.touch(root.findViewById(R.id.close_btn));
    AppStart.waitFor(() -> false, 2000);
    assertNull(((NotificationInApp) shown).getSupportFragmentManager().findFragmentByTag("in_app_bottom_sheet_dialog"));
  }

  /**
   * Job 55: sign up from the login screen: its Login link, scrolled to and touched, returns to the
   * login screen; the form's fields, found by their hints, take a touch, below the title's row, with
   * the button below them and the password hidden; an empty email is refused under the email field
   * (and no other); without consent the code asks for it, an existing email is refused, a new one
   * registers and returns the user to home; signed out, the new user signs in again.
   */
  @Test
  public void signUpAsksForConsentRefusesAnExistingEmailAndRegistersANewOne() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    drawer(home).requireView().findViewById(R.id.signup_body).performClick();
    LoginActivity login = openLogin(home);
    login.findViewById(R.id.tv_login_signup).performClick();
    AppStart.waitFor(() -> login.findViewById(R.id.btn_signup) != null, 3000);
    View link = login.findViewById(R.id.tv_login);
    login.findViewById(R.id.scroll_view).scrollTo(0, link.getBottom());
    FeedJobsTest.touch(link);
    AppStart.waitFor(() -> login.findViewById(R.id.btn_signup) == null, 3000);
    assertNotNull("the Login link did not return to the login screen", login.findViewById(R.id.bt_login_login));
    login.findViewById(R.id.tv_login_signup).performClick();
    AppStart.waitFor(() -> login.findViewById(R.id.btn_signup) != null, 3000);
    View screen = login.getWindow().getDecorView();
    ContentJobsTest.toolbarRowAbove(screen, screen.findViewById(R.id.et_firstname));
    ElectionJobsTest.assertReadsDown(screen, R.id.et_password, R.id.btn_signup);
    assertHidesText(screen, R.id.et_password);
    fill(screen, R.string.forms_first_name, "Mina");
    fill(screen, R.string.forms_last_name, "Shah");
    fill(screen, R.string.forms_password, "Lotus5!x");
    screen.findViewById(R.id.btn_signup).performClick();
    assertEquals(context.getString(R.string.err_signup_empty_email), errorUnder(screen, R.id.et_username));
    assertNull(errorUnder(screen, R.id.et_firstname));
    fill(screen, R.string.enter_mobile_number_email_id, "asha.rao@mail.example");
    screen.findViewById(R.id.btn_signup).performClick();
    assertEquals(context.getString(R.string.gdpr_error), ShadowToast.getTextOfLatestToast());

    ((CheckBox) screen.findViewById(R.id.gdpr_checkbox)).setChecked(true);
    screen.findViewById(R.id.btn_signup).performClick();
    AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
    List<String> refusal = AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
    assertTrue(refusal.toString(), refusal.contains(context.getString(R.string.user_already_exists)));
    ShadowDialog.getLatestDialog().dismiss();
    assertFalse(login.isFinishing());

    type(screen, R.id.et_username, "mina.shah@mail.example");
    screen.findViewById(R.id.btn_signup).performClick();
    AppStart.waitFor(login::isFinishing, 5000);
    assertTrue("sign-up did not finish", login.isFinishing());
    assertEquals("tok-new-mina.shah@mail.example", prefs.getSocialLoginUser().authToken);
    assertEquals("Mina", prefs.getSocialLoginUser().name);
    handBack(home, login);
    logOut(home);
    logIn(home, "mina.shah@mail.example", "Lotus5!x");
    assertEquals("Mina", ((TextView) drawer(home).requireView().findViewById(R.id.tv_userName)).getText().toString());
  }

  /**
   * Job 56: forgot password from the login screen (each screen's title beside its back arrow above
   * the fields; each field found by its hint and touched, the OTP's four digits in one row; the reset screen shows no old password,
   * hides the passwords and asks to confirm below the new one): an empty id is refused under its
   * field, the OTP is sent and can be sent again, a wrong OTP is refused, a verify with no network
   * leaves the screen free of its loader, the right one leads to the
   * new password, which is saved and returns to the login screen, where the old password is refused
   * and the new one signs in.
   */
  @Test
  @SuppressWarnings("deprecation")
  public void forgotPasswordSendsOtpRefusesAWrongOneAndResetsThePassword() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    drawer(home).requireView().findViewById(R.id.signup_body).performClick();
    LoginActivity login = openLogin(home);
    login.findViewById(R.id.tv_login_forget_pswd).performClick();
    AppStart.waitFor(() -> login.findViewById(R.id.btn_rst) != null, 3000);
    View screen = login.getWindow().getDecorView();
    ContentJobsTest.toolbarRowAbove(screen, screen.findViewById(R.id.userId));
    screen.findViewById(R.id.btn_rst).performClick();
    assertEquals(context.getString(R.string.err_signup_empty_email), errorUnder(screen, R.id.userId));

    fill(screen, R.string.enter_mobile_number_email_id, "asha.rao@mail.example");
    screen.findViewById(R.id.btn_rst).performClick();
    AppStart.waitFor(() -> login.findViewById(R.id.btn_verify) != null, 5000);
    assertNotNull("no OTP screen", login.findViewById(R.id.btn_verify));
    ContentJobsTest.toolbarRowAbove(screen, screen.findViewById(R.id.otp_et1));
    List<String> counting = AppStart.texts(screen, new ArrayList<>());
    int label = counting.indexOf(context.getString(R.string.account_resend_otp_in));
    assertTrue("no countdown beside its label: " + counting, label >= 0 && counting.get(label + 1).matches("1:\\d\\d"));
    assertFalse("Resend OTP shows during the countdown", counting.contains(context.getString(R.string.account_resend_otp)));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    List<String> done = AppStart.texts(screen, new ArrayList<>());
    assertTrue("no Resend OTP after the countdown: " + done, done.contains(context.getString(R.string.account_resend_otp))
        && !done.contains(context.getString(R.string.account_resend_otp_in)) && done.stream().noneMatch(t -> t.matches("\\d:\\d\\d")));

    FeedJobsTest.touch(login.findViewById(R.id.resend_tv));
    AppStart.waitFor(() -> context.getString(R.string.otp_sent).equals(ShadowToast.getTextOfLatestToast()), 5000);
    assertEquals(context.getString(R.string.otp_sent), ShadowToast.getTextOfLatestToast());

    enterOtp(login, "1234");
    AppStart.waitFor(() -> context.getString(R.string.please_enter_correct_otp).equals(ShadowToast.getTextOfLatestToast()), 5000);
    assertEquals(context.getString(R.string.please_enter_correct_otp), ShadowToast.getTextOfLatestToast());
    ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
    NetworkInfo online = network.getActiveNetworkInfo();
    shadowOf(network).setActiveNetworkInfo(null);
    enterOtp(login, "4829");
    assertFalse("the loader stays over the OTP screen after a verify with no network", login.findViewById(R.id.action_animation).isShown());
    shadowOf(network).setActiveNetworkInfo(online);

    enterOtp(login, "4829");
    AppStart.waitFor(() -> login.findViewById(R.id.btn_cnfm) != null, 5000);
    assertNull("the old password shows on reset", withHint(screen, context.getString(R.string.forms_old_password)));
    ContentJobsTest.toolbarRowAbove(screen, screen.findViewById(R.id.new_pwd));
    ElectionJobsTest.assertReadsDown(screen, R.id.new_pwd, R.id.cnfrm_pwd, R.id.btn_cnfm);
    assertHidesText(screen, R.id.new_pwd);
    assertHidesText(screen, R.id.cnfrm_pwd);
    fill(screen, R.string.forms_new_password, "Harbour9!");
    fill(screen, R.string.forms_confirm_password, "Harbour9!");
    login.findViewById(R.id.btn_cnfm).performClick();
    AppStart.waitFor(() -> login.findViewById(R.id.btn_cnfm) == null, 5000);
    assertNotNull("reset did not return to the login screen", login.findViewById(R.id.bt_login_login));
    signIn(login, "asha.rao@mail.example", "Harbour7!", "Harbour9!");
  }

  /**
   * Job 56: a user signed in with the app's own login changes the password from the profile's menu
   * (old, new and confirm, each found by its hint); signed out, the old password is refused and the
   * new one signs in.
   */
  @Test
  public void changePasswordFromTheProfileSignsInWithTheNewOne() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    openProfile(home);
    StoryJobsTest.tapMenu(home.findViewById(R.id.toolbar_profile_tab), "More options");
    AppStart.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000);
    View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    FeedJobsTest.touch(AppStart.find(menu, context.getString(R.string.change_password)));
    View screen = waitForFragment(home, "activity_fragment_reset_password").requireView();
    fill(screen, R.string.forms_old_password, "Harbour7!");
    fill(screen, R.string.forms_new_password, "Harbour9!");
    fill(screen, R.string.forms_confirm_password, "Harbour9!");
    FeedJobsTest.touch(screen.findViewById(R.id.btn_cnfm));
    assertToast(R.string.password_changed);

    logOut(home);
    drawer(home).requireView().findViewById(R.id.signup_body).performClick();
    signIn(openLogin(home), "asha.rao@mail.example", "Harbour7!", "Harbour9!");
  }

  /** On the login screen: the wrong password is refused as wrong, the right one signs in. */
  private void signIn(LoginActivity login, String email, String wrong, String right) throws InterruptedException {
    View screen = login.getWindow().getDecorView();
    type(screen, R.id.et_login_username, email);
    type(screen, R.id.et_password, wrong);
    screen.findViewById(R.id.bt_login_login).performClick();
    assertToast(R.string.wrong_email);
    assertFalse(login.isFinishing());
    type(screen, R.id.et_password, right);
    screen.findViewById(R.id.bt_login_login).performClick();
    AppStart.waitFor(login::isFinishing, 5000);
    assertTrue("login did not finish", login.isFinishing());
  }

  /** Waits for the toast with this text, the latest shown. */
  private static void assertToast(int text) throws InterruptedException {
    String wanted = RuntimeEnvironment.getApplication().getString(text);
    AppStart.waitFor(() -> wanted.equals(ShadowToast.getTextOfLatestToast()), 5000);
    assertEquals(wanted, ShadowToast.getTextOfLatestToast());
  }

  /** Logs out from the drawer, confirming; the drawer offers sign-in again. */
  private static void logOut(HomeActivityRevamp home) throws InterruptedException {
    drawer(home).requireView().findViewById(R.id.tv_logout).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppStart.waitFor(() -> drawer(home).getView() != null
        && drawer(home).requireView().findViewById(R.id.details).getVisibility() == View.VISIBLE, 5000);
  }

  /** Signs in through the drawer's login flow as Asha, and hands the result back to home. */
  private void logIn(HomeActivityRevamp home) throws Exception {
    logIn(home, "asha.rao@mail.example", "Harbour7!");
  }

  /** Signs in through the drawer's login flow as this user, and hands the result back to home. */
  private void logIn(HomeActivityRevamp home, String email, String password) throws Exception {
    drawer(home).requireView().findViewById(R.id.signup_body).performClick();
    LoginActivity login = openLogin(home);
    type(login.getWindow().getDecorView(), R.id.et_login_username, email);
    type(login.getWindow().getDecorView(), R.id.et_password, password);
    login.findViewById(R.id.bt_login_login).performClick();
    AppStart.waitFor(login::isFinishing, 5000);
    handBack(home, login);
  }

  /** Hands the finished login flow's result back to home, whose drawer then shows the signed-in user. */
  private static void handBack(HomeActivityRevamp home, LoginActivity login) throws InterruptedException {
    shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
        shadowOf(login).getResultIntent());
    AppStart.waitFor(() -> drawer(home).getView() != null
        && drawer(home).requireView().findViewById(R.id.cl_logged_in_Layout).getVisibility() == View.VISIBLE, 5000);
  }

  /**
   * Signs in, then opens the profile from the drawer, signing in to the SSO SDK as it asks: its
   * sign-in screen's terms and contact links, touched, open their pages; its Google card starts
   * Google's sign-in, which can't complete here, so the test delivers the SDK's session.
   */
  private ProfileFragment openProfile(HomeActivityRevamp home) throws Exception {
    logIn(home);
    View drawer = StartJobsTest.openDrawer(home).requireView();
    TextView viewProfile = drawer.findViewById(R.id.tv_view_profile);
    assertEquals(View.VISIBLE, ((View) viewProfile.getParent()).getVisibility());
    assertEquals(View.VISIBLE, viewProfile.getVisibility());
    assertEquals(context.getString(R.string.account_view_profile), viewProfile.getText().toString());
    // The head above the list: the avatar, the name, the email, then View profile with its arrow beside it.
    ElectionJobsTest.assertReadsDown(drawer, R.id.prof_pic, R.id.tv_userName, R.id.tv_userId, R.id.tv_view_profile, R.id.list);
    ElectionJobsTest.assertBeside(viewProfile, drawer.findViewById(R.id.view_profile_indicator));
    StartJobsTest.assertReadsAsListLabels(drawer, drawer.findViewById(R.id.tv_userName), drawer.findViewById(R.id.tv_userId));
    StartJobsTest.touchDrawerEntry(drawer, R.id.tv_view_profile);
    Activity signIn = AppStart.start(shadowOf(home).getNextStartedActivity());
    AppStart.waitFor(() -> signIn.findViewById(R.id.card_google) != null, 3000);
    for (String page : new String[] {"terms", "contact-us"}) {
      shadowOf(signIn).clearNextStartedActivities();
      FeedJobsTest.touch(signIn.findViewById(page.equals("terms") ? R.id.tv_terms : R.id.tv_contactus));
      AppStart.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null, 2000);
      Intent link = shadowOf(signIn).getNextStartedActivity();
      assertTrue("the sign-in screen's " + page + " link opened " + link, link != null && link.getDataString().endsWith(page));
    }
    fill(signIn.getWindow().getDecorView(), R.string.enter_mobile_number_email_id, "asha.rao@mail.example");
    signIn.findViewById(R.id.card_google).performClick();
    Intent google = shadowOf(signIn).getNextStartedActivityForResult().intent;
    assertEquals(SignInHubActivity.class.getName(), google.getComponent().getClassName());
    SSOAuth.get().getSsoCallback().onSuccess(ssoSession());
    ProfileFragment profile = (ProfileFragment) waitForFragment(home, "activity_fragment_profile");
    assertTrue("the profile opened under the drawer", StartJobsTest.drawerCloses(home));
    return profile;
  }

  /** The SSO SDK's profile of the signed-in user, or null when signed out. */
  private static UserSession sso(Activity activity) {
    AtomicReference<UserSession> profile = new AtomicReference<>();
    SSOAuth.get().getUserProfile(activity, new UserCallback() {
      @Override public void onError(String message) { }
      @Override public void onSuccess(UserSession response) { profile.set(response); }
      @Override public void onUnauthorized(String message) { }
    });
    return profile.get();
  }

  /** Asha's session as the SSO SDK's sign-in delivers it (the SDK reads it from its server's JSON). */
  private static UserSession ssoSession() {
    return new Gson().fromJson("{\"userID\": \"5001\", \"firstName\": \"Asha\", \"lastName\": \"Rao\","
        + " \"mail\": \"asha.rao@mail.example\", \"city\": \"Pune\", \"authtoken\": \"tok-5001-a7f3\"}", UserSession.class);
  }

  /** The names a profile page (followed authors or anchors) lists, once loaded. */
  private static List<String> listed(ProfileFragment profile, boolean anchors, int nameId) throws InterruptedException {
    AtomicReference<RecyclerView> list = new AtomicReference<>();
    AppStart.waitFor(() -> {
      for (Fragment page : profile.getChildFragmentManager().getFragments()) {
        if (page.getView() != null && page.requireArguments().getBoolean("is_anchor") == anchors) {
          list.set(page.requireView().findViewById(R.id.anchor_container));
        }
      }
      return list.get() != null && list.get().getChildCount() > 0;
    }, 5000);
    assertNotNull("no profile page", list.get());
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.get().getChildCount(); i++) {
      names.add(((TextView) list.get().getChildAt(i).findViewById(nameId)).getText().toString());
    }
    return names;
  }

  /** Opens Settings from the drawer's menu as a user does: home's drawer icon, then the Settings row (the menu scrolled to it), each touched through the window. */
  private static Fragment openSettings(HomeActivityRevamp home) throws Exception {
    Toolbar bar = home.findViewById(R.id.toolbar);
    for (int i = 0; i < bar.getChildCount(); i++) {
      if (bar.getChildAt(i) instanceof ImageButton) {
        FeedJobsTest.touch(bar.getChildAt(i));
      }
    }
    FeedJobsTest.drawFrames(home.getWindow().getDecorView(), 1000);
    RecyclerView menu = drawer(home).requireView().findViewById(R.id.list);
    AppStart.waitFor(() -> AppStart.find(menu, "Settings") != null, 5000);
    View row = ContentJobsTest.rowOf(AppStart.find(menu, "Settings"), menu);
    row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
    FeedJobsTest.touch(AppStart.find(menu, "Settings"));
    FeedJobsTest.drawFrames(home.getWindow().getDecorView(), 500);
    Fragment settings = waitForFragment(home, "activity_fragment_settings");
    AppStart.waitFor(() -> settings.requireView().findViewById(R.id.toggle_auto_play) != null, 3000);
    return settings;
  }

  /** Taps the settings row with this id and gives the page of this type it opens, once shown. */
  private static <T extends Fragment> T openSetting(Fragment settings, int row, Class<T> type) throws InterruptedException {
    settings.requireView().findViewById(row).performClick();
    AppStart.waitFor(() -> find(settings, type) != null && find(settings, type).getView() != null, 3000);
    assertNotNull("no " + type.getSimpleName() + " opened", find(settings, type));
    return find(settings, type);
  }

  /** The shown child fragment of this type, at any depth. */
  private static <T extends Fragment> T find(Fragment parent, Class<T> type) {
    for (Fragment child : parent.getChildFragmentManager().getFragments()) {
      if (type.isInstance(child) && child.isAdded()) {
        return type.cast(child);
      }
      T found = find(child, type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * Runs the main looper, starting what the screens start (as the system does), until one of them
   * starts the given activity; that intent is returned, not started.
   */
  private static Intent followUntil(List<Activity> screens, Class<?> wanted, long millis) throws Exception {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      AppStart.waitFor(() -> false, 50);
      for (Activity screen : new ArrayList<>(screens)) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
          if (next.getComponent().getClassName().equals(wanted.getName())) {
            return next;
          }
          screens.add(AppStart.start(next));
        }
      }
    }
    return null;
  }

  /** Types the code into the four digit fields, each touched through the window; they stand in one row. */
  private static void enterOtp(Activity screen, String digits) {
    int[] fields = {R.id.otp_et1, R.id.otp_et2, R.id.otp_et3, R.id.otp_et4};
    int[] first = new int[2], at = new int[2];
    screen.findViewById(fields[0]).getLocationInWindow(first);
    int right = 0;
    for (int i = 0; i < fields.length; i++) {
      EditText field = screen.findViewById(fields[i]);
      field.getLocationInWindow(at);
      assertTrue("OTP digit " + (i + 1) + " at " + at[0] + "," + at[1] + " is not in the first digit's row, after the one before",
          at[1] == first[1] && at[0] >= right && field.getWidth() > 0);
      right = at[0] + field.getWidth();
      FeedJobsTest.touch(field);
      assertTrue("a touch did not reach OTP digit " + (i + 1), field.isFocused());
      field.setText(digits.substring(i, i + 1));
    }
    screen.findViewById(R.id.btn_verify).performClick();
  }

  /** The login flow the home started for a result, as the system starts it. */
  private static LoginActivity openLogin(HomeActivityRevamp home) throws Exception {
    AppStart.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null, 3000);
    Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
    assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    LoginActivity login = (LoginActivity) AppStart.start(intent);
    AppStart.waitFor(() -> login.findViewById(R.id.bt_login_login) != null, 3000);
    return login;
  }

  private static void type(View screen, int id, String text) {
    ((EditText) screen.findViewById(id)).setText(text);
  }

  /** Types into the shown field whose hint names it, as a user finds it: it spans its row and takes a touch through the window. */
  private static void fill(View screen, int hint, String text) {
    EditText field = withHint(screen.getRootView(), screen.getContext().getString(hint));
    assertNotNull("no field shows the hint " + screen.getContext().getString(hint), field);
    View row = (View) field.getParent();
    assertEquals(field.getHint() + " does not span its row", row.getWidth() - row.getPaddingLeft() - row.getPaddingRight(), field.getWidth());
    FeedJobsTest.touch(field);
    assertTrue("a touch did not reach " + field.getHint(), field.isFocused());
    field.setText(text);
  }

  private static EditText withHint(View view, String hint) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
      return (EditText) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      EditText found = withHint(((ViewGroup) view).getChildAt(i), hint);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** The message shown under the field with this id: the error of the TextInputLayout that holds it. */
  private static String errorUnder(View screen, int field) {
    View view = screen.findViewById(field);
    while (view != null && !(view instanceof TextInputLayout)) {
      view = view.getParent() instanceof View ? (View) view.getParent() : null;
    }
    assertNotNull(screen.getResources().getResourceEntryName(field) + " stands in no TextInputLayout", view);
    CharSequence error = ((TextInputLayout) view).getError();
    return error == null ? null : error.toString();
  }

  /** The field shows dots for what is typed, as a password field does. */
  private static void assertHidesText(View screen, int field) {
    assertTrue(screen.getResources().getResourceEntryName(field) + " shows what is typed",
        ((EditText) screen.findViewById(field)).getTransformationMethod() instanceof PasswordTransformationMethod);
  }

  private static NavDrawerFragment drawer(HomeActivityRevamp home) {
    for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof NavDrawerFragment) {
        return (NavDrawerFragment) fragment;
      }
    }
    throw new AssertionError("no drawer in home");
  }

  private static Fragment waitForFragment(HomeActivityRevamp home, String tag) throws InterruptedException {
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null, 5000);
    Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
    assertNotNull("nothing opened under " + tag, fragment);
    AppStart.waitFor(() -> fragment.getView() != null, 3000);
    return fragment;
  }

  /**
   * Runs the work the app enqueued for a JobIntentService, as the system's job scheduler does once
   * the job is due (Robolectric keeps the job but runs none); the work is the intent the app built.
   */
  private void runEnqueuedWork(Class<? extends JobIntentService> service, int jobId, Intent work) throws Exception {
    JobInfo job = shadowOf(context.getSystemService(JobScheduler.class)).getPendingJob(jobId);
    assertNotNull("no job enqueued for " + service.getSimpleName(), job);
    assertEquals(service.getName(), job.getService().getClassName());
    Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
    handle.setAccessible(true);
    handle.invoke(Robolectric.setupService(service), work);
  }

  /** Selects the home tab with this title and gives its list page once shown. */
  private static NewsListFragment openTab(HomeActivityRevamp home, String title) throws Exception {
    TabLayout tabs = home.findViewById(R.id.tabLayout);
    AppStart.waitFor(() -> tabs.getTabCount() > 1, 10000);
    for (int i = 0; i < tabs.getTabCount(); i++) {
      if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
        tabs.getTabAt(i).select();
      }
    }
    AtomicReference<NewsListFragment> page = new AtomicReference<>();
    AppStart.waitFor(() -> {
      for (Fragment shown : home.getHomeFragment().getChildFragmentManager().getFragments()) {
        if (shown instanceof NewsListFragment && shown.isResumed() && shown.getView() != null
            && title.equals(shown.requireArguments().getString("menu_title"))) {
          page.set((NewsListFragment) shown);
        }
      }
      return page.get() != null;
    }, 10000);
    assertNotNull("no " + title + " page", page.get());
    return page.get();
  }

  /** The shown views with this id, in layout order. */
  private static List<View> views(View view, int id) {
    List<View> out = new ArrayList<>();
    if (view.getVisibility() != View.VISIBLE) {
      return out;
    }
    if (view.getId() == id) {
      out.add(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        out.addAll(views(((ViewGroup) view).getChildAt(i), id));
      }
    }
    return out;
  }
}
