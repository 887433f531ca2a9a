/*
 * Shows a 300 by 250 ad-manager banner inside a category list row. On the first bind with a
 * PodcastCategoryAdsViewState, it builds the AdView and adds it to the row's ad container. It then
 * loads a request targeted by the state's category plus the price category and publisher id taken
 * from AdPrefs.
 */
package podcast.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import ads.prefs.AdPrefs
import podcast.viewstate2.PodcastCategoryAdsViewState
import podcast.viewstate2.ViewState
import podcast.viewstate2.ViewState.ViewType

class AdViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    PodcastCategoryViewHolder(inflater, parent, ViewType.AD_VIEW.layoutRes) {

    var adView: AdView? = null
    val targetingHelper = AdPrefs()


    override fun bind(
        podcastCategoryVS: ViewState,
        position: Int
    ) {
        // The ad is created and loaded only once per holder
        if (podcastCategoryVS is PodcastCategoryAdsViewState && adView == null) {
            // AdPrefs is initialised here, before getAdPriceCategory and getAdVppId are read for
            // the request below.
            targetingHelper.init(itemView.context)
            adView = AdView(DraroTorApplication.getInstance().applicationContext)
            adView?.setAdSize(
                AdSize(
                    300,
                    250
                )
            )
            // With a null adUnit, the unit id is left unset.
            podcastCategoryVS.adUnit?.let { adView?.setAdUnitId(it) }
            val linearLayout = itemView.findViewById<LinearLayout>(R.id.ad_container)
            linearLayout.addView(adView)

            val adRequest = AdManagerAdRequest.Builder()
                .addCustomTargeting("category", podcastCategoryVS.customCate)
                .addCustomTargeting(
                    "Itgddevprice",
                    targetingHelper.getAdPriceCategory()
                )
                .setPublisherProvidedId(targetingHelper.getAdVppId())
                .build()
            adView?.loadAd(adRequest)

        }
    }

}
