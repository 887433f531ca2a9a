/*
 * A ViewPager whose swiping can be switched off through pagingEnabled. When it is false, the pager
 * neither intercepts nor handles touches, so they stay with the children or go unhandled.
 */
package com.drarotor.ui.quanorel.homeFragment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import com.drarotor.common.AppLogger

/**
 * For swipe off/on of view pager
 */


class SwipeControlViewPager : ViewPager  {

    constructor(ctx: Context?) : super(ctx!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    var pagingEnabled : Boolean = true



    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // If the base interception throws, the exception is logged and the event is claimed, which
        // takes the gesture away from the children.
        return try {
            this.pagingEnabled && super.onInterceptTouchEvent(event)
        } catch (e: Exception) {
            AppLogger.logError(e.message)
            true
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return this.pagingEnabled && super.onTouchEvent(event)
    }


}
