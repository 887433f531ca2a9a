/*
 * A RecyclerView that always measures its height as unspecified, ignoring the parent's height
 * limit, so it takes the full height its laid-out items need.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class WrapContentRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Measure with an unspecified height so the list wraps its content
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        super.onMeasure(widthSpec, heightSpec)
        if (measuredHeight != 0)
            setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
