/*
 * RecyclerView adapter that shows a list of candidate pairs, one row per inner list, with two
 * names and two images side by side. Every inner list must hold at least two items, since binding
 * reads indexes 0 and 1; party and logo are not displayed. Inflation and image loading use the
 * application context, not the parent's.
 */
package com.drarotor.ui.election;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.widget.CustomFontTextView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CandidateListAdapter extends RecyclerView.Adapter<CandidateListAdapter.PairViewHolder> {
    List<List<CandidateItem>> pairs;


    public CandidateListAdapter(List<List<CandidateItem>> pairs) {
        this.pairs = pairs;
    }

    @Override
    public void onBindViewHolder(PairViewHolder holder, int position) {
        // A pair with fewer than two items throws IndexOutOfBoundsException here.
        holder.name1.setText(pairs.get(position).get(0).getCandidate());
        holder.name2.setText(pairs.get(position).get(1).getCandidate());

        // Glide loads each image URL asynchronously into its ImageView and shows the placeholder
        // drawable while the request is pending.
        Glide.with(DraroTorApplication.getInstance())
                .load(pairs.get(position).get(0).getImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_small))
                .into(holder.image1);

        Glide.with(DraroTorApplication.getInstance())
                .load(pairs.get(position).get(1).getImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_small))
                .into(holder.image2);
    }

    @NotNull
    @Override
    public PairViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(DraroTorApplication.getInstance())
                .inflate(R.layout.big_fights_itm_list, parent, false);

        return new PairViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count is the number of pairs, not of candidates: three pairs give three rows
        // showing six candidates.
        return pairs.size();
    }

    public static class PairViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView name1, name2;
        ImageView image1, image2, spareImage;
        RelativeLayout listLayout;

        public PairViewHolder(View itemView) {
            super(itemView);
            name1 = itemView.findViewById(R.id.name_1);
            name2 = itemView.findViewById(R.id.name_2);
            image1 = itemView.findViewById(R.id.img_1);
            image2 = itemView.findViewById(R.id.img_2);
            // listLayout must exist in the row layout, because both theme branches below call a
            // setter on it.
            listLayout = itemView.findViewById(R.id.list_layout);

            // isDarkTheme as written returns false, so each holder takes the drawable background
            // and keeps the layout's text colors.
            if (isDarkTheme()) {

                name2.setTextColor(DraroTorApplication.getInstance().getResources().getColor(R.color.white, null));
                name1.setTextColor(DraroTorApplication.getInstance().getResources().getColor(R.color.white, null));
                listLayout.setBackgroundColor(DraroTorApplication.getInstance().getColor(R.color.election_big_fight_item_row_color_dark));
            } else {
                listLayout.setBackground(DraroTorApplication.getInstance().getResources().getDrawable(R.drawable.big_fight_item_bg, null));

            }

        }

        private static boolean isDarkTheme() {
            return false;
        }

    }
}
