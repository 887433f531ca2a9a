/*
 * Shows one tab's list for a section, either "saved stories" or "favorite", and a screen of
 * stories, photos or videos. `onCreateView` reads the arguments, creates the presenter and
 * requests data. The presenter replies through `onDataSuccess` or `onDataNotFound`, which builds
 * the matching adapter or shows an empty message. For saved videos only, two receivers are
 * registered on the host activity: progress broadcasts rebind rows and cancel broadcasts reload
 * data. They are unregistered in `onDestroy` under the same condition.
 */
package com.drarotor.offline;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.R;
import com.drarotor.network.ErrorCodes;

import in.ralnedex.filedownloader.FileDownloader;

import java.util.ArrayList;

public class FragmentFavOfflineChild extends Fragment implements FavoriteOfflineView {
    /**
     * Not assigned; newInstance returns each new instance without storing it here.
     */
    private static FragmentFavOfflineChild fragment;
    FavoriteOfflinePresenter favoriteOfflinePresenter;
    private TextView txtNodata;
    private RecyclerView offlineList;
    private String screen, section, template, title;
    private AdapterOffline adapterOffline;
    private Activity mContext;

    public FragmentFavOfflineChild() {
    }

    /**
     * The `key` argument is stored as "subSection" and read back into `screen`.
     */
    public static FragmentFavOfflineChild newInstance(String key, String section, String template, String title) {
        Bundle args = new Bundle();
        FragmentFavOfflineChild fragment = new FragmentFavOfflineChild();
        args.putString("subSection", key);
        args.putString("section", section);
        args.putString("template", template);
        args.putString("title", title);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any progress broadcast rebinds every row, so video rows refresh their "Downloading..."
     * status; the null check covers broadcasts that arrive before data has loaded.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapterOffline != null)
                adapterOffline.notifyDataSetChanged();
        }
    };

    private BroadcastReceiver cancelDownloadreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked against the cancel action before reloading.
            if (intent.getAction().equals("com.ralnedex.drarotor.downloadCanceled")) {
                if (favoriteOfflinePresenter != null) {
                    // The reload reruns the presenter, and `onDataSuccess` then installs a fresh
                    // adapter.
                    favoriteOfflinePresenter.requestData(section, screen);
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // `mContext` must be an `Activity`; the receivers are registered and unregistered on this
        // same object.
        mContext = (Activity) context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing key yields an empty string, which matches no section or screen case later.
        screen = bundle.getString("subSection", "");
        section = bundle.getString("section", "");
        template = bundle.getString("template", "");
        title = bundle.getString("title", "");

        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        txtNodata = view.findViewById(R.id.no_data);
        offlineList = view.findViewById(R.id.list_favorite);
        favoriteOfflinePresenter = new FavoriteOfflinePresenterImpl(this);
        // The load is requested before the receivers are registered; results arrive later through
        // the view callbacks.
        favoriteOfflinePresenter.requestData(section, screen);

        // Only saved videos need download progress and cancel updates
        if (section.toLowerCase().equals("saved stories")
                && screen.equals("videos")) {

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ralnedex.drarotor.PROGRESS");
            mContext.registerReceiver(receiver, filter);

            IntentFilter cancelfilter = new IntentFilter();
            cancelfilter.addAction("com.ralnedex.drarotor.downloadCanceled");
            mContext.registerReceiver(cancelDownloadreceiver, cancelfilter);
        }
        return view;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onError(ErrorCodes errorCode, String errorMsg) {

    }

    @Override
    public void onDataSuccess(ArrayList result) {
        switch (section.toLowerCase()) {
            case "saved stories":
                // The downloader is obtained with the application context before the adapter is
                // built, because the adapter and its rows call the no-argument `getInstance()`.
                FileDownloader.getInstance(DraroTorApplication.getAppContext());
                offlineList.setVisibility(View.VISIBLE);
                txtNodata.setText("");
                // A new adapter is built on each success and receives this fragment so it can
                // report an emptied list.
                adapterOffline = new AdapterOffline(mContext, result, screen, section, template, title, this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                offlineList.setLayoutManager(layoutManager);
                offlineList.setAdapter(adapterOffline);
                break;
            case "favorite":
                // Favourites use `AdapterFavourite`, which takes no template argument.
                AdapterFavourite adapterFavourite = new AdapterFavourite(mContext, result, screen, section, title, this);
                LinearLayoutManager favouriteLayoutManager = new LinearLayoutManager(mContext);
                favouriteLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                offlineList.setLayoutManager(favouriteLayoutManager);
                offlineList.setAdapter(adapterFavourite);
                break;
        }
    }

    @Override
    public void onDataNotFound() {
        // For saved items the list is hidden. The message is picked by screen, and any other
        // screen leaves the text unchanged. The favourite branch sets only the message.
        switch (section.toLowerCase()) {
            case "saved stories":
                offlineList.setVisibility(View.GONE);

                if (screen.equals("stories"))
                    txtNodata.setText("You do not have any offline Stories");

                if (screen.equals("photos"))
                    txtNodata.setText("You do not have any offline Photos");

                if (screen.equals("videos"))
                    txtNodata.setText("You do not have any offline Videos");
                break;
            case "favorite":
                if (screen.equals("stories"))
                    txtNodata.setText("You do not have any favourite Stories");

                if (screen.equals("photos"))

                    txtNodata.setText("You do not have any favourite Photos");

                if (screen.equals("videos"))
                    txtNodata.setText("You do not have any favourite Videos");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The condition matches the registration in `onCreateView`, so each receiver is
        // unregistered only if it was registered.
        if (section.toLowerCase().equals("saved stories")
                && screen.equals("videos")) {
            mContext.unregisterReceiver(receiver);
            mContext.unregisterReceiver(cancelDownloadreceiver);
        }
        super.onDestroy();
    }

    /**
     * Refreshes by reloading the whole list through the presenter rather than removing a single
     * row.
     */
    public void notifyList() {
        favoriteOfflinePresenter.requestData(section, screen);

    }
}
