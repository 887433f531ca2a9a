/*
 * Shows each carousel item as a WebView inside a RecyclerView row and loads the item's short URL.
 * The adapter is built with either a TopNewsListener or a NewsListener, and the other stays null.
 * Each view holder installs a WebViewClient that intercepts navigation in the page and reports the
 * tapped item, the URL and the adapter's source name to whichever listener is set. The item
 * travels from binding to click through the WebView's tag.
 */
package com.drarotor.ui.topnews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.vo.topnews.widget.CarousalItem;

import java.util.List;

public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder> {

    private List<CarousalItem> items;
    private String sourceName;
    private NewsListener newsListener;
    private TopNewsListener topNewsListener;

    /**
     * The two constructors differ only in listener type. The listener not passed stays null and is
     * skipped when a link is tapped.
     */
    public CarouselAdapter(List<CarousalItem> items, NewsListener newsListener, String sourcename) {
        this.items = items;
        this.sourceName = sourcename;
        this.newsListener = newsListener;
    }

    public CarouselAdapter(List<CarousalItem> items, TopNewsListener topNewsListener, String sourcename) {
        this.items = items;
        this.sourceName = sourcename;
        this.topNewsListener = topNewsListener;
    }


    @Override
    public void onBindViewHolder(CarouselViewHolder holder, final int position) {
        CarousalItem item = items.get(position);
        // The tag ties this WebView to its current item so shouldOverrideUrlLoading can read it
        // back. Each rebind of a recycled holder replaces it with the new item.
        holder.webView.setTag(item);
        holder.webView.loadUrl(item.getShortUrl());
        holder.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        android.webkit.WebSettings settings = holder.webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        holder.webView.setFocusable(false);
        holder.webView.setClickable(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode scales the page to fit the row's width.
        holder.webView.getSettings().setUseWideViewPort(true);
        holder.webView.getSettings().setLoadWithOverviewMode(true);
        holder.webView.setVerticalScrollBarEnabled(false);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CarouselViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_horizontal, parent, false);
        // Both listeners are handed over, and which one is null depends on the constructor that
        // built the adapter.
        return new CarouselViewHolder(view,topNewsListener, newsListener);
    }
    /**
     * Copies the adapter's listeners once at creation, so they are fixed for the holder's
     * lifetime.
     */
    class CarouselViewHolder extends RecyclerView.ViewHolder{

        protected android.webkit.WebView webView;
        private TopNewsListener topNewsListener;
        private NewsListener newsListener;

        CarouselViewHolder(View itemView, TopNewsListener topListener, NewsListener listener) {
            super(itemView);
            webView = itemView.findViewById(R.id.web_view);
            this.topNewsListener = topListener;
            this.newsListener = listener;
            webView.setWebViewClient(new android.webkit.WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    final CarousalItem carousalItem = (CarousalItem) webView.getTag();
                    webView.setTag(carousalItem);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    final CarousalItem carousalItem = (CarousalItem) webView.getTag();
                    if (getTopNewsListener() != null) {
                        getTopNewsListener().onCarouselLinkClick(carousalItem, url, sourceName);
                    }
                    if (getNewsListener() != null) {
                        getNewsListener().onCarouselAction(carousalItem, url, sourceName);
                    }
                    return true;
                }
            });
        }

        TopNewsListener getTopNewsListener(){

            return topNewsListener;
        }
        NewsListener getNewsListener() {
            return newsListener;
        }
    }
}
