/*
 * Edits one of two groups of network-dependent switches (Wi-Fi, 2G and 3G/4G), chosen by the
 * setting-type string in the arguments: "Offline Reading" or "Download Image". onCreateView reads
 * that string, bindViews sets the toolbar title and each switch from AppPreferences, and only then
 * bindListeners attaches this fragment as the listener. Each later toggle writes its preference
 * key at once and logs an analytics event, while the back arrow asks the parent
 * SettingsContainerFragment to pop this page.
 */
package com.drarotor.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.constants.AppConstants;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.TrackerHelper;
import analytics.AnalyticsTracker;

public class OfflineSettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView toolbarTitle;
    private ImageView backArrow;
    private SwitchCompat wifiSwitch;
    private SwitchCompat cellularSwitch2g;
    private SwitchCompat cellularSwitch3g;
    private TextView saveText;
    private AppPreferences prefs;
    private int argIndex;
    /**
     * Must equal, ignoring case, one of the two titles SettingsContainerFragment sends; any other
     * value leaves the switches at their layout defaults and makes every toggle a no-op.
     */
    private String settingType;


    /**
     * Runs after bindViews: backArrow is only found there, and attaching the check listeners after
     * the initial setChecked calls keeps those calls from writing preferences or logging toggle
     * events.
     */
    private void bindListeners() {
        backArrow.setOnClickListener(this);

        cellularSwitch2g.setOnCheckedChangeListener(this);
        cellularSwitch3g.setOnCheckedChangeListener(this);
        wifiSwitch.setOnCheckedChangeListener(this);
    }

    private void bindViews(View rootView) {
        prefs = AppPreferences.getInstance(DraroTorApplication.getInstance());
        saveText = rootView.findViewById(R.id.ed_save);
        cellularSwitch2g = rootView.findViewById(R.id.togglebtn_2g);
        cellularSwitch3g = rootView.findViewById(R.id.togglebtn_3g);
        wifiSwitch = rootView.findViewById(R.id.toggle_wifi);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        // The layout's save text is hidden here and never shown again by this fragment.
        saveText.setVisibility(View.GONE);

        // Both branches fill the same three switches from different preference getters, so one
        // layout serves both setting types.
        if (settingType.equalsIgnoreCase("Offline Reading")) {
            toolbarTitle.setText(R.string.offline_reading);
            wifiSwitch.setChecked(prefs.isWifi());
            cellularSwitch2g.setChecked(prefs.is2GEnabledStrict());
            cellularSwitch3g.setChecked(prefs.is3g4gEnabled());
        } else if (settingType.equalsIgnoreCase("Download Image")) {
            toolbarTitle.setText(R.string.download_image);
            wifiSwitch.setChecked(prefs.isImgWifi());
            cellularSwitch2g.setChecked(prefs.isImg2G());
            cellularSwitch3g.setChecked(prefs.isImg3g4g());
        }
        backArrow = rootView.findViewById(R.id.img_toolbar_back_arrow);

        toolbarTitle.setVisibility(View.VISIBLE);
        // On tablets the arrow is hidden; SettingsContainerFragment records no back-stack entry
        // for child pages on tablets, so a pop would not return from this page.
        if (AppHelper.isTabletScreen(getActivity())) {
            backArrow.setVisibility(View.GONE);
        } else {
            backArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.toggle_wifi:
                if (settingType.equalsIgnoreCase("Offline Reading")) {
                    if (isChecked) {
                        prefs.getEditor().putBoolean("wifi", true).commit();
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_read_offline_wifi_on");
                    } else {
                        prefs.getEditor().putBoolean("wifi", false).commit();
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_read_offline_wifi_off");
                    }
                } else if (settingType.equalsIgnoreCase("Download Image")) {
                    if (isChecked) {
                        prefs.getEditor().putBoolean("img_wifi", true).commit();
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_image_download_wifi_on");
                    } else {
                        prefs.getEditor().putBoolean("img_wifi", false).commit();
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_image_download_wifi_off");
                    }
                }
                break;
            case R.id.togglebtn_2g:
                if (settingType.equalsIgnoreCase("Offline Reading")) {
                    if (isChecked) {
                        prefs.getEditor().putBoolean("2G", true).commit();
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_read_offline_2g_on");
                    } else {
                        prefs.getEditor().putBoolean("2G", false).commit();
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_read_offline_2g_off");
                    }
                } else if (settingType.equalsIgnoreCase("Download Image")) {
                    if (isChecked) {
                        prefs.getEditor().putBoolean("img_2G", true).commit();
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_image_download_2g_on");
                    } else {
                        prefs.getEditor().putBoolean("img_2G", false).commit();
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_image_download_2g_off");
                    }
                }
                break;
            case R.id.togglebtn_3g:
                if (settingType.equalsIgnoreCase("Offline Reading")) {
                    if (isChecked) {
                        prefs.getEditor().putBoolean("3g4g", true).commit();
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_read_offline_3g4g_on");
                    } else {
                        prefs.getEditor().putBoolean("3g4g", false).commit();
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_read_offline_3g4g_off");
                    }
                } else if (settingType.equalsIgnoreCase("Download Image")) {
                    if (isChecked) {
                        prefs.getEditor().putBoolean("img_3g4g", true).commit();
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_image_download_3g4g_on");
                    } else {
                        prefs.getEditor().putBoolean("img_3g4g", false).commit();
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_image_download_3g4g_off");
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back_arrow:
                if (getParentFragment() != null){
                    ((SettingsContainerFragment) getParentFragment()).popChildFragment();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_offline, container, false);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Both values come from SettingsContainerFragment.onSettingSelected, which passes the
            // selected menu title as the setting type.
            argIndex = bundle.getInt(AppConstants.SettingsMenuKeys.ARG_INDEX);
            settingType = bundle.getString(AppConstants.SettingsMenuKeys.SETTING_TYPE);
        }

        bindViews(rootView);
        bindListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tracked path is the settings canonical URL plus the setting type without spaces; for
        // example, "Offline Reading" becomes "/OfflineReading".
        if(isAdded() && settingType!=null){
            TrackerHelper.trackView(requireContext(),
                    RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl()+"/"+settingType.replace(" ", ""),
                    settingType,
                    "Settings",
                    "");
        }
    }
}
