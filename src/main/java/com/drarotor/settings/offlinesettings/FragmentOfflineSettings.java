/*
 * Shows the offline-content settings screen with a single clear action, where a tap opens a Yes/No
 * dialog and only Yes asks OfflineSettingsPresenterImpl to wipe stored content. The presenter
 * answers through onOfflineCleared, which shows its message as a short toast. The screen title
 * comes from the "Name" argument set in newInstance. setParentComponent tells the host home
 * activity which shared chrome to show.
 */
package com.drarotor.settings.offlinesettings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.home.DraroTorHomeActivity;
import com.drarotor.settings.SettingsBaseFragment;

import java.util.HashMap;

public class FragmentOfflineSettings extends SettingsBaseFragment implements OfflineSettingsView {

    OfflineSettingsPresenter settingsPresenter;
    private TextView clearStories;
    private String name;

    /**
     * Stores the title under the "Name" key in the arguments bundle; init reads it back under the
     * same key, so the two must match.
     */
    public static FragmentOfflineSettings newInstance(String name){
        Bundle args = new Bundle();
        FragmentOfflineSettings fragment = new FragmentOfflineSettings();
        args.putString("Name",name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected DraroTorBasePresenter getPresenter() {
        // Null until init has run from getViews.
        return settingsPresenter;
    }

    @Override
    public View getViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_settings, container, false);
        init(view);
        return view;
    }

    /**
     * Creates the presenter before the click listener can fire, and reads name before
     * setParentComponent so the header gets the title rather than null.
     */
    private void init(View view) {
        settingsPresenter = new OfflineSettingsPresenterImpl(this);
        clearStories = view.findViewById(R.id.clear);
        name = getArguments().getString("Name");
        setParentComponent();
        clearStories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks first because a confirmed tap deletes all stored stories, photos and videos
                // at once.
                AlertDialog.Builder alertbox;
                alertbox = new AlertDialog.Builder(getContext());
                alertbox.setMessage("Are you sure you want to clear all the offline content ?");
                alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingsPresenter.clearStories();
                    }
                });
                // Choosing No leaves content untouched and only dismisses the dialog.
                alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertbox.show();
            }
        });
    }

    /**
     * Passes three visibility flags keyed "FAB", "Banner" and "livetv" to the host; with the
     * overrides below they are hidden, hidden and shown. The host activity must be a
     * DraroTorHomeActivity, as both casts fail otherwise.
     */
    @Override
    protected void setParentComponent() {
        HashMap<String, Boolean> map = new HashMap();
        map.put("FAB", iSFloatingIconVisible());
        map.put("Banner", isGenericBannerVisible());
        map.put("livetv", isLivetvVisible());
        ((DraroTorHomeActivity)getActivity()).setComponents(map);
        ((DraroTorHomeActivity)getActivity()).setHeader(getTitle());
    }

    @Override
    protected String getTitle() {
        return name;
    }

    @Override
    protected boolean iSFloatingIconVisible() {
        return false;
    }

    @Override
    protected boolean isGenericBannerVisible() {
        return false;
    }

    @Override
    protected boolean isLivetvVisible() {
        return true;
    }

    @Override
    protected boolean isHometabVisible() {
        return false;
    }

    @Override
    public void onOfflineCleared(String message) {
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
    }
}
