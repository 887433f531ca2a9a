package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.FeedbackActivity
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.widget.CustomFontButton
import com.drarotor.ui.widget.CustomFontTextView

/**
 * Runs a feedback card in two steps. Tapping angry or happy hides the query layout, shows the
 * rate-us layout and sets the action button's label. The label then chooses what the button does:
 * opening a store link, or opening FeedbackActivity. Maybe-later and close ask the
 * ArticleEventListener to remove the item. None of this responds until setClickListeners has been
 * called.
 */
class RateUsViewHolder(itemView: View,val eventListener: ArticleAdapter.ArticleEventListener):ArticleDetailViewHolder(itemView) {

    /**
     * Shares every step with onHappyClicked except the label. Setting the query layout to
     * INVISIBLE, not GONE, keeps its space in the layout.
     */
    private fun onAngryClicked(view: View){
            //hide query layout.
        itemView.findViewById<RelativeLayout>(R.id.query_layout).visibility=View.INVISIBLE
        //set button text to send feedback
        itemView.findViewById<CustomFontButton>(R.id.rate_us_on_play_store_or_feedback).setText(itemView.context.getString(R.string.send_feedback))
        //show rate us layout
        itemView.findViewById<RelativeLayout>(R.id.rate_us_layout).visibility=View.VISIBLE


    }
    /**
     * The rate_us label set here is the one onRateUsClicked compares against to choose the store
     * branch.
     */
    private fun onHappyClicked(view: View){
        //hide query layout.
        itemView.findViewById<RelativeLayout>(R.id.query_layout).visibility=View.INVISIBLE
        //set button text to rate us.
        itemView.findViewById<CustomFontButton>(R.id.rate_us_on_play_store_or_feedback).setText(itemView.context.getString(R.string.rate_us))
        //show rate us layout
        itemView.findViewById<RelativeLayout>(R.id.rate_us_layout).visibility=View.VISIBLE

    }
    /**
     * The branch depends only on the button's current text: rate_us opens the store, and any other
     * text, such as send_feedback or the initial label, opens FeedbackActivity.
     */
    private fun onRateUsClicked(view: View){
        if(itemView.findViewById<CustomFontButton>(R.id.rate_us_on_play_store_or_feedback).text==itemView.context.getString(R.string.rate_us)){
            //navigate to play store link; the second link is tried when nothing opens the first.
            try {
                // If playstore_link throws ActivityNotFoundException, play_store_link is tried
                // next; if that also fails, the tap has no visible effect.
                itemView.context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(itemView.context.getString(R.string.playstore_link))
                    )
                )
            } catch (e: ActivityNotFoundException) {
                try {
                    itemView.context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(itemView.context.getString(R.string.play_store_link))
                        )
                    )
                } catch (e2: ActivityNotFoundException) {
                    // No app on the device can open the store link.
                }
            }

        }else {
                // Started from the item view's context.
                val intent = Intent(itemView.context, FeedbackActivity::class.java)
                itemView.context.startActivity(intent)
        }
    }
    /**
     * Makes no change to the views itself; removing the row is left entirely to the listener, just
     * as in onCloseClicked.
     */
    private fun onMaybeLaterClicked(view: View){
        eventListener.removeSelectedItem()
    }
    private fun onCloseClicked(view: View){
        eventListener.removeSelectedItem()
    }

    /**
     * bind does not wire any clicks, so every button stays inert until this is called. A second
     * call replaces the earlier listeners.
     */
    fun setClickListeners(){
        itemView.findViewById<CustomFontTextView>(R.id.txt_angry).setOnClickListener(

            android.view.View.OnClickListener { view -> onAngryClicked(view) }
        )
        itemView.findViewById<CustomFontTextView>(R.id.txt_happy).setOnClickListener(

            android.view.View.OnClickListener { view -> onHappyClicked(view) }
        )

        itemView.findViewById<CustomFontButton>(R.id.rate_us_on_play_store_or_feedback).setOnClickListener(

            android.view.View.OnClickListener { view -> onRateUsClicked(view) }
        )
        itemView.findViewById<CustomFontTextView>(R.id.may_be_later).setOnClickListener(

            android.view.View.OnClickListener { view -> onMaybeLaterClicked(view) }
        )
        itemView.findViewById<ImageView>(R.id.experience_close).setOnClickListener(

            android.view.View.OnClickListener { view -> onCloseClicked(view) }
        )

    }

    /**
     * Neither bind nor recycle restores the query layout, so a reused holder keeps whichever
     * layout the last tap showed.
     */
    override fun bind(article: Article, pos: Int) {

    }

    override fun recycle() {
        super.recycle()
    }
}
