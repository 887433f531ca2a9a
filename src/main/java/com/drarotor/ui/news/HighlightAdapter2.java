/*
 * Displays highlight headlines in a RecyclerView, one text row per Highlight. onCreateViewHolder
 * inflates a row, and the holder looks up its TextView once. onBindViewHolder then reads the
 * headline at the given position and writes it into that cached view. The adapter keeps a
 * reference to the list passed in, so the row count follows that list's current size.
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

public class HighlightAdapter2 extends RecyclerView.Adapter<HighlightAdapter2.HighlightViewHolder> {
    
    private final LayoutInflater inflater;
    /**
     * The empty list from this initializer is always replaced by the constructor argument.
     */
    private ArrayList<Highlight> highlights = new ArrayList<>();
    
    public HighlightAdapter2(Context context, ArrayList<Highlight> highlights) {
        inflater = LayoutInflater.from(context);
        this.highlights = highlights;
    }
    
    @Override
    public void onBindViewHolder(HighlightViewHolder holder, int position) {
        String text = highlights.get(position).getHTitle();
        // Binding goes through the static accessor because the holder's TextView field is private.
        HighlightViewHolder.getTextView(holder).setText(text);
    }
    
    @Override
    public HighlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_news_tab_highlight, parent, false);
        return new HighlightViewHolder(view);
    }
    
    @Override
    public int getItemCount() {
        return highlights.size();
    }
    
    static class HighlightViewHolder extends RecyclerView.ViewHolder {
        
        /**
         * Found once per holder, so rebinding a recycled row does not search the view tree again.
         */
        private final TextView textView;
        
        HighlightViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_highlight_text);
        }
        
        static TextView getTextView(HighlightViewHolder holder) {
            return holder.textView;
        }
    }
}
