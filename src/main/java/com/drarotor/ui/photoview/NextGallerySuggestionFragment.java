/*
 * Shows a suggestion page for the next gallery, with its image and title, and moves on to that
 * gallery after a five-second countdown or when the user taps the button or the auto-play area.
 * setUserVisibleHint starts the countdown by animating the progress bar, and animatorListener
 * records each animation event in animationState, which openNextPhoto and the end callback both
 * read. openNextPhoto hands the photo list and index to a PhotoViewFragment, pops the back stack
 * and asks HomeActivityRevamp to show the player. The player is created in onCreateView, so
 * navigation works only after the view exists; a visibility hint that arrives earlier starts no
 * countdown because progressBar is still null.
 */
package com.drarotor.ui.photoview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.photolist.PhotosListData;
import com.drarotor.ui.widget.CustomFontButton;
import com.drarotor.util.AppHelper;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.photolist.Photos;

import java.util.List;

@SuppressLint("ValidFragment")
public class NextGallerySuggestionFragment extends Fragment {
    /**
     * Values the listener stores in animationState; the field starts at 0, which matches none of
     * them, until the first animation starts.
     */
    private static final int STATE_STARTED = 1;
    private static final int STATE_CANCELLED = 2;
    private static final int STATE_REPEATED = 3;
    private static final int STATE_ENDED = 4;

    /**
     * Passed unchanged to PhotoViewFragment.setPhotoList; only currentIndex can change here, when
     * it wraps to 0.
     */
    private final boolean wrapFlag;
    boolean secondPassFlag;
    boolean firstLoad;
    private int currentIndex;

    private TextView titleView;
    private CustomFontButton nextButton;
    private FrameLayout autoPlayLayout;
    private final List<PhotosListData> photoList;
    private  ProgressBar progressBar;
    private ObjectAnimator progressAnimator;
    private int animationState = 0;
    private final Photos currentPhoto;
    private PhotoViewFragment photoPlayer;
    /**
     * Android calls onAnimationCancel before onAnimationEnd when an animator is cancelled, so a
     * cancelled countdown reaches onAnimationEnd with STATE_CANCELLED and does not navigate.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            animationState = STATE_STARTED;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Only advance when the countdown ran to completion on a visible page
            if (animationState != STATE_CANCELLED && getUserVisibleHint()) {
                openNextPhoto();
            }
            // Set after the check so that the check still sees a cancellation recorded just before
            // this end event.
            animationState = STATE_ENDED;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animationState = STATE_CANCELLED;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            animationState = STATE_REPEATED;
        }
    };

    /**
     * The arguments live only in fields, not in a Bundle; the lint check against non-default
     * fragment constructors is suppressed on the class.
     */
    public NextGallerySuggestionFragment(List<PhotosListData> photoList, Photos photo, boolean wrapFlag, boolean secondPassFlag, boolean firstLoad, int startIndex) {
        this.currentPhoto = photo;
        this.wrapFlag = wrapFlag;
        this.secondPassFlag = secondPassFlag;
        this.firstLoad = firstLoad;
        this.currentIndex = startIndex;
        this.photoList = photoList;
    }

    private void openNextPhoto() {
        if(NetworkUtils.isNetworkAvailable(getContext())){
            try {
                // Stops the countdown before navigating; the cancel is recorded as
                // STATE_CANCELLED, so its end event does not call this method again.
                if(progressAnimator != null) {
                    if (animationState == STATE_STARTED) {
                        progressAnimator.cancel();
                    }
                    progressAnimator.cancel();
                }

                Log.e("ERROR", "NEXT PHOTO ID :"+currentPhoto.getPId());
                // Wrap around to the first gallery after the last one
                if(currentIndex == photoList.size()){
                    currentIndex = 0;
                }
                // The slideshow flag is read from the static PhotoViewFragment.slideshowActive at
                // the moment of navigation.
                photoPlayer.setPhotoList(photoList, currentIndex, firstLoad, wrapFlag, secondPassFlag, false, PhotoViewFragment.slideshowActive);
                // This page is popped off the back stack before the player is shown in its place.
                getActivity().getSupportFragmentManager().popBackStack();
                ((HomeActivityRevamp) getActivity()).showFragment(photoPlayer, "activity_fragment_photo_view");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(!NetworkUtils.showNoInternetError()){
            if(getActivity() != null)
                Toast.makeText(getActivity(),R.string.no_internet_connection,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both click handlers take the same path as a finished countdown.
     */
    private void onAutoPlayLayoutClick(View it) {
        openNextPhoto();
    }

    private void onNextButtonClick(View it) {
        openNextPhoto();
    }

    private void bindViews(View view) {
        try {
            ImageView imageView = view.findViewById(R.id.background);

            // Falls back to the placeholder when there is no image URL or autoplay is not allowed.
            // A null URL is treated the same as an empty one.
            if (currentPhoto.getPLargeImage() != null && !currentPhoto.getPLargeImage().isEmpty() && AppHelper.isAutoplayAllowed(getContext())) {
                // Glide ties the load to this fragment's lifecycle and shows the placeholder until
                // the image arrives.
                Glide.with(this)
                        .load(currentPhoto.getPLargeImage())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
                        .into(imageView);
            }else{
                imageView.setImageResource(R.drawable.ic_india_today_ph_medium);
            }

            progressBar = view.findViewById(R.id.circular_progress_bar);
            titleView = view.findViewById(R.id.photo_list_title);
            titleView.setText(currentPhoto.getPTitle());
            // Stays hidden until setUserVisibleHint starts the countdown.
            progressBar.setVisibility(View.INVISIBLE);
            nextButton = view.findViewById(R.id.btn_next_gallery);
            autoPlayLayout = view.findViewById(R.id.img_auto_play_layout);
            autoPlayLayout.setOnClickListener(v -> onAutoPlayLayoutClick(v));
            nextButton.setOnClickListener(v -> onNextButtonClick(v));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_next_gallery_suggestion, container, false);
        // A new player is made for each created view; openNextPhoto configures and shows this
        // instance.
        photoPlayer = new PhotoViewFragment();
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops the countdown from navigating once the view is gone, since the end
        // callback then sees STATE_CANCELLED.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (progressBar != null && isVisibleToUser) {
            progressBar.setVisibility(View.VISIBLE);
            progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
            progressAnimator.setDuration(5000);
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.addListener(animatorListener);
            progressAnimator.start();
        }
    }
}
