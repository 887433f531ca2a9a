/*
 * Shows the settings screen: it finds the views, restores three switches from stored preferences,
 * and routes each row tap or switch change. Row taps mostly hand a label to the parent fragment,
 * which must implement SettingSelectionListener, and log a menu event. Share, rate and clear-cache
 * are handled here. Switch changes write preferences or ask the host activity, which must be a
 * BaseActivity, to change the notification setting or the permission. onCreateView calls bindViews
 * and then bindListeners, and onResume re-reads the notification state, so any change found there
 * also goes through onCheckedChanged.
 */
package com.drarotor.ui.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.application.ApplicationErrorLogger;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.common.BaseActivity;
import com.drarotor.constants.AppConstants;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.AppUtils;
import com.drarotor.util.PreferenceHelper;
import com.drarotor.util.ShareHelper;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;

public class SettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

  private LinearLayout customizeSection, clearApp, feedback, shareApp, referApp, rateApp, terms, privacy;
  private RelativeLayout downloadImage, savedContent;
  private ImageView backArrow;
  /**
   * Assigned in bindListeners, not in bindViews. It is then used by the two auto-play switch
   * branches of onCheckedChanged.
   */
  private AppPreferences preferences;
  private SwitchCompat autoPlaySwitch, allowNotifSwitch, articleVideoAutoPlaySwitch;
  /**
   * Reassigned from getParentFragment on every click, so it always refers to the current parent.
   * The cast fails if that parent does not implement SettingSelectionListener.
   */
  private SettingSelectionListener parentCallback;
  private LinearLayout widgetSettings, forgetMe;
  private TextView toolbarTitle, versionText, editSave;
  /**
   * Read from the fragment arguments in onCreateView. It decides whether the notification switch
   * logs its "notificationHub_" events or its "settings_" events.
   */
  private boolean fromNotificationHub;

  /**
   * Relies on bindViews having filled every view field first. A field that is still null here
   * would throw on the first setOnClickListener call.
   */
  private void bindListeners() {
    clearApp.setOnClickListener(this);
    feedback.setOnClickListener(this);
    downloadImage.setOnClickListener(this);
    customizeSection.setOnClickListener(this);
    autoPlaySwitch.setOnCheckedChangeListener(this);
    shareApp.setOnClickListener(this);
    referApp.setOnClickListener(this);
    rateApp.setOnClickListener(this);
    savedContent.setOnClickListener(this);
    backArrow.setOnClickListener(this);

    // Must be assigned before the setChecked calls below, which read it.
    preferences = AppPreferences.getInstance(DraroTorApplication.getInstance());
    // The listener is detached while restoring, so no preference write, event or
    // autoPlayOnAfterEnd call happens here.
    autoPlaySwitch.setOnCheckedChangeListener(null);
    autoPlaySwitch.setChecked(preferences.isAutoPlay());
    autoPlaySwitch.setOnCheckedChangeListener(this);
    articleVideoAutoPlaySwitch.setChecked(preferences.isArticleVideoAutoPlay());
    // The switch is on only when the stored "push_enabled" flag is true and POST_NOTIFICATIONS is
    // granted. The flag counts as true when it was never stored. For example, if the flag was
    // never stored and the permission is denied, the switch starts off.
    allowNotifSwitch.setChecked(PreferenceHelper.getInstance().getBoolean("push_enabled", true)
        && ContextCompat.checkSelfPermission(DraroTorApplication.getInstance().getApplicationContext(), android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    );
    // Attached after restoring, so restoring fires no event or setting change.
    articleVideoAutoPlaySwitch.setOnCheckedChangeListener(this);
    allowNotifSwitch.setOnCheckedChangeListener(this);

    widgetSettings.setOnClickListener(this);
    versionText.setText(AppHelper.getVersionName(getContext()));

    privacy.setOnClickListener(this);
    terms.setOnClickListener(this);

    forgetMe.setOnClickListener(this);

  }

  /**
   * Sets up the shared toolbar with the settings title and a back arrow, and hides its save text.
   * It then looks up each row and switch from the inflated layout.
   */
  private void bindViews(View v) {
    toolbarTitle = v.findViewById(R.id.toolbar_title);
    editSave = v.findViewById(R.id.ed_save);
    backArrow = v.findViewById(R.id.img_toolbar_back_arrow);
    toolbarTitle.setText(getString(R.string.settings));
    toolbarTitle.setVisibility(View.VISIBLE);
    backArrow.setVisibility(View.VISIBLE);
    editSave.setVisibility(View.GONE);

    shareApp = v.findViewById(R.id.share_app);
    referApp = v.findViewById(R.id.refer_app);
    rateApp = v.findViewById(R.id.rate_app);
    customizeSection = v.findViewById(R.id.customize_section);
    savedContent = v.findViewById(R.id.saved_content);
    autoPlaySwitch = v.findViewById(R.id.toggle_auto_play);
    articleVideoAutoPlaySwitch = v.findViewById(R.id.toggle_article_video_auto_play);
    allowNotifSwitch = v.findViewById(R.id.togglebtn_allow_notif);
    feedback = v.findViewById(R.id.feedback);
    clearApp = v.findViewById(R.id.clear_app);
    downloadImage = v.findViewById(R.id.download_image);
    widgetSettings = v.findViewById(R.id.widget_settings);
    versionText = v.findViewById(R.id.tv_version);

    terms = v.findViewById(R.id.terms);
    privacy = v.findViewById(R.id.privacy);
    forgetMe = v.findViewById(R.id.forget_me);

  }


  private void shareToWhatsApp(String link) {
    try {
      Intent waIntent = new Intent();
      waIntent.setAction(Intent.ACTION_SEND);
      waIntent.setPackage("com.whatsapp");
      waIntent.putExtra(Intent.EXTRA_TEXT, link);
      waIntent.setType("text/plain");
      startActivity(waIntent);
    } catch (Exception ex) {
      ApplicationErrorLogger.getInstance().logException(ex);
    }
  }


  /**
   * The positive button carries the "no" label and only dismisses the dialog. The negative button
   * carries the "yes" label and runs the clearing. Either choice logs its own menu event. Any
   * exception while building or showing the dialog is only printed, so no dialog appears.
   */
  private void showClearCacheDialog() {
    try {
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
      dialogBuilder.setTitle(getString(R.string.do_you_wish_to_continue));
      dialogBuilder.setMessage(getString(R.string.you_will_lose));
      dialogBuilder.setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          dialogInterface.dismiss();
          AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_appMemoryClear_no");
        }
      });

      dialogBuilder.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          // Clears the data first. The items-modified broadcast goes out afterwards, so receivers
          // see the data already removed.
          clearCache();
          AppHelper.sendItemsModifiedBroadcast(getContext());
          AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_appMemoryClear_yes");
        }
      });

      dialogBuilder.setCancelable(true);
      Dialog dialog = dialogBuilder.create();
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Cleares App cache Bookmarks, saved stories.
   */
  public void clearCache() {
    //clear bookmars
    Bookmark.deleteAll(DraroTorApplication.getInstance());
    //clear saved stories
    SavedContent.deleteAll(DraroTorApplication.getInstance());
    //clear image cache
    try {
      AppUtils.deleteRecursive(DraroTorApplication.getInstance().getCacheDir());
      AppUtils.deleteDownloadFolders(DraroTorApplication.getInstance());
      // The success toast is reached only if both the cache directory and the download folders are
      // deleted without an exception. Otherwise the failure toast is shown instead.
      Toast.makeText(DraroTorApplication.getInstance(), R.string.clear_cache_successful, Toast.LENGTH_SHORT).show();
    } catch (Exception ex) {
      ex.printStackTrace();
      Toast.makeText(DraroTorApplication.getInstance(), R.string.clear_cache_failed, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // Each switch is told apart by its view id. Preference writes use commit, so the value is
    // stored before the analytics event is logged.
    switch (compoundButton.getId()) {

      case R.id.toggle_auto_play:
        if (isChecked) {
          preferences.getEditor().putBoolean("AutoPlay", true).commit();
          AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_videoautoplay_on");
          // When the host is not HomeActivityRevamp, the cast throws a ClassCastException. That
          // exception is caught and only logged, and the preference stays saved.
          try {
            if (this.getActivity() != null) {
              ((HomeActivityRevamp) getActivity()).autoPlayOnAfterEnd();
            }
          } catch (Exception e) {
            AppLogger.logError("Exception in Settings autoPlayOnAfterEnd");
          }
        } else {
          preferences.getEditor().putBoolean("AutoPlay", false).commit();
          AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_videoautoplay_off");
        }
        break;

      case R.id.toggle_article_video_auto_play:
        if (isChecked) {
          preferences.getEditor().putBoolean("ArticleVideoAutoPlay", true).commit();
          AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_articlevideoautoplay_on");
        } else {
          preferences.getEditor().putBoolean("ArticleVideoAutoPlay", false).commit();
          AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_articlevideoautoplay_off");
        }
        break;

      case R.id.togglebtn_allow_notif:
        // Turning the switch on does something only if push is not already enabled in
        // AppPreferences. A switch that turns on while push is enabled logs nothing and changes
        // nothing.
        if (isChecked && !AppPreferences.getInstance(DraroTorApplication.getInstance().getApplicationContext()).isPushEnabled()) {
          Log.v("SettingsFragment", "Permission Granted");
          ((BaseActivity) requireActivity()).updateNotificationSetting(true);
          if (fromNotificationHub)
            AnalyticsTracker.logHamburgerMenuClick(getActivity(), "notificationHub_notificationSetting_permission_on");
          else
            AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_notification_permission_on");
          if (!((BaseActivity) requireActivity()).hasNotificationPermission()) {
            Log.v("SettingsFragment", "Show Setting Dialog " + !shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS));
            // A false rationale result sends the user to the app's system settings with a toast
            // instead of a request dialog. A true result asks again directly, but only on API 33
            // (TIRAMISU) and above.
            if (!shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
              // User has deny from permission dialog
              Toast.makeText(DraroTorApplication.getInstance().getApplicationContext(), "Please allow Notifications Permission from Settings", Toast.LENGTH_SHORT).show();
              ((BaseActivity) requireActivity()).openAppSettings();
            } else {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ((BaseActivity) requireActivity()).requestNotificationPermission();
            }
          }
        }
        // This is a separate check rather than an else branch, so every change to off is handled,
        // including the one onResume makes when the permission is missing. For example, after a
        // denied permission dialog, onResume unchecks the switch, and this branch logs the off
        // event and disables the setting.
        if (!isChecked) {
          Log.v("SettingsFragment", "Permission Revoked");
          if (fromNotificationHub)
            AnalyticsTracker.logHamburgerMenuClick(getActivity(), "notificationHub_notificationSetting_permission_off");
          else
            AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_notification_permission_off");
          ((BaseActivity) requireActivity()).updateNotificationSetting(false);
        }
        break;
    }
  }

  @Override
  public void onClick(View view) {
    // Every case that calls onSettingSelected passes index 0. The parent tells the rows apart only
    // by the label string.
    parentCallback = (SettingSelectionListener) getParentFragment();

    String menuItemSelected = "";
    switch (view.getId()) {

      case R.id.customize_section:
        parentCallback.onSettingSelected(0, "Customize Sections");
        menuItemSelected = "Customize Sections";
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_sectioncustomise");
        break;

      case R.id.clear_app:
        // Like share_app and rate_app, this row handles its action here and does not call the
        // parent.
        menuItemSelected = getResources().getString(R.string.clear_app_cache);
        showClearCacheDialog();
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_appMemoryClear");
        // The view is tracked only while the fragment is attached and the remote config supplies a
        // settings canonical URL. The tracked URL is that base plus "/" plus the row label, so
        // base B and label L give "B/L".
        if (isAdded() && RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl() != null) {
          TrackerHelper.trackView(requireContext(), RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl() + "/" + menuItemSelected, menuItemSelected, "Settings", "");
        }
        break;

      case R.id.download_image:
        parentCallback.onSettingSelected(0, "Download Image");
        menuItemSelected = "Download Image";
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_image_download");
        break;

      case R.id.feedback:
        parentCallback.onSettingSelected(0, "feedback");
        menuItemSelected = "feedback";
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_feedback");
        break;

      case R.id.share_app:
        menuItemSelected = getResources().getString(R.string.share_app);
        // No item ID or item type is set. The IsApp flag marks the shared data as the app itself,
        // not as a content item.
        ShareData shareData = new ShareData();
        shareData.setContentUrl(getString(R.string.play_store_link));
        shareData.setItemDesc("");
        shareData.setItemID(null);
        shareData.setImageUrl(getResources().getString(R.string.app_logo_url));
        shareData.setItemTitle(getString(R.string.hey_check_out));
        shareData.setItemType(null);
        shareData.setIsApp("IsApp");
        ShareHelper.shareFromSource(getActivity(), shareData);
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_shareApp");
        if (isAdded() && RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl() != null) {
          TrackerHelper.trackView(requireContext(), RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl() + "/" + menuItemSelected, menuItemSelected, "Settings", "");
        }
        break;

      case R.id.refer_app:
        menuItemSelected = getResources().getString(R.string.refer_app);
        // This row tracks the view before it opens the share flow, while share_app and rate_app
        // track it after their action.
        if (isAdded() && RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl() != null) {
          TrackerHelper.trackView(requireContext(), RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl() + "/" + menuItemSelected, menuItemSelected, "Settings", "");
        }
        ShareData referData = new ShareData();
        referData.setContentUrl("https://share-link.example/8ycn");
        referData.setItemDesc("");
        referData.setItemID(null);
        referData.setImageUrl(getResources().getString(R.string.app_logo_url));
        referData.setItemTitle(getString(R.string.hey_check_out));
        referData.setItemType(null);
        referData.setIsApp("IsApp");
        ShareHelper.shareFromSource(getActivity(), referData);
        break;

      case R.id.rate_app:
        menuItemSelected = getResources().getString(R.string.rate_app);
        try {
          // The first store link is opened as an ACTION_VIEW intent. When no activity can handle
          // it, the other store link string is used instead.
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playstore_link))));
        } catch (ActivityNotFoundException ex) {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_link))));
        }
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_rateApp");
        if (isAdded() && RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl() != null) {
          TrackerHelper.trackView(requireContext(), RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl() + "/" + menuItemSelected, menuItemSelected, "Settings", "");
        }
        break;

      case R.id.saved_content:
        parentCallback.onSettingSelected(0, "Offline Reading");
        menuItemSelected = "Offline Reading";
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_read_offline");
        break;

      case R.id.img_toolbar_back_arrow:
        // The back arrow pops the activity's fragment back stack instead of notifying the parent.
        // Its BACK label makes it skip the final step below.
        menuItemSelected = AppConstants.SettingsMenuKeys.BACK;
        requireActivity().getSupportFragmentManager().popBackStack();
        break;


      case R.id.widget_settings:
        menuItemSelected = getResources().getString(R.string.widget_settings);
        parentCallback.onSettingSelected(0, getResources().getString(R.string.widget_settings));
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_widget");
        break;

      case R.id.terms:
        parentCallback.onSettingSelected(0, "Terms of Service");
        menuItemSelected = "Terms of Service";
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_terms");
        break;

      case R.id.privacy:
        parentCallback.onSettingSelected(0, "Privacy Policy");
        menuItemSelected = "Privacy Policy";
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_privacyPolicy");
        break;

      case R.id.forget_me:
        parentCallback.onSettingSelected(0, "Forget Me");
        menuItemSelected = "Forget Me";
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "settings_forgetMe");
        break;
    }

    // A click on an id that matches no case leaves the label empty and still reaches this step.
    if (!menuItemSelected.equals(AppConstants.SettingsMenuKeys.BACK)) {
      Bundle analyticsBundle = new Bundle();
      analyticsBundle.putString("menu_item", menuItemSelected);

    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
    // This order is required because bindListeners reads the view fields that bindViews assigns.
    bindViews(rootView);
    bindListeners();
    AnalyticsTracker.logScreenView(getActivity(), "Settings");

    Bundle bundle = getArguments();
    if (null != bundle) {
      // The flag is read after the listeners are attached. That is enough, because it is only read
      // when the notification switch changes.
      fromNotificationHub = bundle.getBoolean("fromNotificationHub");
    }

    if (savedInstanceState != null) {
      // The "DATA" key is the marker written in onSaveInstanceState. Finding it means the fragment
      // is being recreated, so a HomeActivityRevamp host is told its state was restored.
      if (savedInstanceState.containsKey("DATA")) {
        if (getActivity() != null && getActivity() instanceof HomeActivityRevamp) {
          ((HomeActivityRevamp) getActivity()).setRestoredState(true);
        }
      }
    }

    return rootView;
  }

  @Override
  public void onResume() {
    // Re-syncs after returning from app settings or the permission dialog. If the state changes,
    // onCheckedChanged fires and updates the setting. Before Android 13 the system notification
    // switch stands for the permission, as in hasNotificationPermission.
    allowNotifSwitch.setChecked(((BaseActivity) requireActivity()).hasNotificationPermission()
        && PreferenceHelper.getInstance().getBoolean("push_enabled", true)
    );
    // The switch is synced before super.onResume, so a change found here reaches onCheckedChanged
    // while the host activity is still available.
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only the presence of this key is checked, in onCreateView. The stored value itself is never
    // read.
    outState.putString("DATA", "Alex");
  }
}
