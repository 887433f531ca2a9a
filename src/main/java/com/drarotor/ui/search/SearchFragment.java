/*
 * Shows a ready list of search results passed in its arguments under "filtered_data", or a
 * no-items message when that list is absent or empty. The list goes to a SearchNewsAdapter, and on
 * tablets a custom divider is added. While the fragment is started, it listens for the local
 * "com.drarotor.itemsmodified" broadcast and redraws the whole list on each one.
 */
package com.drarotor.ui.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.search.SearchNews;

import java.util.ArrayList;
import java.util.Objects;

public class SearchFragment extends Fragment {

    private ArrayList<SearchNews> searchNews;

    private RecyclerView recyclerView;
    private SearchNewsAdapter adapter;

    public SearchFragment() {
        // Required empty public constructor

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        initNewsList(v);
    }

    private void initNewsList(View v) {
        // Arguments must be set before the view is created. The adapter gets this same list
        // reference, so getItemCount and the adapter count the same items.
        searchNews = getArguments().getParcelableArrayList("filtered_data");

        if (searchNews != null && !searchNews.isEmpty()) {
            recyclerView = v.findViewById(R.id.recycler_news);
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            // The divider is added from a posted Runnable, which runs after this method returns.
            // Any failure there, such as requireNonNull throwing on a missing drawable, is
            // printed, and the list is simply shown without a divider.
            if (AppHelper.isTabletScreen(getContext())) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
                            Drawable dDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.item_divider);
                            divider.setDrawable(Objects.requireNonNull(dDrawable));
                            recyclerView.addItemDecoration(divider);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            adapter = new SearchNewsAdapter(requireContext(), searchNews);
            recyclerView.setAdapter(adapter);
        } else {
            v.findViewById(R.id.tv_no_item).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the receiver active only while
        // the fragment is started; broadcasts sent while it is stopped are not delivered later.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.drarotor.itemsmodified"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * This returns 0 when the argument list was absent.
     */
    public int getItemCount() {
        return searchNews != null ? searchNews.size() : 0;
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The adapter stays null when the list was empty, so a broadcast then does nothing.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };
}
