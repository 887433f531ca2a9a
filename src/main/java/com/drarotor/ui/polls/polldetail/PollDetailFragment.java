/*
 * Shows a single poll's details and lets the user vote on it. After the view is created, bindViews
 * looks up the views and then reads the arguments. A parcelable poll is rendered at once;
 * otherwise the poll is fetched by its id and rendered from onPollsLoaded. A vote goes from an
 * option row through voteListener to PollsService.castPoll, whose answer comes back to
 * onCastSuccess or onCastError, and both swap the progress spinner back for the list. A local
 * connectivity receiver, live between onStart and onStop, refetches on reconnect when nothing has
 * been rendered yet; the retry path goes through onRetry.
 */
package com.drarotor.ui.polls.polldetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.polls.PollsCallback;
import com.drarotor.ui.polls.PollsService;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.polls.CastPollParams;
import com.drarotor.vo.polls.CastPolls;
import com.drarotor.vo.polls.PollOptions;
import com.drarotor.vo.polls.Polls;
import com.drarotor.vo.polls.PollsList;
import com.drarotor.vo.share.ShareData;

public class PollDetailFragment extends HomeHorizontalTabBaseFragment implements PollsCallback, View.OnClickListener, PollCastCallback, HomeHorizontalTabBaseFragment.OnRetryListener {
    private CustomFontTextView castText;
    private TextView titleText, dateText;
    private ImageView deleteButton, pollImage;
    private PollOptionsAdapter optionsAdapter;
    private RecyclerView optionsList;
    private PollsList poll;
    private ProgressBar castProgress;
    private LinearLayout loadingView;
    private String pollStatus;
    private View gradientView, pollView, pollContainer;
    private String selectedOption;
    /**
     * Passes the connectivity state on only while the fragment is visible; a broadcast without the
     * extra counts as disconnected because the default is false.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isVisible()) {
                onNetworkChanged(intent.getBooleanExtra(getString(R.string.network_status), false));
            }
        }
    };

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so connectivity changes are only handled while
        // the fragment is started; the action must match the one the broadcaster uses.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(connectivityReceiver,
                new IntentFilter("com.drarotor.connectivity_changed"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(connectivityReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poll_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding views also reads the arguments, so rendering or fetching begins right here.
        bindViews(view);
    }

    /**
     * Requests the poll named by the poll_id argument, hiding the overlay and poll container and
     * showing the loading view until onPollsLoaded or onError answers. With a network but no
     * poll_id nothing happens; without a network the retry views are set up with this fragment as
     * listener.
     */
    private void fetchPoll() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if(getArguments() != null && getArguments().getString("poll_id")!=null) {
                overlay.setVisibility(View.GONE);
                pollContainer.setVisibility(View.GONE);
                showProgress(loadingView);
                PollsService.fetchPollDetail(getArguments().getString("poll_id"), this);
            }
        } else {
            setupRetryListeners(this);
        }
    }

    /**
     * Falls back to the running status when none is passed. A poll passed as a parcelable is shown
     * without any request; otherwise it is fetched by id. With no arguments at all, neither
     * happens.
     */
    private void readArguments() {
        if (getArguments() != null) {
            if (getArguments().getString("status") != null) {
                pollStatus = getArguments().getString("status");
            } else {
                pollStatus = getString(R.string.running);
            }

            if(getArguments().getParcelable("poll") != null) {
                poll = getArguments().getParcelable("poll");
                renderPoll();
            } else {
                // Fetch poll
                fetchPoll();
            }
        }
    }

    private void bindViews(View view) {
        loadingAnimation2 = view.findViewById(R.id.assets_anim);
        titleText = view.findViewById(R.id.tv_polls_title);
        optionsList = view.findViewById(R.id.recycler_poll_options);
        dateText = view.findViewById(R.id.news_date);
        // Clicks on this button go to onClick, which shares the poll.
        deleteButton = view.findViewById(R.id.story_delete);
        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.polls);
        toolbarTitle.setVisibility(View.VISIBLE);
        ImageView backArrowImg = view.findViewById(R.id.img_toolbar_back_arrow);
        backArrowImg.setVisibility(View.VISIBLE);
        backArrowImg.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // The status label is kept invisible, still holding its space, on this screen.
        view.findViewById(R.id.tv_polls_status).setVisibility(View.INVISIBLE);
        pollImage = view.findViewById(R.id.iv_poll_image);
        gradientView = view.findViewById(R.id.view_gradient);
        pollView = view.findViewById(R.id.poll_view);
        pollContainer = view.findViewById(R.id.poll_container);
        castProgress = view.findViewById(R.id.pb_cast);
        castText = view.findViewById(R.id.tv_cast);
        loadingView = view.findViewById(R.id.loadingProgress);
        loadingAnimation2 = view.findViewById(R.id.assets_anim);
        //Error views
        retryIcon = view.findViewById(R.id.img_retry);
        retryLayout = view.findViewById(R.id.layout_retry);
        savedContentButton = view.findViewById(R.id.tv_saved_content);
        overlay = view.findViewById(R.id.overlay);

        refreshIcon = view.findViewById(R.id.offline_img);
        // The offline icon is tinted white only if the layout contains it.
        if (null != refreshIcon) {
            Drawable drawable = DrawableCompat.wrap(refreshIcon.getDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        }

        // Must stay last: renderPoll and fetchPoll use the views looked up above.
        readArguments();
    }

    /**
     * Fills the screen from the poll field, so poll must be set first.
     */
    private void renderPoll() {
        pollContainer.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        titleText.setText(poll.getPTitle());
        dateText.setText(DateUtils3.getTimeAgo(poll.getPPublishDatetime()));
        // A poll image is shown only when there is one and autoplay is allowed; otherwise the
        // gradient background goes on the poll view instead of the image overlay.
        if (!TextUtils.isEmpty(poll.getPImage()) && AppHelper.isAutoplayAllowed(getContext())) {
            RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8));
            Glide.with(this).asBitmap().load(poll.getPImage()).apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_medium)).into(pollImage);
            pollImage.setVisibility(View.VISIBLE);
            gradientView.setVisibility(View.VISIBLE);
            gradientView.setBackground(getResources().getDrawable(R.drawable.gradient_polls_detail_rounded));
        } else {
            pollImage.setVisibility(View.GONE);
            gradientView.setVisibility(View.GONE);
            pollView.setBackground(getResources().getDrawable(R.drawable.poll_detail_gradient));
        }
        // Whether the poll uses images is judged by the first option alone, so the poll must have
        // at least one option; image polls lay out in two columns, text polls in one.
        boolean imagePoll = !TextUtils.isEmpty(poll.getPollOptions().get(0).getOImage());
        // A new adapter is built on each render with the current status; its existence is also
        // what onNetworkChanged checks to tell that a poll is already shown.
        optionsAdapter = new PollOptionsAdapter(getActivity(), imagePoll, pollStatus, voteListener);
        optionsAdapter.setPoll(poll);
        GridLayoutManager layoutManager = imagePoll ? new GridLayoutManager(getActivity(), 2) : new GridLayoutManager(getActivity(), 1);
        optionsList.setLayoutManager(layoutManager);
        optionsList.setAdapter(optionsAdapter);
    }

    private void showCastProgress(boolean isCasting) {
        // INVISIBLE rather than GONE keeps the list's space, so the layout does not collapse while
        // the spinner and cast text show.
        if (isCasting) {
            optionsList.setVisibility(View.INVISIBLE);
            castProgress.setVisibility(View.VISIBLE);
            castText.setVisibility(View.VISIBLE);
        } else {
            optionsList.setVisibility(View.VISIBLE);
            castProgress.setVisibility(View.GONE);
            castText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCastSuccess(CastPolls castPolls) {
        // Ignored once the fragment is no longer added, since the answer can arrive after it has
        // left.
        if (isAdded()) {
            showCastProgress(false);
            if (castPolls.getCastPollsData() != null) {
                // The returned poll replaces the shown one, so the rows redraw with updated
                // counts. The vote is stored locally under the poll id with selectedOption, and
                // that record is what the rows read to show results and refuse a second vote.
                poll = castPolls.getCastPollsData();
                CastPolls.insertPoll(getContext(), castPolls.getCastPollsData().getPId(), selectedOption, castPolls.getCastPollsData().getPTitle());
                optionsAdapter.setPoll(poll);
                optionsAdapter.notifyDataSetChanged();
                AppHelper.sendPollSuccessBroadcast(getContext());
                AnalyticsTracker.logEvent(getActivity(), "Polls_voting", null);
            } else {
                DialogUtils.showIntToastSafe(getContext(), R.string.error_message);
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        // Errors from fetching the poll: without a network the retry views are set up, otherwise
        // the error is shown as a toast.
        if (isAdded()) {
            hideProgress(loadingView);
            if(!NetworkUtils.isNetworkAvailable()) {
                setupRetryListeners(this);
            } else {
                DialogUtils.showErrorToast(error, getContext());
            }
        }
    }

    /**
     * On reconnect the poll is refetched only if no adapter exists yet, meaning nothing was
     * rendered; a rendered poll stays as it is.
     */
    public void onNetworkChanged(boolean connected) {
        if (connected) {
            if (optionsAdapter == null) {
                fetchPoll();
            }
        } else {
            setupRetryListeners(this);
        }
    }

    @Override
    public void onPollsLoaded(Polls polls) {
        // Handled only while added and visible, so a result arriving while hidden is dropped along
        // with the loading view update.
        if (isAdded() && isVisible()) {
            hideProgress(loadingView);
            // A status code of "1" marks success; the first poll in the result is shown, and its
            // type becomes the status given to the option rows.
            if (polls != null && polls.getStatusCode().equalsIgnoreCase("1")) {
                pollStatus = polls.getPollsData().getPoll().get(0).getPType();
                poll = polls.getPollsData().getPoll().get(0);
                renderPoll();
            } else {
                DialogUtils.showIntToastSafe(getContext(), R.string.error_message);
            }
        }
    }

    @Override
    public void onCastError(ApiError error) {
        if (isAdded()) {
            // Brings the list back in place of the spinner before telling the user the vote
            // failed.
            showCastProgress(false);
            DialogUtils.showIntToastSafe(getContext(), R.string.error_message);
        }
    }

    @Override
    public void onRetry() {
        if (isVisible()) {
            fetchPoll();
        }
    }

    /**
     * Lets an option row report the tapped option id back to this fragment.
     */
    public interface PollVoteListener {
        void onVote(String optionId);
    }

    PollVoteListener voteListener = new PollVoteListener() {
        @Override
        public void onVote(String optionId) {
            // Remembered before sending so onCastSuccess can store which option was chosen.
            selectedOption = optionId;
            CastPollParams params = new CastPollParams();
            params.setPollId(poll.getPId());
            params.setOptionId(optionId);
            params.setUserId(AppPreferences.getInstance(getActivity()).getUserId());
            params.setDeviceType(getContext().getString(R.string.android));
            params.setDeviceId(AppHelper.getAndroidId(getContext()));
            // The request is sent only with a network; the spinner replaces the list right after
            // dispatch until a cast callback answers.
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                PollsService.castPoll(PollDetailFragment.this, params);
                showCastProgress(true);
            } else {
                DialogUtils.showIntToastSafe(getContext(), R.string.no_internet_connection);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_toolbar_back_arrow:
                getActivity().onBackPressed();
                break;

            // Shares the poll's link, id, image and title as an item of type poll with an empty
            // description; this needs poll to be set.
            case R.id.story_delete:
                ShareData shareData = new ShareData();
                shareData.setContentUrl(poll.getPShareLink());
                shareData.setItemDesc("");
                shareData.setItemID(poll.getPId());
                shareData.setImageUrl(poll.getPImage());
                shareData.setItemTitle(poll.getPTitle());
                shareData.setItemType("poll");
                shareData.setMainCategoryTitle("Poll");
                ShareHelper.shareFromSource(getActivity(), shareData);
                break;
        }
    }
}
