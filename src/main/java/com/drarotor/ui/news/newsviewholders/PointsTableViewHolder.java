/*
 * Shows a points table widget in a news list row. bindData reads the widget config and calls
 * bindHeader, which sets the heading and, when there is a short URL, fetches the table through
 * PointsTableApi. onPointsTableLoaded stops the shimmer, creates the adapter on first use, stores
 * the table, and either shows two group filter labels or lists all teams at once. The filter
 * methods flatten the stage-one groups, keep teams of one group type and recolour the labels.
 */
package com.drarotor.ui.news.newsviewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.drarotor.R;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.scorecard.pointstable.api.PointsTableApi;
import com.drarotor.ui.scorecard.pointstable.api.PointsTableCallback;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;
import app.pointtable.PointTableAdapter;
import standings.model.Group2;
import standings.model.PointTable;

import java.util.ArrayList;
import java.util.List;

public class PointsTableViewHolder extends BaseNewsViewHolder implements PointsTableCallback {

    private final TextView headingView;
    private final TextView groupTwoView;
    private final TextView groupOneView;
    private final View pipeView;
    private final RecyclerView pointsTableList;
    private final ShimmerFrameLayout shimmerLayout;
    private final ImageView iconView;
    private PointTableAdapter pointsTableAdapter;
    /**
     * This is null until an onPointsTableLoaded with stage one and its groups, and after one
     * without them. While null the filters only change label colours.
     */
    private PointTable pointsTableData;

    /**
     * Replaced on each bind of a non-null item. bindHeader's callbacks compare it with their own
     * config by reference, so even an equal but different object discards the response.
     */
    private NWidgetMasterCOnfig widgetConfig;

    public PointsTableViewHolder(View itemView) {
        super(itemView);
        headingView = itemView.findViewById(R.id.tv_heading);
        groupTwoView = itemView.findViewById(R.id.tv_group_two);
        pipeView = itemView.findViewById(R.id.view_pipe);
        groupOneView = itemView.findViewById(R.id.tv_group_one);
        pointsTableList = itemView.findViewById(R.id.rv_point_table);
        shimmerLayout = itemView.findViewById(R.id.shimmer_layout);
        iconView=itemView.findViewById(R.id.iv_icon);
    }

    @Override
    public void bindData(NewsData newsData, int position) {
        if(newsData !=null)
        {
            // Requires getPrimaryNews() to be non-null for a non-null item. With a null item
            // widgetConfig keeps its previous value; with a null config no header is bound and no
            // fetch starts.
            widgetConfig = newsData.getPrimaryNews().getnWidgets();
            if (widgetConfig != null){

                bindHeader(widgetConfig);

            }
        }
        // Set on every bind, replacing earlier listeners. Tapping groupTwoView shows group type 1
        // teams and tapping groupOneView shows group type 2 teams; either way the tapped label
        // turns red and the other black.
        groupTwoView.setOnClickListener(this::onGroupTwoClick);
        groupOneView.setOnClickListener(this::onGroupOneClick);
    }



    private void onGroupTwoClick(View view) {
        filterGroupOne();
    }

    private void onGroupOneClick(View view) {
        filterGroupTwo();
    }

    /**
     * Keeps teams whose group type is 1 from every stage-one group, in order; for groups [[A(1),
     * B(2)], [C(1)]] the adapter gets [A, C].
     */
    private void filterGroupOne() {
        if (pointsTableData !=null)
        {
            List<Group2> filteredTeams = new ArrayList<>();
            List<List<Group2>> teams = pointsTableData.getStageOne().getGroups().getGroups();
            for (List<Group2> teamList : teams) {
                for (Group2 team : teamList) {
                    if (team.getGroupType() ==1) {
                        filteredTeams.add(team);
                    }
                }
            }
            pointsTableAdapter.setTeams(filteredTeams);
        }
        groupTwoView.setTextColor(ContextCompat.getColor(groupTwoView.getContext(),R.color.red_breaking_news));
        groupOneView.setTextColor(ContextCompat.getColor(groupOneView.getContext(), R.color.black));
    }

