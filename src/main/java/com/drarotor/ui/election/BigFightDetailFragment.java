/*
 * Detail screen that fetches candidate match-ups for dataId and shows each two-candidate match-up
 * as one row. The host sets dataId and title before the view is created; both are saved to and
 * restored from the instance state under the keys "dataId" and "title", so they survive
 * re-creation. onCreateView binds the views, starts the loader animation and calls BFDataLoader
 * with this fragment as the callback. onSuccess then turns the response into pairs of
 * CandidateItem, hides the loader and hands the pairs to CandidateListAdapter.
 */
package com.drarotor.ui.election;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.topnews.topnewsviewholder.election.BFDataCallback;
import com.drarotor.ui.topnews.topnewsviewholder.election.BFDataLoader;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.BFData;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;

public class BigFightDetailFragment extends Fragment implements BFDataCallback {

    ImageView backArrow;
    CustomFontTextView titleView;
    RecyclerView candidateList;
    String dataId;
    String title;
    LinearLayout loader;
    LottieAnimationView loaderAnimation;

    public BigFightDetailFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring here, before onCreateView, puts dataId in place before bindViews starts the
        // fetch after re-creation.
        if (savedInstanceState != null) {
            dataId = savedInstanceState.getString("dataId");
            title = savedInstanceState.getString("title");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dataId", dataId);
        outState.putString("title", title);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kc_detail, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {

        backArrow = view.findViewById(R.id.img_toolbar_back_arrow);
        titleView = view.findViewById(R.id.toolbar_title);
        candidateList = view.findViewById(R.id.rc_candidate_list);
        // dataId is passed as it is, including null when neither setDataId nor the saved state
        // supplied it.
        BFDataLoader.fetchBFData(this, dataId);
        backArrow.setOnClickListener(this::onBackClicked);
        loaderAnimation = view.findViewById(R.id.loader_animation);
        loader = view.findViewById(R.id.kc_loader);
        if (loaderAnimation != null) {
            loaderAnimation.playAnimation();
        }
    }

    /**
     * Logs a "back" analytics event and then hands off to the activity's back handling; it does
     * nothing while the fragment has no activity.
     */
    private void onBackClicked(View view) {
        if (getActivity() != null) {
            AnalyticsTracker.logEvent(getActivity(), "back", null);
            getActivity().onBackPressed();
        }
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onSuccess(BFData bfData) {
        // The title is shown before the data checks, so it appears even when the response carries
        // no candidates.
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        List<List<CandidateItem>> pairs = new ArrayList<>();
        if (bfData == null || bfData.getData() == null || bfData.getData().getCandidateList() == null)
            return;

        if (bfData.getData() != null && bfData.getData().getCandidateList() != null) {
            int sz = bfData.getData().getCandidateList().size();
            for (int i = 0; i < sz; i++) {
                List<CandidateItem> items = new ArrayList<>();

                // Only entries with exactly two candidates become a row, because the adapter reads
                // indexes 0 and 1 of every pair; entries of other sizes are dropped, so sizes [2,
                // 3, 2] give two rows.
                if (bfData.getData().getCandidateList().get(i).size() == 2) {
                    CandidateItem item;
                    for (int j = 0; j < 2; j++) {
                        item = new CandidateItem();
                        item.setCandidate(bfData.getData().getCandidateList().get(i).get(j).getCandidate());
                        item.setImage(bfData.getData().getCandidateList().get(i).get(j).getImage());
                        item.setParty(bfData.getData().getCandidateList().get(i).get(j).getParty());
                        item.setPartyLogo(bfData.getData().getCandidateList().get(i).get(j).getPartylogo());
                        items.add(item);
                    }
                    pairs.add(items);
                }
            }
            // The loader is hidden only on this path; the early return above leaves it visible.
            loader.setVisibility(View.GONE);
            final CandidateListAdapter adapter = new CandidateListAdapter(pairs);
            candidateList.setLayoutManager(new LinearLayoutManager(DraroTorApplication.getInstance()));
            candidateList.setAdapter(adapter);
        }
    }

    /**
     * Makes no change to the views, so the loader stays as it was.
     */
    @Override
    public void onError(ApiError error) {

    }
}
