/*
 * Fills one featured-program card with its image, title and schedule text, taken from the list
 * entry at the given position.
 */
package com.drarotor.ui.livetv;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.featuredprogram.FeaturedPrograms;

import java.util.List;

public class FeaturedProgramViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final ImageView image;
    private final TextView title, description;

    public FeaturedProgramViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        image = view.findViewById(R.id.img_featured);
        title = view.findViewById(R.id.tv_title);
        description = view.findViewById(R.id.tv_desc);

    }

    /**
     * The position must be a valid index into programs. A null list leaves every view untouched,
     * so a recycled card keeps its old content.
     */
    public void bind(int position, List<FeaturedPrograms> programs) {
        if (programs != null) {
            // The remote image is loaded through Glide only when AppHelper.isAutoplayAllowed
            // returns true; otherwise a fixed placeholder drawable is set and no image request is
            // made.
            if (AppHelper.isAutoplayAllowed(context)) {
                RequestOptions requestOptions = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(8));
                Glide.with(context)
                        .load(programs.get(position).getPImage())
                        .apply(requestOptions)
                        .into(image);

            } else {
                image.setImageResource(R.drawable.ic_india_today_ph_medium);
            }
            title.setText(programs.get(position).getPTitle());
            description.setText(programs.get(position).getPSchedule());
        }
    }
}
