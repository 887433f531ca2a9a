/*
 * Sends taps on URL spans in a TextView to a callback instead of letting the span open the link
 * itself. On a finger lift it maps the touch point to a character offset and checks that offset
 * for URLSpans. Every other event goes to the normal LinkMovementMethod handling.
 */
package com.drarotor.customize

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class UrlLinkMovementMethod(private val listener: (url: String) -> Unit) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {

        if (event.action == MotionEvent.ACTION_UP) {
            // Converts to text-layout coordinates. For example, a touch x of 100 with 20 left
            // padding and no scroll lands at 80.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val link = buffer.getSpans(off, off, URLSpan::class.java)

            // If spans overlap, only the first span's url is reported, and returning true consumes
            // the event.
            if (link.isNotEmpty()) {
                val url = link[0].url
                listener.invoke(url)
                return true
            }

        }

        return super.onTouchEvent(widget, buffer, event)

    }

}
