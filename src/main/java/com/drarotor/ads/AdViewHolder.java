/*
 * Ad list row holder that looks up the row's ad container once, when it is built; the cast means
 * the view with that id must be a LinearLayout.
 */
package com.drarotor.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarotor.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup albeRenAdLayout;

    public AdViewHolder(View itemView) {
        super(itemView);
        albeRenAdLayout = (LinearLayout) itemView.findViewById(R.id.rlSeventy);
    }
}
