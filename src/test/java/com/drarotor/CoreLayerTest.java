/*
 * Robolectric tests of the shared core, with StandInBackend started once when the class loads so
 * web service calls get answers. The call tests collect each callback's answer in an
 * AtomicReference through into, which swaps in an IllegalStateException when the answer arrives
 * off the main thread, and read it back with await, which rethrows that exception. The remaining
 * tests touch the Room history DAO, AppPreferences' stored menu, DateUtils3's formatting and the
 * read-more label of a CustomFontTextView.
 */
package com.drarotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import app.podcast.db.PodcastHistory;
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase;
import com.drarotor.database.draroTorRoomDatabase.dao.PodcastHistoryDao;
import com.drarotor.standin.StandInBackend;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DateUtils3;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.horizontalmenu.HorizontalMenu;
import com.drarotor.vo.horizontalmenu.HorizontalMenuData;
import com.drarotor.vo.horizontalmenu.HorizontalMenuList;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;
import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared core as the app's screens use it: web service calls, database, preferences, dates. */
@RunWith(RobolectricTestRunner.class)
public class CoreLayerTest {

  static {
    // Runs before any test in this class; a failure to start becomes ExceptionInInitializerError,
    // so the class fails to load instead of each test timing out.
    try {
      StandInBackend.start();
    } catch (Exception e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private final Context context = RuntimeEnvironment.getApplication();

  /** Runs the main looper until Retrofit has delivered the callback on it. */
  static <T> T await(AtomicReference<T> result) throws InterruptedException {
    // If nothing arrives within 10000 ms, the reference stays null and the next assertion fails
    // with the timeout message.
    AppStart.waitFor(() -> result.get() != null, 10000);
    assertNotNull("no answer within 10 s", result.get());
    // A fault recorded by onMainThread is rethrown here, so the test fails with the thread name
    // instead of a confusing cast error later.
    if (result.get() instanceof IllegalStateException) {
      throw (IllegalStateException) result.get();
    }
    return result.get();
  }

  /** Keeps the answer; one delivered off the main thread (where a device never delivers it) is kept as that fault. */
  static <T> ApiCallback<T> into(AtomicReference<Object> result) {
    // The reference ends up holding T, ApiError or IllegalStateException, so callers cast await's
    // result to the type the test expects.
    return new ApiCallback<T>() {
      @Override
      public void onSuccess(T value) {
        result.set(onMainThread(value));
      }

      @Override
      public void onError(ApiError error) {
        result.set(onMainThread(error));
      }
    };
  }

  private static Object onMainThread(Object answer) {
    return Looper.myLooper() == Looper.getMainLooper() ? answer
        : new IllegalStateException("answer delivered on " + Thread.currentThread() + ", not the main thread");
  }

  @Test
  public void webServiceCallIsAnsweredAndParsedIntoTheModel() throws Exception {
    AtomicReference<Object> result = new AtomicReference<>();
    // A cast at the next step fails if an ApiError arrives instead of the menu.
    WebServiceCalls.getHorizontalMenu(into(result));

    HorizontalMenu menu = (HorizontalMenu) await(result);
    HorizontalMenuList first = menu.getData().getHorizontalMenuList().get(0);
    assertEquals("topnews", first.getType());
    assertEquals("https://api.example/appapi/topnews", first.getContentUrl());
  }

  @Test
  public void offlineCallFailsWithoutReachingTheServer() throws Exception {
    ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
    // Clearing the active network makes the device appear offline, so the call must end in onError
    // with the no-connection message.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    AtomicReference<Object> result = new AtomicReference<>();
    WebServiceCalls.getHorizontalMenu(into(result));

    ApiError error = (ApiError) await(result);
    assertEquals("No internet connection", error.getErrorMessage());
  }

  @Test
  public void podcastHistoryIsStoredAndDeletedInRoom() {
    PodcastHistoryDao dao = DraroTorRoomDatabase.Companion.getDatabase(context).getPodcastHistoryDao();
    // "cat-7" is the key that existsInHistory and deleteHistory look up; blockingAwait finishes
    // the insert before the checks run.
    dao.insertHistory(new PodcastHistory(0, "https://media.example/a.mp3", "Episode", null, 60000L, 1, 0L,
        "cat-7", "2024-05-03", null, "Category", null)).blockingAwait();
    assertTrue(dao.existsInHistory("cat-7"));
    // blockingFirst takes the DAO stream's first emitted list.
    assertEquals("Episode", dao.getAllHistory().blockingFirst().get(0).getTitle());

    dao.deleteHistory("cat-7").blockingAwait();
    assertFalse(dao.existsInHistory("cat-7"));
  }

  @Test
  public void storedHorizontalMenuKeepsOnlyEnabledEntries() {
    // The enabled flags are JSON strings, "true" and "false", not booleans.
    HorizontalMenuData data = new Gson().fromJson("{\"horizontal_menu\":["
        + "{\"id\":\"1\",\"type\":\"topnews\",\"title\":\"Top\",\"enabled\":\"true\"},"
        + "{\"id\":\"2\",\"type\":\"newslist\",\"title\":\"Off\",\"enabled\":\"false\"}]}", HorizontalMenuData.class);
    AppPreferences.getInstance(context).setHorizontalMenu(data);

    HorizontalMenuData stored = AppPreferences.getInstance(context).getHorizontalMenu();
    assertEquals(1, stored.getHorizontalMenuList().size());
    assertEquals("Top", stored.getHorizontalMenuList().get(0).getTitle());
    // The passed object still holds both entries, so the dropping of disabled entries shows only
    // in what is read back.
    assertEquals(2, data.getHorizontalMenuList().size());
  }

  @Test
  public void feedDatesAndTimesAreFormatted() {
    // "14:05:30" gives "02:05 PM", text that does not parse gives "", an empty display date gives
    // null, and a null time-ago gives "".
    assertEquals("02:05 PM", DateUtils3.formatTime12Hour("2024-03-05 14:05:30"));
    assertEquals("", DateUtils3.formatTime12Hour("yesterday"));
    assertNull(DateUtils3.formatDisplayDate(""));
    assertEquals("", DateUtils3.getTimeAgo(null));

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    assertEquals("1 min ago", DateUtils3.getTimeAgo(format.format(new Date())));
    // The time is 3 × 3,600,000 + 60,000 = 10,860,000 ms before now; the expected text keeps its
    // trailing space.
    assertEquals("3 hours ago ", DateUtils3.getTimeAgo(format.format(new Date(System.currentTimeMillis() - 3 * 3600_000L - 60_000L))));
  }

  /** The read-more label of a custom-font text: Read more shows the whole text, and Read less folds it back to three lines. */
  @Test
  @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
  public void readLessFoldsTheExpandedTextBack() throws Exception {
    // Activity setup gives the text view a window so it is measured and laid out.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    CustomFontTextView text = new CustomFontTextView(activity);
    // A 400 px width spreads the 600 words over many lines, well past three.
    activity.setContentView(text, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
    text.setText(String.join(" ", Collections.nCopies(600, "word")));
    AppHelper.appendReadMoreCustom(text, 2, true);
    tapLabel(text, "Read more");
    AppStart.waitFor(() -> text.getText().toString().endsWith("Read less"), 2000);
    // Expanded means the text ends in "Read less" and spans more than three lines.
    assertTrue(text.getLineCount() + " lines: " + text.getText(), text.getText().toString().endsWith("Read less") && text.getLineCount() > 3);

    tapLabel(text, "Read less");
    AppStart.waitFor(() -> text.getText().toString().endsWith("Read more"), 2000);
    // Folding back must end in "Read more" within three lines.
    assertTrue("read less left " + text.getLineCount() + " lines", text.getText().toString().endsWith("Read more") && text.getLineCount() <= 3);
  }

  /** Waits for the text's layout to end in the label, then taps the label. */
  private static void tapLabel(CustomFontTextView text, String label) throws InterruptedException {
    // The label is appended after layout, so the spans are read only once the text ends with it.
    AppStart.waitFor(() -> text.getText().toString().endsWith(label), 2000);
    Spanned shown = (Spanned) text.getText();
    // Takes the first ClickableSpan and calls onClick directly, in place of a real touch.
    shown.getSpans(0, shown.length(), ClickableSpan.class)[0].onClick(text);
  }
}
