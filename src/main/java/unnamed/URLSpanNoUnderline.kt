/*
 * Link span that keeps URLSpan's link styling and click behavior but draws no underline.
 */
package unnamed

import android.text.TextPaint
import android.text.style.URLSpan

class URLSpanNoUnderline (p_Url: String?) : URLSpan(p_Url) {
        override fun updateDrawState(p_DrawState: TextPaint) {
            super.updateDrawState(p_DrawState)
            // Must come after the super call, which switches underlining on along with the link
            // color.
            p_DrawState.isUnderlineText = false
        }
}
