/*
 * Shows one app entry in the other-apps list and opens its store page on tap. bind copies the
 * package and name of the item at the given position into fields that onClick reads later, sets
 * the rating text and stars, loads the icon through Glide, and on tablets toggles the divider. The
 * constructor makes the whole item view the click target.
 */
package com.drarotor.ui.otherapps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.otherapps.Android;

import java.util.List;

public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView nameView;
    private final TextView ratingView;
    private final ImageView iconView;
    private final RatingBar ratingBar;
    private final View rootView;
    /**
     * Set by bind and read by onClick. It is null until the holder is first bound, and the click
     * branch does nothing while it is null.
     */
    private String appPackage;
    private Context context;
    private String appName;
    public AppViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;        
        nameView = itemView.findViewById(R.id.tv_app_name);
        ratingView = itemView.findViewById(R.id.tv_app_rating);
        iconView = itemView.findViewById(R.id.img_app_icon);
        ratingBar = itemView.findViewById(R.id.apps_rating_star);
        itemView.setOnClickListener(this);
    }

    public  void bind(int adapterPosition, final Context context, List<Android> apps) {
        this.context =context;
        appPackage =apps.get(adapterPosition).getPlaystorePkg();
        nameView.setText(apps.get(adapterPosition).getAppName());
        appName = apps.get(adapterPosition).getAppName();
        // A rating like "4.5/5" shows "4.5" as text and as stars. Without a slash, the text is
        // cleared and the stars are set to zero. A non-numeric prefix makes parseFloat throw.
        int slashIndex = apps.get(adapterPosition).getRating().indexOf("/");
        if (slashIndex != -1) {
            String result = apps.get(adapterPosition).getRating().substring(0, slashIndex);
            ratingView.setText(result);
            ratingBar.setRating(Float.parseFloat(result));
        } else {
            ratingView.setText("");
            ratingBar.setRating(0f);
        }
        RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8));
        Glide.with(context).load(apps.get(adapterPosition).getAppIcon()).apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_small)).into(iconView);
        // Tablets show a three-column grid, so every third position ends a row: positions 2, 5 and
        // 8 give 3, 6 and 9, which divide by 3. The else branch shows the divider again because
        // holders are reused across positions.
        if(AppHelper.isTabletScreen(context)){
            // If the `adapterPosition` is the last item in the row, hide the vertical divider
            if ((adapterPosition + 1) % 3 == 0) {
                View verticalDivider = rootView.findViewById(R.id.vertical_divider);
                verticalDivider.setVisibility(View.GONE);
            } else {
                View verticalDivider = rootView.findViewById(R.id.vertical_divider);
                verticalDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is on the item root, so this branch runs only when that root carries the
        // other_apps_view id.
        switch (v.getId()) {
            case R.id.other_apps_view:
                if(appPackage != null) {
                    try {
                        // Tries the store app first; if no activity handles the market scheme, the
                        // same package opens at the web store address.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
                    }
                    // Logged after either launch, labelled as moreApps_ followed by the app name.
                    AnalyticsTracker.logHamburgerMenuClick(context,"moreApps"+"_"+appName);
                }
                break;
            default:
                break;
        }

    }
}
