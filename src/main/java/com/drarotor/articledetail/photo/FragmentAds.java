/*
 * Ad page of a gallery: onCreateView creates an empty LinearLayout. It hands that slot, with the
 * activity and a fixed ad unit path, to DFPConstant.initAd and returns the slot as the page's
 * view.
 */
package com.drarotor.articledetail.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.drarotor.ads.DFPConstant;

/**
 * A gallery page that holds an ad slot between photos.
 */
public class FragmentAds extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout slot = new LinearLayout(getContext());
        new DFPConstant().initAd(getActivity(), slot, "/1007232/MOB_AND_IT_PG_MS");
        return slot;
    }
}
