/*
 * Shows each reaction item in a list as an icon by inflating the react_dialog_item layout and
 * setting the item's drawable on it.
 */
package com.drarotor.library.reactbutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarotor.R;

import java.util.List;

public class ReactionAdapter extends ArrayAdapter<ReactionItem> {

    public ReactionAdapter(@NonNull Context context, @NonNull List<ReactionItem> reactions) {
        super(context, R.layout.react_dialog_item, reactions);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled convertView is reused as is, and only a null one is inflated. The ImageView
        // cast below requires the layout's root view to be an ImageView.
        if (convertView == null) convertView = LayoutInflater.from(getContext()).inflate(R.layout.react_dialog_item, parent, false);
        ReactionItem item = getItem(position);
        if (item != null) {
            // Set icon for each item.
            ((ImageView) convertView).setImageResource(item.getIconRes());
        }
        return convertView;
    }
}
