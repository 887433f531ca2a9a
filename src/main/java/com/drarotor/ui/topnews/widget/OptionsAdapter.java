/*
 * Lists the settings of one widget option as rows of icon and title, and highlights the row whose
 * id matches the preference stored under the option's type label. Binding reads that preference
 * again for each row and may write a default into it when it is empty. Tapping a row stores that
 * row's id under the same key and then reports it to the OptionSelectListener. The stored
 * preference is state shared by binding, clicks and the listener.
 */
package com.drarotor.ui.topnews.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.util.AppPreferences;
import com.drarotor.vo.topnews.widget.Option;
import com.drarotor.vo.topnews.widget.Setting;

import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder> {

    private final List<Setting> settings;
    private final Option option;
    private final Context context;
    AppPreferences preferences;

    OptionSelectListener listener;

    public OptionsAdapter(List<Setting> list, Option option, Context context, OptionSelectListener listener) {

        this.settings = list;
        this.option = option;
        this.context = context;
        this.listener = listener;

        preferences = AppPreferences.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {

        Setting setting = settings.get(position);
        // This is read on every bind rather than cached, so a default written by an earlier row,
        // or an id stored by a click, changes how later rows are coloured.
        String pref = preferences.getWidgetPref(option.getTypeLabel());
        Glide.with(context).load(setting.getIconUrl()).into(holder.icon);

        // With no stored preference, a row with id "4" or "2" writes its own id as the preference
        // and is highlighted, and any other row is grey. Example: rows with ids 1, 2 and 4 bound
        // in that order give 1 grey; then 2 stores "2" and turns black; then 4 finds "2" stored
        // and stays grey.
        if (TextUtils.isEmpty(pref)) {
            if (setting.getId().equals("4")) {
                preferences.setWidgetPref(option.getTypeLabel(), "4");
                //Set active Color
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.black_87));
                holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.black_87));
            } else if(setting.getId().equals("2")){
                preferences.setWidgetPref(option.getTypeLabel(), "2");
                //Set active Color
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.black_87));
                holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.black_87));
            } else {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.grey));
                holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.grey));
            }
        } else {
            if (setting.getId().equals(pref)) {
                //Set active Color
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.black_87));
                holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.black_87));
            } else {
                //Set Grey Color
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.grey));
                holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.grey));
            }
        }

        holder.title.setText(setting.getTitle());
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_options, parent, false);

        return new OptionViewHolder(itemView);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public ImageView icon;

        public OptionViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_widget_option);
            icon = view.findViewById(R.id.iv_widget_ic);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The id is saved before the listener runs, so a listener that rebinds the list sees
            // the new choice highlighted.
            Setting setting = settings.get(getAdapterPosition());
            preferences.setWidgetPref(option.getTypeLabel(), setting.getId());
            listener.onOptionSelected(option.getTypeLabel(), setting.getId());
        }
    }

    /**
     * Called with the option's type label and the chosen setting id after each row tap.
     */
    public interface OptionSelectListener {
        void onOptionSelected(String type, String prefId);
    }
}
