/*
 * Onboarding page that lets the user switch push notifications on or off while an intro animation
 * plays. Toggling calls BaseActivity.saveNotificationPermission. Turning it on without the system
 * permission either raises the POST_NOTIFICATIONS prompt or opens app settings. onResume first
 * aligns the toggle with the system permission, then starts the animations, then resets the toggle
 * from the "push_enabled" preference. onPause and onStop pass that same preference to
 * AppHelper.setPushEnabled. The animation chain runs in this order: the circle grows, the phone
 * slides up, the three icons fade in, and then each icon pulses.
 */
package com.drarotor.ui.onboarding;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.BaseActivity;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.PreferenceHelper;

public class NotificationFragment extends BaseAdFragment {
    ToggleButton notificationToggle;
    private ImageView blueIcon, yellowIcon, pinkIcon, phoneImage;
    private View bigCircle, smallCircle;
    private TextView moreSettingsText;

    /**
     * Must run before startAnimations, because it loads showAnimation and slideUpAnimation, which
     * the chain uses. onCreateView calls it, so the fields are set before the fragment resumes.
     */
    private void initViews(View view) {
        blueIcon = view.findViewById(R.id.ic_notification_blue);
        yellowIcon = view.findViewById(R.id.ic_notification_yellow);
        pinkIcon = view.findViewById(R.id.ic_notification_pink);
        notificationToggle = view.findViewById(R.id.enableNotificationToggleButton);
        phoneImage = view.findViewById(R.id.img_ic_phone);
        bigCircle = view.findViewById(R.id.view_big_circle);
        smallCircle = view.findViewById(R.id.view_small_circle);
        moreSettingsText = view.findViewById(R.id.txt_more_settings);
        moreSettingsText.setOnClickListener(this::onMoreSettingsClick);
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show);
        slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.sliding_up);

        // The listener also fires when onResume or updateToggleState change the checked state in
        // code. Those calls can therefore save the flag and start the permission flow, not just
        // user taps.
        notificationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Acts while push is off in AppPreferences or the system permission is missing.
                    // Checking the toggle with push already on and permitted changes nothing here.
                    if(AppPreferences.getInstance(DraroTorApplication.getInstance().getApplicationContext()).isPushEnabled() == false
                            || !((BaseActivity) requireActivity()).hasNotificationPermission()) {
                        Log.v("NotificationFragmrnt", "Permission Granted");
                        ((BaseActivity) requireActivity()).saveNotificationPermission(true);
                        // The flag is saved first. After that, only the system permission decides
                        // whether the user is prompted.
                        if (!((BaseActivity) requireActivity()).hasNotificationPermission()) {
                            // shouldShowRequestPermissionRationale returns false both before the
                            // first request and after the user has declined for good. In either
                            // case this branch sends the user to app settings with a toast.
                            if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                                Toast.makeText(DraroTorApplication.getInstance().getApplicationContext(), "Please allow Notification Permission from Settings", Toast.LENGTH_SHORT).show();
                                ((BaseActivity) requireActivity()).openAppSettings();
                            } else {
                                // The runtime notification prompt exists only from API 33
                                // (TIRAMISU). On older versions this branch makes no request.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                    ((BaseActivity) requireActivity()).requestNotificationPermission();
                            }
                        }
                    }
                }
                // Unchecking always clears the saved flag, whatever the system permission is.
                if(!isChecked){
                    Log.v("NotificationFragmrnt", "Permission Revoked");
                    ((BaseActivity) requireActivity()).saveNotificationPermission(false);
                }
            }
        });
    }

    private void onMoreSettingsClick(View v) {
        startActivity(new Intent(getActivity(), MoreSettingsActivity.class));


    }

    /**
     * position and mTitle are ignored; every call returns a fresh fragment with no arguments.
     */
    public static Fragment newInstance(int position, String mTitle) {
        return new NotificationFragment();
    }

    /**
     * "push_enabled" defaults to true, so the toggle shows as on when the key has never been
     * written.
     */
    private void updateToggleState() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        boolean bIsNotificationOn = preferenceHelper.getBoolean("push_enabled", true);
        notificationToggle.setChecked(bIsNotificationOn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // On API 33+ the prompt is raised every time the view is created. This happens before
        // initViews attaches the toggle listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            ((BaseActivity) requireActivity()).requestNotificationPermission();
        initViews(view);
        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Copies the stored "push_enabled" value (default true) to AppHelper when the fragment
        // leaves the foreground.
        boolean bIsNotificationOn = false;
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        bIsNotificationOn = preferenceHelper.getBoolean("push_enabled", true);

        AppHelper.setPushEnabled(getActivity(), bIsNotificationOn);
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.v("NotificationFragment", "onResume" );
        // This step makes the saved flag and the toggle match the system permission exactly.
        if (((BaseActivity) requireActivity()).hasNotificationPermission()) {
            ((BaseActivity) requireActivity()).saveNotificationPermission(true);
            notificationToggle.setChecked(true);
        }
        else{
            ((BaseActivity) requireActivity()).saveNotificationPermission(false);
            notificationToggle.setChecked(false);

        }
        startAnimations();
        // Runs after the permission sync, so the toggle's final state comes from "push_enabled".
        // Whether that agrees with the permission depends on what saveNotificationPermission
        // stores.
        updateToggleState();

    }
    private ImageView getBlueIcon() {
        return blueIcon;
    }

    private ImageView getYellowIcon() {
        return yellowIcon;
    }

    private ImageView getPinkIcon() {
        return pinkIcon;
    }

    private ImageView getPhoneImage() {
        return phoneImage;
    }

    public void startAnimations() {
        // setStartTime also clears the animation's started flag. hasStarted below is then false
        // again on every call, so the slide-up replays on each resume.
        slideUpAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The phone appears only once its slide-up finishes. The three icons then fade in
                // together with the show animation.
                getPhoneImage().setVisibility(View.VISIBLE);
                getBlueIcon().startAnimation(getShowAnimationOf());
                getYellowIcon().startAnimation(getShowAnimationOf());
                getPinkIcon().startAnimation(getShowAnimationOf());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Grows the small circle to 22x over 1500 ms in one pass. With a repeat count of 0,
        // REVERSE never takes effect.
        ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(smallCircle, PropertyValuesHolder.ofFloat("scaleX", 22f), PropertyValuesHolder.ofFloat("scaleY", 22f));
        scaleAnimation.setDuration(1500);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimation.start();
        // The listener is added after start(), but it still receives every later frame.
        scaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For this two-property animator, getAnimatedValue gives the first holder's value,
                // scaleX. It crosses 11 about midway to 22, so the phone starts sliding while the
                // circle is still growing.
                if (Float.parseFloat(animation.getAnimatedValue().toString()) > 11) {
                    // Without this guard, every frame above 11 would restart the slide-up.
                    if (!getSlideUpAnimationOf().hasStarted()) {
                        getPhoneImageOf().startAnimation(getSlideUpAnimationOf());
                    }

                }
                long currentDuration = animation.getDuration();
            }
        });

        // When the fade-in ends, each icon pulses to 1.2x. Repeat count 5 with REVERSE gives 6
        // passes that end back at the original scale: blue 6×250 = 1500 ms, pink 1800 ms, yellow
        // 2100 ms.
        showAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(getBlueIcon(), PropertyValuesHolder.ofFloat("scaleX", 1.2f), PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                scaleAnimation.setDuration(250);
                scaleAnimation.setRepeatCount(5);
                scaleAnimation.setRepeatMode(ValueAnimator.REVERSE);
                scaleAnimation.start();
                ObjectAnimator pinkScaleAnimation = ObjectAnimator.ofPropertyValuesHolder(getPinkIcon(), PropertyValuesHolder.ofFloat("scaleX", 1.2f), PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                pinkScaleAnimation.setDuration(300);
                pinkScaleAnimation.setRepeatCount(5);
                pinkScaleAnimation.setRepeatMode(ValueAnimator.REVERSE);
                pinkScaleAnimation.start();
                ObjectAnimator yellowScaleAnimation = ObjectAnimator.ofPropertyValuesHolder(getYellowIcon(), PropertyValuesHolder.ofFloat("scaleX", 1.2f), PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                yellowScaleAnimation.setDuration(350);
                yellowScaleAnimation.setRepeatCount(5);
                yellowScaleAnimation.setRepeatMode(ValueAnimator.REVERSE);
                yellowScaleAnimation.start();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private Animation getSlideUpAnimationOf() {
        return slideUpAnimation;
    }

    private Animation getShowAnimationOf() {
        return showAnimation;
    }

    private ImageView getPhoneImageOf() {
        return phoneImage;
    }

    /**
     * Loaded in initViews; they are null until onCreateView has run.
     */
    private Animation showAnimation, slideUpAnimation;

    @Override
    public void onStart() {
        Log.v("NotificationFragment", "onStart" );
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Performs the same write as onPause, so AppHelper receives the stored value again when
        // the fragment stops.
        boolean bIsNotificationOn = false;
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        bIsNotificationOn = preferenceHelper.getBoolean("push_enabled", true);

        AppHelper.setPushEnabled(getActivity(), bIsNotificationOn);
    }
}
