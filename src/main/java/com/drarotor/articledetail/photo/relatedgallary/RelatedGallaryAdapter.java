/*
 * Lists at most five related articles in a RecyclerView, alternating two row layouts and showing a
 * play icon only for videos. Each row's click builds an Intent for the detail screen that fits the
 * template and hands it to the ClickMoreItemInterface, which decides how to launch it. The list is
 * held by reference and read at bind time and at click time.
 */
package com.drarotor.articledetail.photo.relatedgallary;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.articledetail.AbstDetailActivity;
import com.drarotor.articledetail.ClickMoreItemInterface;
import com.drarotor.articledetail.photo.PhotoGallaryActivity;
import com.drarotor.core.ISubSectionArticle;

import java.util.List;

public class RelatedGallaryAdapter extends RecyclerView.Adapter<RelatedGallaryAdapter.ViewHolder> {
    private Context context;
    private String screen, template;
    private List<ISubSectionArticle> subSectionArticles;
    private ClickMoreItemInterface clickMoreItemInterface;

    public RelatedGallaryAdapter(Context context, List<ISubSectionArticle> subSectionArticles, String template, String screen, ClickMoreItemInterface clickMoreItemInterface) {
        this.context = context;
        this.screen = screen;
        this.template = template;
        this.subSectionArticles = subSectionArticles;
        this.clickMoreItemInterface = clickMoreItemInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // getItemViewType only yields 0 or 1, so one of these cases always matches: even positions
        // use the left layout and odd positions use the right one.
        switch (viewType) {

            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_photo_adapter_left,null);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_photo_adapter_right,null);
                break;
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ISubSectionArticle subSectionArticle = subSectionArticles.get(position);
        holder.title.setText(subSectionArticle.getTitle());
        Glide.with(context)
                .load(subSectionArticle.getThumImage()).into(holder.thumbImage);
        // Both branches set the visibility because recycled rows keep the state of the item they
        // showed before.
        if (template.equalsIgnoreCase("video")) {
            holder.playImage.setVisibility(View.VISIBLE);
        } else {
            holder.playImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With 8 articles the list shows positions 0 to 4; with 3 articles it shows all 3.
     */
    @Override
    public int getItemCount() {
        // show at most five related items
        return (subSectionArticles.size() <=5)?subSectionArticles.size():5;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 3 gives 1, which selects the right-hand layout.
        return position % 2;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbImage;
        ImageView playImage;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.grid_adapter_image);
            playImage = itemView.findViewById(R.id.grid_video_play);
            title = itemView.findViewById(R.id.grid_adapter_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition reads the row's current place at click time, because the
                    // holder is reused for different positions.
                    ISubSectionArticle subSectionArticle = subSectionArticles.get(getAdapterPosition());
                    if (template.equalsIgnoreCase("video")) {
                        // The video intent carries only the position, not the article's URL; the
                        // receiving ClickMoreItemInterface adds the URL list, as
                        // FragmentRelatedGAllary does.
                        Intent intent = new Intent(context, AbstDetailActivity.class);
                        intent.putExtra("screen", screen);
                        intent.putExtra("template", template);
                        intent.putExtra("position", getAdapterPosition());
                        intent.putExtra("subScreen","Related Videos");
                        clickMoreItemInterface.onClickMoreItem(intent,template);

                    } else {
                        // Photo galleries open in PhotoGallaryActivity by URL and title, with the
                        // same screen and template passed along.
                        Intent intent = new Intent(context, PhotoGallaryActivity.class);
                        intent.putExtra("url", subSectionArticle.getUrl());
                        intent.putExtra("title", subSectionArticle.getTitle());
                        intent.putExtra("gallaryId", "");
                        intent.putExtra("screen", screen);
                        intent.putExtra("template", template);
                        intent.putExtra("subScreen","Related Gallary");
                        clickMoreItemInterface.onClickMoreItem(intent,template);
                    }
                }
            });
        }
    }
}
