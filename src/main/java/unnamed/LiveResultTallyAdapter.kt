package unnamed

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.animation.doOnEnd
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drarotor.R
import com.drarotor.ui.quanorel.adapter.LinearProgressIndicatorWithProgressListener
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.vo.election.PartyDetail
import de.hdodenhof.circleimageview.CircleImageView

class LiveResultTallyAdapter(
    private var partyDetails: List<PartyDetail>, // Pass the party details to the adapter
    private var totalSeat: Int,
    private var halfWayMark: String? = "0",
    private var declaredSeat: String? = "0",
) : RecyclerView.Adapter<LiveResultTallyAdapter.ViewHolder>() {
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position past the end of the list binds nothing, leaving the row as it was.
        val partyDetail = partyDetails.getOrNull(position) ?: return

        holder.itemView.apply {

            // Red is kept when party_color is missing or cannot be parsed, since parseColor throws
            // NullPointerException for a missing one and IllegalArgumentException for unknown formats.
            var partyColor = Color.RED // Default red color

            try {
                partyColor = Color.parseColor(partyDetail.party_color)
            } catch (e: Exception) {
            }
            //glide function  for party logo

            Glide.with(context)
                .load(partyDetail.party_logo)
                .placeholder(R.drawable.avatar_election)
                .into(findViewById<CircleImageView>(R.id.party_logo_1))
            // Now update the party-specific UI elements
            findViewById<CustomFontTextView>(R.id.partyName_1).apply {
                text = partyDetail.party_name ?: ""
            }
            findViewById<CustomFontTextView>(R.id.leading_count_1).apply {
                text = partyDetail.current_total ?: "0"
            }

            findViewById<LinearProgressIndicatorWithProgressListener>(R.id.progressBar).apply {
                // A recycled row first stops the previous party's animation and image load, so
                // neither drives this party's bar or logo any more.
                (tag as? ValueAnimator)?.apply { removeAllListeners(); cancel() }
                Glide.with(context).clear(holder.itemView.findViewById<AppCompatImageView>(R.id.seekbar_logo).tag as? CustomTarget<*>)
                max = totalSeat
                // Each progress change moves the logo to the bar's end, so it follows the bar
                // during the animation.
                setOnProgressChangedListener {
                    updateProgressBarPosition(this, holder.itemView.findViewById<AppCompatImageView>(R.id.seekbar_logo))
                }

                // Only layer 1 of the bar is tinted, and SRC_IN keeps its shape while replacing
                // its colour.
                val progressDrawable = progressDrawable as LayerDrawable?
                progressDrawable?.getDrawable(1)?.let { drawable ->
                    drawable.colorFilter = PorterDuffColorFilter(
                        partyColor,
                        PorterDuff.Mode.SRC_IN
                    )
                }


                // Get current total and declared seat count
                val currentTotal = partyDetail.current_total?.toIntOrNull() ?: 0
                val declaredSeatCount = declaredSeat?.toIntOrNull() ?: 0

                // Determine the correct GIF
                val nextGifUrl = if (declaredSeatCount > 0 && currentTotal > 0) {
                    partyDetail.run_gif // Set run_gif if declared_seat > 0 and current_total > 0
                } else {
                    partyDetail.still_gif // Set still_gif otherwise
                }

                // The bar animates only when declaredSeatCount > 0; otherwise just the still GIF
                // loads.
                updateProgressImage(
                    this,
                    nextGifUrl, currentTotal, holder.itemView.findViewById(R.id.seekbar_logo),
                    declaredSeatCount > 0,position
                )
            }

        }

    }
    // Helper function to determine the next GIF based on progress
    private fun getNextGif(progress: Int, position: Int): String? {
        val partyDetail = partyDetails.getOrNull(position) ?: return null

        val halfWayMarkValue = halfWayMark?.toIntOrNull() ?: 0

        // An unparseable halfway mark counts as 0, so every progress value shows win_gif. With
        // "272", progress 280 shows win_gif and 271 shows warm_gif.
        return if (progress >= halfWayMarkValue) {
            partyDetail.win_gif // Win gif if progress has reached or exceeded the halfway mark
        } else {
            partyDetail.warm_gif // Otherwise, warm gif is played
        }
    }
    // Helper function to handle animation with callback
    private fun animateProgressBarProgress(progressBar: LinearProgressIndicatorWithProgressListener?, targetProgress: Int, onAnimationEnd: () -> Unit) {
        if (progressBar == null) return

        // The animation starts from the bar's current progress, so a recycled row moves from its
        // previous value. The target is clamped to 0..max.
        val animator = ValueAnimator.ofInt(progressBar.progress, targetProgress.coerceIn(0, progressBar.max)).apply {
            duration = 1500
            addUpdateListener { progressBar.progress = it.animatedValue as Int }
            doOnEnd { onAnimationEnd() }  // Call the callback once animation ends
        }
        progressBar.tag = animator
        animator.start()
    }


    private fun adjustGifUrlForTheme(imageUrl: String?, configuration: Configuration): String? {
        return imageUrl
    }

    override fun getItemCount(): Int = partyDetails.size


    // Helper function to handle progress bar animation and GIF switching
    private fun updateProgressImage(
        progressBar: LinearProgressIndicatorWithProgressListener?,
        imageUrl: String?,
        toProgress: Int,
        image: ImageView?,
        reloadProgress: Boolean,
        position: Int,
    ) {
        try {
            if (progressBar == null || image == null || progressBar.context == null) return

            val configuration = image.context.resources.configuration
            val appropriateUrl = adjustGifUrlForTheme(imageUrl, configuration)

            Glide.with(progressBar.context)
                .asGif()
                .load(appropriateUrl)
                .into(object : CustomTarget<GifDrawable>() {
                    init { image.tag = this }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // The bar still animates when the GIF fails to load, so the tally is shown
                        // anyway.
                        if (reloadProgress && toProgress > 0) {
                            animateProgressBarProgress(progressBar, toProgress) {
                                // After animation ends, determine the next GIF based on updated logic
                                val nextGifUrl = getNextGif(progressBar.progress, position)
                                // Passing false lets the follow-up GIF load without animating
                                // again, which ends the chain after one step.
                                updateProgressImage(progressBar, nextGifUrl, toProgress, image, false,position)
                            }
                        }
                    }
                    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                        image?.setImageDrawable(resource)
                        resource.start()
                        if (reloadProgress && toProgress > 0) {
                            animateProgressBarProgress(progressBar, toProgress) {
                                //  Determine the next GIF based on updated logic after the progress animation
                                val nextGifUrl = getNextGif(progressBar.progress, position)
                                // Passing false loads the win or warm GIF once, with no further
                                // animation or reload.
                                updateProgressImage(progressBar, nextGifUrl, toProgress, image, false,position)
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        image.setImageDrawable(placeholder)
                    }
                })

        } catch (e: Exception) {
        }
    }
    // Moves the logo so it follows the end of the progress indicator
    private fun updateProgressBarPosition(
        seekBar: LinearProgressIndicatorWithProgressListener,
        seekbarLogo: ImageView,
    ) {
        // Before layout the width is 0, and there is no position to compute.
        if (seekBar.width <= 0) return

        val progress = seekBar.progress
        val maxProgress = seekBar.max

        val seekBarWidth = seekBar.width
        // With x = 20, width 500, progress 100 and max 200, the logo goes to 20 + 250, minus 10dp.
        val translationX =
            seekBar.x + (seekBarWidth.toFloat() * progress / maxProgress.toFloat()) - (10 * seekBar.resources.displayMetrics.density)

        seekbarLogo.x = translationX
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.assembly_result_tally_item, viewGroup, false)
        return ViewHolder(view)
    }
    /**
     * The holder keeps no view references, so each bind looks up its views by id.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
