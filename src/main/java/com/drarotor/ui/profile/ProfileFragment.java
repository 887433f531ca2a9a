/*
 * Shows the logged-in user's profile header and a two-tab pager of followed items. It also routes
 * header buttons and the options menu to other screens opened through the host HomeActivityRevamp.
 * onCreateView inflates the layout and runs initViews to wire the toolbar, tabs, pager and click
 * listeners. populateProfile then fills the header from the user given to setUser on every
 * onResume, so setUser has to be called before the fragment resumes for anything to show. Each
 * navigation path casts the host activity to HomeActivityRevamp, so hosting the fragment elsewhere
 * makes those clicks throw ClassCastException.
 */
package com.drarotor.ui.profile;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.drarotor.R;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.ui.editprofile.EditProfileFragment;
import com.drarotor.ui.forgotpassword.OtpFragment;
import com.drarotor.ui.forgotpassword.ResetPasswordFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.savedcontent.SavedContentFragment2;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.SocialLoginUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import analytics.AnalyticsTracker;

public class ProfileFragment extends BaseAdFragment implements View.OnClickListener {
   private AppBarLayout appBar;
   private View rootView;
   /**
    * Holds the last bitmap Glide delivered for the profile picture and is written only in
    * onResourceReady.
    */
   private Bitmap profileBitmap;
   private View profileHeaderView;
   private Toolbar toolbar;
   private CircleImageView profileImage;
   private ImageView editProfileImage;
   private CustomFontTextView verifyUserText;
   private TextView nameText;
   private TextView placeText;
   private CircleImageView loginTypeImage;
   /**
    * Supplied through setUser and may be null. Header filling and the options menu both skip their
    * work when it is.
    */
   private SocialLoginUser user;
   private Animation toolbarAnimation;
   private TabLayout tabLayout;
   private ViewPager viewPager;

