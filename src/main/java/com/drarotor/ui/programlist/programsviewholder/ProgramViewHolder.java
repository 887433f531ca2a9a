/*
 * Common base for program list row holders; the adapter calls bindItem with the row's item for
 * each holder that is not an ad holder.
 */
package com.drarotor.ui.programlist.programsviewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.ui.programlist.ProgramListItem;

public abstract class ProgramViewHolder extends RecyclerView.ViewHolder {

    public ProgramViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindItem(ProgramListItem item);
}
