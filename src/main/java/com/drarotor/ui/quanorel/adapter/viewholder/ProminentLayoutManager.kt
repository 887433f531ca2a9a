package com.drarotor.ui.quanorel.adapter.viewholder

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Horizontal list whose children shrink and move toward the center as they move away from it. With
 * the defaults, a child shrinks to 90% once it is 1.5 half-widths from the center.
 */
class ProminentLayoutManager(
    context: Context,
    private val minScaleDistanceFactor: Float = 1.5f, private val scaleDownBy: Float = 0.1f
) : LinearLayoutManager(context, HORIZONTAL, false) {
    /**
     * Scales and shifts each child by its distance from the center.
     */
    private fun applyScaleEffect() {
        // Width / 2 is the layout's horizontal center
        val midpoint = width / 2.0f
        // Distance from the center at which the child is fully scaled down
        val minScaleDistance = minScaleDistanceFactor * midpoint
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // For example, with width 1000 the midpoint is 500 and minScaleDistance is 750. A
            // child centered at 875 gets scale 0.5 and newScale 0.95.
            val childMidpoint = (child!!.left + child.right) / 2.0f
            // Interpolate 0.0 to 1.0 and get our current scale factor
            val scale =
                (abs(childMidpoint - midpoint) / minScaleDistance).coerceAtMost(1.0f)
            // Linear interpolate between 1.0 and 1.0 - scaleDownBy starting from the scale factor above
            val newScale = 1.0f - scaleDownBy * scale
            child.scaleX = newScale
            child.scaleY = newScale
            // Prevent scale moving space in opposite when shrinking view.
            child.translationX =
                (if (childMidpoint > midpoint) -1 else 1) * child.width * (1 - newScale) / 2
        }
    }

    /**
     * Children are rescaled after every layout pass and after every scroll, so the effect follows
     * their positions.
     */
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        applyScaleEffect()
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == HORIZONTAL) {
            applyScaleEffect()
        }
        return scrolled
    }
}
