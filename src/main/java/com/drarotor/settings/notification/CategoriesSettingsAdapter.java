/*
 * Shows one checkbox row per section, with the checked state stored in the default
 * SharedPreferences under the section's lowercased name and read as true when absent. A user
 * toggle stores the new state, recomputes the aggregate with checkStatus, reports it through
 * CategoryCheckInterface, then logs an analytics event with the section's tracking string. Binding
 * flags the holder so that restoring a row's state writes nothing. Sections whose names differ
 * only in case share one stored key.
 */
package com.drarotor.settings.notification;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.R;
import com.drarotor.core.ISection;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;

import java.util.List;

public class CategoriesSettingsAdapter extends RecyclerView.Adapter<CategoriesSettingsAdapter.ViewHolder> {
    List<ISection> sections;
    CategoryCheckInterface checkInterface;
    /**
     * Preferences from the application context, keyed by lowercased section names.
     */
    private SharedPreferences prefs;

    public CategoriesSettingsAdapter(List<ISection> sections, CategoryCheckInterface checkInterface) {
        this.sections = sections;
        this.checkInterface = checkInterface;
        prefs = PreferenceManager.getDefaultSharedPreferences(DraroTorApplication.getAppContext());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_item, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The icon string is trimmed before loading, so getIcon must not return null; the
        // placeholder shows until the image arrives.
        Glide.with(DraroTorApplication.getAppContext()).load(sections.get(position).getIcon().trim())
                .placeholder(R.drawable.default_logo).into(holder.catagoryIcon);
        holder.catagotyName.setText(sections.get(position).getName());

        // A recycled holder keeps its listener, and setChecked fires it when the state changes, so
        // without this flag restoring a row would store and log as if the user had tapped it.
        holder.binding = true;
        holder.checkBox.setChecked(getSwitchState(sections.get(position).getName()));
        holder.binding = false;
    }


    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * ViewHolder for recyclerview
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView catagotyName;
        ImageView catagoryIcon;
        boolean binding;


        public ViewHolder(View itemView) {
            super(itemView);
            catagoryIcon = itemView.findViewById(R.id.img_slid);
            catagotyName = itemView.findViewById(R.id.txt_cat);
            checkBox = itemView.findViewById(R.id.category_checkbox);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A bind only shows the stored state: nothing is stored or logged, but the
                    // status is still reported, so the master switch shows the categories' state.
                    if (binding) {
                        checkStatus();
                        return;
                    }
                    SwitchState(sections.get(getAdapterPosition()).getName(), isChecked);
                    checkStatus();
                    String categoryOnOFF=sections.get(getAdapterPosition()).getGaString();
                    String categoryNotification=(String) DraroTorApplication.getAppContext().getResources().getText(R.string.notifications);
                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent(categoryOnOFF, categoryNotification);

                }
            });


        }


    }

    public boolean getSwitchState(String category) {

        String key = category.toLowerCase();
        // A category that was never toggled counts as enabled.
        return prefs.getBoolean(key, true);
    }

    /**
     * apply updates the in-memory value at once and writes to disk later, so the read back returns
     * isSelected.
     */
    public boolean SwitchState(String category, boolean isSelected) {
        String key = category.toLowerCase();
        prefs.edit().putBoolean(key, isSelected).apply();
        return prefs.getBoolean(key, true);
    }


    /**
     * Reports 1 when states are mixed, 2 when none is unchecked and 3 when none is checked.
     * Example: states true, true, false give 2 checked and 1 unchecked, so 1; an empty list gives
     * 0 and 0, so 2.
     */
    public void checkStatus() {

        int countChecked = 0;
        int countUnchecked = 0;
        for (ISection section : sections) {

            String key = section.getName().toLowerCase();
            if (prefs.getBoolean(key,true)) {
                countChecked++;

            } else {
                countUnchecked++;
            }
        }
        if (countChecked != 0 && countUnchecked != 0) {
            checkInterface.checkCategory(1);
        } else if (countUnchecked == 0) {
            checkInterface.checkCategory(2);
        } else if (countChecked == 0) {
            checkInterface.checkCategory(3);
        }


    }


}