   /**
    * Each tab gets an inflated text view as its custom view so setTabViewSelected can toggle that
    * view's selected state. The view is inflated without a parent because the tab attaches it
    * itself.
    */
   private void addTab(String tabName) {
      TextView tabView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tv_tab, null);
      tabView.setText(tabName);
      tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
   }

   /**
    * Needs rootView to be inflated first. The toolbar must be made the support action bar before
    * getSupportActionBar is read, or that returns null and requireNonNull throws. Both tabs are
    * added before the pager adapter is built because the adapter's page count comes from
    * getTabCount(), which is 2 here.
    */
   private void initViews() {
      this.toolbar = this.rootView.findViewById(R.id.toolbar_profile_tab);
      this.profileHeaderView = this.rootView.findViewById(R.id.profile_header);
      this.toolbar.setNavigationIcon(R.drawable.ic_nav_back);
      Drawable navigationIcon = this.toolbar.getNavigationIcon();
      Objects.requireNonNull(navigationIcon);
      // requireNonNull fails at once if setting the navigation icon did not leave a drawable to
      // tint.
      navigationIcon.setColorFilter(this.getResources().getColor(R.color.black_white), PorterDuff.Mode.SRC_ATOP);
      this.nameText = this.rootView.findViewById(R.id.txt_name);
      this.placeText = this.rootView.findViewById(R.id.txt_place);
      this.verifyUserText = this.rootView.findViewById(R.id.verify_user);
      this.appBar = this.rootView.findViewById(R.id.appbar);
      ((AppCompatActivity) this.requireActivity()).setSupportActionBar(this.toolbar);
      ActionBar actionBar = ((AppCompatActivity) this.requireActivity()).getSupportActionBar();
      Objects.requireNonNull(actionBar);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar = ((AppCompatActivity) this.requireActivity()).getSupportActionBar();
      Objects.requireNonNull(actionBar);
      actionBar.setDisplayShowTitleEnabled(false);
      this.toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
      this.tabLayout = this.rootView.findViewById(R.id.tabLayout);
      addTab(getString(R.string.authors_cap));
      addTab(getString(R.string.anchors_cap));
      this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
      this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
      this.viewPager = this.rootView.findViewById(R.id.following_list_viewpager);
      AnchorPagerAdapter pagerAdapter = new AnchorPagerAdapter(this.getChildFragmentManager(), this.tabLayout.getTabCount());
      this.viewPager.setAdapter(pagerAdapter);
      // The offscreen limit equals the page count, so every page stays alive and switching tabs
      // does not rebuild them.
      this.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
      // This keeps the tab strip in step with swipes. The tab listener below handles the reverse
      // direction, so taps move the pager and restyle the custom tab views.
      this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
      this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
         @Override
         public void onTabSelected(TabLayout.Tab tab) {
            setTabViewSelected(tab, true);
            viewPager.setCurrentItem(tab.getPosition());
         }

         @Override
         public void onTabUnselected(TabLayout.Tab tab) {
            setTabViewSelected(tab, false);
         }

         @Override
         public void onTabReselected(TabLayout.Tab tab) {
         }
      });
      this.profileImage = this.rootView.findViewById(R.id.message_profile_image);
      this.loginTypeImage = this.rootView.findViewById(R.id.profile_login_type);
      this.editProfileImage = this.rootView.findViewById(R.id.img_edit_profile);
      this.toolbarAnimation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.toolbar_sliding_up);
      ImageView bookmarkImage = this.rootView.findViewById(R.id.img_bookmark);
      ImageView downloadImage = this.rootView.findViewById(R.id.img_download);
      bookmarkImage.setOnClickListener(this);
      downloadImage.setOnClickListener(this);
      this.editProfileImage.setOnClickListener(this);
      this.verifyUserText.setOnClickListener(this);
   }

   private void onBackClicked(View view) {
      this.requireActivity().onBackPressed();
   }

   /**
    * Tabs without a custom view are skipped. Those added by addTab always have one, found here
    * through its tv_tab id.
    */
   private void setTabViewSelected(TabLayout.Tab tab, boolean isSelected) {
      View customView = tab.getCustomView();
      if (customView != null) {
         ((TextView) customView.findViewById(R.id.tv_tab)).setSelected(isSelected);
      }
   }

   /**
    * Does nothing when no user was set. The remote picture is fetched only when the URL is
    * non-empty and the network is available. Otherwise the ic_user drawable is shown. Disk and
    * memory caching are both turned off, so every resume loads the picture again rather than
    * reusing a stored copy.
    */
   private void populateProfile() {
      if (this.user != null) {
         this.nameText.setText(AppHelper.getUserFullName(this.user));
         if (this.user.location != null) {
            this.placeText.setText(this.user.location);
         } else {
            this.placeText.setText("");
         }

         String imageUrl = this.user.imageUrl;
         if (imageUrl != null && !imageUrl.isEmpty() && NetworkUtils.isNetworkAvailable(this.getContext())) {
            Log.d(ProfileFragment.class.getName(), "socialLoginUser.imageUrl != null");
            System.out.println("profile::profileActivity::" + this.user.imageUrl);
            // A custom target is used so the decoded bitmap can be kept in profileBitmap as well
            // as shown.
            Glide.with(this).asBitmap().load(this.user.imageUrl).apply(new RequestOptions().error(R.drawable.ic_user).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(new CustomTarget<Bitmap>() {
               @Override
               public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                  ProfileFragment.this.profileBitmap = resource;
                  if (ProfileFragment.this.profileImage != null) {
                     ProfileFragment.this.profileImage.setImageBitmap(ProfileFragment.this.profileBitmap);
                  }

               }

               // Nothing is cleared, so the view keeps the bitmap it already shows.
               @Override
               public void onLoadCleared(@Nullable Drawable placeholder) {
               }

               // errorDrawable here is the ic_user drawable set through the error() option.
               @Override
               public void onLoadFailed(@Nullable Drawable errorDrawable) {
                  if (ProfileFragment.this.profileImage != null) {
                     ProfileFragment.this.profileImage.setImageDrawable(errorDrawable);
                  }
               }
            });
         } else {
            Glide.with(this).load(R.drawable.ic_user).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(this.profileImage);
         }

         // The badge is visible by default. Types 1, 2 and 3 each load their own login-provider
         // badge drawable, and every other type hides it.
         this.loginTypeImage.setVisibility(View.VISIBLE);
         int type = this.user.type;
         if (type == 1) {
            Glide.with(this).load(R.drawable.ic_facebook_login).apply(new RequestOptions().centerCrop()).into(this.loginTypeImage);
         } else if (type == 3) {
            Glide.with(this).load(R.drawable.ic_google_login).apply(new RequestOptions().centerCrop()).into(this.loginTypeImage);
         } else if (type == 2) {
            Glide.with(this).load(R.drawable.ic_twitter_login).apply(new RequestOptions().centerCrop()).into(this.loginTypeImage);
         } else {
            this.loginTypeImage.setVisibility(View.GONE);
         }

         // The verify prompt appears only for type 0 users whose stored authenticated flag is 0.
         // Tapping it opens the one-time-password screen in onClick.
         if (this.user.type == 0 && AppPreferences.getInstance(this.getContext()).getIsAuthenticated() == 0) {
            this.verifyUserText.setVisibility(View.VISIBLE);
         } else {
            this.verifyUserText.setVisibility(View.GONE);
         }
      }

   }

   /**
    * Does nothing if called before initViews has found the app bar.
    */
   public void expandAppBar() {
      AppBarLayout appBarLayout = this.appBar;
      if (appBarLayout != null) {
         appBarLayout.setExpanded(true);
      }

   }

   /**
    * Only stores the user. The header reflects it at the next onResume, and a null user leaves the
    * header unfilled.
    */
   public void setUser(@Nullable SocialLoginUser user) {
      this.user = user;
   }

   /**
    * Bookmark and download open the same SavedContentFragment2 under the same tag and differ only
    * in the content-type string passed in.
    */
   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.img_bookmark: {
            SavedContentFragment2 savedContentFragment = new SavedContentFragment2();
            savedContentFragment.setContentType(this.getString(R.string.bookmark_content));
            ((HomeActivityRevamp) this.requireActivity()).openFragment(savedContentFragment, "activity_fragment_saved_content");
            break;
         }
         case R.id.img_download: {
            SavedContentFragment2 savedContentFragment = new SavedContentFragment2();
            savedContentFragment.setContentType(this.getString(R.string.saved_content));
            ((HomeActivityRevamp) this.requireActivity()).openFragment(savedContentFragment, "activity_fragment_saved_content");
            break;
         }
         case R.id.img_edit_profile: {
            EditProfileFragment editProfileFragment = new EditProfileFragment();
            editProfileFragment.setUser(this.user);
            ((HomeActivityRevamp) this.requireActivity()).openFragment(editProfileFragment, "activity_fragment_edit_profile");
            AnalyticsTracker.logHamburgerMenuClick(this.getActivity(), "view_profile_edit_profile");
            break;
         }
         // With a network, opens the OTP screen for the user's id with the flag true. Without one,
         // the toast shows only when showNoInternetError returns false. The analytics event is
         // logged in both cases.
         case R.id.verify_user:
            if (NetworkUtils.isNetworkAvailable(this.getContext())) {
               OtpFragment otpFragment = new OtpFragment();
               otpFragment.setContactInfo(this.user.userId, true);
               ((HomeActivityRevamp) this.requireActivity()).openFragment(otpFragment, "activity_fragment_one_time_password");
            } else if (!NetworkUtils.showNoInternetError()) {
               DialogUtils.showIntToastSafe(this.getContext(), R.string.no_internet_connection);
            }

            AnalyticsTracker.logHamburgerMenuClick(this.getActivity(), "view_profile_verify_user");
            break;
         default:
            break;
      }
   }

   /**
    * With no user, or with type -1, nothing is added and super is not called. Type 0 users have
    * the menu cleared and replaced by profile_menu, which carries change_password. Other types
    * pass the menu to super unchanged.
    */
   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      SocialLoginUser currentUser = this.user;
      if (currentUser != null && currentUser.type != -1) {
         if (currentUser.type == 0) {
            menu.clear();
            inflater.inflate(R.menu.profile_menu, menu);
         }

         super.onCreateOptionsMenu(menu, inflater);
      }
   }

   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.activity_profile, container, false);
      // Without this, the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
      // this fragment.
      this.setHasOptionsMenu(true);
      this.initViews();
      return this.rootView;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.change_password) {
         ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
         // Only reachable from profile_menu, which is inflated only when a type 0 user is set.
         resetPasswordFragment.setParams(this.user.userId, true);
         ((HomeActivityRevamp) this.requireActivity()).openFragment(resetPasswordFragment, "activity_fragment_reset_password");
         AnalyticsTracker.logHamburgerMenuClick(this.getActivity(), "view_profile_3dots_change_password");
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void onResume() {
      // The header is filled on every resume, not just on first creation, so it reflects the user
      // set at that time.
      super.onResume();
      this.populateProfile();
   }
}
