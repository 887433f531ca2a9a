/*
 * Onboarding page that plays a chained intro animation and lets the user set the auto-play
 * preference. onCreateView inflates the layout, and bindViews looks up the views, loads the two
 * view animations, builds the property animators and wires the toggle to the "AutoPlay"
 * preference. When setUserVisibleHint reports the page as visible, startIntroAnimations links the
 * animators through listeners so that each stage starts the next. onResume loads the stored
 * preference back into the toggle.
 */
package com.drarotor.ui.onboarding;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.util.AppPreferences;

/**
 * Onboarding screen showing video related content and the autoplay setting.
 */
public class IntroVideoFragment extends Fragment{

	private View bigCircle;
	private View smallCircle;
	private View liteView;
	private View mediumDarkView;
	private View darkView;
	private ImageView phoneIcon;
	private ImageView playProgress;
	private ImageView playIcon;
	private ImageView firstVideoItem;
	private ImageView partialVideoItem;
	private ToggleButton autoPlayToggle;
	
	private Animation showAnimation;
	private Animation slideUpAnimation;
	private ObjectAnimator liteSlideAnimator;
	private ObjectAnimator playProgressAlphaAnimator;
	private ObjectAnimator iconAlphaAnimator;
	private ObjectAnimator firstItemAlphaAnimator;
	private ObjectAnimator partialItemAlphaAnimator;
	private ObjectAnimator mediumDarkAnimator;
	private ObjectAnimator darkScaleAnimator;
	private ObjectAnimator progressIndicatorAnimator;
	private ImageView playProgressIndicator;
	
	private AppPreferences prefs;

