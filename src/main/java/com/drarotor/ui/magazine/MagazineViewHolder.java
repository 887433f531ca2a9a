/*
 * Base for magazine list rows: each subclass binds one MagazineScreenData row, given a fragment
 * manager and the listener for row actions.
 */
package com.drarotor.ui.magazine;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.vo.magazine.MagazineScreenData;

public abstract class MagazineViewHolder extends RecyclerView.ViewHolder {


    public MagazineViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(MagazineScreenData item, FragmentManager fragmentManager, MagazineActionListener actionListener);

}
