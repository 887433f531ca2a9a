package com.drarotor.ui.articledetailview.articledetailsv2.photogallery

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * A [RecyclerView.OnScrollListener] which notifies the current SnapPosition to given
 * [onSnapPositionChangeListener]
 *
 * @param snapHelper the snap helper which is used by the [RecyclerView] for snap functionality.
 * @param behavior the snap detection approach whether the detection is performed on scroll or
 * scroll-stop.
 * @param onSnapPositionChangeListener interface to invoke upon page (snap) change.
 */
class ScrollSnapListener(
    private val snapHelper: SnapHelper,
    var behavior: SnapBehavior = SnapBehavior.NOTIFY_ON_SCROLL,
    var onSnapPositionChangeListener: PhotoPageListener? = null,
) : RecyclerView.OnScrollListener() {

    /**
     * NOTIFY_ON_SCROLL reports on every scroll callback. NOTIFY_ON_SCROLL_STATE_IDLE reports only
     * once scrolling stops.
     */
    enum class SnapBehavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE,
    }

    /**
     * Keeps the last reported position to not spam the [onSnapPositionChangeListener].
     */
    private var snapPosition = RecyclerView.NO_POSITION

    /**
     * Util method for notifying the current snap position on the given [onSnapPositionChangeListener].
     * If the [recyclerView] has no layout manager, or there is no snap position,
     * [RecyclerView.NO_POSITION] is reported to let the user know
     * that there is no currently snappable position.
     */
    private fun notifySnapPosition(recyclerView: RecyclerView) {
        // This local shadows the field, so the field is reached through this.snapPosition.
        val snapPosition = snapHelper.findSnapPosition(recyclerView)

        // Only changes are reported. The field starts at NO_POSITION, so the first real position
        // is always delivered. NO_POSITION itself is reported when the snap view is lost.
        if (this.snapPosition != snapPosition) {
            onSnapPositionChangeListener?.onPageSelected(snapPosition)
            this.snapPosition = snapPosition
        }
    }

    /**
     * Util method for getting the current snap position.
     *
     * @param recyclerView the [RecyclerView] to which the [SnapHelper] is attached to.
     * @return [RecyclerView.NO_POSITION] if the snap position cannot be determined.
     * Otherwise, return the current snap position
     */
    fun SnapHelper.findSnapPosition(recyclerView: RecyclerView): Int {
        // With no layout manager, or no child view to snap to, the result is NO_POSITION.
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    /**
     * We notify the scroll idle snap position.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Both conditions are required. In NOTIFY_ON_SCROLL mode, scroll-state changes are
        // ignored.
        if (behavior == SnapBehavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifySnapPosition(recyclerView)
        }
    }

    /**
     * We notify the scroll snap position.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == SnapBehavior.NOTIFY_ON_SCROLL) {
            notifySnapPosition(recyclerView)
        }
    }
}
