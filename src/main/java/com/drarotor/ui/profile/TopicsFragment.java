/*
 * Lists the topics the logged-in user follows. onCreate loads the user from preferences.
 * onCreateView finds the views, prepares the list and requests the followed topics. The fragment
 * is its own TopicsCallback: onTopicsLoaded builds a FollowedTopicsAdapter and chooses between the
 * list and the empty message. onError only hides the progress view. Unfollowing from rows is
 * handled by the adapter with its own callback, not through this fragment.
 */
package com.drarotor.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonElement;
import com.drarotor.R;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppPreferences;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.topic.TopicsResponse;
import com.drarotor.vo.topic.UserFollowingTopicsRequest;

public class TopicsFragment extends BaseAdFragment implements TopicsCallback {

  private RecyclerView topicsList;
    private SocialLoginUser user;
    private FollowedTopicsAdapter adapter;

    ImageView loadingGif;
    LinearLayout loadingProgress;
    CustomFontTextView emptyText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topics, container, false);

        // loadingAnimation is not declared in this class. It is inherited from BaseAdFragment.
        loadingAnimation = view.findViewById(R.id.loadingAnimation);
        emptyText = view.findViewById(R.id.tv_nodata);
        loadingGif = view.findViewById(R.id.iv_loading_gif);
        loadingProgress = view.findViewById(R.id.loadingProgress);

        setupRecyclerView(view);
        loadTopics();

        return view;
    }

    /**
     * The progress view shown here is hidden again in onTopicsLoaded or onError. The request reads
     * the token and id from the user set in loadUser.
     */
    private void loadTopics() {
            showProgress(loadingProgress);
            UserFollowingTopicsRequest reqObj = new UserFollowingTopicsRequest();
        reqObj.setAuthToken(user.authToken);
        reqObj.setUserId(user.userId);

            TopicFollowHelper.fetchFollowingTopics(reqObj,this);

    }

    /**
     * Reads the user only while none is set, so an existing user is never replaced.
     */
    private void loadUser() {
        if (user == null && AppPreferences.getInstance(getActivity()).getSocialLoginUser() != null) {
            user = AppPreferences.getInstance(getActivity()).getSocialLoginUser();
        }
    }

    private void setupRecyclerView(View view) {
        try {

            topicsList = view.findViewById(R.id.topics_container);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            topicsList.setLayoutManager(linearLayoutManager);

            // The divider is queued with post, so it is added on a later main-thread pass rather
            // than during view creation.
            topicsList.post(new Runnable() {
                @Override
                public void run() {
                    topicsList.addItemDecoration(
                            new DividerItemDecoration(
                                    getActivity(),
                                    LinearLayoutManager.VERTICAL
                            )
                    );
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter is installed only when the topic list is non-null. For example, a null list
     * hides the recycler and keeps any earlier adapter. An empty list still gets an adapter with 0
     * rows but is hidden behind the no_topics text. A list of 3 topics is shown and the text is
     * hidden.
     */
    @Override
    public void onTopicsLoaded(TopicsResponse topics) {
        hideProgress(loadingProgress);
            if (topics.getData().getTopics() != null) {
                adapter = new FollowedTopicsAdapter(getActivity(), topics.getData().getTopics());
                topicsList.setAdapter(adapter);
            }

        if(topics.getData().getTopics()==null|| topics.getData().getTopics().isEmpty()){
            topicsList.setVisibility(View.GONE);

            emptyText.setText(R.string.no_topics);
            emptyText.setVisibility(View.VISIBLE);
        }else {
            topicsList.setVisibility(View.VISIBLE);

            emptyText.setText(R.string.no_topics);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty because this fragment sends no follow requests itself.
     */
    @Override
    public void onFollowResult(JsonElement result) {
    }

    /**
     * Only the progress view is hidden. No empty message is shown, and the list keeps its earlier
     * state.
     */
    @Override
    public void onError(ApiError error) {
        hideProgress(loadingProgress);
    }
}
