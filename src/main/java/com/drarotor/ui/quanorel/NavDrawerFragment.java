/*
 * Builds and drives a side navigation drawer: a header showing either a login prompt or the
 * signed-in user, fixed rows for saved content, notifications and bookmarks, an optional
 * app-update banner, and a server-configured menu list. onAttach captures the host, then
 * onViewCreated runs findViews, setupDrawerViews and updateProfileUi in that order, because the
 * later steps dereference the view fields the first one fills. Almost every click casts the host
 * to HomeActivityRevamp and asks it to close the drawer and add or replace a fragment. The header
 * reflects loginUser only as it was when the view was created, so setLoginUser must run before
 * that. Logout goes through a confirmation dialog, then server and SSO logout.
 */
package com.drarotor.ui.quanorel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drarotor.R;
import com.drarotor.application.ApplicationErrorLogger;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.sso.SSOHelper;
import com.drarotor.sso.SocialLoginCallback;
import com.drarotor.ui.anchors.fragment.AnchorListFragment;
import com.drarotor.ui.home.DrawerItemListener;
import com.drarotor.ui.home.HamburgerFragment;
import com.drarotor.ui.quanorel.homeFragment.HomeFragment;
import com.drarotor.ui.livetv.pip.PipPlayer;
import com.drarotor.ui.login.LoginService;
import com.drarotor.ui.login.LogoutCallback2;
import com.drarotor.ui.newswrap.NewsPressoFragment;
import com.drarotor.ui.notifications.NotificationHubFragment;
import com.drarotor.ui.otherapps.OtherAppsFragment;
import com.drarotor.ui.profile.ProfileFragment;
import com.drarotor.ui.savedcontent.SavedContentFragment2;
import com.drarotor.ui.settings.SettingsContainerFragment;
import com.drarotor.ui.settings.WebContentFragment;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.ui.widget.GlideCircleTransform;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.hambuger.HamburgerData;
import com.drarotor.vo.hambuger.Menu;
import com.drarotor.vo.logout.Logout;
import com.drarotor.vo.logout.LogoutResponse;

import analytics.AnalyticsTracker;

import org.jetbrains.annotations.NotNull;

/**
 * Navigation drawer: a login/profile header, fixed rows, an optional update banner and a menu list
 * read from stored preferences. The host must implement DrawerItemListener, and the click
 * handlers also cast it to HomeActivityRevamp.
 */
public class NavDrawerFragment extends BaseAdFragment implements View.OnClickListener,LogoutCallback2 {

    /**
     * Host captured in onAttach; the drawer uses it only as the fallback when a tab-matching menu
     * item finds no HomeFragment.
     */
    private DrawerItemListener drawerListener;
    private CustomFontTextView viewProfileText;
    private CustomFontTextView logoutText;
    private CustomFontTextView updateText;
    private View headerView;
    /**
     * Starts empty and is filled by isUpdateAvailable; setupDrawerViews reads it right after that
     * call to build the banner text.
     */
    private String latestVersion = "";
    private ImageView navCloseButton;
    private RecyclerView menuList;
    private ImageView profilePic;
    private TextView signupBody;
    private TextView signupHeader;
    private ConstraintLayout savedContentsLayout;
    private ConstraintLayout notificationLayout;
    private ConstraintLayout settingsLayout;
    private ImageView loginMediaIcon;
    /**
     * Null means the header is drawn in its logged-out form; it is read for drawing only in
     * updateProfileUi.
     */
    private SocialLoginUser loginUser;
    /**
     * Holds the last circular avatar bitmap Glide delivered to the custom target in
     * updateProfileUi.
     */
    private Bitmap profileBitmap;
    private NestedScrollView drawerScroll;

    private ConstraintLayout updateLayout;
    private LinearLayout updateButton;
    private ImageView profileIndicator;
    private LinearLayout detailsLayout;
    private ConstraintLayout loggedInLayout;
    private CustomFontTextView userNameText;
    private CustomFontTextView userIdText;

