/*
 * Touch listener that lets the user drag a PiP container inside the bounds of a root view and
 * tells single taps from double taps. On down it stores the offset between the container's
 * position and the raw touch point. A move past a 10-pixel slop starts a drag, and each move
 * places the container at the touch point plus that offset, clamped to the root's drawing rect. An
 * up with no drag either fires onDoubleTap, if it comes within 250 ms of the previous tap, or
 * posts onSingleTap after 250 ms on the main thread; the next down cancels that post.
 */
package com.drarotor.ui.livetv.pip

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class PipDragHandler(
    private val pipContainer: View,
    private val pipRootView: View,
    private val onSingleTap: () -> Unit,
    private val onDoubleTap: () -> Unit
) : View.OnTouchListener {
    /**
     * Holds container position minus raw touch, not the touch itself: container x=100 and rawX=130
     * give -30, so a later rawX of 180 puts the container at 150.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Zero means there is no earlier tap to pair with; it is reset after a double tap so a third
     * tap starts a new pair.
     */
    private var lastTapTime = 0L
    private val doubleTapTimeout = 250L
    private val touchSlop = 10
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The single-tap Runnable waiting out the double-tap window, kept so a down or a double tap
     * can cancel it.
     */
    private var pendingSingleTap: Runnable? = null
    private var isDragging = false

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = pipContainer.x - event.rawX
                downY = pipContainer.y - event.rawY
                isDragging = false
                pendingSingleTap?.let { handler.removeCallbacks(it) }
                Log.d("PipDragHandler", "ACTION_DOWN: dX=$downX, dY=$downY")
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) {
                    // The container has not moved yet, so this is the finger's travel since down:
                    // down at 130 with x=100, then a move to 135, gives dx=5.
                    val dx = event.rawX + downX - pipContainer.x
                    val dy = event.rawY + downY - pipContainer.y
                    // Below the slop on both axes the move is consumed without moving anything, so
                    // small jitters still count as taps.
                    if (abs(dx) < touchSlop && abs(dy) < touchSlop) return true
                    isDragging = true
                }
                val screenRect = Rect()
                // Clamps keep the whole container inside pipRootView's drawing rect; with
                // right=1080 and width=400, newX is capped at 680.
                pipRootView.getDrawingRect(screenRect)
                var newX = event.rawX + downX
                var newY = event.rawY + downY
                if (newX < screenRect.left) newX = screenRect.left.toFloat()
                if (newX + pipContainer.width > screenRect.right) newX = (screenRect.right - pipContainer.width).toFloat()
                if (newY < screenRect.top) newY = screenRect.top.toFloat()
                if (newY + pipContainer.height > screenRect.bottom) newY = (screenRect.bottom - pipContainer.height).toFloat()
                // A zero-duration animation places the container at once on each move.
                pipContainer.animate().x(newX).y(newY).setDuration(0).start()
                Log.d("PipDragHandler", "ACTION_MOVE: newX=$newX, newY=$newY")
            }

            MotionEvent.ACTION_UP -> {
                if (!isDragging) {
                    val currentTime = System.currentTimeMillis()
                    // lastTapTime is 0 or an old time for a first tap, so the difference is large
                    // and the tap is scheduled instead.
                    if (currentTime - lastTapTime < doubleTapTimeout) {
                        pendingSingleTap?.let { handler.removeCallbacks(it) }
                        pendingSingleTap = null
                        Log.d("PipDragHandler", "Double tap detected")
                        onDoubleTap()
                        lastTapTime = 0L
                    } else {
                        // Runs after 250 ms unless a down or a second tap cancels it first.
                        val r = Runnable {
                            dispatchSingleTap()
                        }
                        pendingSingleTap = r
                        handler.postDelayed(r, doubleTapTimeout)
                        lastTapTime = currentTime
                        Log.d("PipDragHandler", "Scheduled single tap callback")
                    }
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the move and up events of the gesture
        // coming to this listener.
        return true
    }

    private fun dispatchSingleTap() {
        Log.d("PipDragHandler", "Single tap callback executed")
        onSingleTap()
    }

    /**
     * These accessors let callers read the container's position and read or override the stored
     * offset that the next move adds to the touch point.
     */
    fun getContainerPosition(): Pair<Float, Float> {
        return Pair(pipContainer.x, pipContainer.y)
    }

    fun getDownX(): Float {
        return downX
    }

    fun getDownY(): Float {
        return downY
    }

    fun setDownX(value: Float) {
        downX = value
    }

    fun setDownY(value: Float) {
        downY = value
    }

}
