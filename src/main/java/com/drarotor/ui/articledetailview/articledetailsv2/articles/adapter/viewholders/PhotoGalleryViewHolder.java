/*
 * Shows one image of a photo gallery row by loading it with Glide into the slide image view. The
 * constructor looks up that image view once and also exposes the "more" layout as a public field.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.ui.articledetailview.ArticleDetailResource;
import com.drarotor.vo.article.newsarticle.TechPhotoGalleryData;

public class PhotoGalleryViewHolder extends RecyclerView.ViewHolder  {

    private final ImageView slideImage;
    private final Context context;

    public LinearLayout moreLayout;

    private final SharedPreferences preferences;

    public PhotoGalleryViewHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;
        this.preferences = context.getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE);

        slideImage = itemView.findViewById(R.id.slide_imageView);
        moreLayout = itemView.findViewById(R.id.ll_gallry_more);
    }

    public void bind(TechPhotoGalleryData data, int position) {
        // The image comes from ArticleDetailResource.findLocalUri for data.getImg(). The
        // placeholder shows until the image loads, and override(450, 300) makes Glide decode it at
        // 450 by 300 pixels instead of the view's measured size.
        Glide.with(context).load(ArticleDetailResource.findLocalUri(context, data.getImg())).apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium).override(450, 300)).into(slideImage);
    }
}
