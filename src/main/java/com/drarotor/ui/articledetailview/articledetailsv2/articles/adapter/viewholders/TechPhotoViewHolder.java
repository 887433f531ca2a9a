/*
 * Shows one article photo with its caption and sizes the caption and credit text from the
 * font-size setting in the "com.drarotor.login_ui" preferences. The constructor looks up the four
 * views once. bind applies the text size, sets which views are visible, sets the caption and then
 * loads the image with Glide.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.ui.articledetailview.ArticleDetailResource;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.vo.article.newsarticle.TechPhotoData;

public class TechPhotoViewHolder extends RecyclerView.ViewHolder  {

    private final TextView creditView;
    private final TextView captionView;
    private final ImageView techPhotoView;
    private final View invisibleView;

    private final SharedPreferences preferences;
    private final Context context;

    public TechPhotoViewHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;
        this.preferences = context.getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE);

        creditView = itemView.findViewById(R.id.txt_article_detail_img_credit);
        captionView = itemView.findViewById(R.id.txt_image_caption);
        techPhotoView = itemView.findViewById(R.id.img_tech_photo);
        invisibleView = itemView.findViewById(R.id.invisible_view);
    }

    public void bind(TechPhotoData data, boolean isImageCaptionVisible) {
        // Caption and credit always get the same size. Setting 1 uses factoid size_1 and 3 uses
        // size_5; 2, an unset value or any other number uses size_3. getDimension returns pixels,
        // hence COMPLEX_UNIT_PX.
        int fontSize = preferences.getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2);
        switch (fontSize) {
            case 1:
                captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.article_detail_factoid_text_size_1));
                creditView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.article_detail_factoid_text_size_1));
                break;

            case 2:
                captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.article_detail_factoid_text_size_3));
                creditView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.article_detail_factoid_text_size_3));
                break;

            case 3:
                captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.article_detail_factoid_text_size_5));
                creditView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.article_detail_factoid_text_size_5));
                break;

            default:
                captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.article_detail_factoid_text_size_3));
                creditView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.article_detail_factoid_text_size_3));
                break;

        }

        // Both branches set the visibility explicitly, so a recycled holder does not keep the
        // previous row's state. GONE also removes the view from the layout, which INVISIBLE would
        // not.
        if(isImageCaptionVisible){
            invisibleView.setVisibility(View.VISIBLE);
        }
        else {
            invisibleView.setVisibility(View.GONE);
        }
        // The credit view is hidden on every bind, whatever the data or the caption flag.
        creditView.setVisibility(View.GONE);

       captionView.setText(data.getCaption());

        // The image source is the value ArticleDetailResource.findLocalUri returns for
        // data.getImg(), with the placeholder drawable shown until Glide finishes. Unlike the
        // gallery row, no fixed decode size is given.
        Glide.with(context).load(ArticleDetailResource.findLocalUri(context, data.getImg())).apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium)).into(techPhotoView);
    }
}
