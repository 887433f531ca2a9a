/*
 * Binds the section header row, showing the page's main title after a fixed label. States other
 * than HeaderViewState are ignored.
 */
package com.drarotor.ui.podcast.melvatra.data

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.podcast.viewstate.HeaderViewState
import app.podcast.viewstate.ViewState
import app.podcast.viewstate.ViewState.ViewType
import com.drarotor.R
import com.drarotor.ui.widget.CustomFontTextView
import java.util.Locale

/*
* This is Holder for a header listing view which has the title header.
* */

class HeaderViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
): BasePodcastViewHolder(
        inflater,
        parent,
        ViewType.HEADER_VIEW.layoutRes
) {
    override fun bind(
            melvaTraVS: ViewState,
            position: Int,
            activityContext: Context,
            activity: FragmentActivity
    ) {
        // Locale.ROOT keeps the uppercasing independent of the device language. For example, a
        // mainTitle of daily news shows as EPISODES FROM DAILY NEWS.
        if(melvaTraVS is HeaderViewState){
            itemView.findViewById<CustomFontTextView>(R.id.mainTitleTxt).text =
                    "EPISODES FROM "+
                    melvaTraVS.mainTitle.uppercase(
                            Locale.ROOT
                    )
        }
    }
}
