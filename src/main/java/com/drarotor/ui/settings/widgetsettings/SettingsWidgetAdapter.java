/*
 * Builds the widget settings screen as one collapsible section per widget option. Each section's
 * holder turns the option's type label into a display title and picks, from the full settings
 * list, those whose id appears among the option's setting ids. It hands them to a nested
 * SettingOptionsAdapter keyed by the raw type label. Tapping a section's title bar toggles the
 * nested list, turns the arrow and logs the change.
 */
package com.drarotor.ui.settings.widgetsettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.vo.topnews.widget.Option;
import com.drarotor.vo.topnews.widget.Option_;
import com.drarotor.vo.topnews.widget.Setting;

import java.util.ArrayList;
import java.util.List;

public class SettingsWidgetAdapter extends RecyclerView.Adapter<SettingsWidgetAdapter.WidgetViewHolder> {

    private final FragmentActivity activity;
    private final List<Setting> settings;
    private final List<Option> options;

    public SettingsWidgetAdapter(FragmentActivity activity, List<Option> options, List<Setting> settings) {
        this.activity = activity;
        this.options = options;
        this.settings = settings;
    }

    @Override
    public void onBindViewHolder(WidgetViewHolder holder, int position) {
        holder.bindOption(options.get(position), settings);
    }

    @Override
    public WidgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_settings_item, parent, false);
        // The activity, not the parent's context, becomes the holder's context and is passed on to
        // the nested adapter, which checks it against HomeActivityRevamp to refresh home widgets.
        return new WidgetViewHolder(view, activity);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }


    public class WidgetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final CustomFontTextView titleView;
        private final RecyclerView optionsList;
        private final Context context;
        private final ImageView arrowView;
        private final RelativeLayout titleContainer;
        private final int defaultVisibility;
        private final float defaultRotation;

        public WidgetViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            titleView = itemView.findViewById(R.id.tv_widget_title);
            optionsList = itemView.findViewById(R.id.rv_options);
            // The nested list does not scroll on its own, so its rows scroll with the outer list.
            optionsList.setNestedScrollingEnabled(false);
            arrowView = itemView.findViewById(R.id.iv_arrow);
            titleContainer = itemView.findViewById(R.id.title_container);
            titleContainer.setOnClickListener(this);
            // The layout's starting visibility and arrow rotation are restored on every bind, so a
            // recycled holder does not keep another section's expanded state.
            defaultVisibility = optionsList.getVisibility();
            defaultRotation = arrowView.getRotation();
        }

        public void bindOption(Option option, List<Setting> settings) {
            String title = option.getTypeLabel();

            // Known labels map to localized strings, matched without case. Daily capsule and
            // unknown labels are shown upper-cased; for example, "news" shows as "NEWS".
            if (title.equalsIgnoreCase("ipl")) {
                title = context.getString(R.string.ipl_settings);
            } else if (title.equalsIgnoreCase("watchlive")) {
                title = context.getString(R.string.watch_live);
            } else if (title.equalsIgnoreCase("dailydose")) {
                title = context.getString(R.string.daily_capsule);
                title = title.toUpperCase();
            } else if (title.equalsIgnoreCase("scorecard")) {
                title = context.getString(R.string.scorecard);
            } else {
                title = title.toUpperCase();
            }
            titleView.setText(title);
            List<Setting> settingList = new ArrayList<>();

            // Keep only the settings that belong to this widget option
            for (Setting setting : settings) {
                // A setting is added once for each matching entry, in the order of the settings
                // list. If option.getOption() repeats a setting id, the same row appears twice.
                for (Option_ o : option.getOption()) {
                    if (o.getSettingId().equals(setting.getId())) {
                        settingList.add(setting);
                    }
                }
            }
            // The category is the raw type label, not the display title, so preference keys do not
            // depend on the localized text.
            SettingOptionsAdapter optionsAdapter = new SettingOptionsAdapter(context, settingList, option.getTypeLabel());
            optionsList.setLayoutManager(new LinearLayoutManager(context));
            optionsList.setAdapter(optionsAdapter);
            optionsList.setVisibility(defaultVisibility);
            arrowView.setRotation(defaultRotation);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.title_container) {
                // Any state other than VISIBLE, including the layout's starting one, counts as
                // collapsed and expands on tap. A rotation of 180 marks expanded and 360 marks
                // collapsed.
                if (optionsList.getVisibility() == View.VISIBLE) {
                    optionsList.setVisibility(View.GONE);
                    arrowView.setRotation(360);
                    String widgetName = titleView.getText().toString();
                    // The event name uses the shown title in lower case, so it follows the
                    // localized text rather than the type label.
                    AnalyticsTracker.logHamburgerMenuClick(context, "settings_widget_" + widgetName.toLowerCase() + "_down");
                } else {
                    optionsList.setVisibility(View.VISIBLE);
                    arrowView.setRotation(180);
                    String widgetName = titleView.getText().toString();
                    AnalyticsTracker.logHamburgerMenuClick(context, "settings_widget_" + widgetName.toLowerCase() + "_up");
                }

            }
        }
    }
}
