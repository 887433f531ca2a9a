/*
 * Binds notification hub entries into rows of a RecyclerView and connects each row's taps to
 * detail screens and share flows. The constructor sorts the supplied list newest first with
 * Get_differ_time_sort and reads a share footer from preferences. onBindViewHolder passes each
 * position to setListItem, which fills the cached views in ViewHolder, picks breaking-news or
 * regular styling, and installs click listeners. The generic share button goes through
 * callSpinnerPopup, which needs get_list_of_share to fill listOfApps so that dialog positions map
 * back to resolved share activities. The Facebook and WhatsApp buttons build their own share text
 * directly.
 */
package com.drarotor.notificationhub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.Utils.AppChecker;
import com.drarotor.Utils.CustomShareAdapter;
import com.drarotor.Utils.Utils;
import com.drarotor.Utils.WebActivity;
import com.drarotor.core.INotificationHubItem;
import com.drarotor.core.impl.AppModel;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;
import com.pddstudio.urlshortener.URLShortener;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Uses a single view type with one inflated row per list entry, so adapter positions equal list
 * indexes.
 */
public class NotificationHubItemAdapter extends RecyclerView.Adapter<NotificationHubItemAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts as the constructor's value and is overwritten with photo, video or story by each row
     * tap. It is shared by all rows and holds the type of the last tapped link.
     */
    private String template;
    private String toolbarTitle;
    private Typeface tf;
    private List<INotificationHubItem> notificationHubItems;
    /**
     * Target opened by the browser fallbacks in callSpinnerPopup. It starts empty and keeps its
     * last value across dialogs and taps.
     */
    private String download_link = "";
    /**
     * Filled by get_list_of_share each time the share dialog is built. Its indexes line up with
     * the first entries of the list given to the dialog, and callSpinnerPopup relies on that to
     * pick the target activity.
     */
    private List<ResolveInfo> listOfApps;
    /**
     * Used for dialogs, the package manager and starting share activities. mContext serves
     * resources, Glide, the row tap screens and the Facebook web screen.
     */
    private final FragmentActivity mActivity;
    /**
     * Read once in the constructor, so a footer saved later only appears in a newly built adapter.
     */
    private String footerShareMessage;
    private String screen;


    /**
     * The list is stored by reference, and the ads parameter is not read by this constructor.
     */
    public NotificationHubItemAdapter(List<INotificationHubItem> notificationItems,
                                      Context mContext, TreeMap<Integer, String> ads,String screen, String template, String toolbarTitle, FragmentActivity activity) {
        this.mContext = mContext;
        this.template = template;
        this.toolbarTitle = toolbarTitle;
        this.screen=screen;
        mActivity = activity;
        this.notificationHubItems = notificationItems;
        // If no footer is stored, share texts end with an empty footer.
        SharedPreferences config = mContext
                .getSharedPreferences("itPref", Context.MODE_PRIVATE);
        footerShareMessage = config.getString("footerShareMessage", "");
        // Sorts the caller's list in place into newest-first order. Because the field holds that
        // same list, the caller sees the new order too. Any pair where either date fails to parse
        // compares as equal.
        Collections.sort(this
                .notificationHubItems, new Comparator<INotificationHubItem>() {

            @Override
            public int compare(INotificationHubItem o1,
                               INotificationHubItem o2) {
                return Get_differ_time_sort(o1.getCreateDatetime(),
                        o2.getCreateDatetime());
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_hub_item_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, and onCreateViewHolder ignores viewType, so the constant
        // only has to stay the same for all positions.
        return 1;
    }

    @Override
    public int getItemCount() {
        return notificationHubItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        // All binding, including click listeners, is redone on each bind, so a recycled holder
        // gets listeners for its new item.
        setListItem(pos, holder);
    }

    private void setListItem(final int currentPos, final ViewHolder viewHolder){

        final INotificationHubItem notificationItem = notificationHubItems.get(currentPos);
        // The tag carries the bound item to the row tap, share and Facebook listeners, which read
        // it back from the holder when clicked.
        viewHolder.itemView.setTag(notificationItem);
        if(!TextUtils.isEmpty(notificationItem.getCreateDatetime())) {
            viewHolder.mArticleTime.setText(Utils.getTime(notificationItem.getCreateDatetime()));
        }
        // setDate writes the day header text for every row; whether the header is visible is
        // decided just below.
        setDate(notificationItem.getCreateDatetime(),viewHolder);
        // Rows are grouped by day. The header shows on the first row and on any row whose create
        // date differs, ignoring case, from the previous row's. For example, three items from the
        // same day followed by one from an earlier day show headers on rows 0 and 3 only.
        if(currentPos!=0) {
            if(notificationItem.getCreateDate().equalsIgnoreCase(notificationHubItems.get(currentPos-1).getCreateDate())) {
                viewHolder.articleDate.setVisibility(View.GONE);
            }else{
                viewHolder.articleDate.setVisibility(View.VISIBLE);
            }
        }else{
            viewHolder.articleDate.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(notificationItem.getTitle())) {
            viewHolder.articleDescription.setText(Html.fromHtml(notificationItem.getTitle()));
        }
        // The bottom marker closes a day group. It shows on the last row and on any row whose next
        // neighbour has a different create date, so in the same four-item example it shows on rows
        // 2 and 3.
        if(currentPos+1<notificationHubItems.size()) {
            if(notificationItem.getCreateDate().equalsIgnoreCase(notificationHubItems.get(currentPos + 1).getCreateDate())) {
                viewHolder.mBottomListMarker.setVisibility(View.GONE);
            } else {
                viewHolder.mBottomListMarker.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.mBottomListMarker.setVisibility(View.VISIBLE);
        }
        // The badge is hidden here and again before the URL test below, so a recycled row does not
        // keep the video badge of its previous item.
        viewHolder.mVideoPlaceHolder.setVisibility(View.GONE);

        // Breaking-news styling applies when both header and section name are empty, or when the
        // header equals BREAKING NEWS in any case. Any other header or section gets the regular
        // styling. Both branches set the same icons, backgrounds and tints, which matters because
        // holders are reused across both styles.
        if(TextUtils.isEmpty(notificationItem.getHeader()) && TextUtils.isEmpty(notificationItem.getSectionName())){
            settingBreakingNewsView(viewHolder);
        } else if(!TextUtils.isEmpty(notificationItem.getHeader()) && "BREAKING NEWS".equalsIgnoreCase(notificationItem.getHeader())) {
            settingBreakingNewsView(viewHolder);
        } else {
            viewHolder.share.setImageResource(R.drawable.share_blue);
            viewHolder.FbShare.setImageResource(R.drawable.fb_blue);
            viewHolder.WhatsAppShare.setImageResource(R.drawable.whatups_blue);
            viewHolder.mCategoryTitle.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            viewHolder.mCategoryTitleWithImage.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            // The regular style tints the three share icons and the arrow with one fixed opaque
            // colour. settingBreakingNewsView clears the icon filters again for breaking rows.
            viewHolder.share.setColorFilter(Color.argb(255, 25, 25, 112));
            viewHolder.FbShare.setColorFilter(Color.argb(255, 25, 25, 112));
            viewHolder.WhatsAppShare.setColorFilter(Color.argb(255, 25, 25, 112));
            viewHolder.mArrow.setColorFilter(Color.argb(255, 25, 25, 112));
        }

        // Rows without a thumbnail show the plain category title, and rows with one show the image
        // block with its overlaid title. The header wins over the section name. When both are
        // empty, neither title text is touched here, so the BREAKING NEWS text set above stays.
        if(TextUtils.isEmpty(notificationItem.getThumbImage())){
            viewHolder.mImageAndHeader.setVisibility(View.GONE);
            viewHolder.mCategoryTitle.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(notificationItem.getHeader())) {
                viewHolder.mCategoryTitle.setText(notificationItem.getHeader());
            }else if(!TextUtils.isEmpty(notificationItem.getSectionName())){
                viewHolder.mCategoryTitle.setText(notificationItem.getSectionName());
            }
        } else {
            viewHolder.mImageAndHeader.setVisibility(View.VISIBLE);
            viewHolder.mCategoryTitle.setVisibility(View.GONE);
            // Runs after the styling branch, so on rows with an image this light arrow tint
            // replaces both the regular and the breaking-news arrow colour.
            viewHolder.mArrow.setColorFilter(Color.argb(255, 221, 221, 221));
            if(!TextUtils.isEmpty(notificationItem.getHeader())) {
                viewHolder.mCategoryTitleWithImage.setText(notificationItem.getHeader());
            }else if(!TextUtils.isEmpty(notificationItem.getSectionName())){
                viewHolder.mCategoryTitleWithImage.setText(notificationItem.getSectionName());
            }
            // Glide loads the thumbnail asynchronously and scales it to fit inside the image view.
            Glide.with(mContext)
                    .load(notificationItem.getThumbImage())
                    .fitCenter()
                    .into(viewHolder.mNotificationImg);
        }

        viewHolder.mVideoPlaceHolder.setVisibility(View.GONE);
        // The video badge shows only when the URL contains video and contains neither story nor
        // photo. For example, a URL containing both photo and video shows no badge.
        if (notificationItem.getUrl() != null) {
            if (!notificationItem.getUrl().contains("story")) {
                if (!notificationItem.getUrl().contains("photo")) {
                    if (notificationItem.getUrl().contains("video")) {
                        viewHolder.mVideoPlaceHolder.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        viewHolder.articleDescription.setTypeface(tf);

        // The listener reads the item back from the holder's tag at click time instead of using
        // the one captured at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {

            ArrayList<String> articlesURL = new ArrayList<String>();
            final INotificationHubItem notificationItem = (INotificationHubItem) viewHolder.itemView.getTag();
            // extract URL
            String url = notificationItem.getUrl();
            // Items with a null or empty URL do nothing on tap.
            if (TextUtils.isEmpty(url))
                return;
                // The URL is matched by substring in a fixed order: photo, then video, then story,
                // then livetv. A URL containing both photo and video opens the gallery, and a URL
                // matching none of them is ignored. The livetv case leaves template unchanged.
                if (url.contains("photo")) {
                    template = "photo";
                    Utils.callGallaryPage(mContext, url, notificationItem.getTitle(), "", screen,template,template,toolbarTitle);
                } else if (url.contains("video")) {
                    template = "video";
                    articlesURL.add(url);
                    Utils.callDetailPage(0, mContext, articlesURL,template, screen, template, toolbarTitle);
                } else if (url.contains("story")) {
                    template = "story";
                    articlesURL.add(url);
                    Utils.callDetailPage(0, mContext, articlesURL,template, screen, template, toolbarTitle);
                } else if (url.contains("livetv")) {
                    Utils.callLiveTvPage(mContext, url);
                }
            }
        });
        viewHolder.itemView.setBackgroundColor(Color.WHITE);

        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String event = (String) mContext.getResources().getText(R.string.share);
                String category = (String) mContext.getResources().getText(R.string.notification_hub);

                // Every tap is tracked, even when the tag turns out to be null and nothing is
                // shared.
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(event, category);

                INotificationHubItem item = (INotificationHubItem) viewHolder.itemView.getTag();

                if (item != null) {
                    // titleAndLink is the two-element list that callSpinnerPopup expects, with the
                    // plain title at 0 and the link at 1. Without a web URL, the fixed fallback
                    // short link goes at index 1. callSpinnerPopup compares against that same
                    // string to leave the link out of mail, WhatsApp and generic texts.
                    ArrayList<String> titleAndLink = new ArrayList<String>();
                    String nWebUrl = notificationItem.getWeburl();
                    if (!TextUtils.isEmpty(nWebUrl)) {
                        // Html.fromHtml parses the HTML title, and String.valueOf keeps only its
                        // characters, so tags do not reach the share text.
                        titleAndLink.add(String.valueOf(Html.fromHtml(notificationItem.getTitle())));
                        titleAndLink.add(nWebUrl);
                        callSpinnerPopup(titleAndLink);
                    } else {
                        titleAndLink.add(String.valueOf(Html.fromHtml(notificationItem.getTitle())));
                        titleAndLink.add("http://bit.ly/1DBXcjS");
                        callSpinnerPopup(titleAndLink);
                    }
                }
            }
        });

        viewHolder.FbShare.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                INotificationHubItem item = (INotificationHubItem) viewHolder.itemView.getTag();
                if (item != null) {

                    // The sharer address is opened inside WebActivity, passed as the url extra
                    // with type Facebook, rather than through a browser intent.
                    Intent webIntent = new Intent();
                    Bundle bundle = new Bundle();
                    String category = mContext.getResources().getString(R.string.notification_hub);
                    String event = mContext.getResources().getString(R.string.FACEBOOK_SHARE);

                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent(event, category);

                    String result = "";

                    // Without a web URL, the fallback short link, which already carries tracking
                    // parameters, is shared with a fixed caption.
                    if (TextUtils.isEmpty(notificationItem.getWeburl())) {
                        result = "http://facebook.com/sharer.php?u=" + Utils.URLencode("http://bit.ly/1DBXcjS?utm_source=app_aharing&utm_medium=it_android&utm_campaign=Facebook_referral") + "&t=" + Utils.URLencode("Shared via India Today News App") + "&refsrc=http://m.facebook.com/sharer.php&_rdr";
                    } else {
                        String mainUrl;
                        // Tracking parameters are joined with & when the web URL already has a
                        // query, and with ? otherwise. For example, a URL ending in /news/1 gets
                        // ?utm_source and the rest, while one ending in /news?id=1 gets
                        // &utm_source and the rest. The tagged URL then goes through
                        // Utils.URLencode before it becomes the u parameter.
                        if (notificationItem.getWeburl().contains("?")) {
                            mainUrl = notificationItem.getWeburl() + "&utm_source=app_aharing&utm_medium=it_android&utm_campaign=Facebook_referral";
                        } else {
                            mainUrl = notificationItem.getWeburl() + "?utm_source=app_aharing&utm_medium=it_android&utm_campaign=Facebook_referral";
                        }

                        result = "http://facebook.com/sharer.php?u=" + Utils.URLencode(mainUrl) + "&t=" + Utils.URLencode("share msg") + "&refsrc=http://m.facebook.com/sharer.php&_rdr";
                    }
                    bundle.putString("url", result);
                    bundle.putString("type", "Facebook");
                    webIntent.putExtras(bundle);
                    webIntent.setClass(mContext, WebActivity.class);
                    mContext.startActivity(webIntent);
                }
            }
        });

        viewHolder.WhatsAppShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the share and Facebook buttons, this listener uses the item captured at
                // bind time, not the view tag.
                if (notificationItem != null) {

                    String category = mContext.getResources().getString(R.string.notification_hub);
                    String event = mContext.getResources().getString(R.string.WHATSAPP_SHARE);

                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent(event, category);

                    AppChecker appChecker = new AppChecker();
                    // The installed-package check runs first, so a missing app gets its own
                    // message. Any exception while building or starting the send intent falls into
                    // the catch block and shows the other toast.
                    if (appChecker.isPackageInstalled("com.whatsapp", mContext)) {
                        try {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);

                            String url = notificationItem.getWeburl();

                            // Without a web URL, only the plain title and the footer are sent.
                            // With a web URL, the text is a blank first part followed by the
                            // tagged URL and the footer, so the title is not included.
                            if (TextUtils.isEmpty(url)) {
                                sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(notificationItem.getTitle()) + "\n" + footerShareMessage);
                            } else {
                                String mainUrl;
                                if (notificationItem.getWeburl().contains("?")) {
                                    mainUrl = notificationItem.getWeburl() + "&utm_source=app_aharing&utm_medium=it_android&utm_campaign=WhatsApp_referral";
                                } else {
                                    mainUrl = notificationItem.getWeburl() + "?utm_source=app_aharing&utm_medium=it_android&utm_campaign=WhatsApp_referral";
                                }
                                sendIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(" ") + "\n\n" + mainUrl + "\n\n" + footerShareMessage));
                            }
                            sendIntent.setType("text/plain");
                            // setPackage limits the send intent to that one app, so no chooser
                            // appears.
                            sendIntent.setPackage("com.whatsapp");
                            // Started through the hosting activity, which receives any result for
                            // this request code.
                            mActivity.startActivityForResult(sendIntent, (256));
                        } catch (Exception e) {
                            Toast toast = Toast.makeText(mContext, "Something went wrong. Make sure WhatsApp Messenger installed on this device ", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        }
                    } else {
                        Toast toast = Toast.makeText(mContext, "WhatsApp Messenger not installed in this device !", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                }
            }
        });
    }

    /**
     * Applies the breaking-news look: fixed title text on both title views, the breaking-news
     * background colour, red share icons with colour filters cleared so the icons show their own
     * colours, and a red arrow tint. setListItem later replaces the arrow tint when the row has a
     * thumbnail.
     */
    private void settingBreakingNewsView(ViewHolder viewHolder) {

        viewHolder.mCategoryTitleWithImage.setText("BREAKING NEWS");
        viewHolder.mCategoryTitle.setText("BREAKING NEWS");
        viewHolder.mCategoryTitle.setBackgroundColor(mContext.getResources().getColor(R.color.notification_breaking_news));
        viewHolder.mCategoryTitleWithImage.setBackgroundColor(mContext.getResources().getColor(R.color.notification_breaking_news));
        viewHolder.share.setImageResource(R.drawable.share_red);
        viewHolder.FbShare.setImageResource(R.drawable.fb_red);
        viewHolder.WhatsAppShare.setImageResource(R.drawable.whatups_red);
        viewHolder.share.clearColorFilter();
        viewHolder.FbShare.clearColorFilter();
        viewHolder.WhatsAppShare.clearColorFilter();
        viewHolder.mArrow.setColorFilter(Color.argb(255, 215, 0, 18));
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again. setListItem and settingBreakingNewsView write to these fields directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView share;
        private ImageView FbShare;
        private ImageView WhatsAppShare;
        private TextView mArticleTime;
        private TextView articleDate;
        private TextView articleDescription;
        private ImageView mNotificationImg;
        private TextView mCategoryTitle;
        private TextView mCategoryTitleWithImage;
        private ImageView mArrow;
        private ImageView mVideoPlaceHolder;
        private RelativeLayout mImageAndHeader;
        private ImageView mBottomListMarker;
        ViewHolder(View view) {
            super(view);
            articleDate = view.findViewById(R.id.date);
            mArticleTime = view.findViewById(R.id.time);
            mCategoryTitle = view.findViewById(R.id.category_header);
            mCategoryTitleWithImage=view.findViewById(R.id.category_with_image);
            articleDescription = view.findViewById(R.id.description);
            share = view.findViewById(R.id.share);
            mNotificationImg = view.findViewById(R.id.notification_image);
            mArrow = view.findViewById(R.id.arrow);
            mVideoPlaceHolder = view.findViewById(R.id.video_place_holder);
            FbShare = view.findViewById(R.id.facebook_share);
            WhatsAppShare = view.findViewById(R.id.whatsapp_share);
            mImageAndHeader = view.findViewById(R.id.image_and_title);
            mBottomListMarker = view.findViewById(R.id.indicator_end);
        }
    }

    /**
     * Sort order: compare year and month first, then day of month, then the full timestamp. A positive
     * difference means the first date is later, and the method returns -1 so it sorts first. For
     * example, with month 3, day 5 against month 3, day 4, the month difference is 0, the day
     * difference is 1, and the result is -1. Equal timestamps return 0.
     */
    private int Get_differ_time_sort(String firstDateText, String secondDateText) {
        SimpleDateFormat date = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long result = 0;
        try {
            // A T separator is turned into a space, so both separator forms match the pattern. A
            // null argument throws here and is caught below.
            firstDateText = firstDateText.replace("T", " ");
            Date firstDate = date.parse(firstDateText);
            secondDateText = secondDateText.replace("T", " ");
            Date secondDate = date.parse(secondDateText);

            // Counting each year as twelve months makes dates in different years order correctly
            // even when the later date has a smaller month number. For example, December of one
            // year against January of the next gives -12 + 11 = -1, so the December entry sorts
            // after the January one. The 12L keeps the arithmetic in long.
            result = (firstDate.getYear() - secondDate.getYear()) * 12L + firstDate.getMonth() - secondDate.getMonth();
            if (result == 0) {
                result = firstDate.getDate() - secondDate.getDate();
                if (result == 0) {
                    // When the year, month and day are the same, the millisecond difference orders
                    // times within that day.
                    result = firstDate.getTime()
                            - secondDate.getTime();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If either string fails to parse, result stays 0 and the method returns 0.
        return result > 0 ? -1 : (result < 0 ? 1 : 0);
    }

    /**
     * Writes the weekday name, then " ,", then the two-digit day and the short month name into the
     * date header. Input must be in "yyyy-MM-dd HH:mm:ss" form. On a ParseException or null input the header
     * text is left as it was.
     */
    private void setDate(String dateString, ViewHolder viewHolder) {
        DateFormat formatter;
        Date date = null;

        // Locale.US applies only to parsing. The two output formats below use the device's default
        // locale, so weekday and month names follow the device language.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);


        try {
            date = formatter.parse(dateString);
            SimpleDateFormat monthFormat = new SimpleDateFormat("dd MMM");
            SimpleDateFormat longDateFormat = new SimpleDateFormat("EEEE");
            String dayName = longDateFormat.format(date);
            viewHolder.articleDate.setText(dayName + " ," + monthFormat.format(date));


        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * titleAndLink holds the title at index 0 and the link at index 1. Each choice builds its own text and
     * tracking parameters for that target.
     */
    private void callSpinnerPopup(final ArrayList<String> titleAndLink) {

        // Must run before the dialog is built, because it refreshes listOfApps, whose indexes the
        // click handler below uses for package entries.
        final ArrayList<AppModel> list_app = get_list_of_share();
        CustomShareAdapter adapter = new CustomShareAdapter(mActivity,
                R.layout.spinner_share_view, list_app);


        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Share with...");

        // The dialog's item positions are list_app indexes. For package entries, the same index
        // selects the ResolveInfo in listOfApps, because get_list_of_share adds package entries
        // first and in query order.
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            // These two URLs are fields of the click listener so that the shortener callbacks can
            // assign them. They keep their values across clicks in the same dialog.
            String appTweetUrl = "";
            String browserTweetUrl = "";

            public void onClick(DialogInterface dialog, int which) {

                final AppModel selectedApp = list_app.get(which);
                // Package entries send an ACTION_SEND to the exact activity chosen, while the
                // other entries build a web share address.
                if (selectedApp.getType().equals("package")) {

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);

                    // Labels are tested by substring in order, and the first match wins: mail,
                    // Tweet, WhatsApp, Facebook or Messenger, then a generic text share. Matching
                    // is case-sensitive, so a label containing Mail with a capital M falls to the
                    // generic branch.
                    if (selectedApp.getName().contains("mail")) {

                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Aajtak News");
                        // The fallback short link is left out of the mail body, so an item without
                        // a web URL shares only its title and the footer.
                        if (titleAndLink.get(1).equalsIgnoreCase("http://bit.ly/1DBXcjS")) {
                            intent.putExtra(Intent.EXTRA_TEXT, titleAndLink.get(0) + "\n\n" + footerShareMessage);
                        } else {
                            intent.putExtra(Intent.EXTRA_TEXT, titleAndLink.get(0) + "\n\n" + titleAndLink.get(1) + "\n\n" + footerShareMessage);
                        }
                        ResolveInfo resolveInfo = listOfApps.get(which);
                        intent.setClassName(resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name);
                        mActivity.startActivity(intent);

                    } else if (selectedApp.getName().contains("Tweet")) {

                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, titleAndLink.get(0));

                        if (titleAndLink.get(1).contains("?")) {
                            appTweetUrl = titleAndLink.get(1) + "&utm_source=app_aharing&utm_medium=it_android&utm_campaign=Twitter_referral";
                        } else {
                            appTweetUrl = titleAndLink.get(1) + "?utm_source=app_aharing&utm_medium=it_android&utm_campaign=Twitter_referral";
                        }
                        // The tweet intent is completed and started only when the shortener calls
                        // back. If no short URL comes back, the fallback short link is used
                        // instead.
                        URLShortener.shortUrl(appTweetUrl, new URLShortener.LoadingCallback() {

                            @Override
                            public void startedLoading() {

                                Log.e("URL Shortner", "Started");
                            }

                            @Override
                            public void finishedLoading(@Nullable String shortUrl) {

                                if (shortUrl != null) {

                                    appTweetUrl = shortUrl;
                                } else {

                                    appTweetUrl = "http://bit.ly/1DBXcjS";
                                }

                                // The title is cut to at most 100 characters and always followed
                                // by an ellipsis. A 150-character title keeps its first 100
                                // characters, and a 40-character title stays whole.
                                String upToNCharacters = titleAndLink.get(0).substring(0, Math.min(titleAndLink.get(0).length(), 100));
                                intent.putExtra(Intent.EXTRA_TEXT, upToNCharacters + "..." + "\n" + appTweetUrl);
                                // which is the dialog position captured from onClick, and it still
                                // selects the same ResolveInfo when this callback runs later.
                                ResolveInfo resolveInfo = listOfApps.get(which);
                                intent.setClassName(resolveInfo.activityInfo.packageName,
                                        resolveInfo.activityInfo.name);
                                mActivity.startActivity(intent);
                            }
                        });
                    } else if (selectedApp.getName().contains("WhatsApp")) {

                        intent.setType("text/plain");

                        // As with the WhatsApp button, a real link is sent without the title,
                        // while the fallback case sends only the title and footer.
                        if (titleAndLink.get(1).equalsIgnoreCase("http://bit.ly/1DBXcjS")) {
                            intent.putExtra(Intent.EXTRA_TEXT, titleAndLink.get(0) + "\n" + footerShareMessage);
                        } else {
                            String mainUrl;
                            if (titleAndLink.get(1).contains("?")) {
                                mainUrl = titleAndLink.get(1) + "&utm_source=app_aharing&utm_medium=it_android&utm_campaign=WhatsApp_referral";
                            } else {
                                mainUrl = titleAndLink.get(1) + "?utm_source=app_aharing&utm_medium=it_android&utm_campaign=WhatsApp_referral";
                            }

                            intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + mainUrl + "\n\n" + footerShareMessage);
                        }
                        ResolveInfo resolveInfo = listOfApps.get(which);
                        intent.setClassName(resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name);
                        mActivity.startActivity(intent);

                    } else if (selectedApp.getName().contains("Facebook") || selectedApp.getName().contains("Messenger")) {

	                    String mainUrl;
	                    if (titleAndLink.get(1).contains("?")) {
		                    mainUrl = titleAndLink.get(1) + "&utm_source=app_aharing&utm_medium=it_android&utm_campaign=Facebook_referral";
	                    } else {
		                    mainUrl = titleAndLink.get(1) + "?utm_source=app_aharing&utm_medium=it_android&utm_campaign=Facebook_referral";
	                    }

	                    intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, titleAndLink.get(0) + "\n\n" + mainUrl + "\n\n" + footerShareMessage);

                        ResolveInfo resolveInfo = listOfApps.get(which);

                        intent.setClassName(resolveInfo.activityInfo.packageName,
                                            resolveInfo.activityInfo.name);

                        mActivity.startActivity(intent);

                    } else {
	                    // Generic targets get the title as subject and, unless the link is the
	                    // fallback, the link in the body as well.
	                    intent.putExtra(Intent.EXTRA_SUBJECT,
	                                    titleAndLink.get(0));
                        if (titleAndLink.get(1).equalsIgnoreCase("http://bit.ly/1DBXcjS")) {
                            intent.putExtra(Intent.EXTRA_TEXT, titleAndLink.get(0) + "\n\n" + footerShareMessage);
                        } else {
                            intent.putExtra(Intent.EXTRA_TEXT, titleAndLink.get(0) + "\n\n" + titleAndLink.get(1) + "\n\n" + footerShareMessage);
                        }
                        intent.setType("text/plain");
                        ResolveInfo resolveInfo = listOfApps.get(which);
                        intent.setClassName(resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name);
                        mActivity.startActivity(intent);
                    }
                } else {

                    // Browser entries are matched by exact label, and the three cases use the
                    // names get_list_of_share gives them. Each case writes its share address into
                    // download_link.
                    switch (selectedApp.getName()) {
                        case "Facebook":
                            String mainUrl;
                            if (titleAndLink.get(1).contains("?")) {
                                mainUrl = titleAndLink.get(1) + "&utm_source=app_aharing&utm_medium=it_android&utm_campaign=Facebook_referral";
                            } else {
                                mainUrl = titleAndLink.get(1) + "?utm_source=app_aharing&utm_medium=it_android&utm_campaign=Facebook_referral";
                            }

                            // Both the tagged URL and the title go through Utils.URLencode before
                            // being set as query values.
                            download_link = "http://facebook.com/sharer.php?u=" + Utils.URLencode(mainUrl) + "&t=" + Utils.URLencode(titleAndLink.get(0)) + "&refsrc=http://m.facebook.com/sharer.php&_rdr";
                            break;
                        case "Twitter":
                            if (titleAndLink.get(1).contains("?")) {
                                browserTweetUrl = titleAndLink.get(1) + "&utm_source=app_aharing&utm_medium=it_android&utm_campaign=Twitter_referral";
                            } else {
                                browserTweetUrl = titleAndLink.get(1) + "?utm_source=app_aharing&utm_medium=it_android&utm_campaign=Twitter_referral";
                            }

                            // The tweet address is built inside the shortener callback. A returned
                            // short URL is encoded with URLEncoder.encode, while the fallback link
                            // is used as is.
                            URLShortener.shortUrl(browserTweetUrl, new URLShortener.LoadingCallback() {

                                @Override
                                public void startedLoading() {

                                    Log.e("URL Shortner", "Started");
                                }

                                @Override
                                public void finishedLoading(@Nullable String shortUrl) {

                                    if (shortUrl != null) {
                                        browserTweetUrl = URLEncoder.encode(shortUrl);
                                    } else {

                                        browserTweetUrl = "http://bit.ly/1DBXcjS";
                                    }

                                    // Browser tweets cut the title to 85 characters, then encode
                                    // it together with the ellipsis and a newline.
                                    String upToNCharacters = titleAndLink.get(0).substring(0, Math.min(titleAndLink.get(0).length(), 85));
                                    String finalMessage = URLEncoder.encode(upToNCharacters + "...\n");

                                    download_link = "http://twitter.com/intent/tweet?source=sharethiscom&text=" + finalMessage + "&url=" + browserTweetUrl;
                                }
                            });
                            break;
                        case "Google Plus":
                            // The link goes into the url parameter without encoding.
                            download_link = "https://plus.google.com/share?url=" + titleAndLink.get(1);
                            break;
                    }


                    // Opens download_link with whatever app handles ACTION_VIEW for it. Any
                    // exception while parsing or starting is printed, and no screen opens.
                    try {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(download_link));
                        mActivity.startActivity(myIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private ArrayList<AppModel> get_list_of_share() {

        ArrayList<AppModel> list_app = new ArrayList<>();

        boolean isfb = false, istwitter = false, isgplus = false;

        // Finds every activity that accepts plain-text ACTION_SEND and stores the result in
        // listOfApps for callSpinnerPopup.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        final PackageManager pm = mActivity.getPackageManager();
        listOfApps = pm.queryIntentActivities(intent, 0);

        // Each resolved activity becomes a package entry in the same order as listOfApps, so index
        // i in both lists refers to the same target. The loop also records whether the Facebook,
        // Twitter or Google Plus apps offer a share target.
        for (ResolveInfo resolveInfo : listOfApps) {
            if (resolveInfo.activityInfo.packageName
                    .equals("com.facebook.katana")) {
                isfb = true;
            }
            if (resolveInfo.activityInfo.packageName.equals("com.twitter.android")) {
                istwitter = true;
            }
            if (resolveInfo.activityInfo.packageName.equals("com.google.android.apps.plus")) {
                isgplus = true;
            }
            AppModel sharingApp = new AppModel();

            sharingApp.setIcon(resolveInfo.loadIcon(pm));
            sharingApp.setName(resolveInfo.loadLabel(pm).toString());
            sharingApp.setType("package");

            list_app.add(sharingApp);
        }

        // Browser fallbacks are appended after all package entries, and only for services whose
        // app was not found, so their indexes never overlap listOfApps.
        if (!isfb) {
            AppModel sharingApp = new AppModel();
            sharingApp.setIcon(mActivity.getResources().getDrawable(R.drawable.fb_share));
            sharingApp.setName("Facebook");
            sharingApp.setType("browser");

            list_app.add(sharingApp);
        }
        if (!istwitter) {
            AppModel sharingApp = new AppModel();
            sharingApp.setIcon(mActivity.getResources().getDrawable(R.drawable.twitter_share));
            sharingApp.setName("Twitter");
            sharingApp.setType("browser");

            list_app.add(sharingApp);
        }
        if (!isgplus) {
            AppModel sharingApp = new AppModel();
            sharingApp.setIcon(mActivity.getResources().getDrawable(R.drawable.gplus_share));
            sharingApp.setName("Google Plus");
            sharingApp.setType("browser");

            list_app.add(sharingApp);
        }

        // With no resolved activities, the list holds just the three browser entries.
        return list_app;
    }
}
