/*
 * Turns a news row's int viewType into an inflated layout wrapped in the matching holder. A single
 * lazily created instance serves every list. Each create call inflates a fresh view and passes
 * each holder only the arguments its constructor takes, so most of the parameters go unused for
 * most types. Several ids share one layout or holder class, and any id not listed falls back to
 * the plain story holder. Only the two live TV types register their holder with the
 * NewsItemCallback.
 */
package com.drarotor.ui.news.newsviewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.ui.news.NewsItemCallback;
import com.drarotor.ui.news.NewsListAdapter;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.ui.news.newsviewholders.election.ElectionTabViewHolder;
import com.drarotor.ui.news.newsviewholders.election.ElectionTabsViewHolder;
import com.drarotor.ui.news.newsviewholders.election.ElectionTallyViewHolder;
import com.drarotor.ui.news.newsviewholders.election.ElectionWidgetViewHolder;
import com.drarotor.ui.news.newsviewholders.election.ElectionWidgetViewHolder2;

/**
 * Creates the news list holder for a row's viewType, as assigned by NewsListFragment and
 * TopStoriesFragment. Unknown types get a plain NewsItemViewHolder.
 */
public class NewsViewHolderFactory {

    /**
     * Built on the first getInstance call and then kept; the factory holds no other state, so
     * every caller can share it.
     */
    private static NewsViewHolderFactory instance;

    public static NewsViewHolderFactory getInstance() {
        if (instance == null) {
            instance = new NewsViewHolderFactory();
        }
        return instance;
    }

