/*
 * Shows a short list of related galleries or videos beneath a gallery. newInstance packs the
 * arguments into a Bundle. Once the view exists, init reads them back, sets the header text,
 * creates the presenter and requests the related feed. The presenter answers through
 * onRelatedGallarySuccess, which filters out the current item, fills the RecyclerView and records
 * every returned URL. A tap in the list comes back through onClickMoreItem to open the chosen
 * item.
 */
package com.drarotor.articledetail.photo.relatedgallary;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarotor.BaseFragment;
import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.articledetail.ClickMoreItemInterface;
import com.drarotor.core.ISubSectionArticle;
import com.drarotor.core.ISubSectionArticleList;

import java.util.ArrayList;
import java.util.List;

public class FragmentRelatedGAllary extends BaseFragment implements RelatedGAllaryView, ClickMoreItemInterface {

    private String screen, url, template;
    private RelatedGAllaryPresenter gAllaryPresenter;
    private RecyclerView listView;
    private ProgressBar progress_bar;
    private TextView txt_nodata;
    private TextView relatedHeader;
    private ISubSectionArticleList subSectionArticleList;
    private ArrayList<String> urlList;

    /**
     * The keys set here must match the ones read in init: "relatedUrl" is the feed to load and
     * "url" is the item currently shown.
     */
    public static FragmentRelatedGAllary newInstance(String screen, String template, String url, String urlRel) {

        Bundle args = new Bundle();
        FragmentRelatedGAllary fragment = new FragmentRelatedGAllary();
        args.putString("screen", screen);
        args.putString("template", template);
        args.putString("url", url);
        args.putString("relatedUrl", urlRel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.related_photos_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    @Override
    protected void refresh() {

    }

    /**
     * Returns null until init has run, because the presenter is only created once the view exists.
     */
    @Override
    protected DraroTorBasePresenter getPresenter() {
        return gAllaryPresenter;
    }

    @Override
    public View getViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    private void init(View view) {
        progress_bar = view.findViewById(R.id.progress_bar);
        txt_nodata = view.findViewById(R.id.txt_nodata);
        relatedHeader = view.findViewById(R.id.detail_header_title);
        listView = view.findViewById(R.id.article_grid_list);

        screen = getArguments().getString("screen");
        template = getArguments().getString("template");
        url = getArguments().getString("url");

        String urlRel = getArguments().getString("relatedUrl");
        // Templates other than video or photo leave the header text as the layout sets it.
        if (template.equalsIgnoreCase("video")) {
            relatedHeader.setText("View More Videos");
        } else if (template.equalsIgnoreCase("photo")) {
            relatedHeader.setText("View More Galleries");
        }
        gAllaryPresenter = new RelatedGAllaryPresenterImpl(this);
        gAllaryPresenter.requestRelatedGallay(urlRel);


    }

    @Override
    public void onRelatedGallarySuccess(ISubSectionArticleList relatedList) {

        subSectionArticleList = relatedList;


        setData(subSectionArticleList);

        // This list is collected after setData has run, and the video branch of onClickMoreItem
        // passes it on to the next screen.
        urlList = new ArrayList<>();
        for (ISubSectionArticle subSectionArticle : relatedList.getGridArticleItems()) {
            urlList.add(subSectionArticle.getUrl());
        }

    }

    private void setData(ISubSectionArticleList subSectionArticleList) {
        // Keeps only the last path segment of the current URL so it can be matched against article
        // URLs; for example, "a/b/123" becomes "123". A value with no slash stays whole, because
        // lastIndexOf gives -1 and substring then starts at 0.
        this.url = url.substring(url.lastIndexOf("/") + 1);
        List<ISubSectionArticle> subSectionArticles = subSectionArticleList.getGridArticleItems();

        // drop the gallery currently shown from the related list
        for (ISubSectionArticle subSectionArticle : subSectionArticles) {
            if (url.equals(subSectionArticle.getUrl())) {
                // Leaving the loop right after the removal matters, because continuing a for-each
                // over a standard list that was just modified throws
                // ConcurrentModificationException. Only the first match is removed.
                subSectionArticles.remove(subSectionArticle);
                break;
            }
        }

        RelatedGallaryAdapter gallaryAdapter = new RelatedGallaryAdapter(getContext(), subSectionArticles, template, screen, this);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(gallaryAdapter);

    }




    @Override
    public void onClickMoreItem(Intent intent, String template) {
        // The video path passes the collected URLs and starts the next screen with request code
        // 100. Both paths finish the host activity first, so this screen is not kept under the new
        // one.
        if (template.equalsIgnoreCase("video")) {
            intent.putExtra("articlesURL", urlList);
            getActivity().finish();
            startActivityForResult(intent, 100);
        } else {
            getActivity().finish();
            startActivity(intent);
        }
    }
}
