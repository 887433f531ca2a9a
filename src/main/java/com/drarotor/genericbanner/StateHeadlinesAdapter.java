/*
 * Lists the headline titles for one event block and opens a story detail page when one is tapped.
 * The constructor copies each news item's URL in the same order, so a tap's adapter position
 * indexes both the headline and its URL. The whole URL list and that position go to the detail
 * page, and the tap is logged with the analytics tracker under a label read from resources.
 */
package com.drarotor.genericbanner;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarotor.R;
import com.drarotor.Utils.Utils;
import com.drarotor.core.INews;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;

import java.util.ArrayList;
import java.util.List;

public class StateHeadlinesAdapter extends RecyclerView.Adapter<StateHeadlinesAdapter.ViewHolder> {


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView headlines;


        public ViewHolder(View itemView) {
            super(itemView);
            headlines = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, because a holder is reused for different
                    // rows.
                    int position = getAdapterPosition();
                    Utils.callDetailPage(position,mContext,articlesURL,"story",screen,"",screen);
                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent(eventNews,screen);
                }
            });

        }
    }

    private Context mContext;
    private List<INews> mNewses;
    private String screen;
    /**
     * Kept in step with mNewses, one URL per item in the same order.
     */
    ArrayList<String> articlesURL = null;
    private final String eventNews ;


    /**
     * newses must be non-null, since it is iterated here and read again in onBindViewHolder and
     * getItemCount.
     */
    public StateHeadlinesAdapter(Context context, List<INews> newses, String screen) {
        this.mContext = context;
        this.mNewses = newses;
        this.screen = screen;
        articlesURL = new ArrayList<>();
        for(INews news :newses){
            articlesURL.add(news.getUrl());
        }

        // Read once here and sent with every tap's analytics event.
        eventNews = (String) context.getResources().getText(R.string.ele_news_event);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.state_headlines_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // trim strips surrounding whitespace before the title is shown.
        String headline = mNewses.get(position).getTitle().trim();
        mNewses.get(position).getTitle();

        holder.headlines.setText(headline);

    }


    @Override
    public int getItemCount() {
        // Always equals mNewses.size(), since a list size is never negative.
        return mNewses.size() > 0 ? mNewses.size() : 0;
    }
}
