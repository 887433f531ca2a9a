/*
 * Page of the candidate list for one candidate id. The pager sets the id, view type and display
 * count before the fragment is created. onCreate starts KcBaseLoader with this fragment as
 * callback, and onCreateView shows an animated loader. onKcBaseLoaded copies the first
 * displayCount KCData entries into CandidateItem2 rows, builds a CandidateListAdapter2 for the
 * view type, then swaps the loader for the list. The view type decides both which fields are
 * copied and which row layout the adapter uses.
 */
package com.drarotor.ui.election;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarotor.R;
import com.drarotor.ui.topnews.topnewsviewholder.election.KcBaseCallback;
import com.drarotor.ui.topnews.topnewsviewholder.election.KcBaseLoader;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.KCBase;
import com.drarotor.vo.election.KCData;

import java.util.ArrayList;
import java.util.List;

public class CandidatesFragment extends Fragment implements KcBaseCallback {
    List<KCData> kcDataList;
    View rootView;
    RecyclerView recyclerView;
    CandidateListAdapter2 adapter;
    String viewType, candidateId;
    /**
     * Number of leading KCData entries to show. If it is left at 0, the list is built empty.
     */
    int displayCount = 0;
    List<CandidateItem2> candidates, pendingCandidates;
    LinearLayout loaderLayout;
    LottieAnimationView animationView;
    List<String> candidateIds;

    @Override
    public void onKcBaseLoaded(KCBase kcBase) {

        // If any level of the response is missing, the method returns early and leaves the loader
        // visible with the list hidden.
        if (kcBase == null || kcBase.getData() == null || kcBase.getData().getKcData() == null) {
            return;
        }

        // Clamps the count so the loops cannot index past the end. A count of 10 against 6 entries
        // becomes 6. A negative count makes both loops skip.
        if (displayCount > kcBase.getData().getKcData().size()) {
            displayCount = kcBase.getData().getKcData().size();
        }

        kcDataList = kcBase.getData().getKcData();
        candidates = new ArrayList<>();

        // Only win/loss mode copies the status text and status image. The other branch leaves them
        // null, which matches the adapter: it reads the status image only in this mode.
        if (viewType.equals("candidate_native_win_loss")) {

            for (int i = 0; i < displayCount; i++) {
                CandidateItem2 candidate = new CandidateItem2();
                candidate.setCandidateName(kcBase.getData().getKcData().get(i).getCandidate());
                candidate.setImageUrl(kcBase.getData().getKcData().get(i).getImage());
                candidate.setConstituency(kcBase.getData().getKcData().get(i).getConstituency());
                candidate.setParty(kcBase.getData().getKcData().get(i).getParty());
                candidate.setPartyLogo(kcBase.getData().getKcData().get(i).getPartylogo());
                candidate.setStatusImage(kcBase.getData().getKcData().get(i).getStatusImage());
                candidate.setStatus(kcBase.getData().getKcData().get(i).getStatus());
                candidates.add(candidate);
            }

        } else {

            for (int i = 0; i < displayCount; i++) {
                CandidateItem2 candidate = new CandidateItem2();
                candidate.setCandidateName(kcBase.getData().getKcData().get(i).getCandidate());
                candidate.setConstituency(kcBase.getData().getKcData().get(i).getConstituency());
                candidate.setImageUrl(kcBase.getData().getKcData().get(i).getImage());
                candidate.setParty(kcBase.getData().getKcData().get(i).getParty());
                candidate.setPartyLogo(kcBase.getData().getKcData().get(i).getPartylogo());
                candidates.add(candidate);
            }

        }

        // A new adapter is built on every load. loaderLayout and recyclerView are assigned in
        // onCreateView, so this callback needs the view to exist already.
        adapter = new CandidateListAdapter2(candidates, viewType);
        loaderLayout.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onKcBaseError(ApiError apiError) {

    }

    public void setCandidateId(String candidateId) {
        this.candidateId = candidateId;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts here, so the setters must run before the fragment is created. With a null
        // or empty id nothing is requested and the loader stays on screen.
        if (!TextUtils.isEmpty(candidateId)) {
            KcBaseLoader.loadKcBase(this, candidateId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.key_candidates, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        loaderLayout = rootView.findViewById(R.id.kc_loader);
        animationView = rootView.findViewById(R.id.election_loader);
        // The animation view is optional in the layout. It keeps playing until onKcBaseLoaded
        // hides its container.
        if (animationView != null) {
            animationView.playAnimation();
        }
        return rootView;
    }

}
