/*
 * Shows the anchors that are currently online and keeps that list live. onViewCreated reads a full
 * anchor list and an initial online list from the fragment arguments, shows the online one, and
 * then subscribes to a Firebase Realtime Database node whose children hold the ids of online
 * anchors. Each change rebuilds the online list from the full list and pushes it to the adapter,
 * which diffs it against what is on screen. Tapping a row opens ChatWithAnchorFragment with that
 * anchor's chat link. The subscription is removed in onDestroyView.
 */
package com.drarotor.ui.anchors;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.drarotor.R;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.anchors.fragment.ChatWithAnchorFragment;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.vo.anchor.Anchor;

import java.util.ArrayList;

public class AnchorListFragment2 extends HomeHorizontalTabBaseFragment implements
        HomeHorizontalTabBaseFragment.OnRetryListener, AnchorListAdapter.AnchorClickListener {
    /**
     * This is the list the rows mirror, and click positions index into it. It is cleared and
     * refilled in place, but the adapter keeps its own copy, so the rows change only when
     * updateAnchors is called.
     */
    private ArrayList<Anchor> onlineAnchorList;
    /**
     * The full set of anchors, used only as the lookup source for online ids and never modified
     * here.
     */
    private ArrayList<Anchor> anchorList;
    private AnchorListAdapter adapter;
    private DatabaseReference onlineAnchorsRef;
    private ValueEventListener onlineAnchorsListener;

    // Keeps the list limited to anchors whose ids are currently listed as online in Firebase.
    private void listenForOnlineAnchors() {
        onlineAnchorsRef = FirebaseDatabase.getInstance().getReference().child("masterSheet")
                .child("Chanel_1")
                .child("anchor_id");
        // addValueEventListener returns the listener it registers, and it is kept so onDestroyView
        // can remove it. onDataChange fires once with the current data and then again on every
        // change.
        onlineAnchorsListener = onlineAnchorsRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot != null && snapshot.getChildren() != null) {
                            // The list is rebuilt in the order of the snapshot's children, and an
                            // anchor is added once for every child that matches it. For example,
                            // children "7","3" with anchor ids 3, 5, 7 give [7, 3], and a repeated
                            // id in Firebase gives a repeated row.
                            onlineAnchorList.clear();
                            for (DataSnapshot chatSnapshot : snapshot.getChildren()) {
                                for (Anchor anchor : anchorList) {
                                    // The child value is turned into a string with "" + value, so
                                    // a numeric value in Firebase still matches a string id, and a
                                    // null value becomes "null".
                                    if (anchor.getAId().equals("" + chatSnapshot.getValue())) {
                                        onlineAnchorList.add(anchor);
                                    }
                                }
                            }
                            adapter.updateAnchors(onlineAnchorList);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // Errors are only logged, so the list keeps whatever it showed last.
                        AppLogger.logInfo("Firbase Chat", databaseError.getMessage());
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        Fragment fragment = new ChatWithAnchorFragment();
        Bundle args = new Bundle();
        // The position comes from the adapter, whose rows are a copy of onlineAnchorList taken at
        // the last updateAnchors call, so the indexes line up.
        args.putString("WEB_URL", onlineAnchorList.get(position).getAChatLink());
        // The cast requires the host activity to be HomeActivityRevamp, and any other host throws
        // ClassCastException.
        fragment.setArguments(args);
        ((HomeActivityRevamp) requireActivity()).openFragment(fragment, "chat_with_anchor_fragment");
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_anchor_list, container, false);
        CustomFontTextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.chat_with_anchor_title));
        ImageView backArrow = rootView.findViewById(R.id.img_toolbar_back_arrow);
        toolbarTitle.setVisibility(View.VISIBLE);
        backArrow.setVisibility(View.VISIBLE);
        // Back is delegated to the activity, and the null check skips it once the fragment is
        // detached.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Both keys must be present. The adapter copies onlineAnchorList and the Firebase callback
        // iterates anchorList, so a missing list fails with a NullPointerException.
        onlineAnchorList = args.getParcelableArrayList("online_anchor_list_data");
        anchorList = args.getParcelableArrayList("anchor_list_data");

        RecyclerView recyclerView = view.findViewById(R.id.rv_live_anchors);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AnchorListAdapter(getContext(), onlineAnchorList);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        // The subscription starts only after the adapter exists, because onDataChange calls
        // adapter.updateAnchors.
        listenForOnlineAnchors();
    }

    @Override
    public void onDestroyView() {
        if (onlineAnchorsRef != null && onlineAnchorsListener != null) {
            onlineAnchorsRef.removeEventListener(onlineAnchorsListener);
            // The listener is cleared so a later onDestroyView does not remove it twice, and a
            // newly created view registers a fresh one.
            onlineAnchorsListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
