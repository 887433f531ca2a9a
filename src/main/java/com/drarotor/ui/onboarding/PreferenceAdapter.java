/*
 * RecyclerView adapter over a caller-supplied list of NotificationPreference. It keeps the list
 * reference itself, so toggles are visible to whoever holds that list. Each row's check view flips
 * the item's selected flag and logs an analytics event named after the item's slug.
 */
package com.drarotor.ui.onboarding;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import analytics.AnalyticsTracker;

public class PreferenceAdapter extends RecyclerView.Adapter<PreferenceViewHolder> {

    private final Context context;
    private final ArrayList<NotificationPreference> items;

    public PreferenceAdapter(Context context, ArrayList<NotificationPreference> notificationPrefList) {
        Log.e("", "anchor count :" + notificationPrefList.size());
        this.context = context;
        items = notificationPrefList;
    }

    public ArrayList<NotificationPreference> getItems() {
        return items;
    }

    @Override
    @NotNull
    public PreferenceViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new PreferenceViewHolder(LayoutInflater.from(this.context)
                .inflate(R.layout.item_preference, parent, false));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder, final int position) {
        holder.bind(context, items.get(position), position);
        // The click listener captures this bind's position, so it is replaced each time the row is
        // rebound.
        holder.itemView.findViewById(R.id.preference_check).setOnClickListener(v -> toggleItem(position));
    }

    /**
     * The event name combines the slug with the new state. For example, slug "sports" turning on
     * logs "settings_sectioncustomise_sports_on".
     */
    public void toggleItem(int position) {
        if (items.get(position).isSelected()) {
            items.get(position).setSelected(false);
            AnalyticsTracker.logHamburgerMenuClick(context, "settings_sectioncustomise_" + items.get(position).getSlug() + "_off");
        } else {
            items.get(position).setSelected(true);
            AnalyticsTracker.logHamburgerMenuClick(context, "settings_sectioncustomise_" + items.get(position).getSlug() + "_on");
        }
        // Rebinds every visible row, which also refreshes the positions captured by the click
        // listeners.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        Log.e("", "anchor count :" + items.size());
        return items.size();
    }

}
