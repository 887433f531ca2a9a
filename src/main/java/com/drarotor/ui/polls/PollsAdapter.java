/*
 * Renders polls as rows and opens a poll's detail screen when its status label is tapped. The list
 * and the status string come from the constructor and are never replaced, so new data needs a new
 * adapter. Each row's label depends on the status and on a stored vote looked up through
 * CastPolls. Tapping the label builds a PollDetailFragment, whose arguments depend on that label,
 * and asks the hosting activity to show it.
 */
package com.drarotor.ui.polls;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.polls.polldetail.PollDetailFragment;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.polls.CastPolls;
import com.drarotor.vo.polls.PollsList;

import java.util.List;

public class PollsAdapter extends RecyclerView.Adapter<PollsAdapter.PollViewHolder> {


    private final String status;
    /**
     * Must be a HomeActivityRevamp, because openPollDetail casts it in order to show the detail
     * fragment.
     */
    private final Context context;
    private final List<PollsList> polls;

    public PollsAdapter(String status,
                        Context context,
                        List<PollsList> polls) {
        this.status = status;
        this.context = context;
        this.polls = polls;
    }

    @Override
    public int getItemCount() {
        return polls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PollViewHolder holder, int position) {
        holder.bind(polls.get(position));
    }

    @NonNull
    @Override
    public PollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.polls_item_view, parent, false);
        return new PollViewHolder(view);
    }

    public class PollViewHolder extends RecyclerView.ViewHolder {

        ImageView posterImage;
        CustomFontTextView titleText;
        CustomFontTextView statusText;
        View gradientView;

        public PollViewHolder(View view) {
            super(view);

            posterImage = view.findViewById(R.id.iv_poll_image);
            titleText = view.findViewById(R.id.tv_polls_title);
            statusText = view.findViewById(R.id.tv_polls_status);
            gradientView = view.findViewById(R.id.view_gradient);
        }

        private void openPollDetail(PollsList poll, View v){
            Fragment pollFragment = new PollDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("status", status);
            // The choice reads the label set in bind: an already-voted poll passes only its id,
            // while any other label passes the whole parcelable poll.
            if (!statusText.getText().equals(context.getString(R.string.already_voted)))
                bundle.putParcelable("poll", poll);
            else {
                bundle.putString("poll_id", poll.getPId());
            }
            pollFragment.setArguments(bundle);

            // The cast throws ClassCastException if the adapter was given any other kind of
            // context.
            HomeActivityRevamp mainActivity = (HomeActivityRevamp) context;
            mainActivity.showFragment(pollFragment, "activity_fragment_poll");
        }
        public void bind(PollsList poll) {

            // The image shows only when the poll has an image URL and AppHelper allows autoplay
            // for this context; otherwise the image and gradient are set to GONE and take no
            // space.
            if (!TextUtils.isEmpty(poll.getPImage()) &&
                    AppHelper.isAutoplayAllowed(context)) {
                // Center-crops, then rounds the corners with radius 8, caches both the source and
                // the transformed result on disk, and shows a placeholder until the image loads.
                final RequestOptions requestOptions = new RequestOptions()
                        .transforms(new CenterCrop(),
                                new RoundedCorners(8));
                Glide.with(context)
                        .asBitmap()
                        .load(poll.getPImage())
                        .apply(requestOptions
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.ic_india_today_ph_medium))
                        .into(posterImage);
                posterImage.setVisibility(View.VISIBLE);
                gradientView.setVisibility(View.VISIBLE);
            } else {
                posterImage.setVisibility(View.GONE);
                gradientView.setVisibility(View.GONE);
            }

            titleText.setText(poll.getPTitle());
            // Closed polls always show the result label. For running polls, a non-empty stored
            // option id for this poll means the user already voted.
            if (status.equalsIgnoreCase(context.getString(R.string.closed)))
                statusText.setText(R.string.show_result);
            else {
                if (!TextUtils.isEmpty(CastPolls.findOptionIdByPollId(context, poll.getPId())))
                    statusText.setText(R.string.already_voted);
                else
                    statusText.setText(R.string.vote_now);
            }
            // A new listener is set on each bind and captures this row's poll, so recycled views
            // open the right poll.
            statusText.setOnClickListener(view -> {
                openPollDetail(poll, view);
            });

        }
    }
}
