/*
 * Row holder that shows the featured programs as a horizontally scrolling list nested inside one
 * row of the outer live TV list.
 */
package com.drarotor.ui.livetv;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.vo.livetv.LiveTvData;

public class FeaturedProgramsViewHolder extends LiveTvViewHolder {


    private final Context context;
    private final RecyclerView recyclerView;


    public FeaturedProgramsViewHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;


        recyclerView = itemView.findViewById(R.id.recycler_view);

    }

    @Override
    public void bind(LiveTvData data)
    {

        // Each bind builds a fresh adapter and layout manager over data.featuredPrograms, so a
        // recycled row shows the list of the item it is bound to rather than the previous one.
        FeaturedProgramsAdapter adapter = new FeaturedProgramsAdapter(context, data.featuredPrograms);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);

    }
}