    private void filterGroupTwo() {
        if (pointsTableData !=null)
        {
            List<Group2> filteredTeams = new ArrayList<>();
            List<List<Group2>> teams = pointsTableData.getStageOne().getGroups().getGroups();
            for (List<Group2> teamList : teams) {
                for (Group2 team : teamList) {
                    if (team.getGroupType() == 2) {
                        filteredTeams.add(team);
                    }
                }
            }
            pointsTableAdapter.setTeams(filteredTeams);
        }
        groupTwoView.setTextColor(ContextCompat.getColor(groupTwoView.getContext(), R.color.black));
        groupOneView.setTextColor(ContextCompat.getColor(groupOneView.getContext(), R.color.red_breaking_news));
    }

    /**
     * An empty title makes the heading and icon INVISIBLE rather than GONE, so their space stays.
     * Without a short URL no request is made and the shimmer is not touched.
     */
    private void bindHeader(NWidgetMasterCOnfig widgetMasterConfig) {
        if (!TextUtils.isEmpty(widgetMasterConfig.getTilte())) {
            headingView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            headingView.setText(widgetMasterConfig.getTilte());
        } else {
            headingView.setVisibility(View.INVISIBLE);
            iconView.setVisibility(View.INVISIBLE);
        }

        if(!TextUtils.isEmpty(widgetMasterConfig.getShortUrl()))
        {
            // The result is taken only while the holder is still bound to the same widget.
            PointsTableApi.fetchPointsTable(new PointsTableCallback() {
                @Override
                public void onPointsTableLoaded(PointTable response) {
                    if (widgetConfig == widgetMasterConfig) PointsTableViewHolder.this.onPointsTableLoaded(response);
                }

                @Override
                public void onPointsTableError(ApiError apiError) {
                    if (widgetConfig == widgetMasterConfig) PointsTableViewHolder.this.onPointsTableError(apiError);
                }
            },widgetMasterConfig.getShortUrl());
        }
    }

    @Override
    public void onPointsTableLoaded(PointTable data) {
        pointsTableData = null;
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);

        // The adapter and a vertical linear layout manager are attached once; later responses
        // reuse them.
        if (pointsTableList.getAdapter() == null) {
            pointsTableAdapter = new PointTableAdapter();
            pointsTableList.setAdapter(pointsTableAdapter);
            pointsTableList.setLayoutManager(new LinearLayoutManager(pointsTableList.getContext()));
        }

        // If any level is missing, the adapter keeps its previous teams, and the labels and pipe
        // keep their previous visibility.
        if (data != null && data.getStageOne() != null && data.getStageOne().getGroups()!= null && data.getStageOne().getGroups().getGroups() != null)
        {
            pointsTableData = data;
            // With two or more groups, the list starts on group type 1 and the filter labels and
            // pipe show. With one group or an empty list, all teams are flattened into one list
            // and the filters are hidden, so one group of 8 teams shows all 8.
            if (data.getStageOne().getGroups().getGroups().size() > 1) {

                filterGroupOne();
                groupTwoView.setVisibility(View.VISIBLE);
                groupOneView.setVisibility(View.VISIBLE);
                pipeView.setVisibility(View.VISIBLE);
            } else {
                List<Group2> teams = new ArrayList<>();
                List<List<Group2>> teamLists = data.getStageOne().getGroups().getGroups();
                for (List<Group2> teamList : teamLists) {
                    teams.addAll(teamList);
                }
                pointsTableAdapter.setTeams(teams);
                groupTwoView.setVisibility(View.GONE);
                groupOneView.setVisibility(View.GONE);
                pipeView.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onPointsTableError(ApiError apiError) {
        // Only the shimmer is stopped and hidden; the table, adapter and filter state stay as they
        // were.
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
    }
}
