/*
 * Shows one gallery image as a pager page. newInstance packs the item and template into the
 * fragment arguments, onViewCreated reads them back, and init picks the image loader by template.
 * Tapping the image asks the host PhotoGallaryActivity to toggle fullscreen.
 */
package com.drarotor.articledetail.photo;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.Utils.Utils;
import com.drarotor.core.IGallaryItem;

public class FragmentGallaryItem extends Fragment {

    private TextView description;

    private ImageView image;

    private IGallaryItem gallaryItem;
    private String template;

    /**
     * Keeping both values in the arguments bundle lets the fragment get its item and template back
     * when the system recreates it.
     */
    public static FragmentGallaryItem newInstance(IGallaryItem gallaryItem,String template){
        Bundle args = new Bundle();
        args.putParcelable("gallary item",gallaryItem);
        args.putString("template",template);
        FragmentGallaryItem fragment = new FragmentGallaryItem();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photo_pager_adapter,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gallaryItem=getArguments().getParcelable("gallary item");
        template=getArguments().getString("template");
        init(view);
    }

    private void init(View view) {

        image=view.findViewById(R.id.articleImage);

        // "photo" loads the large image with Glide, and the empty template loads it through
        // Utils.loadImageFromMemory. Any other value leaves the image unset.
        switch (template){

            case "photo":
                Glide.with(getContext()).load(gallaryItem.getLargeimage()).into(image);
                break;
            case "":
                Utils.loadImageFromMemory(gallaryItem.getLargeimage(),image);
                break;
        }

        // The cast requires the fragment to be hosted by PhotoGallaryActivity.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PhotoGallaryActivity) getActivity()).setFullscreen();
            }
        });
    }
}
