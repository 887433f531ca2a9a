package com.drarotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.drarotor.standin.StandInBackend;
import com.drarotor.ui.livetv.pip.PipPlayer;
import com.drarotor.ui.podcast.landalio.LandaLioFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.util.AppPreferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralrito.ssosdk.account.SSOAuth;
import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (README): starts the stand-in backend, launches the launcher activity that the
 * manifest declares, follows the activities it starts until the home screen shows, prints the texts
 * on screen and saves target/start.png. Run with
 * {@code mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}; the name keeps it out of
 * the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  static {
    try {
      if (Boolean.getBoolean("log")) {
        ShadowLog.stream = System.out;
      }
      StandInBackend.start();
    } catch (Exception e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  /** Every activity started through start(), oldest first, until closeApp() ends them. */
  private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

  @Test
  public void start() throws Exception {
    Activity screen = launch();
    for (int step = 0; step < 20 && screen != null; step++) {
      System.out.println("== " + screen.getClass().getName());
      Activity next = follow(screen, 15000);
      if (next == null) {
        break;
      }
      screen = next;
    }
    System.out.println("== on screen: " + screen.getClass().getName());
    for (String text : texts(screen.getWindow().getDecorView(), new ArrayList<>())) {
      System.out.println(text);
    }
    View root = screen.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File(System.getProperty("buildDirectory", "target"), "start.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== saved " + png);
  }

  /** The start ends with the app closed, as every job test does, so nothing of it reaches the next class. */
  @After
  public void endStart() throws InterruptedException {
    closeApp();
  }

  /** Builds the launcher activity of the manifest, as the launcher icon does. */
  static Activity launch() throws Exception {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(main, 0);
    main.setClassName(main.getPackage(), found.get(0).activityInfo.name);
    return start(main);
  }

  /** A later start: onboarding done as the app stores it, the splash leads straight to home. */
  static HomeActivityRevamp startHome() throws Exception {
    AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getEditor().putBoolean("onBoardingStatus", true).commit();
    Activity next = follow(launch(), 15000);
    assertNotNull("splash opened nothing", next);
    assertEquals(HomeActivityRevamp.class, next.getClass());
    return (HomeActivityRevamp) next;
  }

  /**
   * As start(), with the window attached before onStart. A device runs start, resume and the window's
   * attach in one go, so an answer to a request that a screen's fragment sends from onStart finds it
   * shown; Robolectric runs the main looper between those steps, and the stand-in answers at once,
   * so a screen that drops answers while it is not visible (AnchorListFragment) would drop it.
   */
  static Activity startShown(Intent intent) throws Exception {
    return keep(build(intent).create().visible().start().postCreate(null).resume());
  }

  static Activity start(Intent intent) throws Exception {
    return keep(build(intent).setup());
  }

  @SuppressWarnings("unchecked")
  private static ActivityController<? extends Activity> build(Intent intent) throws Exception {
    return Robolectric.buildActivity(
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
  }

  /** Remembers the started activity for closeApp(). */
  private static Activity keep(ActivityController<? extends Activity> controller) {
    started.add(controller);
    return controller.get();
  }

  /** Rebuilds an activity start() started, as the system does on a rotation (its saved state, a new instance), and gives the new one. */
  static Activity recreate(Activity screen) {
    for (ActivityController<? extends Activity> controller : started) {
      if (controller.get() == screen) {
        return controller.recreate().get();
      }
    }
    throw new AssertionError(screen + " was not started here");
  }

  /**
   * For a test's @Before: the app as freshly installed. The stand-ins forget what an earlier test
   * left in them (Remote Config's values through its own reset, the SSO session, the users and
   * passwords the stand-in backend keeps), and the process flags the app never clears (the country
   * check; the floating player's "active", which the video panel's player sets; the podcast player's
   * shared controller and playlist) start as a new process has them.
   */
  static void freshApp() {
    FirebaseRemoteConfig.getInstance().reset();
    SSOAuth.reset();
    StandInBackend.reset();
    HomeActivityRevamp.isCountryFetched = false;
    PipPlayer.Companion.getInstance().setActive(false);
    LandaLioFragment.playerController = null;
    LandaLioFragment.Companion.setPlaylist(new ArrayList<>());
    LandaLioFragment.Companion.setCurrentPosition(0);
    LandaLioFragment.Companion.setCurrentPage(0);
  }

  /**
   * For a test's @After: ends the app as the system does when its task is removed. Every activity
   * started through start() is paused, stopped and destroyed, newest first, so home leaves EventBus
   * and the splash clears its start flags; then the main looper runs what they posted.
   */
  static void closeApp() throws InterruptedException {
    for (int i = started.size() - 1; i >= 0; i--) {
      started.get(i).close();
    }
    started.clear();
    waitFor(() -> false, 500);
  }

  /**
   * Runs the main looper (and the app's own threads) until the screen starts another activity. A
   * first-run screen that waits for the user gets the tap a user gives it ("Get started", "Skip").
   */
  static Activity follow(Activity screen, long millis) throws Exception {
    long start = System.currentTimeMillis();
    boolean tapped = false;
    while (System.currentTimeMillis() < start + millis) {
      // the main looper's clock moves with the real one, so delayed work and frames run too
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Intent next = shadowOf(screen).getNextStartedActivity();
      if (next != null && next.getComponent() != null) {
        return start(next);
      }
      if (!tapped && System.currentTimeMillis() > start + 3000) {
        View button = find(screen.getWindow().getDecorView(), "Get started|Skip");
        if (button != null) {
          System.out.println("== tap " + ((TextView) button).getText());
          button.performClick();
          tapped = true;
        }
      }
      Thread.sleep(50);
    }
    return null;
  }

  /** Runs the main looper (its clock moving with real time) until the condition holds or time is up. */
  static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(50);
    }
  }

  static View find(View view, String texts) {
    if (view.getVisibility() == View.VISIBLE && view instanceof TextView
        && ((TextView) view).getText().toString().trim().matches("(?i)" + texts)) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), texts);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  static List<String> texts(View view, List<String> out) {
    if (view.getVisibility() != View.VISIBLE) {
      return out;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts(((ViewGroup) view).getChildAt(i), out);
      }
    }
    return out;
  }
}
