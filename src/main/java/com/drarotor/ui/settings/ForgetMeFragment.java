/*
 * Shows a settings page whose toolbar carries a caller-supplied title, with a back arrow that
 * hands control to the activity's back handling. The title is set through setTitle before the
 * fragment is shown, kept across recreation through the saved-state Bundle, and reused in onResume
 * to report a page view under the settings canonical URL.
 */
package com.drarotor.ui.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.TrackerHelper;

public class ForgetMeFragment extends HomeHorizontalTabBaseFragment{

    private static final String KEY_TITLE = "title";

    private View rootView;
    private String title;

    @SuppressLint("SetJavaScriptEnabled")
    private void bindViews(View view) {
        CustomFontTextView tvTitle = view.findViewById(R.id.toolbar_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        ImageView back = view.findViewById(R.id.img_toolbar_back_arrow);

        back.setOnClickListener(this::onBackClicked);

        back.setVisibility(View.VISIBLE);

    }

    /**
     * Delegates to the activity, so leaving this page follows whatever back handling the hosting
     * activity has.
     */
    private void onBackClicked(View v) {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A system-recreated instance starts with a null title, so the saved value is taken; a
        // title already set through setTitle is kept.
        if (savedInstanceState != null && title == null) {
            title = savedInstanceState.getString(KEY_TITLE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
    }


    /**
     * The page has no list, so there is nothing to hand to the base class.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_forgetme, container, false);
        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page path drops spaces from the title, so a title of "Forget Me" is tracked as the
        // settings canonical URL followed by "/ForgetMe".
        if(isAdded() && title!=null){
            TrackerHelper.trackView(requireContext(),
                    RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl()+"/"+title.replace(" ", ""),
                    title,
                    "Settings",
                    "");

        }
    }


}
