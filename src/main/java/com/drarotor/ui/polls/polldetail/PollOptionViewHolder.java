/*
 * Binds one option row of a poll and forwards taps on it as votes. Each bind sets the title and,
 * for image polls with autoplay allowed, the option image. Once a vote for the poll is stored
 * locally or the status is closed, the row shows a result bar and a counting percentage, marking
 * the stored choice. The percentage counts up on a background thread whose updates are posted back
 * through a handler and skipped if the holder has been bound again since. Taps become votes only
 * while the poll is open and no vote is stored for it.
 */
package com.drarotor.ui.polls.polldetail;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DialogUtils;
import com.drarotor.vo.polls.CastPolls;
import com.drarotor.vo.polls.PollOptions;
import com.drarotor.vo.polls.PollsList;

import java.util.Locale;

public class PollOptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final Context context;
    private final boolean imagePoll;
    private final String status;
    private final ImageView optionImage, optionCheck;
    private final TextView optionText, percentText;
    private final ProgressBar progressBar;
    private final PollDetailFragment.PollVoteListener listener;
    private String optionId;
    private PollsList poll;
    /**
     * Bumped on every bind; posted percentage updates carry the value from their own bind and give
     * up when it has moved on.
     */
    private int bindGeneration;

    public PollOptionViewHolder(View itemView, boolean imagePoll, String status, Context context, PollDetailFragment.PollVoteListener listener) {
        super(itemView);
        this.imagePoll = imagePoll;
        this.status = status;
        this.context = context;
        this.listener = listener;
        optionText = itemView.findViewById(R.id.tv_option);
        percentText = itemView.findViewById(R.id.tv_percent);
        optionImage = itemView.findViewById(R.id.img_option);
        optionCheck = itemView.findViewById(R.id.img_option_view);
        progressBar = itemView.findViewById(R.id.option_progress);

        itemView.setOnClickListener(this);
    }

    public void bind(PollsList poll, PollOptions pollOption) {
        this.poll = poll;
        final int generation = ++bindGeneration;
        optionId = pollOption.getOId();
        if (imagePoll && AppHelper.isAutoplayAllowed(context)) {
            RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8));
            Glide.with(context).asBitmap().load(pollOption.getOImage())
                    .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_india_today_ph_medium)).into(optionImage);
        }

        optionText.setText(pollOption.getOTitle());
        boolean pollFinished;
        // Results show if any option is stored for this poll or the status matches the closed
        // string, ignoring case.
        pollFinished = !TextUtils.isEmpty(CastPolls.findOptionIdByPollId(context, poll.getPId())) || status.equalsIgnoreCase(context.getString(R.string.closed));

        if (pollFinished) {
            percentText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            if (!imagePoll)
                optionText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);

            // A stored option matching this row marks it as the user's choice, with the selected
            // bar and, in image polls, the check mark.
            String selectedOptionId = CastPolls.findOptionId(context, poll.getPId(), pollOption.getOId());
            Drawable customProgressDrawable;
            if (selectedOptionId != null && selectedOptionId.equalsIgnoreCase(pollOption.getOId())) {
                customProgressDrawable = context.getResources().getDrawable(R.drawable.progress_poll_selected);
                if (imagePoll) {
                    optionCheck.setVisibility(View.VISIBLE);
                }
            } else {
                customProgressDrawable = context.getResources().getDrawable(R.drawable.progress_text_poll_color);
                if (imagePoll) {
                    optionCheck.setVisibility(View.GONE);
                }
            }
            progressBar.setProgressDrawable(customProgressDrawable);
            // Counts arrive as strings and are parsed; with 160 participants and 40 votes the
            // share is 25.0, and with no participants it stays 0 rather than dividing by zero.
            float totalVotes = Integer.parseInt(poll.getTotalParticipants()), optionVotes = Integer.parseInt(pollOption.getOCount());
            float percent = 0;
            if (totalVotes != 0)
                percent = (optionVotes * 100f) / totalVotes;

            // The bar runs to the rounded share, 25.0 giving 25, over one second.
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", Math.round(percent)); // animate towards the option's percentage
            animation.setDuration(1000); //in milliseconds
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.start();

            // Created on the binding thread, the UI thread for a view holder, so posted text
            // updates run there rather than on the counting thread.
            Handler handler = new Handler();
            float targetPercent = percent;
            // Counts the percentage text up towards the target value
            new Thread(new Runnable() {
                public void run() {
                    // Steps one unit at a time; every step shows one more than the index except
                    // the last, which shows the exact share: for 2.5 it shows 1.0, 2.0, then 2.5,
                    // and for 0 a single 0.
                    for (float i = 0; i <= targetPercent; i++) {
                        final float displayValue;
                        if (i + 1 < targetPercent) {
                            displayValue = i + 1;
                        } else {
                            displayValue = targetPercent;
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Drops updates from an earlier bind so a recycled row does not
                                // show another option's share.
                                if (generation != bindGeneration)
                                    return;
                                // Zero is shown as a plain 0%; other values get one decimal in the
                                // default locale.
                                if (displayValue == 0)
                                    percentText.setText("0%");
                                else {
                                    percentText.setText(String.format(Locale.getDefault(), "%.1f", displayValue));
                                    percentText.append("%");
                                }
                            }
                        });
                        try {
                            // About 11 ms per step, so a full 100 takes roughly the same second as
                            // the bar animation.
                            Thread.sleep(11);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on a closed poll do nothing; on an open one they vote only if no option is stored
        // for the poll yet, otherwise the user is told they already voted.
        if (!status.equalsIgnoreCase(context.getString(R.string.closed))) {
            if (TextUtils.isEmpty(CastPolls.findOptionIdByPollId(context, poll.getPId()))) {
                if (listener != null) {
                    listener.onVote(optionId);
                }
            } else {
                DialogUtils.showIntToastChecked(context, R.string.you_have_already_voted);
            }
        }
    }
}
