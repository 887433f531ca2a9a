/*
 * Binds CandidateItem2 rows into one of two row layouts, chosen by a view-type string that is
 * fixed at construction. onCreateViewHolder inflates the key-candidate layout for
 * "key_candidate_native" and the win/loss layout for any other value. The holder looks up the
 * status icon only for the win/loss layout. onBindViewHolder sets the text and loads the candidate
 * and party images through Glide with a shared placeholder. It loads the status icon only in
 * "candidate_native_win_loss" mode.
 */
package com.drarotor.ui.election;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.widget.CustomFontTextView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CandidateListAdapter2 extends RecyclerView.Adapter<CandidateListAdapter2.CandidateViewHolder> {
    /**
     * The list is kept by reference. getItemCount reads its size live, so later changes to it need
     * an adapter notification before they show.
     */
    List<CandidateItem2> candidates;
    /**
     * Compared against literal strings both when creating holders and when binding, so it must
     * match one of those strings exactly to get the intended layout and status handling.
     */
    String viewType;

    public CandidateListAdapter2(List<CandidateItem2> candidates, String viewType) {
        this.candidates = candidates;
        this.viewType = viewType;
    }

    @Override
    public void onBindViewHolder(CandidateViewHolder holder, int position) {
        holder.candidateNameView.setText(candidates.get(position).getCandidateName());
        holder.partyNameView.setText(candidates.get(position).getParty());
        // Holders are recycled, so the GONE branch is needed to hide a constituency line left
        // visible by an earlier row. Both null and empty constituencies are hidden.
        if (candidates.get(position).getConstituency() != null && !candidates.get(position).getConstituency().isEmpty()) {
            holder.constituencyView.setVisibility(View.VISIBLE);
            holder.constituencyView.setText(candidates.get(position).getConstituency());
        } else {
            holder.constituencyView.setVisibility(View.GONE);
        }
        // Glide is bound to the application instance, not to this adapter's host. The placeholder
        // drawable shows until the URL finishes loading.
        Glide.with(DraroTorApplication.getInstance())
                .load(candidates.get(position).getImageUrl())
                .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_small))
                .into(holder.candidateImageView);
        Glide.with(DraroTorApplication.getInstance())
                .load(candidates.get(position).getPartyLogo())
                .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_small))
                .into(holder.partyLogoView);
        // Any viewType other than the two known strings gets the win/loss layout and a status
        // view, but no status image is loaded for it. The null check covers the key-candidate
        // layout, where the holder never looks up the status view.
        if (viewType.equals("candidate_native_win_loss")) {
            if (holder.statusImageView != null){
                Glide.with(DraroTorApplication.getInstance())
                        .load(candidates.get(position).getStatusImage())
                        .apply(new RequestOptions())
                        .into(holder.statusImageView);
            }
        }
    }

    @NotNull
    @Override
    public CandidateViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view;
        if (this.viewType.equals("key_candidate_native"))
            view = LayoutInflater.from(DraroTorApplication.getInstance()).inflate(R.layout.key_candidates_itm_list, parent, false);
        else
            view = LayoutInflater.from(DraroTorApplication.getInstance()).inflate(R.layout.win_loss_itm_list, parent, false);
        // The win/loss layout is the one carrying the status icon
        return new CandidateViewHolder(view, !this.viewType.equals("key_candidate_native"));
    }

    @Override
    public int getItemCount() {
        return candidates.size();
    }

    public static class CandidateViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView candidateNameView, constituencyView, partyNameView;
        ImageView partyLogoView, candidateImageView, statusImageView;
        ConstraintLayout itemLayout;

        /**
         * isStatusVisible decides whether statusImageView is looked up. When it is false the field
         * stays null, and onBindViewHolder checks for that before loading into it.
         */
        public CandidateViewHolder(View view, boolean isStatusVisible) {
            super(view);
            candidateNameView = view.findViewById(R.id.tv_candi_name);
            constituencyView = view.findViewById(R.id.tv_constituency);
            partyNameView = view.findViewById(R.id.tv_party_name);
            candidateImageView = view.findViewById(R.id.iv_candidate);
            partyLogoView = view.findViewById(R.id.iv_candi_party);
            itemLayout = view.findViewById(R.id.list_layout);
            if (isStatusVisible) {
                statusImageView = view.findViewById(R.id.iv_candi_status);
            }
        }

        private static boolean isEnabled() {
            return false;
        }
    }
}
