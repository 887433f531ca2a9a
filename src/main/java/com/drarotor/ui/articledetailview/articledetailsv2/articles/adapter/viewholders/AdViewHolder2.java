/*
 * Holds the views of one ad row in a RecyclerView and fills them from three parallel lists that
 * share the same position index. The constructor looks up the image view and the two text views
 * once. bind then loads the image URL with Glide and sets the category and title text.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarotor.R;

import java.util.List;

public class AdViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ImageView adImageView;
    private final TextView categoryTitle;
    private final TextView title;
    private final Context context;

    public View adView;

    public AdViewHolder2(View itemView, Context context) {
        super(itemView);
        this.context = context;
        adImageView = itemView.findViewById(R.id.ad_image_view);
        categoryTitle = itemView.findViewById(R.id.ad_category_title);
        title = itemView.findViewById(R.id.ad_title);

        itemView.setOnClickListener(this);
    }

    /**
     * Each of the three lists must have an entry at position, because each is read with
     * get(position); a shorter list throws IndexOutOfBoundsException.
     */
    public void bind(List<String> imageUrls, List<String> categoryTitles, List<String> titles, int position) {
        Glide.with(context).load(imageUrls.get(position)).into(adImageView);
        categoryTitle.setText(categoryTitles.get(position));
        title.setText(titles.get(position));
    }

    @Override
    public void onClick(View view) {

    }
}
