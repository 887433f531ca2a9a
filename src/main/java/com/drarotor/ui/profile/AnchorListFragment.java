/*
 * Shows the followed anchors or the followed authors of the stored social-login user in one
 * RecyclerView, with the mode fixed by the is_anchor argument. onCreateView binds the views and
 * calls loadAnchors, which asks AnchorInteractor for one list. The interactor answers through the
 * AnchorActionCallback methods, which build the matching adapter and switch between the list and
 * the no-data text. Each unfollow sends a follow request with isfollow "0" and updates
 * UserFollowStatus's progress map. When the removed row was the last one, the fragment shows its
 * empty state.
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
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.ui.anchors.AnchorActionCallback;
import com.drarotor.ui.anchors.interactor.AnchorInteractor;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppPreferences;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.anchor.Anchor;
import com.drarotor.vo.anchor.AnchorResponse;
import com.drarotor.vo.anchor.AuthorAnchorRequest;
import com.drarotor.vo.anchor.FollowAnchorRequest;
import com.drarotor.vo.anchor.follow.FollowResponse;
import com.drarotor.vo.author.Author;
import com.drarotor.vo.author.AuthorResponse;
import com.drarotor.vo.author.FollowAuthorRequest;
import com.drarotor.vo.userfollowstatus.UserFollowStatus;

public class AnchorListFragment extends BaseAdFragment implements AnchorActionCallback {
    /**
     * True lists anchors and false lists authors; onCreate reads it from the arguments before any
     * view is built.
     */
    private boolean isAnchor = false;
    /**
     * Cached once by loadUser and stays null when no user is stored.
     */
    private SocialLoginUser user;
    private AuthorAnchorRequest request;
    private AnchorAdapter anchorAdapter;
    private RecyclerView anchorContainer;
    private AuthorAdapter authorAdapter;
    CustomFontTextView noDataText;
    ImageView loadingGif;
    LinearLayout loadingProgress;


    /**
     * An author adapter is built only when the response carries an author list, and that list is
     * then shared with the adapter, which removes entries from it on unfollow.
     */
    @Override
    public void onAuthorResponse(AuthorResponse response) {
        hideProgress(loadingProgress);
        if (response != null && response.getData() != null && response.getData().getAuthor() != null) {
            authorAdapter = new AuthorAdapter(getActivity(), response.getData().getAuthor(), new UnfollowListener() {
                @Override
                public void onAuthorUnfollow(Author item) {
                    FollowAuthorRequest request = new FollowAuthorRequest();
                    request.setIsfollow("0");
                    request.setUserId(user.userId);
                    request.setAuthtokenId(user.authToken);
                    request.setAuthorId(item.getAId());
                    UserFollowStatus.getProgressMap(true).put(item.adId, false);
                    AnchorInteractor.followAuthor(AnchorListFragment.this, request);

                    // AuthorAdapter calls this listener before removing the row, so a count of 1
                    // means the list is about to become empty.
                    if (authorAdapter == null || authorAdapter.getItemCount() == 1)
                    {
                        showEmptyState();
                    }
                }

                @Override
                public void onAnchorUnfollow(Anchor item) {

                }
            });
        }
        // This runs even when no adapter was built, so the container can end up with a null
        // adapter.
        anchorContainer.setAdapter(authorAdapter);
        // When the response or its data is null, neither the list nor the empty state is shown, so
        // visibility stays as it was.
        if (response != null && response.getData() != null) {
            if (response.getData().getAuthor() != null && !response.getData().getAuthor().isEmpty())
                showList();
            else showEmptyState();
        }
    }

    /**
     * Only the progress view is hidden; the result does not restore or re-add the removed row.
     */
    @Override
    public void onFollowResponse(FollowResponse response) {
        hideProgress(loadingProgress);
    }

    @Override
    public void onAnchorResponse(AnchorResponse response) {
        hideProgress(loadingProgress);
        if (response != null && response.getData() != null && response.getData().getAnchor() != null) {
            // AnchorAdapter only ever calls onAnchorUnfollow on this listener.
            anchorAdapter = new AnchorAdapter(getActivity(), response.getData().getAnchor(), new UnfollowListener() {
                @Override
                public void onAuthorUnfollow(Author item) {
                    FollowAuthorRequest request = new FollowAuthorRequest();
                    request.setIsfollow("0");
                    request.setUserId(user.userId);
                    request.setAuthtokenId(user.authToken);
                    request.setAuthorId(item.getAId());
                    UserFollowStatus.getProgressMap(false).put(item.getAdId(), false);
                    AnchorInteractor.followAuthor(AnchorListFragment.this, request);

                    if (authorAdapter == null || authorAdapter.getItemCount() == 1)
                    {
                        showEmptyState();
                    }
                }

                @Override
                public void onAnchorUnfollow(Anchor item) {
                    FollowAnchorRequest request = new FollowAnchorRequest();
                    request.setIsfollow("0");
                    request.setUserId(user.userId);
                    request.setAuthtokenId(user.authToken);
                    request.setAnchorId(item.getAId());
                    UserFollowStatus.getProgressMap(false).put(item.getAId(), false);
                    AnchorInteractor.followAnchor(AnchorListFragment.this, request);
                    // The count is checked before AnchorAdapter removes the row, so 1 means the
                    // last anchor is going.
                    if (anchorAdapter == null || anchorAdapter.getItemCount() == 1)
                    {
                        showEmptyState();
                    }
                }
            });
        }
        anchorContainer.setAdapter(anchorAdapter);
        if (response != null && response.getData() != null) {
            if (response.getData().getAnchor() != null && !response.getData().getAnchor().isEmpty())
                showList();
            else showEmptyState();
        }
    }

    /**
     * The mode is kept in the arguments because they survive fragment re-creation, which is why
     * onCreate reads it from there.
     */
    public static AnchorListFragment newInstance(boolean isAnchor) {
        AnchorListFragment fragment = new AnchorListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_anchor", isAnchor);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The null checks cover callbacks that arrive when the views are not bound or setupList
     * failed.
     */
    private void showList() {
        if (anchorContainer != null)
            anchorContainer.setVisibility(View.VISIBLE);
        if (noDataText != null)
            noDataText.setVisibility(View.GONE);
    }

    /**
     * The stored user is read only while none is cached. With no stored user, loadAnchors sends an
     * empty token and user id.
     */
    private void loadUser() {
        if (user == null && AppPreferences.getInstance(getActivity()).getSocialLoginUser() != null) {
            user = AppPreferences.getInstance(getActivity()).getSocialLoginUser();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUser();
        // Arguments must be present, as newInstance sets them; if they are null, this line throws.
        isAnchor = getArguments().getBoolean("is_anchor", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anchor, container, false);
        loadingAnimation = view.findViewById(R.id.loadingAnimation);
        noDataText = view.findViewById(R.id.tv_nodata);
        loadingGif = view.findViewById(R.id.iv_loading_gif);
        loadingProgress = view.findViewById(R.id.loadingProgress);
        // setupList runs before loadAnchors so that anchorContainer exists when a response
        // callback sets the adapter.
        setupList(view);
        loadAnchors();
        return view;
    }

    private void setupList(View view) {
        try {
            anchorContainer = view.findViewById(R.id.anchor_container);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            anchorContainer.setLayoutManager(linearLayoutManager);
            // post defers adding the divider until the queued Runnable runs on the view's message
            // queue.
            anchorContainer.post(new Runnable() {
                @Override
                public void run() {
                    anchorContainer.addItemDecoration(new DividerItemDecoration(DraroTorApplication.getInstance(), DividerItemDecoration.VERTICAL));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows progress and then requests one list according to isAnchor; the matching response
     * callback or onActionError hides the progress again.
     */
    private void loadAnchors() {
        showProgress(loadingProgress);
        request = new AuthorAnchorRequest();
        request.setAuthtokenId(user == null ? "" : user.authToken);
        request.setUserId(user == null ? "" : user.userId);
        if (isAnchor)
            AnchorInteractor.loadFollowedAnchors(this, request);
        else
            AnchorInteractor.loadFollowedAuthors(this, request);
    }

    /**
     * Any API error is shown as the no-data state rather than as a separate message.
     */
    @Override
    public void onActionError(ApiError error) {
        hideProgress(loadingProgress);
        showEmptyState();
    }

    /**
     * The empty-state text depends on the mode, and the parent's app bar is expanded. The cast to
     * ProfileFragment and any other failure here are caught and printed.
     */
    private void showEmptyState() {
        try {
            if (anchorContainer != null)
                anchorContainer.setVisibility(View.GONE);
            if (noDataText != null) {
                noDataText.setText(isAnchor ? R.string.no_anchors : R.string.no_authors);
                noDataText.setVisibility(View.VISIBLE);
            }
            if(getParentFragment()!=null)
            {
                ((ProfileFragment)getParentFragment()).expandAppBar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
