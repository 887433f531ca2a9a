/*
 * Shows a news item's carousel widget as a horizontal list that snaps one page at a time, with an
 * edition title above it and a share icon beside it. bindData reads everything from the primary
 * news' carousel widget, builds a fresh CarouselAdapter on each bind and wires the share icon. A
 * share click calls shareWidget, which copies the widget's fields into a ShareData and hands it to
 * ShareHelper.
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

public class CarouselViewHolder2 extends BaseNewsViewHolder {
    private final RecyclerView carouselList;
    private final TextView editionView;
    private final Context context;
    private final NewsListener listener;
    /**
     * Created once per holder and attached again on every bind. A RecyclerView accepts only one
     * fling listener, so attaching a second, distinct SnapHelper to the same list would throw.
     */
    private final SnapHelper snapHelper;
    private final ImageView shareIcon;

    CarouselViewHolder2(View itemView, Context context, NewsListener listener) {
        super(itemView);
        this.listener = listener;
        this.context = context;

        carouselList = itemView.findViewById(R.id.recycle_view);
        editionView = itemView.findViewById(R.id.tv_edition);
        shareIcon = itemView.findViewById(R.id.iv_widget_share);
        snapHelper = new PagerSnapHelper();

    }

    @Override
    public void bindData(NewsData newsData, int position) {
        try {
            final News news = newsData.getPrimaryNews();
            // When the title is empty, editionView keeps whatever text it already had, either from
            // the layout or from an earlier bind of this recycled holder.
            if (!TextUtils.isEmpty(news.getnCarousalWidget().getTitle())) {
                editionView.setText(news.getnCarousalWidget().getTitle());
            }

            // Keeps this inner horizontal list out of nested scrolling with the scrolling parent
            // it sits in.
            carouselList.setNestedScrollingEnabled(false);
            // A new adapter is built on every bind from the widget's items, the shared listener
            // and the widget title, so no carousel state carries over between binds.
            CarouselAdapter carouselAdapter = new CarouselAdapter(news.getnCarousalWidget().getCarousalItems(), listener, news.getnCarousalWidget().getTitle());
            carouselList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            snapHelper.attachToRecyclerView(carouselList);
            carouselList.setAdapter(carouselAdapter);

            shareIcon.setClickable(true);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the final news captured at bind time; a later bind installs
                    // a new listener with its own item.
                    shareWidget(news);
                }
            });

        } catch (Exception e) {
            // Any exception above, such as one from a null carousel widget, is only printed. The
            // views keep whatever the earlier steps had already set.
            e.printStackTrace();
        }

    }

    /**
     * Every field comes from the item's carousel widget apart from the category id and category
     * name, which come from the news itself.
     */
    private void shareWidget(News news) {
        ShareData shareData = new ShareData();
        shareData.setContentUrl("url");
        shareData.setItemDesc(news.getnCarousalWidget().getDescription());
        shareData.setItemID(news.getnCarousalWidget().getScId());
        shareData.setMainCategoryId(news.getMainCategoryId());
        shareData.setPosition(news.getnCarousalWidget().getNewsListPosition());
        shareData.setImageUrl(null);
        shareData.setItemTitle(news.getnCarousalWidget().getTitle());
        shareData.setItemType("carousel_widget");
        shareData.setMainCategoryTitle(news.getNewsPCategoryName());

        // The cast requires the holder's context to be a FragmentActivity. Any other context
        // throws ClassCastException when the icon is clicked.
        ShareHelper.shareFromSource((FragmentActivity) context, shareData);
    }
}
