/*
 * Snaps a horizontal list so that one item lines up with the list's start padding, one page per
 * fling. RecyclerView asks findSnapView which child to settle on, and calculateDistanceToFinalSnap
 * then gives the scroll needed to get there. findTargetSnapPosition picks the neighbouring
 * position for a fling. Every step goes through one cached horizontal OrientationHelper.
 */
package com.drarotor.customize

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager

class CustomPagerSnapHelper : PagerSnapHelper() {

    private var orientationHelper: OrientationHelper? = null

    /**
     * Distance from the view's decorated start to the padded start edge. For example, a start of
     * 120 with 16 padding gives a scroll of 104.
     */
    private fun calculateDistanceToStart(targetView: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    /**
     * Despite the name, this picks the item to align at the start. For example, with a 400 px item
     * whose end sits at 150, 150 < 200, so the next item wins.
     */
    private fun findCenterView(
        layoutManager: LinearLayoutManager,
        helper: OrientationHelper
    ): View? {

        val firstVisibleChildPosition = layoutManager.findFirstVisibleItemPosition()

        val lastCompletelyVisibleItemPosition =
            layoutManager.findLastCompletelyVisibleItemPosition()

        val lastItemPosition = layoutManager.itemCount - 1

        // NO_POSITION means no child is visible, so there is no view to snap to.
        if (firstVisibleChildPosition == RecyclerView.NO_POSITION) {
            return null
        }

        val centerView: View?

        val firstVisibleView = layoutManager.findViewByPosition(firstVisibleChildPosition)

        // Less than half of the first visible item is shown: snap to the next one
        if (helper.getDecoratedEnd(firstVisibleView) < (helper.getDecoratedMeasurement(
                firstVisibleView
            ) / 2)
        ) {

            centerView = layoutManager.findViewByPosition(firstVisibleChildPosition + 1)

        } else if (lastCompletelyVisibleItemPosition == lastItemPosition) {

            centerView = layoutManager.findViewByPosition(lastItemPosition)

        } else {

            centerView = firstVisibleView

        }

        return centerView

    }

    /**
     * The helper is built on first use and kept, so it stays bound to the layout manager it was
     * first created with.
     */
    private fun getHorizontalHelper(layoutManager: LayoutManager): OrientationHelper {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return orientationHelper!!
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: LayoutManager,
        targetView: View
    ): IntArray {

        val out = IntArray(2)

        out[0] = calculateDistanceToStart(targetView, getHorizontalHelper(layoutManager))

        // Vertical distance is always zero, because this helper only snaps horizontally.
        out[1] = 0

        return out

    }

    override fun findSnapView(layoutManager: LayoutManager?): View? {

        // The cast throws if the list does not use a LinearLayoutManager.
        return findCenterView(layoutManager as LinearLayoutManager, getHorizontalHelper(layoutManager))
    }

    override fun findTargetSnapPosition(
        layoutManager: LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {

        val centerView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION

        val position = layoutManager.getPosition(centerView)
        var targetPosition: Int

        // Only the sign of velocityX matters, and velocityY is ignored; a zero velocity counts as
        // forward. For example, with 10 items, position 9 moving forward stays at 9, and position
        // 0 moving back stays at 0.
        if (velocityX < 0) {
            targetPosition = position - 1

            targetPosition = targetPosition.coerceAtLeast(0)

        } else {
            targetPosition = position + 1

            targetPosition = targetPosition.coerceAtMost(layoutManager.itemCount - 1)
        }

        return targetPosition

    }

}
