/*
 * Lists share targets as rows of text with the app's icon on the left, building each row in
 * getView from its AppModel.
 */
package com.drarotor.Utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drarotor.core.impl.AppModel;

import java.util.List;

/**
 * The apps to share with, each with its icon and name.
 */
public class CustomShareAdapter extends ArrayAdapter<AppModel> {

    public CustomShareAdapter(Context context, int layoutId, List<AppModel> apps) {
        super(context, layoutId, android.R.id.text1, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise a fresh one is made, and
        // the layout id given to the constructor is not inflated here.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        AppModel app = getItem(position);
        row.setText(app.getName());
        row.setCompoundDrawablesWithIntrinsicBounds(app.getIcon(), null, null, null);
        // Padding is in raw pixels, 24 on each side.
        row.setPadding(24, 24, 24, 24);
        return row;
    }
}
