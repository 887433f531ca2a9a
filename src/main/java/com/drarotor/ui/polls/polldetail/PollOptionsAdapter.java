/*
 * Supplies the option rows of one poll to the options list, inflating each row from the image or
 * text layout depending on imagePoll. That flag, the status and the listener are fixed at
 * construction and passed to every view holder. setPoll must be called before the list asks for
 * its count, since getItemCount and onBindViewHolder read the poll's options directly; after
 * swapping the poll the caller notifies the change itself.
 */
package com.drarotor.ui.polls.polldetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.vo.polls.PollsList;

public class PollOptionsAdapter extends RecyclerView.Adapter<PollOptionViewHolder> {

    private final FragmentActivity activity;
    private final boolean imagePoll;
    private final String status;
    private final PollDetailFragment.PollVoteListener listener;
    private PollsList poll;

    public PollOptionsAdapter(FragmentActivity activity, boolean imagePoll, String status, PollDetailFragment.PollVoteListener listener) {
        this.activity = activity;
        this.imagePoll = imagePoll;
        this.status = status;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PollOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        if (imagePoll) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.polls_image_options, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.polls_option_polled, parent, false);
        }

        return new PollOptionViewHolder(view, imagePoll, status, activity, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull PollOptionViewHolder holder, int position) {
        // Binds by position, passing the whole poll so the row can look up the stored vote and
        // total participants.
        holder.bind(poll, poll.getPollOptions().get(position));
    }

    @Override
    public int getItemCount() {
        return poll.getPollOptions().size();
    }

    public void setPoll(PollsList poll) {
        this.poll = poll;
    }
}
