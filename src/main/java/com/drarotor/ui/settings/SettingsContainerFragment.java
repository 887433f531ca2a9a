/*
 * Hosts the settings pages inside its own child container and swaps pages when a menu item is
 * chosen. On phones it seeds the container with SettingsFragment on first creation.
 * onSettingSelected then maps the chosen title, ignoring case, to a page fragment and replaces the
 * current one. On phones each swap is recorded on the child back stack, which popChildFragment
 * unwinds; on tablets swaps are not recorded. Destroying the view calls
 * AppHelper.sendResumeLiveTvBroadcast, and each resume reports the settings page view.
 */
package com.drarotor.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drarotor.R;
import com.drarotor.constants.AppConstants;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.ui.onboarding.PreferenceSettingsFragment;
import com.drarotor.ui.settings.widgetsettings.WidgetSettingsFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.TrackerHelper;

public class SettingsContainerFragment extends Fragment implements SettingSelectionListener {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_settings, container, false);

        // Nothing is added when the inflated layout lacks the container view; onSettingSelected
        // applies the same check.
        if (rootView.findViewById(R.id.fragment_container) != null) {

            // On recreation the child fragment manager restores its own fragments and back stack,
            // so adding SettingsFragment again would stack a duplicate.
            if (savedInstanceState != null) {
                return rootView;
            }

            if (!AppHelper.isTabletScreen(getActivity())) {
                Fragment firstFrag = new SettingsFragment();
                Bundle bundle = getArguments();
                // The notification flag is copied into fresh arguments and defaults to false when
                // this fragment has no arguments; tablets get no initial page from here.
                boolean fromWebPush = false;
                if(bundle!=null)
                    fromWebPush = bundle.getBoolean("fromNotificationHub");
                Bundle args = new Bundle();
                args.putBoolean("fromNotificationHub", fromWebPush);
                firstFrag.setArguments(args);
                getChildFragmentManager().beginTransaction().add(R.id.fragment_container, firstFrag).addToBackStack(null).commit();
            }

        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sent on every view teardown, whichever way the user leaves settings.
        AppHelper.sendResumeLiveTvBroadcast(getActivity());
    }

    @Override
    public void onSettingSelected(int id, String title) {

        // The title strings matched here are a contract with the pages: OfflineSettingsFragment
        // matches the same two setting types, and WebContentFragment picks its URL by comparing
        // its title with the same string resources set below.
        if (rootView.findViewById(R.id.fragment_container) != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            if (title.equalsIgnoreCase("Offline Reading")) {
                Fragment fragment = new OfflineSettingsFragment();

                Bundle bundle = new Bundle();
                bundle.putInt(AppConstants.SettingsMenuKeys.ARG_INDEX, id);
                bundle.putString(AppConstants.SettingsMenuKeys.SETTING_TYPE, title);
                fragment.setArguments(bundle);

                transaction.replace(R.id.fragment_container, fragment);
            } else if (title.equalsIgnoreCase("Download Image")) {
                Fragment fragment = new OfflineSettingsFragment();

                Bundle bundle = new Bundle();
                bundle.putInt(AppConstants.SettingsMenuKeys.ARG_INDEX, id);
                bundle.putString(AppConstants.SettingsMenuKeys.SETTING_TYPE, title);
                fragment.setArguments(bundle);

                transaction.replace(R.id.fragment_container, fragment);
            } else if (title.equalsIgnoreCase("feedback")) {
                WebContentFragment fragment = new WebContentFragment();
                fragment.setTitle(getString(R.string.feedback_title));
                transaction.replace(R.id.fragment_container, fragment);
            } else if (title.equalsIgnoreCase("Customize Sections")) {
                Fragment fragment = new PreferenceSettingsFragment();

                Bundle bundle = new Bundle();
                bundle.putInt(AppConstants.SettingsMenuKeys.ARG_INDEX, id);
                bundle.putString(AppConstants.SettingsMenuKeys.SETTING_TYPE, title);
                fragment.setArguments(bundle);
                ((PreferenceSettingsFragment) fragment).setEditMode(true);

                transaction.replace(R.id.fragment_container, fragment);
            } else if (title.equalsIgnoreCase(getResources().getString(R.string.widget_settings))) {
                Fragment fragment = new WidgetSettingsFragment();

                Bundle bundle = new Bundle();
                bundle.putInt(AppConstants.SettingsMenuKeys.ARG_INDEX, id);
                bundle.putString(AppConstants.SettingsMenuKeys.SETTING_TYPE, title);
                fragment.setArguments(bundle);

                transaction.replace(R.id.fragment_container, fragment);
            }else if (title.equalsIgnoreCase("Terms of Service")) {
                WebContentFragment fragment = new WebContentFragment();
                fragment.setTitle(getString(R.string.terms_of_service));
                transaction.replace(R.id.fragment_container, fragment);
            }else if (title.equalsIgnoreCase("Privacy Policy")) {
                WebContentFragment fragment = new WebContentFragment();
                fragment.setTitle(getString(R.string.privacy_policy));
                transaction.replace(R.id.fragment_container, fragment);
            }else if (title.equalsIgnoreCase("Forget Me")) {
                ForgetMeFragment fragment = new ForgetMeFragment();
                fragment.setTitle(getString(R.string.forget_me));
                transaction.replace(R.id.fragment_container, fragment);
            }
            // Only phones keep a back-stack entry, named after the title; on tablets a new page
            // simply replaces the previous one.
            if (!AppHelper.isTabletScreen(getContext()))
                transaction.addToBackStack(title);
            transaction.commit();

        }
    }

    /**
     * Called by the OfflineSettingsFragment back arrow, and by home's back handling for the other pages.
     */
    public void popChildFragment() {
        // Pops the most recent child transaction, which restores the page that was in the
        // container before it.
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isAdded()){
            // The container itself is tracked at the bare settings canonical URL; child pages
            // append "/" and their title.
            TrackerHelper.trackView(requireContext(),
                    RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl(),
                    "Settings",
                    "",
                    "");
        }
    }
}
