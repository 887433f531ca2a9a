/*
 * Adapts a list of featured programs to RecyclerView cards and opens a tapped program by its id
 * through the hosting home activity.
 */
package com.drarotor.ui.livetv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.vo.featuredprogram.FeaturedPrograms;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeaturedProgramsAdapter extends RecyclerView.Adapter<FeaturedProgramViewHolder> {

    private final Context context;
    private final List<FeaturedPrograms> programs;

    public FeaturedProgramsAdapter(Context context, List<FeaturedPrograms> programs) {
        this.context = context;
        this.programs = programs;
    }

    private void onProgramClicked(FeaturedProgramViewHolder viewHolder, View v) {
        // The position is read at click time, so it reflects any moves since binding. The context
        // must be a HomeActivityRevamp or the cast throws.
        String videoId = programs.get(viewHolder.getAdapterPosition()).getPId();
        ((HomeActivityRevamp) context).openFeaturedProgram(videoId);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (programs == null) ? 0 : programs.size();
    }

    @Override
    public void onBindViewHolder(FeaturedProgramViewHolder holder, int position) {
        holder.bind(position, programs);
        // A fresh listener is set on each bind, replacing the one from the row's previous use.
        holder.itemView.setOnClickListener(v -> {
            onProgramClicked(holder, v);
        });
    }

    @NotNull
    @Override
    public FeaturedProgramViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.slider_item, parent, false);
        return new FeaturedProgramViewHolder(view, context);
    }
}
