/*
 * Shows a horizontal, page-snapping carousel built from a News item's carousel widget, with an
 * optional title, an optional height and a share button. bindData reads the widget on every bind:
 * it sets the title, sizes the inner RecyclerView, builds a new CarouselAdapter and wires the
 * share button. Because holders are recycled, the height returns to the layout default when an
 * item gives none.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.drarotor.R;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.ui.topnews.CarouselAdapter;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.news.News;
import com.drarotor.vo.share.ShareData;

public class CarouselViewHolder extends BaseNewsViewHolder {
    
    private final Context context;
    private final RecyclerView recyclerView;
    private final NewsListener listener;
    private final TextView editionText;
    private final ImageView shareIcon;
    private final SnapHelper snapHelper;
    /**
     * Read once from the inflated layout params so it can be restored when a later item has no
     * height.
     */
    private final int defaultHeight;
    
    CarouselViewHolder(View itemView, Context context, NewsListener listener) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        
        recyclerView = itemView.findViewById(R.id.recycle_view);
        defaultHeight = recyclerView.getLayoutParams().height;
        editionText = itemView.findViewById(R.id.tv_edition);
        shareIcon = itemView.findViewById(R.id.iv_widget_share);
        
        // One PagerSnapHelper per holder, reattached on each bind.
        snapHelper = new PagerSnapHelper();
    }
    
    @Override
    public void bindData(NewsData newsItem, int position) {
        // Any exception is caught and printed, and the carousel and share action are cleared. A
        // non-numeric height, for example, skips the
        // adapter and share setup that follow.
        try {
            News news = newsItem.getPrimaryNews();
            
            // The title is set only when non-empty, so a recycled holder keeps its previous title
            // otherwise.
            if(!TextUtils.isEmpty(news.getnCarousalWidget().getTitle())) {
                editionText.setText(news.getnCarousalWidget().getTitle());
            }
            
            if(!TextUtils.isEmpty(news.getnCarousalWidget().getHeight())) {
                // Height is given in dp; convert to pixels
                int height = Integer.parseInt(news.getnCarousalWidget().getHeight());
                float scale = context.getResources().getDisplayMetrics().density;
                // Adding 0.5 before the int cast rounds to the nearest pixel: 200 dp at density
                // 2.75 gives 550.5, which becomes 550.
                int pixels = (int) (height * scale + 0.5f);
                recyclerView.getLayoutParams().height = pixels;
                recyclerView.requestLayout();
            } else if (recyclerView.getLayoutParams().height != defaultHeight) {
                recyclerView.getLayoutParams().height = defaultHeight;
                recyclerView.requestLayout();
            }
            
            // Keeps the horizontal list out of the parent's nested scrolling.
            recyclerView.setNestedScrollingEnabled( false );
            CarouselAdapter adapter = new CarouselAdapter(news.getnCarousalWidget().getCarousalItems(),
                    listener, news.getnCarousalWidget().getTitle());
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Attaching to the same RecyclerView it already holds returns early, so repeated binds
            // do not stack snap listeners.
            snapHelper.attachToRecyclerView(recyclerView);
            recyclerView.setAdapter(adapter);
            
            shareIcon.setClickable(true);
            // The lambda captures this bind's News, so a tap shares the item currently shown.
            shareIcon.setOnClickListener(v -> onShareClick(news, v));
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the adapter and the listener stops a recycled holder from showing or
            // sharing the previous item's carousel.
            recyclerView.setAdapter(null);
            shareIcon.setOnClickListener(null);
            shareIcon.setClickable(false);
        }
    }
    
    private void onShareClick(News news, View view) {
        shareCarousel(news);
    }
    
    /**
     * Fills ShareData from the carousel widget rather than the article, with type
     * "carousel_widget" and no image. The context must be a FragmentActivity, or the cast throws.
     */
    private void shareCarousel(News news) {
        ShareData data = new ShareData();
        data.setContentUrl("url");
        data.setItemDesc(news.getnCarousalWidget().getDescription());
        data.setItemID(news.getnCarousalWidget().getScId());
        data.setMainCategoryId(news.getMainCategoryId());
        data.setPosition(news.getnCarousalWidget().getNewsListPosition());
        data.setImageUrl(null);
        data.setItemTitle(news.getnCarousalWidget().getTitle());
        data.setItemType("carousel_widget");
        data.setMainCategoryTitle(news.getNewsPCategoryName());
        ShareHelper.shareFromSource(((FragmentActivity) context), data);
    }
}
