/*
 * Shows the list of news sections a user can pick, and saves those picks. When the view is
 * created, buildSections copies the stored user preference set into a static list, or the master
 * config's list when no user set is stored. The adapter displays that list, and getSections lets
 * other classes read it. In edit mode, a toolbar with back and save buttons is wired to onClick.
 * Save writes the list back to local storage, sends it to the server for a logged-in user, and
 * leaves the screen. Back compares the shown picks with the stored ones and asks before dropping
 * changes.
 */
package com.drarotor.ui.onboarding;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.constants.AppConstants;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.masterconfig.MasterConfigData;
import com.drarotor.vo.masterconfig.NewsPreference;
import com.drarotor.vo.masterconfig.SetPreference;
import com.drarotor.vo.masterconfig.SetPreferenceRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import analytics.AnalyticsTracker;

public class PreferenceSettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Because this is static, one list is shared by every instance of this fragment, and each
     * buildSections call replaces it. The adapter gets this same list object, so the save path
     * reads whatever state the list holds when save is tapped.
     */
    private static ArrayList<NotificationPreference> sections;
    private RecyclerView recycler;
    private PreferenceAdapter adapter;
    private TextView saveButton;
    private TextView toolbarTitle;
    private ImageView backArrow;
    private AppPreferences settingsStore;
    /**
     * Holds the stored list that was loaded last. hasChanges reloads it from the store before
     * comparing.
     */
    private List<NewsPreference> newsPreferences;
    /**
     * Set through setEditMode and read only in onCreateView and setupViews. It has to be set
     * before the view is created, because it picks the layout and whether the toolbar is wired;
     * changing it afterwards does not rebuild the screen.
     */
    boolean editMode;

    // Compares the stored selection of each section with the one currently shown
    private boolean hasChanges() {
        boolean changed = false;

        // Reloads the stored set so the comparison is against what was last saved. If nothing is
        // stored, the list that buildSections loaded (possibly the master config one) is used
        // instead.
        if (settingsStore != null && settingsStore.getUserPreferenceSet() != null) {
            newsPreferences = settingsStore.getUserPreferenceSet();
        }

        if (newsPreferences != null) {
            // Items are matched by position: stored item i is compared with shown section i. One
            // differing flag is enough; for example, stored [true, false] against shown [true,
            // true] returns true.
            for (int i = 0; i < newsPreferences.size(); i++) {
                if (newsPreferences.get(i).isSelected() != sections.get(i).isSelected()) {
                    changed = true;
                }
            }
            // The global flag is only ever raised here, never cleared, so it stays true for any
            // later reader.
            if (changed) {
                AppConstants.isPreferenceChanged = true;
            }
        }
        return changed;
    }

    private ArrayList<NotificationPreference> buildSections() {
        AppPreferences settingsPrefs = AppPreferences.getInstance(getActivity());
        // Keeps the store for hasChanges and onClick, which use settingsStore without loading it
        // again.
        settingsStore = settingsPrefs;
        MasterConfigData config = settingsPrefs.getMasterConfig();
        // A fresh list is built on each call. An adapter built earlier keeps its old list, while
        // the static field points to the new one.
        sections = new ArrayList<>();

        // A saved user set takes priority, so the master config list is only the starting point
        // until the first save. This read goes through the application instance rather than the
        // activity.
        if (AppPreferences.getInstance(DraroTorApplication.getInstance()).getUserPreferenceSet() != null) {
            newsPreferences = AppPreferences.getInstance(DraroTorApplication.getInstance()).getUserPreferenceSet();
        } else if (config != null) {
            newsPreferences = config.getPreference();
        }

        // If neither source has a list, sections stays empty and the screen shows no rows.
        if (newsPreferences != null) {
            // Each stored item is copied field by field into a new display object. Changing a
            // shown pick therefore leaves the stored objects alone until save writes new ones.
            for (NewsPreference newsPreference : newsPreferences) {
                NotificationPreference notificationPreference = new NotificationPreference();
                notificationPreference.setTitle(newsPreference.getTitle());
                notificationPreference.setSelected(newsPreference.isSelected());
                notificationPreference.setSubtitle(newsPreference.getSubtitle());
                notificationPreference.setSlug(newsPreference.getSlug());
                notificationPreference.setImageUrl(newsPreference.getImageUrl());
                sections.add(notificationPreference);
            }
        }

        return sections;
    }

    public static ArrayList<NotificationPreference> getSections() {
        return sections;
    }

    private void setupViews(View view) {
        recycler = view.findViewById(R.id.preference_container);
        // The toolbar views are looked up and given click listeners only in edit mode. Outside
        // edit mode, nothing in this view routes clicks to onClick.
        if (editMode) {
            toolbarTitle = view.findViewById(R.id.toolbar_title);
            backArrow = view.findViewById(R.id.img_toolbar_back_arrow);
            saveButton = view.findViewById(R.id.ed_save);
            saveButton.setVisibility(View.VISIBLE);
            toolbarTitle.setText(getString(R.string.customize_sections));
            // On a tablet the back arrow is hidden and only the title shows.
            if (AppHelper.isTabletScreen(getContext())) {
                backArrow.setVisibility(View.GONE);
                toolbarTitle.setVisibility(View.VISIBLE);
            } else {
                backArrow.setVisibility(View.VISIBLE);
                toolbarTitle.setVisibility(View.VISIBLE);
            }
            backArrow.setOnClickListener(this);
            saveButton.setOnClickListener(this);
        }
        adapter = new PreferenceAdapter(getActivity(), buildSections());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        // The divider is added on a later main-thread pass. The getActivity check in
        // addItemDecoration covers the fragment detaching before that pass runs.
        recycler.post(this::addItemDecoration);
        recycler.setAdapter(adapter);
    }

    private void addItemDecoration() {
        if (getActivity() != null) {
            recycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }
    }

    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        // Yes in the warning dialog leaves without saving. The static list still holds the unsaved
        // picks until the next buildSections call.
        goBack();
    }

    /**
     * No just lets the dialog close, so the user stays on the screen with the edits kept.
     */
    private static void onDiscardCancelled(DialogInterface dialog, int which) {}

    public static PreferenceSettingsFragment newInstance(int page, String title) {
        PreferenceSettingsFragment fragment = new PreferenceSettingsFragment();
        Bundle args = new Bundle();
        // Page and title go into the arguments bundle under these keys. Edit mode is not part of
        // the bundle and is set through setEditMode.
        args.putInt("page", page);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    private void goBack() {
        try {
            // Inside a parent fragment, the parent's child back stack is popped; otherwise the
            // activity handles back. If that path throws, it falls back to the activity's back
            // press.
            if (getParentFragment() != null) {
                getParentFragment().getChildFragmentManager().popBackStack();
            } else if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } catch (Exception e) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    private void showUnsavedDialog() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.warning);
            builder.setMessage(R.string.changes_are_made);
            builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onDiscardConfirmed(dialog, which));
            builder.setNegativeButton(getString(R.string.no), (dialog, which) -> onDiscardCancelled(dialog, which));
            builder.show();
        }
    }

    public void setEditMode(boolean enabled) {
        editMode = enabled;
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow and the save button register this listener, so any id other than
        // save is treated as back.
        if (view.getId() == R.id.ed_save) {
            MasterConfigData config = settingsStore.getMasterConfig();
            // Builds new stored objects from the shown list, in the same order.
            List<NewsPreference> pref = new ArrayList<>();
            for (NotificationPreference notificationPreference : sections) {
                NewsPreference newsPreference = new NewsPreference();
                newsPreference.setTitle(notificationPreference.getTitle());
                newsPreference.setSubtitle(notificationPreference.getSubtitle());
                newsPreference.setSelected(notificationPreference.isSelected());
                newsPreference.setImageUrl(notificationPreference.getImageUrl());
                newsPreference.setSlug(notificationPreference.getSlug());
                pref.add(newsPreference);
            }
            // This has to run before the user set is overwritten below. It compares stored picks
            // with shown ones and raises the global changed flag; after the save they would match.
            // Its return value is not used here.
            hasChanges();
            if (config != null) {
                config.setPreference(pref);
                // When a master config exists, it and the user set both get the same list, so the
                // next build shows these choices.
                settingsStore.setMasterConfig(config);
            }
            settingsStore.setUserPreferenceSet(pref);
            // Only a logged-in user with a user object gets a server request. Otherwise the picks
            // are saved on the device only.
            if (AppHelper.isUserLoggedIn()) {
                SocialLoginUser socialLoginUser = AppHelper.getLoggedInUser();
                if (socialLoginUser != null) {
                    SetPreferenceRequest setPreferenceRequest = new SetPreferenceRequest();
                    setPreferenceRequest.setAuthtokenId(socialLoginUser.authToken);
                    setPreferenceRequest.setUserId(socialLoginUser.userId);
                    List<SetPreference> setPreferences = new ArrayList<>();
                    for (NewsPreference newsPreference : pref) {
                        SetPreference setPreference = new SetPreference();
                        // The server fields carry different values: title takes the subtitle, id
                        // takes the slug, and the selected flag becomes "1" or "0". For example, a
                        // selected section with slug s is sent as id s with isPreffered "1".
                        setPreference.setTitle(newsPreference.getSubtitle());
                        if (newsPreference.isSelected()) {
                            setPreference.setIsPreffered("1");
                        } else {
                            setPreference.setIsPreffered("0");
                        }
                        setPreference.setId(newsPreference.getSlug());
                        setPreferences.add(setPreference);
                    }
                    setPreferenceRequest.setPreference(setPreferences);
                    PreferenceSubmitter.submitPreferences(setPreferenceRequest);
                }
            }
            // The screen is left as soon as submitPreferences returns; the server's reply is
            // handled in its callback.
            goBack();
            AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_sectioncustomise_save");
        } else if (hasChanges()) {
            showUnsavedDialog();
        } else {
            goBack();
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(editMode ? R.layout.fragment_preference_settings : R.layout.fragment_preference, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is tracked only while the fragment is attached and the remote common
        // config has a settings canonical URL. The path appends the section title with its spaces
        // removed, so a title "A B" yields the URL followed by "/AB".
        if (isAdded() && RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl() != null) {
            TrackerHelper.trackView(requireContext(), RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl() + "/" + getString(R.string.customize_sections).replace(" ", ""), getString(R.string.customize_sections), "Settings", "");
        }
    }
}
