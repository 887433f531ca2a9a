package com.drarotor.ui.onboarding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;

/**
 * The view holder to bind the preferences to the view
 */

public class PreferenceViewHolder extends RecyclerView.ViewHolder {
    private final ImageView iconView;
    private final ImageView checkView;
    private final TextView nameView;

    public PreferenceViewHolder(View view) {
        super(view);
        iconView = view.findViewById(R.id.preference_icon);
        checkView = view.findViewById(R.id.preference_check);
        nameView = view.findViewById(R.id.preference_name);
    }

    /**
     * The label shows the title and the icon loads from the image URL. The placeholder covers
     * loading, and the fallback is used when the image URL is null.
     */
    public void bind(Context context, NotificationPreference preference, int position) {
        nameView.setText(preference.getTitle());
        Glide.with(context)
                .load(preference.getImageUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_menu_india)
                        .fallback(R.drawable.ic_menu_india))
                .into(iconView);
        // Both branches set a background so a recycled holder never keeps the previous item's
        // check state.
        if (preference.isSelected()) {
            checkView.setBackgroundResource(R.drawable.circular_red);
        } else {
            checkView.setBackgroundResource(R.drawable.circular_gray);
        }
    }
}
