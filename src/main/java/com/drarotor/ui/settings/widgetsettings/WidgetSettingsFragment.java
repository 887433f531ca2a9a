/*
 * Shows the widget settings page. It reads the page title from the fragment arguments, lists
 * widget sections from the master config through SettingsWidgetAdapter, and records a page view on
 * each resume.
 */
package com.drarotor.ui.settings.widgetsettings;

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

import com.drarotor.R;
import com.drarotor.constants.AppConstants;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.topnews.widget.Widgets_;

public class WidgetSettingsFragment extends Fragment {

    private RecyclerView recyclerView;
    private AppPreferences preferences;
    private String category;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the framework adds the view to container.
        return inflater.inflate(R.layout.fragment_widget_settings, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    private void initViews(View view) {
        // Must be set before loadWidgets, which reads the master config from these preferences.
        preferences = AppPreferences.getInstance(getActivity());
        Bundle bundle = getArguments();
        // Arguments must be set and carry SETTING_TYPE, or this fails on a null bundle. The title doubles
        // as the tracking category.
        String title = bundle.getString(AppConstants.SettingsMenuKeys.SETTING_TYPE);
        CustomFontTextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        // Kept in a field because onResume builds the tracking URL and label from it.
        category = title;
        toolbarTitle.setText(title);
        toolbarTitle.setVisibility(View.VISIBLE);

        ImageView topNewsBack = view.findViewById(R.id.img_toolbar_back_arrow);
        topNewsBack.setOnClickListener(v -> {
            onBackClicked(v);
        });
        recyclerView = view.findViewById(R.id.rv_widget_settings);

        loadWidgets();

    }

    private void onBackClicked(View v) {
        // Needs the fragment attached, since getActivity returns null otherwise.
        getActivity().onBackPressed();
    }

    private void loadWidgets() {
        try {
            // A null master config or widgets block throws here and ends in the catch, so the list
            // gets no adapter.
            final Widgets_ widget = preferences.getMasterConfig().getWidgets();
            SettingsWidgetAdapter adapter = new SettingsWidgetAdapter(getActivity(), widget.getOptions(), widget.getSettings());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            // Leave the list empty if the widget config is unavailable
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Tracking runs only while attached, since requireContext throws otherwise.
        if (isAdded()){
            if (RemoteConfigFetcher.fetchCommonApi() != null) {
                if (RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl() !=null) {
                    if (category != null) {
                        // All spaces are removed from the category to form the path. With "Widget
                        // Settings", the URL is the canonical URL plus "/WidgetSettings".
                        TrackerHelper.trackView(requireContext(), RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl()+ "/" +category.replace(" " , ""), category, "Settings", "");
                    }
                }
            }
        }
    }
}
