/*
 * Page fragment that loads candidate match-ups for dataId and lists up to limit of them as
 * two-candidate rows through CandidateListAdapter. The creator must call setDataId and setLimit
 * before the view is created, because onCreateView binds the views, starts the loader animation
 * and only then calls BFDataLoader with this fragment as the callback.
 */
package com.drarotor.ui.election;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarotor.R;
import com.drarotor.ui.topnews.topnewsviewholder.election.BFDataCallback;
import com.drarotor.ui.topnews.topnewsviewholder.election.BFDataLoader;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.BFData;

import java.util.ArrayList;
import java.util.List;

public class KeyCandidatesFragment extends Fragment implements BFDataCallback {
    List<CandidateItem> currentList;
    List<List<CandidateItem>> pairs;
    RecyclerView recyclerView;
    View rootView;
    String dataId;
    /**
     * Defaults to 0, which lists nothing unless setLimit raises it.
     */
    int limit = 0;
    LinearLayout loader;
    LottieAnimationView loaderAnimation;

    @Override
    public void onSuccess(BFData bfData) {
        if (bfData == null || bfData.getData() == null || bfData.getData().getCandidateList() == null)
            return;
        // The limit is clamped to the response size, so a limit of 10 with 4 entries reads indexes
        // 0 to 3; the clamped value is written back into the field.
        if(limit > bfData.getData().getCandidateList().size()){
            limit = bfData.getData().getCandidateList().size();
        }
        currentList = new ArrayList<>();
        pairs = new ArrayList<>();

        for (int i = 0; i < limit; i++) {
            currentList = new ArrayList<>();
            // Entries without exactly two candidates are skipped but still count toward limit, so
            // fewer rows than limit can appear: limit 3 over sizes [2, 1, 2] yields two rows.
            if(bfData.getData().getCandidateList().get(i).size() == 2) {
                CandidateItem item;
                for (int j = 0; j < 2; j++) {
                    item = new CandidateItem();
                    item.setCandidate(bfData.getData().getCandidateList().get(i).get(j).getCandidate());
                    item.setImage(bfData.getData().getCandidateList().get(i).get(j).getImage());
                    item.setParty(bfData.getData().getCandidateList().get(i).get(j).getParty());
                    item.setPartyLogo(bfData.getData().getCandidateList().get(i).get(j).getPartylogo());
                    currentList.add(item);
                }
                pairs.add(currentList);
            }
        }
        // The loader is hidden and the list shown only after a successful response; onError leaves
        // the loader in place.
        loader.setVisibility(View.GONE);
        CandidateListAdapter adapter = new CandidateListAdapter(pairs);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(ApiError error) {

    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.key_candidates, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);

        // The layout manager is set once here, so onSuccess only has to install the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        loader = rootView.findViewById(R.id.kc_loader);
        loaderAnimation = rootView.findViewById(R.id.loader_animation);

        if (loaderAnimation != null) {
            loaderAnimation.playAnimation();
        }
        BFDataLoader.fetchBFData(this, dataId);
        return rootView;
    }
}
