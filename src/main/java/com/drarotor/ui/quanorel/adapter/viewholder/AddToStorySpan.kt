/*
 * A click span for the part of a big-story title after its last '|'. When its URL is non-empty, a
 * tap briefly highlights that part, logs a tap event and asks the holder's listener to open the
 * URL.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import analytics.AnalyticsTracker
import android.os.Build
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.RequiresApi
import com.drarotor.R

class AddToStorySpan(private val addToStoryUrl: String, private val holder: TopNewsBigStoryViewHolder,val spannable: SpannableString, val index:Int, val title:String) : ClickableSpan() {
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
    override fun onClick(widget: View) {
        if (addToStoryUrl.isNotEmpty()) {
            // Update the spannable text
            holder.applyHighlight(spannable, index+1, title.length,holder.itemView.findViewById(R.id.tv_big_story_title))
             AnalyticsTracker.logEvent(holder.itemView.context, "ADDONSTORY_TAP", null)
             holder.topNewsClickListener.openExternalUrl(addToStoryUrl)
        }


    }
}
