/*
 * Runs the search screen: the search button and the keyboard's editor action share one search
 * path, and on view creation SearchApi is asked for popular tags with this fragment as the
 * SearchCallback for both requests. Tapping a tag fills the query box and searches it. Each result
 * set replaces the child results fragment in R.id.search_results, which gets the news list under
 * "filtered_data"; a failure of either request shows an error toast.
 */
package com.drarotor.features.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drarotor.R;
import com.drarotor.ui.search.SearchApi;
import com.drarotor.ui.search.SearchCallback;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DialogUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.populartags.Popular;
import com.drarotor.vo.populartags.PopularData;
import com.drarotor.vo.search.Search;
import com.drarotor.vo.search.SearchNews;

import java.util.ArrayList;

/**
 * The previous home's search screen (ui.home.HomeActivity opens it from its toolbar): the popular
 * tags (SearchApi.fetchPopularSearch), a query box, and the results of a term or a tapped tag in the
 * results list (ui.search.SearchFragment, given them as "filtered_data").
 */
public class SearchFragment extends Fragment implements SearchCallback {

    private EditText queryView;
    private LinearLayout tagsView;
    private TextView messageView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_screen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        queryView = view.findViewById(R.id.search_query);
        tagsView = view.findViewById(R.id.popular_tags);
        messageView = view.findViewById(R.id.search_message);
        view.findViewById(R.id.search_button).setOnClickListener(v -> search(queryView.getText().toString()));
        // Returning true for every editor action consumes the keyboard's own handling of that
        // action.
        queryView.setOnEditorActionListener((v, actionId, event) -> {
            search(queryView.getText().toString());
            return true;
        });
        SearchApi.fetchPopularSearch(this);
    }

    /** An empty term asks for one; any other is searched. */
    private void search(String term) {
        // Trimming first makes a term of only spaces count as empty, so it shows the prompt
        // instead of sending a request.
        term = term.trim();
        if (term.isEmpty()) {
            messageView.setText(R.string.search_empty_term);
            messageView.setVisibility(View.VISIBLE);
            return;
        }
        messageView.setVisibility(View.GONE);
        AppHelper.hideKeyboard(getContext(), queryView);
        SearchApi.fetchSearchResults(this, term);
    }

    @Override
    public void onPopularLoaded(Popular popularData) {
        // An answer may arrive after the fragment is detached; that, or a missing tag list, leaves
        // the shown tags as they are.
        if (!isAdded() || tagsView == null || popularData.getData() == null || popularData.getData().getSearchTags() == null) return;
        // Cleared first so a second answer replaces the tags instead of adding to them.
        tagsView.removeAllViews();
        for (PopularData.SearchTags tag : popularData.getData().getSearchTags()) {
            TextView tagView = new TextView(requireContext());
            tagView.setText(tag.getPredefinedTag());
            // setPadding takes pixels, so this spacing is not scaled by screen density.
            tagView.setPadding(16, 8, 16, 8);
            tagView.setOnClickListener(v -> {
                queryView.setText(tag.getPredefinedTag());
                search(tag.getPredefinedTag());
            });
            tagsView.addView(tagView);
        }
    }

    @Override
    public void onPopularError(ApiError errorMessage) {
        DialogUtils.showErrorToast(errorMessage, getContext());
    }

    @Override
    public void onSearchLoaded(Search searchData) {
        if (!isAdded()) return;
        // A missing data object or news list becomes an empty list, so the results fragment is
        // still shown, just with no items.
        ArrayList<SearchNews> news = searchData.getData() != null && searchData.getData().getNews() != null
                ? searchData.getData().getNews() : new ArrayList<>();
        com.drarotor.ui.search.SearchFragment results = new com.drarotor.ui.search.SearchFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("filtered_data", news);
        results.setArguments(arguments);
        // commitAllowingStateLoss lets an answer that arrives after the state was saved replace
        // the results without throwing; that change may be lost if the state is later restored.
        getChildFragmentManager().beginTransaction().replace(R.id.search_results, results).commitAllowingStateLoss();
    }

    @Override
    public void onSearchError(ApiError errorMessage) {
        DialogUtils.showErrorToast(errorMessage, getContext());
    }
}
