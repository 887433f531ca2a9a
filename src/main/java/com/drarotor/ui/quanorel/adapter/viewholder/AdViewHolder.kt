/*
 * Binds an in-feed ad slot. On the first bind whose News carries a mid ad unit id, it builds a
 * 300x250 Ad Manager banner, starts its request and puts it in the ad container in place of any
 * earlier banner. The shimmer placeholder is hidden when the request succeeds or fails. adLoaded
 * is set only on success, so later binds of this holder skip the slot once a banner has loaded but
 * retry after a failure.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.drarotor.R
import com.drarotor.ui.quanorel.api.model.News

class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Held per holder, so a recycled holder that already loaded a banner keeps showing it instead
     * of requesting another.
     */
    private var adLoaded = false

    fun bindAd(news: News) {
        if(!TextUtils.isEmpty(news.midAdUnitId) && !adLoaded) {
            val llAdContainer: LinearLayout = itemView.findViewById(R.id.ad_container_home)
            val adLoader: ConstraintLayout = itemView.findViewById(R.id.shimmerLayout)
            var adView: AdManagerAdView

            val adRequest = AdManagerAdRequest.Builder().build()
            adView = AdManagerAdView(itemView.context)
            adView.setAdSizes(AdSize(300, 250))
            adView.setAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    adLoader.visibility = View.GONE
                }
                override fun onAdLoaded() {
                    adLoaded = true
                    adLoader.visibility = View.GONE
                    super.onAdLoaded()
                }
            })
            adView.setAdUnitId("${news.midAdUnitId}")
            adView.loadAd(adRequest)
            // Earlier banners are destroyed before removal so their ads are torn down rather than
            // only detached from the layout.
            for (i in 0 until llAdContainer.childCount) {
                (llAdContainer.getChildAt(i) as? AdManagerAdView)?.destroy()
            }
            llAdContainer.removeAllViews()
            if (adView.parent != null) {
                (adView.parent as ViewGroup).removeView(adView)
            }
            llAdContainer.addView(adView)
            llAdContainer.visibility = View.VISIBLE
        }
    }
}
