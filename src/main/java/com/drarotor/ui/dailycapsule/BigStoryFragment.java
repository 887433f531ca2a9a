/*
 * Shows the big-story page of the daily capsule: a fixed header, then the story image, title and
 * short description read from the fragment's arguments.
 */
package com.drarotor.ui.dailycapsule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.vo.dailycapsule.BigStory;

public class BigStoryFragment extends Fragment {

    private ImageView headerIcon;
    private TextView headerTitle;
    private ImageView bigImage;
    private CustomFontTextView storyTitleView;
    private CustomFontTextView storyDescView;

    /**
     * Reads the BigStory under the key "big_strory", which must match the key DailyCapsuleFragment
     * uses when it builds this page. When the story is null, only the header is filled.
     */
    private void populateBigStory() {
        // The local drawable is set as the background, and the remote icon is later loaded into
        // the image over it.
        headerIcon.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_menu_big_story));
        headerTitle.setText(getString(R.string.big_story));
        BigStory story  = getArguments().getParcelable("big_strory");
        if (story != null) {
            // Glide is bound to the application context, so the request is not tied to this
            // fragment's lifecycle.
            Glide.with(DraroTorApplication.getInstance()).load(story.getStoryImage()).apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium)).into(bigImage);
            Glide.with(DraroTorApplication.getInstance()).load(story.getIconUrl()).into(headerIcon);
            storyTitleView.setText(story.getStoryTitle());
            storyDescView.setText(story.getStoryShortDesc());
        }
    }

    private void bindViews(View rootView) {
        headerIcon = rootView.findViewById(R.id.header_icon);
        headerTitle = rootView.findViewById(R.id.header_title);
        bigImage = rootView.findViewById(R.id.big_image);
        storyTitleView = rootView.findViewById(R.id.tv_title);
        storyDescView = rootView.findViewById(R.id.tv_desc);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_big_story, container, false);
        // Views are looked up before populateBigStory, which writes into them.
        bindViews(rootView);
        populateBigStory();
        return rootView;
    }
}
