/*
 * Binds a QuaberiaDetailItemViewState into the detail layout. The name, designation, email and
 * expandable description are set as text, the image is loaded with Glide, and tapping the email
 * view launches a mail composer. Any other ViewState type leaves the views untouched, and the
 * views are looked up again on every bind rather than cached.
 */
package com.drarotor.ui.podcast.podcasterpage.data

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.socialmedia.QuaberiaDetailItemViewState
import app.socialmedia.ViewState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.common.customize.ExpandableTextViewExtended
import de.hdodenhof.circleimageview.CircleImageView

class DetailViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    QuaberiaViewHolder(
        inflater,
        parent,
        ViewState.ViewType.DETAIL_VIEW.layoutId
    ) {

    override fun bind(melvaTraVS: ViewState, position: Int) {
        if (melvaTraVS is QuaberiaDetailItemViewState) {
            val quaberiaNameTxt = itemView.findViewById<TextView>(R.id.tvQuaberiaName)
            val quaberiaImageTxt = itemView.findViewById<CircleImageView>(R.id.cvPodcaterImage)
            val quaberiaDesnationTxt =
                itemView.findViewById<TextView>(R.id.tvQuaberiaDesignation)
            val quaberiaEmailIdTxt = itemView.findViewById<TextView>(R.id.tvQuaberiaEmail)
            val podcastDescTxt =
                itemView.findViewById<ExpandableTextViewExtended>(R.id.tvPodcastDesc)

            quaberiaEmailIdTxt.text = melvaTraVS.quaberiaEmailId
            quaberiaEmailIdTxt.isClickable = true

            quaberiaNameTxt.text = melvaTraVS.quaberiaTitle
            quaberiaDesnationTxt.text = melvaTraVS.quaberiaDesignation
            podcastDescTxt.text = melvaTraVS.quaberiaDesc

            // The placeholder drawable is shown until the quaberia image loads, and it stays if
            // the load fails.
            Glide.with(quaberiaImageTxt)
                .load(melvaTraVS.quaberiaImage)
                .apply(
                    RequestOptions.placeholderOf(R.drawable.ic_india_today_ph_medium)
                )
                .into(quaberiaImageTxt)

            // Tapping the email text opens a mail composer addressed to the quaberia.
            quaberiaEmailIdTxt.setOnClickListener {
                sendEmail(melvaTraVS, it)
            }
        }
    }

    /**
     * Builds and starts the mail intent for the item captured by the click listener, using the
     * tapped view passed as it to reach a context.
     */
    private fun sendEmail(
        melvaTraVS: ViewState,
        it: View
    ) {
        // This cast holds only because sendEmail is reached through bind after its
        // QuaberiaDetailItemViewState check.
        val viewState = melvaTraVS as QuaberiaDetailItemViewState
        // ACTION_SENDTO with a mailto: URI targets apps that handle mail. The address goes both in
        // the URI and in EXTRA_EMAIL, with a fixed subject line.
        val emailIntent =
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${viewState.quaberiaEmailId}"))
        emailIntent.putExtra(Intent.EXTRA_EMAIL, viewState.quaberiaEmailId)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Example Channel Podcast")
        // The cast needs the clicked view's context to be an AppCompatActivity; any other context
        // type makes it throw ClassCastException before the intent is started.
        val context = it.context as AppCompatActivity
        context.startActivity(emailIntent)
    }
}
