package com.drarotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alberen.sdk.AlberenAdSDK;
import alberen.sdk.AlberenConstants;
import alberen.sdk.Database;
import alberen.sdk.DisplayAds;
import alberen.sdk.InAppBrowser;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alberen.sdkadapter.AlberenSdkAdapter;
import com.alberen.sdkadapter.AlberenTyrooAds;
import com.cyratra.android.TaboolaWidget;
import com.drarotor.ui.articledetailview.articledetailsv2.Article;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.articledetailview.articledetailsv2.articles.ArticleDetailFragment;
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter;
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ArticleDetailViewHolder;
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.TaboolaViewHolder;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.ui.programlist.ProgramListItem;
import com.drarotor.ui.programlist.programsviewholder.ProgramViewHolder;
import com.drarotor.ui.programlist.programsviewholder.ProgramViewHolderFactory;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.util.AppPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.view.NTFullScreenActivity;
import com.nt.sdk.tyroo.view.NTView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bundled ad code, from the home screen as the legacy screens would reach it: no ad server
 * has an ad here (the stand-in answers "no fill"), so each ad flow ends in its own no-ad path.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest extends AppTestBase {

  private final Context context = RuntimeEnvironment.getApplication();
  private final List<String> events = new ArrayList<>();

  /**
   * An interstitial through the SDK (the Tyroo-mediated request): no ad is cached, so the SDK
   * says "no ad"; the Tyroo request gets no fill and the adapter reports the error; no ad screen opens.
   */
  @Test
  public void interstitialRequestEndsInNoAdCallbacks() throws Exception {
    HomeActivityRevamp home = startHomeWithAdSdk();
    AlberenTyrooAds ads = new AlberenTyrooAds();
    ads.setCallbackListener(recorder());

    ads.showInterstitialAd(home, "en", "zone-1", "placement-1", "CreativeType_INTERSTITIAL",
        "AdScaleType_ACTIVITY", null, "", new AlberenSdkAdapter(), 0);
    AppStart.waitFor(() -> events.contains("error"), 15000);

    assertEquals(List.of("noAd", "error"), events);
    assertNull(shadowOf(home).getNextStartedActivity());

    // A zone with an AdMob interstitial entry: the adapter's failure reaches the listener as well.
    ContentValues entry = new ContentValues();
    entry.put("zone_id", "zone-2");
    entry.put("placement_id", "unit-1");
    entry.put("extra_value", "AdmobInterstitial");
    entry.put("md5", "md5-1");
    Database.getInstance().getWritableDatabase().insert("mediation", null, entry);
    events.clear();
    ads.showInterstitialAd(home, "en", "zone-2", "placement-1", "CreativeType_INTERSTITIAL",
        "AdScaleType_ACTIVITY", null, "", new AlberenSdkAdapter(), 0);
    AppStart.waitFor(() -> events.contains("error"), 5000);
    assertEquals(List.of("noAd", "error"), events);
  }

  /** The Shows tab's bottom ad row bound again (as the list scrolls): the ad it showed is destroyed, its request ended. */
  @Test
  public void programBottomAdRowDestroysItsAdWhenBoundAgain() throws Exception {
    HomeActivityRevamp home = AppStart.startHome();
    ProgramViewHolder row = ProgramViewHolderFactory.getInstance().createViewHolder(
        ProgramViewHolderFactory.ViewType.TYPE_FB_AD, new FrameLayout(home), true, home, null);
    List<LoadAdError> answers = new ArrayList<>();
    AdManagerAdView shown = new AdManagerAdView(home);
    shown.setAdListener(new AdListener() {
      @Override public void onAdFailedToLoad(LoadAdError error) { answers.add(error); }
    });
    shown.loadAd(new AdManagerAdRequest.Builder().build());
    ((ViewGroup) row.itemView.findViewById(R.id.adroot)).addView(shown);
    ProgramListItem item = new ProgramListItem();
    item.setAdsZone(new AdsZone());
    row.bindItem(item);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("the removed ad's request went on", answers.isEmpty());
  }

  /** DisplayAds started as the article screen's ad starter starts it closes at once on "no ad". */
  @Test
  public void displayAdsStartedForMidAdFinishesOnNoAd() throws Exception {
    startHomeWithAdSdk();
    AlberenConstants.strFirstActivityPath = "";
    Intent intent = new Intent().setClass(context, DisplayAds.class)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        .putExtra("zoneId", "zone-1").putExtra("adLocation", "mid");
    Activity ad = AppStart.start(intent);
    AppStart.waitFor(ad::isFinishing, 5000);

    assertTrue("DisplayAds stayed open without an ad", ad.isFinishing());
    assertNull(shadowOf(ad).getNextStartedActivity());
  }

  /**
   * The Tyroo full-screen screen as the interstitial view (set up on the publisher's screen)
   * starts it on a fill: the ad and a close button; close ends it.
   */
  @Test
  public void tyrooFullScreenInterstitialClosesOnClose() throws Exception {
    new NTView(startHomeWithAdSdk(), "en", Constants.CreativeType.INTERSTITIAL, Constants.AdScaleType.ACTIVITY,
        "placement-1", response -> { });
    Intent intent = new Intent(Intent.ACTION_VIEW)
        .setClassName(context, "com.nt.sdk.tyroo.view.NTFullScreenActivity")
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra("fullScreenType", Constants.FullScreenDisplay.INTERSTITIAL_ACTIVITY)
        .putExtra("largeImageUrl", "https://media.example/img/ad.png");
    Activity screen = AppStart.start(intent);
    assertEquals(NTFullScreenActivity.class, screen.getClass());
    View close = screen.findViewById(R.id.nt_closeInterstitialAd);
    assertNotNull("no close button", close);
    assertNotNull("no ad image", screen.findViewById(R.id.nt_interstitialAd));
    assertFalse(screen.isFinishing());

    close.performClick();
    assertTrue(screen.isFinishing());
  }

  /**
   * A story's recommendation row ("tb", the last row the story fragment adds) as the article
   * adapter makes and binds it: the widget fetches, finds no content and hides.
   */
  @Test
  public void articleRecommendationRowHidesOnNoContent() throws Exception {
    HomeActivityRevamp home = startHomeWithAdSdk();
    ArticleDetailFragment story = new ArticleDetailFragment();
    ArticleAdapter adapter = new ArticleAdapter(home, story, story, "10101", List.of("news"), story, story, null,
        new ArticleDetailHostFragment());
    Article row = new Article();
    row.setType("tb");
    row.setValue("https://www.site.example/story/harbour-town-opens-a-floating-market-10101-2024-05-03");
    adapter.getDiffer().submitList(List.of(row));
    AppStart.waitFor(() -> adapter.getItemCount() == 1, 2000);

    RecyclerView list = new RecyclerView(home);
    list.setLayoutManager(new LinearLayoutManager(home));
    ArticleDetailViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
    assertTrue(holder instanceof TaboolaViewHolder);
    adapter.bindViewHolder(holder, 0);
    TaboolaWidget widget = ((TaboolaViewHolder) holder).getTaboolaWidget();
    AppStart.waitFor(() -> widget.getVisibility() == View.GONE, 5000);
    assertEquals(View.GONE, widget.getVisibility());
  }

  /** The in-app browser an ad's click opens (as a native ad opens it): the page's close call closes it. */
  @Test
  public void inAppBrowserClosesOnThePagesCloseCall() throws Exception {
    startHomeWithAdSdk();
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    InAppBrowser.open(context, "https://www.news.example/ad", false, "");
    Activity browser = AppStart.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    ViewGroup browserView = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
    WebView page = (WebView) ((ViewGroup) browserView.getChildAt(0)).getChildAt(0);
    ((InAppBrowser.WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).closeAd("closed");
    assertTrue("the page's close call left the browser open", browser.isFinishing());
  }

  /** Home, then the ad SDK set up as the legacy splash sets it up. */
  private HomeActivityRevamp startHomeWithAdSdk() throws Exception {
    // a device has an Android id (Robolectric's has none); the Tyroo SDK keys its tracking on it
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    AppPreferences.getInstance(context).getEditor().putBoolean("onBoardingStatus", true).commit();
    Activity next = AppStart.follow(AppStart.launch(), 15000);
    assertNotNull("splash opened nothing", next);
    assertEquals(HomeActivityRevamp.class, next.getClass());
    AlberenConstants.strPublisherId = "publisher-1";
    AlberenConstants.appContext = next.getApplicationContext();
    new AlberenAdSDK().init(next);
    return (HomeActivityRevamp) next;
  }

  private AlberenAdSDK.AlberenCallbackListener recorder() {
    return new AlberenAdSDK.AlberenCallbackListener() {
      @Override public void onVideoView75() { events.add("v75"); }
      @Override public void onVideoView50() { events.add("v50"); }
      @Override public void onVideoView25() { events.add("v25"); }
      @Override public void onSkipEnable() { events.add("skip"); }
      @Override public void onNoAdToShow() { events.add("noAd"); }
      @Override public void onErrorReceived() { events.add("error"); }
      @Override public void onClose() { events.add("close"); }
      @Override public void onAdStarted() { events.add("started"); }
      @Override public void onAdFinished() { events.add("finished"); }
      @Override public void onAdClick() { events.add("click"); }
    };
  }
}
