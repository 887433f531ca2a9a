/*
 * Holder for the see-more row: the constructor sets its label once, and bind ignores the item and
 * fragment manager and sends taps on the layout to actionListener.onSeeMoreClicked.
 */
package com.drarotor.ui.magazine;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.drarotor.R;
import com.drarotor.vo.magazine.MagazineScreenData;

public class SeeMoreViewHolder extends MagazineViewHolder {

    private final Context context;

    private final TextView seeMoreText;
    private final RelativeLayout seeMoreLayout;

    public SeeMoreViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.seeMoreText = view.findViewById(R.id.text_seemore);
        this.seeMoreLayout = view.findViewById(R.id.seemore_layout);
        this.seeMoreText.setText(context.getString(R.string.see_more_stories));
    }

    @Override
    public void bind(@NonNull MagazineScreenData item, FragmentManager fragmentManager, MagazineActionListener actionListener) {
        // Each bind replaces the earlier click listener, so a recycled holder calls the listener
        // from its latest bind.
        seeMoreLayout.setOnClickListener((view)-> onSeeMoreClick(actionListener, view));
    }

    private static void onSeeMoreClick(MagazineActionListener actionListener, View view) {
        actionListener.onSeeMoreClicked();
    }
}
