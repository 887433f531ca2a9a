/*
 * Shows one widget's choices as radio rows and keeps them in step with stored preferences. Binding
 * a row reads the current preference for the category and checks the matching row. The daily-dose
 * category uses its own preference, which holds a localized label; other categories use a
 * per-category widget preference, which holds the setting id. Checking a row writes the choice
 * back, records today's date for the once-a-day id "5", and after a short delay rebinds the list
 * and asks the home screen to refresh its widgets.
 */
package com.drarotor.ui.settings.widgetsettings;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.topnews.TopNewsActions;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppPreferences;
import com.drarotor.vo.topnews.widget.Setting;

import java.util.List;

class SettingOptionsAdapter extends RecyclerView.Adapter<SettingOptionsAdapter.OptionViewHolder> {

    private final List<Setting> settings;
    private final Context context;
    private final AppPreferences preferences;
    /**
     * Widget type label. "dailydose", in any case, selects the daily capsule preference; any other
     * value is the key for the widget preference and for the once-a-day date.
     */
    private final String category;
    // True while a holder is being bound, so the delayed refresh is skipped
    private boolean binding;


    public SettingOptionsAdapter(Context context, List<Setting> settings, String category) {
        this.context = context;
        this.settings = settings;
        this.category = category;
        preferences = AppPreferences.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        holder.bind(settings.get(position));
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_options_item, parent, false);
        return new OptionViewHolder(view);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        private final ImageView iconView;
        private final CustomFontTextView titleView;
        private final RadioButton radioButton;
        private String selectedValue;

        public OptionViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_option);
            radioButton = itemView.findViewById(R.id.rb_option);
            radioButton.setOnCheckedChangeListener(this);
            // Logs only real taps, because the programmatic setChecked calls in bind do not run a
            // click listener.
            radioButton.setOnClickListener(v -> {
                AnalyticsTracker.logHamburgerMenuClick(context, "settings_widget_" + category + "_" + titleView.getText());
            });

        }

        public void bind(Setting setting) {
            // Set before any setChecked below, because setChecked runs onCheckedChanged, which
            // stores this value.
            selectedValue = setting.getId();
            titleView.setText(setting.getTitle());
            Glide.with(context).load(setting.getIconUrl()).into(iconView);
            binding = true;

            if (category.equalsIgnoreCase("dailydose")) {
                String daily_capsule = preferences.getDailyCapsuleSettings();

                // Map the stored daily capsule preference to its setting id
                if (!TextUtils.isEmpty(daily_capsule)) {
                    if (daily_capsule.equals(context.getString(R.string.never))) {
                        daily_capsule = "3";
                    } else if (daily_capsule.equals(context.getString(R.string.once_in_24))) {
                        daily_capsule = "5";
                    } else {
                        daily_capsule = "4";

                    }
                } else {
                    // With nothing stored, "4" is the default, and the always label is saved so
                    // later reads find it.
                    daily_capsule = "4";
                    preferences.setDailyCapsuleSettings(context.getString(R.string.always));

                }
                // Example: a stored label equal to R.string.once_in_24 maps to "5", so only the
                // row whose id is "5" is checked.
                radioButton.setChecked(setting.getId().equals(daily_capsule));
            } else {
                String currentPreference = preferences.getWidgetPref(category);
                // With no stored preference, every row is checked, and rows with id "4" or "2"
                // store that id; a change in check state also runs the listener, which stores the
                // row's own id.
                if (TextUtils.isEmpty(currentPreference)) {
                    radioButton.setChecked(true);
                    if (setting.getId().equals("4")) {
                        preferences.setWidgetPref(category, "4");
                    } else if (setting.getId().equals("2")) {
                        preferences.setWidgetPref(category, "2");

                    }
                } else {
                    radioButton.setChecked(currentPreference.equals(setting.getId()));

                }
            }
            binding = false;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored, so only the newly selected row writes preferences.
            if (!isChecked) {
                return;
            }
            if (category.equalsIgnoreCase("dailydose")) {
                // Ids map back to the labels that bind reads. "3" means never and sets the home
                // screen's static flag; "4" means always and clears the flag; "5" means once in 24
                // hours and also saves today's date under "DailyCapsule". Any other id writes
                // nothing here.
                if (selectedValue.equals("3")) {
                    preferences.setDailyCapsuleSettings(context.getString(R.string.never));
                    HomeActivityRevamp.dailyCapsuleDisabled = true;
                } else if (selectedValue.equals("4")) {
                    preferences.setDailyCapsuleSettings(context.getString(R.string.always));
                    HomeActivityRevamp.dailyCapsuleDisabled = false;

                } else if (selectedValue.equals("5")) {
                    preferences.setDailyCapsuleSettings(context.getString(R.string.once_in_24));
                    TopNewsActions topNewsActions = new TopNewsActions(context, null);
                    String date = topNewsActions.getCurrentDate();
                    preferences.setOnceDayValue("DailyCapsule", date);

                }

            } else {
                preferences.setWidgetPref(category, selectedValue);

                if (selectedValue.equals("5")) {
                    TopNewsActions topNewsActions = new TopNewsActions(context, null);
                    String date = topNewsActions.getCurrentDate();
                    preferences.setOnceDayValue(category, date);

                }
            }

            // Captured now because binding is reset when bind returns, well before the delayed
            // run.
            final boolean fromBind = binding;
            // Handler() uses the calling thread's looper. Without the fromBind check, each bind
            // that checks a row would schedule another full rebind.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!fromBind) {
                        notifyDataSetChanged();
                    }
                    // The home fragment's widgets are refreshed only when the adapter's context is
                    // the home activity; otherwise only this list updates.
                    if (context instanceof HomeActivityRevamp) {
                        if (((HomeActivityRevamp) context).getHomeFragment() != null) {
                            ((HomeActivityRevamp) context).getHomeFragment().refreshWidgets();
                        }
                    }
                }
            }, 100);

        }
    }
}