    /**
     * Throws if the host does not implement DrawerItemListener, so drawerListener is set for as
     * long as the fragment is attached.
     */
    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        if (context instanceof DrawerItemListener) {
            drawerListener = (DrawerItemListener) context;
        } else {
            throw new IllegalArgumentException(context + " must implement DrawerItemListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.drawer_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupDrawerViews and updateProfileUi, which both read the view fields it
        // assigns.
        this.findViews(view);
        this.setupDrawerViews();
        view.findViewById(R.id.ll_user_header).setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the close button's space in the layout on tablets while
        // hiding it.
        if (AppHelper.isTabletScreen(getActivity())) {
            navCloseButton.setVisibility(View.INVISIBLE);
        } else {
            navCloseButton.setVisibility(View.VISIBLE);
        }
        // The header is drawn once here from the current loginUser; later setLoginUser calls do
        // not redraw it.
        updateProfileUi();
    }

    private void setupDrawerViews() {
        signupBody.setOnClickListener(this);
        navCloseButton.setOnClickListener(this);
        savedContentsLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);

        // Only the stored value "1" enables the update check; any other value hides the banner
        // without consulting remote config.
        if(AppPreferences.getInstance(DraroTorApplication.getInstance()).getUpdateViewOnHamburger().equals("1")) //1- update view show, 0-Not show
        {
            boolean isUpdateAvailable = isUpdateAvailable();

            // Example: flag "1", remote flag true, latestVersion "5.10.0" against installed
            // "5.9.0" gives the text "Update Available (5.10.0)" and a visible banner.
            if (isUpdateAvailable && updateLayout != null) {
                if (!latestVersion.isEmpty()) {
                    updateText.setText("Update Available (" + latestVersion + ")");
                } else {
                    updateText.setText("Update Available)");
                }
                updateLayout.setVisibility(View.VISIBLE);
                // The banner's click listener is attached only when the banner is shown.
                updateButton.setOnClickListener(this);
            } else if (updateLayout != null) {
                updateLayout.setVisibility(View.GONE);
            }
        }else{
            if(updateLayout!=null)
                updateLayout.setVisibility(View.GONE);
        }

        viewProfileText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        // The menu comes from preferences as stored when the view is created; later changes appear
        // only after the view is recreated.
        setupHamburgerMenu(AppPreferences.getInstance(getActivity()).getHamburgerMenu());
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the close button passes true to closeDrawer while the row
        // handlers pass false.
        switch (v.getId()) {
            case R.id.nav_close:
                ((HomeActivityRevamp)requireActivity()).closeDrawer(true);
                AnalyticsTracker.logHamburgerMenuClick(getActivity(), "close");
                break;
            case R.id.signup_body:
                // The picture-in-picture player is released before the drawer closes and a login
                // screen may open.
                PipPlayer.Companion.getInstance().releasePlayer(true);
                ((HomeActivityRevamp)requireActivity()).closeDrawer(false);
                // Login opens only when the row's text, trimmed and compared case-insensitively,
                // equals the login_button string.
                if (signupBody.getText().toString().trim().equalsIgnoreCase(getString(R.string.login_button))) {
                    ((HomeActivityRevamp) getActivity()).showLogin();
                    AnalyticsTracker.logHamburgerMenuClick(getActivity(), "login_tap");

                } else {
                    // For any other label the row is re-enabled and its background removed, with
                    // no navigation.
                    signupBody.setEnabled(true);
                    signupBody.setBackground(null);
                }

                break;
            case R.id.rel_savedcontents:
                ((HomeActivityRevamp)requireActivity()).closeDrawer(false);
                SavedContentFragment2 savedContentFragment = new SavedContentFragment2();
                savedContentFragment.setContentType(getString(R.string.saved_content));
                ((HomeActivityRevamp) getActivity()).addFragment(savedContentFragment, "activity_fragment_saved_content");
                // onDrawerItemSelected runs after the fragment has been added, and only when the
                // host is a HomeActivityRevamp.
                if (getActivity() != null
                        && requireActivity() instanceof HomeActivityRevamp) {
                    ((HomeActivityRevamp)requireActivity()).onDrawerItemSelected();
                }
                AnalyticsTracker.logHamburgerMenuClick(getActivity(), "downloadedContent");
                break;

            case R.id.rel_notification:

                ((HomeActivityRevamp)requireActivity()).closeDrawer(false);
                NotificationHubFragment notificationFragment = new NotificationHubFragment();
                notificationFragment.setSourceTag(getString(R.string.notification_title));
                

                ((HomeActivityRevamp) getActivity()).addFragment(notificationFragment, "activity_fragment_notifications_hub");
                if (getActivity() != null
                        && requireActivity() instanceof HomeActivityRevamp) {
                    ((HomeActivityRevamp)requireActivity()).onDrawerItemSelected();
                }
                AnalyticsTracker.logHamburgerMenuClick(getActivity(), "NotificationHub");
                break;

            case R.id.rel_settings:
                ((HomeActivityRevamp)requireActivity()).closeDrawer(false);
                // This row opens the same SavedContentFragment2 as the saved-contents row, with
                // the bookmark content type and the same fragment tag.
                SavedContentFragment2 bookmarkContentFragment = new SavedContentFragment2();
                bookmarkContentFragment.setContentType(getString(R.string.bookmark_content));
                ((HomeActivityRevamp) getActivity()).addFragment(bookmarkContentFragment, "activity_fragment_saved_content");
                AnalyticsTracker.logHamburgerMenuClick(getActivity(), "bookmark");
                if (getActivity() != null
                        && requireActivity() instanceof HomeActivityRevamp) {
                    ((HomeActivityRevamp)requireActivity()).onDrawerItemSelected();
                }
                break;

            case R.id.tv_view_profile:
                PipPlayer.Companion.getInstance().releasePlayer(true);
                // The profile is fetched asynchronously; ProfileFragment is added only in
                // onLoginSuccess, and the empty onError leaves the drawer unchanged on failure.
                SSOHelper.create().fetchUserProfile(requireActivity(), new SocialLoginCallback() {
                    @Override
                    public void onLoginSuccess(SocialLoginUser user) {
                        ProfileFragment profileFragment = new ProfileFragment();
                        profileFragment.setUser(user);
                        ((HomeActivityRevamp) requireActivity()).addFragment(profileFragment, "activity_fragment_profile");
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }
                });
                AnalyticsTracker.logHamburgerMenuClick(getActivity(), "view_profile");

                break;

            case R.id.tv_logout:
                onLogoutClicked();
                break;

            case R.id.ll_update_btn:
                // The store link comes from the remote config key "app_url" and opens through an
                // ACTION_VIEW intent in a new task.
                String appUpdateUrl = FirebaseRemoteConfig.getInstance().getString("app_url");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                AnalyticsTracker.logHamburgerMenuClick(getActivity(), "update_via_hamburger_click");
                AnalyticsTracker.logEvent(DraroTorApplication.getInstance(),"update_app_entry_ham",null);
                AppLogger.logDebugTagged("Firebase Event","update_app_entry_ham");
                break;
        }
    }

