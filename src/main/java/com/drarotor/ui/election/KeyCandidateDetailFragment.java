/*
 * Detail screen that lists key candidates for dataId through CandidateListAdapter2, with listType
 * choosing which fields are copied. The host sets dataId, title and listType before the view
 * exists, and the three are saved and restored under keys of the same names. bindViews starts
 * KcBaseLoader with this fragment as the KcBaseCallback. onKcBaseLoaded converts each KCData into
 * a CandidateItem2, fills the title, hides the loader and installs the adapter.
 */
package com.drarotor.ui.election;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.drarotor.ui.topnews.topnewsviewholder.election.KcBaseCallback;
import com.drarotor.ui.topnews.topnewsviewholder.election.KcBaseLoader;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.KCBase;
import com.drarotor.vo.election.KCData;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;

public class KeyCandidateDetailFragment extends Fragment implements KcBaseCallback {

    ImageView backArrow;
    CustomFontTextView titleView;
    RecyclerView listView;
    String dataId;
    String title;
    String listType;
    LinearLayout loader;
    LottieAnimationView loaderAnimation;

    public KeyCandidateDetailFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before onCreateView, so the dataId check in bindViews sees the saved value
        // after re-creation.
        if (savedInstanceState != null) {
            dataId = savedInstanceState.getString("dataId");
            title = savedInstanceState.getString("title");
            listType = savedInstanceState.getString("listType");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dataId", dataId);
        outState.putString("title", title);
        outState.putString("listType", listType);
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
        listView = view.findViewById(R.id.rc_candidate_list);
        // An empty or null dataId skips the load, which leaves the list empty and the loader
        // shown.
        if (!TextUtils.isEmpty(dataId)) {
            KcBaseLoader.loadKcBase(this, dataId);

        }
        backArrow.setOnClickListener(this::onBackClicked);

        loaderAnimation = view.findViewById(R.id.loader_animation);
        loader = view.findViewById(R.id.kc_loader);
        if (loaderAnimation != null) {
            loaderAnimation.playAnimation();
        }
    }

    /**
     * Logs a "back" analytics event and then hands off to the activity's back handling; it is
     * skipped while the fragment has no activity.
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

    public void setListType(String listType) {
        this.listType = listType;
    }

    @Override
    public void onKcBaseLoaded(KCBase kcBase) {
        // A missing level anywhere in the response returns before the title is set or the loader
        // is hidden.
        if (kcBase == null || kcBase.getData() == null || kcBase.getData().getKcData() == null)
            return;
        List<KCData> list = kcBase.getData().getKcData();
        List<CandidateItem2> candidateItem2List = new ArrayList<>();
        CandidateItem2 item;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        // listType must be non-null here, since equals is called on it. Only
        // "candidate_native_win_loss" also copies the status image and the status; every other
        // type copies name, constituency, image, party and logo.
        if (listType.equals("candidate_native_win_loss")) {
            for (int i = 0; i < list.size(); i++) {
                item = new CandidateItem2();
                item.setCandidateName(list.get(i).getCandidate());
                item.setImageUrl(list.get(i).getImage());
                item.setConstituency(list.get(i).getConstituency());
                item.setParty(list.get(i).getParty());
                item.setPartyLogo(list.get(i).getPartylogo());
                item.setStatusImage(list.get(i).getStatusImage());
                item.setStatus(list.get(i).getStatus());
                candidateItem2List.add(item);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                item = new CandidateItem2();
                item.setCandidateName(list.get(i).getCandidate());
                item.setConstituency(list.get(i).getConstituency());
                item.setImageUrl(list.get(i).getImage());
                item.setParty(list.get(i).getParty());
                item.setPartyLogo(list.get(i).getPartylogo());
                candidateItem2List.add(item);
            }
        }
        // The loader is hidden before the adapter is set, so an empty list shows an empty screen
        // rather than the loader.
        loader.setVisibility(View.GONE);
        // The same listType goes to the adapter together with the list.
        final CandidateListAdapter2 adapter = new CandidateListAdapter2(candidateItem2List, listType);
        listView.setLayoutManager(new LinearLayoutManager(DraroTorApplication.getInstance()));
        listView.setAdapter(adapter);
    }

    /**
     * Errors change nothing on screen, so the loader keeps playing.
     */
    @Override
    public void onKcBaseError(ApiError error) {
    }
}
