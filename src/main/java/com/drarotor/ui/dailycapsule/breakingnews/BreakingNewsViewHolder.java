/*
 * Holds one breaking news row and fills in its headline and relative update time.
 */
package com.drarotor.ui.dailycapsule.breakingnews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.util.DateUtils3;
import com.drarotor.vo.dailycapsule.BreakingNews;

public class BreakingNewsViewHolder extends RecyclerView.ViewHolder {

    private TextView bodyText;
    private TextView timeText;

    public BreakingNewsViewHolder(View itemView, Context context) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View view){
        bodyText = view.findViewById(R.id.body_item);
        timeText = view.findViewById(R.id.top_story_time);
    }

    /**
     * A null item returns early and leaves the row's texts as they were; otherwise the time text
     * is DateUtils3.getTimeAgo applied to the item's updated datetime.
     */
    public void bind(BreakingNews breakingNews){
		if(breakingNews != null) {
			bodyText.setText(breakingNews.getNTitle());
			timeText.setText(DateUtils3.getTimeAgo(breakingNews.getUpdatedDatetime()));
		}
    }
}