    private void updateProfileUi() {
        try{
            // Returns early once the fragment has been detached, since Glide.with(this) and the
            // views need a live fragment.
            if (isDetached()) {
                return;
            }

            // Three cases follow: a user with an image URL, a user without one, and no user, which
            // gets the default circular avatar.
            if (loginUser != null) {
                if (loginUser.imageUrl != null && !loginUser.imageUrl.isEmpty()) {
                    // The avatar loads as a circular bitmap with the disk cache off; success
                    // stores it in profileBitmap, and failure shows the error drawable.
                    Glide.with(this).asBitmap().load(loginUser.imageUrl)
                            .apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_user_default).error(R.drawable.ic_user_default).transform(new GlideCircleTransform(getActivity())).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false)).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            profileBitmap = resource;
                            if (profilePic != null) {
                                profilePic.setImageBitmap(profileBitmap);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (profilePic != null) {
                                profilePic.setImageDrawable(errorDrawable);
                            }
                        }
                    });
                    AppLogger.logDebugTagged("Media Type", "Media" + loginUser.type);
                    loginMediaIcon.setVisibility(View.VISIBLE);
                    // Type 1, 2 or 3 picks a circular badge drawable for loginMediaIcon; any other
                    // value hides the badge.
                    if (loginUser.type == 1) {
                        Glide.with(this).load(R.drawable.ic_facebook_login).apply(new RequestOptions().centerCrop().transform(new GlideCircleTransform(getActivity()))).into(loginMediaIcon);
                    } else if (loginUser.type == 2) {
                        Glide.with(this).load(R.drawable.ictwitter_3x_2).apply(new RequestOptions().centerCrop().transform(new GlideCircleTransform(getActivity()))).into(loginMediaIcon);

                    } else if (loginUser.type == 3) {
                        Glide.with(this).load(R.drawable.ic_google_login).apply(new RequestOptions().centerCrop().transform(new GlideCircleTransform(getActivity()))).into(loginMediaIcon);
                    } else {
                        loginMediaIcon.setVisibility(View.GONE);
                    }
                } else {
                    // Without an image URL the default avatar loads without the circle transform,
                    // and the badge's visibility is left as it was.
                    Glide.with(this).load(R.drawable.ic_user_default).apply(new RequestOptions().centerCrop()
                            .placeholder(R.drawable.ic_user_default)
                            .error(R.drawable.ic_user_default)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false))
                            .error(R.drawable.ic_user_default)
                            .into(profilePic);
                }
                if (loginUser.name != null)
                    userNameText.setText(loginUser.name);

                // Email takes priority over phone number; example: an empty email with a non-empty
                // phone shows the phone, and when both are empty the line is hidden.
                if (loginUser.email != null && !loginUser.email.isEmpty()) {
                    userIdText.setVisibility(View.VISIBLE);
                    userIdText.setText(loginUser.email);
                } else if (loginUser.phoneNumber != null && !loginUser.phoneNumber.isEmpty()) {
                    userIdText.setVisibility(View.VISIBLE);
                    userIdText.setText(loginUser.phoneNumber);
                } else userIdText.setVisibility(View.GONE);

            } else {
                Glide.with(this).load(R.drawable.ic_user_default).apply(new RequestOptions().centerCrop()
                        .transform(new GlideCircleTransform(getActivity()))).into(profilePic);
            }

            // Logged-in state depends only on a non-empty authToken and userId, so a user with a
            // name but an empty token still gets the logged-out details layout.
            if(loginUser==null||loginUser.authToken==null||loginUser.authToken.isEmpty()||loginUser.userId==null||loginUser.userId.isEmpty()){
                loggedInLayout.setVisibility(View.GONE);
                logoutText.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.VISIBLE);

            }else{
                loggedInLayout.setVisibility(View.VISIBLE);
                logoutText.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Any exception is logged rather than rethrown, leaving the header as far as it got.
            ApplicationErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Each id is looked up in the drawer_list layout; an id missing from the layout leaves its
     * field null.
     */
    private void findViews(View root) {
        profilePic = root.findViewById(R.id.prof_pic);
        navCloseButton = root.findViewById(R.id.nav_close);
        signupBody = root.findViewById(R.id.signup_body);
        signupHeader = root.findViewById(R.id.signup_header);
        savedContentsLayout = root.findViewById(R.id.rel_savedcontents);
        notificationLayout = root.findViewById(R.id.rel_notification);
        settingsLayout = root.findViewById(R.id.rel_settings);
        loginMediaIcon = root.findViewById(R.id.loginMediaIcon);
        profileIndicator = root.findViewById(R.id.view_profile_indicator);
        updateLayout = root.findViewById(R.id.cl_update_view);
        updateButton = root.findViewById(R.id.ll_update_btn);
        menuList = root.findViewById(R.id.list);
        detailsLayout = root.findViewById(R.id.details);
        loggedInLayout = root.findViewById(R.id.cl_logged_in_Layout);
        userNameText = root.findViewById(R.id.tv_userName);
        userIdText = root.findViewById(R.id.tv_userId);
        viewProfileText = root.findViewById(R.id.tv_view_profile);
        logoutText = root.findViewById(R.id.tv_logout);
        updateText = root.findViewById(R.id.tv_update);
        drawerScroll = root.findViewById(R.id.nsv_drawer);
    }

    /**
     * Logout is never immediate; it always goes through the confirmation dialog.
     */
    private void onLogoutClicked() { showLogoutDialog(); }

    /**
     * The dialog offers confirm and cancel buttons and can also be dismissed with back or a touch
     * outside it.
     */
    private void showLogoutDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.logout);
            builder.setMessage(R.string.logout_alert_message);
            builder.setPositiveButton(getString(R.string.logout_yes), (dialog, which) -> {
                this.onLogoutConfirmed(dialog, which);
            });
            builder.setNegativeButton(getString(R.string.alert_cancel), (dialog, which) -> {
                onLogoutCancelled(dialog, which);
            });

            builder.setCancelable(true);

            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            // A failure to build or show the dialog is only printed, so logout does not proceed.
            e.printStackTrace();
        }
    }

    /**
     * AlertDialog dismisses itself after a button click, so only the logout itself is needed here.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) { performLogout(); }
    /**
     * Static because it needs nothing but the dialog passed in.
     */
    private static void onLogoutCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The app's own session is logged out on the server (log_out), then the SSO session through
     * SSOHelper. The LogoutCallback2 methods below are empty, so they do not refresh this header.
     */
    private void performLogout() {
        // Reads the stored user rather than loginUser; with none stored the server call is
        // skipped, but SSO logout below still runs.
        SocialLoginUser user = AppPreferences.getInstance(requireContext()).getSocialLoginUser();
        if (user != null) {
            Logout logout = new Logout();
            logout.setUserId(user.userId);
            logout.setAuthToken(user.authToken);
            // Device id and type go with the user id and token so the server can end this device's
            // session.
            logout.setDeviceId(AppHelper.getAndroidId(DraroTorApplication.getInstance()));
            logout.setDeviceType(getString(R.string.android));
            LoginService.logoutWithLog(logout, this);
        }
        SSOHelper.create().logout(requireActivity());
    }

    /**
     * Empty, so a successful server logout changes nothing in the drawer.
     */
    @Override
    public void onLogoutSuccess(LogoutResponse response) {}

    /**
     * Empty, so a failed server logout is not reported to the user.
     */
    @Override
    public void onLogoutError(ApiError error) {}

    /**
     * Only the first entry of the menu list is shown; the adapter is set only when the data, that
     * entry and its menu are non-null and the fragment has an activity.
     */
    private void setupHamburgerMenu(HamburgerData hamburgerData) {
        if (hamburgerData != null && hamburgerData.getHamburgerMenu() != null && !hamburgerData.getHamburgerMenu().isEmpty() && getActivity() != null) {
            if (hamburgerData.getHamburgerMenu().get(0) != null && hamburgerData.getHamburgerMenu().get(0).getMenu() != null) {
                NavDrawerMenuAdapter menuAdapter = new NavDrawerMenuAdapter(hamburgerData.getHamburgerMenu().get(0).getMenu(), new NavDrawerMenuAdapter.OnMenuItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The item is looked up by position in the same list the adapter was built
                        // from.
                        Menu menu = hamburgerData.getHamburgerMenu().get(0).getMenu().get(position);
                        // The lowercased title becomes the analytics event name logged at the end
                        // of the handler.
                        String clickEvent = menu.getTitle().toLowerCase();

                        FragmentActivity activity = getActivity();
                        if (activity != null && activity instanceof HomeActivityRevamp) {
                            HomeActivityRevamp homeActivity = (HomeActivityRevamp) activity;

                            // Items that match a home tab switch to that tab; others open their own screen
                            int horizontalMenuIndex = AppHelper.findMenuIndex(getContext(), menu.getId(), menu.getType());
                            // -1 means the item matches no home tab and opens its own screen
                            // below.
                            if (horizontalMenuIndex != -1) {
                                homeActivity.onDrawerItemSelected();
                                homeActivity.closeDrawer(false);
                                HomeFragment homeFragment = homeActivity.getHomeFragment();
                                if (homeFragment != null) {
                                    // Example: tab index 2 while live TV is showing pops live TV
                                    // from the child back stack, refreshes top news, then
                                    // navigates to tab 2; index 0 with type livetv instead loads
                                    // live TV if not shown.
                                    if (horizontalMenuIndex == 0 && menu.getType().equalsIgnoreCase("livetv")) {
                                        if (!homeFragment.isLiveTvShowing()) {
                                            homeFragment.loadLiveTvForCountry(null);
                                        }
                                    } else {
                                        if (homeFragment.isLiveTvShowing()) {
                                            homeFragment.getChildFragmentManager().popBackStackImmediate();
                                            homeFragment.updateTopNewsVisibility();
                                        }
                                        homeFragment.navigateToMenuEntry(horizontalMenuIndex);
                                    }
                                } else {
                                    // Without a HomeFragment the choice is handed to the host
                                    // through DrawerItemListener with id, type and title.
                                    drawerListener.onDrawerItemClicked(menu.getId(), menu.getType(), menu.getTitle());
                                }
                            } else {
                                // Marks hamburger navigation before any screen is opened for a
                                // non-tab item.
                                homeActivity.setHamburgerNavigation(true);

                                if (!TextUtils.isEmpty(menu.getType())) {
                                    // Types are trimmed, but "briefly", "settings", "otherapps"
                                    // and "aboutus" match case-sensitively; example: " Settings"
                                    // misses them all and falls through to the generic
                                    // HamburgerFragment.
                                    if (menu.getType().trim().equals("briefly")) {
                                        homeActivity.onDrawerItemSelected();
                                        NewsPressoFragment newsPressoFragment = new NewsPressoFragment();
                                        homeActivity.addFragment(newsPressoFragment, "activity_fragment_newswrap");

                                    } else if (menu.getType().trim().equalsIgnoreCase("Anchors")) {
                                        homeActivity.onDrawerItemSelected();
                                        AnchorListFragment anchorListFragment = new AnchorListFragment();
                                        anchorListFragment.setPageInfo(getString(R.string.anchors), menu.getContentUrl());
                                        homeActivity.addFragment(anchorListFragment, "activity_fragment_anchors");
                                    } else if (menu.getType().trim().equals("settings")) {
                                        // Settings replaces the current fragment instead of adding
                                        // one and does not call onDrawerItemSelected.
                                        homeActivity.replaceFragment(new SettingsContainerFragment(), "activity_fragment_settings");
                                    } else if (menu.getType().trim().equals("otherapps")) {
                                        homeActivity.onDrawerItemSelected();

                                        OtherAppsFragment otherAppsFragment = new OtherAppsFragment();
                                        otherAppsFragment.setTitle(menu.getTitle());
                                        otherAppsFragment.setPageName(menu.getContentUrl());
                                        homeActivity.addFragment(otherAppsFragment, "other_apps_fragment_dialog");
                                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "moreApps");
                                    } else if (menu.getType().trim().equals("aboutus")) {
                                        homeActivity.onDrawerItemSelected();

                                        WebContentFragment webContentFragment = new WebContentFragment();
                                        webContentFragment.setTitle(getString(R.string.about_us_title));
                                        homeActivity.addFragment(webContentFragment, "about_us_fragment");

                                    } else if (menu.getType().trim().equalsIgnoreCase("webview")) {
                                        homeActivity.onDrawerItemSelected();
                                        // Opens only when both title and URL are non-empty; the
                                        // fragment tag is the title followed by
                                        // "webview_fragment".
                                        if (menu.getTitle() != null && !menu.getTitle().isEmpty() && menu.getWebviewUrl() != null && !menu.getWebviewUrl().isEmpty()) {
                                            WebContentFragment webContentFragment = new WebContentFragment();
                                            webContentFragment.setTitle(menu.getTitle());
                                            webContentFragment.setUrl(menu.getWebviewUrl());
                                            webContentFragment.setContentType("webview");
                                            homeActivity.addFragment(webContentFragment, menu.getTitle() + "webview_fragment");
                                        }
                                    } else if (menu.getType().equalsIgnoreCase("livetv")) {
                                        homeActivity.onDrawerItemSelected();
                                        homeActivity.closeDrawer(false);
                                        if (homeActivity.getHomeFragment() != null && !homeActivity.getHomeFragment().isLiveTvShowing()) {
                                            homeActivity.getHomeFragment().loadLiveTvForCountry(null);
                                        }
                                    } else if (menu.getType() != null && !menu.getType().isEmpty()) {
                                        homeActivity.onDrawerItemSelected();

                                        HamburgerFragment hamburgerFragment = new HamburgerFragment();
                                        hamburgerFragment.setMenuType(menu.getType());
                                        hamburgerFragment.setMenuTitle(menu.getTitle());
                                        hamburgerFragment.setMenuId(menu.getId());
                                        hamburgerFragment.setContentUrl(menu.getContentUrl());
                                        homeActivity.addFragment(hamburgerFragment, "default_fragment");
                                    }
                                }
                            }

                            // The title event is logged for every item except one specific
                            // lowercased title; the otherapps branch has already logged
                            // "moreApps".
                            if (!clickEvent.equals("other apps from india today"))
                                AnalyticsTracker.logHamburgerMenuClick(getActivity(), clickEvent);
                        }
                    }
                });

                // A new layout manager and adapter are set on each call, replacing any previous
                // ones.
                menuList.setLayoutManager(new LinearLayoutManager(getActivity()));
                menuList.setAdapter(menuAdapter);
            }
        }
    }

    /**
     * Needs is_update_required to be true, and latestVersion must compare above the installed
     * version name. Dot-separated parts are compared as numbers, so "5.10.0" beats "5.9.0"; a part
     * that is not a number is compared as text. latestVersion changes only when the flag is true.
     * Any exception yields false.
     */
    public boolean isUpdateAvailable() {
        // Stays false unless the comparison below succeeds.
        boolean isUpdateAvailable = false;
        try {
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            boolean isUpdateRequired = remoteConfig.getBoolean("is_update_required");
            if (isUpdateRequired) {
                latestVersion = remoteConfig.getString("app_version_code");
                String currentVersionName = AppHelper.getVersionName(DraroTorApplication.getInstance());

                if (AppHelper.compareVersions(latestVersion, currentVersionName) > 0) {
                    isUpdateAvailable = true;
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("check", e.getMessage());
            isUpdateAvailable = false;
        }
        return isUpdateAvailable;
    }

    /**
     * Returns whatever setLoginUser last stored, possibly null.
     */
    public SocialLoginUser getLoginUser() {
        return loginUser;
    }

    /**
     * Only stores the user; the header shows it only if this runs before the view is created.
     */
    public void setLoginUser(SocialLoginUser loginUser) {
        this.loginUser = loginUser;
    }

    public void scrollToTop() {
        // Non-null views mean onViewCreated has run; FOCUS_UP scrolls the drawer to its top.
        if(menuList!=null && drawerScroll!=null){
            drawerScroll.fullScroll(drawerScroll.FOCUS_UP);
        }
    }
}
