/*
 * Static helpers for an Android news app. They cover HTML-to-text conversion and read-more
 * truncation, screen and density maths, status bar styling, keyboard control, and menu lookups
 * against the menus cached in AppPreferences. They also handle routing and sharing of push
 * notifications, login state, clearing bookmarked or saved content, and in-process broadcasts.
 * Player heights are derived from the screen width and cached under preference keys: each
 * getPlayer*Height method reads its key and, on 0, calls the matching getDefault* method, which
 * computes the value and stores it. The read-more helpers form a loop: appendReadMore installs a
 * one-shot layout listener that rewrites the text, and the click span it builds restores the full
 * text from the view's tag and calls appendReadMore again in the opposite mode.
 */
package com.drarotor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.GsonBuilder;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.livetv.pip.PipPlayer;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.downloader.DownloadManager2;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.hambuger.HamburgerMenu;
import com.drarotor.vo.hambuger.Menu;
import com.drarotor.vo.horizontalmenu.HorizontalMenuList;
import com.drarotor.vo.horizontalmenu.HorizontalMenuSubcategory;
import com.drarotor.vo.livetv.CountryListData;
import com.drarotor.vo.notification.Campaign;
import com.drarotor.vo.notification.Extra;
import com.drarotor.vo.notification.MessageObject;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;
import com.pushwoosh.Pushwoosh;

