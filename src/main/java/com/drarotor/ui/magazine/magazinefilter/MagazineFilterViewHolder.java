/*
 * Fills one magazine issue row with a cover image, an edition label, a year label and an article
 * count. bind takes the whole list plus a position and reads that one entry. The cover is loaded
 * with Glide only when AppHelper.isAutoplayAllowed is true, and a placeholder drawable is shown
 * otherwise. Both date labels come from parsing the issue date with DateUtils3 formats.
 */
package com.drarotor.ui.magazine.magazinefilter;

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
import com.drarotor.util.DateUtils3;
import com.drarotor.vo.magazinefilter.MagazineFilterList;

import java.util.Date;
import java.util.List;

public class MagazineFilterViewHolder extends RecyclerView.ViewHolder {

    private final ImageView coverImage;
    private final TextView editionText;
    private final TextView yearText;
    private final TextView articlesText;
    private final Context context;
    private final View dividerView;

    public MagazineFilterViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        coverImage = itemView.findViewById(R.id.img_cover);
        editionText = itemView.findViewById(R.id.tv_edition);
        yearText = itemView.findViewById(R.id.tv_year);
        articlesText = itemView.findViewById(R.id.tv_article);
        dividerView = itemView.findViewById(R.id.vertical_divider);
    }

    public void bind(List<MagazineFilterList> filters, int position) {
        if (filters != null) {
            if (AppHelper.isAutoplayAllowed(context)) {
                // Center-crops the cover and then rounds its corners with an 8 pixel radius. The
                // placeholder shows until the image has loaded.
                RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8));
                Glide.with(context)
                        .load(filters.get(position).getIIssueCoverImage())
                        .apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_magazine))
                        .into(coverImage);
            } else {
                coverImage.setImageResource(R.drawable.ic_india_today_ph_magazine);
            }
            // Each text is parsed in its own try. On a parse failure that view is cleared.
            try {
                Date date = DateUtils3.getDateTimeFormat().parse(filters.get(position).getIIssueDate());
                editionText.setText(context.getString(R.string.edition) + DateUtils3.getDayMonthFormat().format(date));
            } catch (Exception e) {
                e.printStackTrace();
                editionText.setText("");
            }
            try {
                // The date is parsed again so the year label has its own try and is set or cleared
                // independently of the edition label.
                Date date = DateUtils3.getDateTimeFormat().parse(filters.get(position).getIIssueDate());
                yearText.setText(DateUtils3.getYearFormat().format(date));
            } catch (Exception e) {
                e.printStackTrace();
                yearText.setText("");
            }
            // The count is concatenated straight onto the articles string resource, with no
            // separator added here.
            articlesText.setText(filters.get(position).getIStoryCount() + context.getString(R.string.articles));

            if (AppHelper.isTabletScreen(context)) {
                // Tablets use three columns, so every third item (positions 2, 5, 8, ...) ends a
                // row and hides its divider. Position 5 gives (5 + 1) % 3 == 0. On phones the
                // divider's visibility is left untouched.
                if ((position + 1) % 3 == 0) {
                    // No divider
                    dividerView.setVisibility(View.GONE);
                } else {
                    dividerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
