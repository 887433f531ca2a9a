/*
 * ViewHolder for one top-story row. bind writes a TopNews item's title, and the text
 * DateUtils3.getTimeAgo returns for its updated time, into two TextViews, and uses Glide to load
 * the item's small image into an ImageView. The views are looked up once in the constructor and
 * reused for every bind.
 */
package app.topstory;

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
import com.drarotor.util.DateUtils3;
import com.drarotor.vo.topnews.TopNews;

public class TopStoryViewHolder extends RecyclerView.ViewHolder {

    public TopStoryViewHolder(View itemView,Context context){
        super(itemView);
        bindViews(itemView);
        this.context=context;
    }

    private void bindViews(View itemView) {
        body=itemView.findViewById(R.id.body_item);
        time=itemView.findViewById(R.id.top_story_time);
        image=itemView.findViewById(R.id.image);
    }

    public void bind(TopNews topNews){
        body.setText(topNews.getNTitle());
        time.setText(DateUtils3.getTimeAgo(topNews.getNUpdatedDatetime()));
        // Holders are recycled, so the image is set VISIBLE again here to undo a GONE left by an
        // earlier item that had no image.
        if (topNews.getNSmallImage()!=null){
            image.setVisibility(View.VISIBLE);
            RequestOptions requestOptions=new RequestOptions();
            // The image is center-cropped first and then given corners rounded with an 8-pixel
            // radius. The placeholder shows until the load completes.
            requestOptions=requestOptions.transforms(new CenterCrop(),new RoundedCorners(8));
            Glide.with(context)
                    .load(topNews.getNSmallImage())
                    .apply(requestOptions
                    .placeholder(R.drawable.ic_india_today_ph_small))
                    .into(image);
        }
        else {
            image.setVisibility(View.GONE);
        }
    }


    private final Context context;
    private TextView body,time;

    private ImageView image;


}
