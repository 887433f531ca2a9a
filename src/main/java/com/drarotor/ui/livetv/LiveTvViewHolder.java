/*
 * Base for live TV row holders; LiveTvAdapter calls bind to fill a row from its LiveTvData.
 */
package com.drarotor.ui.livetv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.vo.livetv.LiveTvData;

public abstract class LiveTvViewHolder extends RecyclerView.ViewHolder  {

    public LiveTvViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(LiveTvData data);


}