	/**
	 * Must run before startIntroAnimations or onResume, because both use the fields it assigns.
	 * onCreateView calls it for each new view, which rebuilds every animator for that view.
	 */
	private void bindViews(View rootView) {
		phoneIcon = rootView.findViewById(R.id.img_ic_phone);
		bigCircle = rootView.findViewById(R.id.view_big_circle);
		smallCircle = rootView.findViewById(R.id.view_small_circle);
		liteView = rootView.findViewById(R.id.view_lite);
		mediumDarkView = rootView.findViewById(R.id.view_medium_dark);
		darkView = rootView.findViewById(R.id.view_dark);
		playProgressIndicator = rootView.findViewById(R.id.play_progress_indicator);
		showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show);
		playProgress = rootView.findViewById(R.id.play_progress);
		playIcon = rootView.findViewById(R.id.ic_play_icon);
		firstVideoItem = rootView.findViewById(R.id.first_video_item);
		partialVideoItem = rootView.findViewById(R.id.partial_video_item);
		slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.sliding_up);
		
		// Slides the light view from 250 px left of its laid-out position to its resting place
		// over two seconds. mediumDarkAnimator mirrors this from 250 px to the right.
		liteSlideAnimator = ObjectAnimator.ofFloat(liteView, "translationX",-250,0);
		liteSlideAnimator.setDuration(2000);
		liteSlideAnimator.setRepeatCount(0);
		
		progressIndicatorAnimator = ObjectAnimator.ofFloat(playProgressIndicator, "translationX",-360,0);
		progressIndicatorAnimator.setDuration(2000);
		progressIndicatorAnimator.setRepeatCount(0);
		// Reverse mode only takes effect when the animator repeats, so with a repeat count of zero
		// this plays once, forward, from -360 to 0.
		progressIndicatorAnimator.setRepeatMode(ValueAnimator.REVERSE);	
		
		mediumDarkAnimator = ObjectAnimator.ofFloat(mediumDarkView, "translationX",250,0);
		mediumDarkAnimator.setDuration(2000);
		mediumDarkAnimator.setRepeatCount(0);
		mediumDarkAnimator.setRepeatMode(ValueAnimator.REVERSE);
		
		// Only end values are given, so the animator starts from the view's current scale. From
		// 1.0 it grows to 1.2 in 800 ms, and the single reverse repeat brings it back, for 1600 ms
		// in all.
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.2f);
		 
		darkScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(darkView,pvhX, pvhY);
		darkScaleAnimator.setDuration(800);
		darkScaleAnimator.setRepeatCount(1);		
		darkScaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
		
		// The four fade-ins below each go from fully transparent to opaque over two seconds. They
		// start together when the dark view's pulse ends.
		iconAlphaAnimator = ObjectAnimator.ofFloat(playIcon, View.ALPHA, 0.0f, 1.0f);
		iconAlphaAnimator.setDuration(2000);
		iconAlphaAnimator.setRepeatCount(0);
		
		playProgressAlphaAnimator = ObjectAnimator.ofFloat(playProgress, View.ALPHA, 0.0f, 1.0f);
		playProgressAlphaAnimator.setDuration(2000);
		playProgressAlphaAnimator.setRepeatCount(0);

		firstItemAlphaAnimator = ObjectAnimator.ofFloat(firstVideoItem, View.ALPHA, 0.0f, 1.0f);
		firstItemAlphaAnimator.setDuration(2000);
		firstItemAlphaAnimator.setRepeatCount(0);		
		
		partialItemAlphaAnimator = ObjectAnimator.ofFloat(partialVideoItem, View.ALPHA, 0.0f, 1.0f);
		partialItemAlphaAnimator.setDuration(2000);
		partialItemAlphaAnimator.setRepeatCount(0);

		autoPlayToggle = rootView.findViewById(R.id.toggleButton1);

		// Each change is written at once under the "AutoPlay" key, and commit writes
		// synchronously, so a later read in onResume sees the new value.
		autoPlayToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(
					CompoundButton buttonView,
					boolean isChecked) {
				AppPreferences prefs = AppPreferences.getInstance(DraroTorApplication.getInstance());
				if(isChecked){
					prefs.getEditor().putBoolean("AutoPlay", true).commit();
				}
				else{
					prefs.getEditor().putBoolean("AutoPlay", false).commit();
				}
			}            
		});
	}

    public static Fragment newInstance(int sectionNumber, String text) {    	    	
    	Fragment fragment = new IntroVideoFragment();        
        return fragment;
    }

    public IntroVideoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {    	
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video, container, false);        
        bindViews(rootView);
        return rootView;
    }

	@Override
	public void onResume() {			
		super.onResume();
		// Re-reads the preference on every resume, so the toggle matches the stored value even if
		// it changed while the page was away.
		prefs = AppPreferences.getInstance(DraroTorApplication.getInstance());
		autoPlayToggle.setChecked(prefs.isAutoPlay() && autoPlayToggle != null);
	}

	@Override
	public void onStart() {		
		super.onStart();
	}
	
	/**
	 * Runs the intro as a chain. Circle growth triggers the phone slide-up, whose start sets off
	 * the side slides and the dark view's show animation. Its end starts the dark pulse, and the
	 * pulse's end reveals the progress bar, play icon and video items.
	 */
	public void startIntroAnimations(){
		slideUpAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
		slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {			
				liteView.setVisibility(View.VISIBLE);
				mediumDarkView.setVisibility(View.VISIBLE);
				liteSlideAnimator.start();
				mediumDarkAnimator.start();
				darkView.startAnimation(showAnimation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {				
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {	
				phoneIcon.setVisibility(View.VISIBLE);
			}			
		});			
		
	 // Grows the small circle to 22 times its size in both axes over 1.5 s, starting from its
	 // current scale.
	 ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(smallCircle, PropertyValuesHolder.ofFloat("scaleX", 22f),PropertyValuesHolder.ofFloat("scaleY", 22f));
	 animator.setDuration(1500);                
	 animator.setRepeatCount(0);
	 animator.setRepeatMode(ValueAnimator.REVERSE);
	 animator.start(); 
	 
		// getAnimatedValue returns the first holder's value, scaleX, so the check compares the
		// horizontal scale. hasStarted keeps the slide-up from being restarted on every later
		// frame past the threshold.
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {	
				// Slide the phone icon up once the circle has grown past half its final scale
				if(Float.parseFloat(valueAnimator.getAnimatedValue().toString()) >11 && slideUpAnimation.hasStarted() == false)
					phoneIcon.startAnimation(slideUpAnimation);				
				valueAnimator.getDuration();
			}
		});
		
		showAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {				
				darkScaleAnimator.start();					
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
								
			}
			
		});
		
		darkScaleAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {	
				// Each view is made visible just before its animator starts, so it enters at the
				// animator's first value, such as alpha 0, instead of appearing fully drawn.
				playProgressIndicator.setVisibility(View.VISIBLE);
				progressIndicatorAnimator.start();
				playProgress.setVisibility(View.VISIBLE);
				playProgressAlphaAnimator.start();
				
				playIcon.setVisibility(View.VISIBLE);
				iconAlphaAnimator.start();
				
				firstVideoItem.setVisibility(View.VISIBLE);
				firstItemAlphaAnimator.start();
				
				partialVideoItem.setVisibility(View.VISIBLE);
				partialItemAlphaAnimator.start();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		
	}
	
    /**
     * Starts the intro each time the fragment becomes visible to the user. The views and animators
     * from bindViews must already exist by then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            startIntroAnimations();                
        }
    }
}
