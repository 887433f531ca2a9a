/*
 * Shows a list of breaking news items from the "breaking" parcelable in the arguments, reusing the
 * top story layout. onCreateView finds the header and list views, and then bindData fills the
 * header; only when the argument is present does bindData attach a vertical list backed by
 * BreakingNewsAdapter and load the remote header icon with Glide.
 */
package com.drarotor.ui.dailycapsule.breakingnews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.dailycapsule.Breaking;
import com.drarotor.vo.dailycapsule.BreakingNews;

import java.util.ArrayList;

public class BreakingNewsFragment extends Fragment {
	private ImageView headerIcon;
	private TextView headerTitle;
	private RecyclerView recyclerView;

	public BreakingNewsFragment() {
		// Required empty public constructor
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViews must run before bindData, because bindData dereferences all three view fields.
        View view = inflater.inflate(R.layout.fragment_top_story, container, false);
        findViews(view);
        bindData();
        return view;
    }

	private void bindData(){
		// The bundled icon goes in the background, so it shows until Glide sets the remote icon as
		// the image in front of it.
		headerIcon.setBackground(ContextCompat.getDrawable(DraroTorApplication.getInstance(), R.drawable.ic_menu_breaking_news));
		headerTitle.setText(getString(R.string.breaking_news));

        // Without a "breaking" argument the list gets no layout manager or adapter and stays
        // empty, and the header keeps only the bundled icon.
        Breaking breaking = getArguments().getParcelable("breaking");
        if(breaking != null) {
            final ArrayList<BreakingNews> newsArrayList;
            newsArrayList = breaking.getNews();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The activity context is passed to the adapter, which uses it to inflate each row.
            BreakingNewsAdapter adapter = new BreakingNewsAdapter(getActivity(), newsArrayList);
            recyclerView.setAdapter(adapter);

            Glide.with(DraroTorApplication.getInstance())
                    .load(breaking.getIconUrl())
                    .into(headerIcon);
        }
	}

	private void findViews(View view){
		headerIcon = view.findViewById(R.id.header_icon);
		headerTitle = view.findViewById(R.id.header_title);
		recyclerView = view.findViewById(R.id.recycle_view);
	}
}
