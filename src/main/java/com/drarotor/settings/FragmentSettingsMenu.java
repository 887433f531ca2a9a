/*
 * Shows the settings menu and routes each row tap to a settings screen. newInstance packs a
 * section and a source string into the arguments. When the view is built, init reads them, sets
 * the host activity's header and components, and wires the rows. Each tap builds the target
 * fragment, passes it to the SettingsCallback given to setCallback, then logs an analytics event
 * under the settings category. setCallback must run before any tap, and before the view is built
 * when the source mentions notification, because init may navigate at once.
 */
package com.drarotor.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.drarotor.BaseHomeFragment;
import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.core.ISection;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;
import com.drarotor.home.DraroTorHomeActivity;
import com.drarotor.settings.notification.FragmentNotificationSettings;
import com.drarotor.settings.offlinesettings.FragmentOfflineSettings;
import com.drarotor.settings.privacypolicy.FragmentPrivacyPolicy;

import java.util.HashMap;

public class FragmentSettingsMenu extends BaseHomeFragment {

    private RelativeLayout settingsNotfcn;
    private RelativeLayout settingsOffline;
    private RelativeLayout settingsPolicy;
    private Button btnPrivacy_policy;
    private Activity mContext;
    private SettingsCallback callback;
    private ISection section;
    /**
     * Counts automatic jumps to notification settings; it lives on the instance, so a rebuilt view
     * of the same fragment does not jump again.
     */
    private int NotfcnCount;
    /**
     * Holds the instance most recently built by newInstance; every call replaces it.
     */
    private static FragmentSettingsMenu fragment;
    private String categorySettigs;


    public static FragmentSettingsMenu newInstance(ISection section, String sorce) {
        Bundle args = new Bundle();
        fragment = new FragmentSettingsMenu();
        args.putParcelable("section", section);
        args.putString("sorce", sorce);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * No presenter backs this menu, so null is returned.
     */
    @Override
    protected DraroTorBasePresenter getPresenter() {
        return null;
    }

    public void setCallback(SettingsCallback callback) {
        this.callback = callback;
    }


    @Override
    public View getViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_menu, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        Bundle bundle = getArguments();
        // section is read by getTitle, which setParentComponent calls, so it must be non-null.
        section = bundle.getParcelable("section");
        // sorce must be non-null, since it is lowercased below.
        String sorce =bundle.getString("sorce");
        // The host activity must be an DraroTorHomeActivity, or the casts in setParentComponent
        // throw.
        setParentComponent();
        settingsNotfcn=view.findViewById(R.id.notification);
        settingsOffline=view.findViewById(R.id.saved_story);
        settingsPolicy=view.findViewById(R.id.privacy_policy);
        btnPrivacy_policy=view.findViewById(R.id.btn_privacy_policy);
        // Resolved once and passed as the second argument of every click's analytics event.
        categorySettigs=(String)getResources().getText(R.string.settings);
        settingsNotfcn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentNotificationSettings fragment = FragmentNotificationSettings.newInstance("Notification Settings");
                callback.navigate(fragment);
                String screenCategoryNotification=(String)getResources().getText(R.string.notifications);
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(screenCategoryNotification, categorySettigs);

            }
        });

        settingsOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentOfflineSettings fragment = FragmentOfflineSettings.newInstance("Saved Stories (Offline)");
                callback.navigate(fragment);
                String screenCategorySvStories=(String)getResources().getText(R.string.saved_stories);
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(screenCategorySvStories, categorySettigs);
            }
        });

        settingsPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentPrivacyPolicy fragment = FragmentPrivacyPolicy.newInstance("Privacy Policy");
                callback.navigate(fragment);
                String screenCategoryPrivacy=(String)getResources().getText(R.string.privacy_policy);
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(screenCategoryPrivacy, categorySettigs);
            }
        });


        // The button repeats the privacy policy row's navigation and event.
        btnPrivacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentPrivacyPolicy fragment = FragmentPrivacyPolicy.newInstance("Privacy Policy");
                callback.navigate(fragment);
                String screenCategoryPrivacy=(String)getResources().getText(R.string.privacy_policy);
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(screenCategoryPrivacy, categorySettigs);
            }
        });

        // Example: a source of "Push Notification" lowercases to "push notification" and matches,
        // so with the count at 0 notification settings opens; the count becomes 1, so a later view
        // rebuild only shows the menu.
        if (sorce.toLowerCase().contains("notification") && NotfcnCount==0){

            NotfcnCount++;

            FragmentNotificationSettings fragmentNotification = FragmentNotificationSettings.newInstance("Notification Settings");
            callback.navigate(fragmentNotification);
        }

    }



    @Override
    protected void refresh() {

    }

    @Override
    protected String getTitle() {
        return section.getDisplayName();
    }

    /**
     * Sends visibility flags under the keys FAB, Banner and livetv, here false, false and true,
     * and the section's display name as the header.
     */
    @Override
    protected void setParentComponent() {
        HashMap<String,Boolean> flags = new HashMap<>();
        flags.put("FAB",iSFloatingIconVisible());
        flags.put("Banner",isGenericBannerVisible());
        flags.put("livetv",isLivetvVisible());
        ((DraroTorHomeActivity)getActivity()).setComponents(flags);
        ((DraroTorHomeActivity)getActivity()).setHeader(getTitle());
    }



    /**
     * These overrides set what the host shows beside this screen; the first, second and fourth
     * feed setParentComponent.
     */
    @Override
    protected boolean iSFloatingIconVisible() {
        return false;
    }

    @Override
    protected boolean isGenericBannerVisible() {
        return false;
    }

    @Override
    protected boolean isHometabVisible() {
        return false;
    }

    @Override
    protected boolean isLivetvVisible() {
        return true;
    }
}