import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class AppHelper {
    /**
     * Matches every character except the listed narrow ones. measureTextWidth deletes these
     * matches, so only the narrow characters are left to count.
     */
    private static final String NARROW_CHAR_PATTERN = "[^iIl1\\.,']";

    static boolean forceHindi = false;

    public static String htmlToPlainText(String html) {
        if (html == null) return null;

        // The $ anchor strips only trailing line breaks, so "a\nb\n\n" becomes "a\nb" while the
        // inner break stays.
        String cleanHtml = html.replaceAll("[\r\n]+$", "");
        // Tags and entities are parsed into styled text; the following toString drops the styling
        // and keeps only the characters.
        Spanned spanned = Html.fromHtml(cleanHtml);

        String text = spanned.toString().trim();

        // The result is re-escaped so it can be embedded in HTML. Example: "<b>A &amp; B</b>"
        // renders to "A & B" and returns "A &amp; B".
        return Html.escapeHtml(text);
    }

    /**
     * A null input gives null. Unlike htmlToPlainText, nothing is trimmed or re-escaped, so
     * decoded entities such as "&lt;" come back as a raw '<'.
     */
    public static String htmlToString(String html) {
        return html != null ? Html.fromHtml(html).toString() : null;
    }

    public static void showKeyboard(final Context context, EditText view) {

        if (view != null && context != null) {
            // Focus is requested first so the input method has a focused target when the posted
            // request runs.
            view.requestFocus();
            // The request is posted to the view's queue, so it runs after the current UI pass has
            // applied the focus change.
            view.post(() -> {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            });
        }
    }

    /**
     * Writes the bitmap to one fixed file in the cache directory, overwriting the image from any
     * earlier share. It returns a content Uri from FileProvider, or null if any step throws.
     */
    public static Uri saveBitmapForSharing(Context context, Bitmap bmp) {
        File path = new File(context.getCacheDir(), "IT");

        Uri shareImageFileUri = null;
        try {
            path.mkdirs();

            File imageFile = new File(path, "shared_image.png");
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            // The authority string must match a FileProvider declared in the manifest, or
            // getUriForFile throws and the method returns null.
            shareImageFileUri = FileProvider.getUriForFile(context, "com.drarotor", imageFile);
        } catch (Exception e) {
            Log.d("FileSaver", "IOException while trying to write file for sharing: " + e.getLocalizedMessage());
        }
        return shareImageFileUri;
    }

    /**
     * Because isHindiEdition returns a constant false, this yields the device default locale,
     * which getTimestampForFilename uses for formatting.
     */
    public static Locale getAppLocale() {
        if (isHindiEdition()) {
            return new Locale("hi", "IN");
        }
        return Locale.getDefault();
    }

    public static boolean isHindiEdition() {
        return false;
    }

    /**
     * Returns the versionName from the package manager, or an empty string when the app's own
     * package cannot be found.
     */
    public static String getVersionName(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logErrorTagged("ERROR", e.getMessage());
            version = "";
        }
        return version;
    }

    /**
     * Compares two version names part by part between the dots: as numbers where both parts are
     * numbers, so "5.10.0" is above "5.9.0", else as text; a missing part counts as "0".
     */
    public static int compareVersions(String a, String b) {
        // The dot is escaped because split takes a regex. Trailing empty parts are dropped, so
        // "1.2." splits like "1.2".
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // The loop runs over the longer list of parts. For "1.2" against "1.2.0", the third round
        // compares "0" with "0" and the result is 0.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                // Numeric comparison makes "10" rank above "9", where a plain text compare would
                // put "1" before "9".
                c = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
            } catch (NumberFormatException e) {
                // When either part is not a number, the parts are compared as text. Only the sign
                // of this value is meaningful, since it is not limited to -1, 0 and 1. Example:
                // "1a" against "1b" is negative.
                c = sa.compareToIgnoreCase(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Returns 0 when the package lookup fails, so a 0 from this method cannot be told apart from a
     * real code of 0.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logErrorTagged("ERROR", e.getMessage());
        }
        return versionCode;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns false both when the file is absent and when delete fails, so callers cannot tell
     * these cases apart.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);

        boolean deleted = false;
        if (file.exists()) {
            deleted = file.delete();
        }
        return deleted;
    }

    public static boolean isValidUrl(Object object) {
        try {
            new URL((String) object);
        } catch (MalformedURLException e) {
            return false;
        }
        return true;
    }

    /**
     * An Activity counts as alive only while it is neither finishing nor destroyed. Other
     * contexts, such as the application, are treated as alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /**
     * The broadcast stays inside the process through LocalBroadcastManager. Receivers must
     * register for the same action string, and any failure to send is swallowed.
     */
    public static void sendPollSuccessBroadcast(Context ctx) {

        try {
            Intent intent = new Intent();
            intent.setAction("com.drarotor.poll_success");

            LocalBroadcastManager.getInstance(ctx).sendBroadcast(
                    intent);
        } catch (Exception e) {

        }


    }

    public static void sendItemsModifiedBroadcast(Context ctx) {
        try {
            // A null context is skipped here rather than passed to
            // LocalBroadcastManager.getInstance.
            if (ctx != null) {
                Intent intent = new Intent();
                intent.setAction("com.drarotor.itemsmodified");

                LocalBroadcastManager.getInstance(ctx).sendBroadcast(
                        intent);
            }
        } catch (Exception e) {

        }


    }

    /**
     * ctx must be non-null; unlike sendItemsModifiedBroadcast, there is no guard or catch.
     */
    public static void sendResumeLiveTvBroadcast(Context ctx) {
        Intent intent = new Intent();
        intent.setAction("com.drarotor.resume_live_tv");

        LocalBroadcastManager.getInstance(ctx).sendBroadcast(
                intent);


    }

    /**
     * Computes and stores the default player height if none is stored; returns 0 otherwise.
     */
    public static int getDefaultPlayerAspectHeight() {
        // Preferences are always opened on the application instance, so this can run without a
        // caller-supplied context.
        PreferenceHelper pref = new PreferenceHelper(DraroTorApplication.getInstance());
        int height = 0;

        if (pref.getInt("player_aspect_height_default", 0) == 0) {

            // The divisor is a double, so the maths is in floating point and the cast truncates.
            // For a 1080 px wide screen, 1080 / 1.66666666667 is just under 648 because the
            // divisor is slightly above 5/3, so the result is 647.
            height = (int) (
                    ScreenUtils.getScreenWidth(DraroTorApplication.getInstance())
                            / 1.66666666667
            );
            pref.putInt("player_aspect_height_default", height);
        }

        return height;
    }

    /**
     * Follows the same compute-and-store rule as getDefaultPlayerAspectHeight: it returns 0 when a
     * value is already stored, and otherwise returns and stores width / 0.9.
     */
    public static int getDefaultNewspressoHeight() {
        PreferenceHelper pref = new PreferenceHelper(DraroTorApplication.getInstance());
        int height = 0;

        if (pref.getInt("player_newspresso_height_vertical", 0) == 0) {

            // Dividing by 0.9 makes the height larger than the width. A 1080 px wide screen gives
            // roughly 1200 before truncation.
            height = (int) (
                    ScreenUtils.getScreenWidth(DraroTorApplication.getInstance())
                            / 0.9
            );
            pref.putInt("player_newspresso_height_vertical", height);
        }

        return height;
    }

    /**
     * Same rule again for the vertical key: it computes only when nothing is stored, and returns 0
     * otherwise.
     */
    public static int getDefaultVerticalPlayerHeight() {
        PreferenceHelper pref = new PreferenceHelper(DraroTorApplication.getInstance());
        int height = 0;

        if (pref.getInt("player_aspect_height_vertical", 0) == 0) {

            // Two truncating steps: 1080 / 1.5 = 720, then 720 / 0.56 = 1285.7, stored as 1285.
            height = (int) (
                    ScreenUtils.getScreenWidth(DraroTorApplication.getInstance())
                            / 1.5
            );
            height = (int) (
                    height / .56
            );
            pref.putInt("player_aspect_height_vertical", height);
        }

        return height;
    }

    /**
     * Sets the primary dark status bar colour and resets the window to a normal, non-fullscreen
     * layout.
     */
    public static void applyStatusBarPrimary(Activity activity) {
        if (activity != null) {
            Window w = activity.getWindow();
            w.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            // setStatusBarColor only takes effect while the window draws system bar backgrounds,
            // so this flag is needed alongside it.
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Clearing the translucent and no-limits flags lets content lay out below the status
            // bar again.
            w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Zero clears every system UI flag, which undoes the fullscreen flag set by
            // applyWhiteStatusBar.
            w.getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * The month is zero-based, as in Calendar. The dialog is already shown when it is returned, so
     * callers may keep it to dismiss it later.
     */
    public static DatePickerDialog showDatePicker(Context context, DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog dpd = new DatePickerDialog(context, R.style.DialogTheme, listener, year, month, day);

        dpd.show();
        return dpd;
    }

    /**
     * color must be a colour resource id such as R.color.white, not an ARGB value, because
     * ContextCompat.getColor resolves it as a resource.
     */
    public static void applyStatusBarColor(Activity activity, int color) {
        if (activity != null) {
            Window w = activity.getWindow();
            //clear FLAG_TRANSLUCENT_STATUS flag:
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            w.setStatusBarColor(ContextCompat.getColor(activity, color));
        }
    }

    /**
     * context must be an Activity because of the cast. The result is width pixels divided by ratio
     * in double maths: 1080 / 1.5 = 720.0, and a ratio of 0 gives Infinity.
     */
    public static double getScreenWidthRatio(Context context, double ratio) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels / ratio;

    }

    /**
     * Shortens text to a word boundary so that its estimated width, plus "...", stays below
     * maxWidth. Text already within maxWidth comes back unchanged. maxWidth must be at least 3, or
     * targetLength goes negative and substring throws.
     */
    public static String truncateWithEllipsis(String description, int maxWidth) {
        if (measureTextWidth(description) <= maxWidth) {
            return description;
        }

        // targetLength serves as a character index into the text. Since the measured width never
        // exceeds the length, the text is longer than maxWidth here, so the index is in range.
        int targetLength = maxWidth - 3; // Reserve space for "..."
        int lastSpace = description.lastIndexOf(' ', targetLength);

        // With no space before targetLength, the text is cut mid-word at exactly targetLength
        // characters.
        if (lastSpace == -1) {
            return description.substring(0, targetLength) + "...";
        }

        String result = description.substring(0, lastSpace);
        int nextSpace = lastSpace;

        // Grows the result one word at a time while the candidate plus "..." measures below
        // maxWidth. The loop always ends, because once nextSpace reaches the end the candidate is
        // the whole text, which is already wider than maxWidth. Example: "The quick brown fox
        // jumps" with maxWidth 12 starts from the space at index 9, finds "The quick brown..." too
        // wide, and returns "The quick...".
        while (true) {
            nextSpace = description.indexOf(' ', nextSpace + 1);
            if (nextSpace == -1) {
                nextSpace = description.length();
            }

            String candidate = description.substring(0, nextSpace);
            if (measureTextWidth(candidate + "...") >= maxWidth) {
                break;
            }

            result = description.substring(0, nextSpace);
        }

        return result + "...";
    }

    /**
     * Returns the length minus half the count of narrow characters, using integer division. For
     * "Hill", three of the four characters are narrow, 3 / 2 = 1, so the width is 4 - 1 = 3.
     */
    private static int measureTextWidth(String description) {
        // Narrow characters count as half a character
        return description.length() - description.replaceAll(NARROW_CHAR_PATTERN, "").length() / 2;
    }

    /**
     * Uses the system display metrics, so no context is needed. The cast truncates: 10 dp at
     * density 2.625 is 26.25, which becomes 26.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float dpToPxFloat(Context context, float dp) {
        // The 0.5f is added but the result stays a float: 10 dp at density 2.0 returns 20.5, which
        // rounds to nearest only if the caller casts it to int.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    public static float spToPx(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so the same sp value can map to
        // different pixel sizes on one device.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Reads the default display's metrics for the current orientation, so the value changes when
     * the device rotates.
     */
    public static int getScreenWidth(Activity context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;

    }

    public static int getScreenHeight(Activity context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;

    }

    /**
     * Scales the bitmap's height so that it fills the screen width at the same aspect ratio. The
     * multiply comes before the divide to keep integer precision: an 800x600 bitmap on a 1080 px
     * screen gives 1080 * 600 / 800 = 810. A zero-width bitmap throws ArithmeticException.
     */
    public static int getBitmapHeightForScreen(Bitmap bitmap, Activity activity) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        return getScreenWidth(activity) * height / width;
    }

    public static void applyWhiteStatusBar(Activity activity) {
        try {
            View decor = activity
                    .getWindow().getDecorView();
            // The fullscreen flag hides the status bar; the white colour applied next shows once
            // the bar is visible again.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            applyStatusBarColor(activity, R.color.white);
        } catch (Exception e) {
            // Errors, including a null activity, are only printed, so the window keeps whatever
            // state it had reached.
            e.printStackTrace();
        }
    }

    public static void applyDefaultStatusBar(Activity activity) {
        try {
            View decor = activity
                    .getWindow().getDecorView();
            // Zero clears the fullscreen flag set by applyWhiteStatusBar before the primary dark
            // colour is restored.
            decor.setSystemUiVisibility(0);
            applyStatusBarColor(activity, R.color.colorPrimaryDark);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(Context context, EditText view) {
        if (view != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The view's window token identifies the window whose keyboard to close. A detached
            // view has no token, and then nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Screen-size buckets are ordered constants, so the >= check accepts both the large and the
     * extra-large buckets. A null context gives false.
     */
    public static boolean isTabletScreen(Context context) {
        if (context != null)
            return (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        else return false;
    }

    /**
     * Text read more stuff
     **/
    @SuppressLint("ClickableViewAccessibility")
    public static void appendReadMore(final TextView textView, final int collapsedMaxlines, final String label, final boolean viewMore) {
        // The first call stores the untruncated text in the tag. Later calls leave it alone, so
        // the click handler can always restore the original text.
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        ViewTreeObserver vto = textView.getViewTreeObserver();
        // Truncation needs line-end offsets, which exist only after layout, so the work waits for
        // the next global layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = textView.getViewTreeObserver();
                // The listener removes itself first, because each setText below triggers another
                // layout. Left in place, it would keep rewriting the text on every pass.
                obs.removeGlobalOnLayoutListener(this);
                int end;

                // A negative value means show everything and append the label. Zero keeps one
                // line, and a positive value keeps that many lines when the text has at least that
                // many.
                boolean isCollapsed = collapsedMaxlines >= 0;
                if (isCollapsed && collapsedMaxlines == 0) {

                    end = textView.getLayout().getLineEnd(0);

                    // The cut leaves room for the label on the last kept line: a line ending at 80
                    // with a 10-character label keeps 71 characters. The body is wrapped in white
                    // and the label in grey font tags.
                    String htmlText = "<font color=#ffffff>" + textView.getText().subSequence(0, end - label.length() + 1) + "</font>" + "<font color=#999999>" + label + "</font>";

                    textView.setText(htmlText);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    // The plain HTML string set just above is read back and parsed with
                    // Html.fromHtml, so the font colours become spans before the clickable span is
                    // added.
                    textView.setText(applyReadMoreToTextView(Html.fromHtml(textView.getText().toString()), textView, collapsedMaxlines, label, viewMore), TextView.BufferType.SPANNABLE);

                } else if (isCollapsed && textView.getLineCount() >= collapsedMaxlines) {
                    end = textView.getLayout().getLineEnd(collapsedMaxlines - 1);

                    String htmlText = "<font color=#ffffff>" + textView.getText().subSequence(0, end - label.length() + 1) + "</font>" + "<font color=#999999>" + label + "</font>";

                    textView.setText(htmlText);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(applyReadMoreToTextView(Html.fromHtml(textView.getText().toString()), textView, collapsedMaxlines, label, viewMore), TextView.BufferType.SPANNABLE);

                } else {
                    // In the expanded case, the label follows the full text with no cut, and the
                    // end offset of the last line is what is passed on.
                    end = textView.getLayout().getLineEnd(textView.getLayout().getLineCount() - 1);

                    String htmlText = "<font color=#ffffff>" + textView.getText().subSequence(0, end) + "</font>" + "<font color=#999999>" + label + "</font>";

                    textView.setText(htmlText);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(applyReadMoreToTextView(Html.fromHtml(textView.getText().toString()), textView, end, label, viewMore), TextView.BufferType.SPANNABLE);

                }


            }
        });
    }

    /**
     * Works like appendReadMore, but picks its own label from string resources and joins body and
     * label with a space instead of font colour tags.
     */
    public static void appendReadMoreCustom(final CustomFontTextView textView, final int collapsedMaxlines, final boolean viewMore) {
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        String label = "";
        // When collapsing, the "read more" label is used. When expanding, the "read less" label is
        // used, unless the text already contains the read_more_ string, in which case no label is
        // appended.
        if (viewMore) {
            label = DraroTorApplication.getInstance().getString(R.string.read_more);
        } else {
            label = DraroTorApplication.getInstance().getString(R.string.read_less);
            if (textView.getText().toString().contains(DraroTorApplication.getInstance().getString(R.string.read_more_))) {
                label = "";
            }
        }
        final String finalLabel = label;
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Holds the body-plus-label text built in the callback before it is set on the view.
            CharSequence text;

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = textView.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                int end;

                boolean isCollapsed = collapsedMaxlines >= 0;
                if (isCollapsed && collapsedMaxlines == 0) {

                    end = textView.getLayout().getLineEnd(0);

                    // The same label-length cut as in appendReadMore, so the label and the
                    // separating space fit on the last kept line.
                    text = textView.getText().subSequence(0, end - finalLabel.length() + 1) + " " + finalLabel;

                    textView.setText(text);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    // The text is parsed through Html.fromHtml before the span is applied, so
                    // markup in the body is interpreted rather than shown as text.
                    textView.setText(applyReadMoreToCustomText(Html.fromHtml(textView.getText().toString()), textView, end, finalLabel, viewMore), TextView.BufferType.SPANNABLE);

                } else if (isCollapsed && textView.getLineCount() >= collapsedMaxlines) {
                    end = textView.getLayout().getLineEnd(collapsedMaxlines - 1);

                    text = textView.getText().subSequence(0, end - finalLabel.length() + 1) + " " + finalLabel;

                    textView.setText(text);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(applyReadMoreToCustomText(Html.fromHtml(textView.getText().toString()), textView, end, finalLabel, viewMore), TextView.BufferType.SPANNABLE);

                } else {
                    end = textView.getLayout().getLineEnd(textView.getLayout().getLineCount() - 1);

                    text = textView.getText().subSequence(0, end) + " " + finalLabel;

                    textView.setText(text);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(applyReadMoreToCustomText(Html.fromHtml(textView.getText().toString()), textView, end, finalLabel, viewMore), TextView.BufferType.SPANNABLE);

                }


            }
        });
    }

    /**
     * Passes straight through to buildTextViewReadMoreSpan.
     */
    static SpannableStringBuilder applyReadMoreToTextView(final Spanned text, final TextView textView, final int end, final String label, final boolean viewMore) {
        return buildTextViewReadMoreSpan(text, textView, end, label, viewMore);
    }

    /**
     * Passes straight through to buildCustomTextReadMoreSpan.
     */
    static SpannableStringBuilder applyReadMoreToCustomText(final Spanned text, final CustomFontTextView textView, final int end, final String label, final boolean viewMore) {
        return buildCustomTextReadMoreSpan(text, textView, end, label, viewMore);
    }

    /**
     * Searches the cached hamburger menu group by group and returns the content URL of the first
     * item whose type matches, ignoring case. If nothing matches, a fixed fallback site URL is
     * returned.
     */
    public static String findMenuUrl(String type) {
        List<HamburgerMenu> groups = AppPreferences.getInstance(DraroTorApplication.getInstance()).getHamburgerMenu().getHamburgerMenu();
        for (int i = 0; i < groups.size(); i++) {
            List<Menu> menuList = groups.get(i).getMenu();
            for (int j = 0; j < menuList.size(); j++) {
                if (menuList.get(j).getType().equalsIgnoreCase(type)) {
                    return menuList.get(j).getContentUrl();
                }

            }
        }
        return "https://www.news-site.example";
    }

    /**
     * Does the same lookup over the horizontal menu, matching by title and ignoring case, with the
     * same fallback URL.
     */
    public static String findMenuUrlByTitle(String title) {
        List<HorizontalMenuList> groups = AppPreferences.getInstance(DraroTorApplication.getInstance()).getHorizontalMenu().getHorizontalMenuList();

        for (HorizontalMenuList menu : groups) {

            if (menu.getTitle().equalsIgnoreCase(title)) {
                return menu.getContentUrl();
            }

        }

        return "https://www.news-site.example";
    }

    /**
     * TextUtils.isEmpty treats null as empty. So ("a", "b") gives "a_b", (null, "b") gives "b",
     * ("a", "") gives "a", and two empty values give "".
     */
    public static String joinWithUnderscore(String first, String second) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            return first + "_" + second;
        }
        if (!TextUtils.isEmpty(second) && TextUtils.isEmpty(first)) {
            return second;
        }
        if (!TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return first;
        }
        return "";
    }

    /**
     * Wraps the single type in a list so the same mapping as resolveNotificationTarget applies.
     */
    public static String getNotificationTarget(String type) {
        List<String> tags = new ArrayList<>();
        tags.add(type);
        return resolveNotificationTarget(tags);
    }

    /**
     * Maps the first tag to a screen key and ignores any later tags. A null or empty list, a null
     * or empty first tag, or an unknown type all fall back to "notifications_hub".
     */
    public static String resolveNotificationTarget(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            String type = tags.get(0);
            if (type == null || type.equalsIgnoreCase("")) {
                return "notifications_hub";
            }

            // Lower-casing makes "Story" and "STORY" match the lower-case cases below.
            String normalizedType = type.toLowerCase();

            switch (normalizedType) {
                // Four content types share the "briefly" screen.
                case "story":
                case "newswrap":
                case "photogallery":
                case "videogallery":
                    return "briefly";

                case "photostory":
                    return "photostory";

                // A "newslist" tag routes to the "story" screen, while "story" itself routes to
                // "briefly".
                case "newslist":
                    return "story";

                case "programlist":
                    return "program";

                case "blog":
                    return "blog";

                case "anchorlist":
                    return "anchorlist";

                case "magazinelist":
                    return "magazinelist";

                case "videolist":
                    return "videos";

                case "photolist":
                    return "photos";

                case "magazine":
                    return "magazine";

                case "livetv":
                    return "livetv";

                case "magazine_subscription":
                    return "magazine_subscription";

                case "poll":
                    return "poll";

                case "register":
                    return "register";

                case "settings":
                    return "settings";

                case "feedback":
                    return "feedback";

                // The key returned here is "webView", with a capital V, not the lower-case tag.
                case "webview":
                    return "webView";

                case "podcast":
                    return "podcast";

                default:
                    return "notifications_hub";
            }
        }

        return "notifications_hub";
    }

    /**
     * Builds share data from the notification payload and hands it to ShareHelper. Any exception,
     * such as a null message, is swallowed, so a malformed notification shares nothing.
     */
    public static void openNotificationShare(Campaign campaign, MessageObject messageObject, FragmentActivity activity) {
        try {
            ShareData shareData = new ShareData();
            if (messageObject.getExtra() != null) {
                shareData.setContentUrl(getExtraDeeplink(messageObject.getExtra()));
                shareData.setImageUrl(messageObject.getExtra().getThumbImageUrl());
                shareData.setItemID(messageObject.getExtra().getContentId());
                if (messageObject.getExtra().getContentNewspressoType() != null) {
                    shareData.setNewspressoType(messageObject.getExtra().getContentNewspressoType());
                }
                shareData.setItemType(getNotificationTarget(messageObject.getExtra().getTags()));
            } else {
                shareData.setContentUrl("");
                shareData.setImageUrl("");
                shareData.setItemID("");
            }
            shareData.setItemDesc(campaign.getName());
            shareData.setItemTitle(messageObject.getAlert());

            ShareHelper.shareFromSource(activity, shareData);
        } catch (Exception e) {
        }
    }

    /**
     * A null extra or an empty deep link falls back to the default deep link string resource.
     */
    private static String getExtraDeeplink(Extra extra) {
        return (extra != null && !TextUtils.isEmpty(extra.getDeepLink()))
                ? extra.getDeepLink()
                : DraroTorApplication.getInstance().getString(R.string.deeplink_default_fallback);
    }

    public static String getShareDeeplink(ShareData data) {
        // An empty or missing content URL falls back to the same default deep link resource.
        if (data != null && !TextUtils.isEmpty(data.getContentUrl())) {
            return data.getContentUrl();
        }
        return DraroTorApplication.getInstance().getString(R.string.deeplink_default_fallback);
    }

    /**
     * Only shares with a non-null content URL get a description. The HTML is decoded and shortened
     * with truncateWithEllipsis at width 100, then wrapped in newlines. A null description gives
     * "\n\n", and no URL gives "\n".
     */
    public static String getShareDescription(ShareData data) {
        if (data != null && data.getContentUrl() != null) {
            String desc = data.getItemDesc();
            return "\n" + truncateWithEllipsis(String.valueOf(Html.fromHtml(desc == null ? "" : desc)), 100) + "\n";
        }
        return "\n";
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen. The deeplink extra is
     * added only when a content URL is present; otherwise only the data extra is sent, and a
     * failed start is just printed.
     */
    public static void openShareScreen(ShareData data, Context context) {
        if (data.getContentUrl() != null && !data.getContentUrl().isEmpty()) {
            Intent intent = new Intent(context, ShareBackgroundActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Intent.putExtra has no Object overload, so this line compiles only because ShareData
            // is Parcelable or Serializable.
            intent.putExtra("data", data);
            intent.putExtra("deeplink", data.getContentUrl());
            context.startActivity(intent);
        } else {
            try {
                Intent intent = new Intent(context, ShareBackgroundActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("data", data);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No new-task flag is added, so this expects an Activity context. The chooser lists every app
     * that accepts plain text.
     */
    public static void shareText(String shareBody, Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    public static int findMenuIndex(Context context, String id, String type) {
        List<HorizontalMenuList> groups = AppPreferences.getInstance(context).getHorizontalMenu().getHorizontalMenuList();
        // The index is the position in the full list and also counts items that are not
        // horizontal, so it matches getHorizontalMenuList(). Spaces are removed from both types
        // before an exact compare. Webview and empty types return -1.
        if (groups != null && !TextUtils.isEmpty(type) && !type.equalsIgnoreCase("webview")) {
            int i = 0;
            for (HorizontalMenuList menu : groups) {

                // Removing spaces makes "Top News" match "TopNews". The id and type compares are
                // case-sensitive, unlike findHorizontalMenuIndexByName.
                if (menu.getIsHorizontal() != null && menu.getIsHorizontal().equals("true")
                        && menu.getId().equals(id) && menu.getType().replace(" ", "").equals(type.replace(" ", ""))) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /**
     * Returns the type of the first horizontal menu item whose id matches exactly, or "" when none
     * matches or no menu is cached.
     */
    public static String getEnabledMenuValue(Context context, String id) {
        List<HorizontalMenuList> groups = AppPreferences.getInstance(context).getHorizontalMenu().getHorizontalMenuList();
        if (groups != null) {
            for (HorizontalMenuList menu : groups) {
                if (menu.getIsHorizontal() != null && menu.getIsHorizontal().equals("true") && menu.getId().equals(id)) {
                    return menu.getType();
                }
            }
        }
        return "";
    }

    /**
     * parentIndex must be a valid position in the horizontal menu list, or List.get throws. The
     * returned index is the position inside that parent's subcategory list, matched by id ignoring
     * case, or -1.
     */
    public static int findSubcategoryIndex(Context context, String id, int parentIndex) {
        List<HorizontalMenuList> groups = AppPreferences.getInstance(context).getHorizontalMenu().getHorizontalMenuList();

        if (groups != null && !groups.isEmpty()) {
            if (groups.get(parentIndex) != null && groups.get(parentIndex).getSubcategory() != null && !groups.get(parentIndex).getSubcategory().isEmpty()) {
                int i = 0;
                for (HorizontalMenuSubcategory subMenu : groups.get(parentIndex).getSubcategory()) {

                    if (subMenu.getSId().equalsIgnoreCase(id)) {
                        return i;
                    }
                    i++;
                }
            }

        }
        return -1;
    }

    /**
     * Despite the parameter name, name is compared with the menu id, ignoring case. The index
     * counts non-horizontal items too, like findMenuIndex.
     */
    public static int findHorizontalMenuIndexByName(Context context, String name) {
        List<HorizontalMenuList> groups = AppPreferences.getInstance(context).getHorizontalMenu().getHorizontalMenuList();
        if (groups != null) {
            int i = 0;
            for (HorizontalMenuList menu : groups) {
                if (menu.getIsHorizontal() != null && menu.getIsHorizontal().equals("true")
                        && menu.getId().equalsIgnoreCase(name)
                ) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }


    /**
     * A user counts as logged in only when a stored social login user has a non-empty auth token.
     * getLoggedInUser applies the same rule, so the two stay consistent.
     */
    public static boolean isUserLoggedIn() {
        SocialLoginUser user = null;
        if (AppPreferences.getInstance(DraroTorApplication.getInstance()).getSocialLoginUser() != null) {
            user = AppPreferences.getInstance(DraroTorApplication.getInstance()).getSocialLoginUser();
        }
        if (user != null && user.authToken != null && !user.authToken.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * user must be non-null. The last name is appended after a space only when it is non-empty;
     * otherwise only the first name is returned.
     */
    public static String getUserFullName(SocialLoginUser user) {
        String fullName = "";
        if (user.lastName != null && !user.lastName.isEmpty()) {
            fullName = user.name + " " + user.lastName;
        } else {
            fullName = user.name;
        }
        return fullName;
    }

    /**
     * Returns the stored user only under the same token rule as isUserLoggedIn, and null
     * otherwise.
     */
    public static SocialLoginUser getLoggedInUser() {
        SocialLoginUser user = null;
        if (AppPreferences.getInstance(DraroTorApplication.getInstance()).getSocialLoginUser() != null) {
            user = AppPreferences.getInstance(DraroTorApplication.getInstance()).getSocialLoginUser();
        }
        if (user != null && user.authToken != null && !user.authToken.isEmpty()) {
            return user;
        }
        return null;
    }

    /**
     * The list and its elements must be non-null. A null str simply never matches.
     */
    public static boolean containsIgnoreCase(List<String> strs, String str) {
        for (String current : strs) {
            if (current.equalsIgnoreCase(str)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Makes the first occurrence of the label clickable. Clicking restores the original text from
     * the tag, then flips the mode: from collapsed it expands with a collapse label, and from
     * expanded it collapses back to 3 lines.
     */
    private static SpannableStringBuilder buildTextViewReadMoreSpan(final Spanned text, final TextView textView, final int end, final String label, final boolean viewMore) {


        // Initialize a new spannable string builder instance
        final SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        final String strText = text.toString();
        if (strText.contains(label)) {

            // LinkSpan is constructed with false; its onClick below holds the toggle.
            ssb.setSpan(new LinkSpan(false) {
                @Override
                public void onClick(View v) {
                    if (viewMore) {
                        // Re-applying the view's own layout params requests a new layout, so the
                        // listener registered by the next appendReadMore call fires.
                        textView.setLayoutParams(textView.getLayoutParams());
                        // The tag holds the original text stored by the first appendReadMore call,
                        // and toString drops any spans it had.
                        textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                        textView.invalidate();
                        String span = " " + DraroTorApplication.getInstance().getString(R.string.collapse);
                        // A collapsedMaxlines of -1 selects the expanded branch: the full text
                        // followed by the collapse label.
                        appendReadMore(textView, -1, span, false);
                    } else {
                        textView.setLayoutParams(textView.getLayoutParams());
                        textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                        textView.invalidate();
                        String span = DraroTorApplication.getInstance().getString(R.string.continue_reading_);
                        // Going back to the collapsed view always uses 3 lines, whatever line
                        // count the first call used.
                        appendReadMore(textView, 3, span, true);
                    }
                }
            }, strText.indexOf(label), strText.indexOf(label) + label.length(), 0);

        }
        return ssb;

    }


    /**
     * The CustomFontTextView version of the toggle. appendReadMoreCustom chooses the label itself,
     * so only the mode flag is passed.
     */
    private static SpannableStringBuilder buildCustomTextReadMoreSpan(final Spanned text, final CustomFontTextView textView, final int end, final String label, final boolean viewMore) {


        // Initialize a new spannable string builder instance
        final SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        final String strText = text.toString();

        if (strText.contains(label)) {

            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NotNull View v) {
                    textView.setLayoutParams(textView.getLayoutParams());
                    textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                    textView.invalidate();
                    if (viewMore) {
                        // The expand and collapse line counts mirror the plain version: -1 shows
                        // all lines, and 3 collapses.
                        appendReadMoreCustom(textView, -1, false);
                    } else {
                        appendReadMoreCustom(textView, 3, true);
                    }
                }
            }, strText.indexOf(label), strText.indexOf(label) + label.length(), 0);

        }
        return ssb;

    }


    /**
     * Returns 0 for null, non-numeric, padded or out-of-range input: "12a", " 5" and
     * "99999999999999999999" all give 0, while "-5" gives -5.
     */
    public static long parseLongOrZero(String story_id) {
        long id = 0;
        try {
            if (story_id != null) {
                id = Long.parseLong(story_id);
            }
        } catch (NumberFormatException ignored) {
        }
        return id;
    }


    /**
     * Opens the URL in a custom tab without pinning a browser package.
     */
    public static void openUrl(Context context, String url) {
        openCustomTab(context, url, false);
    }

    /**
     * Starts the activity from the application context, so the new-task flag is required. When no
     * app handles the URL, the exception is not caught here.
     */
    public static void openUrlInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DraroTorApplication.getInstance().startActivity(intent);
    }


    /**
     * Asks for confirmation before clearing one content type from bookmarks or saved content. The
     * dialog title and message are built from string resources, with known type names mapped to
     * display labels and lower-cased.
     */
    public static void confirmClearContent(final Context context, String fromScreen, String itemtype, final DialogUtils.DialogCallback dialogCallback) {
        final boolean fromBookmark = fromScreen.equalsIgnoreCase(context.getString(R.string.bookmark_content));
        boolean fromSaved = fromScreen.equalsIgnoreCase(context.getString(R.string.saved_content));
        String item = "";
        if (itemtype.equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.stories))) {
            item = DraroTorApplication.getInstance().getString(R.string.stories_label);
        } else if (itemtype.equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.photos))) {
            item = DraroTorApplication.getInstance().getString(R.string.photos_label);
        } else if (itemtype.equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.videos))) {
            item = DraroTorApplication.getInstance().getString(R.string.videos_label);
        } else {
            item = itemtype;
        }
        // The title and message share the suffix: "bookmarks" when fromScreen is the bookmark
        // screen, and "saved contents" in every other case.
        DialogUtils.showYesNoDialog(context, DraroTorApplication.getInstance().getString(R.string.clear) + " " + item.toLowerCase(Locale.US) + (fromBookmark ? " " + DraroTorApplication.getInstance().getString(R.string.bookmarks) : " " + DraroTorApplication.getInstance().getString(R.string.saved_contents)),
                DraroTorApplication.getInstance().getString(R.string.are_you_sure_to_clear) + " " + item.toLowerCase(Locale.US) + (fromBookmark ? " " + DraroTorApplication.getInstance().getString(R.string.bookmarks) : " " + DraroTorApplication.getInstance().getString(R.string.saved_contents)), new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        if (fromBookmark) {
                            // Clearing bookmarked stories also clears external stories, photo
                            // stories and blogs, which count as stories on that screen.
                            if (itemtype.equalsIgnoreCase(context.getString(R.string.stories))) {
                                Bookmark.deleteByType(context, context.getString(R.string.external_stories));
                                Bookmark.deleteByType(context, context.getString(R.string.photo_story));
                                Bookmark.deleteByType(context, context.getString(R.string.blogs));
                            }
                            Bookmark.deleteByType(context, itemtype);
                        } else if (fromSaved) {
                            // Photo details are stored apart from saved rows, so clearing saved
                            // photos deletes them too.
                            if (itemtype.equals(context.getString(R.string.photos))) {
                                PhotoDetails.deleteAll(context);
                            }

                            SavedContent.deleteByType(context, itemtype);
                            AppUtils.deleteMediaFolder(context, itemtype);
                            if (itemtype.equalsIgnoreCase(context.getString(R.string.stories))) {
                                SavedContent.deleteByType(context, context.getString(R.string.photo_story));
                            }
                            // Downloads for the type are removed as a group, so finished and
                            // pending downloads for it are cleared.
                            DownloadManager2.getInstance(context).deleteGroup(DownloadManager2.getInstance(context).typeOf(itemtype));
                        }

                        // The broadcast and toast run even when fromScreen matches neither branch
                        // and nothing was deleted.
                        sendItemsModifiedBroadcast(context);
                        Toast.makeText(context, R.string.cleared, Toast.LENGTH_SHORT).show();
                        if (dialogCallback != null) {
                            dialogCallback.onPositive();
                        }
                    }

                    @Override
                    public void onNegative() {
                        if (dialogCallback != null) {
                            dialogCallback.onNegative();
                        }
                    }


                });
    }

    /**
     * Runs the saved-content clearing steps without a dialog. Unlike confirmClearContent, it
     * neither removes downloads nor clears photo stories along with stories.
     */
    public static void clearContentCache(Context context, String type) {
        if (type.equals(context.getString(R.string.photos))) {
            PhotoDetails.deleteAll(context);
        }

        SavedContent.deleteByType(context, type);
        AppUtils.deleteMediaFolder(context, type);
        sendItemsModifiedBroadcast(context);
        Toast.makeText(context, R.string.cleared, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs each key with its value and the value's class name. Any exception is printed and ends
     * the loop early.
     */
    public static void logBundle(Bundle bundle) {
        if (bundle == null) return;
        try {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                Log.d("ITLog", String.format("%s %s (%s)", key,
                        value.toString(), value.getClass().getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Launches the URL in a custom tab with the accent toolbar colour. When fromShare is set, the
     * tab is pinned to one browser package. If launching throws, for example because that package
     * is missing, a plain VIEW intent is tried. Null context or empty URL does nothing, and every
     * failure is swallowed.
     */
    public static void openCustomTab(Context context, String url, boolean fromShare) {
        try {
            if (context != null && !TextUtils.isEmpty(url)) {


                try {
                    try {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(context.getResources().getColor(R.color.colorAccent));

                        CustomTabsIntent customTabsIntent = builder.build();
                        if (fromShare) {
                            customTabsIntent.intent.setPackage("com.android.chrome");
                        }
                        customTabsIntent.launchUrl(context, Uri.parse(url));
                        // Picture-in-picture playback is paused only after the tab has launched.
                        PipPlayer.Companion.getInstance().pausePlayback();
                    } catch (Exception e) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                    }


                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
        }


    }

    /**
     * Opens the profile URL for the screen name with a VIEW intent. If that throws, it falls back
     * to a custom tab pinned to the share browser package.
     */
    public static void openTwitterProfile(String screenName, FragmentActivity context) {
        //check if app is ready for the action
        if (context == null || TextUtils.isEmpty(screenName))
            return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + screenName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openCustomTab(context, Uri.parse("https://twitter.com/" + screenName).toString(), true);
        }
    }


    /**
     * Returns the current time in the default time zone and locale.
     */
    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /**
     * Registers or unregisters with the Pushwoosh SDK, then stores the flag. If the SDK call
     * throws, the preference is left unchanged because it is written second.
     */
    public static void setPushEnabled(Activity activity, boolean enabled) {
        try {
            if (enabled) {
                Pushwoosh.getInstance().registerForPushNotifications();
            } else {
                Pushwoosh.getInstance().unregisterForPushNotifications();
            }

            AppPreferences.getInstance(DraroTorApplication.getInstance()).setPushEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getTimestampForFilename() {
        // Produces 14 digits, day first, then month, four-digit year, 24-hour hour, minutes and
        // seconds. Because the day comes first, sorting the names as strings does not order them
        // in time.
        return new SimpleDateFormat("ddMMyyyyHHmmss", AppHelper.getAppLocale()).format(AppHelper.getCurrentCalendar().getTime());
    }

    /**
     * Width divided by 1.5, truncated, which is the first step of getDefaultVerticalPlayerHeight:
     * 1080 gives 720.
     */
    public static int getPlayerHeightBase(Context context) {
        return (int) (ScreenUtils.getScreenWidth(DraroTorApplication.getInstance())
                / 1.5);
    }

    /**
     * Returns the stored vertical height. When it is 0, the default is computed and stored, so
     * later calls read the stored value.
     */
    public static int getPlayerAspectHeightVertical(Context context) {
        PreferenceHelper pref = new PreferenceHelper(context);
        int height = pref.getInt("player_aspect_height_vertical", 0);

        if (height == 0) {
            height = getDefaultVerticalPlayerHeight();

        } else {
            // A stored height is only logged, and is returned unchanged.
            AppLogger.logErrorTagged("getPlayerHeightForVerticalVideo Preference", "" + height);
        }

        return height;
    }

    /**
     * Returns the stored newspresso height, or the default newspresso height if none is stored.
     */
    public static int getPlayerNewspressoHeightVertical(Context context) {
        PreferenceHelper pref = new PreferenceHelper(context);
        int height = pref.getInt("player_newspresso_height_vertical", 0);

        if (height == 0) {
            height = getDefaultNewspressoHeight();
        } else {
            AppLogger.logErrorTagged("getPlayerHeightForVerticalVideo Preference", "" + height);
        }

        return height;
    }

    /**
     * Stored value or computed default, as in getPlayerAspectHeightVertical. On a 1080 px wide
     * screen, the first call yields 647.
     */
    public static int getPlayerAspectHeightDefault(Context context) {
        PreferenceHelper pref = new PreferenceHelper(context);
        int height = pref.getInt("player_aspect_height_default", 0);

        if (height == 0) {
            height = getDefaultPlayerAspectHeight();

        } else {
            AppLogger.logErrorTagged("getPlayerHeight Preference ", "" + height);
        }

        return height;
    }

    /**
     * Joins the stored id and name as "id=name". A value that was never saved reads as an empty
     * string.
     */
    public static String getSessionCookie() {
        return PreferenceHelper.getInstance().getString("cookies_session_id", "") +
                "=" +
                PreferenceHelper.getInstance().getString("cookies_session_name", "");
    }

    /**
     * Writes the two keys that getSessionCookie reads back.
     */
    public static void saveSessionCookies(String sessionId, String sessionName) {
        PreferenceHelper.getInstance().putString("cookies_session_id", sessionId);
        PreferenceHelper.getInstance().putString("cookies_session_name", sessionName);
    }

    @SuppressLint("ParcelClassLoader")
    public static int getBundleSize(Bundle extras) {
        // Measures the bundle's marshalled size in bytes by writing it to a pooled Parcel. recycle
        // returns the Parcel to the pool after the size is read.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(extras);
        int size = parcel.dataSize();
        parcel.recycle();
        return size;
    }

    /**
     * Preloading is allowed only when the preference for the current network type is on. Any
     * network type other than wifi, 2G, 3G or 4G gives false.
     */
    public static boolean isPreloadAllowed(Context context) {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context);
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        boolean canLoadOnWifi = appPreferences.isWifi() && networkType.equals(NetworkUtils.NetworkType.NETWORK_WIFI);
        boolean canLoadOn2G = appPreferences.is2GEnabledStrict() && networkType.equals(NetworkUtils.NetworkType.NETWORK_2G);
        boolean canLoadOn3G4G = appPreferences.is3g4gEnabled() && (networkType.equals(NetworkUtils.NetworkType.NETWORK_3G) || networkType.equals(NetworkUtils.NetworkType.NETWORK_4G));

        return canLoadOnWifi || canLoadOn2G || canLoadOn3G4G;
    }

    /**
     * Uses the same network-type rule as isPreloadAllowed, but checks the image preference getters
     * instead.
     */
    public static boolean isAutoplayAllowed(Context context) {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context);
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        boolean canLoadOnWifi = appPreferences.isImgWifi() && networkType.equals(NetworkUtils.NetworkType.NETWORK_WIFI);
        boolean canLoadOn2G = appPreferences.isImg2G() && networkType.equals(NetworkUtils.NetworkType.NETWORK_2G);
        boolean canLoadOn3G4G = appPreferences.isImg3g4g() && (networkType.equals(NetworkUtils.NetworkType.NETWORK_3G) || networkType.equals(NetworkUtils.NetworkType.NETWORK_4G));

        return canLoadOnWifi || canLoadOn2G || canLoadOn3G4G;
    }

    /**
     * Hours 13 to 23 lose 12, hours 0 and 12 become "12", and 1 to 11 are unchanged.
     */
    private static String to12Hour(int hour24) {
        if (hour24 > 11 && hour24 != 12 && hour24 != 0) {
            return String.valueOf(hour24 - 12);
        } else if (hour24 == 12 || hour24 == 0) {
            return "12";
        } else {
            return String.valueOf(hour24);
        }
    }

    private static String padTwoDigits(String number) {
        // Adds a leading zero to values below 10, so "5" becomes "05" and "12" stays "12". The
        // input must parse as an int.
        return Integer.parseInt(number) > 9 ? number : "0" + number;
    }

    /**
     * Hours above 11 are PM. The suffix has no space before it: 0:05 gives "12:05AM", and 13:07
     * gives "01:07PM".
     */
    public static String formatTime(int hour, int minute) {
        String amPm = hour > 11 ? "PM" : "AM";
        return padTwoDigits(to12Hour(hour)) + ":" + padTwoDigits(String.valueOf(minute)) + amPm;
    }

    /**
     * Sends every link clicked in a WebView to openUrl. Returning true stops the WebView from
     * loading the page itself.
     */
    public static class LinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLogger.logDebugTagged("LINK_CLICK", url);
            AppHelper.openUrl(view.getContext(), url);
            return true;
        }
    }

    /**
     * Returns null when no country code is stored. Otherwise the fetch runs asynchronously and is
     * not awaited, so getString reads the currently activated value. Gson turns an empty value
     * into null.
     */
    public static CountryListData getBlockedLiveTvData() {
        String data = "";
        if (!TextUtils.isEmpty(AppPreferences.getInstance(DraroTorApplication.getInstance()).getCountryCode())) {
            FirebaseRemoteConfig.getInstance().fetch();
            data = FirebaseRemoteConfig.getInstance().getString("block_live_tv");
            return new GsonBuilder().create().fromJson(data, CountryListData.class);
        } else {
            return null;
        }
    }

    /**
     * Sends the stop-live-TV action in-process; mContext must be non-null.
     */
    public static void notifyLiveTvStopped(Context mContext) {
        Intent intent = new Intent();
        intent.setAction("com.drarotor.stop_live_tv");

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                intent);


    }
    /**
     * Sends the same stop-live-TV action as notifyLiveTvStopped, so receivers of that action
     * cannot tell which method sent it.
     */
    public static void sendStopLiveTvBroadcast(Context ctx) {
        Intent intent = new Intent();
        intent.setAction("com.drarotor.stop_live_tv");

        LocalBroadcastManager.getInstance(ctx).sendBroadcast(
                intent);


    }

}
