/*
 * Feeds a RecyclerView that shows notification campaigns as a dated timeline with one ad row. The
 * constructor inserts a blank Campaign at index 0 of the caller's list and loads ad zones, so row
 * 0 becomes the ad row unless that campaign reports a new date category. Each row's type picks its
 * holder: headings show a formatted day, and cards show the first alert message parsed from the
 * campaign's JSON with timeline decorations. Card taps parse the message again and hand it to the
 * CampaignListener.
 */
package com.drarotor.ui.notifications;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.notification.Campaign;
import com.drarotor.vo.notification.MessageObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class NotificationsAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Callbacks for card rows; the adapter passes each campaign together with its parsed message.
     */
    public interface CampaignListener {
        void onCampaignClick(Campaign campaign, MessageObject message);
        void onCampaignAction(Campaign campaign, MessageObject message);
    }

    /**
     * The caller's own list, not a copy; the constructor adds to it, and every row position
     * indexes into it.
     */
    private final List<Campaign> campaigns;
    private final CampaignListener campaignListener;

    /**
     * Row type codes returned by getItemViewType and switched on both when creating holders and
     * when binding them.
     */
    static class ViewTypes {
        static final int footerAdType  = 1;
        static final int headingType   = 2;
        static final int cardType      = 3;
    }

    private final Activity activity;

    /**
     * Filled by configureAdSizes; it stays empty when no notification_hub configuration exists,
     * and then the ad row binds nothing.
     */
    private List<AdsZone> adZones = new ArrayList<>();

    //constructor
    public NotificationsAdapter(Activity activity, List<Campaign> campaigns, CampaignListener campaignListener) {
        this.campaigns = campaigns;
        // The placeholder reserves the ad row and shifts every real campaign down by one; each
        // adapter constructed on the same list inserts another placeholder.
        campaigns.add(0, new Campaign());
        this.activity = activity;
        this.campaignListener = campaignListener;
        // Runs after activity is assigned, because the zone lookup needs it.
        configureAdSizes();
    }
    //getters
    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    //view type
    @Override
    public int getItemViewType(int position) {
        // The heading check comes first, so a date-category campaign is a heading even at position
        // 0; for the placeholder plus two campaigns, position 0 is the ad and positions 1 and 2
        // are headings or cards.
        if (campaigns.get(position).isNewDateCategory()) {
            return ViewTypes.headingType;                 //heading
        } else if (position == 0){
            return ViewTypes.footerAdType;                //ad
        } else {
            return ViewTypes.cardType;                   //card
        }
    }

    //print in viewholder
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {

        final Campaign campaign = campaigns.get(position);
        MessageObject message = null;

        // Only card rows parse a message; ad and heading rows leave it null.
        switch (getItemViewType(position)) {
            case ViewTypes.footerAdType:
            case ViewTypes.headingType:
                break;
            default:
                message = parseMessage(campaign);
                break;
        }
        switch (getItemViewType(position)) {
            case ViewTypes.footerAdType:
                com.drarotor.ui.notifications.NotificationAdViewHolder adHolder = (com.drarotor.ui.notifications.NotificationAdViewHolder) holder;
                // Only the first zone is bound; with no zones the ad row stays as inflated.
                if (!adZones.isEmpty()) adHolder.bindZone(adZones.get(0));
                break;
            case ViewTypes.headingType:
                HeadingViewHolder headingHolder = (HeadingViewHolder) holder;
                // Headings use relative day names and short month names, so a campaign created
                // today shows the localized word for today.
                headingHolder.dateView.setText(formatDate(campaign.getCreatedIst(), true, false));
                break;
            case ViewTypes.cardType:
                CardViewHolder cardViewHolder = ((CardViewHolder) holder);
                applyReadState(campaign, cardViewHolder);
                bindCard(campaign, message, cardViewHolder);
                break;
        }
    }

    private void applyReadState(Campaign campaign, CardViewHolder holder) {
        // Both branches set all five views because a recycled holder keeps the visibility from its
        // previous row; INVISIBLE keeps each view's space, so the card layout does not shift
        // between a day's last card and the others.
        if (campaign.isLastNotificationDatewise()){
            holder.dashedLine.setVisibility(View.INVISIBLE);
            holder.circle.setVisibility(View.INVISIBLE);
            holder.dashedLineLast.setVisibility(View.VISIBLE);
            holder.circleLast.setVisibility(View.VISIBLE);
            holder.horizontalLineLast.setVisibility(View.VISIBLE);
        } else{
            holder.dashedLine.setVisibility(View.VISIBLE);
            holder.circle.setVisibility(View.VISIBLE);
            holder.dashedLineLast.setVisibility(View.INVISIBLE);
            holder.circleLast.setVisibility(View.INVISIBLE);
            holder.horizontalLineLast.setVisibility(View.INVISIBLE);
        }

    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Unknown view types fall through to the card layout.
        switch (viewType) {
            case ViewTypes.footerAdType:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_banner_ads, parent, false);
                return new com.drarotor.ui.notifications.NotificationAdViewHolder(adView, activity);
            case ViewTypes.headingType:
                View headingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_noti_heading, parent, false);
                return new HeadingViewHolder(headingView);
            case ViewTypes.cardType:
            default:
                View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_noti_items, parent, false);
                return new CardViewHolder(cardView);
        }
    }

    //viewholders
    public class HeadingViewHolder extends ViewHolder {
        private final CustomFontTextView dateView;

        public HeadingViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_notification_date);
        }
    }

    public class CardViewHolder extends ViewHolder {
        private final AppCompatImageView image;
        private final CustomFontTextView heading, title, time;
        private final ImageView dashedLine, dashedLineLast, circle, circleLast, horizontalLineLast;
        private final CardView card;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_notification_image);
            heading = itemView.findViewById(R.id.tv_notification_heading);
            title = itemView.findViewById(R.id.tv_notification_title);
            time = itemView.findViewById(R.id.tv_notification_time);
            dashedLine = itemView.findViewById(R.id.iv_vertical_dashed_line);
            dashedLineLast = itemView.findViewById(R.id.iv_vertical_dashed_line_last_card);
            circle = itemView.findViewById(R.id.iv_circle);
            circleLast = itemView.findViewById(R.id.iv_circle_last_card);
            horizontalLineLast = itemView.findViewById(R.id.iv_horizontal_dashed_line_last_card);
            card = itemView.findViewById(R.id.cv_news_noti);
            // The position is read at click time, so insertions or removals after binding still
            // map to the right campaign; NO_POSITION means the holder is detached or waiting for
            // layout.
            card.setOnClickListener(v -> {
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                final Campaign campaign = campaigns.get(position);
                // The message is parsed again here instead of reusing the result from binding.
                campaignListener.onCampaignClick(campaign, parseMessage(campaign));
            });
        }
    }

    //parse the raw msg
    private MessageObject parseMessage(Campaign campaign) {
        // getAsJsonObject throws if messages is not a JSON object, and the same applies to each
        // inner value that is not an object.
        final JsonObject messages = campaign.getMessages().getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : messages.entrySet()) {
            final JsonObject messageJson = messages.get(entry.getKey()).getAsJsonObject();
            // The first entry with an alert key, in the object's iteration order, is deserialized;
            // later entries are ignored.
            if (messageJson.has("alert")) {
                return new Gson().fromJson(messageJson, MessageObject.class);
            }
        }
        // With no alert anywhere this returns an empty MessageObject, not null; bindCard then
        // clears the card if that object's extra is null.
        return new MessageObject();
    }

    //bind data to card
    private void bindCard(Campaign campaign, MessageObject message, CardViewHolder holder) {
        // The views are cleared when the message or its extra is null.
        if (message  == null || message.getExtra() == null) {
            holder.heading.setText("");
            holder.title.setText("");
            holder.time.setText("");
            holder.image.setVisibility(View.GONE);
            return;
        }
        holder.heading.setText(message.getAlert());
        holder.title.setText(campaign.getName());
        holder.time.setText(formatTime(campaign.getCreatedIst()));
        // Visibility is set in both branches so a recycled card does not keep the previous row's
        // image state; Glide shows the placeholder until the thumbnail loads.
        if (message.getExtra().getThumbImageUrl() != null && !message.getExtra().getThumbImageUrl().isEmpty()){
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext())
                    .load(message.getExtra().getThumbImageUrl())
                    .placeholder(R.drawable.ic_india_today_ph_medium)
                    .into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }

    }

    private String formatTime(String createdIst) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AppHelper.getAppLocale());

        // A missing timestamp is replaced by the current time in the same pattern, so the card
        // shows the time of binding.
        if(createdIst == null){

            createdIst = format.format(new Date());

        }

        // Parsing uses the device's default time zone, so the stored wall-clock time is shown as
        // is: a time part of 13:05:00 prints as 01:05 PM in an English locale.
        format.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat outputFormat= new SimpleDateFormat("hh:mm a", AppHelper.getAppLocale());

        try {
            Date date = format.parse(createdIst);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * With relativeDayNames set, today and yesterday become localized words. fullMonth picks the full month
     * name but is ignored in the Hindi edition. Unparseable input gives "".
     */
    private String formatDate(String createdIst, boolean relativeDayNames, boolean fullMonth) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AppHelper.getAppLocale());
            format.setTimeZone(TimeZone.getDefault());
            SimpleDateFormat outputFormat;
            // The Hindi edition ignores fullMonth and uses a pattern with a hyphen before the
            // year, which the year check below depends on.
            if (AppHelper.isHindiEdition()){
                outputFormat = new SimpleDateFormat("dd MMMM-yyyy", AppHelper.getAppLocale());
            }else if(!fullMonth) {
                outputFormat = new SimpleDateFormat("MMM dd, yyyy", AppHelper.getAppLocale());
            }else{
                outputFormat = new SimpleDateFormat("MMMM dd, yyyy", AppHelper.getAppLocale());
            }
            final Calendar now = Calendar.getInstance();
            final Calendar date = Calendar.getInstance();
            // Null input is checked only after the formatters are built, and it returns an empty
            // string.
            if (createdIst == null) return "";
            Date formattedDate = format.parse(createdIst);
            date.setTime(formattedDate);
            // Yesterday is checked before today; dates that match neither fall through to the
            // absolute format.
            if (relativeDayNames){
                if (isYesterday(date)){
                    return DraroTorApplication.getInstance().getString(R.string.yesterday);
                } else if (isToday(date)){
                    return DraroTorApplication.getInstance().getString(R.string.today);
                }
            }
            String text = outputFormat.format(formattedDate);
            // Only the Hindi pattern contains a hyphen: in the current year the split keeps the dd
            // MMMM part and drops the year, and in other years the hyphen becomes a space. The
            // English patterns have no hyphen, so both branches return them unchanged, year
            // included.
            if (now.get(Calendar.YEAR) == date.get(Calendar.YEAR)){
                text = text.split(java.util.regex.Pattern.quote("-"))[0];
            }else{
                text = text.replaceAll("-"," ");
            }
            return text;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    private boolean isToday(Calendar date) {
        final Calendar today = Calendar.getInstance();
        // The same calendar year and day of year mean the same local day.
        return (today.get(Calendar.YEAR) == date.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR));
    }

    private boolean isYesterday(Calendar date) {
        final Calendar today = Calendar.getInstance();
        // Calendar.add rolls over year boundaries, so on the first day of a year this compares
        // against the last day of the previous year.
        today.add(Calendar.DAY_OF_YEAR,-1);
        return (today.get(Calendar.YEAR) == date.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR));
    }

    private void configureAdSizes() {

        // Zones come from the ad configuration for the notification_hub category.
        final AdsConfiguration adsConfiguration = AdsConfiguration.getByCategory(activity, "notification_hub");
        if (adsConfiguration != null) {
            adZones = Zones.getByAdConfigId(activity, adsConfiguration.getId());
        }

        // Sizes are written onto the shared zone objects; NotificationAdViewHolder uses them only
        // when adaptive banners are off.
        if (AppHelper.isTabletScreen(activity)) {
            // On Tab, show medium rectangle
            for (AdsZone zone : adZones) {
                zone.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
            }
        } else {
            // Configure notification hub
            for (int i = 0; i < adZones.size(); i++) {
                // On phones the second zone is a medium rectangle and every other zone is a
                // banner; this adapter binds only the first.
                if (i == 0) {
                    adZones.get(i).setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                } else if (i == 1) {
                    adZones.get(i).setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                } else {
                    adZones.get(i).setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                }
            }
        }
    }
}
