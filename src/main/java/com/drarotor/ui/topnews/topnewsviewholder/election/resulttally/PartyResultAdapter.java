/*
 * A RecyclerView adapter that shows one row per party. Each row has the party's logo loaded with
 * Glide, its current total, its name in the party's color, and a progress bar tinted with that
 * color. All bars share one maximum, maxProgress, so their lengths compare directly across
 * parties.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election.resulttally;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.election.PartyDetail;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PartyResultAdapter extends RecyclerView.Adapter<PartyResultAdapter.PartyViewHolder> {

    List<PartyDetail> parties;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Shared scale for every bar. With a max of 120, a party with 60 seats fills half its bar.
     */
    private int maxProgress = 0;

    public PartyResultAdapter(Context context, List<PartyDetail> parties, int maxProgress){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.parties = parties;
        this.maxProgress = maxProgress;
    }

    @Override
    public void onBindViewHolder(@NotNull PartyViewHolder holder, int position) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything else.
        int color = Color.parseColor(parties.get(position).getParty_color());
        Glide.with(context).load(parties.get(position).getParty_logo()).into(holder.logoView);
        holder.totalView.setText(parties.get(position).getCurrent_total());
        holder.nameView.setText(parties.get(position).getParty_name());
        holder.nameView.setTextColor(color);
        // The max is set before the progress because ProgressBar clamps progress to its current
        // max.
        holder.progressBar.setMax(maxProgress);
        // setProgress with animation needs API 24. Below that, progress is set without animation.
        // current_total must be a plain integer string, or parseInt throws.
        int progressData = parties != null ? Integer.parseInt(parties.get(position).getCurrent_total()) : 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.progressBar.setProgress(progressData, true);
        } else {
            holder.progressBar.setProgress(progressData);
        }
        holder.progressBar.setIndicatorColor(color);
    }

    @NotNull
    @Override
    public PartyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.result_tally_item,parent,false);
        return new PartyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return parties.size();
    }

    /**
     * Looks up the row's views once per holder. The white background and black total color are
     * fixed here and are not changed in onBindViewHolder.
     */
    class PartyViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout rootLayout;
        ImageView logoView;
        TextView totalView;
        TextView nameView;
        LinearProgressIndicator progressBar;

        PartyViewHolder(View view){
            super(view);
            logoView = view.findViewById(R.id.party_logo);
            totalView = view.findViewById(R.id.party_result_total);
            nameView = view.findViewById(R.id.party_name);
            rootLayout = view.findViewById(R.id.result_tally);
            progressBar = view.findViewById(R.id.party_progress);
            rootLayout.setBackgroundColor(DraroTorApplication.getInstance().getColor(R.color.white));
            totalView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.black));
        }
    }
}
