/*
 * Shows one magazine cover page with its image and formatted cover date, and can report taps.
 * onCreate reads coverDate, imgUrl, isVisible and position from the arguments, which must be set.
 * onCreateView then inflates the page, tags it with its position and binds it. A
 * CoverClickListener receives taps only if setListener was called before the view was created, and
 * each tap reports the stored position.
 */
package com.drarotor.ui.magazine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;

import java.text.DateFormat;
import java.util.Date;

public class MagazineCoverFragment extends Fragment {

    private String coverDate;
    private String imageUrl;
    private boolean visible;
    private int position;
    private CoverClickListener listener;

    public void setListener(CoverClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        coverDate = bundle.getString("coverDate");
        imageUrl = bundle.getString("imgUrl");
        visible = bundle.getBoolean("isVisible");
        position = bundle.getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.img_pager, container, false);
        view.setTag(position);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        ImageView img = view.findViewById(R.id.img_cover);
        TextView text = view.findViewById(R.id.tv_cover_date);
        // The date is parsed with DateUtils3's input format and printed with its output format; a
        // parse failure is printed and leaves the date text as inflated.
        try {
            DateFormat inputFormat = DateUtils3.getInputFormat();
            Date date = inputFormat.parse(this.coverDate);
            DateFormat outputFormat = DateUtils3.getOutputFormat();
            text.setText(outputFormat.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Glide loads the cover only when AppHelper.isAutoplayAllowed returns true, center-cropped
        // with 8-pixel rounded corners and the placeholder shown meanwhile. Otherwise only the
        // placeholder is set.
        if (AppHelper.isAutoplayAllowed(getContext())) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(8));
            Glide.with(this).load(imageUrl).apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_magazine)).into(img);
        } else {
            img.setImageResource(R.drawable.ic_india_today_ph_magazine);
        }

        // This only raises alpha to fully opaque; a page not marked visible keeps the alpha the
        // layout gives it.
        if(visible){
            view.setAlpha(1.0f);
        }

        // Checked only at bind time, so a listener set after the view exists is not attached to
        // it.
        if(listener != null) {
            view.setOnClickListener((v)->onCoverClicked(v));
        }
    }

    private void onCoverClicked(View view) {
        listener.onPageClicked(position);
    }
}
