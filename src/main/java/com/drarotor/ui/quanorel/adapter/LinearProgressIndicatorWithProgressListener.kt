/*
 * A ProgressBar that calls an optional listener with the new value each time setProgress receives
 * a value different from the last one it reported.
 */
package com.drarotor.ui.quanorel.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class LinearProgressIndicatorWithProgressListener @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ProgressBar(context, attrs, defStyleAttr) {

    private var lastProgress = 0
    private var onProgressChangedListener: ((Int) -> Unit)? = null

    fun setOnProgressChangedListener(listener: ((Int) -> Unit)) {
        onProgressChangedListener = listener
    }

    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // The listener fires only on a change: from 0, setProgress(40) fires it and a second
        // setProgress(40) does not. Because lastProgress starts at 0, an initial setProgress(0)
        // never fires.
        if (progress != lastProgress) {
            lastProgress = progress

            // Copying the listener to a local keeps the null check and the call on the same value.
            val progressChanged = onProgressChangedListener
            if (progressChanged != null) progressChanged(progress)
        }
    }

}
