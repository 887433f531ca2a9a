package com.drarotor.ui.photoview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * One page of the photo gallery pager: the photo with the gallery title, its update time, the
 * caption and the credit. The gallery screen may hand a banner ad to a page and tells every live
 * page when the slideshow starts or stops; while it plays the info panel is hidden.
 */
@SuppressLint("ValidFragment")
public class PhotoPageFragment extends BaseAdFragment {
    private String title = "";
    private String updatedDatetime = "";
    private PhotoDetails photo;
    private String shareLink = "";
    private String section = "";
    private boolean slideShowMode = false;
    private AdManagerAdView bannerAd;
    private LinearLayout infoLayout;

    public PhotoPageFragment() {
    }

    public PhotoPageFragment(String title, String updatedDatetime, PhotoDetails photo, String shareLink, String section) {
        withPhotoData(title, updatedDatetime, photo, shareLink, section);
    }

    /**
     * Replaces the page data and returns this page, so it can be chained on creation.
     */
    public PhotoPageFragment withPhotoData(String title, String updatedDatetime, PhotoDetails photo, String shareLink, String section) {
        this.title = title;
        this.updatedDatetime = updatedDatetime;
        this.photo = photo;
        this.shareLink = shareLink;
        this.section = section;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_page, container, false);
        // A page the system rebuilds (rotation, process death) with the empty constructor gets its
        // photo back from its saved state.
        if (savedInstanceState != null) {
            withPhotoData(savedInstanceState.getString("title"), savedInstanceState.getString("updatedDatetime"), savedInstanceState.getParcelable("photo"), savedInstanceState.getString("shareLink"), savedInstanceState.getString("section"));
        }
        ImageView photoView = rootView.findViewById(R.id.photo);
        TextView titleView = rootView.findViewById(R.id.photo_title);
        TextView dateView = rootView.findViewById(R.id.date);
        TextView descView = rootView.findViewById(R.id.photo_desc);
        TextView sourceView = rootView.findViewById(R.id.photo_source);
        infoLayout = rootView.findViewById(R.id.photo_info_layout);
        adContainer = rootView.findViewById(R.id.ad_container);
        titleView.setText(title);
        dateView.setText(updatedDatetime);
        if (photo != null) {
            // The caption may hold HTML; only its text is shown.
            descView.setText(photo.getPCaption() == null ? "" : Html.fromHtml(photo.getPCaption()).toString());
            // The credit line is removed when the credit is null or empty.
            if (photo.getPCredit() == null || photo.getPCredit().equals("")) {
                sourceView.setVisibility(View.GONE);
            } else {
                sourceView.setText(photo.getPCredit());
            }
            Glide.with(this).load(photo.getPImage()).apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium)).into(photoView);
        }
        applySlideShowMode();
        showBannerAd();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("updatedDatetime", updatedDatetime);
        outState.putParcelable("photo", photo);
        outState.putString("shareLink", shareLink);
        outState.putString("section", section);
    }

    /**
     * Hides the info panel while the slideshow plays. Before the view exists only the flag is kept.
     */
    public void setSlideShowMode(boolean slideShowMode) {
        this.slideShowMode = slideShowMode;
        applySlideShowMode();
    }

    private void applySlideShowMode() {
        if (infoLayout != null) {
            infoLayout.setVisibility(slideShowMode ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Shows adView under the photo. adView may be null, which leaves the ad container as it is.
     */
    public void setBannerAd(AdManagerAdView adView) {
        bannerAd = adView;
        showBannerAd();
    }

    private void showBannerAd() {
        if (bannerAd == null || adContainer == null) {
            return;
        }
        // A view can have only one parent, so the banner is taken from the page that held it.
        if (bannerAd.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
        }
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);
        adContainer.setVisibility(View.VISIBLE);
    }
}