    /**
     * The live TV holders are handed to itemCallback as they are created: the multi-channel widget
     * through onSelected and the single live stream through onRemoved, so the list can pause and
     * release their players.
     */
    public RecyclerView.ViewHolder create(int viewType, ViewGroup parent, FragmentActivity activity, NewsListAdapter adapter,
                                          NewsListener listener, String sectionName, String menuId, String contentUrl,
                                          NewsItemCallback itemCallback) {
        // The parent's context supplies the theme, and inflating with attachToRoot false takes the
        // layout params from the parent while leaving the RecyclerView to attach the row itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            // Large video card (tablet)
            case 1:
                view = inflater.inflate(R.layout.news_list_video_news, parent, false);
                return new VideoNewsViewHolder(view, activity, adapter, listener);
            // Photo gallery
            case 2:
            // Ids that share a case get identical holders; for example, viewType 11 produces
            // exactly what 2 does.
            case 11:
                view = inflater.inflate(R.layout.news_list_photo_gallery, parent, false);
                return new PhotoGalleryViewHolder(view, activity, adapter);
            // Large story, first row story and flagged first row
            case 3:
            case 10:
            case 36:
                view = inflater.inflate(R.layout.news_list_story_item, parent, false);
                return new StoryViewHolder(view, activity, adapter);
            // Small story and photostory cards (tablet)
            case 4:
            // Cases 4 and 7 use the same card layout as case 6 but bind it with a different
            // holder.
            case 7:
                view = inflater.inflate(R.layout.news_list_card_item, parent, false);
                return new StoryViewHolder2(view, activity);
            // Video
            case 5:
            case 13:
                view = inflater.inflate(R.layout.news_list_video_item, parent, false);
                return new VideoViewHolder(view, activity, listener);
            // Small photo gallery card (tablet)
            case 6:
                view = inflater.inflate(R.layout.news_list_card_item, parent, false);
                return new PhotoStoryViewHolder2(view, activity);
            // Photostory
            case 8:
            case 14:
                view = inflater.inflate(R.layout.news_list_photo_story, parent, false);
                return new PhotoStoryViewHolder(view, activity, adapter);
            // In-list ad
            case 9:
                view = inflater.inflate(R.layout.topnews_banner_ads, parent, false);
                // Only the two ad types receive contentUrl. The bottom ad (30) also takes menuId
                // and sectionName.
                return new NewsAdViewHolder2(view, activity, contentUrl);
            // Blog story and breaking news
            case 15:
                view = inflater.inflate(R.layout.news_list_blog_item, parent, false);
                // The blog holder and the double-row holder are the only ones given sectionName.
                return new BlogViewHolder(view, activity, adapter, listener, sectionName);
            // Carousel from master config
            case 16:
                view = inflater.inflate(R.layout.news_list_carousel, parent, false);
                return new CarouselViewHolder(view, activity, listener);
            // Generic nwidget
            case 17:
            case 18:
            case 20:
                view = inflater.inflate(R.layout.news_list_widget_news, parent, false);
                return new WidgetNewsViewHolder(view, activity, listener);
            // Inline carousel (tablet)
            case 19:
            case 21:
                view = inflater.inflate(R.layout.news_list_carousel, parent, false);
                return new CarouselViewHolder2(view, activity, listener);
            // Multiple live TV channels
            case 22: {
                // The braces give each live TV case its own holder variable, so cases 22 and 31
                // can both declare it.
                view = inflater.inflate(R.layout.news_list_multi_live_tv, parent, false);
                TopNewsLiveTvViewHolder2 holder = new TopNewsLiveTvViewHolder2(view, activity, listener);
                itemCallback.onSelected(holder);
                return holder;
            }
            // Story detail widget
            case 23:
                view = inflater.inflate(R.layout.news_list_web_widget, parent, false);
                return new WebWidgetViewHolder(view, activity, listener);
            // Result tally
            case 24:
                view = inflater.inflate(R.layout.news_list_result_tally, parent, false);
                return new ElectionTallyViewHolder(view, activity, listener);
            // Key candidates
            case 25:
                view = inflater.inflate(R.layout.news_list_key_candidates, parent, false);
                // Cases 25 and 27 share a layout and holder class and differ only in the string
                // they pass.
                return new ElectionTabViewHolder(view, activity, listener, "key_candidate_native");
            // Big fights
            case 26:
                view = inflater.inflate(R.layout.news_list_big_fights, parent, false);
                return new ElectionWidgetViewHolder2(view, activity, listener);
            // Candidate win/loss
            case 27:
                view = inflater.inflate(R.layout.news_list_key_candidates, parent, false);
                return new ElectionTabViewHolder(view, activity, listener, "candidate_native_win_loss");
            // Bottom ad
            case 30:
                view = inflater.inflate(R.layout.banner_ads, parent, false);
                return new NewsAdViewHolder(view, activity, menuId, sectionName, contentUrl);
            // Live stream widget
            case 31: {
                view = inflater.inflate(R.layout.news_list_live_tv, parent, false);
                TopNewsLiveTvViewHolder holder = new TopNewsLiveTvViewHolder(view, activity, listener);
                itemCallback.onRemoved(holder);
                return holder;
            }
            // Blog highlights
            case 32:
                view = inflater.inflate(R.layout.news_list_blog_widget, parent, false);
                return new BlogWidgetViewHolder(view, activity, listener);
            // News list widget
            case 33:
                view = inflater.inflate(R.layout.news_list_widget, parent, false);
                return new WidgetViewHolder(view, activity, listener);
            // Visual stories
            case 34:
                view = inflater.inflate(R.layout.news_list_visual_stories, parent, false);
                return new VisualStoriesViewHolder(view, activity);
            // Scorecard
            case 37:
                view = inflater.inflate(R.layout.news_list_scorecard, parent, false);
                // The scorecard holder gets only the view and listener, and the points table gets
                // only the view, so neither can reach the activity.
                return new ScorecardWidgetViewHolder(view, listener);
            // Points table
            case 38:
                view = inflater.inflate(R.layout.news_list_points_table, parent, false);
                return new PointsTableViewHolder(view);
            // Exit poll; the Lok Sabha one hides the state tabs
            case 39:
                view = inflater.inflate(R.layout.news_list_exit_poll, parent, false);
                // Cases 39 and 42 use the same layout; the boolean passed is what differs between
                // them.
                return new TalraZoViewHolder(view, false);
            case 42:
                view = inflater.inflate(R.layout.news_list_exit_poll, parent, false);
                return new TalraZoViewHolder(view, true);
            // Lok Sabha tally
            case 40:
                // The election tabs and live result holders are built from the view alone.
                view = inflater.inflate(R.layout.rt_layout_states, parent, false);
                return new ElectionTabsViewHolder(view);
            // Live result widget
            case 41:
                view = inflater.inflate(R.layout.live_result_view, parent, false);
                return new ElectionWidgetViewHolder(view);
            // Two stories in one row (tablet)
            case 100:
                view = inflater.inflate(R.layout.news_list_double_item, parent, false);
                // Id 100 lies outside the run of small ids but is matched exactly like them.
                return new DoubleNewsViewHolder(view, activity, adapter, listener, sectionName);
            // Story, flagged story and any unknown type
            case 12:
            // 12 and 35 land in default along with every unlisted id, such as 28, 29 or 43. An
            // unknown type therefore renders as a plain story row rather than failing.
            case 35:
            default:
                view = inflater.inflate(R.layout.news_list_item, parent, false);
                return new NewsItemViewHolder(view, activity, adapter, listener);
        }
    }
}
