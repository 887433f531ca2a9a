/*
 * Row holder whose bind sets the item's featuredTitle as the text of its single see-more view; it
 * registers no click handling.
 */
package com.drarotor.ui.livetv;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarotor.R;
import com.drarotor.vo.livetv.LiveTvData;

public class SeeMoreViewHolder extends LiveTvViewHolder {

    private final TextView seeMoreView;

    public SeeMoreViewHolder(View itemView, Context context) {
        super(itemView);

        seeMoreView = itemView.findViewById(R.id.text_seemore);

    }

    @Override
    public void bind(LiveTvData data)
    {
        seeMoreView.setText(data.featuredTitle);
    }
}
