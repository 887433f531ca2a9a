/*
 * Shows a list of Highlight items in a RecyclerView, each as its title in a TextView inflated from
 * item_news_highlight. The holder looks up its text view once, and onBindViewHolder sets the title
 * for each position. The list can be given at construction or swapped later through setHighlights.
 */
package com.drarotor.ui.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.vo.article.newsarticle.Highlight;

import java.util.ArrayList;

public class HighlightAdapter extends RecyclerView.Adapter<HighlightAdapter.HighlightViewHolder> {

    final private LayoutInflater inflater;
    /**
     * Starts empty, so the context-only constructor yields zero rows. The other constructor
     * replaces this with the caller's list, and a null list there makes getItemCount throw.
     */
    private ArrayList<Highlight> highlights = new ArrayList<>();

    public HighlightAdapter(Context context, ArrayList<Highlight> highlights) {
        this.inflater = LayoutInflater.from(context);
        this.highlights = highlights;
    }

    public HighlightAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(HighlightViewHolder holder, int position) {
        //Bind Data to your view
        String highlightText = highlights.get(position).getHTitle();
        HighlightViewHolder.getTextView(holder).setText(highlightText);
    }

    @Override
    public HighlightViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_news_highlight, viewGroup, false);
        return new HighlightViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return highlights.size();
    }

    class HighlightViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        HighlightViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_highlight_text);
        }

        static TextView getTextView(HighlightViewHolder holder) {
            return holder.textView;
        }
    }

    public void setHighlights(ArrayList<Highlight> highlights) {
        // Compared by reference: passing the same list object again after changing its contents
        // does not notify, so the view keeps showing the old rows.
        if (this.highlights != highlights) {
            this.highlights = highlights;
            notifyDataSetChanged();
        }
    }
}
